package com.bytedance.morpheus.mira.state;

/**
 * Callbacks for first activity start, entering foreground and entering background.
 */
public interface AppStateListener {
    void startFirstActivity();
    void intoFront();
    void intoBackground();
}
