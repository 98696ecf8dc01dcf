/*
 * Holds its own copy of the path list: setImages replaces it and redraws, and getView reuses or
 * creates a SimpleDraweeView and loads the path into it.
 */
package com.ss.android.topic.image;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the images chosen for a post as square thumbnails.
 */
public class ImageSelectAdapter extends BaseAdapter {
    private final List<String> images = new ArrayList<>();

    public void setImages(List<String> images) {
        // Copies the caller's list instead of keeping it, so later changes to that list don't show
        // until setImages is called again; null gives an empty grid.
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public String getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleDraweeView view;
        if (convertView instanceof SimpleDraweeView) {
            view = (SimpleDraweeView) convertView;
        } else {
            view = new SimpleDraweeView(parent.getContext());
            // Four per row of the parent's width, so 1080px gives 270px squares; before the parent
            // is laid out its width is 0 and WRAP_CONTENT is used. A recycled view keeps the size
            // it was made with.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 4 : AbsListView.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        String path = getItem(position);
        // A path starting with / is a local file and becomes a file URI; anything else is parsed
        // as a URI string.
        view.setImageURI(path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path));
        return view;
    }
}
