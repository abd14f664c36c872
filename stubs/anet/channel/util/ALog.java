// Stand-in for Alibaba anet's ALog: logs through android.util.Log with the request's sequence number.
package anet.channel.util;

import android.util.Log;

public class ALog {
    public static void e(String tag, String msg, String seqNo) {
        Log.e(tag, "[seq:" + seqNo + "] " + msg);
    }

    public static void i(String tag, String msg, String seqNo) {
        Log.i(tag, "[seq:" + seqNo + "] " + msg);
    }

    public static boolean isPrintLog(int level) {
        return Log.isLoggable("anet", level);
    }
}
