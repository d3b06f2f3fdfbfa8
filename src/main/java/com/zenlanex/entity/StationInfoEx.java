package com.zenlanex.entity;

/**
 * 带道路拥挤类型的站点信息（消息 9）。
 */
public class StationInfoEx extends StationInfo {
}
