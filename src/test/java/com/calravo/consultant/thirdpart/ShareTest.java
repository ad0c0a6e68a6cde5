/*
 * Drives the page bridge's sharing, saving and app-opening calls under Robolectric, with
 * ShadowWXAPIFactory shadowing the WeChat SDK's API factory and StubServer serving the picture and
 * video files. Each test first marks which apps count as installed through
 * ShadowWXAPIFactory.installApp, then calls a JsBridge method and checks what the app leaves
 * behind: requests recorded in ShadowWXAPIFactory.sent, toasts, started intents, saved files, or
 * callback scripts gathered in js. Downloads finish on other threads, so results are polled with
 * await, which idles the main looper until a condition holds or eight seconds pass.
 */
package com.calravo.consultant.thirdpart;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.calravo.consultant.utils.ImageUtils;
import com.calravo.consultant.webview.JsBridge;
import com.calravo.stub.server.StubServer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: share to WeChat and QQ, several images, save picture/video, open the apps. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWXAPIFactory.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi")
public class ShareTest {
    /**
     * Collects each javascript: callback string the bridge would evaluate, in order, so tests read
     * answers by index (js.get(0) is the first answer in that test).
     */
    private final List<String> js = new ArrayList<>();
    private Activity page;
    private JsBridge bridge;
    private String picture;

    @Before
    public void setUp() {
        // A URL on the local stub server, so image downloads succeed without the network;
        // appending ".missing" to it gives a URL the tests use for the failing cases.
        picture = StubServer.start().fileUrl("picture.png");
        // ShadowWXAPIFactory keeps static state that outlives a test, so the installed flag and
        // the list of sent requests are reset before each one.
        ShadowWXAPIFactory.wechatInstalled = false;
        ShadowWXAPIFactory.sent.clear();
        page = Robolectric.buildActivity(Activity.class).setup().get();
        // The bridge is built by the shadow class around this activity and the js list, so
        // callback scripts land in js instead of a real WebView.
        bridge = ShadowWXAPIFactory.bridge(page, js);
    }

