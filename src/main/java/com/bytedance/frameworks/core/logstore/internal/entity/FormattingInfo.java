package com.bytedance.frameworks.core.logstore.internal.entity;

/**
 * FormattingInfo instances contain the information obtained when parsing
 * formatting modifiers in conversion modifiers.
 * 
 */
public class FormattingInfo {
	/**
	 * -1 means no minimum width and MAX_VALUE no maximum; reset restores both for reuse.
	 */
	public int min = -1;
	public int max = Integer.MAX_VALUE;
	public boolean leftAlign = false;
	
	public void reset() {
		min = -1;
		max = Integer.MAX_VALUE;
		leftAlign = false;
	}

}
