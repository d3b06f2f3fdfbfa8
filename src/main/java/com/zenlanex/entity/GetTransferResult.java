/*
 * Serializable result of a transfer query: a status string, a minTranTrip string and three public
 * TransferResult lists.
 */
package com.zenlanex.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class GetTransferResult implements Serializable{
	
	public String status;
	public String minTranTrip;
	public ArrayList<TransferResult> table0;
	public ArrayList<TransferResult> table1;
	public ArrayList<TransferResult> table2;
}
