/*
 * Handles clicks on a bus row: reads the car id stored as the clicked view's tag and posts it to
 * the adapter's handler as a what-6 message, or posts a what-3 message carrying an error text when
 * the id is null or empty.
 */
package com.zenlanex.adapter;

import android.text.TextUtils;
import android.view.View;

final class BusCarClickListener implements View.OnClickListener {

    private BusInfoAdapter adapter;

    BusCarClickListener(BusInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // 点击数据进入页面
        String carId = (String) v.getTag();
        if (TextUtils.isEmpty(carId)) {
            this.adapter.handler.sendMessage(this.adapter.handler.obtainMessage(
                    3, "carId is null!"));
        } else {
            this.adapter.handler.sendMessage(this.adapter.handler.obtainMessage(
                    6, carId));
        }
    }

}
