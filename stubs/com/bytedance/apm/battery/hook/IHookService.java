// Outside SDK (performance monitoring library, served by no registry): its IHookService, a battery
// stat that is told of every call made through the system service interface it names.
package com.bytedance.apm.battery.hook;

import java.lang.reflect.Method;

public interface IHookService {
    void invoke(Object proxy, Method method, Object[] args);

    String getInterfaceName();
}
