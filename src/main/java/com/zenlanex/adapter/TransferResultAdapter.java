/*
 * Shows bus transfer plans from one GetTransferResult as a single list. Plans from table0 come
 * first, then table1, then table2, and the table sizes decide whether a row shows one, two or
 * three line segments. Tapping a row's header area toggles its start section through
 * TransferToggleListener. Tapping a line name goes through TransferLineClickListener. That
 * listener fills lineIds and lineNames, then calls openRouteDetail directly or through
 * showLineChooser and TransferDialogClickListener. openRouteDetail loads the route from
 * RouteDataStore and starts RouteDetailActivity with it.
 */
package com.zenlanex.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenlanex.R;
import com.zenlanex.activity.RouteDetailActivity;
import com.zenlanex.database.RouteDataStore;
import com.zenlanex.entity.GetTransferResult;
import com.zenlanex.entity.SearchRouteWithStations;
import com.zenlanex.entity.StationInfo;
import com.zenlanex.entity.TransferResult;

import java.util.ArrayList;

public final class TransferResultAdapter extends BaseAdapter {

    /**
     * Package-private so TransferLineClickListener can pass it to showLineChooser.
     */
    Context context;

    private LayoutInflater inflater;
    /**
     * Holds all plans in table order: table0, then table1, then table2.
     */
    private ArrayList<TransferResult> transfers;

    /**
     * These sizes mark the section boundaries. With table sizes 2, 3 and 4, positions 0–1 are
     * direct rides, 2–4 use one transfer and 5–8 use two.
     */
    private int firstCount, secondCount;

    /**
     * 点击前往选择线路
     */
    private View.OnClickListener lineClickListener = new TransferLineClickListener(this);
    /**
     * Key passed with a line id to RouteDataStore.findRoute.
     */
    private String routeKey;
    private RouteDataStore database;

    /**
     * All three result tables must be non-null, since they are added and measured here.
     */
    public TransferResultAdapter(String key, Context con, GetTransferResult result) {
        routeKey = key;
        context = con;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        transfers = new ArrayList<TransferResult>();
        // The order of these addAll calls must match the firstCount/secondCount checks in getView.
        transfers.addAll(result.table0);
        transfers.addAll(result.table1);
        transfers.addAll(result.table2);
        firstCount = result.table0.size();
        secondCount = result.table1.size();
        database = RouteDataStore.getInstance(context);
    }

    /**
     * Shared state filled by TransferLineClickListener on each line click. openRouteDetail and the
     * chooser read it, so the most recent click decides which lines they refer to.
     */
    protected String[] lineNames, lineIds;

