/*
 * Runs CosModule and IjkPlayerModule under Robolectric the way the hosting engine would, then
 * hands the callback activity a login response the way the WeChat app would. One page backs both
 * modules. Each storage call is waited for through the shared reply queue before the next one
 * starts. The player opens a generated half-second WAV file, is polled once and is closed, while
 * the main-looper clock is moved forward by hand. Last, fromWeChat wraps the response in an
 * intent, and the activity's broadcast reaches the receiver registered just before it.
 */
package com.alvelio.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.alvelio.app.wxapi.WXEntryActivity;
import com.britezo.ijkplayer.module.IjkPlayerModule;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tormerel.qcloud.CosModule;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The example: under Robolectric it does the hosts' part. The engine makes a page and the modules,
 * and calls their jsmethods as JavaScript would; the WeChat app sends the callback activity a login
 * response. Every callback and the broadcast are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	/**
	 * Every callback made through js adds to this queue, from whichever thread calls back. Results
	 * of all calls share it in arrival order.
	 */
	private final LinkedBlockingQueue<JSONObject> replies = new LinkedBlockingQueue<JSONObject>();

	/** JavaScript's call of a jsmethod; its callback prints each result. */
	private UZModuleContext js(final String method, String args) throws Exception {
		// org.json accepts the single-quoted, unquoted-key argument strings used below. The
		// callback's second argument is ignored here.
		return new UZModuleContext(new JSONObject(args), (ret, del) -> {
			System.out.println(method + " -> " + ret);
			replies.add(ret);
		});
	}

	/** Waits for an asynchronous call's final result. */
	private void awaitCompletion() throws Exception {
		// Progress reports are skipped, so for putObject's onProgress followed by onComplete the
		// loop ends on the second. If nothing arrives within 10 seconds, poll gives null and the
		// method returns without an error.
		JSONObject ret;
		do {
			ret = replies.poll(10, TimeUnit.SECONDS);
		} while (ret != null && "onProgress".equals(ret.optString("type")));
	}

	/** An intent as the WeChat app sends it, carrying what toBundle wrote. */
	public static Intent fromWeChat(Bundle message) {
		String pkg = "com.tencent.mm";
		// The same version is both sent as an extra and used in the checksum, so the two must not
		// differ.
		int sdkVersion = 0x28000000;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
		// The response's own fields go in first; the SDK's token, version, package and checksum
		// are added after them.
		intent.putExtras(message);
		intent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
		intent.putExtra(ConstantsAPI.SDK_VERSION, sdkVersion);
		intent.putExtra(ConstantsAPI.APP_PACKAGE, pkg);
		// The checksum over content (none here), SDK version and package that the SDK checks.
		intent.putExtra(ConstantsAPI.CHECK_SUM, UZUtility.toMd5((sdkVersion + pkg + "mMcShCsTr").substring(1, 9)).getBytes());
		return intent;
	}

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// One page backs both modules below.
		UZWebView page = new UZWebView(app);

		CosModule cos = new CosModule(page);
		cos.jsmethod_initCOSClient(js("initCOSClient", "{appId:'1250000000', region:'gz'}"));
		Files.write(new File(app.getFilesDir(), "hello.txt").toPath(), "hello cloud".getBytes("UTF-8"));
		cos.jsmethod_putObject(js("putObject", "{bucket:'demo', cosPath:'/hello.txt', localPath:'fs://hello.txt'}"));
		// Each storage call is waited for before the next, so the folder is made and the file
		// deleted only after the upload has finished.
		awaitCompletion();
		cos.jsmethod_createDir(js("createDir", "{bucket:'demo', cosPath:'/album/'}"));
		awaitCompletion();
		cos.jsmethod_deleteObject(js("deleteObject", "{bucket:'demo', cosPath:'/hello.txt'}"));
		awaitCompletion();

		File wav = new File(app.getCacheDir(), "tone.wav");
		// The format is 8 kHz, 16-bit, mono, signed and little-endian, so each frame is 2 bytes.
		// The 8000 zero bytes make the 4000 frames declared, which is half a second of silence.
		AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[8000]), format, 4000),
				AudioFileFormat.Type.WAVE, wav);
		IjkPlayerModule player = new IjkPlayerModule(page);
		player.jsmethod_open(js("open", "{loop:false, urls:[{url:'" + wav + "'}]}"));
		// In the module's tests playback starts 300 ms after open, so about 200 ms have played
		// when the position is asked for.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300 + 200));
		player.jsmethod_getCurrentPosition(js("getCurrentPosition", "{index:0}"));
		// 500 ms more runs past the half-second end, so the completion event reaches open's
		// callback before close.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		player.jsmethod_close(js("close", "{}"));

		// The receiver is registered before the activity is built, because the activity relays the
		// response while it is being created.
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// -1 is printed for an extra the broadcast lacks.
				System.out.println("broadcast " + intent.getAction() + " errCode=" + intent.getIntExtra("errCode", -1)
						+ " type=" + intent.getIntExtra("type", -1) + " code=" + intent.getStringExtra("code"));
			}
		}, new IntentFilter(app.getPackageName() + ".weixinshare"), Context.RECEIVER_NOT_EXPORTED);
		SendAuth.Resp login = new SendAuth.Resp();
		login.code = "auth-code";
		Bundle bundle = new Bundle();
		login.toBundle(bundle);
		Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(bundle)).create();
		// The broadcast is delivered only when the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
