/*
 * Builds price text with a currency symbol whose size is set by a span. The constructor reads the
 * symbol string and a default size from resources, and setSizeSpan may replace that span before
 * format is called. format adds the symbol in front when the text does not already start with it,
 * then applies the span to the first symbol-length characters.
 */
package com.calravo.consultant.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.calravo.consultant.R;
import com.calravo.core.utils.check.CheckUtils;

/**
 * 价格格式工具，自动格式化价格的字号
 */
public class PriceFormatter {

	private AbsoluteSizeSpan sizeSpan;
	private String symbol = "";

	@SuppressWarnings("deprecation")
	public PriceFormatter(Context context) {
		CheckUtils.checkNotNull(context, "context can't be null.");
		sizeSpan = new AbsoluteSizeSpan(context.getResources()
				.getDimensionPixelSize(R.dimen.font_11_sp));
		symbol = context.getResources().getString(R.string.rmb_symbol);
	}

	public void setSizeSpan(AbsoluteSizeSpan sizeSpan) {
		this.sizeSpan = sizeSpan;
	}

	public CharSequence format(String formatedPrice) {
		// Null or empty input yields an empty string, which also keeps subSequence(0, 1) in range.
		if (TextUtils.isEmpty(formatedPrice)) {
			return "";
		}
		SpannableStringBuilder ssb = new SpannableStringBuilder();

		String subSymbol = formatedPrice.subSequence(0, 1).toString();
		// Only the first character is compared, so a symbol longer than one character is always
		// prepended. For example, "12.5" becomes the symbol followed by "12.5"; input that already
		// starts with a one-character symbol is kept as it is.
		if(!subSymbol.equals(symbol)){
			// add one symbol
			ssb.append(symbol);
		}
		ssb.append(formatedPrice);
		// The span covers indices 0 to symbol.length(), which is the symbol whether it was
		// prepended or already present.
		ssb.setSpan(sizeSpan, 0, symbol.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		return ssb;
	}
}
