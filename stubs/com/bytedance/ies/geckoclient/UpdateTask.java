// Outside SDK (the offline resource updater, served by no registry): applies one channel's full
// package: downloads the zip next to the channel's directory, unpacks it into <root>/<channel>/
// with the gecko_activate_done marker, and reports each step to the client. (Patch updates need
// the native bspatch library, which is not part of this program, so the full package is used.)
package com.bytedance.ies.geckoclient;

import com.bytedance.ies.geckoclient.model.GeckoPackage;
import com.bytedance.ies.geckoclient.model.UpdatePackage;
import com.bytedance.ies.geckoclient.network.Api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

final class UpdateTask extends BaseTask {
    private final GeckoPackage geckoPackage;
    private final String rootDir;
    private final IUpdateListener listener;

    UpdateTask(Api api, GeckoPackage geckoPackage, String rootDir, IUpdateListener listener) {
        super(api);
        this.geckoPackage = geckoPackage;
        this.rootDir = rootDir;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (geckoPackage == null || geckoPackage.getUpdatePackage() == null) {
            return;
        }
        UpdatePackage up = geckoPackage.getUpdatePackage();
        UpdatePackage.Package full = up.getFullPackage();
        File zip = new File(rootDir, up.getChannel() + ".zip");
        listener.onUpdatePackageStatus(false, GeckoClient.UPDATE_STATUS_DOWNLOAD, geckoPackage);
        try {
            if (!api().download(full.getUrl(), zip.getPath())) {
                throw new IOException("download failed");
            }
            listener.onUpdateStatusSuccess(false, GeckoClient.UPDATE_STATUS_DOWNLOAD, geckoPackage, up);
        } catch (Exception e) {
            zip.delete();
            listener.onUpdateStatusFail(false, GeckoClient.UPDATE_STATUS_DOWNLOAD, geckoPackage, up, e);
            return;
        }
        listener.onUpdatePackageStatus(false, GeckoClient.UPDATE_STATUS_ZIP, geckoPackage);
        File dir = new File(rootDir, up.getChannel());
        try {
            LocalInfoHelper.delete(dir);
            unzip(zip, dir);
            new File(dir, "gecko_activate_done").createNewFile();
            listener.onUpdateStatusSuccess(false, GeckoClient.UPDATE_STATUS_ZIP, geckoPackage, up);
        } catch (Exception e) {
            LocalInfoHelper.delete(dir);
            listener.onUpdateStatusFail(false, GeckoClient.UPDATE_STATUS_ZIP, geckoPackage, up, e);
            return;
        } finally {
            zip.delete();
        }
        listener.onUpdateDone(geckoPackage);
    }

    private static void unzip(File zip, File dir) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                if (!out.getCanonicalPath().startsWith(base)) {
                    throw new IOException("bad zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
