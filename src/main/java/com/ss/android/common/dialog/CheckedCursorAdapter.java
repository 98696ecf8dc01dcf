/*
 * Cursor adapter for multi-choice lists. Each row is the controller's multi-choice layout, its b5l
 * text comes from the label column, and the ListView's check for that position follows the checked
 * column.
 */
package com.ss.android.common.dialog;

import android.widget.ListView;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;

import com.ss.android.autoprice.R;

final class CheckedCursorAdapter extends CursorAdapter {
	final AlertController.AlertParams params;
	final ListView listView;
	final AlertController alertController;
	private final int labelColumnIndex;
	private final int isCheckedColumnIndex;

	CheckedCursorAdapter(AlertController.AlertParams params, Context context,
			Cursor cursor, ListView listView, AlertController controller) {
		// The false argument turns off auto-requery.
		super(context, cursor, false);
		this.params = params;
		this.listView = listView;
		this.alertController = controller;
		Cursor cr = getCursor();
		// Column indexes are looked up once; getColumnIndexOrThrow throws IllegalArgumentException
		// if either named column is missing, so the cursor must already hold both.
		this.labelColumnIndex = cr.getColumnIndexOrThrow(params.labelColumn);
		this.isCheckedColumnIndex = cr.getColumnIndexOrThrow(params.isCheckedColumn);
	}

	public final void bindView(View view, Context context, Cursor cursor) {
		((CheckedTextView) view.findViewById(R.id.b5l)).setText(cursor
				.getString(this.labelColumnIndex));
		
		// Only a stored 1 counts as checked; 0, 2 or any other value clears the check.
		this.listView.setItemChecked(cursor.getPosition(),
				cursor.getInt(this.isCheckedColumnIndex) == 1);
	}

	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		return this.params.inflater.inflate(this.alertController.multiChoiceItemLayoutId, parent,
				false);
	}
}
