// Outside SDK (the HTTP client library behind the service interfaces, served by no registry): the
// other form of its TypedInput (a response body with its MIME type) that the network adapter uses.
package com.bytedance.retrofit2.body;

import java.io.IOException;
import java.io.InputStream;

public interface TypedInput {
    String getMimeType();

    long getLength() throws IOException;

    InputStream openStream() throws IOException;
}
