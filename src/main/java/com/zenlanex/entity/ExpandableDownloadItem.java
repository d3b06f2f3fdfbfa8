/*
 * Holds the groups behind an expandable offline-map list. The inherited parentNames keeps the
 * group order, and childNames maps each group name to its children. Download groups hold Data
 * wrappers around MKOLUpdateElement: the constructor fills them, and addDownloading,
 * setChildStatus and removeChild keep them current. The city list holds City objects that
 * buildCityList builds from string-keyed maps. addParentChild creates a group with its first
 * child, and removeChild and setChildStatus drop a group when they take out its last child.
 */
package com.zenlanex.entity;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.entity.ExpandableListMeta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 可伸缩的列表类，支持动态加入，去除，动态改变孩子类的属性
 */
public class ExpandableDownloadItem extends ExpandableListMeta {
	private static final String TAG = ExpandableDownloadItem.class
			.getSimpleName();
	// 下载中
	public static String DOWNLOADING = "downloading";
	// 下载完成
	public static String FINISH = "finishDownload";

	// 热门城市
	public static String HOTCITY = "HotCity";
	// 全国城市
	public static String ALLCITY = "AllCity";

	public ExpandableDownloadItem() {

	}

	/**
	 * Walks states from last to first, and each map key becomes a group name. Example: states
	 * [{downloading: a}, {finishDownload: b}] first gives parentNames [finishDownload,
	 * downloading], and the check below turns that into [downloading, finishDownload]. Within one
	 * map, keys follow that map's own iteration order.
	 */
	public ExpandableDownloadItem(List<Map<String, MKOLUpdateElement>> states) {
		MKOLUpdateElement e;
		for (int i = states.size() - 1; i >= 0; i--) {
			Map<String, MKOLUpdateElement> item = states.get(i);

			Set<String> cities = item.keySet();

			for (String city : cities) {
				e = item.get(city);
				addParentChild(city, this.new Data(e));
			}
		}

		// Only the first slot is checked: a FINISH group at the front moves to the end, and one
		// anywhere else stays where it is.
		if (parentNames.size() > 0) {
			String firstCity = parentNames.get(0);
			if (firstCity.equals(FINISH)) {
				parentNames.add(firstCity);
				parentNames.remove(0);
			}
		}
	}

	/**
	 * The cityID is not compared with existing entries, so calling this twice for one city lists
	 * the city twice.
	 */
	public void addDownloading(UpdateElement element) {
		addParentChild(DOWNLOADING, this.new Data(element.getMKOLUpdateElement()));
	}

	// 给每一个父类添加孩子
	@Override
	public void addParentChild(String parentName, Object childName) {
		// contains uses equals, which neither Data nor City overrides, so only the very same
		// instance is skipped; a new wrapper for a city already listed is added again.
		if (parentNames.contains(parentName)) {
			if (!childNames.get(parentName).contains(childName)) {
				childNames.get(parentName).add(childName);
			}
		} else {
			// A new group is appended to parentNames, which fixes its index for the ID-based
			// getters.
			parentNames.add(parentName);
			ArrayList<Object> childs = new ArrayList<Object>();
			childs.add(childName);
			childNames.put(parentName, childs);
		}
	}
	
	/**
	 * listMap每个map中类似(groupName，热门) (cityName，北京市)
	 * (cityId，调用百度地图api返回的id) (packageSize，该城市包大小)
	 * (status，下载状态) (statusImg，对应的图片)
	 * (cityType，调用百度地图api返回的type，下载需要)
	 */
	public void buildCityList(ArrayList<Map<String, Object>> listMap) {
		// Reversed walk, as in the constructor; every map must have a groupName, or toString
		// throws NullPointerException.
		for (int i = listMap.size() -1; i >= 0; i--) {
			Map<String, Object> item = listMap.get(i);
			addParentChild(item.get("groupName").toString(), this.new City(
					item));
		}
		
		// An ALLCITY group that landed first is moved behind the other groups.
		if (parentNames.size() > 0) {
			String firstCity = parentNames.get(0);
			if (firstCity.equals(ALLCITY)) {
				parentNames.add(firstCity);
				parentNames.remove(0);
			}
		}
	}

