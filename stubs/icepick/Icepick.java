// Outside library (Icepick, which saves and restores an activity's fields marked for keeping;
// served by no registry): its Icepick. Icepick keeps the fields its annotation processor found
// marked; no field of this program is marked, so there is nothing to save or restore.
package icepick;

import android.os.Bundle;

public final class Icepick {
    private Icepick() {
    }

    /**
     * Both arguments are ignored and nothing is written to state, whereas Icepick looks up the
     * helper its annotation processor generated for target's class and saves the marked fields.
     */
    public static void saveInstanceState(Object target, Bundle state) {
    }

    public static void restoreInstanceState(Object target, Bundle state) {
    }
}
