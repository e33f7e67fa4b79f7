/*
 * Callbacks a player implementation uses to report playback events and control actions back to its
 * host. Each event is tagged with the player's index, so one host can serve several players.
 * IjkMusicService drives some of them from its IjkMediaPlayer listeners and from its pause and
 * start methods, and several others hand over views or text for the host to style or fill.
 */
package com.britezo.ijkplayer.module;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.droidsonroids.gif.GifImageView;

public interface IControlPLayer {

    public void keepScreenOn(boolean keep);

    /**
     * IjkMusicService calls this once the player is prepared, before it either starts after a
     * short delay or pauses, depending on autoplay.
     */
    public void onPrepared(int index);

    /**
     * Signals failed playback; IjkMusicService sends it for any player error code and also when
     * setting the data source throws.
     */
    public void playerErrorEnd(int index);

    public void bufferingStart(int index);

    public void bufferingEnd(int index);

    public void playerCompletion(int index);

    public void onSingleTapUp(int index);

    public void clickFullBtn(int index, boolean full);

    public void clickBackBtn(int index, boolean full);

    public void onShowThumbnail(GifImageView logosender);

    public void clickMoreBtn(int index);

    public void clickToupingBtn(int index);

    /**
     * IjkMusicService also sends this whenever its pause runs, including the pause after preparing
     * with autoplay off, so it isn't tied to a real tap.
     */
    public void clickPauseBtn(int index);

    /**
     * Likewise sent by IjkMusicService on every call to its start, including the delayed autoplay
     * start.
     */
    public void clickPlayBtn(int index);

    public void clickFenxiangBtn(int index);

    public void onSelectQingxidu(int index, int position);

    public void clickNextBtn(int index);

    public void clickPreBtn(int index);

    public void setTextStyle(TextView tv_videoname);

    public void onHideTopButton(int index);

    public void onDoubleTap(int index);

    public void onShowTopButton(int index);

    public void clickXuanJiBtn(int index);

    public void sendDanmuMessage(String bokemessage);

    public void landscapeLeft();

    public void landscapeRight();

    public void onShowLoading(GifImageView logosender);

    public void showActionBar();

    public void hideActionBar();

    public void onShowLogo(RelativeLayout logolayout, ImageView imageView);

}
