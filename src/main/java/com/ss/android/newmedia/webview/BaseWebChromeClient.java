/*
 * Serves page file inputs by storing the WebView's callback, starting the chooser intent from the
 * fragment or activity, and answering the callback when the host forwards the result. At most one
 * callback is held: a new request answers the old one with null first, and onActivityResult clears
 * it after answering. If the host does not call onActivityResult, the callback is only answered
 * when the next chooser opens.
 */
package com.ss.android.newmedia.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The base of the app's web chrome clients. With a host fragment or activity it also serves the
 * pages' file inputs: the chooser is started from the host, and the host passes its activity
 * results on to {@link #onActivityResult}.
 */
public class BaseWebChromeClient extends WebChromeClient {
    /** The request code of the file chooser. */
    public static final int REQUEST_CODE_FILE_CHOOSER = 0x2ff1;

    private final Fragment fragment;
    private final Activity activity;
    private ValueCallback<Uri[]> filePathCallback;

    public BaseWebChromeClient() {
        this.fragment = null;
        this.activity = null;
    }

    public BaseWebChromeClient(Fragment fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    public BaseWebChromeClient(Activity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback,
                                     FileChooserParams params) {
        // Returning false tells the WebView this client did not take the request; without a host
        // there is nowhere to start the chooser from.
        if ((fragment == null && activity == null) || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        // A chooser still open is answered with nothing before the new one starts.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        try {
            Intent intent = params.createIntent();
            if (fragment != null) {
                fragment.startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSER);
            } else {
                activity.startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSER);
            }
            // True tells the WebView that this client now owns the callback and will answer it.
            return true;
        } catch (ActivityNotFoundException | IllegalStateException e) {
            // The callback is dropped and false returned, so the WebView treats the request as not
            // handled. ActivityNotFoundException means no app can choose files;
            // IllegalStateException covers a fragment that is not attached.
            filePathCallback = null;
            return false;
        }
    }

    /**
     * Hands the chosen files to the page; true when the result was the file chooser's.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_FILE_CHOOSER || filePathCallback == null) {
            return false;
        }
        Uri[] result = null;
        // A cancelled or failed chooser leaves result null, which tells the page that no file was
        // picked.
        if (resultCode == Activity.RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            result = FileChooserParams.parseResult(resultCode, data);
        }
        filePathCallback.onReceiveValue(result);
        // Cleared so a repeated result with the same request code is ignored.
        filePathCallback = null;
        return true;
    }
}
