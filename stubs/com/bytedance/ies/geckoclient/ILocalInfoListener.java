// Outside SDK (the offline resource updater, served by no registry): told when the local package
// records are loaded.
package com.bytedance.ies.geckoclient;

interface ILocalInfoListener {
    void onLocalInfoUpdate();
}
