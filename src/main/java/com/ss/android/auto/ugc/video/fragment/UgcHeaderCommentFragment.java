/*
 * Fragment that shows the head of a comment detail page: title, commenter's avatar, name, badge,
 * identity label, medal, best-answer tag, text, time and images. The layout is inflated in
 * onCreateView and the child views are found in onActivityCreated, so the render methods must run
 * after that. loadMotorUgcData and loadCommentHeadData start task objects that get this fragment
 * and a ContentHeadCallback. onUpdateTitleViewDataCallback and onContentHeadDataCallback render
 * mMotorUgcInfoBean and mUgcCommentDetailDataBean.
 */
package com.ss.android.auto.ugc.video.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.autocomment.fragment.AbsCommentDetailFragment;
import com.ss.android.article.base.feature.feed.ugcmodel.UgcCommentDetailImageModel;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.bean.MotorAuthShowInfo;
import com.ss.android.globalcard.bean.MotorUgcInfoBean;
import com.ss.android.globalcard.bean.UgcCommentDetailDataBean;
import com.ss.android.globalcard.ui.view.VHeadView;
import com.ss.android.newmedia.app.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

import static com.ss.android.basicapi.ui.exposure.UiUtils.setVisibilityIfChanged;

public class UgcHeaderCommentFragment extends BaseFragment {

    /**
     * Root of the inflated layout; it is null until onCreateView runs, and every view lookup goes
     * through it.
     */
    private View mRootView;

    private TextView mTvCommentDetailTitle;
    private VHeadView mSdAvatar;
    private TextView mTvUserName;
    private ImageView mImgBestAnswerTag;
    private TextView mTvCommentDetailContent;
    private TextView mTvCreateTime;

    private RecyclerView mRvImageList;

    /**
     * Item store behind mSimpleAdapter; the image list is rebuilt by clearing and refilling it,
     * then notifying the adapter.
     */
    private RecyclerItemStore mSimpleDataBuilder;
    private SimpleRecyclerAdapter mSimpleAdapter;

    final Object mLock = new Object();
    /**
     * The ids are set by setLoadArgms; these fields and the beans below are package-private, so
     * classes in this package can reach them.
     */
    String mGroupId;
    String mItemId;
    String mCommentId;
    boolean isTitleReady;
    boolean isContentReady;
    /**
     * onContentHeadDataCallback reads this bean without a null check, so it must be set before
     * that call.
     */
    UgcCommentDetailDataBean mUgcCommentDetailDataBean;
    MotorUgcInfoBean mMotorUgcInfoBean;

    private TextView mCarOwner;
    private View mVUgcDot;
    private SimpleDraweeView mSdMedal;
    private View mCheyouOwner;

