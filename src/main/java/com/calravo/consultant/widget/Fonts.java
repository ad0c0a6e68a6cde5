/*
 * Maps a FontType to a Typeface. CH and EN each load a font from the app's assets once and cache
 * it in a static field shared by every widget. DEFAULT yields Typeface.DEFAULT, and the final
 * check turns any null result into that same default.
 */
package com.calravo.consultant.widget;

import android.content.Context;
import android.graphics.Typeface;

public class Fonts {

    private static Typeface chTypeface;
    private static Typeface enTypeface;

    public static Typeface getTypeface(Context context, FontType type) {
        Typeface typeface = null;
        // type must not be null, since switching on a null enum throws NullPointerException.
        switch (type) {
            case CH:
                typeface = loadChTypeface(context);
                break;
            case EN:
                typeface = loadEnTypeface(context);
                break;
            case DEFAULT:
                typeface = Typeface.DEFAULT;
            default:
                break;

        }
        return typeface != null ? typeface : Typeface.DEFAULT;

    }

    private static Typeface loadEnTypeface(Context context) {
        if (enTypeface == null) {
            // Assets are read through the application context, and the instance is created only on
            // the first request.
            enTypeface = Typeface.createFromAsset(context.getApplicationContext()
                            .getAssets(),
                    "font/FZZZHONGHK.ttf");// address:assets/font/
        }
        return enTypeface;
    }

    private static Typeface loadChTypeface(Context context) {
        if (chTypeface == null) {
            chTypeface = Typeface.createFromAsset(context.getApplicationContext()
                            .getAssets(),
                    "font/FZZZHONGHK.ttf");
        }
        return chTypeface;
    }

    public enum FontType {
        CH(0),
        EN(1),
        DEFAULT(2);

        private int mCode;

        FontType(int code) {
            mCode = code;
        }

        public int getValue() {
            return mCode;
        }

        public static FontType fromValue(int code) {
            // Linear scan over the three constants. A code with no match, such as 7, returns
            // DEFAULT rather than null.
            FontType[] types = FontType.values();
            for (int i = 0; i < types.length; i++) {
                if (types[i].getValue() == code) {
                    return types[i];
                }
            }
            return DEFAULT;
        }

    }
}
