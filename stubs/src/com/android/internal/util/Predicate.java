/*
 * Stand-in for a hidden platform interface (host gap): Fresco 1.5.0 refers to
 * com.android.internal.util.Predicate, which the SDK 35 platform jar used under Robolectric no
 * longer has. Fresco only needs the type with its single method.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
