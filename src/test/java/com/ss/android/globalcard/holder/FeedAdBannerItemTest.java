/*
 * Robolectric test of FeedAdBannerItem binding a reused RecyclerView holder. A holder is inflated
 * and bound to an ad model whose dislike info shows the icon. A new item then binds the same
 * holder to a model with no dislike info and a label sized by labelWiderThan, and the label's
 * visibility is checked. The target width is LayoutUtils' short side less two dp amounts.
 */
package com.ss.android.globalcard.holder;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.globalcard.bean.MotorDislikeInfoBean;
import com.ss.android.globalcard.simplemodel.FeedAdModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class FeedAdBannerItemTest {

    /**
     * Ends the image pipeline after the test.
     */
    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /**
     * A row that showed a dislike icon is bound again with an ad without one; its label, which fits
     * the row only without the icon, is shown.
     */
    @Test
    public void aRecycledRowMeasuresTheLabelWithTheNewDislikeState() {
        FeedAdModel withDislike = new FeedAdModel();
        withDislike.mMotorDislikeInfoBean = new MotorDislikeInfoBean();
        withDislike.mMotorDislikeInfoBean.showDislike = true;
        FeedAdBannerItem first = new FeedAdBannerItem(withDislike, false);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View view = LayoutInflater.from(parent.getContext()).inflate(first.getLayoutId(), parent, false);
        // The holder comes from the first item, and the same holder object is later bound by a
        // second item, as a RecyclerView reuses a row.
        RecyclerView.ViewHolder holder = first.createHolder(view);
        first.bindView(holder, 0, Collections.emptyList());

        FeedAdModel withoutDislike = new FeedAdModel();
        TextView label = ((FeedBaseAdItem.FeedAdHolder) holder).labelText;
        // The target width is the short side less 30 dp and 17 dp, each converted by dpToPx. For
        // example, a 1080 px short side at density 3 gives 1080 - 90 - 51 = 939 px.
        withoutDislike.label = labelWiderThan(label,
                LayoutUtils.getShortSide() - LayoutUtils.dpToPx(30.0F) - LayoutUtils.dpToPx(17.0F));
        new FeedAdBannerItem(withoutDislike, false).bindView(holder, 0, Collections.emptyList());

        assertEquals(View.VISIBLE, label.getVisibility());
    }

    /** The shortest run of letters whose text, paddings and margin take at least the given width. */
    private static String labelWiderThan(TextView view, int width) {
        // The room the label takes besides its text is its left and right padding plus its right
        // margin; the cast requires the label's layout params to be MarginLayoutParams.
        int extra = view.getPaddingLeft() + view.getPaddingRight()
                + ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin;
        // Starting from one letter means the result is never empty, even when the width is already
        // met.
        String text = "a";
        // Adds one letter at a time until the int text width plus extra reaches width. With width
        // 939 and extra 20, it stops at the first count of letters whose measured width is at
        // least 919.
        while ((int) view.getPaint().measureText(text) + extra < width) {
            text += "a";
        }
        return text;
    }
}
