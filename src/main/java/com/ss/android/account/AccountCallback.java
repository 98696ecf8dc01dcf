/*
 * Declares the hooks the account module needs from the host app: starting login, building dialogs,
 * mapping errors, loading web pages, reporting events, translating URIs and naming the account
 * type. AccountDelegate implements it by forwarding to one registered implementation.
 */
package com.ss.android.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.ss.android.common.dialog.AlertDialogHelper;

public interface AccountCallback {
	boolean isAccountEnabled();

	AlertDialogHelper.CommonDialogBuilder createAlertDialog(Context context);

	void startLoginForResult(final Activity context, final Fragment fragment, final int requestCode);

    void startLoginWithParams(final Activity context, final Fragment fragment, final int requestCode,
                              String eventLoginFrom, String eventLoginActionType);

	/**
	 * LoginDupHelpListener calls this with unique set to true and starts the returned Intent only
	 * when it isn't null.
	 */
	Intent createLoginIntent(Context context, boolean unique);

	int handleException(Context context, Throwable t);

	void loadWebPage(String url, WebView webView);

	void reportEvent(String event);

	void onLoginStateChanged(boolean isLoginSuccess, int loginType);

	String resolveUriPath(Context ctx, Uri uri);

	Uri buildUri(Context ctx, String path);

	Class<? extends Activity> getLoginActivityClass();

	String getAccountTypeName();
}
