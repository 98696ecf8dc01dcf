/*
 * When the arrow is clicked, makes AccountMobileLoginFragment's hidden third-party icons visible,
 * then leaves the next layout pass to ProtocolLayoutListener, which animates the icons by how far
 * the first icon shifted.
 */
package com.ss.android.account.v2.view;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import java.util.Iterator;

final class ProtocolArrowClickListener implements View.OnClickListener {

    final AccountMobileLoginFragment owner;

    ProtocolArrowClickListener(AccountMobileLoginFragment mobileLoginFragment) {
        owner = mobileLoginFragment;
    }

    @Override
    public final void onClick(View view) {
        Rect rect = new Rect();
        if (owner.mFirstImg == null) return;
        owner.mFirstImg.getGlobalVisibleRect(rect);
        // Records the first icon's left edge before the hidden icons change the layout;
        // ProtocolLayoutListener subtracts it afterwards.
        int i = rect.left;
        owner.mFirstImg.getViewTreeObserver().addOnGlobalLayoutListener(
                new ProtocolLayoutListener(this, rect, i));
        owner.mArrowImg.setVisibility(View.GONE);
        ImageView imageView;
        for (Iterator iterator = owner.mHiddenThirdPartyIcons.iterator();
             iterator.hasNext();
                imageView.setVisibility(View.VISIBLE)) {
            imageView = (ImageView) iterator.next();
        }
    }

}
