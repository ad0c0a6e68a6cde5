/*
 * Two payment event kinds: one for paying, one for unpaid.
 */
package com.calravo.consultant.pay;

public enum PayEvent {
    EVENT_PAY,
    EVENT_UNPAID
}
