/*
 * Builds a multipart/form-data request body with OkHttp. Each add call appends one form part to a
 * shared builder, in call order. build returns a body of every part added so far.
 */
package com.ss.android.common.http.entity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A multipart/form-data body built part by part, in the order the parts are added.
 */
public class MultipartEntity {
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private final MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

    public void addFilePart(String name, File file) {
        // The file's own name is sent as the part's filename, typed application/octet-stream.
        builder.addFormDataPart(name, file.getName(), RequestBody.create(OCTET_STREAM, file));
    }

    public void addTextPart(String name, String value) {
        // A null value is sent as an empty field instead of being passed on.
        builder.addFormDataPart(name, value != null ? value : "");
    }

    /**
     * A byte part sent as a file named fileName.
     */
    public void addBytePart(String name, byte[] data, String fileName) {
        // Null data becomes an empty part.
        builder.addFormDataPart(name, fileName, RequestBody.create(OCTET_STREAM, data != null ? data : new byte[0]));
    }

    public RequestBody build() {
        return builder.build();
    }
}
