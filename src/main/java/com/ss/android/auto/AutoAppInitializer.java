/*
 * Runs app start-up work. onCreate creates the disposable container, starts a DeferredOuterTask
 * that is handed this instance, and prepares detail pages through the release callback when
 * article detail preload is on. runDeferredInit does the heavier work. It subscribes to the search
 * suggestion, phone bind and community guide requests, waits for a device id before starting the
 * questionnaire, warms several managers, and downloads configured preload files whose local copy
 * is absent or has a different MD5. Every Rx subscription goes into the shared disposables, which
 * onDestroy clears, so onCreate must run before runDeferredInit.
 */
package com.ss.android.auto;

import android.text.TextUtils;

import com.bytedance.article.common.lifecycle.AppLifecycleCallback;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.IAccountApi;
import com.ss.android.account.SpipeData;
import com.ss.android.ad.spreadcache.AutoRefreshSpreadManager;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.guide.QuestionnaireFetcher;
import com.ss.android.article.base.feature.operation.OperationManager;
import com.ss.android.article.base.feature.splash.SplashAdManager;
import com.ss.android.auto.feedback.FeedbackPrompter;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.device.listener.DeviceConfigListener;
import com.ss.android.device.register.DeviceRegister;
import com.ss.android.deviceregister.TeaAgent;
import com.ss.android.download.FileDownloader;
import com.ss.android.download.FileDownloadListener;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.newmedia.download.DownloadConfigManager;
import com.ss.android.newmedia.message.MessageConfig;
import com.ss.android.newmedia.redbadge.RedBadgeManager;
import com.ss.android.retrofit.ICommunityGuideServices;
import com.ss.android.retrofit.ISearchServices;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.rx.RxSchedulers;
import com.ss.android.utils.BadgeSupportUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化相关逻辑
 */

final class AutoAppInitializer implements AppLifecycleCallback {

  /**
   * Created in onCreate and holding every subscription made in runDeferredInit; it stays null
   * until onCreate runs.
   */
  CompositeDisposable disposables;

  @Override
  public final void onCreate() {
    // Must be assigned before the deferred task starts, because runDeferredInit adds to it without
    // a null check.
    disposables = new CompositeDisposable();
    new DeferredOuterTask(this).start();
    if (AppData.getInstance().isEnableArticleDetailPreload()) {
      GlobalCardModuleCallbacks.getReleaseCallback().onRelease();
    }
  }


  @Override
  public final void onDestroy() {
    // The null check covers onDestroy arriving without a prior onCreate. clear() disposes the
    // subscriptions but leaves the container usable.
    if (disposables != null) {
      disposables.clear();
    }
  }

  /**
   * Feeds the file through an MD5 digest in 1024-byte chunks and returns the lowercase hex text.
   * It returns null when the file cannot be opened or read, or when MD5 is unavailable; null never
   * equals a configured hash, so such a file is downloaded again.
   */
  private static String computeFileMd5(String filePath) {
    InputStream in = null;
    String retValue = null;
    try {
      in = new FileInputStream(filePath);
      byte[] buffer = new byte[1024];
      int numRead = 0;
      MessageDigest md5 = MessageDigest.getInstance("MD5");
      // read returns -1 only at end of stream; a read that yields no bytes adds nothing to the
      // digest and the loop continues.
      while (numRead != -1) {
        numRead = in.read(buffer);
        if (numRead > 0) {
          md5.update(buffer, 0, numRead);
        }
      }
      byte[] bytes = md5.digest();
      retValue = toHexString(bytes);
    } catch (Exception e) {
      retValue = null;
    } finally {
      // The stream is closed on success and on failure alike; an error while closing is ignored
      // and leaves the result unchanged.
      if (in != null) {
        try {
          in.close();
        } catch (Exception e) {
        }
      }
    }
    return retValue;
  }

  /**
   * Registered with DeviceRegister in runDeferredInit when no device id is known yet.
   */
  DeviceConfigListener deviceIdListener = new ResultListener(this);

  /**
   * Passed to each preload download that runDeferredInit starts.
   */
  FileDownloadListener downloadListener = new DownloadListenerAdapter(this);

  /**
   * Each byte is masked to 0..255, raised into 256..511 and printed in base 16 with the leading
   * digit dropped, so every byte gives exactly two digits. For example, 0x0A gives 266, then
   * "10a", then "0a". A 16-byte digest yields 32 characters.
   */
  private static String toHexString(byte[] bytes) {
    String md5str = "";
    int v = 0;
    for (int i = 0; i < bytes.length; ++i) {
      v = bytes[i] & 0xFF;
      md5str += Integer.toString(v + 0x100, 16).substring(1);
    }
    return md5str.toLowerCase();
  }

  /**
   * Set once the community guide request is subscribed, so repeated runDeferredInit calls on this
   * instance request it only once.
   */
  boolean guideLoaded;

