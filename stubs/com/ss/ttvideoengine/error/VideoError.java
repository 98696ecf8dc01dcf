/* Stand-in for the video engine (a device/renderer): keeps states, callbacks and sizes so the players run, and plays nothing. */
package com.ss.ttvideoengine.error;

import java.util.HashMap;
import java.util.Map;

/**
 * An engine error with its domain, code and internal code.
 */
public class VideoError {
    public String domain = "";
    public int code;
    public int internalCode;
    public String description;

    public VideoError(String domain, int code, String description) {
        this.domain = domain;
        this.code = code;
        this.internalCode = code;
        this.description = description;
    }

    /**
     * Errors from the players are type 1, all others 0.
     */
    public int getType() {
        return "kTTVideoErrorDomainVideoOwnPlayer".equals(domain) || "kTTVideoErrorDomainVideoOSPlayer".equals(domain) ? 1 : 0;
    }

    public Map toMap() {
        Map map = new HashMap();
        map.put("domain", domain);
        map.put("code", code);
        map.put("internalCode", internalCode);
        map.put("description", description);
        return map;
    }
}
