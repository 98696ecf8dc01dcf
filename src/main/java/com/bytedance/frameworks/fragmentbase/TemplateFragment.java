/*
 * Template fragment that splits setup over two callbacks. onCreateView inflates a fixed layout and
 * calls initViews then initArguments; onViewCreated then runs loadData and initListeners, checking
 * the aborted flag before each.
 */
package com.bytedance.frameworks.fragmentbase;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.autoprice.R;
import com.ss.android.baseframework.fragment.BaseFragment;

public abstract class TemplateFragment extends BaseFragment {

    private boolean aborted;

    @Override
    public View onCreateView( LayoutInflater inflater , final ViewGroup container , Bundle savedInstanceState ) {
        super.onCreateView(inflater , container , savedInstanceState);
        // Reset whenever the view is built, since one fragment instance can create its view more
        // than once.
        this.aborted = false;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.a5 , container , false);
        initViews(view);
        initArguments(savedInstanceState);
        return view;
    }

    @Override
    public void onViewCreated( View view , @Nullable Bundle savedInstanceState ) {
        super.onViewCreated(view , savedInstanceState);
        if (aborted) {
            return ;
        }
        loadData();
        if (aborted) {
            return ;
        }
        if (aborted) {
            return ;
        }
        initListeners();
    }

    protected void initArguments(Bundle savedInstanceState) {}

    protected abstract void initViews( View rootView );

    protected abstract void loadData();

    protected abstract void initListeners();

}
