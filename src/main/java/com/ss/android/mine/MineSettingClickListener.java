/*
 * Throttled click handler shared by the settings button and the banner, which it tells apart by
 * view identity. The button logs an event and starts the settings activity by class name with the
 * tag "news", the banner defers to the fragment's onClickBanner, and other views are ignored.
 */
package com.ss.android.mine;

import com.ss.android.common.event.EventLogger;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.utils.ThrottledClickListener;

final class MineSettingClickListener extends ThrottledClickListener {
    final MineFragmentV2 fragment;

    MineSettingClickListener(MineFragmentV2 fragment) {
        super((byte) 0);
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View v) {
        if (v == fragment.vBtnSetting) {
            Context context = fragment.getActivity();
            if (context != null){
                EventLogger.onEvent(context, "mine_tab", "enter_setting");
                if (context != null) {
                    Intent intent = new Intent();
                    // The activity is named as a string, so renaming the settings activity would
                    // not be caught at compile time.
                    intent.setClassName(context, "com.ss.android.mine.BaseSettingActivity");
                    if (!StringUtils.isEmpty("news")) {
                        intent.putExtra("tag", "news");
                    }
                    context.startActivity(intent);
                }
            }
            return;
        } else if (v == fragment.vBanner) {
            fragment.onClickBanner();
            return;
        } else {
            return;
        }
    }
}
