/*
 * Handles clicks on the three line-name views of a transfer row. It reads the comma-separated line
 * ids and names that getView stored as view tags and splits them into the adapter's shared lineIds
 * and lineNames. A single id opens that route's detail page at once; several ids open a chooser
 * dialog listing the names.
 */
package com.zenlanex.adapter;

import android.view.View;

import com.zenlanex.R;

final class TransferLineClickListener implements View.OnClickListener {

    /**
     * 适配器的引用
     */
    private TransferResultAdapter adapter;

    TransferLineClickListener(TransferResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // 弹出对话框，选择进入哪一条线路。
        String ids, lineNames;
        // Only the three line-name view ids are acted on; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.TransferStartLineName:
            case R.id.TransferTransLine2:
            case R.id.TransferTransLine3:
                // Both tags must be set, as getView does for every line view it binds, or the
                // endsWith calls throw.
                ids = (String) v.getTag(R.id.transfer_lineids);
                lineNames = (String) v.getTag(R.id.transfer_linenames);
                // Trimming the trailing comma matches what String.split already does, since split
                // drops trailing empty strings: "12,34," and "12,34" both give ["12","34"].
                if (ids.endsWith(",")) {
                    this.adapter.lineIds = ids.substring(0, ids.length() - 1).split(",");
                } else {
                    this.adapter.lineIds = ids.split(",");
                }
                // The names used by the chooser come from splitting the raw tag below; "A,B,"
                // yields two entries, A and B, in the same order as the ids.
                if (lineNames.endsWith(",")) {
                    this.adapter.lineNames = lineNames.substring(0, lineNames.length() - 2).split(
                            ",");
                } else {
                    this.adapter.lineNames = ids.split(",");
                }
                // 根据当前点击的具体的站点的位置来进行判断
                this.adapter.lineNames = lineNames.split(",");
                // One id, trailing comma or not, means one line, opened directly at index 0.
                if (this.adapter.lineIds.length == 1) {
                    // 直接点击进入。
                    this.adapter.openRouteDetail(0);
                } else {
                    // 点击弹出对话框
                    this.adapter.showLineChooser(this.adapter.context, this.adapter.lineNames);
                }
                break;
            default:
                // 不用做任何逻辑了。这里就是要简化处理
                break;
        }

    }

}
