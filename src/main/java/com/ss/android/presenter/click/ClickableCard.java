/*
 * Card that keeps the last bound model and lets subclasses react through onModelBound. It then
 * registers itself as click listener through the view finder, so each click reports the view and
 * that model to onCardClick.
 */
package com.ss.android.presenter.click;

import android.view.View;

import com.ss.android.presenter.BaseCard;

public abstract class ClickableCard extends BaseCard implements View.OnClickListener {

    protected Object model;

    @Override
    public void bind(Object model) {
        this.model = model;
        onModelBound(model);
        getViewFinder().setOnClickListener(this);
    }

    protected void onModelBound(Object model){
    }

    @Override
    public void onClick(View v) {
        onCardClick(v, model);
    }

    protected abstract void onCardClick(View view, Object model);
}
