/*
 * Orders dot-separated version strings by numeric ordinal, padding the shorter with zero ordinals
 * so "1.2" and "1.2.0" compare as 0, while equals and hashCode go by the raw string.
 */
package com.util;

public class Version implements Comparable<Object> {

	String versionNum;
	
	public Version(String versionNum){this.versionNum = versionNum;}
	
	@Override
	public int compareTo(Object another) {
		
		int result = 0;
		// Equal strings return 0 without parsing; a non-Version argument fails the cast below.
		if(!this.equals(another)) {
			
			Version another_sv = (Version)another;
			
			String[] vals1 = this.versionNum.split("\\.");
			String[] vals2 = another_sv.versionNum.split("\\.");
			
			int i = 0;
			// pad the shorter version with "0" ordinals so both have the same length
			int vals1length = vals1.length;
			int vals2length = vals2.length;
			int diff = vals1length - vals2length;
			// Example: "1.2.3" vs "1.2" gives diff 1, so vals2 becomes {"1","2","0"}; when diff is
			// 0 the else branch copies vals1 unchanged.
			if(diff > 0) {
				String[] padded = new String[vals2length + diff];
				for(int idx = 0; idx < padded.length; idx++) {
					if(idx < vals2length) {
						padded[idx] = vals2[idx];
					} else {
						padded[idx] = "0";
					}
				}
				vals2 = padded;
			} else {
				String[] padded = new String[vals1length + Math.abs(diff)];
				for(int idx = 0; idx < padded.length; idx++) {
					if(idx < vals1length) {
						padded[idx] = vals1[idx];
					} else {
						padded[idx] = "0";
					}
				}
				vals1 = padded;
			}
		
			// set index to first non-equal ordinal
			while(i<vals1.length && i<vals2.length && vals1[i].equals(vals2[i])) {
				i++;
			}
		
			// compare first non-equal ordinal number
			if(i<vals1.length && i<vals2.length) {
				// For "1.10" vs "1.9" this gives 10 - 9 = 1; a non-numeric ordinal makes parseInt
				// throw NumberFormatException.
				result = Integer.parseInt(vals1[i]) - Integer.parseInt(vals2[i]);
			} 
		}
		return result;
	}

	@Override
	public boolean equals(Object o) {
		
		boolean result = true;
		
		if(this != o) {
			
			if(o == null) {
				result = false;
			} else if(this.getClass() != o.getClass()) {
				result = false;
			} else {
				
				Version v = (Version) o;
				if(this.versionNum == null) {
					if(v.versionNum != null) {
						result = false;
					}		
				} else if (!this.versionNum.equals(v.versionNum)) {
					result = false;
				}
			}
		}
		return result;
	}
	
	@Override
	public int hashCode() {
		int hashCode = this.versionNum == null ? 0 : this.versionNum.hashCode();
		return hashCode + 31;
	}
}
