/*
 * Supplies empty hooks for refresh and load-more results, so subclasses override only the ones
 * they need.
 */
package com.ss.android.basicapi.ui.datarefresh.proxy;

import java.util.ArrayList;

public abstract class RefreshCallback{

    public void refreshMoreSuccess(ArrayList models){

    }

    public void refreshMoreFail(){

    }

    public void loadMoreSuccess(ArrayList models){

    }

    public void loadMoreFail(){

    }
}