    @Test
    public void pageToChatAndImageToMoments() throws Exception {
        ShadowWXAPIFactory.installApp("com.tencent.mm");
        // Scene argument 0 with a page URL is expected to produce a webpage message sent to a
        // single chat.
        bridge.shareToWeixin("t", picture, "https://pages.service.example/a.html", "d", 0);
        SendMessageToWX.Req chat = sentRequest(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        assertEquals("https://pages.service.example/a.html", ((WXWebpageObject) chat.message.mediaObject).webpageUrl);

        // Scene 1 with an empty page URL switches to an image message for Moments; the image must
        // have been downloaded to a non-empty local file.
        bridge.shareToWeixinFriends("t", picture, "", "d", 1);
        SendMessageToWX.Req moments = sentRequest(1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertTrue(new File(((WXImageObject) moments.message.mediaObject).imagePath).length() > 0);
    }

    @Test
    public void pageWithoutImageGoesWithoutThumbnail() throws Exception {
        ShadowWXAPIFactory.installApp("com.tencent.mm");
        // An empty image URL leaves nothing to download, so the message is sent with no thumbnail
        // bytes at all.
        bridge.shareToWeixin("t", "", "https://pages.service.example/a.html", "d", 0);
        SendMessageToWX.Req chat = sentRequest(0);
        assertEquals("https://pages.service.example/a.html", ((WXWebpageObject) chat.message.mediaObject).webpageUrl);
        assertNull(chat.message.thumbData);
    }

    @Test
    public void withoutWeChatTheAppSaysSo() throws Exception {
        // WeChat is not installed here, since setUp cleared the flag; the toast is awaited because
        // it appears only after the image download finishes on another thread.
        bridge.shareToWeixin("t", picture, "https://pages.service.example/a.html", "d", 0);
        await(() -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toast history means the next assertion can only pass if openWeiXin shows
        // the toast again itself.
        ShadowToast.reset();
        bridge.openWeiXin();
        ShadowLooper.idleMainLooper();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void qqShareGoesThroughTheSdk() throws Exception {
        // Without QQ installed, idling the looper must not produce the success toast.
        bridge.shareToQQFriends("t", picture, "https://pages.service.example/a.html", "d", 0);
        ShadowLooper.idleMainLooper();
        assertNotEquals("分享成功", ShadowToast.getTextOfLatestToast());

        ShadowWXAPIFactory.installApp("com.tencent.mobileqq");
        bridge.shareToQQFriends("t", picture, "https://pages.service.example/a.html", "d", 1);
        // Once the QQ package counts as installed, both the friends and Zone shares end in the
        // success toast; the reset between them makes the second await wait for a fresh toast.
        await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        bridge.shareToQQZone("t", picture, "https://pages.service.example/a.html", "d", 0);
        await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // openQQ is expected to start an activity in the QQ package directly, with no wait.
        bridge.openQQ();
        assertEquals("com.tencent.mobileqq", shadowOf(page).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void oneKeyShareSendsEveryImageToMoments() throws Exception {
        ShadowWXAPIFactory.installApp("com.tencent.mm");
        // Two copies of the same picture: every image must download for the code 1 answer, and
        // both go into one ACTION_SEND_MULTIPLE intent with two stream URIs.
        bridge.oneKeyShare("{\"description\":\"d\",\"images\":[\"" + picture + "\",\"" + picture + "\"]}");
        await(() -> !js.isEmpty());
        assertEquals("javascript:callback_oneKeyShare({\"code\":1,\"value\":\"1\"})", js.get(0));
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(2, share.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertEquals("d", share.getStringExtra("Kdescription"));

        // One missing image makes the whole share fail with code 0, and an empty image list gives
        // code 2; each answer is awaited by the js size reaching its index plus one.
        bridge.oneKeyShare("{\"description\":\"d\",\"images\":[\"" + picture + "\",\"" + picture + ".missing\"]}");
        await(() -> js.size() > 1);
        assertEquals("javascript:callback_oneKeyShare({\"code\":0,\"value\":\"0\"})", js.get(1));
        bridge.oneKeyShare("{\"description\":\"d\",\"images\":[]}");
        await(() -> js.size() > 2);
        assertEquals("javascript:callback_oneKeyShare({\"code\":2,\"value\":\"0\"})", js.get(2));
    }

    @Test
    public void pictureAndVideoAreSaved() throws Exception {
        // The saved picture's name comes from ImageUtils.generateFileName of the source URL plus
        // ".png", so the test can find it without knowing the save logic.
        bridge.savePictureToPhone("{\"data\":\"" + picture + "\"}");
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(ImageUtils.getSaveDirectory(), ImageUtils.generateFileName(picture) + ".png").exists());

        ShadowWXAPIFactory.installApp("com.tencent.mm");
        // StubServer.start() is called again for the video URL; videoOperationType 1 is expected
        // to save the file and then open WeChat's share-image screen.
        String video = StubServer.start().fileUrl("video.mp4");
        bridge.saveVideoToPhone("{\"videoUrl\":\"" + video + "\",\"videoOperationType\":1}");
        await(() -> !js.isEmpty());
        assertEquals("javascript:callback_saveVideoToPhone({\"code\":0})", js.get(0));
        assertTrue(new File(ImageUtils.getSaveDirectory(), ImageUtils.generateFileName(video) + ".mp4").length() > 0);
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // A missing video answers code 1; js already holds the first answer, so the await waits
        // for a second entry.
        bridge.saveVideoToPhone("{\"videoUrl\":\"" + video + ".missing\"}");
        await(() -> js.size() > 1);
        assertEquals("javascript:callback_saveVideoToPhone({\"code\":1})", js.get(1));
    }

    @Test
    public void thumbnailOfALargeImageStaysWithinTheSdkBound() throws Exception {
        // Random opaque noise (alpha forced to 0xFF by the OR) compresses poorly as PNG, so the
        // 600 by 600 file is large; seed 1 makes it the same on every run.
        Bitmap noise = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int x = 0; x < 600; x++) {
            for (int y = 0; y < 600; y++) {
                noise.setPixel(x, y, random.nextInt() | 0xFF000000);
            }
        }
        File big = new File(page.getCacheDir(), "big.png");
        try (FileOutputStream out = new FileOutputStream(big)) {
            noise.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowWXAPIFactory.installApp("com.tencent.mm");
        // The big file is shared by its file URI, so the thumbnail must be scaled to 150 pixels
        // wide and come out at no more than 65536 bytes.
        bridge.shareToWeixin("t", Uri.fromFile(big).toString(), "https://pages.service.example/a.html", "d", 0);
        byte[] thumb = sentRequest(0).message.thumbData;
        assertTrue(thumb.length <= 65536);
        assertEquals(150, BitmapFactory.decodeByteArray(thumb, 0, thumb.length).getWidth());
    }

    /**
     * Waits until at least index plus one requests are recorded, then returns the one at that
     * position; for index 0 it waits for the first request.
     */
    private SendMessageToWX.Req sentRequest(int index) throws Exception {
        await(() -> ShadowWXAPIFactory.sent.size() > index);
        return (SendMessageToWX.Req) ShadowWXAPIFactory.sent.get(index);
    }

    /** The app's downloads and timers run on real threads: idle the main looper until done. */
    private static void await(BooleanSupplier done) throws Exception {
        // Each pass fails with "timed out" once eight seconds have passed, otherwise runs pending
        // main-looper tasks and sleeps 20 ms before checking again.
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
