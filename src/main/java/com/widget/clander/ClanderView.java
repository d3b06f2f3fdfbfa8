/*
 * Builds a month calendar entirely in code as a vertical LinearLayout with three sections: a
 * header row with two triangle buttons around a year-month label, a seven-column weekday bar, and
 * a seven-column GridView fed by a ClanderAdapter. init seeds positionYear, positionMonth and
 * positionDay from the three ints returned by ClanderAdapter.DateUtil.getDateInt, builds the three
 * sections in stacking order and then writes the label. Pressing an arrow shifts the shared
 * positionYear/positionMonth pair, rewrites the label, pushes the new month into the adapter with
 * setMonth and then notifies an optional ClanlerLinstener. Callers can swap the adapter, attach
 * grid listeners and switch the weekday captions between Chinese and English.
 */
package com.widget.clander;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adapter.ClanderAdapter;
import com.util.DateConvertor;

import java.util.Date;
import java.util.Map;

/**
 * 日历控件：顶部为左右切换月份的按钮和当前年月，中间为星期栏，下方为日期网格。
 */
public class ClanderView extends LinearLayout {
    /**
     * These are the view ids given to the two buttons and also the case labels that btnListener
     * switches on, so each value must stay distinct and match its button.
     */
    public final static int ID_BUTTON_LEFT = 0;
    public final static int ID_BUTTON_RIGHT = 1;
    /**
     * Id of the TextView inside a grid cell; it is looked up to clear that cell's selected state
     * when the month changes.
     */
    public final static int ID_ITEM_TEXTVIEW = 3;
    // 最顶层的LinearLayout
    private LinearLayout topLinearLayout;
    Button btnLeft;
    private Button btnRight;
    private LinearLayout centerLinearLayout;
    private TextView tvCenter;
    private GridView gridView;
    private Context mContext;
    /**
     * Year and month currently shown; btnListener keeps the month in 1..12 by wrapping into the
     * year.
     */
    int positionYear, positionMonth;
    private int positionDay;
    private Date positionDate;
    private String positionWeek;
    // 判断是否是英文日历
    private boolean isEnglishLanguage = false;
    /**
     * Weekday header cells; index 0 is Sunday in both caption arrays, so either array can be
     * written into them by index.
     */
    private TextView[] tvs = new TextView[7];
    private static final String[] weekEnglish = new String[]{"SUN", "MON",
            "TUE", "WED", "THU", "FRI", "SAT"};
    private static final String[] weekChinese = new String[]{"日", "一", "二",
            "三", "四", "五", "六"};
    /**
     * Adapter that receives setMonth on every arrow press; setClanderAdapter replaces it.
     */
    ClanderAdapter mClanderAdapter;
    ClanlerLinstener clanlerLinstener;
    /**
     * 日历中被选中的View
     */
    View selectView;

