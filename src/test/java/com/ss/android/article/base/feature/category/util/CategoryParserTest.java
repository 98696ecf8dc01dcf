/*
 * Feeds CategoryParser.parse one canned category-list answer and checks what it builds: the
 * first-switch name and an insertion-ordered map of categories keyed by their category string,
 * each with its fields and named children, plus the explore entry kept as raw JSON. A second case
 * pins which answers give null. A third shows replaceItem keeping a child's slot and its isNewFeed
 * flag, and isNewFeed answering true for anything it cannot find.
 */
package com.ss.android.article.base.feature.category.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ss.android.article.base.feature.model.CategoryItem;
import com.ss.android.article.base.feature.model.SubCategoryItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryParserTest {

    /**
     * Four entries, each covering one case: a fully filled category whose third child has an empty
     * name, a motor_car entry that sends is_recommend 0, the explore entry, and an entry with an
     * empty name and type 9.
     */
    private static final String ANSWER = "{\"data\":{\"first_switch_category_name\":\"news\",\"data\":["
            + "{\"category\":\"news\",\"name\":\"News\",\"category_id\":\"11\",\"type\":4,\"web_url\":\"https://m.example.com/n\","
            + "\"need_refresh_head\":false,\"feed_type\":2,\"is_recommend\":0,\"flags\":3,"
            + "\"sub_category_list\":[{\"category\":\"suv\",\"name\":\"SUV\"},{\"category\":\"mpv\",\"name\":\"MPV\"},{\"category\":\"blank\",\"name\":\"\"}]},"
            + "{\"category\":\"motor_car\",\"name\":\"Cars\",\"is_recommend\":0},"
            + "{\"category\":\"explore\",\"name\":\"Explore\"},"
            + "{\"category\":\"broken\",\"name\":\"\",\"type\":9}"
            + "]}}";

    @Test
    public void categoryListAnswerBecomesOrderedCategoriesWithTheirChildren() throws Exception {
        CategoryParser parser = CategoryParser.parse(new JSONObject(ANSWER));

        assertEquals("news", parser.firstSwitchName);
        // Keys come back in answer order, and the unnamed entry still gets a key, so parse drops
        // no top-level entry.
        assertEquals(List.of("news", "motor_car", "explore", "broken"), new ArrayList<>(parser.subCategories.keySet()));

        SubCategoryItem news = parser.subCategories.get("news");
        assertEquals("News", news.screenName);
        assertEquals("11", news.categoryId);
        assertEquals(4, news.articleType);
        assertEquals("https://m.example.com/n", news.web_url);
        assertFalse(news.isNeedRefreshHead);
        assertEquals(2, news.feedType);
        assertEquals(3, news.flags);
        assertEquals(0, news.isRecommend);
        assertEquals("a child without a name is left out", 2, news.items.size());
        assertEquals("mpv", news.items.get(1).categoryName);
        assertEquals("MPV", news.items.get(1).screenName);
        assertTrue(news.items.get(1).isNewFeed);
        assertNull("missing web_url stays null", news.items.get(0).web_url);

        assertEquals("motor_car is always recommended", 1, parser.subCategories.get("motor_car").isRecommend);
        // explore is a map key and is also kept whole as JSON.
        assertEquals("explore", parser.exploreJson.getString("category"));
        CategoryItem broken = parser.subCategories.get("broken");
        // Type 9 is not applied: the item keeps 4, the value the assertion expects when nothing
        // was filled in.
        assertEquals("an entry without a name is left unfilled", 4, broken.articleType);
        assertFalse(broken.isNewFeed);
    }

    @Test
    public void answersWithoutCategoriesGiveNothing() throws Exception {
        // Null when there is no data object, when the data object has no list, and when the list
        // is empty.
        assertNull(CategoryParser.parse(new JSONObject("{}")));
        assertNull(CategoryParser.parse(new JSONObject("{\"data\":{}}")));
        assertNull(CategoryParser.parse(new JSONObject("{\"data\":{\"data\":[]}}")));
    }

    @Test
    public void replacingAChildKeepsItsPlaceAndItsNewFeedFlag() throws Exception {
        CategoryParser parser = CategoryParser.parse(new JSONObject(ANSWER));
        // Marks the old mpv child as seen before the replacement, so the carried-over flag can be
        // told apart from the new item's own true.
        parser.subCategories.get("news").items.get(1).isNewFeed = false;

        CategoryItem fresh = new CategoryItem("mpv", "Family cars");
        fresh.isNewFeed = true;
        CategoryParser.replaceItem(parser, "news", "mpv", fresh);

        List<CategoryItem> children = parser.subCategories.get("news").items;
        assertEquals(2, children.size());
        assertSame(fresh, children.get(1));
        // The new item's own true was overwritten by the old child's false.
        assertFalse(fresh.isNewFeed);
        assertFalse(CategoryParser.isNewFeed(parser, "news", "mpv"));
        assertTrue(CategoryParser.isNewFeed(parser, "news", "suv"));
        assertTrue("unknown lookups count as new", CategoryParser.isNewFeed(parser, "nope", "mpv"));
        assertTrue(CategoryParser.isNewFeed(null, "news", "mpv"));
    }
}
