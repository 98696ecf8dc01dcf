// Outside SDK (the offline resource updater's models, served by no registry): its GeckoPackage, one channel of offline
// resources the client keeps: the update being applied, the error of the last step, and whether
// its local info is stored.
package com.bytedance.ies.geckoclient.model;

public class GeckoPackage {
    private final String channel;
    private UpdatePackage updatePackage;
    private Exception e;
    private boolean localInfoStored;

    public GeckoPackage(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public UpdatePackage getUpdatePackage() {
        return updatePackage;
    }

    public void setUpdatePackage(UpdatePackage updatePackage) {
        this.updatePackage = updatePackage;
    }

    public Exception getE() {
        return e;
    }

    public void setE(Exception e) {
        this.e = e;
    }

    public boolean isLocalInfoStored() {
        return localInfoStored;
    }

    public void setLocalInfoStored(boolean localInfoStored) {
        this.localInfoStored = localInfoStored;
    }
}
