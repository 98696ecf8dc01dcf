/*
 * Refresh manager for the activity fragment that moves its hot-time cursors after each load, using
 * the hot time of the last bean in the new list. An empty or null list leaves both cursors
 * unchanged.
 */
package com.ss.android.auto.ugc.video.fragment;

import com.ss.android.basicapi.ui.datarefresh.RefreshManager;
import com.ss.android.basicapi.ui.simpleadapter.recycler.ServerBean;

import java.util.ArrayList;

final class RefreshListener extends RefreshManager {
    final PluginUgcActivityFragment fragment;

    RefreshListener(PluginUgcActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void updateHotTimes(int action, ArrayList list) {
        if (list != null && list.size() > 0) {
            // Only the last bean matters; with beans at hot times a, b, c, the cursor becomes c.
            ServerBean last = (ServerBean) list.get(list.size() - 1);
            // 1003 resets the lower cursor to "0" and moves the upper cursor.
            if (action == 1003) {
                this.setMinHotTime("0");
                this.setMaxHotTime(last.getHotTime());
            } else {
                // 1001 only resets the lower cursor; 1002 only moves the upper one, and any other
                // action code changes nothing.
                if (action == 1001) {
                    this.setMinHotTime("0");
                    return;
                }

                if (action == 1002) {
                    this.setMaxHotTime(last.getHotTime());
                }
            }

        }
    }
}
