/*
 * Builds the share panel with a link in the top row and three features in the bottom row, with
 * only the report flag enabled. It checks that the bottom row shows two items, that tapping the
 * first one reaches the listener with the report type, and that the dialog then closes.
 */
package com.ss.android.article.base.auto.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.ss.android.article.common.share.core.ShareContent;
import com.ss.android.article.share.callback.ShareDialogCallback;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogBuilderTest {

    /**
     * Records, in order, the types the listener was called with.
     */
    private final List<ShareType> clicked = new ArrayList<>();

    private final ShareListener listener = new ShareListener() {
        @Override
        public ShareContent getShareContent(ShareType shareType) {
            // No content is ever supplied, because the test only checks which type was tapped.
            return null;
        }

        @Override
        public boolean onItemClick(ShareContent content, ShareType shareType, Object extra,
                                   ShareDialogCallback callback, ShareDialogBuilder.ShareOptions options) {
            clicked.add(shareType);
            // Returning true is the case under test, after which the dialog is expected to be
            // closed.
            return true;
        }
    };

    @Test
    public void sharePanelShowsTheRowsTheFlagsAllowAndReportsTheTappedType() {
        // The builder reads BaseApplication.application, so it must be set before the panel is
        // built.
        BaseApplication.application = RuntimeEnvironment.getApplication(); // as the app's start does
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ShareDialogBuilder.ShareSupports supports = new ShareDialogBuilder.ShareSupports();
        supports.topRow = new ShareType[]{ShareType.Share.LINK};
        supports.bottomRow = new ShareType[]{ShareType.Feature.REPORT, ShareType.Feature.DISPLAY_SETTING, ShareType.Feature.FAVOR};
        new ShareDialogBuilder(activity, listener).setSupports(supports)
                .setCtrlFlags(EnumSet.of(ShareDialogBuilder.CtrlFlag.hasReport)).share();
        // Idles the main looper so that any work share posted there has run before the dialog is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView bottom = dialog.findViewById(R.id.p_);
        assertEquals(2, bottom.getAdapter().getItemCount()); // report (allowed by its flag) and favor; display never
        // Child 0 is the report item, as the assertion on clicked shows, so the row keeps the
        // order given in supports.
        bottom.getChildAt(0).performClick();
        assertEquals(List.of(ShareType.Feature.REPORT), clicked);
        assertTrue(!dialog.isShowing());
    }
}
