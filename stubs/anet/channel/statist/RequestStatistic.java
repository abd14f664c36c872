// Stand-in for Alibaba anet's RequestStatistic: the timing and result fields of one request.
package anet.channel.statist;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestStatistic {
    public long lastProcessTime;
    public long rspEnd;
    public long oneWayTime;
    public long retryCostTime;
    public long start;
    public long callbackTime;
    public int ret;
    public int statusCode;
    public String ip;
    public JSONObject extra;

    public void putExtra(String key, Object value) {
        try {
            if (extra == null) {
                extra = new JSONObject();
            }
            extra.put(key, value);
        } catch (JSONException e) {
            Log.w("RequestStatistic", "putExtra " + key, e);
        }
    }

    @Override
    public String toString() {
        return "RequestStatistic{ret=" + ret + ", statusCode=" + statusCode + ", ip=" + ip
                + ", oneWayTime=" + oneWayTime + ", callbackTime=" + callbackTime + ", extra=" + extra + "}";
    }
}
