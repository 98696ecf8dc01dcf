/*
 * Gives BackButtonActivity subclasses a status bar styled by ImmersiveStatusBar with the default
 * config, applied before super.onCreate; if setup throws, the error is logged and creation
 * continues.
 */
package com.ss.android.common.performance;

import android.os.Bundle;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.baseframework.activity.BackButtonActivity;
import com.ss.android.common.util.ImmersiveStatusBar;

public abstract class BaseTitleBarActivity extends BackButtonActivity {
  private ImmersiveStatusBar immersedStatusBarHelper;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    try {
      immersedStatusBarHelper = new ImmersiveStatusBar(this, new ImmersiveStatusBar.Config());
      immersedStatusBarHelper.applyStatusBarColor();
    } catch (Throwable th) {
      ThrowableExtension.printStackTrace(th);
    }
    super.onCreate(savedInstanceState);
  }
}
