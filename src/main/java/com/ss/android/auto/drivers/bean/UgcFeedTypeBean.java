/*
 * Holds a feed tab's page id, unique id and name, and folds them into a long data-type value with
 * getDataType.
 */
package com.ss.android.auto.drivers.bean;

public class UgcFeedTypeBean {
    public int pageId;
    public String uniqueId;
    public String tabName;

    public UgcFeedTypeBean(int pageId, String uniqueId, String tabName) {
        this.pageId = pageId;
        this.uniqueId = uniqueId;
        this.tabName = tabName;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Example: with uniqueId and tabName null and pageId 3, result goes 0, then 7*0+0=0, then
     * 7*0+3=3, and returns 3.
     */
    public long getDataType() {
        final long prime = 7L;
        long result = (uniqueId == null) ? 0L : uniqueId.hashCode();
        result = prime * result + ((tabName == null) ? 0 : tabName.hashCode());
        result = prime * result + pageId;
        return Math.abs(result);
    }
}
