/*
 * Shows the header of a single dealer's page as one recycler row. Binding fills type, address,
 * name and sale region, shows a verification badge only when the model allows it, and shows the
 * sales title unless isSaleSeriesEmpty is set. Tapping the call area dials the only phone number
 * directly, or offers a dialog when there are several. Tapping the address opens a map at the
 * dealer's coordinates and reports a click. Both listeners read the model from the row view's tag.
 */
package com.ss.android.auto.dealer.model;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.event.ClickEvent;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.StringUtils2;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.newmedia.util.MapUtils;
import com.ss.android.utils.PhoneUtils;

import java.util.List;

public class ChoiceDealerHeadModel extends SimpleModel {
    public String address;
    public String dealer_full_name;
    public String dealer_id;
    public String dealer_name;
    public List<String> dealer_phone;
    public String dealer_type;
    public String grade;
    /**
     * Defaults to true, so the sales title stays hidden unless a caller clears this flag.
     */
    public boolean isSaleSeriesEmpty = true;
    public String lati;
    public String longi;
    public String sale_region;
    /**
     * Reuses ChoiceDealerModel's badge bean, so the header and the list card read the same show,
     * text and icon_url fields.
     */
    public ChoiceDealerModel.VerificationBean verification;

    public static class ChoiceDealerHeadItem extends SimpleItem<ChoiceDealerHeadModel> {
        @Override
        public int getViewType() {
            // The layout id doubles as the view type, letting rows with this layout share recycled
            // holders.
            return getLayoutId();
        }

        public ChoiceDealerHeadItem(ChoiceDealerHeadModel choiceDealerHeadModel, boolean create) {
            super(choiceDealerHeadModel, create);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.ow;
        }

