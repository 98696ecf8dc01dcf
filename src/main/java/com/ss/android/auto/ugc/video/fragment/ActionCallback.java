/*
 * Receives ActionResponse results for UgcDetailFragmentV2 through two overrides, one taking a call
 * with a typed result and one taking a call with a Throwable; both bodies are empty, so neither
 * outcome changes any state.
 */
package com.ss.android.auto.ugc.video.fragment;

import com.bytedance.retrofit2.af;
import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.e;
import com.ss.android.article.common.model.ActionResponse;

final class ActionCallback implements e<ActionResponse> {
    final UgcDetailFragmentV2 fragment;

    ActionCallback(UgcDetailFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(b_2<ActionResponse> call, af<ActionResponse> response) {
    }

    @Override
    public final void a(b_2<ActionResponse> call, Throwable throwable) {
    }
}