	public void removeChild(UpdateElement element) {
		// Every child in every group must be a Data, or the cast throws ClassCastException. The
		// first cityID match in childNames' iteration order wins, so if a city sits in two groups,
		// which copy is removed is not fixed.
		Set<Entry<String, ArrayList<Object>>> set = childNames.entrySet();

		boolean found = false;
		String name = "";
		int index = -1;
		for (Entry<String, ArrayList<Object>> info : set) {
			ArrayList<Object> listData = info.getValue();
			for (int i = 0; i < listData.size(); i++) {
				Data data = (Data) listData.get(i);
				if (data.updateElement.cityID == element.cityID) {
					index = i;
					found = true;
					break;
				}
			}

			if (found) {
				found = false;
				name = info.getKey();
				break;
			}
		}

		// index stays -1 when no city matches, and then nothing changes. An emptied group leaves
		// both childNames and parentNames, so the two stay in step.
		if (index != -1) {
			childNames.get(name).remove(index);
			if (childNames.get(name).size() == 0) {
				childNames.remove(name);
				parentNames.remove(name);
			} 
		}
	}
	
	/**
	 * Updates a download's entry. At ratio 100 a downloading entry moves to FINISH; otherwise the
	 * element is replaced where it sits. A city not yet listed is added to FINISH or DOWNLOADING
	 * according to its ratio.
	 */
	public void setChildStatus(UpdateElement element) {
		// FINISH is moved to the end first; a FINISH group created further down by addParentChild
		// also lands at the end.
		if (parentNames.size() > 0) {
			String firstCity = parentNames.get(0);
			if (firstCity.equals(FINISH)) {
				parentNames.add(firstCity);
				parentNames.remove(0);
			}
		}
		
		Set<Entry<String, ArrayList<Object>>> set = childNames.entrySet();

		Data data = null;
		boolean found = false;
		String name = "";
		int index = -1;
		// Same search as in removeChild; when a match is found, data is that child and name is its
		// group.
		for (Entry<String, ArrayList<Object>> info : set) {
			ArrayList<Object> listData = info.getValue();
			for (int i = 0; i < listData.size(); i++) {
				data = (Data) listData.get(i);
				if (data.updateElement.cityID == element.cityID) {
					index = i;
					found = true;
					break;
				}
			}

			if (found) {
				found = false;
				name = info.getKey();
				break;
			}
		}

		if (index != -1) {
			// Ratio 100 means the download is complete. A downloading entry is removed, and a fresh
			// Data is added to FINISH; a finished entry is replaced where it sits.
			if (element.ratio == 100 && name.equals(DOWNLOADING)) {
				// Example: a cityID 7 entry at ratio 100 in downloading [x, 7] is removed,
				// downloading keeps x, and a new Data for 7 is appended to FINISH with isExpanded
				// false.
				childNames.get(name).remove(index);
				if (name.equals(DOWNLOADING)) {
					if (childNames.get(DOWNLOADING).size() == 0) {
						parentNames.remove(name);
						childNames.remove(name);
					}

					// FINISH may not exist yet, so it is checked for null; addParentChild then
					// creates it at the end of parentNames.
					if (childNames.get(FINISH) != null) {
						childNames.get(FINISH).add(
								this.new Data(element.getMKOLUpdateElement()));
					} else {
						addParentChild(FINISH,
								this.new Data(element.getMKOLUpdateElement()));
					}

				} else {
					if (childNames.get(FINISH).size() == 0) {
						parentNames.remove(name);
						childNames.remove(name);
					}

					if (childNames.get(DOWNLOADING) != null) {
						childNames.get(DOWNLOADING).add(
								this.new Data(element.getMKOLUpdateElement()));
					} else {
						addParentChild(DOWNLOADING,
								this.new Data(element.getMKOLUpdateElement()));
					}
				}
			} else {
				// For a ratio below 100, or an entry already outside downloading, the existing
				// Data takes the new element in place and keeps its isExpanded flag and its
				// position.
				data.updateElement = element.getMKOLUpdateElement();
				childNames.get(name).set(index, data);
			}
		} else {
			// For a city not listed yet, get returns null for a missing group, add then throws
			// NullPointerException, and the catch creates the group through addParentChild.
			if (element.ratio == 100) {
				try {
					childNames.get(FINISH).add(
							this.new Data(element.getMKOLUpdateElement()));
				} catch (Exception e) {
					addParentChild(FINISH,
							this.new Data(element.getMKOLUpdateElement()));
				}
			} else {
				try {
					childNames.get(DOWNLOADING).add(
							this.new Data(element.getMKOLUpdateElement()));
				} catch (Exception e) {
					addParentChild(DOWNLOADING,
							this.new Data(element.getMKOLUpdateElement()));
				}
			}
		}
	}

