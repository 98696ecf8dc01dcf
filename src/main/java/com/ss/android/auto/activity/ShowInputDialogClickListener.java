/*
 * On click, shows an alert dialog on the plugin test activity. The dialog has a title listing the
 * numbers 1 to 6, an EditText and a confirm button that saves the input through
 * SaveTestResultClickListener.
 */
package com.ss.android.auto.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

final class ShowInputDialogClickListener implements View.OnClickListener {
    final PluginTestActivity activity;

    ShowInputDialogClickListener(PluginTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("请输入 1、2、3、4、5、6");
        builder.setIcon(android.R.drawable.btn_star);
        // The same field is given to both the dialog and the button handler, which reads its text
        // on confirm.
        EditText editText = new EditText(this.activity);
        builder.setView(editText);
        builder.setPositiveButton("确认", new SaveTestResultClickListener(this, editText)).show();
    }
}
