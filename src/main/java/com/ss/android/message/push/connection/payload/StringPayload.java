/*
 * Decodes a title and body from a MessagePack map whose values are raw byte arrays under "en" and
 * "em". Empty input, a missing packer, a null message or a null map leave both fields untouched.
 */
package com.ss.android.message.push.connection.payload;

import com.ss.android.message.util.MsgPackUtils;

import java.io.IOException;
import java.util.Map;

public final class StringPayload extends BasePayload {
    public String body;
    public String title;

    @Override // com.ss.android.message.push.connection.payload.BasePayload
    public final void parse(byte[] bytes) {
        if (bytes.length != 0 && this.packer != null) {
            try {
                MsgPackUtils.MapMessage message = this.packer.read(bytes, this.config);
                if (message != null) {
                    Map<String, Object> map = message.map;
                    if (map != null) {
                        if (map.containsKey("en")) {
                            // The bytes become text through the platform default charset, so
                            // non-ASCII text depends on it matching the sender's encoding.
                            this.title = new String((byte[]) map.get("en"));
                        }
                        if (map.containsKey("em")) {
                            this.body = new String((byte[]) map.get("em"));
                        }
                    }
                }
            } catch (IOException e) {
                MsgPackUtils.logException(e);
            } catch (Exception e2) {
                MsgPackUtils.logException(e2);
            }
        }
    }
}
