// Stand-in for the Baidu search SDK's city entry of an ambiguous-keyword answer.
package com.baidu.mapapi.search.core;

public class CityInfo {
    public String city;
}
