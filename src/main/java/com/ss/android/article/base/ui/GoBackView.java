/*
 * Return button that shows itself when show is given a link, with a label picked from the link's
 * scheme. Tapping it opens the decoded link through an ACTION_VIEW intent, hides the view and runs
 * the callback. show must come first to supply the link; a click without one still hides the view
 * and runs any callback.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.Logger2;

import java.net.URLDecoder;
import java.util.List;

public class GoBackView extends FrameLayout implements View.OnClickListener {
    private TextView label;
    private String url;
    private Runnable callback;

    public GoBackView(@NonNull Context context) {
        this(context, null);
    }

    public GoBackView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoBackView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.mz, this);
        label = (TextView) this.findViewById(R.id.afr);
        // The view listens to its own clicks, so the whole frame is the tap target.
        setOnClickListener(this);
    }

    public final void show(String url, Runnable callback) {
        // An empty or null link leaves the visibility, link and callback as they were.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.callback = callback;
        setVisibility(VISIBLE);
        // The stored link is decoded with the platform default charset, but the scheme below is
        // read from the undecoded argument.
        this.url = URLDecoder.decode(url);
        String host = Uri.parse(url).getScheme();
        String labelText = "返回";
        // The substrings are tested in order, and the first match sets the label, so a scheme
        // containing several takes the earliest. For example, scheme snssdk32 fails the first
        // three tests and gets the fourth label. A missing scheme or no match keeps the default
        // label.
        if (!TextUtils.isEmpty(host)) {
            if (host.contains("snssdk143") || host.contains("snssdk35")) {
                labelText = "回头条";
            } else if (host.contains("snssdk1128")) {
                labelText = "回抖音";
            } else if (host.contains("snssdk32")) {
                labelText = "回西瓜";
            } else if (host.contains("snssdk1112")) {
                labelText = "回火山";
            } else if (host.contains("snssdk1165")) {
                labelText = "回悟空";
            }
        }
        if (label != null) {
            label.setText(labelText);
        }
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(this.url)) {
            try {
                Context context = getContext();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url));
                // NEW_TASK lets startActivity work when the context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Checking for a matching activity first turns an unresolvable link into a log
                // entry instead of a failed launch. Any other error thrown here is also caught and
                // logged.
                List<ResolveInfo> resolves = context.getPackageManager().queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
                if (resolves != null && !resolves.isEmpty()) {
                    context.startActivity(intent);
                } else {
                    Logger2.error("GoBackView",
                            "Go back fail : target activity not found " + intent.getData());
                }
            } catch (Throwable e) {
                Logger2.error("GoBackView", "Go back fail : " + e.getMessage());
            }
        }
        // The view hides and the callback runs whether or not the launch worked, and even when no
        // link was set.
        setVisibility(GONE);
        if (callback != null) {
            callback.run();
        }
    }
}
