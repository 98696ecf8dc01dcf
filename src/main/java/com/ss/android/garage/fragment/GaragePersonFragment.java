/*
 * Lists the user's garage cars in a paged RecyclerView and handles deleting a car or setting one
 * as the main car. onActivityCreated sets up the title, then builds a CarFansPagingManager that
 * drives the loading, empty and error views and sends item clicks to handleItemClick. Setting the
 * main car first checks verification status with a tip dialog, then shows a loading dialog and
 * runs the request on a SetMainCarThread. The show/hide dialog and toast helpers post to the main
 * looper when called off it, so they can be called from that thread. The fragment registers on
 * EventBus in onCreate, unregisters in onDestroy, and reloads the list when a certificate event
 * arrives.
 */
package com.ss.android.garage.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.framework.view.DongKaKaRefreshHeader;
import com.ss.android.basicapi.ui.datarefresh.DataRefreshBuilder;
import com.ss.android.basicapi.ui.datarefresh.RefreshManager;
import com.ss.android.basicapi.ui.datarefresh.defaultimpl.FooterModel;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.swipetoloadlayout.SwipeToLoadLayout;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.event.EventClick;
import com.ss.android.garage.event.GarageCertificateEvent;
import com.ss.android.garage.item_model.GaragePersonModel;
import com.ss.android.garage.manager.CarFansPagingManager;
import com.ss.android.garage.view.CommonTipDialog;
import com.ss.android.garage.view.GarageEmptyView;
import com.ss.android.article.common.share.utils.LoadingDialog;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.messagebus.ThreadMode;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.retrofit.garage.IGarageService;
import com.ss.android.rx.RxSchedulers;

import java.util.Iterator;

