// Stand-in for Alibaba anet's AppMonitor (the statistics uploader): logs each stat it is given.
package anet.channel.appmonitor;

import android.util.Log;

public class AppMonitor {
    private static final AppMonitor INSTANCE = new AppMonitor();

    public static AppMonitor getInstance() {
        return INSTANCE;
    }

    public void commitStat(Object stat) {
        Log.i("AppMonitor", "commitStat " + stat);
    }
}
