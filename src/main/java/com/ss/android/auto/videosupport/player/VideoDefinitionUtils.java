/*
 * Maps a video model's stream entries by definition and picks the one to play. Definitions are
 * ranked by index, from 0 for 1080p down to 3 for 360p. buildDefinitionMap keys entries by
 * getDefinitionIndex, and the select methods look them up by that index. selectDefinition honours
 * the definition stored in VideoConfig and falls back to the nearest available index. Failing
 * that, it chooses by network and device strength.
 */
package com.ss.android.auto.videosupport.player;

import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.collection.b;
import com.ss.android.auto.videosupport.common.DeviceInfo;
import com.ss.android.auto.videosupport.common.VideoConfig;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.ttvideoengine.d.f;
import com.ss.ttvideoengine.d.h;

public final class VideoDefinitionUtils {
    /**
     * A null model yields an empty map; entries sharing a definition overwrite each other so the
     * last wins, and unknown definitions land at index 3 beside 360p.
     */
    public static SparseArray<f> buildDefinitionMap(h videoModel) {
        SparseArray<f> definitions = new SparseArray<>();
        if (videoModel == null) {
            return definitions;
        }
        if (!b.a(videoModel.i)) {
            for (int i = 0; i < videoModel.i.size(); i++) {
                f info = videoModel.i.get(i);
                definitions.put(getDefinitionIndex(info.p), info);
            }
        }
        return definitions;
    }

    public static String getDefinitionLabel(String definition) {
        return (String) getDefinitionInfo(definition).first;
    }

    /**
     * Any other value, null included, maps to 3, whereas getDefinitionInfo gives -1 for unknown
     * strings.
     */
    public static int getDefinitionIndex(String definition) {
        if (TextUtils.equals(definition, "1080p")) {
            return 0;
        }
        if (TextUtils.equals(definition, "720p")) {
            return 1;
        }
        if (TextUtils.equals(definition, "480p")) {
            return 2;
        }
        return TextUtils.equals(definition, "360p") ? 3 : 3;
    }

    public static f selectDefinition(SparseArray<f> definitions) {
        f selected;
        VideoConfig.getInstance();
        // An empty stored value or a null map skips the user choice and goes straight to the
        // fallback.
        String userDefinition = VideoConfig.getString("video_definition_selected_by_user", "");
        if (TextUtils.isEmpty(userDefinition) || definitions == null) {
            selected = null;
        } else {
            int definitionIndex = getDefinitionInfo(userDefinition).second;
            f candidate = definitions.get(definitionIndex);
            if (candidate == null) {
                // Example: the user picked 720p (index 1) and the map holds 1080p and 360p, so
                // this scan tries 1, 2, then finds 3 and returns 360p. With only 1080p present it
                // finds nothing up to 3, and the next loop walks from 1 down to 0. An unknown
                // stored value gives -1, so this scan starts below 0 and returns the highest
                // definition present.
                int i = definitionIndex;
                boolean keepFinding = false;
                // look for a lower definition first, then for a higher one
                while (true) {
                    if (keepFinding || i > 3) {
                        break;
                    } else if (definitions.get(i) != null) {
                        candidate = definitions.get(i);
                        keepFinding = true;
                    } else {
                        i++;
                    }
                }
                while (true) {
                    if (keepFinding || definitionIndex < 0) {
                        break;
                    } else if (definitions.get(definitionIndex) != null) {
                        candidate = definitions.get(definitionIndex);
                        keepFinding = true;
                    } else {
                        definitionIndex--;
                    }
                }
                selected = candidate;
            } else {
                selected = candidate;
            }
        }
        if (selected != null) {
            return selected;
        }
        // On Wi-Fi, only high-end devices get the highest
        // definition; every other case gets the lowest.
        return NetworkUtils.isWifi(BaseApplication.getApplication()) ? isHighEndDevice() ? pickHighestDefinition(definitions) : pickLowestDefinition(definitions) : pickLowestDefinition(definitions);
    }

    /**
     * Ignores the network and the stored user choice; only device strength decides.
     */
    public static f selectDefaultDefinition(SparseArray<f> definitions) {
        if (isHighEndDevice()) {
            return pickHighestDefinition(definitions);
        }
        return pickLowestDefinition(definitions);
    }

    private static f pickHighestDefinition(SparseArray<f> definitions) {
        // Walks from index 0, the highest definition, and returns the first present; null or empty
        // input gives null.
        if (definitions == null || definitions.size() == 0) {
            return null;
        }
        for (int i = 0; i <= 3; i++) {
            f info = definitions.get(i);
            if (info != null) {
                return info;
            }
        }
        return null;
    }

    private static f pickLowestDefinition(SparseArray<f> definitions) {
        if (definitions == null || definitions.size() == 0) {
            return null;
        }
        // Walks from index 3, the lowest definition, upward in quality.
        for (int i = 3; i >= 0; i--) {
            f info = definitions.get(i);
            if (info != null) {
                return info;
            }
        }
        return null;
    }

    private static boolean isHighEndDevice() {
        // Needs at least four cores and a maximum frequency of at least 1000000 in DeviceInfo's
        // units; an 8-core device reporting 900000 is not high-end.
        if (DeviceInfo.getCpuCoreCount() < 4) {
            return false;
        }
        return DeviceInfo.getCpuMaxFreq() >= 1000000;
    }

    /**
     * Pairs each known definition with its display label and index; anything else gives an empty
     * label and -1.
     */
    private static Pair<String, Integer> getDefinitionInfo(String definition) {
        if ("360p".equals(definition)) {
            return Pair.create("标清", 3);
        }
        if ("480p".equals(definition)) {
            return Pair.create("高清", 2);
        }
        if ("720p".equals(definition)) {
            return Pair.create("超清", 1);
        }
        if ("1080p".equals(definition)) {
            return Pair.create("蓝光1080P", 0);
        }
        return Pair.create("", -1);
    }
}
