// Outside SDK (the offline resource updater's models, served by no registry): its UpdatePackage, what the update
// server offers for one channel: the full package, a patch against the local version, and the
// strategy for a failed update.
package com.bytedance.ies.geckoclient.model;

import com.google.gson.annotations.SerializedName;

public class UpdatePackage {
    @SerializedName("channel")
    private String channel;
    @SerializedName("version")
    private int version;
    @SerializedName("package")
    private Package fullPackage;
    @SerializedName("patch")
    private Package patch;
    @SerializedName("strategy")
    private Strategy strategy;

    public static class Package {
        @SerializedName("id")
        private int id;
        @SerializedName("url")
        private String url;
        @SerializedName("md5")
        private String md5;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getMd5() {
            return md5;
        }
    }

    public static class Strategy {
        @SerializedName("del_if_download_failed")
        private boolean deleteIfFail;

        public boolean isDeleteIfFail() {
            return deleteIfFail;
        }
    }

    public String getChannel() {
        return channel;
    }

    public int getVersion() {
        return version;
    }

    public Package getFullPackage() {
        return fullPackage;
    }

    public Package getPatch() {
        return patch;
    }

    public Strategy getStrategy() {
        return strategy != null ? strategy : new Strategy();
    }
}
