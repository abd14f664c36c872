// Stand-in for the game center SDK's exit dialog: it answers as a player who confirms, so the
// callback is called at once.
package com.nearme.game.sdk;

import android.app.Activity;
import android.util.Log;

import com.nearme.game.sdk.callback.GameExitCallback;

public class GameCenterSDK {
    private static final GameCenterSDK INSTANCE = new GameCenterSDK();

    public static GameCenterSDK getInstance() {
        return INSTANCE;
    }

    public void onExit(Activity activity, GameExitCallback callback) {
        Log.i("GameCenterSDK", "onExit " + activity + ": confirmed");
        callback.exitGame();
    }
}
