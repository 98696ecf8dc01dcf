/*
 * Immutable holder of three values of independent types. of is a shorthand factory whose type
 * arguments are inferred from its arguments.
 */
package com.ss.android.push;

/**
 * Three values kept together.
 */
public class Triple<F, S, T> {
    public final F first;
    public final S second;
    public final T third;

    public Triple(F first, S second, T third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public static <F, S, T> Triple<F, S, T> of(F first, S second, T third) {
        return new Triple<>(first, second, third);
    }
}
