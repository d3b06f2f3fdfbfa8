/*
 * Backs an expandable list of offline map downloads held in an ExpandableDownloadItem. Rows of the
 * DOWNLOADING group are drawn as in-progress downloads and rows of any other group as finished
 * ones. getChildView inflates or recycles each row through ChildViewHolder, fills it from the
 * child's MKOLUpdateElement and tags the action and delete buttons with that element. The
 * package's click listeners read the tag back and post messages numbered 1 to 4 on the shared
 * handler, so the download work happens wherever that handler's messages are processed.
 */
package com.zenlanex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.zenlanex.R;
import com.zenlanex.entity.ExpandableDownloadItem;

public final class ExpandableDownloadAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	/**
	 * Never null after construction, because the constructor substitutes an empty
	 * ExpandableDownloadItem for a null argument; the count and lookup methods below always have
	 * an object to call.
	 */
	private ExpandableDownloadItem data;
	private Context context;
	public ExpandableDownloadAdapter(Context context,
			ExpandableDownloadItem data, Handler handler) {
		this.context = context;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (data == null) {
			this.data = new ExpandableDownloadItem();
		} else {
			this.data = data;
		}
		this.handler = handler;
	}

    /**
     * Formats a byte count for the size label. Under 1 MiB it shows whole kilobytes, truncated by
     * integer division; otherwise it shows megabytes to one decimal. For example, 524288 gives
     * "512K", 1500 gives "1K" and 3145728 gives "3.0M". %.1f follows the default locale, so the
     * decimal mark can be a comma.
     */
    private static String formatSize(int bytes) {
        if (bytes < 1024 * 1024) {
            int kb = bytes / 1024;
            return String.format("%dK", kb);
        } else {
            double mb = bytes / (1024 * 1024d);
            return String.format("%.1fM", mb);
        }
    }

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return this.data.getChildNameByID(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are just positions, and hasStableIds reports them as stable, so an id names a slot
		// rather than a particular download.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View view, ViewGroup viewGroup) {
		ChildViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.item_offline, null);

			holder = new ChildViewHolder();

			holder.cityIdText = (TextView)view.findViewById(R.id.item_city_id);
			holder.cityName = (TextView)view.findViewById(R.id.item_city_name);
			holder.sizeText = (TextView)view.findViewById(R.id.item_city_size);
            holder.statusText = (TextView)view.findViewById(R.id.item_city_status);
			holder.pauseButton = (TextView)view.findViewById(R.id.btn_pause);
			holder.deleteButton = (TextView)view.findViewById(R.id.btn_delete);
			holder.actionButton = (TextView)view.findViewById(R.id.btn_download);
			holder.icon = (ImageView)view.findViewById(R.id.item_city_icon);
			holder.expandedPanel = (LinearLayout)view.findViewById(R.id.expanded_panel);

			view.setTag(holder);
		} else {
			holder = (ChildViewHolder)view.getTag();
		}

		// Rows of the group whose name equals DOWNLOADING get the in-progress layout; a row of any
		// other group gets the finished layout.
		if (this.data.getParentNameByID(groupPosition).equals(ExpandableDownloadItem.DOWNLOADING)) {
			final ExpandableDownloadItem.Data currentData = (ExpandableDownloadItem.Data) this.data.getChildNameByID(
							groupPosition, childPosition);
			MKOLUpdateElement mkolUpdateElement = currentData.updateElement;
			
			/**
			 * 设置正在下载中的条目
			 */
			holder.cityName.setText(mkolUpdateElement.cityName);
			// Each visual property is set explicitly because a recycled row keeps whatever the
			// previous child left on it; in both branches the pause button is drawn disabled and
			// grey.
			holder.pauseButton.setTextColor(context.getResources().getColor(R.color.downloaded_button_text_color));
			holder.pauseButton.setEnabled(false);
			holder.pauseButton.setBackgroundResource(R.drawable.buttondrawable_gray_little);
			holder.deleteButton.setTextColor(context.getResources().getColor(R.color.downloaded_button_text_color));
			
			holder.actionButton.setTextColor(context.getResources().getColor(R.color.downloaded_button_text_color));
			holder.actionButton.setEnabled(true);
			holder.actionButton.setBackgroundResource(R.drawable.buttondrawable_blue);
			
			// Expansion is read from the child's Data, not from the view, so it survives row
			// recycling.
			if (currentData.isExpanded) {
				holder.expandedPanel.setVisibility(View.VISIBLE);
			} else
				holder.expandedPanel.setVisibility(View.GONE);
			
			// ratio is shown as a percentage, so 45 becomes "45%". For a SUSPENDED element this is
			// replaced by the pause label in red, and the action button offers to start.
			holder.statusText.setText(mkolUpdateElement.ratio+"%");
			if (mkolUpdateElement.status == MKOLUpdateElement.SUSPENDED) {
				holder.statusText.setTextColor(Color.RED);
				holder.statusText.setText(context.getResources().getString(R.string.btn_pause));
				holder.actionButton.setText(context.getResources().getString(R.string.start));
			} else {
				holder.statusText.setTextColor(Color.BLACK);
				holder.actionButton.setText(context.getResources().getString(R.string.btn_pause));				
			}
			// Shows downloaded size over server size; for example, size 524288 and serversize
			// 3145728 give "(512K/3.0M)".
			holder.sizeText.setText("(" + formatSize(mkolUpdateElement.size) + "/"+ formatSize(mkolUpdateElement.serversize) + ")");
			holder.cityIdText.setText(mkolUpdateElement.cityID+"");
			// The element itself is the tag, so PauseClickListener changes its status in place and
			// the change shows on the next bind.
			holder.actionButton.setTag(mkolUpdateElement);
			// A new listener is created on every bind so each one refers to this row's current
			// holder.
			holder.actionButton.setOnClickListener(new PauseClickListener(this, holder));
			holder.icon.setImageResource(R.drawable.sign_download_done);
			holder.deleteButton.setTag(mkolUpdateElement);
			holder.deleteButton.setOnClickListener(new CancelClickListener(this));
			holder.pauseButton.setOnClickListener(new NoopClickListener(this));
		
		} else {
			
			/**
			 * 设置已下载列表中的条目
			 */
			final ExpandableDownloadItem.Data currentData = (ExpandableDownloadItem.Data) this.data.getChildNameByID(groupPosition, childPosition);
			MKOLUpdateElement mkolUpdateElement = currentData.updateElement;
			holder.cityName.setText(mkolUpdateElement.cityName);
			// Finished rows show only the local size, such as "(3.0M)", with no server total.
			holder.sizeText.setText("(" + formatSize(mkolUpdateElement.size) + ")");
			holder.cityIdText.setText(mkolUpdateElement.cityID+"");
			holder.actionButton.setText(context.getResources().getString(R.string.downloaded));
			holder.pauseButton.setTextColor(context.getResources().getColor(R.color.downloaded_button_text_color));
			holder.pauseButton.setEnabled(false);
			holder.pauseButton.setBackgroundResource(R.drawable.buttondrawable_gray_little);
			holder.deleteButton.setTextColor(context.getResources().getColor(R.color.downloaded_button_text_color));
			holder.actionButton.setTextColor(context.getResources().getColor(R.color.downloaded_button_text_color));
			if (currentData.isExpanded) {				
				holder.expandedPanel.setVisibility(View.VISIBLE);
			} else
				holder.expandedPanel.setVisibility(View.GONE);
			holder.actionButton.setTag(mkolUpdateElement);
			// On finished rows the action button restarts the download through StartClickListener,
			// which resets ratio to 0 and posts message 4.
			holder.actionButton.setOnClickListener(new StartClickListener(this));
			
			// The action button is enabled and blue only when the element reports an update;
			// otherwise it is disabled and grey, with the not-complete status text.
			if (mkolUpdateElement.update) {
				holder.statusText.setText(context.getResources().getString(R.string.has_new_update));
				holder.statusText.setTextColor(context.getResources().getColor(R.color.red_tab));
				holder.actionButton.setEnabled(true);
				holder.actionButton.setBackgroundResource(R.drawable.buttondrawable_blue);
			} else {
				holder.statusText.setTextColor(context.getResources().getColor(R.color.result_text_color_title));
				holder.statusText.setText(context.getResources().getString(R.string.downloaded_but_not_complete));
				holder.actionButton.setEnabled(false);
				holder.actionButton.setBackgroundResource(R.drawable.buttondrawable_gray_little);
			}
			holder.icon.setImageResource(R.drawable.sign_download_done);
			holder.deleteButton.setTag(mkolUpdateElement);
			// Delete on a finished row goes through RemoveClickListener, which posts the same
			// message 3 as CancelClickListener.
			holder.deleteButton.setOnClickListener(new RemoveClickListener(this));
			holder.pauseButton.setEnabled(false);
			holder.pauseButton.setBackgroundResource(R.drawable.buttondrawable_gray_little);
			
		}
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this.data.getChildNamesSizeByParentID(groupPosition);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.data.getParentNameByID(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.data.getParentNamesSize();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup viewGroup) {
		View view;
		String parentTitle = this.data.getParentNameByID(groupPosition);
		GroupViewHolder2 holder;
		if(convertView == null) {
			
			view = inflater.inflate(R.layout.expandable_group, null);
			holder = new GroupViewHolder2();
			holder.titleView = (TextView)view.findViewById(R.id.title);
			view.setTag(holder);
		} else {
			view = convertView;
			
			holder = (GroupViewHolder2)view.getTag();
		} 
		// The title depends only on whether the group name equals the literal "downloading"; any
		// other name gets the second title string.
		if (parentTitle.equals("downloading"))
		  holder.titleView.setText(context.getResources().getString(R.string.loading_city_list));
		else 
			holder.titleView.setText(context.getResources().getString(R.string.downloaded_but_not_complete));
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Package-private so the click listeners can post to it. It must be non-null before any row is
	 * clicked, because the listeners dereference it directly.
	 */
	Handler handler;
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
