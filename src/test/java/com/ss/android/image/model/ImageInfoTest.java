/*
 * ImageInfo.parseImageList turns a server image array into ImageInfo objects and drops entries
 * with neither a uri nor urls, and null entries too. createImage turns an ImageInfo into an Image
 * that survives writing to and reading from a Parcel. extractImageUrlList turns the stored
 * url-list text into ImageUrl objects with their headers, and falls back to the url it is given
 * when the text is not JSON. toJsonArray and fromJson round-trip an ImageInfo and keep its key,
 * url list and height.
 */
package com.ss.android.image.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.ss.android.image.Image;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageInfoTest {

    /**
     * The fixture holds four entries: a gif with a uri, a size and two urls (only the first has a
     * header), one with only a url, one with only a width, and a null.
     */
    private static final String LIST = "[{\"uri\":\"img/1\",\"width\":640,\"height\":480,\"is_gif\":true,"
            + "\"url_list\":[{\"url\":\"https://p1.example.com/1.gif\",\"header\":[{\"name\":\"Referer\",\"value\":\"app\"}]},"
            + "{\"url\":\"https://p2.example.com/1.gif\"}]},"
            + "{\"url\":\"https://p1.example.com/2.jpg\"},"
            + "{\"width\":10},"
            + "null]";

    @Test
    public void serverImageListBecomesImagesThatSurviveAParcel() throws Exception {
        List<ImageInfo> infos = ImageInfo.parseImageList(new JSONArray(LIST), true);

        // Only the full gif entry and the url-only entry remain.
        assertEquals("entries without uri or urls are dropped", 2, infos.size());
        ImageInfo gif = infos.get(0);
        assertEquals("img/1", gif.mUri);
        // mKey is a 32-character string built during parsing.
        assertEquals(32, gif.mKey.length());
        // The gif entry has a width and a height, so its display size is fixed; the url-only entry
        // has neither.
        assertTrue(gif.isFixedDisplaySize());
        assertTrue(gif.mNeedAlpha);
        // The url-only entry's url becomes its mUri.
        assertEquals("https://p1.example.com/2.jpg", infos.get(1).mUri);
        assertFalse(infos.get(1).isFixedDisplaySize());

        Image image = ImageInfo.createImage(gif);
        assertTrue(image.isGif());
        // The image's url is the first url in the list, and both urls are kept.
        assertEquals("https://p1.example.com/1.gif", image.url);
        assertEquals(2, image.url_list.size());

        Parcel parcel = Parcel.obtain();
        image.writeToParcel(parcel, 0);
        // The read position is reset to 0 so the copy is read from the start of what was written.
        parcel.setDataPosition(0);
        Image copy = Image.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("img/1", copy.uri);
        assertEquals(640, copy.width);
        assertEquals(480, copy.height);
        assertEquals(Image.TYPE_GIF, copy.type);
        assertEquals("https://p2.example.com/1.gif", copy.url_list.get(1).url);
        // A remote url makes the copy not local.
        assertFalse(copy.isLocal());
    }

    @Test
    public void urlsComeWithTheirHeadersAndFallBackToTheUri() throws Exception {
        ImageInfo gif = ImageInfo.parseImageList(new JSONArray(LIST), false).get(0);

        // mUrlList is held as text, which extractImageUrlList parses here.
        List<ImageUrl> urls = ImageInfo.extractImageUrlList("https://fallback.example.com/x", gif.mUrlList);
        assertEquals(2, urls.size());
        assertEquals("Referer", urls.get(0).headers.get(0).getName());
        assertEquals("app", urls.get(0).headers.get(0).getValue());
        // An entry without a header gets an empty header list, not null.
        assertTrue(urls.get(1).headers.isEmpty());

        assertEquals("https://fallback.example.com/x",
                ImageInfo.extractImageUrlList("https://fallback.example.com/x", "not json").get(0).url);
        // false returns the first url and true returns the uri. A null info returns null and does
        // not throw.
        assertEquals("https://p1.example.com/1.gif", ImageInfo.getUrlFromImageInfo(gif, false));
        assertEquals("img/1", ImageInfo.getUrlFromImageInfo(gif, true));
        assertNull(ImageInfo.getUrlFromImageInfo(null, false));

        // A null element in the list does not make toJsonArray throw. The gif is read back from
        // index 0.
        JSONObject back = ImageInfo.toJsonArray(java.util.Arrays.asList(gif, null)).getJSONObject(0);
        ImageInfo again = ImageInfo.fromJson(back, false);
        assertEquals(gif.mKey, again.mKey);
        // The url-list text and the key survive the JSON round trip unchanged.
        assertEquals(gif.mUrlList, again.mUrlList);
        assertEquals(480, again.mHeight);
    }
}
