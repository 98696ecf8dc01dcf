// Outside SDK (the network library, served by no registry): the per-request options under the
// short (obfuscated) name that some callers use, with the fields those callers set and read under
// their short names (c, d, e timeouts; g the try count; i whether the stream check applies).
package com.bytedance.ttnet.a;

public class f extends com.bytedance.ttnet.config.RequestOptions {
    public long c;
    public long d;
    public long e;
    public int g;
    public boolean i;
}