        @Override
        protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
            // Exceptions during binding are printed and swallowed, leaving the header partly bound
            // rather than crashing.
            try {
                if (holder != null && this.mModel != null) {
                    if (holder instanceof ViewHolder) {
                        ViewHolder viewHolder = (ViewHolder) holder;
                        viewHolder.tv_4s.setText(StringUtils2.nullToEmpty(this.mModel.dealer_type));
                        viewHolder.tv_address.setText(StringUtils2.nullToEmpty(this.mModel.address));
                        viewHolder.tv_name.setText(StringUtils2.nullToEmpty(this.mModel.dealer_name));
                        viewHolder.tv_label.setText(StringUtils2.nullToEmpty(this.mModel.sale_region));
                        // The badge row appears only when verification is present and its show
                        // flag is true. A null bean hides it the same way as show == false.
                        if (this.mModel.verification == null || !this.mModel.verification.show) {
                            // Hidden with GONE, so the row takes no space in the layout.
                            viewHolder.layout_verification.setVisibility(View.GONE);
                        } else {
                            viewHolder.tv_verification_info.setText(StringUtils2.nullToEmpty(this.mModel.verification.text));
                            // The icon URL is converted null-to-empty here, unlike the list card's
                            // cover image.
                            viewHolder.iv_brand.setImageURI(StringUtils2.nullToEmpty(this.mModel.verification.icon_url));
                            viewHolder.layout_verification.setVisibility(View.VISIBLE);
                        }
                        // Visibility is set on both branches, so a recycled holder never keeps the
                        // previous dealer's title state.
                        if (this.mModel.isSaleSeriesEmpty) {
                            viewHolder.tv_sale_title.setVisibility(View.GONE);
                        } else {
                            viewHolder.tv_sale_title.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        @Override
        protected RecyclerView.ViewHolder createHolder(View view) {
            final ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.ll_call_dealer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewHolder.itemView.getTag() instanceof ChoiceDealerHeadModel) {
                        ChoiceDealerHeadModel choiceDealerHeadModel = (ChoiceDealerHeadModel) viewHolder.itemView.getTag();
                        // A null or empty phone list makes the tap a no-op.
                        if (choiceDealerHeadModel != null && choiceDealerHeadModel.dealer_phone != null) {
                            if (choiceDealerHeadModel.dealer_phone.size() > 0) {
                                final Context context = view.getContext();
                                // Dialing needs an Activity. Any other context leaves the tap
                                // doing nothing.
                                if (context instanceof Activity) {
                                    // The list is captured as final so the dialog callback below
                                    // indexes the same list that built the dialog entries.
                                    final List<String> list = choiceDealerHeadModel.dealer_phone;
                                    if (list.size() == 1) {
                                        // With exactly one number no dialog is shown, and the
                                        // return skips the dialog code.
                                        PhoneUtils.callPhone((Activity) context, list.get(0));
                                        return;
                                    }
                                    // Several numbers: let the user pick one to call
                                    new AlertDialog.Builder(context).setItems(list.toArray(new String[0]), new DialogInterface.OnClickListener() {
                                        @Override
                                        public final void onClick(DialogInterface dialogInterface, int i) {
                                            // The dialog entries come from the list in order, so i
                                            // maps straight back to it. For example, with three
                                            // numbers, tapping the second entry calls list.get(1).
                                            PhoneUtils.callPhone((Activity) context, list.get(i));
                                        }
                                    }).show();
                                }
                            }
                        }
                    }
                }
            });
            // The address text is the tap target for opening a map.
            viewHolder.tv_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewHolder.itemView.getTag() instanceof ChoiceDealerHeadModel) {
                        ChoiceDealerHeadModel choiceDealerHeadModel = (ChoiceDealerHeadModel) viewHolder.itemView.getTag();
                        // The latitude and longitude strings from the model are passed with the
                        // dealer name as the place label.
                        MapUtils.openMap(view.getContext(), choiceDealerHeadModel.lati, choiceDealerHeadModel.longi, choiceDealerHeadModel.dealer_name);
                        // The address click is reported after the map request has been made.
                        choiceDealerHeadModel.reportClickAddress();
                    }
                }
            });
            return viewHolder;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iv_brand;
        /**
         * Typed as a ViewGroup, so the whole container, not just one text view, is the call tap
         * target.
         */
        ViewGroup ll_call_dealer;
        TextView tv_4s;
        TextView tv_address;
        TextView tv_label;
        TextView tv_name;
        TextView tv_sale_title;
        TextView tv_verification_info;
        /**
         * Held as a plain View because only its visibility is changed.
         */
        View layout_verification;

        public ViewHolder(View view) {
            super(view);
            this.tv_4s = (TextView) view.findViewById(R.id.ajn);
            this.tv_name = (TextView) view.findViewById(R.id.ie);
            this.tv_label = (TextView) view.findViewById(R.id.v5);
            this.tv_verification_info = (TextView) view.findViewById(R.id.jt);
            this.tv_address = (TextView) view.findViewById(R.id.v4);
            this.ll_call_dealer = (ViewGroup) view.findViewById(R.id.ajs);
            this.tv_sale_title = (TextView) view.findViewById(R.id.ajt);
            // Several ids here are the same as in ChoiceDealerModel's holder, so the two layouts
            // share those child ids.
            this.layout_verification = view.findViewById(R.id.ajr);
            this.iv_brand = (SimpleDraweeView) view.findViewById(R.id.ajo);
        }
    }

    @Override
    public SimpleItem createItem(boolean preload) {
        // Wraps this header model in its row item, passing the preload flag on.
        return new ChoiceDealerHeadItem(this, preload);
    }

    private void reportClickAddress() {
        // Reports only the dealer id and name, under the same demand id as the other dealer
        // events.
        new ClickEvent().demand_id("103914").obj_id("selected_dealer_address").page_id(GlobalStatManager.getCurPageId()).addSingleParam("dealer_id", this.dealer_id).addSingleParam("dealer_name", this.dealer_name).report();
    }
}
