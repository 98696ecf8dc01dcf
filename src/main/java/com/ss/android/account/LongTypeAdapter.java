/*
 * Converts JSON values to and from Long for Gson, accepting numbers, numeric strings with
 * surrounding spaces, and null. Values are written back out as JSON strings.
 */
package com.ss.android.account;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class LongTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader reader) throws IOException {
        return readLong(reader);
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        // A value that isn't a Long fails this cast with a ClassCastException.
        Long val = (Long)value;
        if(val == null) {
            writer.nullValue();
        } else {
            // String.valueOf means 42 is written as "42", which readLong accepts again through its
            // string branch.
            writer.value(String.valueOf(val));
        }
    }

    private static Long readLong(JsonReader reader) throws IOException {
        if(reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        } else {
            try {
                // Example: 42 reads as 42, and " 42 " trims to 42. "abc", or a number like 4.2,
                // throws, and the error becomes a JsonSyntaxException.
                return reader.peek() == JsonToken.NUMBER?Long.valueOf(reader.nextLong()):Long.valueOf(Long.parseLong(reader.nextString().trim()));
            } catch (Exception e) {
                throw new JsonSyntaxException(e);
            }
        }
    }
}
