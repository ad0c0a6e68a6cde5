/*
 * Converts dp to whole pixels, either from a given context or from the application context. It
 * rounds to the nearest pixel by adding 0.5 before truncating. If the density cannot be read, the
 * dp value itself is returned, truncated.
 */
package com.calravo.consultant.utils;

import android.content.Context;

import com.calravo.consultant.AppApplication;
import com.calravo.core.utils.log.Logger;

public class DensityUtils {

	public static int dipToPxWithContext(Context context, float dip) {
		int px = 0;
		try {
			float density = context.getResources().getDisplayMetrics().density;
			// Example: 10.3dp at density 2.75 is 28.325, plus 0.5 gives 28.825, which truncates to
			// 28.
			px = (int) (dip * density + 0.5f);
		} catch (Exception e) {
			Logger.d("dip2px occur Exception::", e);
			px = (int) dip;
		}
		return px;
	}

	public static int dipToPx(float dip) {
		int px = 0;
		try {
			Context ctx = AppApplication.getAppContext();
			float density = ctx.getResources().getDisplayMetrics().density;
			px = (int) (dip * density + 0.5f);
		} catch (Exception e) {
			Logger.d("dip2px occur Exception::", e);
			px = (int) dip;
		}
		return px;
	}
}
