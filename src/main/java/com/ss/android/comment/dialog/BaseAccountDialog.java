/*
 * Base dialog that ties an activity to a PlatformListController and turns account-related handler
 * messages into toasts. The constructor calls init, which builds the controller. onCreate then
 * loads the platforms, reads the bound platform list from the controller's SpipeData and registers
 * this dialog for account callbacks. Results arrive as Messages on a handler that holds the dialog
 * only weakly, and dispatchMessage routes them to showToast or showError. Once onStop sees the
 * owning activity finishing, the active flag turns false and later messages and account callbacks
 * are ignored. Subclasses supply the layout and may override the display methods.
 */
package com.ss.android.comment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.Toast;

import com.ss.android.account.PlatformListController;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.autoprice.R;
import com.ss.android.common.performance.DialogHost;

import java.lang.ref.WeakReference;

public abstract class BaseAccountDialog extends Dialog implements
        PlatformListController.PlatformCallback {
    
    /**
     * Holds the dialog through a weak reference, so queued messages do not keep the dialog or its
     * activity reachable; a message that arrives after the dialog is collected is dropped.
     */
    static final class WeakHandler extends Handler {
        public WeakHandler(BaseAccountDialog dialog) {
            mRef = new WeakReference<BaseAccountDialog>(dialog);
        }
        
        @Override
        public final void handleMessage(Message msg) {
            BaseAccountDialog dialog = mRef.get();
            if (dialog != null)
                dialog.dispatchMessage(msg);
        }
        
        WeakReference<BaseAccountDialog> mRef;
    }

    /**
     * Cleared only in onStop, and only when the activity is finishing; while false,
     * dispatchMessage drops every message.
     */
    public boolean active = true;
    protected Context context;
    /**
     * Initialised before init runs, so it exists for any worker code created later that posts
     * results back to this dialog.
     */
    protected Handler handler = new WeakHandler(this);
    
    /**
     * Null until onCreate fills it from the bound platforms, so resetLogins and anything else that
     * walks it need onCreate to have run first.
     */
    protected PlatformItem[] platformItems;
    protected PlatformListController loginHelper;
    protected SpipeData spipeData;
    public boolean visible;
    
    public BaseAccountDialog(Activity activity) {
        super(activity, R.style.n8);
        init(activity);
    }
    
    /**
     * This runs from the base constructor, before subclass field initializers. A subclass override
     * that sets its own fields must use fields with no initializer, or the initializer will
     * overwrite the value.
     */
    protected void init(Activity activity) {
        context = activity;
        LayoutInflater inflater = LayoutInflater.from(activity);
        DialogHost dialogHost=null;
        // The controller gets a DialogHost only when the activity implements that interface;
        // otherwise it receives null.
        if (context instanceof DialogHost){
            dialogHost = (DialogHost) context;
        }
        loginHelper = new PlatformListController(context, dialogHost, this, inflater);
        setOwnerActivity(activity);
    }
    
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        
        // Platforms are loaded before the SpipeData and bound platforms are read, so the list
        // below reflects the loaded state.
        loginHelper.markQzoneHidden();
        loginHelper.loadPlatforms();
        
        spipeData = loginHelper.getSpipeData();
        platformItems = spipeData.getBoundPlatforms();
        
        // Registers this dialog so it receives onAccountRefresh after login state changes.
        spipeData.registerAccountListener(this);
    }

    @Override
    public void onAccountRefresh(boolean login,
            int expired) {
        if (!active) {
            return;
        }
    }
    
    @Override
    public void onStop(){
        visible = false;
        // Safe to cast because init always stores the activity passed to the constructor.
        if (((Activity) context).isFinishing()) {
            active = false;
        }
    }
    
    /**
     * Code 1009 goes to showToast with the whole message, code 1010 goes to showError with arg1,
     * and any other code is ignored.
     */
    final void dispatchMessage(Message msg) {
        if (!active) {
            return;
        }
        
        switch (msg.what) {
            case 1009:
                showToast(msg);
                return;
            case 1010:
                showError(msg.arg1);
                break;
            default:
        }
    }
    
    protected void showToast(Message msg) {
        if (msg.obj == null) {
            return;
        }
        
        // The base version shows one fixed string, and only when the message carries an object.
        Toast.makeText(getOwnerActivity(), R.string.yx, Toast.LENGTH_SHORT).show();
    }
    
    
    protected void showError(int error) {
        int stringId;
        
        // Maps known error codes to strings, and any other code falls back to a default string.
        // Code 105 also marks every platform as logged out before the toast.
        switch (error) {
            case 12:
                stringId = R.string.yu;
                break;
            case 14:
                stringId = R.string.yt;
                break;
            case 15:
                stringId = R.string.ys;
                break;
            case 105:
                resetLogins();
                stringId = R.string.yv;
                break;
            default:
                stringId = R.string.yw;
                break;
        }
        
        Toast.makeText(getOwnerActivity(), stringId, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Clears the login flag on every bound platform, so checks such as a subclass's submit-button
     * logic treat them as logged out.
     */
    final void resetLogins() {
        for (PlatformItem item : platformItems)
            item.mLogin = false;
    }
}
