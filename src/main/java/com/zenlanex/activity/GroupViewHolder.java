/*
 * Holds the title and arrow views of one plan group row, kept as that row's tag by PlanAdapter.
 */
package com.zenlanex.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class GroupViewHolder {
    TextView nameView;
    ImageView iconView;

    GroupViewHolder(final ChangecarDetailActivity containingActivity) {
    }
}
