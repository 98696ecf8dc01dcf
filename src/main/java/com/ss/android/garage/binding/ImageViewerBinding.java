/*
 * Abstract binding base for an image viewer, holding a touch drawee image and a progress bar that
 * are both assigned once from the subclass constructor. It has no bindable variables and passes
 * zero observed field slots to the base class.
 */
package com.ss.android.garage.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ProgressBar;

import com.ss.android.image.DraweeImageViewTouch;

public abstract class ImageViewerBinding extends ViewDataBinding {

    @NonNull
    public final DraweeImageViewTouch image;
    @NonNull
    public final ProgressBar progressBar;

    protected ImageViewerBinding(DataBindingComponent bindingComponent, View root,
            DraweeImageViewTouch image, ProgressBar progressBar) {
        super(bindingComponent, root, 0);
        this.image = image;
        this.progressBar = progressBar;
    }

}
