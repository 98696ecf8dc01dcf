/*
 * Checks the static observer registry keyed by interface. A proxy obtained for an interface
 * forwards each call to every observer registered under that interface at call time, in
 * registration order. Observers registered under another interface with the same method, and a
 * null observer, are not reached. The test also removes everything it added, because the registry
 * is static and shared with later tests.
 */
package com.bytedance.frameworks.runtime.decouplingframework;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ObserverManagerTest {

    public interface LoginObserver {
        void onLogin(String user);
    }

    public interface OtherObserver {
        void onLogin(String user);
    }

    @Test
    public void anEventReachesEveryLiveObserverOfItsInterfaceUntilItUnregisters() {
        final List<String> heard = new ArrayList<>();
        LoginObserver first = user -> heard.add("first:" + user);
        LoginObserver second = user -> heard.add("second:" + user);
        OtherObserver other = user -> heard.add("other:" + user);
        // The proxy is made before any observer registers, yet it still reaches observers added
        // later, so the lookup happens when the proxy is called.
        LoginObserver callback = ObserverManager.getCallBackInterface(LoginObserver.class);
        ObserverManager.register(LoginObserver.class, first);
        ObserverManager.register(LoginObserver.class, second); // registered after the proxy was made
        ObserverManager.register(OtherObserver.class, other);
        // The null must not become an entry: after one removal getObserverList counts exactly one.
        ObserverManager.register(LoginObserver.class, null);

        callback.onLogin("ann");
        assertEquals(List.of("first:ann", "second:ann"), heard);

        ObserverManager.unRegisterByInterface(LoginObserver.class, first);
        heard.clear();
        callback.onLogin("bob");
        assertEquals(List.of("second:bob"), heard);
        assertEquals(1, ObserverManager.getObserverList(LoginObserver.class).size());
        // The registry lives across tests, so each observer added here is taken out again.
        ObserverManager.unRegisterByInterface(LoginObserver.class, second);
        ObserverManager.unRegisterByInterface(OtherObserver.class, other);
    }
}
