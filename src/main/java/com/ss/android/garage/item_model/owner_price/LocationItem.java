/*
 * Draws the header row of the owner-price list: the located city label, a total owner price count,
 * a sort spinner and a horizontal strip of cities. The item builds sortConfig once and hands it to
 * each ViewHolder. The holder's SortSpinnerAdapter renders those sort options, and its
 * CityListAdapter renders the model's city list. bindView pushes the LocationModel into both
 * adapters and attaches the item's SortSelectListener and CityBindListener, both built with this
 * item. Taps on a CityViewHolder reach the list adapter's AdapterBindListener along with the
 * tapped position.
 */
package com.ss.android.garage.item_model.owner_price;

import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 车主价列表 - 城市选择列表信息
 */
public class LocationItem extends SimpleItem<LocationModel> {

    /**
     * Each listener is created once per item and reattached to every holder this item binds.
     */
    private AdapterView.OnItemSelectedListener onSortSelectedListener = new SortSelectListener(this);
    private SimpleRecyclerAdapter.ItemEventListener onCitySelectedListener = new CityBindListener(this);
    /**
     * Each pair holds a label string resource and a LocationModel sort constant. The list position
     * equals the constant (0 to 3), which lets bindView pass sortType straight to setSelection;
     * reordering these adds would break that match.
     */
    final List<Pair<Integer, Integer>> sortConfig = new ArrayList<>();

    public LocationItem(LocationModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
        sortConfig.add(new Pair<>(R.string.sq, LocationModel.SORT_TIME_DESC));
        sortConfig.add(new Pair<>(R.string.ss, LocationModel.SORT_TIME_ASC));
        sortConfig.add(new Pair<>(R.string.so, LocationModel.SORT_PRICE_ASC));
        sortConfig.add(new Pair<>(R.string.sp, LocationModel.SORT_PRICE_DESC));

    }

    @Override
    public ViewHolder createHolder(View rootView) {
        return new ViewHolder(rootView, sortConfig);
    }

