/*
 * One2OneResponse parses a raw owner-price answer in its constructor. It reads the status and
 * error message, puts the car info into carModel, and reads the totals, the offset and the upload
 * open url, then builds one OwnerPriceModel per price_list entry. The city string passed to the
 * constructor becomes every price's labelLocation. The failure tests pass a null ParseContext, and
 * that path does not throw.
 */
package com.ss.android.garage.widget.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ss.android.garage.item_model.owner_price.OwnerPriceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class One2OneResponseTest {

    @Test
    public void ownerPriceAnswerGivesTheCarAndItsPricesWithTheCityLabelAndInvoiceFlag() {
        String body = "{\"status\":\"ok\",\"data\":{\"car_info\":{\"car_id\":301,\"car_name\":\"2.0T\",\"price_num\":12,"
                + "\"naked_price_avg\":\"25.1\",\"full_price_avg\":\"28.3\",\"official_price\":\"30.0\"},"
                + "\"price_total\":12,\"offset\":2,\"show_owner_price_invoice\":1,"
                + "\"price_list\":[{\"city_name\":\"Beijing\",\"naked_price\":\"24.9\",\"full_price\":\"27.0\","
                + "\"price_id\":\"p1\",\"show_invoice\":1},{\"city_name\":\"Tianjin\",\"price_id\":\"p2\"}],"
                + "\"upload_icon_info\":{\"open_url\":\"sslocal://owner_price_upload\"}}}";
        // The third argument, "Beijing", is the city that every parsed price is labelled with.
        One2OneResponse response = new One2OneResponse(body, new ParseContext(RuntimeEnvironment.getApplication()), "Beijing");

        assertTrue(response.isOk());
        assertEquals(301, response.carModel.carId);
        // full_price_avg is stored in fallAveragePrice, and each entry's full_price in fallPrice.
        assertEquals("28.3", response.carModel.fallAveragePrice);
        assertEquals(12, response.priceTotal);
        assertEquals(2, response.offset);
        assertEquals("sslocal://owner_price_upload", response.openUrl);
        // The answer has no buyer service block, so buyerServiceInfo stays null.
        assertNull(response.buyerServiceInfo);
        assertEquals(2, response.ownerPrices.size());
        OwnerPriceModel first = response.ownerPrices.get(0);
        assertEquals("Beijing", first.tradingCity);
        assertEquals("24.9", first.nakedPrice);
        assertEquals("27.0", first.fallPrice);
        assertEquals("p1", first.priceId);
        // Both prices carry showBill 1, although only the first entry has its own show_invoice;
        // the answer's top-level show_owner_price_invoice is 1.
        for (OwnerPriceModel price : response.ownerPrices) {
            assertEquals("Beijing", price.labelLocation);
            assertEquals(1, price.showBill);
        }
        // An entry without naked_price gets an empty string, not null.
        assertEquals("", response.ownerPrices.get(1).nakedPrice);
    }

    @Test
    public void failedOrEmptyAnswersLeaveNoPrices() {
        // When the status is not "ok", errorMessage is read but data.price_total is not, so
        // priceTotal stays 0.
        One2OneResponse failed = new One2OneResponse("{\"status\":\"error\",\"errorMessage\":\"busy\","
                + "\"data\":{\"price_total\":5}}", null, "x");
        assertFalse(failed.isOk());
        assertEquals("busy", failed.errorMessage);
        assertEquals(0, failed.priceTotal);

        One2OneResponse empty = new One2OneResponse("{\"status\":\"ok\",\"data\":{\"price_total\":0,\"price_list\":[]}}", null, "x");
        assertTrue(empty.isOk());
        // An empty price_list leaves ownerPrices null, not an empty list, so readers must check
        // for null.
        assertNull(empty.ownerPrices);
        assertNull(empty.openUrl);

        // A body that is not JSON does not make the constructor throw. It leaves status null.
        One2OneResponse broken = new One2OneResponse("<html>", null, "x");
        assertNull(broken.status);
    }
}
