/*
 * Checks how the callback activity handles what the WeChat app sends. Each test builds an intent
 * with Example.fromWeChat, creates the activity from it and reads what the activity relays.
 * Responses come back as broadcasts on the ".weixinshare" action; they are caught by the receiver
 * set up before each test and delivered when the main looper is idled. A message from a mini
 * program goes instead to the static UzWx.miniToApp callback, which is cleared after each test. A
 * second intent that reaches a live activity through onNewIntent must be relayed as well.
 */
package com.alvelio.app.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.alvelio.app.Example;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzmodules.uzWx.UzWx;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Every broadcast received, in order of delivery.
	 */
	private final List<Intent> broadcasts = new ArrayList<Intent>();

	@Before
	public void listen() {
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				broadcasts.add(intent);
			}
		}, new IntentFilter("com.alvelio.app.weixinshare"), Context.RECEIVER_NOT_EXPORTED);
	}

	@After
	public void forgetListener() {
		// miniToApp is static, so a callback set by one test would otherwise receive the next
		// test's messages.
		UzWx.miniToApp = null;
	}

	private static Bundle bundle(BaseResp resp) {
		Bundle bundle = new Bundle();
		// The SDK writes the response's fields as extras, which fromWeChat then puts on the
		// intent.
		resp.toBundle(bundle);
		return bundle;
	}

	private Intent relayed() {
		// Broadcasts wait in the main looper until it runs; exactly one is expected per response.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, broadcasts.size());
		return broadcasts.get(0);
	}

	@Test
	public void loginResponseIsBroadcastWithItsCodeAndTheActivityFinishes() {
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = BaseResp.ErrCode.ERR_OK;
		resp.errStr = "ok";
		resp.code = "auth-code";
		WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, Example.fromWeChat(bundle(resp))).create().get();

		Intent intent = relayed();
		// The defaults -99 and -1 make a missing extra fail the check.
		assertEquals(0, intent.getIntExtra("errCode", -99));
		assertEquals(ConstantsAPI.COMMAND_SENDAUTH, intent.getIntExtra("type", -1));
		assertEquals("ok", intent.getStringExtra("msg"));
		assertEquals("auth-code", intent.getStringExtra("code"));
		// The broadcast is addressed to the app's own package.
		assertEquals("com.alvelio.app", intent.getPackage());
		// The activity finishes itself once it has relayed the response.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void miniProgramLaunchResponseCarriesExtMsg() {
		WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
		resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
		resp.extMsg = "{\"from\":\"mini\"}";
		Robolectric.buildActivity(WXEntryActivity.class, Example.fromWeChat(bundle(resp))).create();

		Intent intent = relayed();
		assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, intent.getIntExtra("errCode", 0));
		assertEquals("{\"from\":\"mini\"}", intent.getStringExtra("extMsg"));
		// Only a login response carries a code.
		assertNull(intent.getStringExtra("code"));
	}

	@Test
	public void miniProgramMessageReachesTheListenerAndIsSafeWithoutOne() throws Exception {
		WXAppExtendObject object = new WXAppExtendObject();
		object.extInfo = "page=1";
		ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
		req.message = new WXMediaMessage(object);
		Bundle bundle = new Bundle();
		req.toBundle(bundle);

		// With miniToApp still null, the message must be dropped without an exception; nothing is
		// asserted for it.
		Robolectric.buildActivity(WXEntryActivity.class, Example.fromWeChat(bundle)).create();

		final List<JSONObject> received = new ArrayList<JSONObject>();
		// The second delivery of the same bundle goes to the callback, which receives extInfo as
		// app_params.
		UzWx.miniToApp = new UZModuleContext(new JSONObject(), (ret, del) -> received.add(ret));
		Robolectric.buildActivity(WXEntryActivity.class, Example.fromWeChat(bundle)).create();
		assertEquals(1, received.size());
		assertEquals("page=1", received.get(0).getString("app_params"));
	}

	@Test
	public void secondIntentThroughOnNewIntentIsRelayedToo() {
		SendAuth.Resp first = new SendAuth.Resp();
		first.code = "first";
		ActivityController<WXEntryActivity> controller =
				Robolectric.buildActivity(WXEntryActivity.class, Example.fromWeChat(bundle(first))).create();
		SendAuth.Resp second = new SendAuth.Resp();
		second.code = "second";
		// The controller hands the second intent to the running activity through onNewIntent.
		controller.newIntent(Example.fromWeChat(bundle(second)));

		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, broadcasts.size());
		// The first broadcast is for the first intent; the second carries the new code.
		assertEquals("second", broadcasts.get(1).getStringExtra("code"));
	}
}
