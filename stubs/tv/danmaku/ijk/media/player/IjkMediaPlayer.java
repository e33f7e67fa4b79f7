/*
 * A plain stand-in for ijkplayer's native media player, which no registry here serves, with the
 * members that the project's player service calls. It plays nothing aloud: it reads the source as
 * an audio file that javax.sound reads (WAV) to learn its duration, and keeps a position that
 * moves with SystemClock.uptimeMillis and the speed while playing. Events come on the main looper.
 * A source that isn't an existing file can't be set, as an unreachable one can't. A WAV file has
 * one audio track.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class IjkMediaPlayer implements IMediaPlayer {

	private static final String TAG = "IjkMediaPlayer";
	private static final String CACHE_PREFIX = "ijkio:cache:ffio:";

	public static final int OPT_CATEGORY_FORMAT = 1;
	public static final int OPT_CATEGORY_CODEC = 2;
	public static final int OPT_CATEGORY_SWS = 3;
	public static final int OPT_CATEGORY_PLAYER = 4;

	private final Handler main = new Handler(Looper.getMainLooper());
	private final Runnable end = new Runnable() {
		@Override
		public void run() {
			reachEnd();
		}
	};
	private final Map<String, Object> options = new HashMap<String, Object>();
	private boolean logEnabled;
	private OnPreparedListener onPrepared;
	private OnCompletionListener onCompletion;
	private OnErrorListener onError;
	private OnInfoListener onInfo;
	private File source;
	private boolean prepared;
	private boolean playing;
	private boolean looping;
	private float speed = 1.0f;
	private long duration;
	/** The position when playback last started, paused or sought, and the time it did. */
	private long base;
	private long startedAt;
	private int audioTrack = 1;
	private float leftVolume = 1.0f;
	private float rightVolume = 1.0f;

	public static void native_setLogLevel(int level) {
		// The stand-in has no native log to set.
	}

	public void setLogEnabled(boolean enabled) {
		logEnabled = enabled;
	}

	public void setOption(int category, String name, long value) {
		putOption(category, name, value);
	}

	public void setOption(int category, String name, String value) {
		putOption(category, name, value);
	}

	private void putOption(int category, String name, Object value) {
		options.put(name, value);
		if (logEnabled) {
			Log.d(TAG, "option " + category + " " + name + "=" + value);
		}
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		onPrepared = listener;
	}

	public void setOnCompletionListener(OnCompletionListener listener) {
		onCompletion = listener;
	}

	public void setOnErrorListener(OnErrorListener listener) {
		onError = listener;
	}

	public void setOnInfoListener(OnInfoListener listener) {
		onInfo = listener;
	}

	/**
	 * The source is a path or a file: URI, after any ijkio cache prefix. The headers become the
	 * format option "headers", one "name: value" line each.
	 */
	public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
		String path = uri.toString();
		if (path.startsWith(CACHE_PREFIX)) {
			path = path.substring(CACHE_PREFIX.length());
		}
		File file = path.startsWith("file:") ? new File(Uri.parse(path).getPath()) : new File(path);
		if (!file.isFile()) {
			throw new FileNotFoundException(path);
		}
		source = file;
		if (headers != null) {
			StringBuilder lines = new StringBuilder();
			for (Map.Entry<String, String> header : headers.entrySet()) {
				lines.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
			}
			setOption(OPT_CATEGORY_FORMAT, "headers", lines.toString());
		}
	}

	public void prepareAsync() {
		if (source == null) {
			throw new IllegalStateException("prepareAsync with no data source");
		}
		try {
			AudioFileFormat format = AudioSystem.getAudioFileFormat(source);
			duration = (long) (format.getFrameLength() * 1000.0 / format.getFormat().getFrameRate());
			Object cacheFile = options.get("cache_file_path");
			if (cacheFile != null) {
				Files.copy(source.toPath(), new File(cacheFile.toString()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (Exception e) {
			Log.w(TAG, "can't read " + source + ": " + e);
			main.post(new Runnable() {
				@Override
				public void run() {
					onError.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, 0);
				}
			});
			return;
		}
		main.post(new Runnable() {
			@Override
			public void run() {
				onInfo.onInfo(IjkMediaPlayer.this, MEDIA_INFO_BUFFERING_START, 0);
				onInfo.onInfo(IjkMediaPlayer.this, MEDIA_INFO_BUFFERING_END, 0);
				prepared = true;
				onPrepared.onPrepared(IjkMediaPlayer.this);
			}
		});
	}

	public void start() {
		if (prepared && !playing) {
			startedAt = SystemClock.uptimeMillis();
			playing = true;
			scheduleEnd();
		}
	}

	public void pause() {
		base = getCurrentPosition();
		playing = false;
		scheduleEnd();
	}

	public void stop() {
		pause();
		base = 0;
	}

	public void release() {
		playing = false;
		prepared = false;
		main.removeCallbacksAndMessages(null);
	}

	public void seekTo(long msec) {
		base = Math.min(msec, duration);
		startedAt = SystemClock.uptimeMillis();
		scheduleEnd();
	}

	public void setSpeed(float speed) {
		base = getCurrentPosition();
		startedAt = SystemClock.uptimeMillis();
		this.speed = speed;
		scheduleEnd();
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public long getCurrentPosition() {
		if (!playing) {
			return base;
		}
		return Math.min(duration, base + (long) ((SystemClock.uptimeMillis() - startedAt) * speed));
	}

	public long getDuration() {
		return duration;
	}

	public void setVolume(float leftVolume, float rightVolume) {
		this.leftVolume = leftVolume;
		this.rightVolume = rightVolume;
		if (logEnabled) {
			Log.d(TAG, "volume " + leftVolume + " " + rightVolume);
		}
	}

	/** The current audio track, from 1. */
	public int getAudioTrack() {
		return audioTrack;
	}

	public ITrackInfo[] getTrackInfo() {
		return new ITrackInfo[] { new ITrackInfo() {
			@Override
			public int getTrackType() {
				return MEDIA_TRACK_TYPE_AUDIO;
			}
		} };
	}

	public void setAudioTrack(int track, int seek) {
		audioTrack = track;
	}

	private void scheduleEnd() {
		main.removeCallbacks(end);
		if (playing) {
			main.postDelayed(end, (long) Math.ceil((duration - getCurrentPosition()) / speed));
		}
	}

	private void reachEnd() {
		if (looping) {
			base = 0;
			startedAt = SystemClock.uptimeMillis();
			scheduleEnd();
		} else {
			base = duration;
			playing = false;
			onCompletion.onCompletion(this);
		}
	}
}
