// Outside SDK (the HTTP client library behind the service interfaces, served by no registry): its
// TypedInput, a response body with its MIME type.
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.InputStream;

public interface TypedInput {
    String mimeType();

    long length();

    InputStream in() throws IOException;
}
