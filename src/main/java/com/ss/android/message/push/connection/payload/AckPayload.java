/*
 * Holds an acknowledgement record carried as a MessagePack map, using the packer and template
 * inherited from BasePayload. parse copies status, message id, creation time and content out of
 * the decoded map. serialize emits a map holding only the receive time under "rt". Both methods
 * log and swallow failures instead of throwing.
 */
package com.ss.android.message.push.connection.payload;

import com.ss.android.message.util.MsgPackUtils;

import java.io.IOException;
import java.util.Map;

public final class AckPayload extends BasePayload {
    public long createTime;
    public byte[] content;
    public long msgId;
    public long receiveTime;
    public int status;

    public final byte[] serialize() {
        MsgPackUtils.MapMessage message = new MsgPackUtils.MapMessage();
        try {
            message.map.put("rt", Long.valueOf(this.receiveTime));
            // Returns null rather than throwing when packing fails, so callers must check the
            // result.
            return this.packer.write(message, this.config);
        } catch (IOException e) {
            MsgPackUtils.logException(e);
        } catch (Exception e2) {
            MsgPackUtils.logException(e2);
        }
        return null;
    }

    @Override // com.ss.android.message.push.connection.payload.BasePayload
    public final void parse(byte[] bytes) {
        try {
            // Each key is applied only when present, so a missing key keeps the field's earlier
            // value; a value of another boxed type makes its cast throw, and fields set before
            // that point stay set.
            Map<String, Object> map = this.packer.read(bytes, this.config).map;
            if (map.containsKey("a")) {
                this.status = ((Integer) map.get("a")).intValue();
            }
            if (map.containsKey("m")) {
                this.msgId = ((Long) map.get("m")).longValue();
            }
            if (map.containsKey("ct")) {
                this.createTime = ((Long) map.get("ct")).longValue();
            }
            if (map.containsKey("c")) {
                this.content = (byte[]) map.get("c");
            }
        } catch (IOException e) {
            MsgPackUtils.logException(e);
        } catch (Exception e2) {
            MsgPackUtils.logException(e2);
        }
    }
}
