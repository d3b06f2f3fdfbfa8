/*
 * Tests the menu's lost-article, traffic-news and weather tasks end to end. Each task runs on its
 * own thread and posts its answer to a Handler on the main looper. reply() starts the task and
 * waits for a message with the expected what code. open() then builds the screen's Intent with
 * that answer as a Serializable extra and starts it. The tests read back the list rows, the day
 * and index views and the icons the screens build. A last test checks that ImageLoader2 hands a
 * cached weather icon back at its downloaded size.
 */
package com.zenlanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenlanex.AppTest;
import com.zenlanex.R;
import com.zenlanex.database.ImageLoader2;
import com.zenlanex.entity.baiduweather.Weather;
import com.zenlanex.task.LostArticleTask;
import com.zenlanex.task.TrafficNewsTask;
import com.zenlanex.task.WeatherTask;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/** Lost articles, news and weather: the menu's task, then the screen MainHandler opens with its reply. */
public class MenuScreensTest extends AppTest {
    /**
     * Only the handler below adds to this list, and it runs on the main looper, so the waits read
     * it on the same thread that fills it.
     */
    private final List<Message> messages = new ArrayList<Message>();
    /** Stands in for the main screen's handler: keeps what the task sends. */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A copy is stored because the looper recycles the delivered Message once
            // handleMessage returns, which would wipe its what and obj.
            messages.add(Message.obtain(msg));
        }
    };

    /**
     * Only the most recent message is checked, so messages with other codes may arrive first. The
     * wait ends once the latest one carries this what (1 for lost articles, 3 for news, 4 for
     * weather), and its obj is the screen's data.
     */
    private Object reply(Thread task, int what) throws Exception {
        task.start();
        waitFor(() -> !messages.isEmpty() && messages.get(messages.size() - 1).what == what);
        return messages.get(messages.size() - 1).obj;
    }

    /** Opens the screen as MainHandler does: an Intent for it with the reply as the extra. */
    private <T extends Activity> T open(Class<T> cls, String extra, Object reply) {
        Intent intent = new Intent(app(), cls);
        // The reply must be Serializable, or this cast throws before the screen is started.
        intent.putExtra(extra, (Serializable) reply);
        return start(cls, intent);
    }

    private static String row(ListView list, int i, int first, int second) {
        // The ListView has no layout pass in the test, so populateItems creates the row views
        // before getChildAt can reach them.
        shadowOf(list).populateItems();
        View row = list.getChildAt(i);
        // Returns the two texts of row i joined by "|", matching the form of the expected strings
        // in the tests.
        return ((TextView) row.findViewById(first)).getText() + "|" + ((TextView) row.findViewById(second)).getText();
    }

    private WeatherActivity weather() throws Exception {
        // The city comes from the "Location" preferences, falling back to 广州 when no CityName is
        // stored, so tests choose the city by writing that key first.
        String city = prefs("Location").getString("CityName", "广州");
        return open(WeatherActivity.class, "Weather", reply(new WeatherTask(handler, app(), city), 4));
    }

    @Test
    public void lostArticlesAreListed() throws Exception {
        ArticleActivity screen = open(ArticleActivity.class, "LostArticle", reply(new LostArticleTask(handler, app()), 1));
        ListView list = (ListView) screen.findViewById(R.id.listViewInfo);
        // The task's reply holds three lost articles, and the adapter shows one row per article.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("蓝色雨伞|11路车上拾到蓝色雨伞一把，请失主到西站调度室认领。", row(list, 0, R.id.title_text, R.id.info_text));
        screen.findViewById(R.id.button_news_close).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void newsIsListed() throws Exception {
        ArticleActivity screen = open(ArticleActivity.class, "Article", reply(new TrafficNewsTask(handler, app()), 3));
        ListView list = (ListView) screen.findViewById(R.id.listViewInfo);
        assertEquals(3, list.getAdapter().getCount());
        // The news title and its time share one TextView, separated by a newline.
        assertEquals("中山路施工绕行\n2024-01-08 10:30:00|中山路路段夜间施工，2路、3路夜间班次临时绕行。",
                row(list, 0, R.id.search_itemRouteNameTV, R.id.search_itemRouteDirTV));
    }

    @Test
    public void weatherShowsDaysIndexesAndIcons() throws Exception {
        prefs("Location").edit().putString("CityName", "广州").commit();
        // Storage is marked as mounted before weather() opens the screen, so the screen and its
        // icon loads see it from the start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WeatherActivity screen = weather();
        assertEquals("天气信息", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        String city = ((TextView) screen.findViewById(R.id.weather_city)).getText().toString();
        // The weekday and date follow the day the test runs, so they are matched by pattern while
        // the live temperature and PM2.5 are matched exactly.
        assertTrue(city, city.matches("广州 周. \\d\\d月\\d\\d日 \\(实时：18℃ PM2\\.5：45\\)"));
        ViewGroup days = (ViewGroup) screen.findViewById(R.id.horizontal);
        // One view per forecast day; the checks below read the second day (index 1).
        assertEquals(4, days.getChildCount());
        assertEquals("多云|东风3-4级|21 ~ 15℃", ((TextView) days.getChildAt(1).findViewById(R.id.weather_text)).getText()
                + "|" + ((TextView) days.getChildAt(1).findViewById(R.id.temperature)).getText()
                + "|" + ((TextView) days.getChildAt(1).findViewById(R.id.temperature2)).getText());
        ViewGroup indexes = (ViewGroup) screen.findViewById(R.id.weather_index_layout);
        // One view per life index, with 洗车 at index 1.
        assertEquals(3, indexes.getChildCount());
        assertEquals("洗车", ((TextView) indexes.getChildAt(1).findViewById(R.id.title)).getText().toString());
        // Icons load asynchronously, so this waits until both the day and night pictures of all
        // four days have a drawable.
        waitFor(() -> {
            for (int i = 0; i < 4; i++) {
                for (int pic : new int[] {R.id.day_weather_pic, R.id.night_weather_pic}) {
                    if (((ImageView) days.getChildAt(i).findViewById(pic)).getDrawable() == null) return false;
                }
            }
            return true;
        });
        screen.findViewById(R.id.btn_upv_close_bottom).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void weatherWithAThreeCharacterDateAndAnEmptyDescriptionOpens() {
        // Builds the reply with Gson instead of a task. The first date uses three characters
        // (星期六), the second day's weather is empty and the index list is empty.
        Weather reply = new Gson().fromJson("{\"error\":0,\"status\":\"success\",\"results\":[{\"currentCity\":\"广州\","
                + "\"weather_data\":[{\"date\":\"星期六\",\"weather\":\"晴\",\"wind\":\"微风\",\"temperature\":\"22 ~ 14℃\"},"
                + "{\"date\":\"周日\",\"weather\":\"\",\"wind\":\"微风\",\"temperature\":\"21 ~ 15℃\"}],\"index\":[]}]}", Weather.class);
        WeatherActivity screen = open(WeatherActivity.class, "Weather", reply);
        // With this reply the city line holds only the city name, without the weekday, date and
        // live readings.
        assertEquals("广州", ((TextView) screen.findViewById(R.id.weather_city)).getText().toString());
        ViewGroup days = (ViewGroup) screen.findViewById(R.id.horizontal);
        assertEquals("星期六", ((TextView) days.getChildAt(0).findViewById(R.id.weather_day)).getText().toString());
        // The empty weather text on the second day does not stop its temperature from being shown.
        assertEquals("21 ~ 15℃", ((TextView) days.getChildAt(1).findViewById(R.id.temperature2)).getText().toString());
    }

    @Test
    public void weatherForUnknownCityShowsNothing() throws Exception {
        // For a city the task has no data for, the screen still opens, with no day views and an
        // empty city line.
        prefs("Location").edit().putString("CityName", "火星").commit();
        WeatherActivity screen = weather();
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.horizontal)).getChildCount());
        assertEquals("", ((TextView) screen.findViewById(R.id.weather_city)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cachedIconKeepsItsSize() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String url = server.baseUrl() + "/AndroidGreen/weather/day/qing.png";
        ImageLoader2 loader = new ImageLoader2();
        ImageView first = new ImageView(activity);
        ImageView second = new ImageView(activity);
        Bitmap[] loaded = new Bitmap[1];
        // The first call downloads the icon and reports the bitmap through the callback, which
        // fires once loading is done.
        loader.display(url, first, "/zenlaNex/weather", activity, false, (bitmap, view) -> loaded[0] = bitmap);
        waitFor(() -> loaded[0] != null);
        assertEquals(48, loaded[0].getWidth());
        // The second call for the same URL passes no callback, and the drawable is read right
        // after it returns. The cached icon must therefore be set at once, still 48x48.
        loader.display(url, second, "/zenlaNex/weather", activity, false, null);
        Bitmap shown = ((BitmapDrawable) second.getDrawable()).getBitmap();
        assertEquals(48 + "x" + 48, shown.getWidth() + "x" + shown.getHeight());
    }
}
