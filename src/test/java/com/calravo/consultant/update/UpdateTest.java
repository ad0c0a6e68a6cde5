/*
 * Exercises the in-app update flow end to end under Robolectric: UpdateManager.checkUpdate against
 * the stub server, UpdateDialogActivity's choices, the DownloadManager request it enqueues, the
 * MD5 check on completion, the install intent, and AppInstallReceiver marking the replacement.
 * Tests build an offer with offer, open the dialog through dialog, press "now" with clickNow, and
 * play the system's side with complete, which writes the file and sends the completion broadcast.
 * setUp makes Rx schedulers run work inline so clicks finish before assertions, and tearDown
 * restores them.
 */
package com.calravo.consultant.update;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calravo.consultant.R;
import com.calravo.consultant.config.AppPreferences;
import com.calravo.consultant.receiver.AppInstallReceiver;
import com.calravo.consultant.testing.Screens;
import com.calravo.consultant.utils.FileSize;
import com.calravo.core.utils.preference.PreferenceUtils;
import com.calravo.stub.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: check, ask, download, verify, install, installed. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Six bytes, so the downloaded file measures "6B" and matches the file size of "6" set in
     * offer.
     */
    private static final byte[] APK = "an apk".getBytes();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Clears state kept by the stub server from earlier tests, such as an ignored version.
        StubServer.start().reset();
        // FileProvider keeps the first test's folders; each Robolectric test has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Robolectric counts download ids from 0, Android's table from 1 (0 is "none" to the app)
        downloads().enqueue(new DownloadManager.Request(Uri.parse("https://static.example/other")));
        // Trampoline schedulers run io and main-thread work on the calling thread, so download
        // setup and dialog reactions happen inside the click.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Restores the default schedulers so the inline handlers don't leak into other test
        // classes.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void newerVersionIsOfferedAndIgnoreStopsIt() throws Exception {
        // The check response is expected to offer version 1.0.1 with two log lines, shown in the
        // dialog; the second check after "ignore" is ticked must start no screen within one
        // second.
        UpdateManager.checkUpdate(app);
        Intent ask = Screens.awaitNextStarted(5000);
        assertEquals(UpdateDialogActivity.class.getName(), ask.getComponent().getClassName());
        UpdateDialogActivity dialog = Robolectric.buildActivity(UpdateDialogActivity.class, ask).setup().get();
        assertEquals("最新版本：1.0.1", text(dialog, R.id.update_version));
        assertEquals("修复已知问题\n优化首页加载速度", text(dialog, R.id.update_content));

        ((CheckBox) dialog.findViewById(R.id.update_ignored)).setChecked(true);
        assertTrue(dialog.isFinishing());
        UpdateManager.checkUpdate(app);
        assertNull(Screens.awaitNextStarted(1000));
    }

    @Test
    public void laterOnForcedUpdatePostsUpdateEvent() {
        // offer(false, ...) marks the update as one that cannot wait; pressing "later" must post
        // an UpdateEvent and close the dialog.
        UpdateDialogActivity dialog = dialog(offer(false, md5(APK)));
        Subscriber subscriber = new Subscriber();
        // Registered only around the click, so the flag reflects events posted by that click
        // alone.
        EventBus.getDefault().register(subscriber);
        dialog.findViewById(R.id.update_later).performClick();
        EventBus.getDefault().unregister(subscriber);
        assertTrue(subscriber.got && dialog.isFinishing());
    }

    @Test
    public void nowDownloadsAndGoodFileIsInstalled() throws Exception {
        // The enqueued request must point at the offer's file URL; completing it with the right
        // bytes must start an install intent of the APK MIME type and keep the file.
        DownloadManager.Request request = clickNow(offer(true, md5(APK)));
        assertEquals("https://static.example/app.apk", shadowOf(request).getUri().toString());
        File apk = complete(request, APK);
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
        assertTrue(apk.exists());
    }

    @Test
    public void downloadedFileIsMeasured() throws Exception {
        // FileSize measures the completed file; asking twice checks that the text stays the same
        // between calls.
        FileSize size = new FileSize(complete(clickNow(offer(true, md5(APK))), APK));
        assertEquals("6B", size.toString());
        assertEquals("6B", size.toString());
    }

    @Test
    public void fileWithWrongMd5IsDeleted() throws Exception {
        // The offer's MD5 belongs to other bytes, so on completion no install intent starts and
        // the downloaded file is removed.
        File apk = complete(clickNow(offer(true, md5("another".getBytes()))), APK);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(apk.exists());
    }

    @Test
    public void downloadedFileInstallsAtOnce() throws Exception {
        UpdateVersionResponse offer = offer(true, md5(APK));
        complete(clickNow(offer), APK);
        // Drops the first install intent so the next assertion sees only what the second click
        // starts.
        shadowOf(app).clearNextStartedActivities();
        clickNow(offer);
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
        // Two requests in all: the placeholder from setUp and the first click's download, so the
        // second click installed the existing file without enqueuing another.
        assertEquals(2, shadowOf(downloads()).getRequestCount());
    }

    @Test
    public void ownReplacementMarksThePackageInstalled() {
        // The app's own MY_PACKAGE_REPLACED broadcast goes through the registered receiver and
        // must set the downloaded-and-installed preference.
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertTrue(PreferenceUtils.get(app, "key_is_apk_download_success", false));
    }

    @Test
    public void onlyThisAppsReplacementMarksItInstalled() {
        // Robolectric registers manifest receivers by action alone, so a broadcast with package data misses them
        AppInstallReceiver receiver = new AppInstallReceiver();
        // A replacement of another package must leave the flag false; only the app's own package
        // name sets it.
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.other.app")));
        assertFalse(PreferenceUtils.get(app, "key_is_apk_download_success", false));
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + app.getPackageName())));
        assertTrue(PreferenceUtils.get(app, "key_is_apk_download_success", false));
    }

    public static class Subscriber {
        boolean got;

        @Subscribe
        public void on(UpdateEvent event) {
            got = true;
        }
    }

    private DownloadManager.Request clickNow(UpdateVersionResponse offer) {
        dialog(offer).findViewById(R.id.update_now).performClick();
        // Looks the request up by the id the app stored in AppPreferences, so this also checks the
        // app saved the id of what it enqueued.
        return shadowOf(downloads()).getRequest(AppPreferences.getAppDownloadId(app));
    }

    /** The host's part: DownloadManager's file and completion broadcast. */
    private File complete(DownloadManager.Request request, byte[] content) throws Exception {
        // Writes the content where the request asked DownloadManager to put the file, creating the
        // folder first because Robolectric never creates it.
        File file = new File(shadowOf(request).getDestination().getPath());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        ShadowDownloadManager.ShadowRequest shadow = shadowOf(request);
        // The app checks the status of the finished download, so it is set to successful before
        // the broadcast; idling the looper then lets the receiver run.
        shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, shadow.getId()));
        ShadowLooper.idleMainLooper();
        return file;
    }

    private DownloadManager downloads() {
        return (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    private UpdateDialogActivity dialog(UpdateVersionResponse offer) {
        return Robolectric.buildActivity(UpdateDialogActivity.class,
                new Intent(app, UpdateDialogActivity.class).putExtra("update_data", offer)).setup().get();
    }

    /**
     * Builds a response offering version 2.0.0 of a six-byte file at the static URL; canWait is
     * the continue flag and md5 is the checksum the app compares against.
     */
    private static UpdateVersionResponse offer(boolean canWait, String md5) {
        UpdateVersionResponse.UpgradeInfo info = new UpdateVersionResponse.UpgradeInfo();
        info.setHasUpdate(true);
        info.setContinue(canWait);
        info.setVersion("2.0.0");
        info.setFileSize("6");
        info.setFileUrl("https://static.example/app.apk");
        info.setFileMd5(md5);
        info.setUpdateLog("a#b");
        UpdateVersionResponse.UpdateData data = new UpdateVersionResponse.UpdateData();
        data.setUpgradeInfo(info);
        UpdateVersionResponse response = new UpdateVersionResponse();
        response.setData(data);
        return response;
    }

    private static String md5(byte[] content) {
        try {
            // BigInteger with signum 1 reads the digest as unsigned, and %032x pads to 32 hex
            // digits, so a digest whose first byte is 0x00 still gives 32 characters and not 30.
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(content)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(UpdateDialogActivity dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
