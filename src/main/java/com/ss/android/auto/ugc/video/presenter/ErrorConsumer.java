package com.ss.android.auto.ugc.video.presenter;

/**
 * Takes errors from the video save info request and reports a save failure through UgcVideoSaver.
 * The error value itself is ignored.
 */
final class ErrorConsumer implements io.reactivex.functions.Consumer {
    private final UgcVideoSaver controller;

    ErrorConsumer(UgcVideoSaver controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(Object error) throws Exception {
        this.controller.handleError();
    }
}
