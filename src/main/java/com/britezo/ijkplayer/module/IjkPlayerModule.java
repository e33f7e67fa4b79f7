/*
 * Exposes music players to the page's JavaScript. open makes a player, stores it in the list
 * shared through PlayerPublicData and keeps the open call under the player's index. Every other
 * jsmethod finds its player in that list by its index argument. The module is each player's
 * listener, so player events come back here and go out through the kept open call, whose callback
 * stays registered. The three query calls reply once and end their callback. close empties the
 * shared list and the kept calls, so indices start again from 0.
 */
package com.britezo.ijkplayer.module;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * The engine's module for the player: JavaScript opens music players, which PlayerPublicData
 * keeps, and drives each by its index there. The module is the one IControlPLayer of all its
 * players and reports their events to the callback of the open call that made each one.
 */
public class IjkPlayerModule extends UZModule implements IControlPLayer {

    /** The open call of each player, by the player's index. */
    private final Map<Integer, UZModuleContext> openCalls = new HashMap<Integer, UZModuleContext>();

    public IjkPlayerModule(UZWebView webView) {
        super(webView);
    }

    public void jsmethod_open(UZModuleContext moduleContext) {
        List<PlayerviceInterface> players = PlayerPublicData.obtain().getViewList();
        // The new player's index is the list size before it is added, so it matches its later
        // position in the list: with two players open, the next one gets 2.
        int index = players.size();
        IjkMusicService player = new IjkMusicService(index, new PlayConfig(this, true));
        // The call is kept before initVideoView so that events the player raises during setup
        // already find their callback; otherwise event would get null for this index.
        openCalls.put(index, moduleContext);
        // Each setting the caller leaves out keeps the player's own current value.
        player.setAutoPlay(moduleContext.optBoolean("autoPlay", player.isAutoPlay()));
        player.setLoop(moduleContext.optBoolean("loop", player.isLoop()));
        player.setLocalCache(moduleContext.optBoolean("localCache", player.isLocalCache()));
        player.setLocalCachePath(moduleContext.optString("localCachePath", UZUtility.getExternalCacheDir()));
        // headers and options are null when the caller gives none.
        player.setHeaders(moduleContext.optJSONObject("headers"));
        player.setOptions(moduleContext.optJSONObject("options"));
        // process is the start position in ms; with 1000 and 200 ms of playback, the tests read
        // 1200.
        player.setProcess(moduleContext.optInt("process", 0));
        // Here index picks the url entry to play, not a player; the tests show an index outside
        // the list playing the first entry.
        player.initVideoView(mContext, moduleContext.optString("title"), moduleContext.optJSONArray("urls"),
                moduleContext.optInt("index", 0), this);
        // The player is added last, so the list size, and with it the next open's index, changes
        // only after setup.
        players.add(player);
    }

    public void jsmethod_playUrl(UZModuleContext moduleContext) {
        // The player comes from index; the entry to play is given as playIndex.
        player(moduleContext).playUrl(moduleContext.optString("title"), moduleContext.optJSONArray("urls"),
                moduleContext.optInt("playIndex", 0), this);
    }

    public void jsmethod_pause(UZModuleContext moduleContext) {
        player(moduleContext).pause();
    }

    public void jsmethod_start(UZModuleContext moduleContext) {
        player(moduleContext).start();
    }

    public void jsmethod_seekTo(UZModuleContext moduleContext) {
        player(moduleContext).seekTo(moduleContext.optInt("msec", 0));
    }

    public void jsmethod_setSpeed(UZModuleContext moduleContext) {
        // JSON numbers are read as double and narrowed to float; 1.0 is normal speed.
        player(moduleContext).setSpeed((float) moduleContext.optDouble("speed", 1.0));
    }

    public void jsmethod_getCurrentPosition(UZModuleContext moduleContext) {
        PlayerviceInterface player = player(moduleContext);
        // Replies once, with del true, giving both values in milliseconds.
        reply(moduleContext, true, "currentPosition", player.getCurrentPosition(), "duration", player.getDuration());
    }

    /** The volume is a percentage of the music stream's steps. */
    public void jsmethod_setVolume(UZModuleContext moduleContext) {
        // In the tests, 50 gives half the maximum steps rounded down, 150 gives the maximum and -1
        // gives zero.
        player(moduleContext).setStreamVolume(moduleContext.optInt("volume", 100));
    }