    /**
     * 14 dp converted to pixels once, when the class loads, and used as both width and height of
     * each verification icon.
     */
    private static final int V_SIZE = LayoutUtils.dpToPx(14.0F);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the fragment manager attaches the view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.yl, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        // initContentView relies on mRootView, which onCreateView set before this callback.
        initContentView();
    }

    /**
     * Only stores the three ids; nothing is loaded here.
     */
    public void setLoadArgms(String groupId, String itemId, String commentId) {
        this.mGroupId = groupId;
        this.mItemId = itemId;
        this.mCommentId = commentId;
    }

    private void initData() {
    }

    protected void initContentView() {
        mTvCommentDetailTitle = (TextView) mRootView.findViewById(R.id.arc);

        mSdAvatar = (VHeadView) mRootView.findViewById(R.id.abx);
        // CommentHeadClickListener is a field initializer, so it already exists when the avatar
        // and the name are wired to it.
        mSdAvatar.setOnClickListener(CommentHeadClickListener);
        mTvUserName = (TextView) mRootView.findViewById(R.id.a8b);
        mTvUserName.setOnClickListener(CommentHeadClickListener);
        mImgBestAnswerTag = (ImageView) mRootView.findViewById(R.id.ar_);
        mTvCommentDetailContent = (TextView) mRootView.findViewById(R.id.ara);
        mTvCreateTime = (TextView) mRootView.findViewById(R.id.ar9);
        mCarOwner = (TextView) mRootView.findViewById(R.id.ac3);
        mVUgcDot = mRootView.findViewById(R.id.ani);
        mSdMedal = (SimpleDraweeView) mRootView.findViewById(R.id.ac0);
        mCheyouOwner = mRootView.findViewById(R.id.aby);

        mRvImageList = (RecyclerView) mRootView.findViewById(R.id.arb);

        // Layout manager, item store and adapter are made together here; later the images change
        // only through the store.
        NonScrollableLayoutManager layoutManager = new NonScrollableLayoutManager(this, getActivity());
        mRvImageList.setLayoutManager(layoutManager);
        mSimpleDataBuilder = new RecyclerItemStore();
        mSimpleAdapter = new SimpleRecyclerAdapter(mRvImageList, mSimpleDataBuilder);
        mRvImageList.setAdapter(mSimpleAdapter);
    }

    public void onUpdateTitleViewDataCallback() {
        // While the bean is null the title is left as it was; the view must already be found by
        // initContentView.
        if (mMotorUgcInfoBean != null) {
            mTvCommentDetailTitle.setText(mMotorUgcInfoBean.motor_title);
        }
    }

    public void loadMotorUgcData(AbsCommentDetailFragment.ContentHeadCallback contentHeadCallback) {
        // With a null callback no task is started.
        if (contentHeadCallback == null) {
            return;
        }
        new FetchTitleTask(this, contentHeadCallback).start();
    }

    public void loadCommentHeadData(AbsCommentDetailFragment.ContentHeadCallback callback) {
        if (callback == null) {
            return;
        }
        // Like the title load, the task gets both this fragment and the callback and starts at
        // once.
        new FetchContentTask(this, callback).start();
    }

    public void onContentHeadDataCallback() {
        // The user block sets the badge first, and the auth block below may override it: for
        // example, user_verified == 1 with auth_v_type 0 first enables the badge and then ends
        // with setVAble(false).
        if (mUgcCommentDetailDataBean.user != null) {
            mSdAvatar.setImageURI(Uri.parse(mUgcCommentDetailDataBean.user.avatar_url));
            mSdAvatar.setVAble(mUgcCommentDetailDataBean.user.user_verified == 1);
            mTvUserName.setText(mUgcCommentDetailDataBean.user.screen_name);
        }
        // create_time is turned into a string before formatting, and the time view is shown
        // unconditionally.
        mTvCreateTime.setText(TimeFormatter.formatTimestampString("" + mUgcCommentDetailDataBean.create_time));
        setVisibilityIfChanged(mTvCreateTime, View.VISIBLE);

        if (mUgcCommentDetailDataBean.motor_auth_show_info != null) {
            MotorAuthShowInfo motor_auth_show_info = mUgcCommentDetailDataBean.motor_auth_show_info;
            // auth_v_type 1, 2 and 3 each pick their own icon at V_SIZE by V_SIZE and enable the
            // badge; any other value disables it.
            if (motor_auth_show_info.auth_v_type == 1) {
                mSdAvatar.setVIcon(R.drawable.adw, V_SIZE, V_SIZE);
                mSdAvatar.setVAble(true);
            } else if (motor_auth_show_info.auth_v_type == 2) {
                mSdAvatar.setVIcon(R.drawable.acj, V_SIZE, V_SIZE);
                mSdAvatar.setVAble(true);
            } else if (motor_auth_show_info.auth_v_type == 3) {
                mSdAvatar.setVIcon(R.drawable.aef, V_SIZE, V_SIZE);
                mSdAvatar.setVAble(true);
            } else {
                mSdAvatar.setVAble(false);
            }

            // The label prefers auth_v_desc, falls back to car_identity_desc and is hidden
            // otherwise; the dot is always shown or hidden together with the label.
            if(!TextUtils.isEmpty(motor_auth_show_info.auth_v_desc)) {
                mCarOwner.setText(motor_auth_show_info.auth_v_desc);
                setVisibilityIfChanged(mCarOwner, View.VISIBLE);
                setVisibilityIfChanged(mVUgcDot, View.VISIBLE);
            } else if (!TextUtils.isEmpty(motor_auth_show_info.car_identity_desc)) {
                mCarOwner.setText(motor_auth_show_info.car_identity_desc);
                setVisibilityIfChanged(mCarOwner, View.VISIBLE);
                setVisibilityIfChanged(mVUgcDot, View.VISIBLE);
            } else {
                setVisibilityIfChanged(mCarOwner, View.GONE);
                setVisibilityIfChanged(mVUgcDot, View.GONE);
            }

            // The medal is shown only when its URL is non-empty, and is hidden otherwise.
            if (!TextUtils.isEmpty(motor_auth_show_info.answer_medal_url)) {
                mSdMedal.setImageURI(Uri.parse(motor_auth_show_info.answer_medal_url));
                setVisibilityIfChanged(mSdMedal, View.VISIBLE);
            } else {
                setVisibilityIfChanged(mSdMedal, View.GONE);
            }

        } else {
            // Without auth info the dot, label and medal are hidden and the badge is off, whatever
            // user_verified said.
            setVisibilityIfChanged(mVUgcDot, View.GONE);
            setVisibilityIfChanged(mCarOwner, View.GONE);
            setVisibilityIfChanged(mSdMedal, View.GONE);
            mSdAvatar.setVAble(false);
        }

        // The best-answer tag follows motor_is_accepted on every call, so a repeated call can hide
        // it again.
        if(mUgcCommentDetailDataBean.motor_is_accepted) {
            setVisibilityIfChanged(mImgBestAnswerTag, View.VISIBLE);
        } else {
            setVisibilityIfChanged(mImgBestAnswerTag, View.GONE);
        }

        mTvCommentDetailContent.setText(mUgcCommentDetailDataBean.text);

        // When the list is null the store is not cleared, so images from an earlier call stay on
        // screen.
        if (mUgcCommentDetailDataBean.large_image_list != null) {
            mSimpleDataBuilder.clearItems();
            List<UgcCommentDetailImageModel> imageModelList = new ArrayList<>();
            // Each ImageUrlBean is wrapped in a UgcCommentDetailImageModel in list order; all are
            // added in one addItems call, followed by one notifyDataSetChanged.
            for (int i = 0, size = mUgcCommentDetailDataBean.large_image_list.size(); i < size; i++) {
                ImageUrlBean img = mUgcCommentDetailDataBean.large_image_list.get(i);
                imageModelList.add(new UgcCommentDetailImageModel(img));
            }
            mSimpleDataBuilder.addItems(imageModelList);
            mSimpleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shared by the avatar and the user name; created when the fragment object is constructed,
     * before initContentView runs.
     */
    protected View.OnClickListener CommentHeadClickListener = new IdentityClickListener(this);

    /**
     * Returns the bean as held, which is null until the content data has been set.
     */
    public UgcCommentDetailDataBean getUgcCommentDetailDataBean() {
        return mUgcCommentDetailDataBean;
    }
}
