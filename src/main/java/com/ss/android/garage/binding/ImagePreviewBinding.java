/*
 * Abstract binding base for an image preview screen, holding a title text view and a touch image
 * pager that are both set once by the subclass constructor. It declares no bindable variables and
 * reserves zero observed field slots.
 */
package com.ss.android.garage.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.ss.android.common.ui.view.ImageViewTouchViewPager;

public abstract class ImagePreviewBinding extends ViewDataBinding {

    @NonNull
    public final TextView title;
    @NonNull
    public final ImageViewTouchViewPager imagePager;

    protected ImagePreviewBinding(DataBindingComponent bindingComponent, View root,
            TextView title, ImageViewTouchViewPager imagePager) {
        super(bindingComponent, root, 0);
        this.title = title;
        this.imagePager = imagePager;
    }

}
