// Outside SDK (the network library, served by no registry): the callers' other name for the
// per-request options (a.f under the short name).
package com.bytedance.ttnet.http;

public class RequestOptions extends com.bytedance.ttnet.a.f {
}
