/*
 * Gives the pay pages a fixed setup order. onCreateView inflates the subclass's layout, calls
 * initView with the root and only then calls initData, so data code can rely on views already
 * being found.
 */
package com.android.ttcjpaysdk.cjpay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the pay desk's pages: inflates getLayoutId, then lets the page set up its views and
 * then its data. activity is the hosting activity while the page is attached.
 */
public abstract class CjpayBaseFragment extends Fragment {
    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity stays null when the context is not an Activity. TradeConfirmCallback checks it
        // before using it.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        View root = inflater.inflate(getLayoutId(), container, false);
        initView(root);
        initData();
        return root;
    }

    /** An int argument of this page, -1 when it has none. */
    protected int getIntParam(String key) {
        Bundle arguments = getArguments();
        // -1 also comes back for a missing key, so an argument that really is -1 cannot be told
        // apart from no argument.
        return arguments == null ? -1 : arguments.getInt(key, -1);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();
}
