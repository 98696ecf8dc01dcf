/*
 * Array adapter for multi-choice lists that puts each item in row view b5l and, as rows are built,
 * checks the positions marked in params.checkedItems.
 */
package com.ss.android.common.dialog;

import android.widget.ListView;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ss.android.autoprice.R;

final class CheckedArrayAdapter extends ArrayAdapter<CharSequence> {
	final AlertController.AlertParams params;
	final ListView listView;

	CheckedArrayAdapter(AlertController.AlertParams params, Context context,
			int viewId, CharSequence[] items, ListView listView) {
		super(context, viewId, R.id.b5l, items);
		this.params = params;
		this.listView = listView;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Only sets checks; checkedItems must be at least as long as the items, or indexing
		// throws.
		if ((this.params.checkedItems != null) && this.params.checkedItems[position]) {
			this.listView.setItemChecked(position, true);
		}
		return view;
	}
}
