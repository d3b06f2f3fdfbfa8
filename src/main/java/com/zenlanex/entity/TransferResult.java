/*
 * Serializable record of one transfer route. It holds start and end stops, two transfer stop slots
 * and three line slots with per-line stop counts, all as public strings.
 */
package com.zenlanex.entity;

import java.io.Serializable;

public class TransferResult implements Serializable{
	public String lineNames1;
	public String lineNames2;
	public String lineNames3;
	public String TransStopId1;
	public String TransStopId2;
	public String startStopId;
	public String endStopId;
	public String TotalStopCount;
	public String TransStopName1;
	public String TransStopName2;
	public String startStopName;
	public String endStopName;
	public boolean isOpen;
	
	public TransferResult(){
		// Every new result starts with isOpen set to true.
		isOpen=true;
	}
	public String stopCount1;
	public String stopCount2;
	public String stopCount3;
	public String lineIds1;
	public String lineIds2;
	public String lineIds3;
}
