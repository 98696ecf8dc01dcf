/*
 * Bottom toolbar fragment. It inflates its layout in onCreateView and, once the activity is
 * created, looks up the UgcDetailToolBar and sets its style to 2. getUgcDetailToolBar returns null
 * before onActivityCreated, so callers must check the result.
 */
package com.ss.android.auto.ugc.video.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.auto.commentpublish.view.UgcDetailToolBar;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.fragment.BaseFragment;

public class NewUgcToolBarFragment extends BaseFragment {
  private View mRootView;
  private UgcDetailToolBar mUgcDetailToolBar;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mRootView =
        inflater.inflate(R.layout.tw, container, false);
    return mRootView;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initView();
  }


  /**
   * Relies on mRootView from onCreateView; calling it before that throws a NullPointerException.
   */
  public void initView() {
    mUgcDetailToolBar =
        (UgcDetailToolBar) mRootView.findViewById(R.id.ayg);
    mUgcDetailToolBar.setToolBarStyle(2);
  }

  public UgcDetailToolBar getUgcDetailToolBar() {
    return mUgcDetailToolBar;
  }
}
