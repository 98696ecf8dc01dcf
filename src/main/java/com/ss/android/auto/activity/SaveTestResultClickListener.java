/*
 * Handles the confirm button of the dialog from ShowInputDialogClickListener. It writes the typed
 * number as test_result into the home_page_table preferences and then shows a toast.
 */
package com.ss.android.auto.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

final class SaveTestResultClickListener implements DialogInterface.OnClickListener {
    final EditText inputText;
    final ShowInputDialogClickListener parent;

    SaveTestResultClickListener(ShowInputDialogClickListener parent, EditText inputText) {
        this.parent = parent;
        this.inputText = inputText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = this.parent.activity.getSharedPreferences("home_page_table", Context.MODE_PRIVATE).edit();
        // Empty input falls back to 6, so for example "3" gives 3. Non-numeric text makes parseInt
        // throw NumberFormatException out of the click handler before anything is written.
        int i = TextUtils.isEmpty(this.inputText.getText()) ? 6 : Integer.parseInt(this.inputText.getText().toString());
        editor.putInt("test_result", i);
        editor.clear();
        editor.commit();
        Toast.makeText(this.parent.activity, "设置成功", Toast.LENGTH_SHORT).show();
    }
}
