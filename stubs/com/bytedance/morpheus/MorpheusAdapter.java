// Outside SDK (the plug-in download and install service, served by no registry): its MorpheusAdapter, what the host gives the
// service: the application, and a way to POST to the plug-in server.
package com.bytedance.morpheus;

import android.app.Application;

public interface MorpheusAdapter {
    Application getApplication();

    String executePost(String url, byte[] body, String contentType) throws Exception;
}
