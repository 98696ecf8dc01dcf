/*
 * Dispatches throttled clicks from the title bar's children by view id to four listener fields on
 * DetailTitleBar: childViewClickCallback for back, more, close, address edit and search,
 * userAvatarClickListener for the avatar, and the series and author listeners for series and
 * author views. The listener fields, and values passed along such as titleUrl, actionUrl and the
 * author fields, are read when the click happens, and a null listener drops the click.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.utils.ThrottledClickListener;

final class TitleBarClickListener extends ThrottledClickListener {
    final DetailTitleBar titleBar;

    TitleBarClickListener(DetailTitleBar titleBar) {
        super();
        this.titleBar = titleBar;
    }

    @Override
    public final void onDebouncedClick(View v) {
        int id = v.getId();
        if (id == R.id.lb) {
            if (titleBar.childViewClickCallback != null) {
                titleBar.childViewClickCallback.onBackClick();
            }
        } else if (id == R.id.o2) {
            if (titleBar.childViewClickCallback != null) {
                titleBar.childViewClickCallback.onMoreClick();
            }
        } else if (id == R.id.avt) {
            if (titleBar.userAvatarClickListener != null) {
                titleBar.userAvatarClickListener.onUserAvatarClick();
            }
        } else if (id == R.id.qc) {
            if (titleBar.childViewClickCallback != null) {
                titleBar.childViewClickCallback.onCloseClick();
            }
        } else if (id == R.id.mm) {
            if (titleBar.childViewClickCallback != null) {
                // Address edit is the only callback that receives the clicked view.
                titleBar.childViewClickCallback.onAddressEditClicked(v);
            }
        } else if (id == R.id.avx) {
            if (titleBar.childViewClickCallback != null) {
                titleBar.childViewClickCallback.onSearchClick();
            }
        } else if (id == R.id.avo) {
            // no callback is invoked for this view
        } else if (id == R.id.avz) {
            // no callback is invoked for this view
        } else if (id == R.id.o3) {
            if (titleBar.articleTitleSeriesListener != null) {
                titleBar.articleTitleSeriesListener.onSeriesTitleClick(titleBar.titleUrl);
            }
        } else if (id == R.id.o8) {
            if (titleBar.articleTitleSeriesListener != null) {
                // onSeriesClick also receives the title bar itself along with actionUrl.
                titleBar.articleTitleSeriesListener.onSeriesClick(titleBar, titleBar.actionUrl);
            }
        } else if (id == R.id.nv || id == R.id.nw
                   || id == R.id.nt || id == R.id.nx) {
            if (titleBar.articleTitleAuthorListener != null) {
                titleBar.articleTitleAuthorListener.onAuthorClick(titleBar.userId,
                        titleBar.userName, titleBar.following, titleBar.followIconType);
            }
        } else if (id == R.id.ny) {
            // A follow change also needs userName or userId to be non-empty; with both empty the
            // click does nothing.
            if (titleBar.articleTitleAuthorListener != null) {
                if (!TextUtils.isEmpty(titleBar.userName) ||
                    !TextUtils.isEmpty(titleBar.userId)) {
                    titleBar.articleTitleAuthorListener.onAuthorFollowChanged(titleBar.userId,
                            titleBar.userName, titleBar.following);
                }
            }
        }
    }
}
