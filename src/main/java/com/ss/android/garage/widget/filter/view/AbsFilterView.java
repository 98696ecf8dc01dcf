/*
 * Base for filter panels laid over a host container. A subclass inflates its layout, stores it
 * with setContentView and assigns parent. show() then attaches that view to parent on first use,
 * makes it visible, optionally plays the show animation whose start triggers onShow(), and hides
 * the other panels passed in. hide() either plays the hide animation and lets
 * HideAnimationListener set GONE when it ends, or sets GONE at once. Selections and dismissals go
 * to the host through FilterOptionListener.
 */
package com.ss.android.garage.widget.filter.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ss.android.autoprice.R;
import com.ss.android.garage.widget.filter.model.AbsFilterOptionModel;
import com.ss.android.garage.widget.filter.view.model.ChoiceTag;

import java.util.HashMap;

abstract public class AbsFilterView {
    protected View contentView;
    protected FilterOptionListener listener;
    protected HashMap<String, String> params = new HashMap<>();
    protected HashMap<String, String> extras = new HashMap<>();
    protected Context context;
    /**
     * Container the panel is added to; show() returns without doing anything while it is null.
     */
    protected ViewGroup parent;
    /**
     * Host-supplied click listeners; MoreClickListener forwards its clicks to the entry at index 1
     * when the array has at least two entries.
     */
    protected View.OnClickListener[] clickListeners;

    public AbsFilterView(Context context){
        this.context = context;
    }

    protected final Context getContext(){
        return context;
    }

    protected final void setContentView(View contentView){
        this.contentView = contentView;
    }

    protected Animation getShowAnimation(){
        return AnimationUtils.loadAnimation(context, R.anim.ae);
    }

    /**
     * Null means hide() sets the view GONE immediately instead of animating.
     */
    protected Animation getHideAnimation(){
        return null;
    }

    protected void onShow() {
    }

    public void show(boolean addParent, AbsFilterView... others){
        if (parent == null) return;
        // The view is added only while it has no parent, so repeated show() calls reuse the same
        // attached view with full-size layout params.
        if (parent != null && contentView != null && contentView.getParent() == null) {
            parent.addView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        contentView.setVisibility(View.VISIBLE);
        // addParent only decides whether the show animation plays; without it onShow() is not
        // called.
        Animation animation = addParent ? getShowAnimation() : null;
        if (animation != null) {
            animation.setAnimationListener(new ShowAnimationListener(this));
            contentView.startAnimation(animation);
        }
        if (others == null) return;
        for (AbsFilterView absFilterView : others) {
            if (absFilterView != null) {
                absFilterView.hide();
            }
        }
    }

    public final void hide(){
        Animation animation = getHideAnimation();
        if (animation != null) {
            animation.setAnimationListener(new HideAnimationListener(this));
            contentView.startAnimation(animation);
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    public final void setClickListeners(View.OnClickListener[] clickListeners){
        this.clickListeners = clickListeners;
    }

    public final void setListener(FilterOptionListener listener) {
        this.listener = listener;
    }

    public void onUpdate(int... flags){
    }

    public void bindModel(AbsFilterOptionModel model){
    }

    /**
     * 返回true表示已处理，子类自行关闭当前view并回调onDismiss
     */
    public boolean onBackPressed(){
        return false;
    }

    public interface FilterOptionListener{
        void onOptionSelected(String key, ChoiceTag tag);

        void onTagSelected(ChoiceTag tag);

        /**
         * 当前view关闭时回调
         */
        void onDismiss();
    }

}
