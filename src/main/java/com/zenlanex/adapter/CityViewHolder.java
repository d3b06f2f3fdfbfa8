/*
 * Caches the views of one city child row together with the City last bound to it. The class and
 * its fields are public, so code outside this package can reach them through the row's tag.
 */
package com.zenlanex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanex.entity.ExpandableDownloadItem;

public final class CityViewHolder {
    /**
     * 显示城市名称
     */
    public TextView cityNameView;
    /**
     * 显示城市Id
     */
    public TextView cityIdView;
    /**
     * 显示城市状况
     */
    public TextView statusView;
    /**
     * 显示城市包大小
     */
    public TextView sizeView;
    /**
     * 图标显示控件，不同状态不同图片
     */
    public ImageView statusImageView;
    /**
     * 该ViewHolder所属的城市
     */
    public ExpandableDownloadItem.City city;

    public CityViewHolder(CityExpandableAdapter adapter) {
    }
}
