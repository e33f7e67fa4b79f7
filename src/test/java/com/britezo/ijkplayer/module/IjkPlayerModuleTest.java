/*
 * Drives the player module through its jsmethods by name, as the engine would, against short
 * silent WAV files written into the cache directory. Time is moved forward by hand on
 * Robolectric's main looper, so positions and the order of events are exact: in these tests
 * playback starts 300 ms after open. Events reach the open call's callback and are collected in
 * order. The volume and option lines the player logs under the IjkMediaPlayer tag are read back
 * through ShadowLog. Every test ends with close, since the player list is shared and indices come
 * from its size.
 */
package com.britezo.ijkplayer.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IjkPlayerModuleTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The eventType of each result of any open call, in arrival order.
	 */
	private final List<String> events = new ArrayList<String>();
	private IjkPlayerModule module;
	private File oneSecond;
	private File twoSeconds;

	@Before
	public void setUp() throws Exception {
		module = new IjkPlayerModule(new UZWebView(app));
		oneSecond = wav("one.wav", 1000);
		twoSeconds = wav("two.wav", 2000);
	}

	@After
	public void closeAll() throws Exception {
		call("close", "{}");
	}

	/** A silent 8 kHz mono 16-bit WAV file of the given length. */
	private File wav(String name, int millis) throws Exception {
		File file = new File(app.getCacheDir(), name);
		AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
		// At 8 kHz there are 8 frames per ms, at 2 bytes per frame, so 1000 ms gives 8000 frames
		// in 16000 bytes.
		byte[] silence = new byte[8 * millis * 2];
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(silence), format, 8 * millis),
				AudioFileFormat.Type.WAVE, file);
		return file;
	}

	/** Calls a jsmethod as the engine does; the callback's last result is returned. */
	private JSONObject call(String method, String args) throws Exception {
		// A one-element array lets the callback store the result; it stays null for a method that
		// replies with nothing, such as pause.
		final JSONObject[] last = new JSONObject[1];
		UZModuleContext context = new UZModuleContext(new JSONObject(args), (ret, del) -> {
			last[0] = ret;
			// Only open's callback carries events, so other replies are not recorded as events.
			if (method.equals("open")) {
				events.add(ret.optString("eventType"));
			}
		});
		// getMethod finds only public methods; an exception thrown inside the call arrives wrapped
		// in InvocationTargetException.
		IjkPlayerModule.class.getMethod("jsmethod_" + method, UZModuleContext.class).invoke(module, context);
		return last[0];
	}

	private static JSONArray urls(Object... urls) throws Exception {
		JSONArray list = new JSONArray();
		for (Object url : urls) {
			// toString gives a File's path or a URI's file: form, so tests can pass either.
			list.put(new JSONObject().put("url", url.toString()));
		}
		return list;
	}

	private void open(String settings, Object... urls) throws Exception {
		call("open", new JSONObject(settings).put("urls", urls(urls)).toString());
	}

	private static void idle(long millis) {
		// Runs every main-looper task due within the next millis; with 0, only tasks already due
		// run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** What the player logged, of the lines that start with prefix. */
	private static List<String> logged(String prefix) {
		List<String> lines = new ArrayList<String>();
		// ShadowLog keeps what was written through android.util.Log during the test.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IjkMediaPlayer")) {
			if (item.msg.startsWith(prefix)) {
				lines.add(item.msg);
			}
		}
		return lines;
	}

	private long position() throws Exception {
		return call("getCurrentPosition", "{index:0}").getLong("currentPosition");
	}

	@Test
	public void openPlaysTheEntryAndReportsItsEvents() throws Exception {
		open("{loop:false}", oneSecond, twoSeconds);
		// The three setup events are delivered on the first idle, before any playback.
		idle(0);
		assertEquals(List.of("bufferingStart", "bufferingEnd", "prepared"), events);
		// Playback starts 300 ms after open and is reported as "play".
		idle(300);
		assertEquals("play", events.get(3));
		// One second of play ends the one-second entry; with loop false it doesn't restart, and
		// the position stays at the end, 1000.
		idle(1000);
		assertEquals("completion", events.get(4));
		assertEquals(1000, position());
	}

	@Test
	public void playUrlSwitchesToAnotherEntry() throws Exception {
		open("{}", oneSecond);
		idle(300);
		// playIndex 1 chooses the second entry, given here as a file: URI; the two prepared events
		// come from the first entry and the switch.
		call("playUrl", new JSONObject("{index:0, playIndex:1}").put("urls", urls(oneSecond, twoSeconds.toURI())).toString());
		idle(300);
		assertEquals(2000, call("getCurrentPosition", "{index:0}").getLong("duration"));
		assertEquals(2, events.stream().filter("prepared"::equals).count());
	}

	@Test
	public void pauseHoldsThePositionAndStartResumes() throws Exception {
		open("{}", twoSeconds);
		// 300 ms to start plus 400 ms of play pauses at 400, which 500 ms more leaves unchanged;
		// 100 ms after start gives 500.
		idle(300 + 400);
		call("pause", "{index:0}");
		idle(500);
		assertEquals(400, position());
		call("start", "{index:0}");
		idle(100);
		assertEquals(500, position());
		// Items 0 to 2 are the setup events.
		assertEquals(List.of("play", "pause", "play"), events.subList(3, 6));
	}

	@Test
	public void seekSpeedPositionAndDuration() throws Exception {
		// With autoPlay false, nothing plays until start.
		open("{autoPlay:false}", twoSeconds);
		idle(300);
		call("seekTo", "{index:0, msec:500}");
		call("setSpeed", "{index:0, speed:2}");
		call("start", "{index:0}");
		// At speed 2, 250 ms covers 500 ms of media, so 500 + 500 = 1000.
		idle(250);
		JSONObject now = call("getCurrentPosition", "{index:0}");
		assertEquals(1000, now.getLong("currentPosition"));
		assertEquals(2000, now.getLong("duration"));
	}

	@Test
	public void seekBeyondTheEndOrBelowZeroGoesToZero() throws Exception {
		open("{autoPlay:false}", twoSeconds);
		idle(0);
		// Each out-of-range seek follows a seek to 1500, so a position of 0 shows that the seek
		// reset it rather than never moving.
		call("seekTo", "{index:0, msec:1500}");
		call("seekTo", "{index:0, msec:2001}");
		assertEquals(0, position());
		call("seekTo", "{index:0, msec:1500}");
		call("seekTo", "{index:0, msec:-5}");
		assertEquals(0, position());
	}

	@Test
	public void volumeIsAPercentageOfTheMusicStreamAndMuteSilencesThePlayer() throws Exception {
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		open("{}", oneSecond);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		call("setVolume", "{index:0, volume:50}");
		// Integer arithmetic: 50% of max is rounded down; 150 clamps to max and -1 to 0.
		assertEquals(50 * max / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		call("setVolume", "{index:0, volume:150}");
		assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		call("setVolume", "{index:0, volume:-1}");
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		call("setMute", "{index:0, mute:true}");
		call("setMute", "{index:0, mute:false}");
		// Mute logs the player's volume as 0.0 on both channels, and unmute as 100.0.
		assertEquals(List.of("volume 0.0 0.0", "volume 100.0 100.0"), logged("volume"));
	}

	@Test
	public void theCurrentAudioTrackAndNoSwitchWithOneTrack() throws Exception {
		open("{}", oneSecond);
		idle(0);
		// A one-track file reports track 1, and setAudioTrack with it reports false.
		assertEquals(1, call("getAudioTrack", "{index:0}").getInt("audioTrack"));
		assertFalse(call("setAudioTrack", "{index:0, audioTrack:1}").getBoolean("status"));
	}

	@Test
	public void closeDestroysEveryPlayer() throws Exception {
		open("{loop:false}", oneSecond);
		open("{loop:false}", twoSeconds);
		idle(300);
		call("close", "{}");
		// 3 s passes both files' ends, so a completion would show if any player had survived
		// close.
		idle(3000);
		assertTrue(PlayerPublicData.obtain().getViewList().isEmpty());
		assertFalse(events.contains("completion"));
	}

	@Test
	public void optionsFollowTheUrlKindUnlessTheCallerGivesThem() throws Exception {
		open("{}", oneSecond);
		// The second player's source is an rtsp URL with no server behind it; only its options are
		// checked.
		open("{}", "rtsp://127.0.0.1/live");
		open("{options:{Player:{mediacodec:0}, Format:{probesize:4096, bad:'x'}}}", oneSecond);
		String all = String.join("\n", logged("option"));
		// These lines are the defaults chosen for the first two sources.
		assertTrue(all.contains("option 1 timeout=10000000"));
		assertTrue(all.contains("option 1 rtsp_transport=tcp"));
		// Given options replace the defaults: the log ends with the caller's values, with Player
		// values under 4 and Format values under 1.
		assertTrue(all.endsWith("option 4 mediacodec=0\noption 1 probesize=4096"));
	}

	@Test
	public void anIndexOutsideTheListPlaysTheFirstEntry() throws Exception {
		// index 5 is past the two entries, so the first one, two seconds long, plays.
		open("{index:5}", twoSeconds, oneSecond);
		idle(0);
		assertEquals(2000, call("getCurrentPosition", "{index:0}").getLong("duration"));
	}

	@Test
	public void theStartPositionIsAppliedOnce() throws Exception {
		open("{process:1000}", twoSeconds);
		idle(300 + 200);
		// The start at 1000 plus 200 ms of play gives 1200; pause and start don't seek back to
		// 1000.
		assertEquals(1200, position());
		call("pause", "{index:0}");
		call("start", "{index:0}");
		assertEquals(1200, position());
	}

	@Test
	public void anUnreadableSourceIsReportedAsAnError() throws Exception {
		File text = new File(app.getCacheDir(), "text.wav");
		// A file that exists but isn't audio yields only the error event, with none of the setup
		// events.
		Files.writeString(text.toPath(), "not audio");
		open("{}", text);
		idle(0);
		assertEquals(List.of("error"), events);
	}

	@Test
	public void aSourceThatCantBeSetIsReportedAsAnError() throws Exception {
		open("{}", new File(app.getCacheDir(), "missing.wav"));
		idle(0);
		assertEquals(List.of("error"), events);
	}

	@Test
	public void headersReachThePlayer() throws Exception {
		open("{headers:{Referer:'https://example.com/'}}", oneSecond);
		// Headers are sent as one string of "Name: value" lines, each ending in CRLF.
		assertEquals(List.of("option 1 headers=Referer: https://example.com/\r\n"), logged("option 1 headers"));
	}

	@Test
	public void localCacheCopiesTheSourceUnderTheUrlsMd5() throws Exception {
		open("{localCache:true}", oneSecond);
		// The copy sits in the external cache dir, named by the MD5 of the source path plus A.tmp.
		File cached = new File(UZUtility.getExternalCacheDir() + UZUtility.toMd5(oneSecond.toString()) + "A.tmp");
		assertArrayEquals(Files.readAllBytes(oneSecond.toPath()), Files.readAllBytes(cached.toPath()));
		// Switching entries with playUrl caches the new one as well.
		call("playUrl", new JSONObject("{index:0, playIndex:1}").put("urls", urls(oneSecond, twoSeconds)).toString());
		cached = new File(UZUtility.getExternalCacheDir() + UZUtility.toMd5(twoSeconds.toString()) + "A.tmp");
		assertArrayEquals(Files.readAllBytes(twoSeconds.toPath()), Files.readAllBytes(cached.toPath()));
	}
}
