/*
 * Click handler for a UgcVideoCarVideoGuideView. It opens the guide's open_url through
 * SchemaRouter and then reports the click, and does nothing while the view has no guideInfo.
 */
package com.ss.android.auto.ugc.video.view;

import android.view.View;

import com.ss.android.auto.router.SchemaRouter;

final class CarVideoGuideClickListener
        implements View.OnClickListener
{
    final UgcVideoCarVideoGuideView view;

    CarVideoGuideClickListener(UgcVideoCarVideoGuideView view)
    {
        this.view = view;
    }

    @Override
    public final void onClick(View v)
    {
        if (view.guideInfo == null)
        {
            return;
        }
        SchemaRouter.open(view.getContext(), view.guideInfo.open_url, null, null);
        UgcVideoCarVideoGuideView.reportGuideClick(view);

    }
}
