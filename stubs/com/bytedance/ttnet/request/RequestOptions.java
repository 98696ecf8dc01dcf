// Outside SDK (the network library, served by no registry): the callers' other name for the
// per-request options.
package com.bytedance.ttnet.request;

public class RequestOptions extends com.bytedance.ttnet.config.RequestOptions {
}
