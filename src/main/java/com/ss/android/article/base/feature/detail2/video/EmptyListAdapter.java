/*
 * List adapter that always reports zero items, so a list using it shows no rows and never requests
 * an item or view by position. It keeps a reference to the fragment, but none of its methods use
 * it.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ss.android.impression.ImpressionAdapter;

final class EmptyListAdapter extends ImpressionAdapter<ListView> {

    final VideoDetailInfoFragment fragment;

    EmptyListAdapter(VideoDetailInfoFragment fragment){
        this.fragment = fragment;
    }

        @Override
        public final int getCount() {
            return 0;
        }

        @Override
        public final Object getItem(int position) {
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            return null;
        }

    }
