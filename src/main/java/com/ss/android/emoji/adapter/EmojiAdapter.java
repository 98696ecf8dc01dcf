/*
 * Binds one page of emoji models into grid cells. Each cell view is inflated once and its child
 * views are cached in an ItemHolder stored as the view's tag. Every bind sets the icon and
 * attaches a fresh ItemClickListener carrying that cell's model. ItemClickListener reads the
 * listener held here when a cell is tapped, so it must be set before taps arrive.
 */
package com.ss.android.emoji.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ss.android.autoprice.R;
import com.ss.android.emoji.listener.EmojiListener;
import com.ss.android.emoji.model.EmojiModel;

import java.util.List;

public final class EmojiAdapter extends ArrayAdapter<EmojiModel> {
    /**
     * Package-visible so ItemClickListener can read it at tap time; while it is null, taps do
     * nothing.
     */
    EmojiListener listener;

    public EmojiAdapter(Context context, int resource, List<EmojiModel> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        ItemHolder viewHolder;
        // Views handed back for reuse keep their tag, so only a freshly inflated view needs a new
        // holder.
        if (view == null) {
            view = View.inflate(getContext(), R.layout.hn, null);
            viewHolder = new ItemHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ItemHolder) view.getTag();
        }
        EmojiModel model = getItem(position);
        // Null models, and models without a positive drawable id, get their image cleared so a
        // reused view does not keep the previous cell's icon.
        if (model != null) {
            int drawableId = model.getLocalDrawableId();
            if (drawableId > 0) {
                Drawable d = getContext().getResources().getDrawable(drawableId);
                d.setBounds(0, 0, d.getIntrinsicWidth() / 2, d.getIntrinsicHeight() / 2);
                viewHolder.iconView.setImageResource(drawableId);
            } else {
                viewHolder.iconView.setImageDrawable(null);
            }
        } else {
            viewHolder.iconView.setImageDrawable(null);
        }
        // A new listener on each bind ties the click to the model now at this position, not the
        // one the view showed before reuse.
        viewHolder.clickView.setOnClickListener(new ItemClickListener(this, model));

        return view;
    }

    final void setListener(EmojiListener listener) {
        this.listener = listener;
    }

    private static final class ItemHolder {
        View clickView;
        ImageView iconView;
        View rootView;

        public ItemHolder(View v) {
            rootView = v;
            clickView = v.findViewById(R.id.a4c);
            iconView = (ImageView) v.findViewById(R.id.a4d);
        }
    }
}
