package com.calravo.core;

import android.content.Context;

import com.calravo.consultant.base.preferences.SharedPreferencesStore;
import com.calravo.core.utils.encrypt.PasswordEncoder;
import com.calravo.core.utils.file.FileUtils;
import com.calravo.core.utils.file.ZipUtils;
import com.calravo.core.utils.preference.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rules of the core library that login, the router and the skin download rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoreLibTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void passwordIsSentAsLowerCaseMd5Hex() {
        assertEquals("e99a18c428cb38d5f260853678922e03", PasswordEncoder.encode("abc123"));
    }

    @Test
    public void tokenSavedByTheSessionStoreIsSeenByPreferenceUtils() {
        new SharedPreferencesStore(context, context.getPackageName() + "_preferences").putString("token", "t1");
        assertEquals("t1", PreferenceUtils.getString(context, "token", ""));
    }

    @Test
    public void skinZipUnpacksIntoCacheAndIsCleared() throws Exception {
        String cache = FileUtils.getCacheDirPath(context);
        File zip = new File(cache + "skinPackage.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("skin/"));
        out.putNextEntry(new ZipEntry("skin/tab_home.png"));
        out.write("png".getBytes("UTF-8"));
        out.close();

        ZipUtils.unzip(zip.getAbsolutePath(), cache);
        File icon = new File(cache + "skin/tab_home.png");
        assertEquals(PasswordEncoder.md5("png"), PasswordEncoder.getFileMd5(icon));

        FileUtils.deleteDir(cache + "skin/");
        assertFalse(new File(cache + "skin/").exists());
        assertTrue(zip.exists());
    }
}
