// Stand-in for Alibaba anet's GlobalAppRuntimeInfo: the app's bucket (A/B group) info as a flat
// key/value list; nothing here sets any, so the list is empty.
package anet.channel;

import java.util.ArrayList;
import java.util.List;

public class GlobalAppRuntimeInfo {
    private static final List bucketInfo = new ArrayList();

    public static List getBucketInfo() {
        return bucketInfo;
    }
}
