// Outside SDK (the app framework's thread library, served by no registry): its TTPriority, the priority of a
// task and the kind of thread it belongs on.
package com.bytedance.frameworks.core.thread;

public final class TTPriority {
    private TTPriority() {
    }

    public enum Priority {
        LOW,
        NORMAL,
        HIGH,
        IMMEDIATE
    }

    public enum ThreadType {
        API(0),
        DEFAULT(1);

        private final int value;

        ThreadType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
