/*
 * Entry activity that hands off to an init activity and then, from its result, closes itself or
 * opens SayKitActivity. onCreate reports app start and starts the init flow unless the task was
 * only brought to front.
 */
package com.ralrobex.road;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import by.pellevan.SayKitActivity;

import com.yb.adsdk.polybridge.SDKBridge;

public class MainActivity extends Activity
{
    /*系统参数*/
    public final static int PERMISSIONS_GRANTED = 0; // 权限授权
    public final static int PERMISSIONS_DENIED = 1; // 权限拒绝

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Only resultCode 1 finishes here; any other value, including 0, opens SayKitActivity.
        if(resultCode == PERMISSIONS_DENIED){
            finish();
        }
        else {
            startActivity(new Intent(this, SayKitActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKBridge.pushAgent_onAppStart(this);
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == 0){
            Utils.startInitActivity(MainActivity.this, "");
        }
        else {
            finish();
        }
    }
}
