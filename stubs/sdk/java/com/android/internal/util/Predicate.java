package com.android.internal.util;

/**
 * Stand-in for the platform's hidden com.android.internal.util.Predicate, which Android removed at
 * API 30 but Fresco 1.5.0's memory cache (CountingMemoryCache.removeAll) still names: without it
 * Fresco.initialize fails on SDK 30+ (and on Robolectric SDK 35).
 */
public interface Predicate<T> {

    boolean apply(T t);
}
