/*
 * Wraps the adapter of every requested type in a ResponseTypeAdapter, made null-safe. The wrapper
 * receives this factory, whose fields hold the response's JSON key names, along with the next
 * adapter for the type and a JsonElement adapter.
 */
package com.ss.android.gson;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class ResponseTypeAdapterFactory implements TypeAdapterFactory {
    final String dataKey;
    final String errorCodeKey;
    final String errorMsgKey;
    final String errorTipsKey;
    final String messageKey;
    final String promptsKey;
    final String statusKey;

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // getDelegateAdapter skips this factory and returns the next matching adapter, so the
        // wrapper never wraps itself.
        TypeAdapter typeAdapter = gson.getDelegateAdapter(this, type);
        TypeAdapter elementAdapter = gson.getAdapter(JsonElement.class);
        // nullSafe writes JSON null for a null value and returns null when reading JSON null,
        // without calling the wrapper.
        return new ResponseTypeAdapter<T>(this, typeAdapter, elementAdapter).nullSafe();

    }

    public ResponseTypeAdapterFactory() {
        this.messageKey="message";
        this.statusKey="status";
        this.promptsKey="prompts";
        this.dataKey="data";
        this.errorCodeKey="error_code";
        this.errorTipsKey="error_tips";
        this.errorMsgKey="error_msg";

    }
}
