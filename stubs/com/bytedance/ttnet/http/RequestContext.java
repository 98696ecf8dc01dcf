// Outside SDK (the network library, served by no registry): the callers' other name for the
// per-request options.
package com.bytedance.ttnet.http;

public class RequestContext extends com.bytedance.ttnet.config.RequestOptions {
}
