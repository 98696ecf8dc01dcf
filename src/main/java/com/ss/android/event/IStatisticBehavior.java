/*
 * Declares what a page supplies for statistics: page id, sub tab, demand id, network wait state
 * and parameter maps.
 */
package com.ss.android.event;

import java.util.HashMap;

public interface IStatisticBehavior {
	public String getPageId();
	public String getSubTab();
	public String getDemandId();
	public boolean isWaitingForNetwork();
	public HashMap<String, String> generateExtraParams();
	public HashMap<String, String> generateCommonParams();
}
