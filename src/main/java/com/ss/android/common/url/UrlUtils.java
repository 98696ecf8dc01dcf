/*
 * Builds full URLs by prefixing a path with one of several fixed hosts, over http or https; no
 * separator is added, so paths start with a slash. The three location constants are built once, at
 * class load.
 */
package com.ss.android.common.url;

public final class UrlUtils {
	public static final String LOCATION_LOIN_URL = ibUrl("/location/suloin/");
	public static final String LOCATION_SUUSCI_URL = ibUrl("/location/suusci/");
	public static final String LOCATION_CANCEL_URL = ibUrl("/location/cancel/");

	public static String ibUrl(String path) {
		return "http://ib.service.example" + path;
	}

	public static String securityUrl(String path) {
		return "https://security.service.example" + path;
	}

	public static String isubUrl(String path) {
		return "http://isub.service.example" + path;
	}

	public static String ichannelUrl(String path) {
		return "http://ichannel.service.example" + path;
	}

	public static String httpsIbUrl(String path) {
		return "https://ib.service.example" + path;
	}
}
