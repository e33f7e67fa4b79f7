/*
 * Contract for one player instance that a host drives through playback calls and a large set of UI
 * option accessors, while the player reports back through the IControlPLayer passed in. A player
 * is first set up by initVideoView with a context, a title, a JSON array of entries
 * (IjkMusicService reads each entry's url) and an index into that array; playUrl then switches to
 * another entry. The playback calls act on that instance, and onDestroy releases it. In
 * IjkMusicService the loop, autoplay, headers, options and cache setters are read only when a
 * player is built or prepared, so they take effect from the next initVideoView or playUrl.
 * PlayerPublicData keeps a list of these instances and uses getmConfig, getVideoView and onDestroy
 * to tear them down.
 */
package com.britezo.ijkplayer.module;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public interface PlayerviceInterface {//定义类转发接口
    public PlayConfig getmConfig();
    public View getVideoView();
    public View selectVrView(IControlPLayer control);
    public View selectVrView(int VrIndex,IControlPLayer control);
    public boolean updateUrlDatas(JSONArray UrlDatas);
    /**
     * IjkMusicService treats an out-of-range playIndex as 0 and releases any current player before
     * building the new one.
     */
    public View playUrl(String title, JSONArray UrlDatas, int playIndex, IControlPLayer control);
    public View initVideoView(Context context,String title,JSONArray UrlDatas, int playIndex, IControlPLayer control);//初始化播放实例
    public void pause();//暂停播放
    public void start();//开始播放
    /**
     * msec is in milliseconds; IjkMusicService sends targets past the duration, or below 0, to 0.
     */
    public void seekTo(int msec);//改变播放进度
    public void setSpeed(float speed);//改变播放速度
    public boolean isScreenFull();//判断当前播放模式
    public long getCurrentPosition();
    public long getCurrentTime();
    public long getDuration();
    /**
     * IjkMusicService takes this as a percent, clamped to 0..100, of the stream's maximum volume.
     */
    public void setStreamVolume(int streamVolume);
    public void syncScreenFullState(boolean isFull);//同步全屏状态
    /**
     * After this call, IjkMusicService treats the playback calls as no-ops until a new player is
     * built.
     */
    public void onDestroy();
    public void onPause();
    public void onResume();
    public void sendDanmu(boolean color, boolean bokeduishouorzidingyi, List<HashMap<String, String>> oneBokemDatas);
    public void sendDanmu(String bokemessage, String color);
    public void setLongShowCtrol(boolean longShowCtrol);
    public boolean isLongShowCtrol();
    public void setShowSpeed(boolean showSpeed);
    public boolean isShowSpeed();
    public void setShowDanmu(boolean isShow);
    public boolean isShowDanmu();
    public void setScalingMode(int ScalingMode);
    public int getScalingMode();
    public boolean isBackBtn();
    public void setBackBtn(boolean isShow);
    public boolean isFullBtn();
    public void setFullBtn(boolean isShow);
    public boolean isTopView();
    public void setTopView(boolean isShow);
    public boolean isDefaultBtn();
    public void setDefaultBtn(boolean isShow);
    public void setDefaultSpeed(JSONObject defaultSpeed);
    public JSONObject getDefaultSpeed();
    public void setSpeedDatas(JSONArray speedDatas);
    public JSONArray getSpeedDatas();
    public void setSmallShowSpeed(boolean isShow);
    public boolean isSmallShowSpeed();
    public void setSmallShowQxd(boolean isShow);
    public boolean isSmallShowQxd();
    public void setOpenGesture(boolean isOpen);
    public boolean isOpenGesture();
    public void setSmallOpenGesture(boolean isOpen);
    public boolean isSmallOpenGesture();
    public void setLoop(boolean isOpen);
    public boolean isLoop();
    public void setAutoPlay(boolean isOpen);
    public boolean isAutoPlay();
    public void setUiLive(boolean isOpen);
    public boolean isUiLive();
    public void setShowTimeLable(boolean isOpen);
    public boolean isShowTimeLable();
    public void setShowProcessView(boolean isOpen);
    public boolean isShowProcessView();
    public void setReplayView(boolean isOpen);
    public boolean isReplayView();
    public void setNoDefaultBtnTouch(boolean isOpen);
    public boolean isNoDefaultBtnTouch();
    public void setMute(boolean isOpen);
    public boolean isMute();
    public void setLocalCache(boolean isOpen);
    public boolean isLocalCache();
    public void setLocalCachePath(String localCachePath);
    public String getLocalCachePath();
    public void setShowPre(boolean isOpen);
    public void setShowNext(boolean isOpen);
    public void setShowTouping(boolean isOpen);
    public void setShowMore(boolean isOpen);
    public void setShowXuanji(boolean isOpen);
    public void setShowFenxiang(boolean isOpen);
    public void setHeaders(JSONObject headers);
    public JSONObject getHeaders();
    public void setOptions(JSONObject options);
    public JSONObject getOptions();
    /**
     * Position in ms to seek to on the next start; IjkMusicService clears it once applied.
     */
    public void setProcess(int process);
    public int getProcess();
    public Bundle getMediaMetaInfo();
    public int getAudioTrack();
    /**
     * IjkMusicService returns true only when the media has more than one audio track and the index
     * is between 1 and that count.
     */
    public boolean setAudioTrack(int audiotrack,int seek);
    /**
     * In IjkMusicService, true mutes the current player's output and false unmutes it; a player
     * must already exist.
     */
    public void setIsMuteOff(boolean isOpen);
}
