/*
 * Shows a weather forecast passed in the intent as a serialized Weather object. Only the first
 * result is used: its city name heads the screen, each forecast day becomes a column of equal
 * width, and each index entry becomes a row below. Day and night icons are fetched through
 * ImageLoader2 when external storage is mounted. The weather texts share one pixel text size, the
 * smallest needed by any column, and it is applied after all columns are built.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanex.database.ImageLoader2;
import com.zenlanex.entity.baiduweather.Weather;
import com.zenlanex.entity.baiduweather.WeatherData;
import com.zenlanex.entity.baiduweather.WeatherIndex;
import com.util.DensityUtil;
import com.util.ScreenCalUtil;

import java.util.ArrayList;

public class WeatherActivity extends Activity {
    /**
     * Created lazily by loadPicture and reused for every image.
     */
    private ImageLoader2 imageLoader;
    private static final String TAG = WeatherActivity.class.getSimpleName();

    /**
     * Nothing is loaded when external storage is not mounted or the uri is empty; otherwise
     * filePath is handed to the loader along with the uri.
     */
    private void loadPicture(ImageView imageView, String uri, String filePath) {
         if (imageLoader == null) {
             imageLoader = new ImageLoader2();
         }
         if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && imageLoader != null && !TextUtils.isEmpty(uri)) {
             imageLoader.display(uri, imageView, filePath, this, false, new WeatherBitmapLoader(WeatherActivity.this));
         }
     }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int listWidth;
        int itemWidth;
        Weather weather;
        TextView weatherView;
        float charSize;
        ArrayList<TextView> weathers;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_activity);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.weather_info_title));
        LayoutInflater inflater;
        findViewById(R.id.btn_upv_close_bottom).setOnClickListener(new WeatherCloseListener(this));
        LinearLayout weatherLayout = (LinearLayout) findViewById(R.id.horizontal);
        LinearLayout indexLayout = (LinearLayout) findViewById(R.id.weather_index_layout);
        TextView weatherCityText = (TextView) findViewById(R.id.weather_city);
        // getExtras() must not be null here; if the Weather extra is missing, getSerializable
        // gives null and the check below returns.
        weather = (Weather) this.getIntent().getExtras().getSerializable("Weather");
        // A null object, a non-zero error or a status other than success returns early, leaving
        // the city text and both lists empty.
        if (weather == null || weather.getError() != 0 || !"success".equals(weather.getStatus())) {
            return;
        }
        // Only getResults()[0] is read, so the results array must have at least one element.
        weatherCityText.setText(weather.getResults()[0].getCurrentCity());
        WeatherIndex[] indexes = weather.getResults()[0].getIndex();
        WeatherData[] datas = weather.getResults()[0].getWeather_data();
        inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        listWidth = ScreenCalUtil.getScreenWidth(this);
        // Integer division splits the screen width evenly, so 1080 px over 4 days gives 270 px per
        // column. The data array must be non-empty, since its length is the divisor.
        itemWidth = listWidth / datas.length;
        Paint paint = new Paint();
        paint.setTextSize(DensityUtil.sp2px(this, 10));
        // lineHeight starts as the font spacing of 10sp text and can only shrink in the loop
        // below.
        float lineHeight = paint.getFontSpacing();
        weathers = new ArrayList<>();
        for (int i = 0; i < datas.length; i++) {
            View weatherItemView = inflater.inflate(R.layout.weather_item, null);
            // Every column gets the same fixed width and a height that wraps its content.
            weatherItemView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
            // A date with a space-separated part has all of that text appended to the city line,
            // with PM2.5 put inside its closing parenthesis. A single token of more than three
            // chars drops its first three chars and its last one.
            String[] split = datas[i].getDate().trim().split("\\s+");
            String dateSuffix = "";
            if (split.length > 1) {
                dateSuffix = " " + datas[i].getDate();
                if (!TextUtils.isEmpty(weather.getResults()[0].getPm25())) {
                    dateSuffix = dateSuffix.replace(")", " PM2.5：" + weather.getResults()[0].getPm25() + ")");
                }
            } else if(datas[i].getDate().length() > 3) {
                dateSuffix = datas[i].getDate().substring(3, datas[i].getDate().length() - 1);
            }
            // The suffix of every day is appended, so the city line grows with each forecast
            // entry.
            weatherCityText.append(dateSuffix);
            TextView dateText = (TextView) weatherItemView.findViewById(R.id.weather_day);
            // The column header is only the first whitespace token of the date.
            dateText.setText(split[0]);
            String weatherString = datas[i].getWeather();
            weatherView = (TextView) weatherItemView.findViewById(R.id.weather_text);
            weatherView.setText(weatherString);
            weathers.add(weatherView);
            // shrink the shared text size so every weather description fits its column
            charSize = itemWidth / Math.max(1, weatherString.length());
            // A 270 px column and a 4-char text give 270/4 = 67 by integer division, so lineHeight
            // drops to 67 only if it was larger.
            if (charSize < lineHeight) {
                lineHeight = charSize;
            }
            TextView temperatureText = (TextView) weatherItemView.findViewById(R.id.temperature);
            // The wind text goes into the view named temperature, and the temperature goes into
            // temperature2.
            temperatureText.setText(datas[i].getWind());
            temperatureText = (TextView) weatherItemView.findViewById(R.id.temperature2);
            temperatureText.setText(datas[i].getTemperature());
            // Each picture is requested only when its url is non-empty.
            if (!TextUtils.isEmpty(datas[i].getDayPictureUrl())) {
                final ImageView img = (ImageView) weatherItemView.findViewById(R.id.day_weather_pic);
                this.loadPicture(img, datas[i].getDayPictureUrl(), "/zenlaNex/weather");
            }
            if (!TextUtils.isEmpty(datas[i].getNightPictureUrl())) {
                final ImageView img = (ImageView) weatherItemView.findViewById(R.id.night_weather_pic);
                this.loadPicture(img, datas[i].getNightPictureUrl(), "/zenlaNex/weather");
            }
            weatherLayout.addView(weatherItemView);
            weatherLayout.postInvalidate();
        }

        // This runs only after the loop, once lineHeight holds the minimum across all columns, so
        // every column gets the same size.
        for (int i = 0; i < weathers.size();i++) {
            weatherView = weathers.get(i);
            weatherView.setTextSize(TypedValue.COMPLEX_UNIT_PX, lineHeight);
        }

        for (int i = 0; i < indexes.length; i++) {
            // Each index entry fills four text views, title, tipt, zs and des, reusing one
            // variable for each lookup.
            View indexItemView = inflater.inflate(R.layout.weather_index, null);
            TextView indexTitle = (TextView) indexItemView.findViewById(R.id.title);
            indexTitle.setText(indexes[i].getTitle());
            indexTitle = (TextView) indexItemView.findViewById(R.id.tipt);
            indexTitle.setText(indexes[i].getTipt());
            indexTitle = (TextView) indexItemView.findViewById(R.id.zs);
            indexTitle.setText(indexes[i].getZs());
            indexTitle = (TextView) indexItemView.findViewById(R.id.des);
            indexTitle.setText(indexes[i].getDes());
            indexLayout.addView(indexItemView);
        }
    }
}
