/*
 * Holds the bottom toolbar for the comment detail screen: it inflates its layout and then exposes
 * the NewDetailToolBar found inside it.
 */
package com.ss.android.comment.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.autoprice.R;
import com.ss.android.baseframework.fragment.BaseFragment;

public class NewCommentToolBarFragment extends BaseFragment {

    private View mRootView;
    private NewDetailToolBar mNewDetailToolbar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.sx, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar is looked up only here, after onCreateView has set mRootView, so
        // getUgcDetailToolBar returns null before this point.
        initView();
    }

    public void initView(){
        mNewDetailToolbar = mRootView.findViewById(R.id.a90);
    }

    public NewDetailToolBar getUgcDetailToolBar(){
        return mNewDetailToolbar;
    }

}
