/*
 * Base text feed item that styles a holder's single TextView. Full binds set the font size and a
 * read or unread color, while payload binds apply only the refresh codes they carry. Marking an
 * item read sets the model flag at once, but the color changes 500 ms later on the main thread
 * through ReadColorRunnable.
 */
package com.ss.android.globalcard.cell.thread;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;
import com.ss.android.globalcard.util.TextSizeHelper;

import java.util.List;

public abstract class FeedTextAdapter<T extends FeedBaseModel> extends FeedItemAdapter<T> {

    public FeedTextAdapter(T model, boolean isSingle) {
        super(model, isSingle);
    }

    protected void setupFontSize(TextView textView) {
        TextSizeHelper.setTextSizeIfPositive(textView,
                GlobalCardModuleCallbacks.getAppDataCallback().getIntValue("default"));
    }

    private void setupFontColor(TextView textView){
        // Read items get R.color.cl and unread ones R.color.bw; the delayed runnable applies the
        // same read color.
        if(mModel.getMaskRead()){
            TextSizeHelper.setTextColorRes(textView, R.color.cl);
        }else {
            TextSizeHelper.setTextColorRes(textView, R.color.bw);
        }
    }

    /**
     * Runs only once per model: the flag is set before posting, so a second 105 payload returns
     * early.
     */
    private void markReadStatus(TextView textView){
        if(mModel.getMaskRead()){
            return;
        }
        mModel.setMaskRead(true);
        Handler uiHandler  = new Handler(Looper.getMainLooper());
        uiHandler.postDelayed(new ReadColorRunnable(this, textView), 500);
    }

    private void refreshFontSize(TextView textView){
        setupFontSize(textView);
    }



    @SuppressWarnings({"rawtypes"})
    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payload) {
        if (null == mModel || !(viewHolder instanceof TextViewHolder)) {
            return;
        }
        // A null or empty payload means a full rebind. Otherwise only the listed refresh codes are
        // applied, and the rest of the view is left as it is.
        if (payload == null || payload.isEmpty()) {
            bindView(viewHolder, position);
        } else {
            localRefresh(payload, viewHolder);
        }
    }

    protected void bindView(RecyclerView.ViewHolder viewHolder, int position) {
        if (!(viewHolder instanceof TextViewHolder)) {
            return;
        }

        final TextViewHolder holder = (TextViewHolder) viewHolder;
        setupFontSize(holder.textView);
        setupFontColor(holder.textView);
    }

    protected void localRefresh(List payload, RecyclerView.ViewHolder viewHolder) {
        if (!(viewHolder instanceof TextViewHolder) || payload == null || payload.isEmpty()) {
            return;
        }

        for (Object o : payload) {
            // Payload entries that are not Integer are ignored.
            if (o instanceof Integer) {
                localRefresh((int) o, viewHolder);
            }
        }
    }

    protected void localRefresh(int refreshType, RecyclerView.ViewHolder viewHolder) {
        // Code 106 reapplies the font size and 105 marks the item read; other codes do nothing.
        switch (refreshType) {
            case 106:
                refreshFontSize(((TextViewHolder) viewHolder).textView);
                break;
            case 105:
                markReadStatus(((TextViewHolder) viewHolder).textView);
            default:
                break;
        }
    }

    /**
     * Subclass holders must assign textView, because every bind path here reads it.
     */
    public static abstract class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public TextViewHolder(View itemView) {
            super(itemView);
        }
    }
}