public class GaragePersonFragment extends BaseFragment {
    private View mRootView;
    private RecyclerView mRecyclerView;
    private TextView mTiTleView;
    DataRefreshBuilder mRefreshManager;
    private final static String SET_MAIN_CAR_THREAD_NAME = "set-main-car";
    /**
     * Created in initContent, so the show and hide helpers assume onActivityCreated has already
     * run.
     */
    LoadingDialog mLoadingDlg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.ke, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle();
        initContent();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initTitle() {
        mRootView.findViewById(R.id.lb).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.lb).setOnClickListener(new BackPressClickListener(this));
        mTiTleView = (TextView) mRootView.findViewById(R.id.bt);
        mTiTleView.setText(R.string.me);
        mTiTleView.setTextSize(16);
    }

    /**
     * The model comes from the row view's tag, so rows without a tag are ignored. The delete and
     * set-main branches each report a click event with the model id as style_id, and the R.id.tu
     * branch does nothing.
     */
    final void handleItemClick(RecyclerView.ViewHolder holder, int position, int id) {
        GaragePersonModel itemModel = (GaragePersonModel) holder.itemView.getTag();
        if (itemModel == null) {
            return;
        }
        if (id == R.id.u1) {
            showDeleteDialog(itemModel, position);
            new EventClick()
                    .obj_id("owner_certificate_del")
                    .page_id("page_my_carbarn")
                    .demand_id("100461")
                    .addExtraParamsMap("style_id", itemModel.id)
                    .report();
        } else if (id == R.id.tu) {
        } else if (id == R.id.u0) {
            // 设置主车
            handleSetMainCarClick(itemModel);
            new EventClick()
                    .obj_id("owner_certificate_main_set")
                    .page_id("page_my_carbarn")
                    .demand_id("100461")
                    .addExtraParamsMap("style_id", itemModel.id)
                    .report();
        }
    }

    private void handleSetMainCarClick(GaragePersonModel itemModel) {
        // showTipsDlg returns true when it has shown a dialog, and in that case no request is
        // made.
        if (showTipsDlg(itemModel)) {
            return;
        }
        showLoadingDlg();
        // The network call runs on its own named thread instead of the main thread; on failure,
        // handleSetMainCarFail hides the loading dialog shown just before.
        Thread netActionThread = new SetMainCarThread(this, SET_MAIN_CAR_THREAD_NAME, itemModel);
        netActionThread.start();
    }

    /**
     * Can be called from the worker thread because both helpers post to the main looper when not
     * already on it.
     */
    final void handleSetMainCarFail(String msg) {
        showSetMainCarFailToast(msg);
        hideLoadingDlg();
    }

    public void showSetMainCarSuccessToast(final String brandName) {
        // Comparing the current looper with the main looper tells whether this runs on the UI
        // thread. Off it, the toast is posted through a new Handler bound to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtils.showLongToastText(getContext(), "已经切换为" + brandName);
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new ShowSwitchedCarToastRunnable(this, brandName));
        }
    }

    public void showSetMainCarFailToast(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtils.showLongToastText(getContext(), msg);
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new ShowToastRunnable(this, msg));
        }
    }

    /**
     * Same threading pattern as the toast helpers: within this method the dialog is dismissed only
     * on the main thread.
     */
    public void hideLoadingDlg() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mLoadingDlg.dismiss();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new DismissLoadingDialogRunnable(this));
        }
    }

    public void showLoadingDlg() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mLoadingDlg.show();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new ShowLoadingDialogRunnable(this));
        }
    }

    final void handleSetMainCarSuccess(GaragePersonModel itemModel) {
        // Returns early when the activity is gone or finishing, so no flag changes and nothing is
        // posted.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Both the adapter and its item list must be present before the main-car flags can be
        // rewritten.
        if (mRefreshManager.createAdapter() == null ||
                mRefreshManager.createAdapter().getItems() == null) {
            return;
        }
        // update main car flags
        Iterator iterator = mRefreshManager.createAdapter().getItems().iterator();
        // Every row's model is cleared first and then only the chosen model is set, so exactly one
        // car ends marked as main when itemModel is among the rows. The cast assumes each item
        // wraps a GaragePersonModel.
        while (iterator.hasNext()) {
            ((GaragePersonModel) ((SimpleItem) iterator.next()).getModel()).is_main_car = false;
        }
        itemModel.is_main_car = true;
        Handler handler = new Handler(Looper.getMainLooper());
        // The flags change on the calling thread, and the UI follow-up is posted to the main
        // looper.
        handler.post(new OnSetMainCarSuccessRunnable(this, itemModel));
    }

    private boolean showTipsDlg(GaragePersonModel itemModel) {
        String content;
        String subText;
        String buttonText;
        // A verify_status of 3 goes straight to the request. A status of 2 shows a tip with a
        // subtitle and button text, and any other value shows a tip with empty subtitle and button
        // text; every case except 3 returns true.
        if (itemModel.verify_status == 3) {
            return false;
        } else if (itemModel.verify_status == 2) {
            content = "认证审核中";
            subText = "请耐心等待";
            buttonText = "知道了";
        } else {
            content = "请完成车主认证";
            subText = "";
            buttonText = "";
        }
        CommonTipDialog tipDialog = new CommonTipDialog(getContext(), content, subText, buttonText, new DismissDialogCallback(this));
        tipDialog.setOnKeyListener(new DialogBackKeyListener(this));
        tipDialog.show();
        return true;
    }

    private void initContent() {
        mLoadingDlg = new LoadingDialog(getContext());
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.bb);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRootView.getContext()));
        SwipeToLoadLayout customRefreshView = (SwipeToLoadLayout) mRootView.findViewById(R.id.kk);
        GarageEmptyView emptyView = (GarageEmptyView) mRootView.findViewById(R.id.uy);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mRootView.getContext());
        mRecyclerView.addOnScrollListener(new GaragePersonLoadMoreListener(this, linearLayoutManager));
        // The builder chain sets up the views, footer texts, empty and error states and callbacks;
        // loadData starts the first load only after all of them are in place.
        mRefreshManager = new CarFansPagingManager().setUseCache(true)
                .setErrorView(new DongKaKaRefreshHeader(getContext()))
                .setContentView(mRecyclerView)
                .setRefreshView(customRefreshView)
                .setLoadingView(mRootView.findViewById(R.id.uz))
                .setModel(new FooterModel(getString(R.string.v2), getString(R.string.v1), getString(R.string.v3), 2))
                .setEmptyView(emptyView)
                .setEmptyTitle("你的车库空空如也")
                .setLoadingEnabled(true)
                .setMaxPage(1)
                .setEmptyImage(StatusDrawables.getStatusDrawable(5))
                .setErrorImage(StatusDrawables.getErrorDrawable()).setEmptyDescription(StatusDrawables.getNetworkErrorText())
                .setItemDecorator(new GaragePersonItemClickListener(this))
                .setCallback(new GaragePersonRefreshListener(this));
        mRefreshManager.loadData();
    }

    /**
     * Runs on the UI thread as the annotation asks. A null manager means initContent has not run
     * yet, so the event is ignored; otherwise the list is reloaded, passing 1001 to
     * RefreshManager.loadData.
     */
    @Subscriber(threadMode = ThreadMode.UI)
    public void onEventCertificate(GarageCertificateEvent event) {
        if (mRefreshManager == null) {
            return;
        }
        ((RefreshManager) mRefreshManager).loadData(1001);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate pairs with unregistering in onDestroy, so events arrive for the
        // whole fragment lifetime, including before the view exists.
        EventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    /**
     * The positive button's listener holds the model and its position for the delete call, and the
     * negative button uses a cancel listener.
     */
    private void showDeleteDialog(GaragePersonModel model, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.de);
        builder.setTitle("确定要删除么？")
                .setNegativeButton("取消", new DialogCancelClickListener(this))
                .setPositiveButton("确定", new DeletePersonCareClickListener(this, model, position)).show();
    }

    /**
     * The delete request's result is delivered on the main thread. The subscription is tied to the
     * fragment's destroy, so callbacks stop after onDestroy; the success callback gets the dialog,
     * model and position.
     */
    final void deletePersonCare(GaragePersonModel model, DialogInterface dialogInterface, int position) {
        IGarageService service = RetrofitFactory.createService(IGarageService.class);
        service.personalDeleteCar(model.id)
                .compose(RxSchedulers.mainThread())
                .as(disposableOnDestroy())
                .subscribe(new DeletePersonCareCallback(this, dialogInterface, model, position),
                        new DeletePersonCareErrorCallback(this));
    }

    @Override
    public int[] getPadAdaptIds() {
        // Only the refresh layout is listed for pad adaptation.
        return new int[] {R.id.kk};
    }
}
