/*
 * Caches the three text views of one bus row so a recycled row is bound without repeated lookups.
 */
package com.zenlanex.adapter;

import android.widget.TextView;

final class BusInfoViewHolder {
    /** 显示车辆编号 */
    TextView carNumView;
    /** 显示车辆状态 */
    TextView statusView;
    /** 附加信息显示 */
    TextView extraView;

    BusInfoViewHolder(BusInfoAdapter adapter) {
    }
}
