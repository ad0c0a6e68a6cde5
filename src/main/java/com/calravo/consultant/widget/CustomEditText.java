/*
 * Sets an EditText's typeface from a FontType code. initFont reads the code from the Font
 * styleable when attributes exist and falls back to DEFAULT otherwise, then routes it through
 * setFontType to Fonts.
 */
package com.calravo.consultant.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.calravo.consultant.R;

public class CustomEditText extends EditText {
    private Fonts.FontType fontType;

    public CustomEditText(Context context) {
        super(context);
        initFont(null, 0);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont(attrs, 0);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFont(attrs, defStyle);
    }

    private void initFont(AttributeSet attrs, int defStyle) {
        // Skipped in the layout editor, where getFontType keeps returning null.
        if (this.isInEditMode())
            return;
        if (attrs == null) {
            fontType = Fonts.FontType.DEFAULT;
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Font, defStyle, 0);
            // For example, a code of 1 gives EN, while a missing attribute yields 2 and so
            // DEFAULT.
            int fontFlag = a.getInt(0, 2);
            fontType = Fonts.FontType.fromValue(fontFlag);
            a.recycle();

        }
        setFontType(fontType);
    }

    /**
     * Keeps the font type for getFontType() and applies its typeface.
     */
    public void setFontType(Fonts.FontType fontType) {
        // fontType must be non-null, because Fonts.getTypeface switches on it.
        this.fontType = fontType;
        setTypeface(Fonts.getTypeface(getContext(), fontType));
    }

    public Fonts.FontType getFontType() {
        return fontType;
    }

}
