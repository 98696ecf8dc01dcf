/*
 * Stateless StateCallback with no members of its own, shared through one static instance.
 */
package com.ss.android.auto;

import com.ss.android.globalcard.GlobalCardModuleCallbacks.StateCallback;

final class DefaultStateCallback implements StateCallback {

    static final StateCallback instance = new DefaultStateCallback();

    private DefaultStateCallback() {
    }
}
