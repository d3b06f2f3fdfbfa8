/*
 * Adapts two parallel lists owned by the plan detail activity to an expandable list: planTitles
 * gives one group per entry, and planDetails, indexed the same way, gives each group's children as
 * a list. Both lists are read live on every call, so they must stay the same length, and the list
 * must be told of changes through the adapter's notify methods. Group rows reuse inflated views
 * through a GroupViewHolder tag; child rows reuse the convertView but look up their text view each
 * time.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class PlanAdapter extends BaseExpandableListAdapter {
    private ChangecarDetailActivity activity;
    /**
     * Built from the context passed to the constructor, not from the activity field.
     */
    private LayoutInflater inflater;

    public PlanAdapter(final ChangecarDetailActivity containingActivity, Context context) {
    	activity = containingActivity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        // Child childPosition of group groupPosition; its toString() is the displayed text.
        return activity.planDetails.get(groupPosition).get(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, unique only within one group; for example child 2 of group 0
        // and child 2 of group 1 both get id 2.
        return childPosition;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the layout root's own layout params are not applied.
            convertView = inflater.inflate(R.layout.plan_detail_item, null);
        }
        TextView tv = (TextView)convertView.findViewById(R.id.planItemName);
        tv.setTextSize(13);
        tv.setText(getChild(groupPosition, childPosition).toString());
        return convertView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return activity.planDetails.get(groupPosition).size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return activity.planTitles.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return activity.planTitles.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A holder is made only for a freshly inflated row; recycled rows bring theirs back
        // through the tag set below.
        if (convertView == null) {
            holder = new GroupViewHolder(activity);
            convertView = inflater.inflate(R.layout.plan_title_item, null);
            holder.nameView = (TextView)convertView.findViewById(R.id.planGroupName);
            holder.iconView = (ImageView)convertView.findViewById(R.id.planGroupArrow);
            holder.nameView.setTextSize(15);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder)convertView.getTag();
        }
        holder.nameView.setText(getGroup(groupPosition).toString());
        // isExpanded is the expanded flag: the down arrow shows when expanded and the up arrow when
        // collapsed.
        if (isExpanded) {
            holder.iconView.setImageResource(R.drawable.bus_arrow_down);
        } else {
            holder.iconView.setImageResource(R.drawable.bus_arrow_up);
        }
        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
