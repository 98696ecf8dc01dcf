/*
 * Handles the app-to-app SSO route of Weibo login. Binding the remote service lets
 * SsoServiceConnection fill the static package and activity names; isSsoInstalled then checks that
 * the activity behind those names is signed with the expected certificate, startSsoActivity
 * launches it for a result, and handleSsoResult maps the returned Intent to success, failure or
 * cancel. One process-wide instance holds the application context and service connection, while
 * the names are static and shared.
 */
package com.ss.android.account.weibo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.utility.Logger;
import com.ss.android.dex.party.DexDependManager;

import java.lang.ref.WeakReference;

public final class WeiboSsoHelper {

    /**
     * Written only through setSsoPackage by the service connection; read when building the
     * explicit SSO intent.
     */
    private static String ssoPackage = "";
    static String ssoActivity = "";

    final Context appContext;
    /**
     * Weak so the process-wide helper does not keep the caller's callback reachable;
     * SsoServiceConnection reads it after binding.
     */
    WeakReference<SsoBindCallback> callbackRef;
    ServiceConnection serviceConnection;

    private static WeiboSsoHelper instance;
    private String redirectUrl;

    // Stores the package reported by the SSO service.
    static String setSsoPackage(String ssoPackage) {
        WeiboSsoHelper.ssoPackage = ssoPackage;
        return ssoPackage;
    }

    private WeiboSsoHelper(Context context) {
        serviceConnection = null;
        redirectUrl = "http://api.login.example/auth/login_success/";
        // The load outcome is reported to DexDependManager's monitor, and construction continues
        // whether or not loading succeeded.
        boolean flag = com.bytedance.common.utility.library.LibraryLoader.loadLibrary(context, "weibosdkcore");
        DexDependManager.inst().monitorSoLoad("weibosdkcore", flag);
        // Keeping only the application context stops the singleton from holding an Activity passed
        // to getInstance.
        appContext = context.getApplicationContext();
        // Created after appContext is set because the connection unbinds through it.
        serviceConnection = new SsoServiceConnection(this);
    }

