/*
 * Holds one shared search handler that opens the app's search page with the keyword URI-encoded
 * into the scheme query.
 */
package com.ss.android.globalcard;

import android.content.Context;
import android.net.Uri;

/**
 * Hands the cards' requests that leave the card module to the app. Search opens the app's search
 * page through its sslocal://search scheme, with the keyword filled in.
 */
public final class CardEventTracker {

    /** Opens the search page for a keyword. */
    public interface SearchHandler {
        void openSearch(Context context, String keyword);
    }

    private static final SearchHandler sSearchHandler = (context, keyword) -> {
        // Without a context or an app utils callback the search does nothing, with no error
        // raised.
        if (context == null || GlobalCardModuleCallbacks.getAppUtilsCallback() == null) {
            return;
        }
        // Uri.encode escapes characters such as spaces and ampersands, so the keyword stays one
        // query value.
        GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context,
                "sslocal://search?keyword=" + Uri.encode(keyword));
    };

    private CardEventTracker() {
    }

    public static SearchHandler getSearchHandler() {
        return sSearchHandler;
    }
}
