/*
 * Robolectric tests of the WeChat share path. WXShare builds a WechatMoments share, and Platform
 * logs it and starts the app's wxapi.WXEntryActivity with errCode 0 only while it has an app_id.
 * Each test then opens that activity, whose handleResp must reach Unity's OnWeChatResp for success
 * alone. Before every test MainActivity is started and WXShare.Init is called. Results are found
 * in the log through MainActivityTest.logged.
 */
package com.privirix.www.wechat.wxapi;

import static com.privirix.imd.mm.MainActivityTest.logged;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.privirix.imd.mm.MainActivity;
import com.privirix.son.wxapi.WXEntryActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXShareTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startGame() {
		// The game activity exists before Init, and idle() runs whatever the two posted.
		Robolectric.buildActivity(MainActivity.class).setup();
		WXShare.Init();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A real 3x2 PNG. Platform logs a Bitmap's width x height, so "image=3x2" shows the bytes were
	 * decoded into a Bitmap rather than passed as a path.
	 */
	private static byte[] png() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	/** Plays WeChat's return: Android opens the activity that WeChat asked for. */
	private WXEntryActivity weChatReturns() {
		// Queued work runs first so that the started intent is recorded; getNextStartedActivity
		// gives null when nothing was started.
		shadowOf(Looper.getMainLooper()).idle();
		Intent answer = shadowOf(app).getNextStartedActivity();
		return Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
	}

	@Test
	public void webPageShareAnswersUnity() throws Exception {
		WXShare.ShareWebPage(true, "http://example.com/", "Title", "Come play", png());
		WXEntryActivity entry = weChatReturns();
		// Type 4 with a title, text and URL is what the web-page share is expected to set.
		assertTrue(logged("ShareSDK",
				"WechatMoments share type 4, title=Title, text=Come play, url=http://example.com/, image=3x2"));
		assertTrue(entry.isFinishing());
		assertTrue(logged("Unity", "3rd_sdk.OnWeChatResp(errcode=0)"));
	}

	@Test
	public void withoutWxAppIdNothingAnswers() throws Exception {
		// With WX_AppID gone and Init run again, the platform is expected to have no app_id, so
		// share logs but starts nothing.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.remove("WX_AppID");
		WXShare.Init();
		WXShare.ShareWebPage(true, "http://example.com/", "Title", "Come play", png());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logged("ShareSDK", "share type 4"));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void onlyCompletionReachesUnity() {
		// Platform.handleResp passes -2 to onCancel and any other non-zero code, here -4, to
		// onError. The weixin log shows both arrived, while Unity hears of neither.
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("errCode", -2)).setup();
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("errCode", -4)).setup();
		assertTrue(logged("weixin", "OnResp + -2"));
		assertTrue(logged("weixin", "OnResp + -4"));
		assertFalse(logged("Unity", "OnWeChatResp"));
	}

	@Test
	public void textShareAnswersUnity() {
		WXShare.ShareText(true, "hello");
		weChatReturns();
		// A text share is expected to use type 1 and leave the title unset.
		assertTrue(logged("ShareSDK", "WechatMoments share type 1, title=null, text=hello"));
		assertTrue(logged("Unity", "3rd_sdk.OnWeChatResp(errcode=0)"));
	}

	@Test
	public void imageBytesShareAnswersUnity() throws Exception {
		WXShare.ShareImgBit(true, png());
		weChatReturns();
		assertTrue(logged("ShareSDK", "WechatMoments share type 2, title=null, text=null, url=null, image=3x2"));
		assertTrue(logged("Unity", "3rd_sdk.OnWeChatResp(errcode=0)"));
	}

	@Test
	public void imageFileShareAnswersUnity() {
		// A bare file name is passed; the expected log shows it resolved against the app's
		// external files directory.
		WXShare.ShareImgPath(true, "shot.png");
		weChatReturns();
		// getExternalFilesDir(null) is a File, and string concatenation uses its path.
		String path = app.getExternalFilesDir(null) + "/shot.png";
		assertTrue(logged("ShareSDK", "WechatMoments share type 2, title=null, text=null, url=null, image=" + path));
		assertTrue(logged("Unity", "3rd_sdk.OnWeChatResp(errcode=0)"));
	}
}
