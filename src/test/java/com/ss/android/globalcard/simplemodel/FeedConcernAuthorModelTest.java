/*
 * Parses a FeedConcernAuthorModel with three subscribed authors using Gson. getSimpleDataBuilder
 * is called twice, and each call must list the same three user ids in order, so building again
 * adds no duplicates. Before each test the module's user-action and event callbacks are swapped
 * for proxies that do nothing, and after it they are reset to null.
 */
package com.ss.android.globalcard.simplemodel;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedConcernAuthorModelTest {

    /** No author is followed, and show events go nowhere. */
    @Before
    public void callbacks() {
        // Through these proxies every boolean query answers false, so no author counts as
        // followed, and show events are dropped.
        GlobalCardModuleCallbacks.setUserActionCallback(none(GlobalCardModuleCallbacks.UserActionCallback.class));
        GlobalCardModuleCallbacks.setEventCallback(none(GlobalCardModuleCallbacks.EventCallback.class));
    }

    @After
    public void release() {
        // Resetting the static callbacks to null keeps these proxies from leaking into later
        // tests.
        GlobalCardModuleCallbacks.setUserActionCallback(null);
        GlobalCardModuleCallbacks.setEventCallback(null);
    }

    @Test
    public void aCardWithThreeAuthorsShowsThemOnceWhenRebuilt() {
        FeedConcernAuthorModel card = new Gson().fromJson("{\"id\":\"7\",\"card_content\":{\"subscribe_list\":["
                + "{\"user_id\":\"101\",\"screen_name\":\"a\"},{\"user_id\":\"102\",\"screen_name\":\"b\"},"
                + "{\"user_id\":\"103\",\"screen_name\":\"c\"}]}}", FeedConcernAuthorModel.class);

        assertEquals(List.of("101", "102", "103"), userIds(card.getSimpleDataBuilder()));
        // The second build must still give three ids, not six.
        assertEquals(List.of("101", "102", "103"), userIds(card.getSimpleDataBuilder()));
    }

    private static List<String> userIds(RecyclerItemStore store) {
        List<String> ids = new ArrayList<>();
        for (SimpleItem item : store.getItems()) {
            // Each item's model is cast to EachConcernAuthorModel; any other model type in the
            // store fails the test with a ClassCastException.
            ids.add(((EachConcernAuthorModel) item.getModel()).ugcUserInfoBean.userId);
        }
        return ids;
    }

    /**
     * Every method of the proxy returns false if its return type is boolean and null otherwise. A
     * method with another primitive return type would throw NullPointerException through this
     * proxy, so it suits interfaces whose methods used here return void, boolean or objects.
     */
    private static <T> T none(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null));
    }
}
