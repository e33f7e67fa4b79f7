/*
 * Plays audio URLs through IjkMediaPlayer behind the PlayerviceInterface contract and reports
 * events to an IControlPLayer. initVideoView stores the context, URL list and callback; viewPublic
 * then picks the entry, decides on local caching and builds the player with createPlayer. playUrl
 * later swaps to another entry, releasing the old player first. The player's listeners forward
 * preparing, buffering, completion and errors to the callback under the constructor's index. Most
 * UI options of the interface are inert here: their getters return constants, their setters drop
 * the value, and the views returned are fresh empty Views.
 */
package com.britezo.ijkplayer.module;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.uzmap.pkg.uzkit.UZUtility;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class IjkMusicService implements PlayerviceInterface {

    private PlayConfig mConfig;

    /**
     * index tags every callback sent to mControl; config is only handed back by getmConfig.
     */
    public IjkMusicService(int index, PlayConfig config) {
        this.index = index;
        this.mConfig = config;
    }

    @Override
    public boolean isScreenFull() {
        return false;
    }

    @Override
    public PlayConfig getmConfig() {
        return mConfig;
    }

    /**
     * Of the option accessors in this class, only those for defaultSpeed, local cache, cache path,
     * autoplay, loop, headers, options and process keep a value; the rest return a constant and
     * their setters drop the argument.
     */
    @Override
    public boolean isSmallShowQxd() {
        return false;
    }

    @Override
    public void setSmallShowQxd(boolean smallShowQxd) {

    }

    @Override
    public boolean isSmallShowSpeed() {
        return false;
    }

    @Override
    public void setSmallShowSpeed(boolean smallShowSpeed) {

    }

    @Override
    public JSONObject getDefaultSpeed() {
        return defaultSpeed;
    }

    @Override
    public void setDefaultSpeed(JSONObject defaultSpeed) {
        // Stored and returned only; nothing else in this class reads defaultSpeed.
        this.defaultSpeed = defaultSpeed;
    }

    @Override
    public JSONArray getSpeedDatas() {
        return null;
    }

    @Override
    public void setSpeedDatas(JSONArray speedDatas) {

    }

    @Override
    public boolean isDefaultBtn() {
        return false;
    }

    @Override
    public void setDefaultBtn(boolean defaultBtn) {

    }

    @Override
    public boolean isTopView() {
        return false;
    }

    @Override
    public void setTopView(boolean topView) {

    }

    @Override
    public boolean isFullBtn() {
        return false;
    }

    @Override
    public void setFullBtn(boolean fullBtn) {

    }

    @Override
    public boolean isBackBtn() {
        return false;
    }

    @Override
    public void setBackBtn(boolean backBtn) {

    }

    @Override
    public int getScalingMode() {
        return 0;
    }

    @Override
    public void setScalingMode(int scalingMode) {

    }

    @Override
    public boolean isShowSpeed() {
        return false;
    }

    @Override
    public void setShowSpeed(boolean showSpeed) {

    }

    @Override
    public boolean isShowDanmu() {
        return false;
    }

    @Override
    public void setShowDanmu(boolean showDanmu) {

    }

    @Override
    public boolean isLongShowCtrol() {
        return false;
    }

    @Override
    public void setLongShowCtrol(boolean longShowCtrol) {

    }

    @Override
    public boolean isLocalCache() {
        return isLocalCache;
    }

    @Override
    public void setLocalCache(boolean localCache) {
        // viewPublic reads this, so a change applies from the next playUrl or initVideoView.
        isLocalCache = localCache;
    }

    @Override
    public String getLocalCachePath() {
        return localCachePath;
    }

    @Override
    public void setLocalCachePath(String localCachePath) {
        // Used as a plain string prefix for the cache file names, so a folder path needs its own
        // trailing separator; for example, "/cache" gives "/cache<md5>A.tmp" next to the folder
        // rather than inside it.
        this.localCachePath = localCachePath;
    }

    @Override
    public boolean isMute() {
        return false;
    }

    @Override
    public void setMute(boolean mute) {

    }

    @Override
    public boolean isNoDefaultBtnTouch() {
        return false;
    }

    @Override
    public void setNoDefaultBtnTouch(boolean noDefaultBtnTouch) {

    }

    @Override
    public boolean isReplayView() {
        return false;
    }

    @Override
    public void setReplayView(boolean replayView) {

    }

    @Override
    public boolean isShowProcessView() {
        return false;
    }

    @Override
    public void setShowProcessView(boolean showProcessView) {

    }

    @Override
    public boolean isShowTimeLable() {
        return false;
    }

    @Override
    public void setShowTimeLable(boolean showTimeLable) {

    }

    @Override
    public boolean isUiLive() {
        return false;
    }

    @Override
    public void setUiLive(boolean uiLive) {

    }

    @Override
    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        // Read in the prepared listener, so it governs the next prepare, not a player that is
        // already running.
        isAutoPlay = autoPlay;
    }

    @Override
    public boolean isLoop() {
        return isLoop;
    }

    @Override
    public void setLoop(boolean loop) {
        // Only createPlayer reads this, so changing it leaves the current player's looping as it
        // was.
        isLoop = loop;
    }

    @Override
    public boolean isSmallOpenGesture() {
        return false;
    }

    @Override
    public void setSmallOpenGesture(boolean smallOpenGesture) {

    }

    @Override
    public boolean isOpenGesture() {
        return false;
    }

    @Override
    public void setOpenGesture(boolean openGesture) {

    }

    @Override
    public JSONObject getHeaders() {
        return headers;
    }

    @Override
    public void setHeaders(JSONObject headers) {
        // viewPublic turns this into a string map for each new player; null means no extra headers
        // are sent.
        this.headers = headers;
    }

    @Override
    public JSONObject getOptions() {
        return options;
    }

    @Override
    public void setOptions(JSONObject options) {
        // When this is non-null, createPlayer uses only these options and skips all of its
        // built-in defaults.
        this.options = options;
    }

    @Override
    public int getProcess() {
        return mProcess;
    }

    @Override
    public void setProcess(int process) {
        // A start position in ms that start applies once and then clears.
        this.mProcess = process;
    }

    @Override
    public View getVideoView() {
        // Creates a new empty View from mContext on each call, so repeated calls never return the
        // same object.
        return new View(mContext);
    }

    @Override
    public View selectVrView(IControlPLayer control) {
        return null;
    }

    @Override
    public View selectVrView(int vrtypeIndex, IControlPLayer control) {
        return null;
    }

    @Override
    public View playUrl(String title, JSONArray UrlDatas, int playerIndex, IControlPLayer control) {
        Log.i("britezo", "britezo>> playUrl 音乐播放服务");
        // Out-of-range indexes fall back to the first entry: with 3 entries, both -1 and 3 give 0.
        if (playerIndex < 0 || playerIndex >= UrlDatas.length()) {
            mPlayIndex = 0;
        } else {
            mPlayIndex = playerIndex;
        }
        mUrlDatas = UrlDatas;
        mControl = control;
        // The old player is stopped and released before viewPublic replaces the field, so two
        // players never play at once. mContext is reused from initVideoView, so initVideoView must
        // have run first.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        viewPublic();
        return new View(mContext);
    }

    @Override
    public boolean updateUrlDatas(JSONArray urlDatas) {
        return false;
    }

    @Override
    public View initVideoView(Context mContext, String title, JSONArray UrlDatas, int playerIndex, IControlPLayer control) {
        // Same index fallback as playUrl; unlike playUrl, no earlier player is released here.
        if (playerIndex < 0 || playerIndex >= UrlDatas.length()) {
            mPlayIndex = 0;
        } else {
            mPlayIndex = playerIndex;
        }
        mControl = control;
        this.mContext = mContext;
        mUrlDatas = UrlDatas;
        viewPublic();
        return new View(mContext);
    }

    /**
     * Builds and starts a player for mUrlDatas[mPlayIndex]. Needs mContext, mUrlDatas and
     * mPlayIndex set first; a missing entry at mPlayIndex gives a null item and a
     * NullPointerException.
     */
    public void viewPublic() {
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // The stream maximum is cached in mMaxVolume for the percentage scaling in
        // setStreamVolume.
        mMaxVolume = audioManager.getStreamMaxVolume(audioStreamType);
        JSONObject playItem = mUrlDatas.optJSONObject(mPlayIndex);
        String url = playItem.optString("url");
        isMultitrack = false;
        boolean isLive = false;
        // URLs flagged here get the min-frames option in createPlayer; because of the else-if,
        // such a URL is never treated as live.
        if (url.endsWith("mkv") || url.endsWith("MKV") || url.endsWith("MPG") || url.endsWith("mpg") || url.endsWith("vob") || url.endsWith("VOB")) {
            isMultitrack = true;
        } else if (url.startsWith("rtmp") || url.startsWith("rtsp") || url.endsWith("m3u8")) {
            // live streams cannot be cached locally
            isLive = true;
        }
        // The cache files of this URL are named by localCachePath and the URL's MD5. The path must
        // be set beforehand, or the name will start with "null".
        mCachePath = null;
        if (isLocalCache && !isLive) {
            mCachePath = localCachePath + UZUtility.toMd5(url);
            // The prefixed URL pairs with the cache_file_path and cache_map_path options that
            // createPlayer sets from mCachePath.
            url = "ijkio:cache:ffio:" + url;
        }
        mUri = Uri.parse(url);
        // createPlayer reads mUri, mCachePath and isMultitrack, so all three must be set above
        // before this call.
        mMediaPlayer = createPlayer();
        mMediaPlayer.setOnPreparedListener(mPreparedListener);
        mMediaPlayer.setOnErrorListener(mErrorListener);
        mMediaPlayer.setOnInfoListener(mInfoListener);
        mMediaPlayer.setOnCompletionListener(mCompletionListener);
        // Each header value is taken with optString, so non-string JSON values are sent as their
        // string form; when headers is null the map stays null.
        Map<String, String> headerMap = null;
        if (headers != null) {
            headerMap = new HashMap<String, String>();
            Iterator<String> keys = headers.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                headerMap.put(key, headers.optString(key));
            }
        }
        try {
            // A source that can't be set skips the prepare and is reported through
            // mErrorListener, as errors while preparing are.
            mMediaPlayer.setDataSource(mContext, mUri, headerMap);
            mMediaPlayer.prepareAsync();
            // start follows prepareAsync directly; the prepared listener then starts again after
            // 300 ms or pauses, depending on isAutoPlay.
            mMediaPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            mErrorListener.onError(mMediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (SecurityException e) {
            e.printStackTrace();
            mErrorListener.onError(mMediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            mErrorListener.onError(mMediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (IOException e) {
            e.printStackTrace();
            mErrorListener.onError(mMediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            // The callback is told even when the pause comes from the prepared listener rather
            // than from a user.
            mControl.clickPauseBtn(index);
        }
    }

    @Override
    public void start() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
            mControl.clickPlayBtn(index);
            // A saved position from setProcess is applied on the first start and then reset, so
            // later resumes don't jump back; for example, setProcess(15000) makes the first start
            // seek to 15000 ms.
            if (mProcess > 0) {
                seekTo(mProcess);
                mProcess = 0;
            }
        }
    }

    @Override
    public void seekTo(int msec) {
        if (mMediaPlayer != null) {
            // Targets past the end restart from 0 rather than clamping to the end: with a 60000 ms
            // duration, 70000 becomes 0.
            if (msec > mMediaPlayer.getDuration()) {
                msec = 0;
            }
            if (msec <= 0) {
                msec = 0;
            }
            mMediaPlayer.seekTo(msec);
        }
    }

    @Override
    public void setSpeed(float speed) {
        // Kept in playSpeed so that createPlayer applies it to later players too.
        playSpeed = speed;
        if (mMediaPlayer != null) {
            mMediaPlayer.setSpeed(speed);
        }
    }

    @Override
    public long getCurrentPosition() {
        if (mMediaPlayer == null) {
            return 0;
        }
        return mMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        if (mMediaPlayer == null) {
            return 0;
        }
        return mMediaPlayer.getDuration();
    }

    @Override
    public void setStreamVolume(int percent) {
        // Percent is clamped to 0..100 and scaled by integer division: with a maximum of 15, 50
        // gives 750 / 100 = 7. audioManager is set in viewPublic, so a player must have been set
        // up first.
        if (percent > 100) {
            percent = 100;
        }
        if (percent <= 0) {
            percent = 0;
        }
        int streamVolume = percent * mMaxVolume / 100;
        if (streamVolume > mMaxVolume) {
            streamVolume = mMaxVolume;
        } else if (streamVolume < 0) {
            streamVolume = 0;
        }
        // Changes the device's music stream volume, not just this player's; flags 0 shows no
        // volume UI.
        audioManager.setStreamVolume(audioStreamType, streamVolume, 0);
    }

    @Override
    public void onDestroy() {
        // Nulling the field makes later pause, start, seekTo and setSpeed calls do nothing and
        // makes the position and duration queries return 0.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void syncScreenFullState(boolean fullState) {

    }

    @Override
    public void onPause() {//暂不支持

    }

    @Override
    public void onResume() {//暂不支持

    }

    @Override
    public long getCurrentTime() {
        // Always 0 here; the playback position comes from getCurrentPosition.
        return 0;
    }

    @Override
    public void sendDanmu(boolean withColor, boolean bokeduishouorzidingyi, List<HashMap<String, String>> oneBokemDatas) {

    }

    @Override
    public void sendDanmu(String bokemessage, String color) {

    }

    @Override
    public Bundle getMediaMetaInfo() {
        return null;
    }

    @Override
    public int getAudioTrack() {
        return mMediaPlayer.getAudioTrack();
    }

    @Override
    public boolean setAudioTrack(int audioTrack, int seek) {
        // getAudioTrack gives the current track, so the audio tracks of the track info are
        // counted; only indexes from 1 up to that count are accepted, and only when it is above 1.
        int audioTrackCount = 0;
        for (ITrackInfo track : mMediaPlayer.getTrackInfo()) {
            if (track.getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                audioTrackCount++;
            }
        }
        if (audioTrackCount > 1) {
            if (audioTrack > 0 && audioTrack <= audioTrackCount) {
                mMediaPlayer.setAudioTrack(audioTrack, seek);
                return true;
            }
        }
        return false;
    }

    public IjkMediaPlayer createPlayer() {

        IjkMediaPlayer mediaPlayer = new IjkMediaPlayer();
        // native_setLogLevel is static, so it applies to every IjkMediaPlayer in the process, not
        // only this one.
        IjkMediaPlayer.native_setLogLevel(1);
        mediaPlayer.setLogEnabled(true);
        // 开启硬解码
        if (options == null) {
            // Without custom options, the defaults turn on hardware decoding without auto-rotate
            // and turn OpenSL ES off, then add live or on-demand tuning based on the same URL test
            // as viewPublic.
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0);
            // mUri may carry the cache prefix, but only non-live URLs get it, so the prefix never
            // hides an rtmp, rtsp or m3u8 URL from the test below.
            String url = mUri.toString();
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
            if (url.startsWith("rtmp") || url.startsWith("rtsp") || url.endsWith("m3u8")) {
                if (url.startsWith("rtsp")) {
                    // RTSP is forced onto TCP transport.
                    mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
                }
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 0);
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_frame", 0);
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "max_cached_duration", 2000);
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "infbuf", 1);
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "packet-buffering", 0);
            } else {
                // On-demand sources get a timeout, reconnect, accurate seeking and soundtouch,
                // with packet buffering on and infbuf off.
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 10000000);
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "reconnect", 5);
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "max_cached_duration", 0);
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "infbuf", 0);
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "packet-buffering", 1);
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);
            }
        } else {
            // Custom options come in four optional groups keyed Player, Format, Codec and Sws,
            // each mapping option names to numbers, for example {"Player":{"mediacodec":1}};
            // missing groups are skipped.
            JSONObject jPlayer = options.optJSONObject("Player");
            JSONObject jFormat = options.optJSONObject("Format");
            JSONObject jCodec = options.optJSONObject("Codec");
            JSONObject jSws = options.optJSONObject("Sws");
            Iterator<String> iter;
            if (jPlayer != null) {
                iter = jPlayer.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    try {
                        // A value that getLong can't read as a number is logged and skipped, and
                        // the other keys still apply.
                        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, key, jPlayer.getLong(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (jFormat != null) {
                iter = jFormat.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    try {
                        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, key, jFormat.getLong(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (jCodec != null) {
                iter = jCodec.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    try {
                        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, key, jCodec.getLong(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (jSws != null) {
                iter = jSws.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    try {
                        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_SWS, key, jSws.getLong(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (mCachePath != null) {
            // The cache data and its map share the per-URL prefix and are told apart by the A and
            // B suffixes.
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cache_file_path", mCachePath + "A.tmp");
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cache_map_path", mCachePath + "B.tmp");
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "parse_cache_map", 1);
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "auto_save_map", 1);
        }
        if (isMultitrack) {
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 2);
        }
        // Looping and speed are set on each new player from the stored fields, so earlier setLoop
        // and setSpeed calls survive a playUrl.
        mediaPlayer.setLooping(isLoop);
        mediaPlayer.setSpeed(playSpeed);
        return mediaPlayer;
    }

    IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            mControl.onPrepared(index);
            if (isAutoPlay) {
                // new Handler() binds to the looper of the thread running this callback, and runs
                // start 300 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        start();
                    }
                }, 300);
            } else {
                // With autoplay off, the start issued in viewPublic is undone here and
                // clickPauseBtn reaches the callback.
                pause();
            }
        }
    };

    private IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        public void onCompletion(IMediaPlayer mp) {
            // Only reports the completion; the next entry isn't loaded here, so moving on is left
            // to the callback.
            mControl.playerCompletion(index);
        }
    };

    private IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // Every error is reported the same way whatever its codes, and viewPublic calls this
            // directly with MEDIA_ERROR_UNKNOWN when the source can't be set.
            mControl.playerErrorEnd(index);
            return true;
        }
    };

    private IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            // Only buffering start and buffering end reach the callback; rendering start and all
            // other info codes are swallowed.
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    mControl.bufferingStart(index);
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    mControl.bufferingEnd(index);
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    break;
            }
            return true;
        }
    };

    private IjkMediaPlayer mMediaPlayer = null;
    private Uri mUri;
    private AudioManager audioManager;
    private int mMaxVolume;
    private int index = 0;
    private Context mContext;
    /**
     * The entry of mUrlDatas to play; playUrl and initVideoView set it, falling back to 0.
     */
    private int mPlayIndex = 0;
    private JSONArray mUrlDatas;
    private IControlPLayer mControl;
    private boolean isMultitrack = false;
    private boolean isLocalCache = false;
    /**
     * Autoplay and looping are on unless set otherwise before the player is built.
     */
    private boolean isAutoPlay = true;
    private boolean isLoop = true;
    private int mProcess = 0;
    private String localCachePath;//localCache=true时的自定义缓存地址
    /**
     * The cache files' path for the current URL, or null when it isn't cached.
     */
    private String mCachePath;
    /**
     * The stream whose volume setStreamVolume reads and changes.
     */
    private int audioStreamType = AudioManager.STREAM_MUSIC;
    private JSONObject headers;
    private JSONObject options;
    private JSONObject defaultSpeed;
    /**
     * The current speed, which createPlayer reapplies to each new player.
     */
    private float playSpeed = 1.0f;

    @Override
    public void setShowMore(boolean more) {

    }

    @Override
    public void setShowNext(boolean next) {

    }

    @Override
    public void setShowPre(boolean pre) {

    }

    @Override
    public void setShowTouping(boolean touping) {

    }

    @Override
    public void setShowXuanji(boolean xuanji) {

    }

    @Override
    public void setShowFenxiang(boolean fenxiang) {

    }

    @Override
    public void setIsMuteOff(boolean mute) {
        // Acts on the current player's volume and leaves the system stream as it is; createPlayer
        // doesn't reapply it, so a player built by a later playUrl doesn't inherit it.
        if (mute) {
            mMediaPlayer.setVolume(0f, 0f);
        } else {
            mMediaPlayer.setVolume(100f, 100f);
        }
    }
}
