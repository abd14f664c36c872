/*
 * Consent states with numeric codes; fromCode returns Unknown, not null, for any unmatched code,
 * so 15 gives Unknown.
 */
package by.pellevan.med;

public enum ConsentStatus {
  Unknown(0),
  Granted(10),
  Denied(20),
  DoNotTrack(30);
  
  private final int code;
  
  ConsentStatus(int code) {
    this.code = code;
  }
  
  public static ConsentStatus fromCode(int code) {
    for (ConsentStatus consentStatus : values()) {
      if (consentStatus.code == code)
        return consentStatus; 
    } 
    return Unknown;
  }
  
  public int getCode() {
    return this.code;
  }
}
