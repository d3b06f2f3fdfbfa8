/*
 * Serializable holder of two public strings, roteplan and plandetail, filled by the constructor or
 * directly.
 */
package com.zenlanex.entity;

import java.io.Serializable;

public class ChangeList implements Serializable{
	
	public ChangeList(){		
	}
	
	public ChangeList(String roteplan, String plandetail) {
		super();
		this.roteplan = roteplan;
		this.plandetail = plandetail;
	}
	public String roteplan;
	public String plandetail;
	
}
