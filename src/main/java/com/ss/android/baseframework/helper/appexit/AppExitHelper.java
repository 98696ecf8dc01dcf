/*
 * While its activity is alive, listens on the in-process local broadcast bus for the exit_app
 * action and lets ExitReceiver finish the activity. Registration happens in onAttach and removal
 * in onDetach, which BaseHelper ties to ON_CREATE and ON_DESTROY.
 */
package com.ss.android.baseframework.helper.appexit;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.ss.android.baseframework.activity.BaseActivity;
import com.ss.android.baseframework.helper.BaseHelper;

public class AppExitHelper extends BaseHelper {
  /**
   * Made once per helper so the object passed to registerReceiver is the same one later passed to
   * unregisterReceiver, which matches by instance.
   */
  private BroadcastReceiver exitReceiver = new ExitReceiver(this);

  public AppExitHelper(BaseActivity baseActivity) {
    super(baseActivity);
  }

  @Override
  protected final void onAttach() {
    LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this.host);
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.ss.android.common.app.action.exit_app");
    manager.registerReceiver(this.exitReceiver, filter);
  }

  @Override
  protected final void onDetach() {
    LocalBroadcastManager.getInstance(this.host).unregisterReceiver(this.exitReceiver);
  }
}
