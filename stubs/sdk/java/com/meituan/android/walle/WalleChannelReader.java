// Stand-in for Walle's WalleChannelReader (not served): a build here writes no channel into the APK
// signing block, so there is none to read and the caller's default applies.
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {
    public static String getChannel(Context context) {
        return null;
    }
}
