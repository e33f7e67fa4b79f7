package com.britezo.ijkplayer.module;

import com.uzmap.pkg.uzcore.uzmodule.UZModule;

/**
 * What a player service gets at construction: the module that shows its views, and whether the
 * player is music-only, with no view in a window.
 */
public class PlayConfig {

    private final UZModule module;
    private final boolean playMusic;

    public PlayConfig(UZModule module, boolean playMusic) {
        this.module = module;
        this.playMusic = playMusic;
    }

    public UZModule getModule() {
        return module;
    }

    public boolean isPlayMusic() {
        return playMusic;
    }
}
