package com.ss.android.common.http.entity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A multipart form body built part by part: files, raw bytes and text fields.
 */
public class MultipartEntity {
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private final MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
    private boolean empty = true;

    public void addFilePart(String name, File file) {
        builder.addFormDataPart(name, file.getName(), RequestBody.create(OCTET_STREAM, file));
        empty = false;
    }

    public void addBytePart(String name, byte[] data, String fileName) {
        builder.addFormDataPart(name, fileName, RequestBody.create(OCTET_STREAM, data != null ? data : new byte[0]));
        empty = false;
    }

    public void addTextPart(String name, String value) {
        builder.addFormDataPart(name, value != null ? value : "");
        empty = false;
    }

    /** The body to send; a form without parts sends one empty text part, as okhttp needs one. */
    public RequestBody build() {
        if (empty) {
            builder.addFormDataPart("", "");
        }
        return builder.build();
    }
}
