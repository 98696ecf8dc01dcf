/*
 * Single-choice filter panel that lists a FilterSingleOptionModel's options in a ListView through
 * SingleOptionAdapter. A row tap marks that row in the adapter, fills the shared choiceTag with
 * the option's key and param and reports it through onOptionSelected. It then runs element 1 of
 * the extra click callbacks with a throwaway view tagged with the option text. onUpdate copies the
 * model's mSelectIndex into the adapter, and the panel closes through the confirm area or a back
 * press.
 */
package com.ss.android.garage.widget.filter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ss.android.autoprice.R;
import com.ss.android.garage.widget.filter.model.AbsFilterOptionModel;
import com.ss.android.garage.widget.filter.model.FilterSingleOptionModel;
import com.ss.android.garage.widget.filter.view.adapter.SingleOptionAdapter;
import com.ss.android.garage.widget.filter.view.model.ChoiceTag;

public final class FilterSingleView extends AbsFilterView implements AdapterView.OnItemClickListener {

    private LinearLayout confirmLayout;
    private ListView listView;
    private FilterSingleOptionModel model;
    private SingleOptionAdapter adapter;
    private ChoiceTag choiceTag = new ChoiceTag();

    public FilterSingleView(Context context, RelativeLayout parent) {
        super(context);
        this.context = context;
        this.parent = parent;
        View v = LayoutInflater.from(this.context).inflate(R.layout.io, null);
        confirmLayout = v.findViewById(R.id.u3);
        listView = v.findViewById(R.id.a6n);
        setContentView(confirmLayout);
        confirmLayout.setOnClickListener(new FilterSingleConfirmClickListener(this));
    }

    @Override
    public final void bindModel(AbsFilterOptionModel model) {
        if (!(model instanceof FilterSingleOptionModel)) {
            return;
        }
        this.model = (FilterSingleOptionModel) model;
        // The adapter and item listener are set only here. onUpdate and onItemClick rely on model
        // and adapter, so a matching model must be bound before either runs.
        this.adapter = new SingleOptionAdapter(context, this.model.mOptions);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null) {
            adapter.setSelectedIndex(position);
        }
        if (listener != null) {
            // The text comes from the adapter's selected index and is null when that index falls
            // outside the options; key and param come from the tapped position.
            choiceTag.text = model == null || adapter.getSelectedIndex() < 0 || adapter.getSelectedIndex() >= model.mOptions.size() ? null : model.mOptions.get(adapter.getSelectedIndex()).text;
            choiceTag.key = model.mOptions.get(position).key;
            choiceTag.param = model.mOptions.get(position).param;
            choiceTag.isSelected = true;
            // Key and param are combined, so key "level" with param "2" gives "level:2".
            choiceTag.uniqueFlag = choiceTag.key + ":" + choiceTag.param;
            choiceTag.display = false;
            listener.onOptionSelected(model.mOptions.get(position).key, choiceTag);
        }
        // A new, unattached View carries the option text as its tag, so the callback gets the pick
        // without the list row.
        View v = new View(view.getContext());
        v.setTag(model.mOptions.get(position).text);
        if (clickListeners != null && clickListeners.length >= 2) {
            View.OnClickListener clickListener = clickListeners[1];
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }

    @Override
    public final void onUpdate(int... updateTypes) {
        // Ignores updateTypes and only re-syncs the highlighted row from the model.
        adapter.setSelectedIndex(model.mSelectIndex);
    }

    @Override
    public final boolean onBackPressed() {
        hide();
        if (listener != null) {
            listener.onDismiss();
        }
        return true;
    }
}
