// Outside SDK (network base library, served by no registry): its ResponseInputStream, the body
// stream of a response, holding the response's context for as long as the stream is read.
package com.bytedance.frameworks.baselib.network.http;

import java.io.FilterInputStream;
import java.io.InputStream;

public class ResponseInputStream extends FilterInputStream {
    private final Object mContext;

    public ResponseInputStream(InputStream in, Object context) {
        super(in);
        mContext = context;
    }
}
