/*
 * Lists the three ad formats, each with a numeric code written as "adType" in line item JSON and a
 * name used for "adunit_format".
 */
package by.pellevan.med;

import androidx.annotation.Nullable;

public enum AdFormat {
  Banner(1),
  Interstitial(2),
  Rewarded(3);
  
  private final int code;
  
  AdFormat(int code) {
    this.code = code;
  }
  
  /**
   * Linear scan over values; any unmatched code such as 0 or 4 gives null, which LineItem.fromJson
   * rejects.
   */
  @Nullable
  public static AdFormat fromCode(int code) {
    for (AdFormat adFormat : values()) {
      if (adFormat.code == code)
        return adFormat; 
    } 
    return null;
  }
  
  public int getCode() {
    return this.code;
  }
  
  public String apiName() {
    switch (this) {
      case Banner:
        return "banner";
      case Interstitial:
        return "full";
      case Rewarded:
        return "rewarded_video";
      default:
        return "unknown";
    }
  }
}
