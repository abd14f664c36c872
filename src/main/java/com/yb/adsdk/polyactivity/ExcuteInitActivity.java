/*
 * Runs the consent step and reports the outcome as the activity result: PERMISSIONS_GRANTED after
 * agreeing or when InitManager.isFirstBlood is false, PERMISSIONS_DENIED otherwise. Agreeing calls
 * lostFirstBlood and then both init callbacks before closing.
 */
package com.yb.adsdk.polyactivity;

import android.app.Activity;
import android.os.Bundle;

import com.ralrobex.road.MainActivity;
import com.yb.adsdk.R;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polysdk.PrivacyEnter;

/**
 * The init screen. On first launch it asks for privacy consent; later launches pass at once.
 */
public class ExcuteInitActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not a first launch: OnInitEnd runs without OnInitAnalytics, and the screen closes before
        // any layout is set.
        if (!InitManager.isFirstBlood()) {
            InitManager.initListener.OnInitEnd();
            setResult(MainActivity.PERMISSIONS_GRANTED);
            finish();
            return;
        }
        setContentView(R.layout.activity_excute_init);
        // Back before an answer counts as disagree.
        setResult(MainActivity.PERMISSIONS_DENIED);
        findViewById(R.id.privacy_link).setOnClickListener(v -> PrivacyEnter.ClickPrivacy(this));
        findViewById(R.id.agreement_link).setOnClickListener(v -> PrivacyEnter.ClickAgreement(this));
        findViewById(R.id.agree_btn).setOnClickListener(v -> {
            // The flag is cleared first, then OnInitAnalytics runs strictly before OnInitEnd; the
            // result is set before finish so the caller receives it.
            InitManager.lostFirstBlood();
            InitManager.initListener.OnInitAnalytics();
            InitManager.initListener.OnInitEnd();
            setResult(MainActivity.PERMISSIONS_GRANTED);
            finish();
        });
        findViewById(R.id.disagree_btn).setOnClickListener(v -> {
            setResult(MainActivity.PERMISSIONS_DENIED);
            finish();
        });
    }
}
