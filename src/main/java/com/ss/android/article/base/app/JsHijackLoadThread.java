/*
 * Reads a JavaScript file from disk on a RequestThread and publishes its text into a shared
 * HijackJsConfig. run reads the whole file at jsPath. Under a lock it stores the text in
 * config.hijackPath and copies config.savedZipMd5 into config.hijackMd5, so the two fields change
 * as a pair. config.loading is cleared last whatever happens, which lets a later load start.
 */
package com.ss.android.article.base.app;

import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.bytedance.frameworks.baselib.network.dispatcher.RequestThread;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.helper.StreamUtils;

import java.io.File;
import java.io.FileNotFoundException;

final class JsHijackLoadThread extends RequestThread {
	JsHijackLoadThread(JsConfigHelper.HijackJsConfig config, String name, IRequest.Priority priority, String jsPath) {
		super(name, priority);
		this.config = config;
		this.jsPath = jsPath;
	}

	public final void run() {
		super.run();
		try {
			if (Logger.debug()) {
				Logger.d("hijack", "LoadHijackJsThread start");
			}
			File localFile = new File(jsPath);
			if (localFile.exists() && (localFile.isFile())) {
				byte[] byteArray = StreamUtils.readBytes(StreamUtils.openInputStream(localFile));
				// The bytes are decoded with the platform default charset.
				String content = new String(byteArray);
				synchronized (this) {
					config.hijackPath = content;
					config.hijackMd5 = config.savedZipMd5;
				}
			} else {
				// A missing path or a directory goes through the same catch as read errors and
				// leaves the config untouched.
				throw new FileNotFoundException(localFile.getAbsolutePath());
			}

		} catch (Throwable localThrowable) {
			ThrowableExtension.printStackTrace(localThrowable);
		}
		// Runs after both success and failure, so the loading flag never stays set.
		config.loading.getAndSet(false);
	}

	final JsConfigHelper.HijackJsConfig config;
	final String jsPath;
}
