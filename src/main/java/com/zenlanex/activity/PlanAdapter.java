package com.zenlanex.activity;

import com.zenlanex.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Two-level list in which planTitles supplies the groups and planDetails holds one List per group.
 * Both must have the same length and order.
 */
final class PlanAdapter extends BaseExpandableListAdapter {
    private ChangecarDetailActivity activity;
    private LayoutInflater inflater;

    public PlanAdapter(final ChangecarDetailActivity containingActivity, Context context) {
    	activity = containingActivity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final Object getChild(int p1, int p2) {
        // Child p2 of group p1; its toString() is the displayed text.
        return ((List) activity.planDetails.get(p1)).get(p2);
    }

    @Override
    public final long getChildId(int p1, int p2) {
        return p2;
    }

    @Override
    public final View getChildView(int p1, int p2, boolean p3, View p4, ViewGroup p5) {
        // A recycled row is reused as is; only its text and text size are set again.
        if (p4 == null) {
            p4 = inflater.inflate(R.layout.plan_detail_item, null);
        }
        TextView tv = (TextView)p4.findViewById(R.id.planItemName);
        tv.setTextSize(13);
        tv.setText(getChild(p1, p2).toString());
        return p4;
    }

    @Override
    public final int getChildrenCount(int p1) {
        return ((List) activity.planDetails.get(p1)).size();
    }

    @Override
    public final Object getGroup(int p1) {
        return activity.planTitles.get(p1);
    }

    @Override
    public final int getGroupCount() {
        return activity.planTitles.size();
    }

    @Override
    public final long getGroupId(int p1) {
        return p1;
    }

    @Override
    public final View getGroupView(int p1, boolean p2, View p3, ViewGroup p4) {
        GroupViewHolder holder;
        // Only rows inflated here get a holder, so a recycled group row's tag is always a
        // GroupViewHolder.
        if (p3 == null) {
            holder = new GroupViewHolder(activity);
            p3 = inflater.inflate(R.layout.plan_title_item, null);
            holder.nameView = (TextView)p3.findViewById(R.id.planGroupName);
            holder.iconView = (ImageView)p3.findViewById(R.id.planGroupArrow);
            holder.nameView.setTextSize(15);
            p3.setTag(holder);
        } else {
            holder = (GroupViewHolder)p3.getTag();
        }
        holder.nameView.setText(getGroup(p1).toString());
        // p2 is the expanded flag: the down arrow shows when expanded and the up arrow when
        // collapsed.
        if (p2) {
            holder.iconView.setImageResource(R.drawable.bus_arrow_down);
        } else {
            holder.iconView.setImageResource(R.drawable.bus_arrow_up);
        }
        return p3;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final boolean isChildSelectable(int p1, int p2) {
        return true;
    }
}
