/*
 * Link-click handler that UgcVideoDescView attaches to the activity span at the start of its
 * title. A clicked URI is opened through SchemaRouter using the view's context.
 */
package com.ss.android.auto.ugc.video.view;

import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.globalcard.util.TextLinkSpan;

final class UgcVideoDescOpenListener
        implements TextLinkSpan.OnLinkClickListener
{
    private final UgcVideoDescView view;

    @Override
    public final void onLinkClick(String uri)
    {
        SchemaRouter.open(view.getContext(), uri, null, null);
    }

    UgcVideoDescOpenListener(UgcVideoDescView view)
    {
        super();
        this.view = view;
    }
}
