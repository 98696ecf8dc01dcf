/*
 * ThreadCellUrlClickHandler handles a click on a thread card by opening the card's open_url as an
 * app scheme. It reads the MotorThreadCellModel from the clicked item view's tag rather than from
 * the item argument. It then appends the enter-from, log_pb and category name values as query
 * parameters. The final URL is passed to the app-utils callback's openScheme.
 */
package com.ss.android.globalcard.feed.click2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.cardclick.BaseCardHandler;
import com.ss.android.globalcard.simplemodel.MotorThreadCellModel;

public class ThreadCellUrlClickHandler extends BaseCardHandler {
    @Override
    public final void onCardClick(Context context, RecyclerView.ViewHolder vh, int position, int id, SimpleItem item, SimpleRecyclerAdapter adapter) {
        // A null holder, a null item view or a tag that is not a MotorThreadCellModel ends the
        // click silently. The instanceof test is also false for a null tag.
        if(vh == null || vh.itemView == null || !(vh.itemView.getTag() instanceof MotorThreadCellModel)){
            return;
        }

        MotorThreadCellModel model = (MotorThreadCellModel) vh.itemView.getTag();
        if(model == null) return;

        // A null or empty open_url means there is nowhere to navigate, so the click does nothing.
        if(model == null || TextUtils.isEmpty(model.open_url)){
            return;
        }

        // The three parameters are added in order under fixed keys, and the values are taken from
        // the model at click time.
        UrlBuilder urlBuilder = new UrlBuilder(model.open_url);
        urlBuilder.addParam("new_enter_from", model.getEnterFrom());
        urlBuilder.addParam("log_pb", model.getLogPb());
        urlBuilder.addParam("category_name", model.getCategoryName());
        GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, urlBuilder.toString());
    }
}
