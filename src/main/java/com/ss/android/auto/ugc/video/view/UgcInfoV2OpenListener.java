/*
 * Link-click handler for spans in a UgcInfoViewV2. It routes every clicked URI through
 * SchemaRouter with that view's context and null for both remaining arguments.
 */
package com.ss.android.auto.ugc.video.view;

import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.globalcard.util.TextLinkSpan;

final class UgcInfoV2OpenListener
        implements TextLinkSpan.OnLinkClickListener
{
    private final UgcInfoViewV2 view;

    @Override
    public final void onLinkClick(String uri)
    {
        SchemaRouter.open(view.getContext(), uri, null, null);
    }

    UgcInfoV2OpenListener(UgcInfoViewV2 view)
    {
        super();
        this.view = view;
    }
}
