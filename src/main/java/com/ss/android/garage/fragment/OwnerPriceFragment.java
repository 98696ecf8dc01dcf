/*
 * Base class for price fragments that share a Retrofit service, a network-error view with retry,
 * and car context read through an optional InfoProvider. onCreate builds the service before any
 * subclass request can use it. onViewCreated wires the error view's root click to a retry listener
 * built from this fragment. Subclasses supply onRetry and onLocationChanged. Car series id, city,
 * series name and brand name are read from the provider on every call, with fallbacks when no
 * provider was set.
 */
package com.ss.android.garage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.article.base.feature.feed.ui.CommonEmptyView;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.garage.retrofit.IOwnerPriceServices;
import com.ss.android.retrofit.RetrofitFactory;

public abstract class OwnerPriceFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Looked up in onViewCreated, so it is null before the view exists and subclasses must not
     * touch it earlier.
     */
    protected CommonEmptyView vError;
    protected IOwnerPriceServices services;

    protected String mOpenUrl;
    private String KEY_ADD_PRICE_FLOAT_TIMES = "key_add_price_float_times";

    private InfoProvider infoProvider;

    /**
     * Supplies the host's current car and city context; the getters below read it anew on every
     * call, so a provider set later takes effect at once.
     */
    public interface InfoProvider {

        int getCarSeriesId();

        String getCityName();

        String getCarSeriesName();

        String getCarBrandName();

    }

    public abstract void onLocationChanged();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        services = RetrofitFactory.createService(IOwnerPriceServices.class);
    }

    @Override
    public void onClick(View v) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout from the subclass must contain this id, and the cast assumes it is a
        // CommonEmptyView.
        vError = (CommonEmptyView) view.findViewById(R.id.a7j);
        vError.setText(StatusDrawables.getNetworkErrorText());
        vError.setIcon(StatusDrawables.getErrorDrawable());
        vError.setRootViewClickListener(new OwnerPriceRetryListener(this));
    }

    protected abstract void onRetry();

    public void setInfoProvider(InfoProvider provider) {
        infoProvider = provider;
    }

    /**
     * Returns 0 when no provider has been set; the string getters below fall back to an empty
     * string in the same case.
     */
    protected int getCarSeriesId() {
        if (infoProvider != null) {
            return infoProvider.getCarSeriesId();
        }
        return 0;
    }

    protected String getCityName() {
        if (infoProvider != null) {
            return infoProvider.getCityName();
        }
        return "";
    }

    protected String getCarSeriesName() {
        if (infoProvider != null) {
            return infoProvider.getCarSeriesName();
        }
        return "";
    }

    protected String getCarBrandName() {
        if (infoProvider != null) {
            return infoProvider.getCarBrandName();
        }
        return "";
    }

}
