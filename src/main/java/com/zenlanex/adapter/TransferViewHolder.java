/*
 * Caches every view of one transfer row for TransferResultAdapter.getView, which fills the header,
 * the three line segments, transfer stops, stop counts and the collapsible start section.
 */
package com.zenlanex.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class TransferViewHolder {

    /**
     * 标题面板区域的几个元素
     */
    TextView titleView, typeView, totalView;

    /**
     * 点击展开或收起详情的区域
     */
    public LinearLayout itemLayout;

    /**
     * 起点站信息的显示
     */
    public LinearLayout startLayout;

    /**
     * 第一和第二站点之间的详细情况显示
     */
    public LinearLayout secondLayout;
    /**
     * Visible only for plans from the third table (two transfers).
     */
    public LinearLayout thirdLayout;

    /**
     * 起点站名
     */
    TextView startStopView;

    /**
     * 对于出现相同车次的挑选，使用监听事件来弹出对话框
     */
    public TextView line1View, line2View, line3View;
    /**
     * Names of the first and second transfer stops.
     */
    public TextView trans1View, stop2View;
    /**
     * Stop counts for each of the up to three segments.
     */
    public TextView stop1CountView, stop2CountView, stop3CountView;
    public TextView endStopView;

    TransferViewHolder(TransferResultAdapter adapter) {
    }

}
