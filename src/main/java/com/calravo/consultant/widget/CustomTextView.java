/*
 * A TextView that takes its typeface from a FontType and can format its text as a price. initFont
 * reads the font code, the price flag and the symbol size from the Font styleable, then
 * setFontType applies the typeface. setText checks hasPrice on every call. When the flag is set,
 * it runs the text through PriceFormatter with a size span for the currency symbol.
 */
package com.calravo.consultant.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calravo.consultant.R;

public class CustomTextView extends TextView {

    private Fonts.FontType fontType;
    private boolean hasPrice;
    // 价格符号的字体大小
    private int symbolSize;

    public CustomTextView(Context context) {
        super(context);
        initFont(null, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont(attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFont(attrs, defStyle);
    }

    private void initFont(AttributeSet attrs, int defStyle) {
        if (this.isInEditMode())
            return;
        if (attrs == null) {
            fontType = Fonts.FontType.DEFAULT;
        } else {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Font, defStyle, 0);
            int fontFlag = a.getInt(0, 2);
            fontType = Fonts.FontType.fromValue(fontFlag);
            // Indexes 1 and 2 are the next attributes of the same styleable. Without them, price
            // formatting is off and the symbol size is 11.
            hasPrice = a.getBoolean(1, false);
            symbolSize = a.getInteger(2, 11);
            a.recycle();

        }
        setFontType(fontType);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (hasPrice && text != null) {
            PriceFormatter formatter = new PriceFormatter(getContext());
            // The true flag makes the size dip, so the default of 11 means 11dp.
            formatter.setSizeSpan(new AbsoluteSizeSpan(symbolSize, true));
            text = formatter.format(text.toString());
            super.setText(text, type);
        } else {
            super.setText(text, type);
        }
    }

    public void setFontType(Fonts.FontType fontType) {
        this.fontType = fontType;
        setTypeface(Fonts.getTypeface(getContext(), fontType));
    }

    public Fonts.FontType getFontType() {
        return fontType;
    }

    public void setHasPrice(boolean hasPrice) {
        // Only text set after this call is formatted, because postInvalidate redraws but does not
        // re-run setText. The same holds for setSymbolSize.
        this.hasPrice = hasPrice;
        postInvalidate();
    }

    public int getSymbolSize() {
        return symbolSize;
    }

    /**
     * 设置￥符号的字体大小 (dp)
     */
    public void setSymbolSize(int symbolSize) {
        this.symbolSize = symbolSize;
        postInvalidate();
    }

}