    /**
     * Lazy synchronized creation; only the first caller's context is used, later ones are ignored.
     */
    public static synchronized WeiboSsoHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WeiboSsoHelper(context);
            if (Logger.debug()) {
                Logger.d(
                    "Process",
                    new StringBuilder()
                        .append(" Weibo = ").append(instance.toString())
                        .append(" pid = ").append(android.os.Process.myPid())
                        .toString()
                );
            }
        }
        return instance;
    }

    public final boolean isSsoInstalled(Context context) {
        // Builds the same explicit intent as startSsoActivity and defers to the signature check; a
        // null name gives false.
        if (ssoPackage != null && ssoActivity != null) {
            Intent intent = new Intent();
            intent.setClassName(ssoPackage, ssoActivity);
            intent.putExtra("appKey", "YOUR_WEIBO_APP_KEY");
            intent.putExtra("redirectUri", redirectUrl);
            return verifySsoSignature(context, intent);
        } else {
            return false;
        }
    }

    public final boolean bindSsoService(Context context, SsoBindCallback bindCallback) {
        // Either early return leaves callbackRef unchanged and skips binding.
        if (TextUtils.isEmpty("YOUR_WEIBO_APP_KEY")) {
            return false;
        }
        if (!DexDependManager.inst().canUseWeiBoSso()) {
            return false;
        }
        callbackRef = new WeakReference<SsoBindCallback>(bindCallback);
        // BIND_AUTO_CREATE starts the service if it isn't running.
        return
            context.getApplicationContext().bindService(new Intent("com.sina.weibo.remotessoservice"),
                serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Returns true only when startActivityForResult did not throw; a missing activity gives false
     * instead of an exception.
     */
    public final boolean startSsoActivity(Activity activity) {
        boolean flag = false;
        if (TextUtils.isEmpty("YOUR_WEIBO_APP_KEY")) {
            flag = false;
        } else {
            Intent intent = new Intent();
            intent.setClassName(ssoPackage, ssoActivity);
            intent.putExtra("appKey", "YOUR_WEIBO_APP_KEY");
            intent.putExtra("redirectUri", redirectUrl);
            try {
                activity.startActivityForResult(intent, 32973);
                flag = true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }
        return flag;
    }

    // Accepts the resolved activity only if its package carries the expected signing certificate.
    private static boolean verifySsoSignature(Context context, Intent intent) {
        // The intent names an explicit component, so only that activity can resolve; if none does,
        // verification fails.
        PackageManager packagemanager;
        ResolveInfo ssoResolved;
        packagemanager = context.getPackageManager();
        ssoResolved = packagemanager.resolveActivity(intent, 0);
        if (ssoResolved == null) {
            return false;
        }
        String ssoImplPackage = ssoResolved.activityInfo.packageName;
        try {
            // GET_SIGNATURES fills the signatures array.
            PackageInfo ssoImplPackageInfo = packagemanager.getPackageInfo(ssoImplPackage, PackageManager.GET_SIGNATURES);
            Signature[] signatures = ssoImplPackageInfo.signatures;
            Signature[] candidates = signatures;
            // Linear scan: the first certificate whose char-string form equals the expected value
            // returns true; an empty array or no match returns false.
            int i = candidates.length;
            int j = 0;
            do {
                if (j >= i) {
                    return false;
                }
                Signature signature = candidates[j];
                String sign = signature.toCharsString();
                if ("30820295308201fea00302010202044b4ef1bf300d06092a864886f70d010105050030818d310b300906035504061302434e3110300e060355040813074265694a696e673110300e060355040713074265694a696e67312c302a060355040a132353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c7464312c302a060355040b132353696e612e436f6d20546563686e6f6c6f6iv77920284368696e612920436f2e204c74643020170d3130303131343130323831355a180f32303630303130323130323831355a30818d310b300906035504061302434e3110300e060355040813074265694a696e673110300e060355040713074265694a696e67312c302a060355040a132353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c7464312c302a060355040b132353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c746430819f300d06092a864886f70d010101050003818d00308189028181009d367115bc206c86c237bb56c8e9033111889b5691f051b28d1aa8e42b66b7413657635b44786ea7e85d451a12a82a331fced99c48717922170b7fc9bc1040753c0d38b4cf2b22094b1df7c55705b0989441e75913a1a8bd2bc591aa729a1013c277c01c98cbec7da5ad7778b2fad62b85ac29ca28ced588638c98d6b7df5a130203010001300d06092a864886f70d0101050500038181000ad4b4c4dec800bd8fd2991adfd70676fce8ba9692ae50475f60ec468d1b758a665e961a3aedbece9fd4d7ce9295cd83f5f19dc441a065689d9820faedbb7c4a4c4635f5ba1293f6da4b72ed32fb8795f736a20c95cda776402099054fccefb4a1a558664ab8d637288feceba9508aa907fc1fe2b1ae5a0dec954ed831c0bea4".equals(sign)) {
                    return true;
                }
                j++;
            } while (true);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Maps a result to at most one listener call. Only -1 (Activity.RESULT_OK) and 0
     * (RESULT_CANCELED) are handled; any other code returns without calling the listener.
     */
    public static void handleSsoResult(int resultCode, Intent intent,
        WeiboAuthCallback authListener) {
        if (resultCode == -1) {
            // An error in either extra wins over any token in the same intent; "error" is read
            // before "error_type".
            String errorCode = intent.getStringExtra("error");
            if (errorCode == null) {
                errorCode = intent.getStringExtra("error_type");
            }
            if (errorCode != null) {
                // These two codes count as the user backing out, so they map to onCancel rather
                // than onFailure.
                if (errorCode.equals("access_denied") ||
                    errorCode.equals("OAuthAccessDeniedException")) {
                    Log.d("Weibo-authorize", "Login canceled by user.");
                    authListener.onCancel();
                } else {
                    String errorMessage = intent.getStringExtra("error_description");
                    if (errorMessage != null) {
                        // Used only for the log: code invalid_client with description bad key logs
                        // "Login failed: invalid_client:bad key".
                        errorCode = errorCode + ":" + errorMessage;
                    }
                    Log.d("Weibo-authorize", "Login failed: " + errorCode);
                    authListener.onFailure();
                }
            } else {
                Bundle responseBundle = intent.getExtras();
                String token = responseBundle.getString("access_token");
                String expires = responseBundle.getString("expires_in");
                String userId = responseBundle.getString("uid");
                // All three must be non-empty; a token and uid with an empty expires_in still
                // reports onFailure.
                boolean valid = !TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) &&
                    !TextUtils.isEmpty(userId);
                if (valid) {
                    authListener.onSuccess(token, expires, userId);
                } else {
                    Log.d("Weibo-authorize", "Failed to receive access token by SSO");
                    authListener.onFailure();
                }
            }
        } else if (resultCode != 0) {
            return;
        } else {
            // On RESULT_CANCELED a non-null intent reports failure whatever its extras, its error
            // only logged; a null intent reports cancel.
            if (intent != null) {
                String errorType = intent.getStringExtra("error");
                String errDescription = intent.getStringExtra("failing_url");
                Log.d("Weibo-authorize", "Login failed: " + errorType);
                authListener.onFailure();
            } else {
                Log.d("Weibo-authorize", "Login canceled by user.");
                authListener.onCancel();
            }
        }
        return;
    }

    /**
     * Notified by SsoServiceConnection after the package and activity names are stored.
     */
    public interface SsoBindCallback {
        void onBindComplete();
    }

    /**
     * Receives handleSsoResult's outcome; one method is called per handled result code.
     */
    public interface WeiboAuthCallback {

        public abstract void onSuccess(String accessToken, String expiresIn, String uid);

        public abstract void onFailure();

        public abstract void onCancel();
    }

}