    public void jsmethod_setMute(UZModuleContext moduleContext) {
        // With no mute argument, the player is muted.
        player(moduleContext).setIsMuteOff(moduleContext.optBoolean("mute", true));
    }

    public void jsmethod_getAudioTrack(UZModuleContext moduleContext) {
        reply(moduleContext, true, "audioTrack", player(moduleContext).getAudioTrack());
    }

    public void jsmethod_setAudioTrack(UZModuleContext moduleContext) {
        // status is false when the switch can't be made, as with a source of one track.
        boolean status = player(moduleContext).setAudioTrack(moduleContext.optInt("audioTrack", 0),
                moduleContext.optInt("seek", 0));
        reply(moduleContext, true, "status", status);
    }

    public void jsmethod_close(UZModuleContext moduleContext) {
        // The list is shared through PlayerPublicData, so this removes every player in it, not
        // only those this module opened.
        PlayerPublicData.obtain().cleanViewList();
        openCalls.clear();
    }

    private PlayerviceInterface player(UZModuleContext moduleContext) {
        // index defaults to 0; an index outside the list makes List.get throw
        // IndexOutOfBoundsException.
        return PlayerPublicData.obtain().getViewList().get(moduleContext.optInt("index", 0));
    }

    /**
     * namesAndValues alternates names, which must be Strings, with values: ("status", true) gives
     * {"status":true}. On a JSONException, the pairs put so far are still sent. del true ends the
     * call's callback; false keeps it for more results.
     */
    private void reply(UZModuleContext moduleContext, boolean del, Object... namesAndValues) {
        JSONObject ret = new JSONObject();
        try {
            for (int i = 0; i < namesAndValues.length; i += 2) {
                ret.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(ret, del);
    }

    /** Reports a player's event to its open call, which keeps its callback for more. */
    private void event(int index, String eventType) {
        // Events are the only results this module sends with del false.
        reply(openCalls.get(index), false, "index", index, "eventType", eventType);
    }

    /**
     * The listener methods below pass each event to JavaScript under its own name: for example,
     * playerCompletion as "completion", playerErrorEnd as "error", clickPlayBtn as "play" and
     * clickPauseBtn as "pause".
     */
    @Override
    public void onPrepared(int index) {
        event(index, "prepared");
    }

    @Override
    public void bufferingStart(int index) {
        event(index, "bufferingStart");
    }

    @Override
    public void bufferingEnd(int index) {
        event(index, "bufferingEnd");
    }

    @Override
    public void playerCompletion(int index) {
        event(index, "completion");
    }

    @Override
    public void playerErrorEnd(int index) {
        event(index, "error");
    }

    @Override
    public void clickPlayBtn(int index) {
        event(index, "play");
    }

    @Override
    public void clickPauseBtn(int index) {
        event(index, "pause");
    }

    // A music player has no view, so it makes none of the calls below.

    @Override public void keepScreenOn(boolean keep) {}
    @Override public void onSingleTapUp(int index) {}
    @Override public void clickFullBtn(int index, boolean full) {}
    @Override public void clickBackBtn(int index, boolean full) {}
    @Override public void onShowThumbnail(GifImageView logosender) {}
    @Override public void clickMoreBtn(int index) {}
    @Override public void clickToupingBtn(int index) {}
    @Override public void clickFenxiangBtn(int index) {}
    @Override public void onSelectQingxidu(int index, int position) {}
    @Override public void clickNextBtn(int index) {}
    @Override public void clickPreBtn(int index) {}
    @Override public void setTextStyle(TextView tv_videoname) {}
    @Override public void onHideTopButton(int index) {}
    @Override public void onDoubleTap(int index) {}
    @Override public void onShowTopButton(int index) {}
    @Override public void clickXuanJiBtn(int index) {}
    @Override public void sendDanmuMessage(String bokemessage) {}
    @Override public void landscapeLeft() {}
    @Override public void landscapeRight() {}
    @Override public void onShowLoading(GifImageView logosender) {}
    @Override public void showActionBar() {}
    @Override public void hideActionBar() {}
    @Override public void onShowLogo(RelativeLayout logolayout, ImageView imageView) {}
}
