/*
 * The single entry point through which presenters and cards receive a model to display.
 */
package com.ss.android.presenter;

public interface Bindable {

    void bind(Object model);

}
