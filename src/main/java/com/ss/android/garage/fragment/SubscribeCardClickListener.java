/*
 * Item listener for subscribed car cards. It reads the card's model from the item view's tag and
 * opens the concern detail page for its concern_id.
 */
package com.ss.android.garage.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.auto.activity.ConcernDetailActivity;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.garage.item_model.CarSubcribeModel;

final class SubscribeCardClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final GarageSubcribeFragment subscribeFragment;

    SubscribeCardClickListener(GarageSubcribeFragment fragment) {
        super();
        subscribeFragment = fragment;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int position, int id) {
        CarSubcribeModel tag = (CarSubcribeModel) viewHolder.itemView.getTag();
        // A row with no tag or an empty concern_id ignores the click.
        if (tag != null && !TextUtils.isEmpty(tag.concern_id)) {
            try {
                long parseLong = Long.parseLong(tag.concern_id);
                // A zero or negative id, for example "0", shows a string resource as a toast
                // instead of opening a page. The toast needs the activity, so it is skipped when
                // the fragment is detached.
                if (parseLong <= 0) {
                    if (subscribeFragment.getActivity() != null) {
                        ToastUtils.showToastRes(subscribeFragment.getActivity().getApplicationContext(), R.string.ga);
                    }
                    return;
                }
                ConcernDetailActivity.startActivity(subscribeFragment.getActivity(), parseLong, null, null);
            } catch (Exception e) {
                // A non-numeric concern_id makes parseLong throw. The exception is logged and the
                // click does nothing.
                ThrowableExtension.printStackTrace(e);
            }
        }
    }
}
