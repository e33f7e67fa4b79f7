/*
 * Holds process-wide player state: a lazily created single instance that owns the list of active
 * PlayerviceInterface players, plus static display settings shared by all of them. cleanViewList
 * tears down every listed player and empties the list.
 */
package com.britezo.ijkplayer.module;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PlayerPublicData {

    private static PlayerPublicData instance;

    public static boolean mIsShowBottomBtn = false;

    public static boolean mIsMultiWindow = false;

    public static String logoimage = null;

    public static String ttf = null;

    public static String mBackgroundPath = null;

    public static String mLoadingPath = null;

    private List<PlayerviceInterface> viewList = new ArrayList<PlayerviceInterface>();

    public static PlayerPublicData obtain() {
        // Creates the instance on the first call and returns that same one afterwards.
        if (instance == null) {
            instance = new PlayerPublicData();
            return instance;
        } else {
            return instance;
        }
    }

    public List<PlayerviceInterface> getViewList() {
        return viewList;
    }

    public void cleanViewList() {
        // For each player, the view is removed from its window unless the player plays music, the
        // player is destroyed and its slot is nulled. set doesn't change the list's size, so the
        // loop keeps going, and the list is cleared afterwards.
        int position = 0;
        for (PlayerviceInterface player : viewList) {
            PlayConfig config=player.getmConfig();
            View view = player.getVideoView();
            if (!config.isPlayMusic()) {
                config.getModule().removeViewFromCurWindow(view);
            }
            player.onDestroy();
            PlayerPublicData.obtain().getViewList().set(position, null);
            position++;
        }
        viewList.clear();
    }

}
