/*
 * Assigns this install to an A/B test group once and returns the same group on every later call.
 * assignGroup reads a first-run flag from private shared preferences; on the first run it draws a
 * group from the comma-separated weights through pickWeightedGroup and stores both the cleared
 * flag and the group id. Later calls only read the stored id back, so the weights passed then are
 * ignored.
 */
package ybad;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Random;

public class AbTestManager {

  public static String assignGroup(Context context, String weight) {

    SharedPreferences configShared = context.getSharedPreferences("ab_test_manager_config", Context.MODE_PRIVATE);
    String ret = "";
    // Defaults to true, so an install that has never stored the flag counts as its first run.
    boolean firstBlood = configShared.getBoolean("test_first_blood", true);
    if (firstBlood) {
      ret = pickWeightedGroup(weight);
      SharedPreferences.Editor edit = configShared.edit();
      edit.putBoolean("test_first_blood", false);
      edit.putString("group_id", ret);
      edit.apply();
    } else {
      // Returns the empty string when no group id was ever stored.
      ret = configShared.getString("group_id", "");
    }

    return ret;

  }


  private static String pickWeightedGroup(String weightStr) {
    String ret = "";
    try {
      if (weightStr != null && !"".equals(weightStr)) {
        String[] weightStrs = weightStr.split(",");
        int weightLen = weightStrs.length;
        int[] weights = new int[weightLen];
        int allWeight = 0;
        for (int i = 0; i < weightLen; i++) {
          weights[i] = Integer.parseInt(weightStrs[i]);
          allWeight += weights[i];
        }

        // Draws a value in 1..allWeight; with weights "1,3" allWeight is 4, so 1 gives "_1" and 2
        // to 4 give "_2". A zero total or an unparsable weight throws, which is logged and yields
        // "".
        int randValue = new Random().nextInt(allWeight) + 1;

        int retIndex = 0;
        int curIndex = 0;
        for (int i = 0; i < weightLen; i++) {
          curIndex += weights[i];
          if (randValue <= curIndex) {
            retIndex+=  (i + 1);
            break;
          }
        }
        // A draw that matches no cumulative bucket keeps index 0 and maps to the empty group.
        if (retIndex == 0) {
          ret = "";
        } else {
          ret = "_" + retIndex;
        }
      }
    } catch (Exception e) {
      Log.e("ABTest", "genRandomGroupId: ", e);
    }
    return ret;
  }
}