    /**
     * 根据线路Id号，跳转到相应的到站详情界面
     * 
     * @param index
     *            lineIds的索引值
     */
    protected final void openRouteDetail(int index) {
        // 根据线路Id读取线路信息
        SearchRouteWithStations route = database.findRoute(this.routeKey, this.lineIds[index]);
        // index must be within lineIds. When findRoute returns null, nothing happens.
        if (route != null) {
            Gson gson = new Gson();
            // Gson needs the type token because List<StationInfo> loses its element type at
            // runtime. The stored JSON strings become lists before the route is serialized into
            // the Intent.
            route.stationUps = gson.<ArrayList<StationInfo>> fromJson(route.stationUpsString,
                    new StationUpsTypeToken(this).getType());
            route.stationDowns = gson.<ArrayList<StationInfo>> fromJson(route.stationDownsString,
                    new StationDownsTypeToken(this).getType());
            // 跳转到线路详情页面
            Intent intent = new Intent(context, RouteDetailActivity.class);
            // Bundle主要用于传递单个对象
            Bundle bundle = new Bundle();
            // 传递序列化的对象
            bundle.putSerializable("routeDB", route);
            // RouteDetailActivity receives the route in the extras under the key "routeDB".
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * 通过AlertDialog显示选择路线
     */
    public final void showLineChooser(Context context, final String[] data) {
        // The dialog lists the names in array order, and TransferDialogClickListener passes the
        // chosen position back as an index into lineIds, so both arrays must line up.
        new AlertDialog.Builder(context)
                .setTitle(context.getResources().getString(R.string.text_select_a_line))
                .setItems(data, new TransferDialogClickListener(this)).show();
    }

    @Override
    public final int getCount() {
        return transfers.size();
    }

    @Override
    public final Object getItem(int position) {
        return transfers.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        TransferViewHolder viewHolder = null;
        // Inflates the transfer layout and caches all its views only when no recycled row is
        // supplied.
        if (convertView == null) {
            viewHolder = new TransferViewHolder(this);
            convertView = inflater.inflate(R.layout.transfer_item, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.TransferHeaderTitle);
            viewHolder.typeView = (TextView) convertView.findViewById(R.id.TransferTitleType);
            viewHolder.totalView = (TextView) convertView.findViewById(R.id.TransferTotalStopCount);
            viewHolder.itemLayout = (LinearLayout) convertView
                    .findViewById(R.id.TransferTransLineLayout);
            viewHolder.startLayout = (LinearLayout) convertView
                    .findViewById(R.id.TransferStartLayout); // 出发信息
            viewHolder.secondLayout = (LinearLayout) convertView.findViewById(R.id.TransferSecond);
            viewHolder.thirdLayout = (LinearLayout) convertView.findViewById(R.id.TransferThird);
            viewHolder.startStopView = (TextView) convertView.findViewById(R.id.TransferStartStop);
            viewHolder.line1View = (TextView) convertView.findViewById(R.id.TransferStartLineName);
            viewHolder.line2View = (TextView) convertView.findViewById(R.id.TransferTransLine2);
            viewHolder.line3View = (TextView) convertView.findViewById(R.id.TransferTransLine3);
            viewHolder.trans1View = (TextView) convertView.findViewById(R.id.TransferTransStop1);
            viewHolder.stop2View = (TextView) convertView.findViewById(R.id.TransferTransStop2);
            viewHolder.stop1CountView = (TextView) convertView.findViewById(R.id.TransferStopCount1);
            viewHolder.stop2CountView = (TextView) convertView.findViewById(R.id.TransferStopCount2);
            viewHolder.stop3CountView = (TextView) convertView.findViewById(R.id.TransferStopCount3);
            viewHolder.endStopView = (TextView) convertView.findViewById(R.id.TransferEndStop);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TransferViewHolder) convertView.getTag();
        }

        // 如果结果的类型是不一样的。则直接都显示在同一个报表里

        TransferResult trans = this.transfers.get(position);
        // The open or closed state lives on the TransferResult, not the view, so it stays correct
        // when the row is recycled for another position.
        if (trans.isOpen) {
            viewHolder.startLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.startLayout.setVisibility(View.GONE);
        }
        viewHolder.itemLayout.setTag(trans);
        // The row's plan goes on the tag so TransferToggleListener knows which plan's isOpen to
        // flip.
        viewHolder.itemLayout.setOnClickListener(new TransferToggleListener(this));
        // 标题显示
        viewHolder.titleView
                .setText(new StringBuilder(context.getString(R.string.text_line_id_count))
                        .append(position + 1).toString());
        // Each '1' in text_all_count is replaced by the plan's total stop count. The title above
        // appends position + 1, so position 0 shows as plan 1.
        viewHolder.totalView.setText(context.getString(R.string.text_all_count).replace("1",
                trans.TotalStopCount));
        viewHolder.startStopView.setText(trans.startStopName);
        viewHolder.endStopView.setText(trans.endStopName);

        // 1.第一段信息全部都显示
        viewHolder.line1View.setText(trans.lineNames1);
        // The first segment is shown for every plan; its ids and names tags feed
        // TransferLineClickListener.
        viewHolder.line1View.setOnClickListener(lineClickListener);
        viewHolder.line1View.setTag(R.id.transfer_lineids, trans.lineIds1);
        viewHolder.line1View.setTag(R.id.transfer_linenames, trans.lineNames1);
        viewHolder.stop1CountView.setText(context.getString(R.string.text_stop_count).replace("1",
                trans.stopCount1));
        // Row sections follow the table order. Because rows are recycled, each branch sets both
        // extra layouts' visibility explicitly.
        if (position < firstCount) {
            // 换乘类型是0。都不显示。只显示第一个。
            viewHolder.typeView.setText(context.getString(R.string.text_transfer_type0));
            viewHolder.secondLayout.setVisibility(View.GONE);
            viewHolder.thirdLayout.setVisibility(View.GONE);
        } else if (position < firstCount + secondCount) {
            // 换乘类型是1。显示二段式
            viewHolder.line2View.setText(trans.lineNames2);
            viewHolder.line2View.setOnClickListener(lineClickListener);
            viewHolder.line2View.setTag(R.id.transfer_lineids, trans.lineIds2);
            viewHolder.line2View.setTag(R.id.transfer_linenames, trans.lineNames2);
            viewHolder.typeView.setText(context.getString(R.string.text_transfer_type1));
            viewHolder.secondLayout.setVisibility(View.VISIBLE);
            viewHolder.thirdLayout.setVisibility(View.GONE);
            viewHolder.trans1View.setText(trans.TransStopName1);
            viewHolder.stop2CountView.setText(context.getString(R.string.text_stop_count).replace(
                    "1", trans.stopCount2));
        } else {
            // 换乘类型是2。显示三段式
            viewHolder.line2View.setText(trans.lineNames2);
            viewHolder.line2View.setOnClickListener(lineClickListener);
            viewHolder.line2View.setTag(R.id.transfer_lineids, trans.lineIds2);
            viewHolder.line2View.setTag(R.id.transfer_linenames, trans.lineNames2);

            viewHolder.line3View.setText(trans.lineNames3);
            viewHolder.line3View.setOnClickListener(lineClickListener);
            viewHolder.line3View.setTag(R.id.transfer_lineids, trans.lineIds3);
            viewHolder.line3View.setTag(R.id.transfer_linenames, trans.lineNames3);

            viewHolder.typeView.setText(context.getString(R.string.text_transfer_type2));
            viewHolder.secondLayout.setVisibility(View.VISIBLE);
            viewHolder.thirdLayout.setVisibility(View.VISIBLE);
            viewHolder.trans1View.setText(trans.TransStopName1);
            viewHolder.stop2View.setText(trans.TransStopName2);
            viewHolder.stop2CountView.setText(context.getString(R.string.text_stop_count).replace(
                    "1", trans.stopCount2));
            viewHolder.stop3CountView.setText(context.getString(R.string.text_stop_count).replace(
                    "1", trans.stopCount3));
        }

        convertView.setTag(viewHolder);
        return convertView;
    }

}
