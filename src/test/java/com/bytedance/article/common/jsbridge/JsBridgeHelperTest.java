/*
 * Checks the bridge that routes a web page's named calls to annotated methods of registered
 * modules. A module is registered, and each call goes in by name with a JSON params object, a
 * callback id and a result object. The test then reads back both what the handler recorded and
 * what it answered. It also checks that each method's privilege puts its name in the public,
 * protected or legacy list. Finally, unregistering one module must remove only its handlers, while
 * another instance of the same class keeps answering.
 */
package com.bytedance.article.common.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.article.common.jsbridge.annotations.JsBridgeMethod;
import com.bytedance.article.common.jsbridge.annotations.JsCallBackId;
import com.bytedance.article.common.jsbridge.annotations.JsCallBackRes;
import com.bytedance.article.common.jsbridge.annotations.JsParam;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeHelperTest {

    /** A page module as a web page's bridge calls reach it. */
    public static class CarPageModule {
        /**
         * Each handled call appends one line, so tests can compare the whole list and see both the
         * values passed in and that no other call reached this module.
         */
        final List<String> calls = new ArrayList<>();

        @JsBridgeMethod(value = "openSeries", privilege = "public")
        public boolean openSeries(@JsParam(value = "series_id", defaultInt = -1) int seriesId,
                                  @JsParam(value = "name", defaultString = "none") String name,
                                  @JsParam("extra") JSONObject extra,
                                  @JsCallBackId String callbackId,
                                  @JsCallBackRes JSONObject result) throws Exception {
            // Records parameters exactly as received. With no params object the annotation
            // defaults apply, giving "-1 none null cb2"; extra has no default, so it arrives as
            // null when absent.
            calls.add(seriesId + " " + name + " " + (extra == null ? null : extra.optString("from")) + " " + callbackId);
            // Writes into the caller's own result object, which is how the test reads opened back
            // from the object it passed in.
            result.put("opened", seriesId > 0);
            return seriesId > 0;
        }

        /**
         * Declares no privilege; the test expects such methods to be listed as protected.
         */
        @JsBridgeMethod(value = "share")
        public void share(@JsParam("url") String url) {
            calls.add("share " + url);
        }

        @JsBridgeMethod(value = "oldClose", privilege = "legacy")
        public boolean close() {
            // Always throws, so the test can check that a failing handler makes processJsMsg
            // answer false instead of passing the exception to the caller.
            throw new IllegalStateException("page already closed");
        }
    }

    @Test
    public void pageCallsReachTheModuleWithTheirParametersAndAnswer() throws Exception {
        JsBridgeHelper bridge = new JsBridgeHelper();
        CarPageModule module = new CarPageModule();
        bridge.register(module);

        JSONObject result = new JSONObject();
        // The nested extra object reaches the handler as a JSONObject, and its from value, feed,
        // shows up in the recorded line.
        assertTrue(bridge.processJsMsg("openSeries", new JSONObject("{\"series_id\":12,\"name\":\"Model Y\",\"extra\":{\"from\":\"feed\"}}"), "cb1", result));
        assertTrue(result.getBoolean("opened"));

        JSONObject second = new JSONObject();
        // A null params object still reaches the handler, with every parameter at its default.
        // series_id -1 fails the check seriesId > 0, so both the return value and opened are
        // false.
        assertFalse(bridge.processJsMsg("openSeries", null, "cb2", second));
        assertFalse(second.getBoolean("opened"));
        assertEquals(List.of("12 Model Y feed cb1", "-1 none null cb2"), module.calls);

        assertFalse("unknown method", bridge.processJsMsg("pay", new JSONObject(), "cb3", new JSONObject()));
        assertFalse("a failing handler answers false", bridge.processJsMsg("oldClose", null, "cb4", new JSONObject()));
    }

    @Test
    public void featuresAreListedByPrivilegeAndGoneAfterUnregister() throws Exception {
        JsBridgeHelper bridge = new JsBridgeHelper();
        CarPageModule module = new CarPageModule();
        bridge.register(module);

        List<String> publicNames = new ArrayList<>();
        List<String> protectedNames = new ArrayList<>();
        List<String> legacyNames = new ArrayList<>();
        bridge.addPublicFeature(publicNames);
        bridge.addProtectedFeature(protectedNames);
        bridge.addLegacyFeature(legacyNames);
        assertEquals(List.of("openSeries"), publicNames);
        assertEquals(List.of("share"), protectedNames);
        assertEquals(List.of("oldClose"), legacyNames);

        // The three-argument form passes no result object; share takes only url, so nothing is
        // written back.
        bridge.processJsMsg("share", new JSONObject("{\"url\":\"https://m.example.com/s\"}"), null);
        assertEquals(List.of("share https://m.example.com/s"), module.calls);

        bridge.unRegister(module);
        assertFalse(bridge.hasMethod("share"));
        // After unRegister the same call must not reach the module, so its list stays at the
        // single earlier entry.
        bridge.processJsMsg("share", new JSONObject("{\"url\":\"x\"}"), null);
        assertEquals(1, module.calls.size());
    }

    @Test
    public void pageCallsReachTheModuleLeftAfterAnotherOfItsKindIsUnregistered() throws Exception {
        JsBridgeHelper bridge = new JsBridgeHelper();
        CarPageModule closedPage = new CarPageModule();
        CarPageModule openPage = new CarPageModule();
        bridge.register(closedPage);
        bridge.register(openPage);
        // Both instances register the same method names. Removing the first must leave the
        // second's handlers in place, and the next call checks that it reaches openPage only.
        bridge.unRegister(closedPage);

        JSONObject result = new JSONObject();
        assertTrue(bridge.processJsMsg("openSeries", new JSONObject("{\"series_id\":7,\"name\":\"Han\"}"), "cb1", result));
        assertEquals(List.of("7 Han null cb1"), openPage.calls);
        assertTrue(closedPage.calls.isEmpty());
    }
}
