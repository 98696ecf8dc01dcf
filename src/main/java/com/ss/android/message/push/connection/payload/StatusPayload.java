/*
 * Builds a status report as a MessagePack map of version, network type, timestamp, id, longitude,
 * latitude and city, and reads a single result code back from the reply map.
 */
package com.ss.android.message.push.connection.payload;

import com.ss.android.message.util.MsgPackUtils;

import java.io.IOException;
import java.util.Map;

public final class StatusPayload extends BasePayload {
    public String city;
    public long id;
    public double latitude;
    public double longitude;
    /**
     * Stays -1 unless parse finds an "h" key, so -1 remains when the reply lacks one or decoding
     * throws before it is read.
     */
    public int resultCode = -1;

    public final byte[] serialize() {
        MsgPackUtils.MapMessage message = new MsgPackUtils.MapMessage();
        try {
            message.map.put("v", Byte.valueOf(this.version));
            message.map.put("n", Byte.valueOf(this.netType));
            message.map.put("d", Long.valueOf(this.timestamp));
            message.map.put("i", Long.valueOf(this.id));
            message.map.put("lo", Double.valueOf(this.longitude));
            message.map.put("la", Double.valueOf(this.latitude));
            message.map.put("c", this.city);
            // Returns the packed bytes, or null after logging when packing throws.
            return this.packer.write(message, this.config);
        } catch (IOException e) {
            MsgPackUtils.logException(e);
        } catch (Exception e2) {
            MsgPackUtils.logException(e2);
        }
        return null;
    }

    public byte netType;
    public long timestamp;
    public byte version;

    @Override // com.ss.android.message.push.connection.payload.BasePayload
    public final void parse(byte[] bytes) {
        try {
            Map<String, Object> map = this.packer.read(bytes, this.config).map;
            // Only key "h" is read; any other keys in the reply are ignored.
            if (map.containsKey("h")) {
                this.resultCode = ((Integer) map.get("h")).intValue();
            }
        } catch (IOException e) {
            MsgPackUtils.logException(e);
        } catch (Exception e2) {
            MsgPackUtils.logException(e2);
        }
    }
}
