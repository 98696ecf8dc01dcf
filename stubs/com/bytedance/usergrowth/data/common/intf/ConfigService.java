// Outside SDK (the user-growth data SDK, served by no registry): its ConfigService, the host's
// settings service as the device-info collector looks it up; no call of it is made.
package com.bytedance.usergrowth.data.common.intf;

public interface ConfigService {
}
