/*
 * On deep activation, waits for the OAID from the AppLog SDK and saves it once through OaidStore
 * with the app ID, key and channel. Two paths race: the observer stores the delivered ID, and a
 * background thread stores an empty string if nothing has arrived after 15 seconds. storeOaid
 * checks oaidReceived under the lock, so only the first of the two is saved.
 */
package ybad;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IOaidObserver;
import com.yb.adsdk.polysdk.AdUnitProp;

public class OaidFetcher extends AdCallbackBase {

    /**
     * Guarded by this object's lock; it becomes true on the first save and is never reset.
     */
    private boolean oaidReceived;

    public OaidFetcher(Context ctx){
        this.context = ctx;
    }
    @Override
    public void reportEvent(String eventName, String label) {

    }

    @Override
    public void reportError(String trackType, String param) {

    }

    @Override
    public void reportAdLoaded(AdUnitProp adUnit, String trackType, String param) {

    }

    @Override
    public void onDeepUserActivated() {
        observeOaid();
        scheduleFallback();

    }

    @Override
    public void onRegisterUserActivated() {

    }

    private synchronized boolean isReported() {
        return oaidReceived;
    }

    private void scheduleFallback() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupt ends the wait early, and the fallback check then runs at once.
                    Thread.sleep(15000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (!isReported()) {
                    Log.d("MainActivity", "faster!!");
                    storeOaid("");
                }
            }
        }).start();
    }


    private void observeOaid() {
        AppLog.setOaidObserver(new IOaidObserver() {
            @Override
            public void onOaidLoaded(@NonNull IOaidObserver.Oaid oaid) {
                Log.d("MainActivity", "oaid!!!:" + oaid.id);

                // This check is only a shortcut; storeOaid repeats it under the lock.
                if (!isReported()) {
                    storeOaid(oaid.id);
                }
            }
        });
    }

    private synchronized void storeOaid(String oaid) {
        if (oaidReceived) {
            return;
        }
        oaidReceived = true;
        OaidStore.save(context, oaid, AppConfig.appId, AppConfig.appKey, AppConfig.channel);
    }


}
