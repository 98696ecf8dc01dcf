/*
 * A DriversModel parsed by Gson with a cover image and a height but no width must create a
 * DriversLandscapeItem.
 */
package com.ss.android.globalcard.simplemodel;

import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ss.android.globalcard.item.DriversLandscapeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DriversModelTest {

    @Test
    public void aCardWithoutWidthGetsTheLandscapeItem() {
        DriversModel card = new Gson().fromJson("{\"title\":\"车友圈\",\"cover_img\":\"http://i/1.jpg\",\"height\":300}", DriversModel.class);

        assertTrue(card.createItem(false) instanceof DriversLandscapeItem);
    }
}
