/*
 * Part of a plain stand-in for ijkplayer's native media player, which no registry here serves:
 * the type of a track in the player's track info.
 */
package tv.danmaku.ijk.media.player.misc;

public interface ITrackInfo {

	int MEDIA_TRACK_TYPE_AUDIO = 2;

	int getTrackType();
}
