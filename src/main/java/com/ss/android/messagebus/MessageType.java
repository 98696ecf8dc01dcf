/*
 * Identifies a message by parameter class and tag and serves as the key of the subscription table,
 * the poster's cache and the per-thread queues. Equality and hash both combine class and tag, and
 * either may be null.
 */
package com.ss.android.messagebus;

public final class MessageType {
    Class<?> type;
    public String tag = "default_tag";

    public MessageType(Class<?> type, String tag) {
        this.type = type;
        this.tag = tag;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("MessageType [paramClass=");
        // Unlike equals and hashCode, this dereferences type directly, so it needs a non-null
        // class.
        sb.append(this.type.getName());
        sb.append(", tag=");
        sb.append(this.tag);
        sb.append("]");
        return sb.toString();
    }

    public final int hashCode() {
        int tagHash = 0;
        int hashCode = this.type == null ? 0 : this.type.hashCode();
        if (this.tag != null) {
            tagHash = this.tag.hashCode();
        }
        // Example: a null class and null tag give (0 + 31) * 31 + 0 = 961.
        return ((hashCode + 31) * 31) + tagHash;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        MessageType messageType = (MessageType) obj;
        if (this.type == null) {
            if (messageType.type != null) {
                return false;
            }
        } else if (!this.type.equals(messageType.type)) {
            return false;
        }
        if (this.tag == null) {
            if (messageType.tag != null) {
                return false;
            }
        } else if (!this.tag.equals(messageType.tag)) {
            return false;
        }
        return true;
    }
}
