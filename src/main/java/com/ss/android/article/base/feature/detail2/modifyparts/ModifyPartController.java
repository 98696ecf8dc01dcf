/*
 * Shows or hides an action view depending on whether a bound parts bean has any parts, and opens a
 * bottom-sheet dialog listing those parts when the view is tapped. bind stores the bean and the
 * analytics fields, then marks the dialog data stale. onClick creates the dialog on first use and
 * pushes the data only when stale. The dialog reports part taps back through onPartClick, which
 * routes to the part's URL. Every step reports a show or click event built from the same stored
 * page, request, group and content-type fields.
 */
package com.ss.android.article.base.feature.detail2.modifyparts;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.adnroid.event.ClickEvent;
import com.ss.adnroid.event.ShowEvent;
import com.ss.android.article.base.feature.detail.model.ModifyPartBean;
import com.ss.android.article.base.feature.detail.model.ModifyPartsBean;
import com.ss.android.article.base.feature.detail2.modifyparts.item.ModifyPartItem;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.event.GlobalStatManager;

public final class ModifyPartController implements View.OnClickListener, ModifyPartItem.ModifyPartClickListener {

    /**
     * The controller registers itself as the action view's click listener, so a null view means
     * onClick is never triggered from it.
     */
    public ModifyPartController(Context context, View view, String page) {
        this.context = context;
        this.actionView = view;
        this.pageId = page;

        if (null != actionView) {
            actionView.setOnClickListener(this);
        }
    }

    private Context context;
    private ModifyPartsBean partsBean;
    private ModifyPartDialog dialog;
    private View actionView;
    /**
     * Set by every bind and cleared once the dialog has received the data, so a dialog reused
     * across taps is refilled only after a new bind.
     */
    private boolean needsReload;

    private String pageId;
    private String reqId;
    private String groupId;
    private String contentType;

    public final void bind(ModifyPartsBean bean, String reqId, String groupId, String contentType) {
        this.reqId = reqId;
        this.groupId = groupId;
        this.contentType = contentType;
        this.partsBean = bean;
        this.needsReload = true;
        // An open dialog is dismissed so it never keeps showing parts from the previous bean.
        if (dialog != null) {
            dialog.dismiss();
        }

        // A null bean or an empty parts list hides the action view, and the actionbar show event
        // is reported only in the visible branch.
        if (null == bean || CollectionUtils.isEmpty(bean.partsList)) {
            ViewUtils.setViewVisibility(actionView, View.GONE);
        } else {
            ViewUtils.setViewVisibility(actionView, View.VISIBLE);

            new ShowEvent()
                    .obj_id("detail_spare_parts_list_actionbar")
                    .page_id(pageId)
                    .req_id(this.reqId)
                    .channel_id(this.reqId)
                    .group_id(this.groupId)
                    .content_type(this.contentType)
                    .pre_sub_tab(GlobalStatManager.getPreSubTab())
                    .pre_page_id(GlobalStatManager.getPrePageId())
                    .demand_id("104517")
                    .report();
        }
    }


    @Override
    public final void onClick(View v) {
        // Taps from any other view, or before a non-null bean was bound, are ignored and report
        // nothing.
        if (v != actionView || null == partsBean) {
            return;
        }

        new ClickEvent()
                .obj_id("detail_spare_parts_list_actionbar")
                .page_id(pageId)
                .req_id(reqId)
                .channel_id(reqId)
                .group_id(groupId)
                .content_type(contentType)
                .pre_sub_tab(GlobalStatManager.getPreSubTab())
                .pre_page_id(GlobalStatManager.getPrePageId())
                .demand_id("104517")
                .report();

        // The dialog is built lazily on the first tap and kept for later taps; registering this
        // controller routes part taps back to onPartClick.
        if (null == dialog) {
            dialog = new ModifyPartDialog(context);
            dialog.setClickListener(this);
        }

        if (needsReload) {
            dialog.setData(partsBean.partsList, partsBean.series);
            needsReload = false;
        }

        // The list show event fires only when the dialog actually goes from hidden to shown, so
        // tapping while it is open reports the click but no second show.
        if (!dialog.isShowing()) {
            dialog.show();

            new ShowEvent()
                    .obj_id("detail_spare_parts_list")
                    .page_id(pageId)
                    .req_id(reqId)
                    .channel_id(reqId)
                    .group_id(groupId)
                    .content_type(contentType)
                    .pre_sub_tab(GlobalStatManager.getPreSubTab())
                    .pre_page_id(GlobalStatManager.getPrePageId())
                    .demand_id("104517")
                    .report();
        }
    }

    @Override
    public final void onPartClick(ModifyPartBean bean) {
        // A part with no info or an empty openUrl is ignored entirely: no navigation and no click
        // event.
        if (null == bean || null == bean.info || TextUtils.isEmpty(bean.info.openUrl)) {
            return;
        }

        // Navigation happens before the click event is reported; the title sent as obj_text may be
        // null.
        SchemaRouter.open(context, bean.info.openUrl, null, null);

        String title = bean.info.title;

        new ClickEvent()
                .obj_id("detail_spare_parts_list")
                .page_id(pageId)
                .req_id(reqId)
                .channel_id(reqId)
                .group_id(groupId)
                .content_type(contentType)
                .pre_sub_tab(GlobalStatManager.getPreSubTab())
                .pre_page_id(GlobalStatManager.getPrePageId())
                .obj_text(title)
                .demand_id("104517")
                .report();
    }
}
