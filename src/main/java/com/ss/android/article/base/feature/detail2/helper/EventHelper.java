/*
 * Keeps a sent flag for each of eleven event kinds, numbered 0 to 10 in a private enum. send sets
 * the flag of the kind whose type matches and returns false for an unknown type, hasSend reads
 * that flag, and reset clears them all. The flags live on the enum constants, so every caller in
 * the process shares them until reset.
 */
package com.ss.android.article.base.feature.detail2.helper;

public final class EventHelper {
    private enum EventEnum {
        ENTER_AD(0, false), ENTER_COMMENT(1, false), FINISH_COMMENT(2, false),
        FORUM_AD(3, false), LIKE_SHARE(4, false), RELATE_QA(5, false),
        RELATE_NEWS(6, false), RELATE_GALARY(7, false), RELATE_VIDEO(8, false),
        RELATE_ALBUM(9, false), RELATE_YOUKU(10, false);

        private EventEnum(int type, boolean isSend) {
            this.type = type;
            this.isSend = isSend;
        }

        int type;
        boolean isSend = false;

        private static void reset() {
            for (EventEnum type : values()) {
                type.isSend = false;
            }
        }

        private static boolean send(int eventType) {
            for (EventEnum type : values()) {
                if (type.type == eventType) {
                    type.isSend = true;
                    return true;
                }
            }
            return false;
        }

        public static boolean hasSend(int eventType) {
            for (EventEnum type : values()) {
                if (type.type == eventType) {
                    return type.isSend;
                }
            }
            return false;
        }
    }
}
