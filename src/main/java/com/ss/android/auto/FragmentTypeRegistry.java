/*
 * Maps an integer article type to the header shown for it: a title string resource, an icon
 * drawable resource and the Fragment class to build. The table is filled once in the static
 * initializer and afterwards is only read, through getTypeHeader, so a new type needs a new put
 * there. Several keys share one title and icon and differ only in their fragment class.
 */
package com.ss.android.auto;

import android.support.v4.app.Fragment;

import com.ss.android.auto.view.car.AppearNormalHeader;
import com.ss.android.auto.view.car.Appear360Header;
import com.ss.android.auto.view.car.CarVideoHeaderFragment;
import com.ss.android.auto.view.car.CoverHeaderFragment;
import com.ss.android.auto.view.car.InteriorNormalHeaderFragment;
import com.ss.android.auto.view.car.InteriorVRHeaderFragment;
import com.ss.android.autoprice.R;

import java.util.HashMap;

public final class FragmentTypeRegistry {
    /**
     * Filled only by the static block; any key missing here makes getTypeHeader throw.
     */
    private static HashMap<Integer, TypeHeader> typeHeaders = new HashMap<>();

    static {
        typeHeaders.put(1013, new TypeHeader(R.string.g6, R.drawable.hx, Appear360Header.class));
        typeHeaders.put(1014, new TypeHeader(R.string.g6, R.drawable.hx, AppearNormalHeader.class));

        typeHeaders.put(1015, new TypeHeader(R.string.g8, R.drawable.hy, InteriorVRHeaderFragment.class));
        typeHeaders.put(1016, new TypeHeader(R.string.g8, R.drawable.hy, InteriorNormalHeaderFragment.class));

        typeHeaders.put(1017, new TypeHeader(R.string.g9, R.drawable.hz, CarVideoHeaderFragment.class));

        typeHeaders.put(1020, new TypeHeader(R.string.g7, R.drawable.hx, CoverHeaderFragment.class));
    }

    /**
     * Fails fast with a RuntimeException for an unregistered type, so callers never receive null;
     * e.g. 1018 throws while 1017 returns the entry for CarVideoHeaderFragment.
     */
    public static TypeHeader getTypeHeader(int articleType) {
        TypeHeader header = typeHeaders.get(articleType);
        if (header == null) {
            RuntimeException exception = new RuntimeException("typeHeader cannot be null");
            throw exception;
        }
        return header;
    }

    /**
     * Holder of two resource ids and a fragment class; its fields are public and can be changed
     * after construction.
     */
    public static final class TypeHeader {
        public int titleRes;

        public int iconRes;

        public Class<? extends Fragment> fragmentClass;

        public TypeHeader(int titleRes, int iconRes, Class<? extends Fragment> fragmentClass) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.fragmentClass = fragmentClass;
        }


    }
}
