// Stand-in for the Baidu map SDK (3.x) map fragment (support library). Its view is blank; its map
// (one for the fragment's life) keeps what the app adds to it.
package com.baidu.mapapi.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private final BaiduMap map = new BaiduMap();

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }

    public BaiduMap getBaiduMap() {
        return map;
    }
}
