/*
 * Backs a single-choice option list: each row shows an option's text, marks the label selected and
 * shows the icon only on the selected row. selectedIndex starts at -1, which renders row 0 as
 * selected until setSelectedIndex picks another row and triggers a rebind. Row views are reused
 * through a holder stored in each view's tag.
 */
package com.ss.android.garage.widget.filter.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;
import com.ss.android.garage.widget.filter.model.FilterSingleOptionModel;

import java.util.List;

public final class SingleOptionAdapter extends BaseAdapter {
    private List<FilterSingleOptionModel.Option> options;
    private Context context;
    /**
     * -1 means no explicit choice; other values are not range-checked, so an index past the list
     * leaves every row unmarked.
     */
    private int selectedIndex;

    public SingleOptionAdapter(Context context, List<FilterSingleOptionModel.Option> options) {
        super();
        this.selectedIndex = -1;
        this.context = context;
        this.options = options;
    }

    @Override  // android.widget.Adapter
    public int getCount() {
        // A null list counts as empty, so no rows are requested and getView never indexes into
        // null.
        return this.options == null ? 0 : this.options.size();
    }

    @Override  // android.widget.Adapter
    public Object getItem(int position) {
        // A null list yields null rather than an item.
        return this.options == null ? null : this.options.get(position);
    }

    @Override  // android.widget.Adapter
    public long getItemId(int position) {
        return ((long)position);
    }

    @Override  // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        int iconVisibility;
        OptionViewHolder viewholder;
        if(convertView == null) {
            // A holder is built once per new row view and kept in its tag, so recycled rows skip
            // the findViewById lookups.
            convertView = View.inflate(this.context, R.layout.in, null);
            viewholder = new OptionViewHolder();
            viewholder.layout = (RelativeLayout) convertView.findViewById(R.id.a6k);
            viewholder.label = (TextView) convertView.findViewById(R.id.a6l);
            viewholder.icon = (ImageView) convertView.findViewById(R.id.v1);
            viewholder.divider = convertView.findViewById(R.id.a6m);
            convertView.setTag(viewholder);
        }
        else {
            // Every view this adapter inflates got a holder in the branch above, so the tag cast
            // holds for recycled rows.
            viewholder = (OptionViewHolder)convertView.getTag();
        }

        // position is always below options.size() here, so the divider is always shown.
        ViewUtils.setViewVisibility(viewholder.divider, position >= this.options.size() ? View.GONE : View.VISIBLE);
        viewholder.label.setText((this.options.get(position).text));
        // With nothing selected yet, the first option shows as selected
        boolean selected = (this.selectedIndex == -1 && position == 0) || this.selectedIndex == position;
        viewholder.label.setSelected(selected);

        ImageView icon;
        // Example: with selectedIndex 2, only row 2 gets a selected label and a visible icon, and
        // row 0 loses its default mark.
        if(selected) {
            icon = viewholder.icon;
            iconVisibility = View.VISIBLE;
        } else {
            icon = viewholder.icon;
            iconVisibility = View.GONE;
        }

        ViewUtils.setViewVisibility(icon, iconVisibility);
        return convertView;
    }

    /**
     * Setting -1 restores the default of the first row shown as selected.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // A change notice makes the list rebind every row so the old selection mark clears.
        this.notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * Holds the child views found once per inflated row.
     */
    final class OptionViewHolder {
        public RelativeLayout layout;
        public TextView label;
        public ImageView icon;
        public View divider;
    }

}
