/*
 * Runs under the StartApplication test application and checks that ShareColumns creates an
 * account_share table whose columns, in order, match ShareColumns.columns.
 */
package com.ss.android.account.share.a;

import static org.junit.Assert.assertArrayEquals;

import android.database.Cursor;

import com.ss.android.TestAutoPriceApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class ShareColumnsTest {

    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /** The helper opens its database and makes the account_share table with the shared columns. */
    @Test
    public void helperOpensTheAccountShareTable() {
        ShareColumns helper = new ShareColumns();
        // A query with no selection only opens the table. Try-with-resources closes the cursor,
        // and the finally block closes the helper, even when the assertion fails.
        try (Cursor cursor = helper.getWritableDatabase().query("account_share", ShareColumns.columns, null, null, null, null, null)) {
            assertArrayEquals(ShareColumns.columns, cursor.getColumnNames());
        } finally {
            helper.close();
        }
    }
}
