/*
 * Builds DealerModel from dealer JSON and checks the fields and validity checks a dealer card
 * reads. One test gives every block and the other gives bare input, covering missing phone,
 * text-less badge, absent gift and absent coordinates. createItem is checked in both select modes.
 */
package com.ss.android.auto.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DealerModelTest {

    @Test
    public void dealerAnswerGivesTheOffersPhoneAndVerificationTheCardShows() throws Exception {
        // show_phone_number 1 with a phone, a badge with text, and a gift whose special is shown
        // while its service is not.
        DealerModel dealer = new DealerModel(new JSONObject("{\"dealer_id\":\"d1\",\"dealer_name\":\"North\","
                + "\"price\":\"15.8\",\"url\":\"sslocal://calc\",\"lati\":39.9,\"longi\":116.4,"
                + "\"show_phone_number\":1,\"dealer_phone\":\"4008001234\","
                + "\"verification\":{\"show\":true,\"text\":\"Checked\",\"icon_url\":\"http://i/v.png\"},"
                + "\"fake_report\":{\"open_url\":\"sslocal://report\",\"text\":\"Report\"},"
                + "\"instalment\":{\"show\":false,\"first_payment\":\"3\",\"month_payment\":\"0.2\"},"
                + "\"gift\":{\"special\":{\"show\":true,\"text\":\"-1.2\"},\"service\":{\"show\":false}}}"));
        assertEquals("d1", dealer.dealerId);
        // The "url" key feeds calculator and "longi" feeds lng.
        assertEquals("sslocal://calc", dealer.calculator);
        assertEquals(116.4, dealer.lng, 1e-9);
        assertTrue(dealer.isPhoneNumValid());
        assertTrue(dealer.isVerificationValid());
        assertEquals("sslocal://report", dealer.reportSchema);
        // hasGift holds once the gift block is present, even though only its special part is
        // shown.
        assertTrue(dealer.hasGift);
        assertTrue(dealer.isBargainPriceValid());
        // The gift block has no part of its own besides special and service, so the gift check
        // fails here while the bargain check passes.
        assertFalse(dealer.isGiftValid());
        assertFalse(dealer.isGoodServerValid());
        // The instalment block is present but has show false, so it does not count.
        assertFalse(dealer.isInstallmentValid());
        // The item type follows isInSelectMode: a plain DealerItem until the flag is set, then a
        // DealerSelectItem.
        assertTrue(dealer.createItem(false) instanceof DealerItem);
        dealer.isInSelectMode = true;
        assertTrue(dealer.createItem(false) instanceof DealerSelectItem);
    }

    @Test
    public void aBareDealerHasNoPhoneOffersOrBadge() throws Exception {
        // show_phone_number 2 hides the phone even though one is given; the badge has an icon but
        // no text.
        DealerModel dealer = new DealerModel(new JSONObject("{\"dealer_id\":\"d2\",\"show_phone_number\":2,"
                + "\"dealer_phone\":\"4008001234\",\"verification\":{\"show\":true,\"icon_url\":\"http://i/v.png\"}}"));
        assertFalse(dealer.isPhoneNumValid());
        assertFalse(dealer.showPhoneNum());
        assertFalse("a badge needs its text", dealer.isVerificationValid());
        assertFalse(dealer.hasGift);
        assertNull(dealer.reportSchema);
        // An absent "lati" leaves lat as NaN, not 0.
        assertTrue(Double.isNaN(dealer.lat));
        // The flag alone lets showPhoneNum hold, but without dealer_phone the phone is still not
        // valid.
        DealerModel noPhone = new DealerModel(new JSONObject("{\"show_phone_number\":1}"));
        assertFalse(noPhone.isPhoneNumValid());
        assertTrue(noPhone.showPhoneNum());
    }
}
