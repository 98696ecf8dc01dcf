/*
 * Holds the views of a relation card and the RelationInfo they show. The views are a container
 * LinearLayout, an image view and a title. A concrete subclass maps the views and implements
 * setRelationInfo() to put the image and title on screen.
 */
package com.ss.android.auto.ugc.video.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.globalcard.bean.RelationInfo;

public abstract class RelationCardBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout linearCard;

    @NonNull
    public final SimpleDraweeView sdvImg;

    @NonNull
    public final TextView tvTitle;

    /**
     * Changed only by the subclass's setRelationInfo(), which sets a dirty bit so the next rebind
     * reads it.
     */
    @Bindable
    protected RelationInfo mRelationInfo;

    protected RelationCardBinding(DataBindingComponent _bindingComponent, View _root, LinearLayout linearCard, SimpleDraweeView sdvImg, TextView tvTitle) {
        // The 0 means no observable fields are watched; the bean is read as a plain object.
        super(_bindingComponent, _root, 0);
        this.linearCard = linearCard;
        this.sdvImg = sdvImg;
        this.tvTitle = tvTitle;
    }

    public abstract void setRelationInfo(@Nullable RelationInfo relationInfo);

}
