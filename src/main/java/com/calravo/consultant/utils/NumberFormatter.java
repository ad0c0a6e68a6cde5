/*
 * Inserts a comma every three digits, counting from the right, by reversing the string, cutting it
 * into groups of three, and reversing back. An input of "0" is returned as is.
 */
package com.calravo.consultant.utils;

public class NumberFormatter {
    public static String formatThousands(String longAfterReverse) {
        String shortAfterReverse = "";
        String result = "";
        String longBeforeReverse = (new StringBuilder(longAfterReverse)).reverse().toString();
        if (longBeforeReverse.equals("0")) {
            return longBeforeReverse;
        } else {
            for (int idx = 0; idx < longBeforeReverse.length(); idx++) {
                // Example: "1234567" reverses to "7654321", which gives "765," and "432," and then
                // the remainder "1". Reversing "765,432,1" yields "1,234,567".
                if (idx * 3 + 3 > longBeforeReverse.length()) {
                    shortAfterReverse = longBeforeReverse.substring(3 * idx, longBeforeReverse.length());
                    result += shortAfterReverse;
                    break;
                }
                shortAfterReverse = longBeforeReverse.substring(3 * idx, 3 * idx + 3) + ",";
                result += shortAfterReverse;
            }

            // Lengths that are exact multiples of three end with a trailing comma; for example,
            // "123456" builds "654,321,", which is trimmed before reversing.
            if (result.endsWith(",")) {
                result = result.substring(0, result.length() - 1);
            }

            String reversed = (new StringBuilder(result)).reverse().toString();
            return reversed;
        }
    }
}
