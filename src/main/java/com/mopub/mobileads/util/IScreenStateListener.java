/*
 * Callback taking the Context and Intent a broadcast's onReceive gets.
 */
package com.mopub.mobileads.util;

import android.content.Context;
import android.content.Intent;

public interface IScreenStateListener {
    void onReceive(Context context, Intent intent);
}
