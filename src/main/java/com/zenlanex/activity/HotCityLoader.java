/*
 * Builds the hot-city rows of the city list from the offline map's hot-city records and puts them
 * into the activity's shared city model. Each record becomes one map holding the group, name, id,
 * type, formatted size, status text and icon, with the status taken from the activity's
 * getCityStatus. Old hot-city children are removed before the new rows are built, and message 14
 * then asks the handler to refresh the city adapter. The activity runs this either inline or on a
 * new thread.
 */
package com.zenlanex.activity;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.zenlanex.R;
import com.zenlanex.entity.ExpandableDownloadItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class HotCityLoader implements Runnable {
    private OfflineMapActivity activity;
    
    HotCityLoader(OfflineMapActivity activity) { 
        this.activity = activity; 
    }

    @Override
    public final void run() {
        ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        ArrayList<MKOLSearchRecord> hotCities = activity.offlineMap.getHotCityList();
        Map<String, Object> map;
        int status;
        if (hotCities != null) {
            for (MKOLSearchRecord hotCity: hotCities) {
                status = this.activity.getCityStatus(hotCity.cityID);
                map = new HashMap<String, Object>();
                map.put("groupName", ExpandableDownloadItem.HOTCITY);
                map.put("cityName", hotCity.cityName);
                map.put("cityId", hotCity.cityID);
                map.put("cityType", hotCity.cityType);
                map.put("packageSize", OfflineMapActivity.formatSize(hotCity.size));
                // Status 0 (no update record) shows the start icon with no text, 1 (below 100
                // percent) shows waiting, and any other value, such as 2 for finished, shows
                // finish.
                if (status == 0) {
                    map.put("statusImg", R.drawable.start);
                    map.put("status", "");
                } else if (status == 1) {
                    map.put("status", this.activity.getResources().getString(R.string.waiting));
                    map.put("statusImg", R.drawable.stop);
                } else {
                    map.put("status", this.activity.getResources().getString(R.string.finish));
                    map.put("statusImg", R.drawable.stop);
                }
                data.add(map);
            }
            this.activity.cityItems.removeChildByParent(ExpandableDownloadItem.HOTCITY);
            this.activity.cityItems.buildCityList(data);
            this.activity.handler.sendEmptyMessage(14);
        }
    }
}
