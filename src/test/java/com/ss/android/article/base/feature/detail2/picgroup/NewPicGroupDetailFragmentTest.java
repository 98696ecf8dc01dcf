/*
 * Opens a picture-group article through its sslocal link against a TestServer that answers the
 * full-article path. It then checks the gallery pager, its caption and paging, and the title-bar
 * ad picture sized from the information answer. Each test builds its own TestServer with answers
 * registered on it. Teardown uninstalls the server and ends the image pipeline.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.autoprice.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class NewPicGroupDetailFragmentTest {

    /**
     * group_flags 131072 with article_type 0 is what gets this article the picture-group page. The
     * two gallery entries give the pager two pages and the captions "1/2" and "2/2".
     */
    private static final String GALLERY = "{\"message\":\"success\",\"data\":{\"group_id\":6600,\"item_id\":6601,"
            + "\"group_flags\":131072,\"article_type\":0,\"title\":\"The new coupe\",\"gallery\":["
            + "{\"sub_title\":\"Front\",\"sub_abstract\":\"The front of the coupe\",\"sub_image\":{\"uri\":\"p/front\",\"width\":640,\"height\":480}},"
            + "{\"sub_title\":\"Rear\",\"sub_abstract\":\"The rear lights\",\"sub_image\":{\"uri\":\"p/rear\",\"width\":640,\"height\":480}}]}}";

    private final TestServer server = new TestServer();

    @Before
    public void answerServers() {
        server.answer("/article/full/", GALLERY).install();
    }

    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A picture group opened by its link shows its pictures at the pager's size with their captions, and a swipe pages on. */
    @Test
    public void picturesAndCaptionsShowAndPage() {
        NewDetailActivity activity = TestScreens.openLink("sslocal://detail?groupid=6600&item_id=6601");
        // Steps the main looper, at most 100 times, until the fragment container holds the
        // picture-group fragment.
        for (int i = 0; i < 100 && !(activity.getSupportFragmentManager().findFragmentById(R.id.detail_fragment_container)
                instanceof NewPicGroupDetailFragment); i++) {
            TestScreens.step();
        }
        // One more step lets the new fragment lay out its pager before any sizes are read.
        TestScreens.step();

        ViewPager pictures = (ViewPager) activity.findViewById(R.id.ir);
        TextView caption = (TextView) activity.findViewById(R.id.axl);
        assertEquals(2, pictures.getAdapter().getCount());
        assertEquals(2, pictures.getChildCount());
        // The caption joins the page's position, the page count and that page's sub_abstract.
        assertEquals("1/2 The front of the coupe", caption.getText().toString());
        assertTrue(TestScreens.drawn(pictures));
        assertTrue(TestScreens.drawn(caption));
        View picture = pictures.getChildAt(0).findViewById(R.id.b0q);
        assertTrue(TestScreens.drawn(picture));
        assertEquals(pictures.getHeight(), picture.getHeight());
        assertTrue(pictures.getHeight() > activity.getWindow().getDecorView().getHeight() / 2);

        pictures.beginFakeDrag();
        // A leftward drag of half the pager's width is enough for the pager to settle on the next
        // page.
        pictures.fakeDragBy(-pictures.getWidth() / 2f);
        pictures.endFakeDrag();
        TestScreens.settle(() -> pictures.getCurrentItem() == 1);
        assertEquals("2/2 The rear lights", caption.getText().toString());
    }

    /** A picture group whose info carries a title-bar ad shows the ad's picture in the title bar, at half the picture's size, once paged on. */
    @Test
    public void titleBarShowsTheInfosImageAd() {
        // The ad image is 300 by 40. The asserts below expect it drawn at 150 by 20 dp, half on
        // each side, so at density 2 it comes out at 300 by 40 pixels.
        server.answer("/motor/info/api/2/article/information/", "{\"message\":\"success\",\"data\":{\"ordered_info\":[{\"name\":\"ad\","
                + "\"data\":{\"image_titlebar\":{\"id\":77,\"type\":\"web\",\"web_url\":\"https://ad.example/\","
                + "\"image\":\"http://p.example/bar.png\",\"image_width\":300,\"image_height\":40}}}]}}");
        NewDetailActivity activity = TestScreens.openLink("sslocal://detail?groupid=6600&item_id=6601");
        // The ad comes with the information answer, so the pager is paged on only after that
        // request has gone out.
        TestScreens.stepUntil(() -> !server.sentTo("/motor/info/api/2/article/information/").isEmpty());
        ViewPager pictures = (ViewPager) activity.findViewById(R.id.ir);
        // The ad shows only once the pager has left its first picture.
        pictures.setCurrentItem(1, true);
        TestScreens.settle(() -> pictures.getCurrentItem() == 1);

        View ad = activity.findViewById(R.id.detail_title_bar).findViewById(R.id.avs);
        assertTrue(TestScreens.drawn(ad));
        float dp = activity.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(150 * dp), ad.getWidth());
        assertEquals(Math.round(20 * dp), ad.getHeight());
    }
}
