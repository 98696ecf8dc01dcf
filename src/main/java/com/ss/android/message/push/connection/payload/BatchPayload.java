/*
 * Packs a list of entries into one MessagePack map under "as", each entry becoming a small map of
 * its id, timestamp and flag. parse does nothing, so the class only produces output. Entry
 * identity rests on the id alone.
 */
package com.ss.android.message.push.connection.payload;

import com.ss.android.message.util.MsgPackUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BatchPayload extends BasePayload {
    public List<Entry> entries = new ArrayList<>();

    @Override // com.ss.android.message.push.connection.payload.BasePayload
    public final void parse(byte[] bytes) {
    }

    public final byte[] serialize() {
        MsgPackUtils.MapMessage message = new MsgPackUtils.MapMessage();
        try {
            List arrayList = new ArrayList();
            // A null or empty list still writes "as", with an empty array, rather than leaving the
            // key out.
            if (this.entries != null && !this.entries.isEmpty()) {
                for (Entry entry : this.entries) {
                    Map hashMap = new HashMap();
                    hashMap.put("a", entry.id);
                    hashMap.put("i", Long.valueOf(entry.timestamp));
                    hashMap.put("e", Boolean.valueOf(entry.flag));
                    arrayList.add(hashMap);
                }
            }
            message.map.put("as", arrayList);
            // Returns the packed bytes, or null after logging when packing throws.
            return this.packer.write(message, this.config);
        } catch (IOException e) {
            MsgPackUtils.logException(e);
        } catch (Exception e2) {
            MsgPackUtils.logException(e2);
        }
        return null;
    }

    /**
     * Entries compare and hash by id only, so two entries with the same id count as duplicates in
     * hashed collections whatever their flag or timestamp.
     */
    public final class Entry {
        public Long id;
        public boolean flag;
        public long timestamp;

        @Override
        public final boolean equals(Object obj) {
            if (obj instanceof Entry && obj != null) {
                return this.id.equals(((Entry) obj).id);
            }
            return super.equals(obj);
        }

        @Override
        public final int hashCode() {
            return this.id.hashCode();
        }
    }
}
