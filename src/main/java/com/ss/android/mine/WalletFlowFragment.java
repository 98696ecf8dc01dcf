/*
 * Paged list of wallet records whose kind comes from the type argument. onCreate sets the
 * empty-state text and icon and creates the service, and getPageCall picks the endpoint by type.
 * parseData wraps each WalletFlowBean in a WalletFlowModel whose flag is true only for withdraw
 * records, and item clicks go to WalletFlowItemClickListener.
 */
package com.ss.android.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ss.android.baseframework.features.PageFeatures;
import com.ss.android.basicapi.framework.BaseRecycleFragment;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.gson.modle.InsertDataBean;
import com.ss.android.model.WalletFlowBean;
import com.ss.android.retrofit.IMineServices;
import com.ss.android.retrofit.RetrofitFactory;

import java.util.List;

public final class WalletFlowFragment extends BaseRecycleFragment {
    public static int TYPE_WITHDRAW = 1;
    public static int TYPE_RED_PACKET = 2;
    /**
     * Defaults to 0, which matches neither type constant.
     */
    private int flowType = 0;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required here, and MineTabFragment sets them for both tabs; a missing type
        // reads as 0.
        this.flowType = this.getArguments().getInt("type");
        // Only TYPE_RED_PACKET picks the red packet text and status drawable 7; any other value, 0
        // included, gets the withdraw text and drawable 10.
        this.emptyText = this.flowType == TYPE_RED_PACKET ? "暂无红包流水" : "暂无提现记录";
        this.emptyIcon = StatusDrawables.getStatusDrawable(this.flowType == TYPE_RED_PACKET ? 7 : 10);
        // getPageCall uses this service, so pages can load only after onCreate has run.
        this.services = RetrofitFactory.createService(IMineServices.class);
    }

    private IMineServices services;

    @Override
    protected final SimpleRecyclerAdapter.ItemEventListener getItemListener() {
        return new WalletFlowItemClickListener(this);
    }

    @Override
    protected final int getPageType() {
        return 2;
    }


    @Override
    protected final List parseData(Object obj, int requestId) {
        InsertDataBean insertDataBean = (InsertDataBean) obj;
        return this.parseDataByInsertDataBean(insertDataBean, new WalletFlowTypeToken(this),
                bean -> new WalletFlowModel((WalletFlowBean) bean, WalletFlowFragment.this.flowType == TYPE_WITHDRAW));
    }

    @Override
    protected final int getLimit() {
        return 12;
    }

    @Override
    protected final io.reactivex.Maybe<InsertDataBean> getPageCall(PageFeatures features, int requestId) {
        int offset = features.getOffset();
        int count = features.getPageSize();
        // Only TYPE_WITHDRAW calls getWalletList; every other value calls getWalletLogList.
        return this.flowType == TYPE_WITHDRAW ? this.services.getWalletList(offset, count) :
                this.services.getWalletLogList(offset, count);
    }
}
