// Outside SDK (the HTTP client library behind the service interfaces, served by no registry): its
// TypedOutput, a request body that writes itself out.
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.OutputStream;

public interface TypedOutput {
    String fileName();

    String mimeType();

    long length();

    void writeTo(OutputStream out) throws IOException;
}
