/*
 * Rebuilds a FullScreenBean from a Parcel. It reads values in the exact order writeToParcel wrote
 * them: URL, the typed color picture list, click index, series name and series id. The class is
 * package-private and is reached through FullScreenBean.CREATOR.
 */
package com.ss.android.garage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.model.AtlasHeadBean;

import java.util.ArrayList;

final class FullScreenBeanCreator implements Parcelable.Creator<FullScreenBean> {
    @Override
    public final FullScreenBean createFromParcel(final Parcel in) {
        final FullScreenBean bean
                = new FullScreenBean();
        bean.full_screen_url = in.readString();
        // readTypedList fills a list it is given rather than returning one, so an empty ArrayList
        // is created first. Each entry is built by the entry type's own CREATOR.
        bean.color_pic_list = new ArrayList<>();
        in.readTypedList(bean.color_pic_list,
                AtlasHeadBean.CategoryListBean.ColorPicListBean.CREATOR);
        bean.clickIndex = in.readInt();
        bean.mSeriesName = in.readString();
        bean.mSeriesId = in.readString();
        return bean;
    }

    @Override
    public final FullScreenBean[] newArray(final int size) {
        return new FullScreenBean[size];
    }
}
