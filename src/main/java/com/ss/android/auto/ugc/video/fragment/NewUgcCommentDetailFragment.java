/*
 * Comment detail screen that plugs a header fragment and a bottom toolbar fragment into the base
 * comment-detail flow. The base class gets both through getters that create them lazily. It then
 * drives loading through loadHeaderData and the update callbacks, which are forwarded to the
 * header fragment. The toolbar's digg state and counts are copied from the header fragment's data
 * bean, which also supplies the comment, group and item ids. A digg updates the bean and the
 * toolbar locally, starts a network task, posts the comment id on the event bus and reports a digg
 * event.
 */
package com.ss.android.auto.ugc.video.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.article.base.autocomment.api.CommentUrls;
import com.ss.android.article.base.autocomment.fragment.AbsCommentDetailFragment;
import com.ss.android.article.base.autocomment.holder.LongBox;
import com.ss.android.article.base.feature.update.comment.UpdateActionTask;
import com.ss.android.article.base.feature.update.model.Notice;
import com.ss.android.auto.commentpublish.view.UgcDetailToolBar;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.event.EventDigg;
import com.ss.android.globalcard.bean.UgcCommentDetailDataBean;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;

public class NewUgcCommentDetailFragment extends AbsCommentDetailFragment {
  /**
   * The proxy fields are re-read from the child fragments on each call instead of being kept. The
   * toolbar view and the data bean only appear after the children have created their views and
   * loaded.
   */
  private UgcDetailToolBar mUgcDetailToolBarProxy;
  private UgcCommentDetailDataBean mUgcCommentDetailDataBeanProxy;
  private UgcHeaderCommentFragment mUgcHeaderCommentFragment;
  NewUgcToolBarFragment mNewUgcToolBarFragment;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }


  @Override
  protected BaseFragment getContentHeadFragment() {
    // Created once and reused, so loadHeaderData and the getters below all work on the same header
    // instance.
    if (mUgcHeaderCommentFragment == null) {
      mUgcHeaderCommentFragment = new UgcHeaderCommentFragment();
    }
    return mUgcHeaderCommentFragment;
  }

  @Override
  protected void onUpdateToolBarCommentCount(int count) {
    // Before the toolbar fragment exists the count is dropped. The toolbar itself stays null until
    // that fragment's onActivityCreated has run.
    if (mNewUgcToolBarFragment == null) {
      return;
    }

    mUgcDetailToolBarProxy = mNewUgcToolBarFragment.getUgcDetailToolBar();
    if (mUgcDetailToolBarProxy != null) {
      mUgcDetailToolBarProxy.setCommentCount(count);
    }
  }

  @Override
  protected BaseFragment getBottomToolbarFragment() {
    if (mNewUgcToolBarFragment == null) {
      mNewUgcToolBarFragment = new NewUgcToolBarFragment();
    }
    return mNewUgcToolBarFragment;
  }

  @Override
  protected void onUpdateBottomToolbarDataCallback() {
    // Returns early unless the toolbar fragment and the header's data bean are both present. A
    // toolbar view that is still null only skips the updates below.
    if (mNewUgcToolBarFragment == null) {
      return;
    }
    mUgcDetailToolBarProxy = mNewUgcToolBarFragment.getUgcDetailToolBar();
    if (mUgcHeaderCommentFragment == null) {
      return;
    }
    mUgcCommentDetailDataBeanProxy = mUgcHeaderCommentFragment.getUgcCommentDetailDataBean();
    if (mUgcCommentDetailDataBeanProxy == null) {
      return;
    }

    if (mUgcDetailToolBarProxy != null) {
      mUgcDetailToolBarProxy.setSmilingFaceVisible(true);
      // A user_digg of 1 sets the digged state; any other value clears it.
      mUgcDetailToolBarProxy.setDiggStatus(mUgcCommentDetailDataBeanProxy.user_digg == 1);
      mUgcDetailToolBarProxy.setDiggCount(mUgcCommentDetailDataBeanProxy.digg_count);
      mUgcDetailToolBarProxy.setOnUgcToolBarClickCallback(new CommentToolBarListener(this));
    }
  }

  protected void diggComment() {
    // The checks run in this order: a finishing activity, a missing header or bean, an existing
    // digg (which shows a toast instead), no network, then a missing toolbar fragment. Each of
    // them ends the call with nothing changed.
    if (getActivity() == null || getActivity().isFinishing()) {
      return;
    }
    if (mUgcHeaderCommentFragment == null) {
      return;
    }

    mUgcCommentDetailDataBeanProxy = mUgcHeaderCommentFragment.getUgcCommentDetailDataBean();
    if (mUgcCommentDetailDataBeanProxy == null) {
      return;
    }

    if (mUgcCommentDetailDataBeanProxy.user_digg == 1) {
      ToastUtils.showToastResWithIcon(getContext(), R.string.y0, R.drawable.yl);
      return;
    }
    if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
      return;
    }
    if (mNewUgcToolBarFragment == null) {
      return;
    }

    mUgcDetailToolBarProxy = mNewUgcToolBarFragment.getUgcDetailToolBar();
    Notice notice = new Notice(0);
    // Long.parseLong throws NumberFormatException if mCommentId is null or not numeric, before any
    // state is touched.
    notice.id = Long.parseLong(mCommentId);

    // The request is started first, and the bean and toolbar are then updated without waiting for
    // its result. For example, digg_count 12 becomes 13 and user_digg becomes 1, so a second tap
    // takes the toast branch above.
    new UpdateActionTask(getActivity(), notice).start();
    mUgcCommentDetailDataBeanProxy.user_digg = 1;
    ++mUgcCommentDetailDataBeanProxy.digg_count;
    mUgcDetailToolBarProxy.updateDigg(true, mUgcCommentDetailDataBeanProxy.digg_count);

    // Posting the comment id lets LongBox subscribers mirror the digg; handleUgcCommentDiggEvent
    // below is one such subscriber.
    EventBus.post(new LongBox(Long.parseLong(mCommentId)));
    new EventDigg().log_pb(mLogPb).enter_from("click_common").group_id(mGroupId).item_id(mItemId)
        .demand_id("100849").page_id(getPageId()).position("detail").report();
  }

  @Subscriber
  public void handleUgcCommentDiggEvent(LongBox longBox) {
    if (longBox == null) {
      return;
    }
    mUgcCommentDetailDataBeanProxy = mUgcHeaderCommentFragment.getUgcCommentDetailDataBean();
    if (mUgcCommentDetailDataBeanProxy == null) {
      return;
    }
    if (mNewUgcToolBarFragment == null) {
      return;
    }

    mUgcDetailToolBarProxy = mNewUgcToolBarFragment.getUgcDetailToolBar();
    mUgcCommentDetailDataBeanProxy.user_digg = 1;
    ++mUgcCommentDetailDataBeanProxy.digg_count;
    mUgcDetailToolBarProxy.updateDigg(true, mUgcCommentDetailDataBeanProxy.digg_count);

  }

  @Override
  protected long getCommentDetailId() {
    // Returns -1 while the header fragment or its bean is missing, and otherwise the bean's id.
    if (mUgcHeaderCommentFragment == null) {
      return -1;
    }
    mUgcCommentDetailDataBeanProxy = mUgcHeaderCommentFragment.getUgcCommentDetailDataBean();
    if (mUgcCommentDetailDataBeanProxy == null) {
      return -1;
    }
    return mUgcCommentDetailDataBeanProxy.id;
  }

  @Override
  protected String getGroupId() {
    // Each missing step (header fragment, bean, group) yields an empty string instead of throwing.
    if (mUgcHeaderCommentFragment == null) {
      return "";
    }
    mUgcCommentDetailDataBeanProxy = mUgcHeaderCommentFragment.getUgcCommentDetailDataBean();
    if (mUgcCommentDetailDataBeanProxy == null) {
      return "";
    }
    if (mUgcCommentDetailDataBeanProxy.group == null) {
      return "";
    }
    return mUgcCommentDetailDataBeanProxy.group.group_id;
  }


  @Override
  protected String getItemId() {
    // Uses the same fallback chain as getGroupId, ending at group.item_id.
    if (mUgcHeaderCommentFragment == null) {
      return "";
    }
    mUgcCommentDetailDataBeanProxy = mUgcHeaderCommentFragment.getUgcCommentDetailDataBean();
    if (mUgcCommentDetailDataBeanProxy == null) {
      return "";
    }
    if (mUgcCommentDetailDataBeanProxy.group == null) {
      return "";
    }
    return mUgcCommentDetailDataBeanProxy.group.item_id;
  }

  @Override
  protected String getReplyListUrl() {
    return CommentUrls.REPLY_LIST_V2_URL;
  }

  @Override
  protected void loadHeaderData(ContentHeadCallback callback) {
    // Does nothing until getContentHeadFragment has created the header. The ids are set first
    // because both loads that follow take only the callback.
    if (mUgcHeaderCommentFragment == null) {
      return;
    }

    mUgcHeaderCommentFragment.setLoadArgms(mGroupId, mItemId, mCommentId);
    mUgcHeaderCommentFragment.loadMotorUgcData(callback);
    mUgcHeaderCommentFragment.loadCommentHeadData(callback);

  }

  @Override
  protected void onUpdateTitleViewDataCallback() {
    // Both update callbacks are delegated to the header fragment and are skipped if it was never
    // created.
    if (mUgcHeaderCommentFragment == null) {
      return;
    }
    mUgcHeaderCommentFragment.onUpdateTitleViewDataCallback();
  }

  @Override
  protected void onUpdateContentHeadDataCallback() {
    if (mUgcHeaderCommentFragment == null) {
      return;
    }
    mUgcHeaderCommentFragment.onContentHeadDataCallback();
  }
}
