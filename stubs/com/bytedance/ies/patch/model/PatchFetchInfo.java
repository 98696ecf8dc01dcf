// Outside SDK (the hot patch client's models, served by no registry): its PatchFetchInfo, one patch
// to fetch: name, URL and MD5. toString() gives "name|url|md5", which the one-string constructor
// reads back.
package com.bytedance.ies.patch.model;

public class PatchFetchInfo {
    private static final String SEPARATOR = "|";

    private final String name;
    private final String url;
    private final String md5;

    public PatchFetchInfo(String name, String url, String md5) {
        this.name = name;
        this.url = url;
        this.md5 = md5;
    }

    public PatchFetchInfo(String serialized) {
        String[] parts = serialized != null ? serialized.split("\\|", -1) : new String[0];
        this.name = parts.length > 0 ? parts[0] : "";
        this.url = parts.length > 1 ? parts[1] : "";
        this.md5 = parts.length > 2 ? parts[2] : "";
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    @Override
    public String toString() {
        return name + SEPARATOR + url + SEPARATOR + md5;
    }
}
