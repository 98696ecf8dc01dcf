/*
 * Shows a single micro headline post. onCreate reads the image list, avatar, name, time and
 * content from the arguments, and onCreateView binds them to the inflated layout's avatar, three
 * text views and picture grid. With no arguments every field stays null and the views are set from
 * nulls.
 */
package com.ss.android.auto.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.ui.PostPicGridLayout;
import com.ss.android.auto.activity.MicroHeadLineActivity;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.ui.inflate.ViewInflater;

import java.io.File;
import java.util.ArrayList;

public class MicroHeadLineFragment extends BaseFragment {
    private ArrayList<String> mUrls;

    private String mAvatar;
    private String mName;
    private String mTime;
    private String mContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getArguments());
    }

    private void handleIntent(Bundle args) {
        if (args == null) {
            return;
        }
        // The image list arrives as a Serializable and is cast to ArrayList<String>; without that
        // key the grid gets null.
        mUrls = (ArrayList<String>) args.getSerializable(MicroHeadLineActivity.EXTRA_IMAGE_LIST);

        mAvatar = args.getString(MicroHeadLineActivity.EXTRA_IMAGE_AVATAR);
        mName = args.getString(MicroHeadLineActivity.EXTRA_NAME);

        mTime = args.getString(MicroHeadLineActivity.EXTRA_TIME);
        mContent = args.getString(MicroHeadLineActivity.EXTRA_CONTENT);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = ViewInflater.inflateView(container, R.layout.h0);
        PostPicGridLayout ppgl = rootView.findViewById(R.id.a3_);

        SimpleDraweeView draweeViewAvatar = rootView.findViewById(R.id.a39);
        TextView textViewName = rootView.findViewById(R.id.ie);
        TextView textViewTime = rootView.findViewById(R.id.a33);
        TextView textViewContent = rootView.findViewById(R.id.q6);

        if (!TextUtils.isEmpty(mAvatar)) {
            // An avatar containing "http" is loaded as a URL; any other value is treated as a
            // local file path and turned into a file URI. A null or empty avatar leaves the view
            // untouched.
            draweeViewAvatar.setImageURI(mAvatar.contains("http") ? Uri.parse(mAvatar) : Uri.fromFile(new File(mAvatar)));
        }

        textViewName.setText(mName);
        textViewTime.setText(mTime);
        textViewContent.setText(mContent);

        ppgl.setImagesData(mUrls);
        return rootView;
    }
}
