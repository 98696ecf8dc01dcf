// Outside SDK (common utility library, served by no registry): the callers' other name for Reflector.
package com.bytedance.common.utility.reflect;

public class Reflect extends Reflector {
    private Reflect() {
        super(null, null);
    }
}
