/*
 * Places two draggable image buttons on an activity that open the privacy policy and user
 * agreement pages, and can blank them after a remotely set delay. init does nothing unless
 * RemoteConfig.NEED_PERMANENT_PRIVACY is true, so remote values must be applied before it runs, or
 * the defaults hold. Each button's position and size come from InitManager, and DragView.Builder
 * attaches it to the activity. Taps send an ACTION_VIEW intent to whatever app handles web links.
 * When DESTORY_PERMANENT_PRIVACY_TIME is positive, a one-second timer calls
 * destoryPrivacyBtnCountDown, which blanks both buttons once enough ticks have passed.
 */
package com.yb.adsdk.polysdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.widget.ImageView;

import androidx.annotation.Keep;

import com.yb.adsdk.R;

import ybad.DragView;

@Keep
public class PrivacyEnter {
    private static DragView mSonnyJackDragView;
    private static DragView mSonnyJackDragView2;
    /**
     * Counts timer ticks. It is static and never reset, so it is shared by every timer that init
     * starts.
     */
    private static int  currTime = 0;

    public static void ClickPrivacy(Activity activity) {
        Uri uri = Uri.parse("https://policy-files.example/web/PrivacyPolicy/PrivacyPolicy.html");
        Intent in = new Intent(Intent.ACTION_VIEW,uri);
        activity.startActivity(in);
    }

    public static void ClickAgreement(Activity activity) {
        Uri uri = Uri.parse("https://policy-cdn.example/web/PrivacyPolicy/UserProtocal.html");
        Intent in = new Intent(Intent.ACTION_VIEW,uri);
        activity.startActivity(in);
    }

    /**
     * The threshold is the time in milliseconds integer-divided by 1000. For 5000 it is 5, so the
     * buttons blank on the sixth tick, about six seconds in. For 1500 it is 1. Every tick past the
     * threshold repeats the clearing.
     */
    public static void destoryPrivacyBtnCountDown(ImageView privacyButton, ImageView agreementButton){
        currTime ++;
        if(currTime>  (RemoteConfig.DESTORY_PERMANENT_PRIVACY_TIME/1000)){
            privacyButton.setImageDrawable(null);
            privacyButton.setClickable(false);
            agreementButton.setImageDrawable(null);
            agreementButton.setClickable(false);
        }
    };


    public static void init(Activity mainActivty){

        // With the flag false, no views or timer are created at all.
        if(RemoteConfig.NEED_PERMANENT_PRIVACY){
            ImageView privacyButton = new ImageView(mainActivty);
            privacyButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
            privacyButton.setImageResource(R.drawable.privacy_btn);

            // The lambda captures the activity, so the tap opens the page from that same activity.
            privacyButton.setOnClickListener(v -> ClickPrivacy(mainActivty));

            DragView.Builder builder = new DragView.Builder();
            builder.setActivity(mainActivty);
            builder.setDefaultLeft(InitManager.PRIVACY_BTN_POS_LEFT);
            builder.setDefaultTop(InitManager.PRIVACY_BTN_POS_TOP);
            builder.setSnapToEdge(false);
            builder.setSize(InitManager.PRIVACY_BTN_PIXEL);
            builder.setView(privacyButton);

            mSonnyJackDragView = builder.build();

            ImageView agreementButton = new ImageView(mainActivty);
            agreementButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
            agreementButton.setImageResource(R.drawable.agreement_btn);

            agreementButton.setOnClickListener(v -> ClickAgreement(mainActivty));

            DragView.Builder builder2 = new DragView.Builder();
            builder2.setActivity(mainActivty);
            builder2.setDefaultLeft(InitManager.AGREEMENT_BTN_POS_LEFT);
            builder2.setDefaultTop(InitManager.AGREEMENT_BTN_POS_TOP);
            builder2.setSnapToEdge(false);
            builder2.setSize(InitManager.AGREEMENT_BTN_PIXEL);
            builder2.setView(agreementButton);

            mSonnyJackDragView2 = builder2.build();

            // A zero or negative time leaves the buttons visible with no timer.
            if(RemoteConfig.DESTORY_PERMANENT_PRIVACY_TIME >0){
                // Long.MAX_VALUE as the total duration makes onFinish practically unreachable, so
                // the timer keeps ticking every 1000 ms for as long as it runs.
                CountDownTimer timer = new CountDownTimer(Long.MAX_VALUE, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        destoryPrivacyBtnCountDown(privacyButton ,agreementButton);
                    }
                    @Override
                    public void onFinish() {
                    }
                };
                timer.start();
            }

        }

    }
}
