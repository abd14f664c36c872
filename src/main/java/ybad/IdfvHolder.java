/*
 * Derives a device identifier as the lowercase hex MD5 digest of the Android ID and caches it
 * after the first success.
 */
package ybad;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;

final class IdfvHolder {
  private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
  private final ErrorReporter logger;
  private String cachedIdfv;

  IdfvHolder(ErrorReporter logger) {
    this.logger = logger;
  }

  /**
   * Any failure, such as a null Android ID, is reported with code -9 and returns null. getIdfv
   * does not cache a null, so the next call retries.
   */
  private String calculateIdfv(Context context) {
    String md5 = null;
    try {
      final String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
      final MessageDigest md5Digest = MessageDigest.getInstance("MD5");
      final byte[] idfvBytes = md5Digest.digest(androidId.getBytes());
      md5 = toHex(idfvBytes);
    } catch (Exception e) {
      logger.reportExceptionWithCode(-9, e, "IdfvHolder.calcIdfv");
    }
    return md5;
  }

  String getIdfv(Context context) {
    if (cachedIdfv == null && context != null)
      cachedIdfv = calculateIdfv(context);
    return cachedIdfv;
  }

  /**
   * Each byte becomes two hex characters, high nibble first: 0x3A gives "3a", and a 16-byte digest
   * gives 32 characters.
   */
  public static String toHex(byte[] bytes) {
    char[] chars = new char[bytes.length * 2];
    for (int i = 0; i < bytes.length; i++) {
      final int v = bytes[i] & 0xFF;
      chars[i * 2] = HEX_DIGITS[v >>> 4];
      chars[i * 2 + 1] = HEX_DIGITS[v & 0x0F];
    }
    return new String(chars);
  }
}
