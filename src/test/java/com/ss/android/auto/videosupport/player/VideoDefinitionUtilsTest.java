/*
 * Checks VideoDefinitionUtils. buildDefinitionMap keys each f in h's list i by the index of the
 * definition string in its p field. selectDefinition then chooses from that map using the
 * definition saved in VideoConfig under video_definition_selected_by_user. The expected order is
 * an exact match first, then the nearest lower definition, then the nearest higher one. An unknown
 * saved value takes the highest, and no saved value on mobile data takes the lowest. The second
 * test pins the index and label tables, including null and unknown input.
 */
package com.ss.android.auto.videosupport.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.SparseArray;

import com.ss.android.auto.videosupport.common.VideoConfig;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.ttvideoengine.d.f;
import com.ss.ttvideoengine.d.h;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class VideoDefinitionUtilsTest {

    /**
     * Builds an f whose p holds the given definition string.
     */
    private static f stream(String definition) {
        f info = new f();
        info.p = definition;
        return info;
    }

    @Test
    public void playerPicksTheSavedDefinitionOrTheNearestLowerOneThenHigher() {
        BaseApplication.application = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active mobile connection is set because the case with nothing saved depends on it; on
        // mobile data it picks the lowest definition.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        h video = new h();
        f sd = stream("360p");
        f hd = stream("720p");
        video.i.add(sd);
        video.i.add(hd);

        SparseArray<f> definitions = VideoDefinitionUtils.buildDefinitionMap(video);
        assertEquals(2, definitions.size());
        // Keys are definition indexes, where a lower index means a higher definition: 1080p is 0,
        // 720p is 1, 480p is 2 and 360p is 3.
        assertSame(sd, definitions.get(3));
        assertSame(hd, definitions.get(1));

        VideoConfig.putValue("video_definition_selected_by_user", "720p");
        assertSame(hd, VideoDefinitionUtils.selectDefinition(definitions));
        VideoConfig.putValue("video_definition_selected_by_user", "480p");
        // 480p has index 2, which is not in the map. The nearest lower definition, index 3 (360p),
        // wins over the higher index 1 (720p).
        assertSame("lower first", sd, VideoDefinitionUtils.selectDefinition(definitions));
        VideoConfig.putValue("video_definition_selected_by_user", "1080p");
        // 1080p has index 0 and nothing is higher. The nearest lower entry present is index 1
        // (720p).
        assertSame(hd, VideoDefinitionUtils.selectDefinition(definitions));
        VideoConfig.putValue("video_definition_selected_by_user", "4k");
        assertSame("unknown choice takes the highest", hd, VideoDefinitionUtils.selectDefinition(definitions));

        SparseArray<f> onlyHd = new SparseArray<>();
        onlyHd.put(1, hd);
        VideoConfig.putValue("video_definition_selected_by_user", "360p");
        // 360p is saved and only index 1 exists, so nothing lower is available and the higher 720p
        // is taken.
        assertSame("then higher", hd, VideoDefinitionUtils.selectDefinition(onlyHd));

        VideoConfig.putValue("video_definition_selected_by_user", "");
        assertSame("no choice on mobile data: lowest", sd, VideoDefinitionUtils.selectDefinition(definitions));
    }

    @Test
    public void definitionsHaveIndexesAndLabels() {
        assertEquals(0, VideoDefinitionUtils.getDefinitionIndex("1080p"));
        assertEquals(2, VideoDefinitionUtils.getDefinitionIndex("480p"));
        // null gets index 3, the same index as 360p.
        assertEquals(3, VideoDefinitionUtils.getDefinitionIndex(null));
        assertEquals("超清", VideoDefinitionUtils.getDefinitionLabel("720p"));
        assertEquals("标清", VideoDefinitionUtils.getDefinitionLabel("360p"));
        assertEquals("", VideoDefinitionUtils.getDefinitionLabel("4k"));
        // A null video yields an empty map instead of an exception.
        assertEquals(0, VideoDefinitionUtils.buildDefinitionMap(null).size());
    }
}
