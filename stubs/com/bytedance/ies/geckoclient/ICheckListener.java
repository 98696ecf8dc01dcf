// Outside SDK (the offline resource updater, served by no registry): told the result of a
// version check.
package com.bytedance.ies.geckoclient;

import com.bytedance.ies.geckoclient.model.UpdatePackage;

import java.util.List;

interface ICheckListener {
    void onCheckUpdateSuccess(List<UpdatePackage> updatePackageList);

    void onCheckUpdateFail(Exception e);
}