    public ClanderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClanderView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // 默认是一个垂直线性
        setOrientation(VERTICAL);
        // -1 is MATCH_PARENT, so the calendar fills its parent in both directions.
        setLayoutParams(new LayoutParams(-1, -1));
        int[] day = ClanderAdapter.DateUtil.getDateInt();
        positionYear = day[0];
        positionMonth = day[1];
        positionDay = day[2];
        // addView stacks children top to bottom, so the sections must be built in this order.
        // initTopLayout must also run before setMont, which writes to tvCenter, and tvCenter is
        // created there.
        initTopLayout(context);
        initCenterLayout(context);
        initGridView(context);
        // The parts are joined without zero padding, so month 7 and day 5 give "-7-5" after the
        // year; DateConvertor.getSqlDate receives this string.
        setPositionDate(positionYear + "-" + positionMonth + "-" + positionDay);
        setMont(positionYear, positionMonth);
    }

    private void initCenterLayout(Context context) {
        LayoutParams params = new LayoutParams(-1, -2);
        centerLinearLayout = new LinearLayout(context);
        centerLinearLayout.setOrientation(HORIZONTAL);
        centerLinearLayout.setLayoutParams(params);
        // 设置背景为黑色
        centerLinearLayout.setBackgroundColor(Color.BLACK);
        centerLinearLayout.setPadding(0, 5, 0, 5);
        // All seven TextViews share this one params object, so each gets weight 1 and the bar is
        // split into seven equal columns.
        params.weight = 1;
        params.gravity = Gravity.CENTER;
        for (int i = 0; i < tvs.length; i++) {
            tvs[i] = new TextView(context);
            tvs[i].setLayoutParams(params);
            // 字体颜色
            tvs[i].setTextColor(Color.WHITE);
            tvs[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            tvs[i].setGravity(Gravity.CENTER);
            tvs[i].setText(weekChinese[i]);
            centerLinearLayout.addView(tvs[i], params);
        }
        LayoutParams layoutParams = new LayoutParams(-1, -2);
        addView(centerLinearLayout, layoutParams);
    }

    /**
     * 初始化日历的具体日期显示
     *
     * @param context
     */
    private void initGridView(Context context) {
        gridView = new GridView(context);
        LayoutParams params = new LayoutParams(-1, -1);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(1000);
        // Seven columns line the day cells up under the seven weekday headers.
        gridView.setNumColumns(7);
        gridView.setBackgroundColor(Color.TRANSPARENT);
        // This default adapter stays in use until setClanderAdapter replaces it.
        mClanderAdapter = new ClanderAdapterDefault(context);
        gridView.setAdapter(mClanderAdapter);
        gridView.setOnItemClickListener(gridViewListener);
        addView(gridView);
    }

    /**
     * 默认的日历适配器，不对日期做额外处理
     */
    class ClanderAdapterDefault extends ClanderAdapter {

        public ClanderAdapterDefault(Context context) {
            super(context);
        }

        /**
         * The override is empty, so cells get no styling beyond what the base adapter does.
         */
        @Override
        protected void setView(String pager, Map<String, Object> map,
                               TextView view) {
        }
    }

    /**
     * 初始化顶层的布局
     */
    private void initTopLayout(Context context) {
        topLinearLayout = new LinearLayout(context);
        topLinearLayout.setLayoutParams(new LayoutParams(-1, -2));
        topLinearLayout.setOrientation(VERTICAL);
        LayoutParams layoutParams = new LayoutParams(-2, -2);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(HORIZONTAL);
        btnLeft = new Button(context);
        btnRight = new Button(context);
        btnLeft.setLayoutParams(layoutParams);
        // The constant ids let the single shared btnListener tell the two buttons apart.
        btnLeft.setId(ID_BUTTON_LEFT);
        // 绘制左边button样式
        btnLeft.setBackgroundDrawable(newBtnSelector(context, true, Color.GREEN, Color.LTGRAY));
        btnRight.setLayoutParams(layoutParams);
        btnRight.setId(ID_BUTTON_RIGHT);
        // 绘制右按钮样式
        btnRight.setBackgroundDrawable(newBtnSelector(context, false, Color.GREEN, Color.LTGRAY));
        tvCenter = new TextView(context);
        tvCenter.setText("2014年7月18日");
        tvCenter.setLayoutParams(layoutParams);
        linearLayout.addView(btnLeft);
        linearLayout.addView(tvCenter);
        linearLayout.addView(btnRight);
        LayoutParams linearlayoutParams = new LayoutParams(-2, -2);
        linearlayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        topLinearLayout.addView(linearLayout, linearlayoutParams);
        btnLeft.setOnClickListener(btnListener);
        btnRight.setOnClickListener(btnListener);
        addView(topLinearLayout);
    }

    /**
     * Drawable左右按钮的简单绘画（三角箭头）
     */
    class BtnDrawable extends Drawable {
        private Paint paint = new Paint();
        private boolean isLeftButton;

        /**
         * Each instance draws in one colour; newBtnSelector makes one instance for the normal
         * state and one for the pressed state.
         */
        public BtnDrawable(boolean isLeftButton, int color) {
            paint.setColor(color);
            paint.setStrokeWidth(1);
            // 填充三角形，而不只是描边
            paint.setStyle(Style.FILL_AND_STROKE);
            this.isLeftButton = isLeftButton;
        }

        @Override
        public void draw(Canvas canvas) {
            // Both arrows are sized from btnLeft, whichever button they are drawn on.
            int width = btnLeft.getWidth();
            int height = btnLeft.getHeight();
            // With width 90 and height 50, gap is 60. The left arrow then has its tip at (30, 25)
            // and its base from (60, 10) to (60, 40), and the right arrow mirrors it with the tip
            // at (60, 25). Integer division truncates each coordinate.
            int gap = width - width / 3;
            if (isLeftButton) {
                Path path = new Path();
                path.reset();
                path.moveTo(gap, height / 5);
                path.lineTo(width / 3, height / 2);
                path.lineTo(gap, height - height / 5);
                path.close();
                canvas.drawPath(path, paint);
            } else {
                Path path = new Path();
                path.reset();
                path.moveTo(width / 3, height / 5);
                path.lineTo(gap, height / 2);
                path.lineTo(width / 3, height - height / 5);
                path.close();
                canvas.drawPath(path, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
        }

        @Override
        public int getOpacity() {
            return 0;
        }
    }

    // 设置左右两侧按钮的样式
    public StateListDrawable newBtnSelector(Context context,
                                            boolean isLeftButton, int normalColor, int pressColor) {
        StateListDrawable bg = new StateListDrawable();
        BtnDrawable normal = new BtnDrawable(isLeftButton, normalColor);
        BtnDrawable pressed = new BtnDrawable(isLeftButton, pressColor);
        // press
        bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
        // default
        bg.addState(new int[]{}, normal);
        return bg;
    }

    // 日历点击事件，默认不做处理
    private AdapterView.OnItemClickListener gridViewListener = new AdapterView.OnItemClickListener() {

        // This listener does nothing. setOnItemClickListener replaces it, because a GridView holds
        // only one click listener.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
        }

    };


    /**
     * 左右按钮的点击事件：切换月份并回调自定义的监听器
     */
    private OnClickListener btnListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case ID_BUTTON_LEFT:
                    // Going back from month 1 gives 0, which wraps to month 12 of the previous
                    // year.
                    positionMonth -= 1;
                    if (positionMonth <= 0) {
                        positionMonth = 12;
                        positionYear -= 1;
                    }
                    setMont(positionYear, positionMonth);
                    // The label and the adapter are updated before the listener runs, so a
                    // callback can read the new month through getPositionYear and
                    // getPositionMonth.
                    mClanderAdapter.setMonth(positionYear, positionMonth);
                    if (clanlerLinstener != null) {
                        clanlerLinstener.setLeftBtnListener();
                    }
                    // A cell selected in the old month no longer applies, so its marker TextView
                    // is unselected.
                    if (selectView != null) {
                        // 上一个取消选择
                        selectView.findViewById(ID_ITEM_TEXTVIEW)
                                .setSelected(false);
                    }
                    break;
                case ID_BUTTON_RIGHT:
                    // Going forward from month 12 gives 13, which wraps to month 1 of the next
                    // year.
                    positionMonth += 1;
                    if (positionMonth > 12) {
                        positionMonth = 1;
                        positionYear += 1;
                    }
                    setMont(positionYear, positionMonth);
                    mClanderAdapter.setMonth(positionYear, positionMonth);
                    if (clanlerLinstener != null) {
                        clanlerLinstener.setRightBtnListener();
                    }
                    if (selectView != null) {
                        // 上一个取消选择
                        selectView.findViewById(ID_ITEM_TEXTVIEW)
                                .setSelected(false);
                    }
                    break;
            }
        }
    };

    /**
     * 提供给开发者使用的回调接口
     */
    public interface ClanlerLinstener {
        /**
         * Called after a left press, once the month, the label and the adapter have been updated.
         * It takes no arguments, so the listener gets the new month from the getters.
         */
        void setLeftBtnListener();

        /**
         * Called after a right press, with the same timing as the left callback.
         */
        void setRightBtnListener();

        void setClanderOnItemClickListener();
    }

    /**
     * 设置中间文本显示的日期
     *
     * @param year
     * @param mont
     */
    final void setMont(int year, int mont) {
        // The label shows the year, then 年, then the month, then 月, with no day; it is rewritten
        // on every arrow press.
        tvCenter.setText(year + "年" + mont + "月");
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // Replaces the default gridViewListener, so taps are handled only by the given listener.
        gridView.setOnItemClickListener(listener);
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        gridView.setOnItemSelectedListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        gridView.setOnItemLongClickListener(listener);
    }

    /**
     * Replaces the adapter used by the grid and by later arrow presses. The current positionYear
     * and positionMonth are not passed to the new adapter here.
     */
    public void setClanderAdapter(ClanderAdapter clanderAdapter) {
        this.mClanderAdapter = clanderAdapter;
        gridView.setAdapter(mClanderAdapter);
    }

    // 动态改变属性
    public boolean isEnglishLanguage() {
        return isEnglishLanguage;
    }

    /**
     * Rewrites all seven headers at once, so it can switch languages in either direction at any
     * time after construction.
     */
    public void setEnglishLanguage(boolean isEnglishLanguage) {
        for (int i = 0; i < tvs.length; i++) {
            if (isEnglishLanguage) {
                tvs[i].setText(weekEnglish[i]);
            } else {
                tvs[i].setText(weekChinese[i]);
            }
        }
        this.isEnglishLanguage = isEnglishLanguage;
    }

    public void setClanlerLinstener(ClanlerLinstener clanlerLinstener) {
        this.clanlerLinstener = clanlerLinstener;
    }

    // 以Date类型设置选中日期
    private void setPositionDate(Date positionDate) {
        this.positionDate = positionDate;
    }

    // 以String类型设置选中日期
    private void setPositionDate(String positionDate) {
        // Only init calls this, so positionDate holds the starting date and the arrow buttons do
        // not change it.
        this.positionDate = DateConvertor.getSqlDate(positionDate);
    }

    private void setPositionWeek(String positionWeek) {
        this.positionWeek = positionWeek;
    }



    public Date getPositionDate() {
        return positionDate;
    }

    public String getPositionWeek() {
        return positionWeek;
    }

    public ClanlerLinstener getClanlerLinstener() {
        return clanlerLinstener;
    }

    public int getPositionYear() {
        return positionYear;
    }

    public int getPositionMonth() {
        return positionMonth;
    }

    /**
     * Set once at construction; the arrow buttons change only the year and the month.
     */
    public int getPositionDay() {
        return positionDay;
    }
}