  /**
   * Resolves both the directory and the joined path to canonical form, and accepts the name only
   * if the result lies under the directory. A name such as "../x" gives false, and an IOException
   * during resolution also gives false. A separator is appended to the base so that "/a/b" does
   * not accept "/a/bc".
   */
  private static boolean isInsideDir(File dir, String fileName) {
    try {
      String base = dir.getCanonicalPath();
      String target = new File(dir, fileName).getCanonicalPath();
      return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * Any exception from the existence check, such as a SecurityException, is treated as the file
   * being absent.
   */
  static boolean fileExists(String file) {
    boolean exist;
    try {
      exist = new File(file).exists();
    } catch (Exception e) {
      return false;
    }
    return exist;
  }

  /**
   * 延迟执行的初始化任务
   */
  static void runDeferredInit(AutoAppInitializer initializer) {
    // Suggestions are observed on the main thread and handled by SearchHistorySaver or
    // SearchFailureNotifier. The subscription is kept in disposables so onDestroy can cancel it.
    initializer.disposables.add(RetrofitFactory.createSsService(ISearchServices.class).getSuggestList()
        .compose(RxSchedulers.mainThread()).subscribe(SearchHistorySaver.INSTANCE, SearchFailureNotifier.INSTANCE));
    QuestionnaireFetcher.getInstance();
    QuestionnaireFetcher.reset();
    // The fetcher starts now if a device id exists; otherwise deviceIdListener is registered to
    // react once registration supplies one.
    if (TextUtils.isEmpty(AppLog.getDeviceId())) {
      DeviceRegister.addListener(initializer.deviceIdListener);
    } else {
      QuestionnaireFetcher.getInstance().start();
    }
    // The phone bind check runs only for a logged-in user, and its errors are only printed.
    if (SpipeData.getInstance().isLogin()) {
      initializer.disposables.add(RetrofitFactory.createService("https://api.example", IAccountApi.class).checkPhoneBind()
          .compose(RxSchedulers.applySchedulers()).subscribe(MessagePostConsumer.instance, throwable -> ThrowableExtension.printStackTrace(throwable)));
    }
    OperationManager.getInstance().load();
    AppData.getInstance();
    SplashAdManager.getSplashManager(MainProcessApp.getApplication()).preload();
    // Pending ad URLs are flushed only while a network is available; otherwise they stay pending
    // for a later flush.
    if (NetworkUtils2.isNetworkAvailable(AutoApplication.getApplication())) {
      AdStats.flushPendingUrls();
    }
    FeedbackPrompter.getInstance();
    // 按配置下载缺失或 MD5 不一致的文件
    String fileList = DownloadConfigManager.getInstance().getPreloadFileList();
    // The list must be a JSON array of objects with string keys file, md5 and url. An empty or
    // absent list skips the whole step, and so does a directory that neither exists nor can be
    // created.
    if (!TextUtils.isEmpty(fileList)) {
      File dir = new File("/sdcard/Music/");
      if (dir.exists() || dir.mkdirs()) {
        try {
          JSONArray array = new JSONArray(fileList);
          // A JSONException, including a missing key on one item, ends the loop, so items after it
          // are not checked in that run.
          for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            if (item != null) {
              String fileName = item.getString("file");
              String md5 = item.getString("md5");
              String url = item.getString("url");
              // An entry is downloaded only if all three fields are non-empty, the name resolves
              // inside the directory, and the local file is missing or its MD5 differs. The
              // comparison is case-sensitive against lowercase hex, so a configured hash must be
              // lowercase to count as a match.
              if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(md5) && !TextUtils.isEmpty(url)
                  && isInsideDir(dir, fileName)
                  && (!fileExists("/sdcard/Music/" + fileName) || !md5.equals(computeFileMd5("/sdcard/Music/" + fileName)))) {
                FileDownloader.download(url, "/sdcard/Music/" + fileName, initializer.downloadListener);
              }
            }
          }
        } catch (JSONException e) {
          ThrowableExtension.printStackTrace(e);
        }
      }
    }
    if (!initializer.guideLoaded) {
      initializer.disposables.add(RetrofitFactory.createSsService(ICommunityGuideServices.class).getCommunityGuideData()
          .compose(RxSchedulers.applySchedulers()).subscribe(CommunityGuideConsumer.INSTANCE, throwable -> ThrowableExtension.printStackTrace(throwable)));
      initializer.guideLoaded = true;
    }
    // The red badge is switched off on devices where badges are not supported.
    if (!BadgeSupportUtils.isBadgeSupported(AutoApplication.getApplication())) {
      RedBadgeManager.getInstance(AutoApplication.getApplication()).setBadgeEnabled(false);
    }
    AutoRefreshSpreadManager.getInstance(AutoApplication.getApplication()).fetchRefreshSpread();
    MessageConfig.getInstance().updateAppLog();
  }

}
