/*
 * Robolectric test that feeds AtlasImagePreloader two picture results by hand, one success and one
 * failure, through SmallUrlSubscriber's result and failure callbacks. It does this while the
 * model's clickIndex differs from its index, then checks the model's callback percent and status.
 */
package com.ss.android.garage.manager;

import static org.junit.Assert.assertEquals;

import com.ss.android.garage.item_model.CarAppearModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The 360 preloader's progress counts every picture that has answered, failed ones too. */
@RunWith(RobolectricTestRunner.class)
public class AtlasImagePreloaderTest {

    @Test
    public void aFailedPictureCountsWhileAnotherColorIsPicked() {
        CarAppearModel model = new CarAppearModel(null, 0);
        model.index = 0;
        model.clickIndex = 1; // the user has tapped another color meanwhile
        AtlasImagePreloader preloader = new AtlasImagePreloader(null, model);
        List<String> pics = Arrays.asList("http://img/a.jpg", "http://img/b.jpg");
        // Both URLs are put in loadedUrls before either callback runs.
        preloader.loadedUrls.addAll(pics);

        new SmallUrlSubscriber(preloader, pics.get(0), pics).onNewResultImpl(null);
        new SmallUrlSubscriber(preloader, pics.get(1), pics).onFailureImpl(null);

        // Both of the two pictures have answered, one success and one failure, so the percent is 2
        // of 2, that is 100, and status is 1.
        assertEquals(100f, model.mCallbackPercent, 0f);
        assertEquals(1, model.status);
    }
}
