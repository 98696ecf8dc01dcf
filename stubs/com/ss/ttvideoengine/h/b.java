/* Stand-in for the video engine (a device/renderer): keeps states, callbacks and sizes so the players run, and plays nothing. */
package com.ss.ttvideoengine.h;

/**
 * Engine error: c is the domain, b the code, a the internal code and d the description.
 */
public class b {
    public int a;
    public int b;
    public String c;
    public String d;

    public b(String domain, int code) {
        this(domain, code, "");
    }

    public b(String domain, int code, String description) {
        this.c = domain;
        this.b = code;
        this.a = code;
        this.d = description;
    }

    @Override
    public String toString() {
        return "domain:" + c + " code:" + b + " internalCode:" + a + " description:" + d;
    }
}
