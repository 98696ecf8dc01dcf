/*
 * Forwards each click straight to its fragment, holding nothing but that fragment reference.
 */
package com.ss.android.mediachooser;

import android.view.View;

final class ConfirmClickListener
    implements android.view.View.OnClickListener
{

    final MediaChooserFragment fragment;

    ConfirmClickListener(MediaChooserFragment mediachooserfragment)
    {
        super();
        fragment = mediachooserfragment;
    }

    /**
     * Confirming the selection ends the chooser through finishWithResult.
     */
    public final void onClick(View view)
    {
        fragment.finishWithResult();
    }
}
