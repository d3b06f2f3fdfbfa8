/*
 * Holds a transit company's registration and service profile as fifteen strings, tied to a company
 * code, a city code and a position index. The single constructor fills every field. Getters and
 * setters read and write each one, and toString prints them all in a bracketed list.
 */
package com.zenlanex.entity;

import java.io.Serializable;

public class Enterprise implements Serializable{
	/**
	 * The only constructor, so every field is supplied at creation. The first three arguments are
	 * the company, city and position codes. All fifteen are Strings assigned by position, so
	 * swapped arguments compile without error.
	 */
	public Enterprise(String eId, String cId, String index, String enptName,
			String enptOrgCode, String enptAddress, String enptType,
			String enptRegCapital, String enptStaffNum, String enptRouteNum,
			String enptLegalRepitation, String enptPhoneNum,
			String enptQualification, String enptISO, String enptServiceLevel) {
		super();
		this.eId = eId;
		this.cId = cId;
		this.index = index;
		this.enptName = enptName;
		this.enptOrgCode = enptOrgCode;
		this.enptAddress = enptAddress;
		this.enptType = enptType;
		this.enptRegCapital = enptRegCapital;
		this.enptStaffNum = enptStaffNum;
		this.enptRouteNum = enptRouteNum;
		this.enptLegalRepitation = enptLegalRepitation;
		this.enptPhoneNum = enptPhoneNum;
		this.enptQualification = enptQualification;
		this.enptISO = enptISO;
		this.enptServiceLevel = enptServiceLevel;
	}
	public String getEnptAddress() {
		return enptAddress;
	}
	public String getEnptISO() {
		return enptISO;
	}
	public String getEnptLegalRepitation() {
		return enptLegalRepitation;
	}
	public String getEnptName() {
		return enptName;
	}
	public String getEnptOrgCode() {
		return enptOrgCode;
	}
	public String getEnptPhoneNum() {
		return enptPhoneNum;
	}
	public String getEnptQualification() {
		return enptQualification;
	}
	public String getEnptRegCapital() {
		return enptRegCapital;
	}
	public String getEnptRouteNum() {
		return enptRouteNum;
	}
	public String getEnptServiceLevel() {
		return enptServiceLevel;
	}
	public String getEnptStaffNum() {
		return enptStaffNum;
	}
	public String getEnptType() {
		return enptType;
	}
	/**
	 * Returned as text, so numeric use needs parsing, and a string comparison puts "10" before
	 * "9".
	 */
	public String getIndex() {
		return index;
	}
	/**
	 * Getter names keep the field's casing, as in getcId and geteId.
	 */
	public String getcId() {
		return cId;
	}
	public String geteId() {
		return eId;
	}
	/**
	 * Setters assign without checks, so null or empty values are stored as given.
	 */
	public void setEnptAddress(String enptAddress) {
		this.enptAddress = enptAddress;
	}	
	public void setEnptISO(String enptISO) {
		this.enptISO = enptISO;
	}
	public void setEnptLegalRepitation(String enptLegalRepitation) {
		this.enptLegalRepitation = enptLegalRepitation;
	}
	public void setEnptName(String enptName) {
		this.enptName = enptName;
	}
	public void setEnptOrgCode(String enptOrgCode) {
		this.enptOrgCode = enptOrgCode;
	}
	public void setEnptPhoneNum(String enptPhoneNum) {
		this.enptPhoneNum = enptPhoneNum;
	}
	public void setEnptQualification(String enptQualification) {
		this.enptQualification = enptQualification;
	}
	public void setEnptRegCapital(String enptRegCapital) {
		this.enptRegCapital = enptRegCapital;
	}
	public void setEnptRouteNum(String enptRouteNum) {
		this.enptRouteNum = enptRouteNum;
	}
	public void setEnptServiceLevel(String enptServiceLevel) {
		this.enptServiceLevel = enptServiceLevel;
	}
	public void setEnptStaffNum(String enptStaffNum) {
		this.enptStaffNum = enptStaffNum;
	}
	public void setEnptType(String enptType) {
		this.enptType = enptType;
	}
	public void setIndex(String index) {
		this.index = index;
	}
	public void setcId(String cId) {
		this.cId = cId;
	}
	public void seteId(String eId) {
		this.eId = eId;
	}
	
	/**
	 * Prints all fifteen fields in declaration order; null fields appear as "null", so no field
	 * needs to be set first.
	 */
	public String toString() {
		return "Enterprise [eId=" + eId + ", cId=" + cId + ", index=" + index
				+ ", enptName=" + enptName + ", enptOrgCode=" + enptOrgCode
				+ ", enptAddress=" + enptAddress + ", enptType=" + enptType
				+ ", enptRegCapital=" + enptRegCapital + ", enptStaffNum="
				+ enptStaffNum + ", enptRouteNum=" + enptRouteNum
				+ ", enptLegalRepitation=" + enptLegalRepitation
				+ ", enptPhoneNum=" + enptPhoneNum + ", enptQualification="
				+ enptQualification + ", enptISO=" + enptISO
				+ ", enptServiceLevel=" + enptServiceLevel + "]";
	}
	/**
	 * Package-private, so other classes in com.zenlanex.entity can read and write these fields
	 * without the accessors.
	 */
	String eId;	//公司编号
	String cId;	//城市编号
	String index;//位置
	String enptName; //公司名称
	String enptOrgCode;//组织机构代码
	String enptAddress;//公司地址
	String enptType;//所有制类型
	String enptRegCapital;//注册资金
	String enptStaffNum;//员工总数
	String enptRouteNum;//线路总数
	String enptLegalRepitation;//法定代表人
	String enptPhoneNum;//客服电话
	String enptQualification;//运输合格证情况
	String enptISO;//公交行业贯标ISO9001许可证情况
	String enptServiceLevel;//服务承诺
	
}
