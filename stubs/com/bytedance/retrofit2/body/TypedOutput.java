// Outside SDK (the HTTP client library behind the service interfaces, served by no registry): the
// other form of its TypedOutput (a request body that writes itself out) that the network adapter uses.
package com.bytedance.retrofit2.body;

import java.io.IOException;
import java.io.OutputStream;

public interface TypedOutput {
    long length();

    void writeTo(OutputStream out) throws IOException;
}
