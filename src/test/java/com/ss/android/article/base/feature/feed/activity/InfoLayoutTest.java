/*
 * Lays out an InfoLayout for a hand-built ItemInfo at an exact width of 1000 and checks the result
 * two ways. One test records which strings a draw pass hands to Canvas.drawText; the other checks
 * where the dislike and more-action views end up. ItemInfo is made through its declared
 * no-argument constructor, opened with setAccessible, before the needed fields are filled.
 */
package com.ss.android.article.base.feature.feed.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.ss.android.TestAutoPriceApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class InfoLayoutTest {

    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /** An item with a label shows that label in the label box. */
    @Test
    public void labelBoxShowsTheLabel() throws Exception {
        InfoLayout layout = new InfoLayout(RuntimeEnvironment.getApplication());
        Constructor<InfoLayout.ItemInfo> constructor = InfoLayout.ItemInfo.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        InfoLayout.ItemInfo info = constructor.newInstance();
        info.title = "Title";
        info.label = "Hot";
        info.hasLabel = true;
        layout.info = info;
        // Width fixed at 1000 and height left unspecified, so the layout picks its own height.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        List<String> drawn = new ArrayList<>();
        // This canvas records each drawText(String, float, float, Paint) call instead of painting;
        // text drawn through other overloads is not recorded.
        layout.draw(new Canvas(Bitmap.createBitmap(1000, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });

        // Exactly one string, "Hot", may reach that overload; any other recorded text fails the
        // test.
        assertEquals(List.of("Hot"), drawn);
    }

    /** An item with both dislike and more-action shows the two icons side by side. */
    @Test
    public void dislikeAndMoreActionDoNotOverlap() throws Exception {
        InfoLayout layout = new InfoLayout(RuntimeEnvironment.getApplication());
        Constructor<InfoLayout.ItemInfo> constructor = InfoLayout.ItemInfo.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        InfoLayout.ItemInfo info = constructor.newInstance();
        info.hasDislike = true;
        info.hasMoreAction = true;
        layout.info = info;
        layout.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        // The test takes child 1 to be the more-action view.
        View moreAction = layout.getChildAt(1);
        // Both widths must be positive, so two empty views cannot pass the overlap check below.
        assertTrue(layout.dislikeView.getWidth() > 0 && moreAction.getWidth() > 0);
        // More-action must end at or before dislike's left edge, e.g. 900..940 against 950..990;
        // on failure the message prints both spans.
        assertTrue("more-action " + moreAction.getLeft() + ".." + moreAction.getRight()
                        + " overlaps dislike " + layout.dislikeView.getLeft() + ".." + layout.dislikeView.getRight(),
                moreAction.getRight() <= layout.dislikeView.getLeft());
    }
}
