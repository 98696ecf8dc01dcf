/* Stand-in for the video engine (a device/renderer): keeps states, callbacks and sizes so the players run, and plays nothing. */
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.h.b;

/**
 * Engine listener: render start (q), playback state (b), load state (c), buffering percent (d),
 * prepared (r), completion (s), error (a) and video status exception (e).
 */
public interface aa {
    void q();

    void b(int playbackState);

    void c(int loadState);

    void d(int percent);

    void r();

    void s();

    void a(b error);

    void e(int status);
}
