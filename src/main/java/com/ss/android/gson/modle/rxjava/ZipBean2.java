/*
 * Pairs two values of any types in one object for combined results.
 */
package com.ss.android.gson.modle.rxjava;

//合并使用
public class ZipBean2<A,B> {
    public A aBean;
    public B bBean;

    public ZipBean2(A aBean, B bBean) {
        this.aBean = aBean;
        this.bBean = bBean;
    }
}
