// Outside SDK (network base library, served by no registry): the callers' other name for BaseRequest.
package com.bytedance.frameworks.baselib.network.dispatcher;

public abstract class RequestThread extends BaseRequest {
    protected RequestThread(String name, Priority priority) {
        super(name, priority);
    }

    protected RequestThread(String name) {
        super(name);
    }

    protected RequestThread() {
        super();
    }
}
