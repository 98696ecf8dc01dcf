/*
 * On a long press of the content, opens a cancelable themed dialog with one copy entry. The
 * content is read at that moment and handed to the dialog listener, so a later rebind of the
 * holder does not change what gets copied.
 */
package com.ss.android.article.base.feature.update.comment;

import android.view.View;

import com.ss.android.article.base.app.AppData;
import com.ss.android.common.dialog.AlertDialogHelper;
import com.ss.android.autoprice.R;
import com.ss.android.theme.ThemeHelper;

final class CopyLongClickListener implements View.OnLongClickListener {
    final UpdateItemHolder owner;

    CopyLongClickListener(UpdateItemHolder host) {
        owner = host;
    }

    @Override
    public final boolean onLongClick(View v) {
        // With no bound item, the press is still consumed, but no dialog opens.
        if (owner.item == null) {
            return true;
        }

        final String mContent = owner.item.content;
        AppData appData = owner.appContext;

        AlertDialogHelper.CommonDialogBuilder builder = ThemeHelper.newDialogBuilder(owner.activity);
        builder.setTitle(R.string.hk);
        builder.setItems(new String[]{owner.activity.getString(R.string.hj)}, new CopyDialogClickListener(this, mContent));
        builder.setCancelable(true);
        builder.show();
        // Returns true after showing the dialog, so the click does not also fire on release.
        return true;
    }
}
