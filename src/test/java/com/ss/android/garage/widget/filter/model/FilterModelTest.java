/*
 * FilterModel reads one filter-bar entry from JSON, and its "template" number picks the option
 * model. Template 1 gives a FilterPriceOptionModel, template 4 gives a FilterMoreChoiceModel, and
 * an unknown template such as 9 leaves filterOption null. The first test checks how price options
 * are parsed, and that a choice tag is matched and deleted by its key. The second test drives the
 * more-choice model: setChoiceTags selects items by key and param and records where each one sits,
 * modifyChoiceModelValue checks the unique flag at a position before selecting, and
 * deleteChoiceTag or clearChoiceTags unselect the items again.
 */
package com.ss.android.garage.widget.filter.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ss.android.garage.item_model.MoreChoiceImageTextListModel;
import com.ss.android.garage.item_model.MoreChoiceTextListModel;
import com.ss.android.garage.widget.filter.view.model.ChoiceTag;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FilterModelTest {

    /**
     * Two groups sit inside the options: group 0 (template 1, body) holds image-text items and
     * group 1 (template 2, fuel) holds text items. Only SUV has icons, so preloadImages must be
     * exactly i1 and s1, and MPV's empty icon adds nothing. The four items in all give tagMap a
     * size of 4.
     */
    private static final String MORE = "{\"template\":4,\"key\":\"more\",\"text\":\"More\",\"data\":{\"options\":["
            + "{\"template\":1,\"title\":\"Body\",\"count\":4,\"data\":["
            + "{\"text\":\"SUV\",\"param\":\"suv\",\"key\":\"body\",\"icon\":\"i1\",\"selected_icon\":\"s1\"},"
            + "{\"text\":\"MPV\",\"param\":\"mpv\",\"key\":\"body\",\"icon\":\"\"}]},"
            + "{\"template\":2,\"title\":\"Fuel\",\"count\":3,\"data\":["
            + "{\"text\":\"EV\",\"param\":\"ev\",\"key\":\"fuel\"},"
            + "{\"text\":\"Gas\",\"param\":\"gas\",\"key\":\"fuel\"}]}]}}";

    @Test
    public void filterBarAnswerBuildsTheOptionModelOfEachTemplate() throws Exception {
        FilterModel price = new FilterModel(new JSONObject("{\"template\":1,\"key\":\"price\",\"text\":\"Price\","
                + "\"write_back\":1,\"data\":{\"list\":[0,10,\"x\",30],"
                + "\"options\":[{\"param\":\"0,10\",\"text\":\"under 10\"}]}}"));
        assertEquals("Price", price.filterOperator.text);
        assertEquals(1, price.filterOperator.writeBack);
        FilterPriceOptionModel p = (FilterPriceOptionModel) price.filterOption;
        // The list [0,10,"x",30] reads back as [0,10,0,30]: the entry that is not a number becomes
        // 0 and the parse does not fail.
        assertEquals(Arrays.asList(0, 10, 0, 30), p.priceList);
        // The option JSON has no key, so the option takes the key of its parent filter, "price".
        assertEquals("price", p.options.get(0).key);
        assertEquals("0,10", p.options.get(0).param);
        ChoiceTag own = new ChoiceTag("x", "1", "price", false);
        // The two tags share text and param and differ only in key, so isSelfChoiceTag decides by
        // key alone.
        assertTrue(p.isSelfChoiceTag(own));
        assertFalse(p.isSelfChoiceTag(new ChoiceTag("x", "1", "brand", false)));
        p.mSelectMinPrice = 5;
        p.mSelectMaxPrice = 20;
        // Deleting its own tag puts the selected range back to 0 and -1, whatever values were set
        // before.
        p.deleteChoiceTag(own);
        assertEquals(0, p.mSelectMinPrice);
        assertEquals(-1, p.mSelectMaxPrice);

        assertTrue(new FilterModel(new JSONObject(MORE)).filterOption instanceof FilterMoreChoiceModel);
        // A template with no model behind it gives a null filterOption, so code that reads
        // filterOption has to handle null.
        assertNull(new FilterModel(new JSONObject("{\"template\":9}")).filterOption);
    }

    @Test
    public void moreChoicesAreSelectedByKeyAndParamAndCleared() throws Exception {
        FilterMoreChoiceModel more = (FilterMoreChoiceModel) new FilterModel(new JSONObject(MORE)).filterOption;
        assertEquals(2, more.allChoiceModels.size());
        MoreChoiceImageTextListModel body = (MoreChoiceImageTextListModel) more.allChoiceModels.get(0);
        MoreChoiceTextListModel fuel = (MoreChoiceTextListModel) more.allChoiceModels.get(1);
        assertEquals(Arrays.asList("i1", "s1"), more.preloadImages);
        assertEquals(4, more.tagMap.size());

        // The second tag's param "zz" matches no fuel item. It is dropped: only EV becomes
        // selected and allChoiceTags holds one tag.
        more.setChoiceTags(Arrays.asList(new ChoiceTag("EV", "ev", "fuel", true), new ChoiceTag("?", "zz", "fuel", true)));
        assertTrue(fuel.moreChoiceTextModels.get(0).isSelected);
        assertFalse(fuel.moreChoiceTextModels.get(1).isSelected);
        assertEquals(1, more.allChoiceTags.size());
        ChoiceTag selected = more.allChoiceTags.get(0);
        // uniqueFlag joins key and param with a colon. Position 1 is the index of the fuel group
        // in allChoiceModels, and subPosition 0 is EV's index inside that group.
        assertEquals("fuel:ev", selected.uniqueFlag);
        assertEquals(1, selected.position);
        assertEquals(0, selected.subPosition);
        assertTrue(more.isSelfChoiceTag(selected));

        // a stale position must not select another item
        assertFalse(more.modifyChoiceModelValue(0, 1, "fuel:ev", true));
        assertFalse(body.moreChoiceImageTextModels.get(1).isSelected);

        // The copy has isSelected turned off. Deleting it removes the tag from allChoiceTags and
        // unselects the EV item.
        ChoiceTag off = new ChoiceTag(selected);
        off.isSelected = false;
        more.deleteChoiceTag(off);
        assertTrue(more.allChoiceTags.isEmpty());
        assertFalse(fuel.moreChoiceTextModels.get(0).isSelected);

        more.setChoiceTags(Collections.singletonList(new ChoiceTag("SUV", "suv", "body", true)));
        assertTrue(body.moreChoiceImageTextModels.get(0).isSelected);
        // clearChoiceTags unselects the selected item in the body group too, not only tags in the
        // fuel group.
        more.clearChoiceTags();
        assertFalse(body.moreChoiceImageTextModels.get(0).isSelected);
        assertTrue(more.allChoiceTags.isEmpty());
    }
}
