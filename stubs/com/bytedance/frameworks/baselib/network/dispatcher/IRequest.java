// Outside SDK (network base library, served by no registry): its IRequest, a background request
// with a priority; requests of higher priority are taken first.
package com.bytedance.frameworks.baselib.network.dispatcher;

public interface IRequest extends Runnable {
    enum Priority {
        LOW,
        NORMAL,
        HIGH,
        IMMEDIATE
    }

    Priority getPriority();

    boolean isCanceled();
}