	/**
	 * The overrides from here to toString only delegate to ExpandableListMeta.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public boolean equals(Object o) {
		return super.equals(o);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	@Override
	public Object getChildNameByID(int parentID, int childID) {
		return super.getChildNameByID(parentID, childID);
	}

	@Override
	public HashMap<String, ArrayList<Object>> getChildNames() {
		return super.getChildNames();
	}

	@Override
	public int getChildNamesSizeByParentID(int parentID) {
		return super.getChildNamesSizeByParentID(parentID);
	}

	@Override
	public ArrayList<Object> getChildsByID(int parentID) {
		return super.getChildsByID(parentID);
	}

	@Override
	public ArrayList<Object> getParentChilds(String parentName) {
		return super.getParentChilds(parentName);
	}

	@Override
	public String getParentNameByID(int parentID) {
		return super.getParentNameByID(parentID);
	}

	@Override
	public ArrayList<String> getParentNames() {
		return super.getParentNames();
	}

	@Override
	public int getParentNamesSize() {
		return super.getParentNamesSize();
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public void removeChildByID(int parentID, int childID) {
		super.removeChildByID(parentID, childID);
	}

	@Override
	public void setChildNames(HashMap<String, ArrayList<Object>> childNames) {
		super.setChildNames(childNames);
	}

	@Override
	public void setParentNames(ArrayList<String> parentNames) {
		super.setParentNames(parentNames);
	}

	@Override
	public String toString() {
		return super.toString();
	}

	/**
	 * Download child. As a non-static inner class, each Data is tied to the ExpandableDownloadItem
	 * that created it.
	 */
	public class Data {
		public MKOLUpdateElement updateElement;
		public Boolean isExpanded;

		public Data(MKOLUpdateElement e) {
			this.updateElement = e;
			isExpanded = false;
		}

		@Override
		public String toString() {
			// updateElement must be non-null, or toString throws.
			return String.format("Data [e=%s, isExpanded=%s]",
					updateElement.toString(), isExpanded);
		}
	}

	/**
	 * City-list child built from one buildCityList map.
	 */
	public class City {
		public String groupName;
		public String cityId; // 调用百度地图api返回的id
		public String cityName; // 城市名
		public String packageSize; // 该城市包大小
		public String status; // 下载状态
		public int statusImg; // 状态对应的图片
		public int cityType; // 调用百度地图api返回的type
		
		/**
		 * Raw Map: a missing key or null value throws NullPointerException, and statusImg and
		 * cityType must be stored as Integer, or the cast throws ClassCastException.
		 */
		public City(Map childInfo) {
			this.groupName = childInfo.get("groupName").toString();
			this.cityId = childInfo.get("cityId").toString();
			this.cityName = childInfo.get("cityName").toString();
			this.packageSize = childInfo.get("packageSize").toString();
			this.status = childInfo.get("status").toString();
			this.statusImg = (Integer) childInfo.get("statusImg");
			this.cityType = (Integer) childInfo.get("cityType");
		}
		
		@Override
		public String toString() {
			return String
					.format("City [groupName=%s, cityName=%s, cityId=%s, packageSize=%s, status=%s, cityType=%s, statusImg=%s]",
							groupName, cityName, cityId, packageSize,
							status, cityType, statusImg);
		}
	}
}
