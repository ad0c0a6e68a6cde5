/*
 * Puts a comma between every three digits of a digit string, counting from the right. It reverses
 * the string, cuts it into three-character groups joined by commas, and reverses the result back.
 * For example, "1234567" reversed is "7654321", grouped as "765,432,1", and reversed back to
 * "1,234,567".
 */
package com.calravo.consultant.utils;

public class NumberFormatter {
    public static String formatThousands(String digits) {
        String group = "";
        String result = "";
        String reversedDigits = (new StringBuilder(digits)).reverse().toString();
        // "0" is returned as is; an empty input skips the loop and returns "".
        if (reversedDigits.equals("0")) {
            return reversedDigits;
        } else {
            for (int idx = 0; idx < reversedDigits.length(); idx++) {
                // When fewer than three characters remain, the rest becomes the last group and the
                // loop ends. For "123456" this group is empty, leaving "654,321,".
                if (idx * 3 + 3 > reversedDigits.length()) {
                    group = reversedDigits.substring(3 * idx, reversedDigits.length());
                    result += group;
                    break;
                }
                group = reversedDigits.substring(3 * idx, 3 * idx + 3) + ",";
                result += group;
            }

            // Trims the comma that follows a final full group, e.g. "654,321," becomes "654,321",
            // which reverses to "123,456".
            if (result.endsWith(",")) {
                result = result.substring(0, result.length() - 1);
            }

            return (new StringBuilder(result)).reverse().toString();
        }
    }
}
