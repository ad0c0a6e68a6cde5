/*
 * Applies a font chosen by a FontType code to a Button. Every constructor runs initFont, which
 * reads the code from the Font styleable, or uses DEFAULT when no attributes are given. It then
 * passes the type to setFontType, which fetches the typeface from Fonts.
 */
package com.calravo.consultant.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.calravo.consultant.R;

public class CustomButton extends Button{
    private Fonts.FontType fontType;

    public CustomButton(Context context) {
        this(context, null);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont(attrs, 0);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFont(attrs, defStyle);
    }

    private void initFont(AttributeSet attrs, int defStyle) {
        // In the layout editor no font is applied, and fontType stays null.
        if (this.isInEditMode())
            return;
        if (attrs == null) {
            fontType = Fonts.FontType.DEFAULT;
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    R.styleable.Font, defStyle, 0);
            // Index 0 is the styleable's first attribute. The fallback 2 and any unknown code both
            // resolve to DEFAULT through fromValue.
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
        this.fontType = fontType;
        setTypeface(Fonts.getTypeface(getContext(), fontType));
    }

    public Fonts.FontType getFontType() {
        return fontType;
    }


}
