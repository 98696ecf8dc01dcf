/*
 * Link-click handler for spans in a UgcInfoView. Each clicked URI is opened through SchemaRouter
 * with the view's context and null for the remaining arguments.
 */
package com.ss.android.auto.ugc.video.view;

import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.globalcard.util.TextLinkSpan;

final class UgcInfoOpenListener
        implements TextLinkSpan.OnLinkClickListener
{
    final UgcInfoView view;

    UgcInfoOpenListener(UgcInfoView view)
    {
        super();
        this.view = view;
    }

    @Override
    public final void onLinkClick(String uri)
    {
        SchemaRouter.open(view.getContext(), uri, null, null);
    }
}
