/*
 * Answers data-binding lookups by asking a fixed chain of module mappers and returning the first
 * answer that is not null and not 0. getMappers builds the chain on the first lookup and keeps it
 * in mMappers, so every later call reuses the same mapper instances. convertBrIdToString does not
 * use the chain.
 */
package android.databinding;

import android.view.View;

import com.ss.android.article.base.LayoutDataBinderMapper;
import com.ss.android.auto.commentpublish.CommentPublishDataBinderMapper;
import com.ss.android.auto.ugc.video.UgcVideoDataBinderMapper;
import com.ss.android.baseframework.BaseframeworkDataBinderMapper;
import com.ss.android.binding.DataBinderMapperImpl;
import com.ss.android.detail.DetailDataBinderMapper;
import com.ss.android.garage.GarageDataBinderMapper;
import com.ss.android.globalcard.GlobalCardDataBinderMapper;
import com.ss.android.mine.MineDataBinderMapper;

/**
 * Maps layouts to their binding classes, as the data binding compiler generates it per app.
 * DataBindingUtil builds one with the default constructor; that instance hands each call to the
 * modules' mappers in turn. The modules' mappers override every lookup for their own layouts.
 */
public class DataBinderMapper {

    /** The app's minimum SDK, which ViewDataBinding reads to choose how views are tagged. */
    static final int TARGET_MIN_SDK = 16;

    /**
     * Null until the first lookup fills it. After that the same array is reused for every call.
     */
    private DataBinderMapper[] mMappers;

    public DataBinderMapper() {
    }

    private DataBinderMapper[] getMappers() {
        if (mMappers == null) {
            // The array order is the search order. If two modules claim the same layout id or tag,
            // the one listed earlier answers.
            mMappers = new DataBinderMapper[]{
                    new BaseframeworkDataBinderMapper(),
                    new DataBinderMapperImpl(),
                    new LayoutDataBinderMapper(),
                    new GlobalCardDataBinderMapper(),
                    new DetailDataBinderMapper(),
                    new GarageDataBinderMapper(),
                    new MineDataBinderMapper(),
                    new CommentPublishDataBinderMapper(),
                    new UgcVideoDataBinderMapper()
            };
        }
        return mMappers;
    }

    /**
     * For a layout with a single root view, every mapper gets the same arguments in turn. Null
     * comes back only when no module knows layoutId.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : getMappers()) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    /**
     * The same walk, for layouts whose roots are several views passed as an array, such as merge
     * layouts.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        for (DataBinderMapper mapper : getMappers()) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    /**
     * Maps a root view's tag to its layout id, with 0 meaning unknown. The walk stops at the first
     * nonzero answer and returns 0 when every mapper misses.
     */
    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : getMappers()) {
            int layoutId = mapper.getLayoutId(tag);
            if (layoutId != 0) {
                return layoutId;
            }
        }
        return 0;
    }

    /** No module registers names for its BR ids, so none is known. */
    public String convertBrIdToString(int id) {
        return null;
    }
}