    @Override
    public void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;
        if (mModel == null) {
            holder.location.setText("");
            holder.ownerPriceCount.setText("");
            holder.cityList.setVisibility(View.GONE);
        } else {
            // Relies on sortConfig index equalling the sort constant: a sortType of 2 selects row
            // 2, the SORT_PRICE_ASC option.
            holder.sortSpinner.setSelection(mModel.sortType);
            holder.location.setText(mModel.labelLocation);
            // Formats the sn string resource with the model's total owner price count.
            holder.ownerPriceCount.setText(holder.ownerPriceCount.getContext().getResources().getString(R.string.sn, mModel.ownerPriceCount));
            // A null or empty city list hides the strip. Otherwise the model goes to the list
            // adapter, which redraws every city and so also refreshes the selected highlight.
            if (CollectionUtils.isEmpty(mModel.cityList)) {
                holder.cityList.setVisibility(View.GONE);
            } else {
                holder.cityList.setVisibility(View.VISIBLE);
                CityListAdapter adapter = (CityListAdapter) holder.cityList.getAdapter();
                adapter.locationModel = mModel;
                adapter.notifyDataSetChanged();
            }
            // Copies the model's isSortSwitched flag into the spinner adapter; while the flag is
            // false, the next collapsed spinner render shows the sr label instead of the option
            // text.
            SortSpinnerAdapter spinnerAdapter = (SortSpinnerAdapter) holder.sortSpinner.getAdapter();
            spinnerAdapter.sortSwitched = mModel.isSortSwitched;
        }
        // Listeners are set outside the null check on every bind, because a reused holder may
        // still carry another item's listeners in its adapters.
        holder.sortSpinner.setOnItemSelectedListener(onSortSelectedListener);
        CityListAdapter adapter = (CityListAdapter) holder.cityList.getAdapter();
        adapter.cityItemSelectedListener = onCitySelectedListener;
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_OWNER_PRICE_LOCATION;
    }

    /**
     * Backs the horizontal city strip. bindView sets locationModel and cityItemSelectedListener
     * after construction, and the adapter passes its own AdapterBindListener to every
     * CityViewHolder it creates.
     */
    static final class CityListAdapter extends RecyclerView.Adapter {
        LocationModel locationModel;
        SimpleRecyclerAdapter.ItemEventListener cityItemSelectedListener;
        private SimpleRecyclerAdapter.ItemEventListener itemClickListener = new AdapterBindListener(this);

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.p5, parent, false);
            return new CityViewHolder(view, itemClickListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CityViewHolder vh = (CityViewHolder) holder;
            // Reading locationModel here needs no null check only because getItemCount returns 0
            // while the model or its list is null.
            LocationModel.CityModel item = locationModel.cityList.get(position);
            if (item == null) {
                vh.cityNameView.setText("");
                vh.priceCountView.setText("");
                vh.itemView.setBackgroundResource(R.drawable.fg);
            } else {
                vh.cityNameView.setText(item.cityName);
                // A city counts as selected when its name equals currCityName. Selected cities get
                // dark bold text and one background drawable; the others get grey regular text and
                // another.
                final boolean isSelected = TextUtils.equals(locationModel.currCityName, item.cityName);
                vh.cityNameView.setTextColor(isSelected ? 0xFF333333 : 0xFF999999);
                vh.cityNameView.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                vh.itemView.setBackgroundResource(isSelected ? R.drawable.g9 : R.drawable.fg);

                // 如果定位城市和选择城市名字一样，不显示价格
                if (TextUtils.equals(locationModel.labelLocation, item.cityName)) {
                    vh.priceCountView.setVisibility(View.GONE);
                } else {
                    vh.priceCountView.setVisibility(View.VISIBLE);
                    // Other cities show their priceCount through the h1 string resource, styled
                    // like the name.
                    vh.priceCountView.setText(vh.priceCountView.getContext().getString(R.string.h1, item.priceCount));
                    vh.priceCountView.setTextColor(isSelected ? 0xFF333333 : 0xFF999999);
                    vh.priceCountView.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                }
            }
            // Stored so a tap can report its position; each rebind of the recycled holder
            // overwrites it.
            vh.adapterPosition = position;
        }

        @Override
        public int getItemCount() {
            // Returns zero when either the model or its city list is null, which keeps
            // onBindViewHolder from running without data.
            return locationModel == null ? 0 : locationModel.cityList == null ? 0 : locationModel.cityList.size();
        }
    }

    /**
     * Acts as its own click listener for the whole row, which it registers in the constructor.
     */
    private static final class CityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView cityNameView;
        TextView priceCountView;
        private SimpleRecyclerAdapter.ItemEventListener clickListener;
        private int adapterPosition;

        public CityViewHolder(View itemView, SimpleRecyclerAdapter.ItemEventListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            itemView.setOnClickListener(this);

            cityNameView = itemView.findViewById(R.id.akn);
            priceCountView = itemView.findViewById(R.id.akk);
        }

        @Override
        public final void onClick(View v) {
            // adapterPosition starts at 0 and is only ever set from bind positions, so a bound
            // holder passes the check. The tap then reports this holder, the position and the
            // tapped view's id.
            if (adapterPosition >= 0 && clickListener != null) {
                clickListener.onItemClick(this, adapterPosition, v.getId());
            }
        }
    }

    /**
     * Renders the sort options from the shared sortConfig list and keeps the spinner so it can
     * read the current selection when highlighting rows.
     */
    private static final class SortSpinnerAdapter extends BaseAdapter {
        private List<Pair<Integer, Integer>> sortOptions;
        private Spinner sortSpinner;
        private boolean sortSwitched;

        public SortSpinnerAdapter(Spinner spinner, List<Pair<Integer, Integer>> options) {
            sortSpinner = spinner;
            sortOptions = options;
        }

        @Override
        public final int getCount() {
            return sortOptions.size();
        }

        @Override
        public final Object getItem(int position) {
            return sortOptions.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // The collapsed view reuses the drop-down row, then undoes its styling by removing the
            // background and forcing dark text instead of the orange selected colour.
            View itemView = getDropDownView(position, convertView, parent);
            TextView tagView = (TextView) itemView.getTag();
            // Only the first collapsed render after sortSwitched is false shows the sr label, and
            // that render then sets the flag. For example, a bind with isSortSwitched false makes
            // the next getView show sr, and the one after shows the option label written by
            // getDropDownView.
            if (!sortSwitched) {
                sortSwitched = true;
                tagView.setText(R.string.sr);
            }
            itemView.setBackground(null);
            tagView.setTextColor(0xFF333333);
            return itemView;
        }

        @Override
        public final View getDropDownView(int position, View convertView, ViewGroup parent) {
            // The TextView is cached as the row's tag so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.p6, parent, false);
                TextView tagView = convertView.findViewById(R.id.bo);
                convertView.setTag(tagView);
            }
            TextView tagView = (TextView) convertView.getTag();
            tagView.setText(sortOptions.get(position).first);
            // The row matching the spinner's current selection is orange; the others are dark.
            tagView.setTextColor(sortSpinner.getSelectedItemPosition() == position ? 0xFFFF9100 : 0xFF333333);
            convertView.setBackgroundColor(convertView.getResources().getColor(R.color.dn));
            return convertView;
        }
    }

    /**
     * Builds a fresh CityListAdapter with a horizontal LinearLayoutManager and a
     * SortSpinnerAdapter over the given sortConfig, so bindView can cast both adapters back.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private Spinner sortSpinner;
        private TextView location;
        private TextView ownerPriceCount;
        private RecyclerView cityList;

        public ViewHolder(View itemView, List<Pair<Integer, Integer>> sortConfig) {
            super(itemView);
            location = itemView.findViewById(R.id.akj);
            ownerPriceCount = itemView.findViewById(R.id.akk);
            sortSpinner = itemView.findViewById(R.id.akl);
            cityList = itemView.findViewById(R.id.akm);
            cityList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            cityList.setAdapter(new CityListAdapter());
            SortSpinnerAdapter adapter = new SortSpinnerAdapter(sortSpinner, sortConfig);
            sortSpinner.setAdapter(adapter);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.p4;
    }
}
