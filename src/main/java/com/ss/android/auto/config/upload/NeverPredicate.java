/*
 * Rejects every value, so when passed to onErrorComplete it turns no error into plain completion.
 */
package com.ss.android.auto.config.upload;

import io.reactivex.functions.Predicate;

final class NeverPredicate implements Predicate {
    static final Predicate instance = new NeverPredicate();

    private NeverPredicate() {}

    @Override
    public final boolean test(Object t) {
        return false;
    }
}
