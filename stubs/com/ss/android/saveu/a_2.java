// Outside SDK (the plug-in / hot-fix update SDK "saveu", served by no registry): the codes of a
// plug-in download's state report: the phase (a start, b success, c failure) and the status (d
// started, e first start, f downloaded, h failed).
package com.ss.android.saveu;

public final class a_2 {
    public static final int a = 1;
    public static final int b = 2;
    public static final int c = 3;
    public static final int d = 10;
    public static final int e = 11;
    public static final int f = 12;
    public static final int h = 14;

    private a_2() {
    }
}
