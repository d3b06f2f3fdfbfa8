/*
 * Serializable mirror of the map SDK's MKOLUpdateElement. The second constructor copies its nine
 * fields in, and getMKOLUpdateElement copies them back into a new SDK object. Values are copied
 * field by field, while geoPt is shared by reference in both directions.
 */
package com.zenlanex.entity;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

public class UpdateElement  implements Serializable{
	public int cityID;
	public String cityName;
	public LatLng geoPt;
	public int level;
	public int ratio;
	public int serversize;
	public int size;
	public int status;
	public boolean update;

	
	/**
	 * Leaves every field at its default value: 0, null or false.
	 */
	public UpdateElement() {
		super();
	}
	public UpdateElement(MKOLUpdateElement element) {
		super();
		this.cityID = element.cityID;
		this.cityName = element.cityName;
		this.geoPt = element.geoPt;
		this.level = element.level;
		this.ratio = element.ratio;
		this.serversize = element.serversize;
		this.size = element.size;
		this.status = element.status;
		this.update = element.update;
	}
	/**
	 * A new field must be added both here and in the copying constructor, or the round trip drops
	 * it.
	 */
	public MKOLUpdateElement getMKOLUpdateElement() {
		MKOLUpdateElement element=new MKOLUpdateElement();
		element.cityID = cityID;
		element.cityName = cityName;
		element.geoPt = geoPt;
		element.level = level;
		element.ratio = ratio;
		element.serversize = serversize;
		element.size = size;
		element.status = status;
		element.update = update;
		return element;
	}

	
}
