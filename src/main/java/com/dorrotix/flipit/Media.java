/*
 * Holds shared MediaPlayer objects for flip, win and level sounds; the static fields must hold
 * players before play, playArr or release use them.
 */
package com.dorrotix.flipit;

import android.content.Context;
import android.media.MediaPlayer;

public class Media {
	public static MediaPlayer[] flip = new MediaPlayer[5];
	public static MediaPlayer win = null;
	public static MediaPlayer level = null;
	public Media(Context c) {
	}

	public void play(MediaPlayer player) {
		player.start();
	}

	public void playArr(MediaPlayer[] players) {
		for (int i = 0; i < players.length; i++) {
			// Starts only the first idle player, so up to five flip sounds can overlap; if all are
			// playing, nothing starts.
			if (!players[i].isPlaying()) {
				players[i].start();
				break;
			}
		}
	}

	public static void release() {
		win.release();
		for(int i=0;i<flip.length;i++){
			flip[i].release();
		}
	}
}
