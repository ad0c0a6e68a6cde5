/*
 * Hands out thread-safe increasing integer IDs from 1 to 0xFFFFFF, wrapping back to 1 after the
 * maximum.
 */
package com.calravo.consultant.utils;

import java.util.concurrent.atomic.AtomicInteger;

public class SequenceGenerator {
    private static final AtomicInteger sequence = new AtomicInteger(1);

    private static final int MAX_VALUE = 0xFFFFFF;

    /**
     * 获取一个不大于0xFFFFFF的自增ID
     */
    public static int nextSequence() {
        int c, next;
        for (; ; ) {
            c = sequence.get();
            next = c + 1;
            if (next > MAX_VALUE) {
                next = 1;
            }

            // Retries when another thread changed the value between get and compareAndSet. It
            // returns the value from before the increment, so the first call gives 1, and the call
            // that reads 0xFFFFFF returns it and resets the counter to 1.
            if (sequence.compareAndSet(c, next)) {
                break;
            }
        }

        return c;
    }
}
