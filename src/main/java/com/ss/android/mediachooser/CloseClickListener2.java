package com.ss.android.mediachooser;

import android.view.View;

// Referenced classes of package com.ss.android.mediachooser:
//            MediaChooserFragment

final class CloseClickListener2
    implements android.view.View.OnClickListener
{

    final MediaChooserFragment fragment;

    CloseClickListener2(MediaChooserFragment mediachooserfragment)
    {
        super();
        fragment = mediachooserfragment;
    }

    /**
     * Closing the chooser ends it through finishWithResult.
     */
    public final void onClick(View view)
    {
        fragment.finishWithResult();
    }
}
