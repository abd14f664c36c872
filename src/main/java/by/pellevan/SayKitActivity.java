/*
 * Hosts the game's Unity player screen and ties ad, privacy, push and screenshot helpers into its
 * lifecycle. onCreate hands this activity to SDKBridge and starts a one-second ticker that loads a
 * banner after fifteen ticks. onPause and onResume forward to AdTimerManager, and the screenshot
 * manager is registered on resume and released on destroy. onStop and onStart work together
 * through isNeedShowSplash and lastShowTime to show a splash ad when the app returns from the
 * background. The back key is routed to the exit flow of a game center SDK found by reflection.
 */
package by.pellevan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;

import com.zalratro.turbostars.BuildConfig;
import com.ralrobex.road.MainApplication;
import com.hf.nativesplash.NativeSplashPlugin;
import com.unity3d.player.UnityPlayerActivity;
import com.yb.adsdk.polyactivity.SplashActivity;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.AdTimerManager;
import com.yb.adsdk.polysdk.PrivacyEnter;
import com.yb.adsdk.polysdk.RemoteConfig;
import com.yb.adsdk.polyutils.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import ybad.ScreenshotHandlerManager;

public class SayKitActivity extends UnityPlayerActivity {
    public static final int PERMISSIONS_DENIED = 1;
    public static final int PERMISSIONS_GRANTED = 0;
    /**
     * Minimum gap, in milliseconds, between two return-from-background splash ads.
     */
    private int COOL_DOWN_TIME = 15000;
    /**
     * Stays 0 until the first splash, so the first eligible return always passes the cool-down
     * check.
     */
    private long lastShowTime = 0;
    /**
     * Set in onStop and read in onStart, so it records whether the last stop happened while the
     * app went to the background.
     */
    private boolean isNeedShowSplash = false;

    ScreenshotHandlerManager mScreenshotHandlerManager;

    /**
     * Static, so the count is kept across activity instances within one process.
     */
    public static int banner_currTime = 0;//进入游戏后的计时（秒）

    /**
     * With a duration of Long.MAX_VALUE the timer never finishes on its own; it just ticks every
     * 1000 ms until onUpdate cancels it.
     */
    CountDownTimer countDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            onUpdate();
        }

        @Override
        public void onFinish() {

        }
    };

    /**
     * 每秒自增banner_currTime,如果达到触发时间，则执行对应的动作
     */
    @SuppressLint("LongLogTag")
    private void onUpdate() {
        banner_currTime++;
        Log.d("h--","进入UnityPlayerActivity 计时加载横幅");
        //露出banner,加载广告
        if (banner_currTime == 15) {
            // Runs on the UI thread of the activity SDKBridge holds, which onCreate sets before
            // the timer starts.
            SDKBridge.getUnityPlayerActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("h--","进入UnityPlayerActivity 20s后加载横幅");
                    SDKBridge.loadBanner();
                }
            });
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Created here, registered in onResume and unregistered in onDestroy.
        mScreenshotHandlerManager = new ScreenshotHandlerManager(getContentResolver());
        SDKBridge.pushAgent_onAppStart(this);
        // SDKBridge must hold this activity before countDownTimer.start(), because onUpdate
        // reaches it through SDKBridge.getUnityPlayerActivity().
        SDKBridge.setActivity(this);
        SDKBridge.setUnitPlayerActivity(this);

        NativeSplashPlugin.showNativeSplash(this);
        PrivacyEnter.init(this);
        AdTimerManager.start();
        countDownTimer.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mScreenshotHandlerManager.unregister();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // Only the release of the back key is intercepted; every other key event goes to the
        // player.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            try {
                // Looked up by name so the activity still runs when this SDK is absent; a missing
                // class or method is caught below.
                Class clz = Class.forName("com.nearme.game.sdk.GameCenterSDK");
                Method method = clz.getDeclaredMethod("getInstance");

                Object gameCenter = method.invoke(null);
                Class exitCls = Class.forName("com.nearme.game.sdk.callback.GameExitCallback");
                // A dynamic proxy stands in for the callback interface. Whichever of its methods
                // the SDK calls, the activity finishes and null is returned.
                Object exitClsProxy = Proxy.newProxyInstance(getClassLoader(), new Class[]{exitCls}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        SayKitActivity.this.finish();
                        LogUtil.d("GameExitCallback");
                        return null;
                    }
                });
                Method onExit = gameCenter.getClass().getDeclaredMethod("onExit", Activity.class, exitCls);
                onExit.invoke(gameCenter, this, exitClsProxy);
                LogUtil.d("执行完成");
                return true;
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
                // The back key is still reported as handled, so it neither reaches the player nor
                // closes the activity.
                return true;
            }
        }
        return mUnityPlayer.injectEvent(keyEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdTimerManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdTimerManager.onResume();
        mScreenshotHandlerManager.register();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mUnityPlayer.start();
        //从后台返回时展示开屏广告
        if (BuildConfig.HAS_UNLOCK_SPLASH_AD && isNeedShowSplash && SDKBridge.isNeedShowSplash() && System.currentTimeMillis() - lastShowTime > COOL_DOWN_TIME) {
            // Stamped before the splash starts, so another return within 15 s is skipped.
            lastShowTime = System.currentTimeMillis();
            Intent intent = new Intent(this, SplashActivity.class);
            intent.putExtra("splashKey", RemoteConfig.SK);
            startActivity(intent);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Recomputed on every stop, so a stop while the app stays in the foreground clears a flag
        // left by an earlier one.
        if (MainApplication.isBackGround() && SDKBridge.isNeedShowSplash()) {
            isNeedShowSplash = true;
        } else {
            isNeedShowSplash = false;
        }
    }
}
