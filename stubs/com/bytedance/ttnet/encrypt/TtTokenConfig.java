// Outside SDK (the network library's token encryption, served by no registry): stand-in of its
// TtTokenConfig. The session token comes from the library's key exchange with the server, which
// this program does not have: there is no session token and the config is empty.
package com.bytedance.ttnet.encrypt;

import java.util.Collections;
import java.util.Map;

public final class TtTokenConfig {
    private static final TtTokenConfig INSTANCE = new TtTokenConfig();

    /** A session token of the key exchange. */
    public static final class SessionToken {
    }

    private TtTokenConfig() {
    }

    public static TtTokenConfig inst() {
        return INSTANCE;
    }

    /** No key exchange here, so no token: null. */
    public SessionToken getSessionToken() {
        return null;
    }

    /** No token, so no config: an empty map. */
    public Map<String, ?> createConfig() {
        return Collections.emptyMap();
    }

    /** There is no token to renew. */
    public void onSessionTokenVerifyError() {
    }
}
