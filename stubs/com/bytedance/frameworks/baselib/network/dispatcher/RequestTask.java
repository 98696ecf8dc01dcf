// Outside SDK (network base library, served by no registry): the callers' other name for BaseRequest.
package com.bytedance.frameworks.baselib.network.dispatcher;

public abstract class RequestTask extends BaseRequest {
    protected RequestTask(String name, Priority priority) {
        super(name, priority);
    }

    protected RequestTask(String name) {
        super(name);
    }

    protected RequestTask() {
        super();
    }
}
