// Outside SDK (the offline resource updater, served by no registry): its IGeckoListener, the
// app's listener of the client, called on the main thread.
package com.bytedance.ies.geckoclient;

import com.bytedance.ies.geckoclient.model.GeckoPackage;

import java.util.List;

public interface IGeckoListener {
    void onLocalInfoUpdate(List<GeckoPackage> packages);

    void onCheckServerVersionSuccess();

    void onCheckServerVersionFail(Exception e);

    void onDownloadPackageSuccess(int id, GeckoPackage geckoPackage);

    void onDownloadPackageFail(int id, GeckoPackage geckoPackage, Exception e);

    void onActivatePackageSuccess(int id, GeckoPackage geckoPackage);

    void onActivatePackageFail(int id, GeckoPackage geckoPackage, Exception e);
}
