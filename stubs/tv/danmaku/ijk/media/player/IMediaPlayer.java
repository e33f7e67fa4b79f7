/*
 * Part of a plain stand-in for ijkplayer's native media player, which no registry here serves:
 * the listener types and the info and error codes that the project's player service uses.
 */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

	int MEDIA_INFO_VIDEO_RENDERING_START = 3;
	int MEDIA_INFO_BUFFERING_START = 701;
	int MEDIA_INFO_BUFFERING_END = 702;
	int MEDIA_ERROR_UNKNOWN = 1;

	interface OnPreparedListener {
		void onPrepared(IMediaPlayer mp);
	}

	interface OnCompletionListener {
		void onCompletion(IMediaPlayer mp);
	}

	interface OnErrorListener {
		boolean onError(IMediaPlayer mp, int what, int extra);
	}

	interface OnInfoListener {
		boolean onInfo(IMediaPlayer mp, int what, int extra);
	}
}
