/*
 * Shows a loading placeholder and loads a plugin fragment on a background thread whenever it
 * resumes with nothing loaded. The result goes to the main thread, which either adds the fragment
 * as a child or hides the placeholder. Subclasses choose the plugin and fragment class through
 * getPluginName and getFragmentPath. The worker reports load events before and after the attempt
 * and clears a per-plugin first-load flag in shared preferences. mLockObject serializes
 * overlapping loads.
 */
package com.ss.android.article.common.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ss.android.article.base.R;
import com.ss.android.article.base.util.PluginHelper;
import com.ss.android.article.base.util.prefs.SharedPrefHelper;
import com.ss.android.common.ui.view.LoadingFlashView;
import com.ss.android.event.EventPluginLoad;

/**
 *
 * 作用：用一个占位符fragment容器代替落地的插件，根据返回是否存在，来控制Fragment的加载。
 * <br>注意：这里请注意，不要重写继承自然的生命周期，而去了解最新的生命周期，然后再去加入代码。
 * 然后再在对应的生命周期调用父类的生命周期。
 */
public abstract class PluginReplaceFragment extends Fragment {

    private LoadingFlashView mLoadingLayout;

    private FrameLayout mFragmentContainer;

    protected Fragment mPluginFragment;

    /**
     * Held by the worker thread for the whole load, so overlapping resumes cannot run two loads at
     * once.
     */
    final Object mLockObject = new Object();

    /**
     * Bound to the main looper, so loadFinish, which touches views and the child fragment manager,
     * runs on the UI thread.
     */
    final UIHandler mHandler = new UIHandler(this, Looper.getMainLooper());

    private static final int GET_PLUGIN_FRAGMENT_SUCCESS = 1;
    private static final int GET_PLUGIN_FRAGMENT_FAIL = 2;

    static class UIHandler extends Handler {

        private PluginReplaceFragment mFragment;

        public UIHandler(PluginReplaceFragment fragment, Looper looper) {
            super(looper);
            mFragment = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            // Skips the callback when there is no activity, because the views and child manager
            // may then be unusable. Success and failure messages are handled the same way:
            // loadFinish checks mPluginFragment itself instead of msg.what.
            if (mFragment == null || mFragment.getActivity() == null || mFragment.getActivity().getSupportFragmentManager() == null) {
                return;
            }
            mFragment.loadFinish();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plugin_replace, container, false);
        // loadFinish dereferences both views, so they must be found here, before onResume starts
        // loading.
        findView(view);
        initView();
        return view;
    }

    /**
     * 尚无操作，填充内容
     */
    private void initView() {
    }

    private void findView(View view) {
        mFragmentContainer = (FrameLayout) view.findViewById(R.id.fragment_container);
        mLoadingLayout = (LoadingFlashView) view.findViewById(R.id.loading_layout);
    }


    private void loading() {
        asynGetPluginFragment();
    }

    private void asynGetPluginFragment() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (mLockObject) {
                    // Rechecked under the lock. A thread that waited while another load succeeded
                    // finds the fragment already set and does nothing.
                    if (mPluginFragment == null) {
                        String spTag = "sp_plugin_load_" + getPluginName();
                        // Defaults to true, so the first attempt for a plugin is reported as
                        // first. The flag is set false after any attempt, success or failure. For
                        // plugin AutoUgcVideo the key is sp_plugin_load_AutoUgcVideo.
                        boolean isDirectLoad = SharedPrefHelper.getInstance().getBoolean(spTag, true);
                        EventPluginLoad event = new EventPluginLoad();
                        event.setShowWay(1);
                        event.setIsFirst(isDirectLoad);
                        event.setStatus(0);
                        event.setPluginName(getPluginName());
                        event.setDuration(0L);
                        // Start event: status 0 and zero duration. The same object is reported
                        // again below with the measured time and status 1 for success or 2 for
                        // failure.
                        event.report();
                        long startTime = System.currentTimeMillis();
                        mPluginFragment = PluginHelper.getInstance().loadPluginFragment(getPluginName(), getFragmentPath());
                        event.setDuration(System.currentTimeMillis() - startTime);
                        event.setStatus(mPluginFragment == null ? 2 : 1);
                        event.report();
                        SharedPreferences.Editor editor = SharedPrefHelper.getInstance().getEditor("");
                        editor.putBoolean(spTag,false);
                        editor.apply();
                        // Sent in both outcomes, so the loading view is cleared either way.
                        Message msg = new Message();
                        if (mPluginFragment == null) {
                            msg.what = GET_PLUGIN_FRAGMENT_FAIL;
                        } else {
                            msg.what = GET_PLUGIN_FRAGMENT_SUCCESS;
                        }
                        if (mHandler != null)
                            mHandler.sendMessage(msg);
                    }
                }
            }
        }).start();
    }

    /**
     * 加载结束后的回调方法，通知mPluginFragment是否加载成功
     */
    public void loadFinish() {
        // On failure, both the loading view and the empty container are hidden.
        if (mPluginFragment == null) {
            mLoadingLayout.setVisibility(View.GONE);
            mFragmentContainer.setVisibility(View.GONE);
        } else {
            mFragmentContainer.setVisibility(View.VISIBLE);
            // commitAllowingStateLoss lets the add go through even if the message arrives after
            // the fragment's state was saved.
            getChildFragmentManager().beginTransaction().add(R.id.fragment_container, mPluginFragment).commitAllowingStateLoss();
            mLoadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only while nothing is loaded, so after a success resuming does nothing, and after
        // a failure each resume retries.
        if (mPluginFragment == null) {
            loading();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 调用次方法来获取插件均可来处理生命周期。
     * @return 已加载成功插件类，加载失败则返回null
     */
    public Fragment getPluginFragment() {
        // Null until a background load succeeds. This is read without the lock.
        return mPluginFragment;
    }

    /**
     * 设置加载插件的名称
     */
    protected abstract String getPluginName();

    /**
     *  加载插件Fragment的路径（包名+类名）
     */
    protected abstract String getFragmentPath();
}
