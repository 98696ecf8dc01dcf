package com.ss.android.article.base.feature.feed.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ss.android.article.base.feature.model.CellRef;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PanelTest {

    /** A panel cell from the feed with its id, urls and callback is kept with that id. */
    @Test
    public void panelCellWithIdIsKept() throws Exception {
        JSONObject json = new JSONObject("{\"id\":42,\"template_url\":\"http://a.example/t\","
                + "\"data_url\":\"http://a.example/d\",\"data_callback\":\"cb\",\"cell_height\":100}");
        CellRef cellRef = new CellRef(25, "news", 0);

        assertTrue(CellRef.extractPanel(cellRef, json));
        assertEquals(42, cellRef.panel.id);
    }
}
