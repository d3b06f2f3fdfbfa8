package com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Calendar cell: a white vertical LinearLayout with one centred TextView whose id, 3,
 * ClanderAdapter looks up.
 */
public class ClanderAdapter$ClanderItem extends LinearLayout {
    public TextView tvItem;
    final ClanderAdapter adapter;

    public ClanderAdapter$ClanderItem(ClanderAdapter adapter, Context context) {
        super(context);
        this.adapter = adapter;
        initClanderItem(context);
    }

    private void initClanderItem(Context context) {
        android.widget.AbsListView.LayoutParams layoutParams = new android.widget.AbsListView.LayoutParams(-1, -1);
        setLayoutParams(layoutParams);
        setOrientation(LinearLayout.VERTICAL);
        tvItem = new TextView(context);
        tvItem.setLayoutParams(layoutParams);
        tvItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        tvItem.setId(3);
        tvItem.setGravity(17);
        // Padding is 15 raw pixels, not dp.
        tvItem.setPadding(0, 15, 0, 15);
        setBackgroundColor(Color.WHITE);
        addView(tvItem);
    }
}
