/*
 * Holds a fixed snapshot of device, app, consent and session details and writes it out as a flat
 * Gson JsonObject. Every field is set once in the constructor and toJson only reads them, so the
 * same instance can be serialized any number of times.
 */
package ybad;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

import by.pellevan.med.ConsentStatus;

public class DeviceInfo2 {
  @Nullable
  private final String idfa;
  private final String idfv;
  private final ConsentStatus gdprConsent;
  @Nullable
  private final String appVersion;
  private final int appVersionCode;
  private final String deviceOs;
  private final String deviceName;
  private final long gdprConsentTs;
  private final String sessionId;
  private final String locale;
  private final ConnectionType connection;
  private final DeviceInfo.DeviceType deviceType;
  @Nullable
  private final ScreenSize screenSize;

  public DeviceInfo2(
      @Nullable String idfa,
      String idfv,
      ConsentStatus gdprConsent,
      long gdprConsentTs,
      @Nullable String appVersion,
      int appVersionCode,
      String deviceOs,
      String deviceName,
      String sessionId,
      String locale,
      @Nullable ScreenSize screenSize,
      ConnectionType connection,
      DeviceInfo.DeviceType deviceType) {
    this.idfa = idfa;
    this.idfv = idfv;
    this.gdprConsent = gdprConsent;
    this.gdprConsentTs = gdprConsentTs;
    this.deviceOs = deviceOs;
    this.deviceName = deviceName;
    this.sessionId = sessionId;
    this.locale = locale;
    this.screenSize = screenSize;
    this.connection = connection;
    this.deviceType = deviceType;
    this.appVersion = appVersion;
    this.appVersionCode = appVersionCode;
  }

  public JsonObject toJson() {
    final JsonObject json = new JsonObject();

    // idfa is left out when it is null and also when it is empty, while idfv is always written,
    // even as a JSON null.
    if (idfa != null && !idfa.isEmpty())
      json.addProperty("idfa", idfa);
    json.addProperty("idfv", idfv);

    // gdprConsent, connection and deviceType are dereferenced directly here, so a null in any of
    // them throws a NullPointerException from toJson.
    json.addProperty("gdprConsent", gdprConsent.getCode());
    json.addProperty("gdprConsentTs", gdprConsentTs);

    // This sdkVersion is a fixed constant and does not come from any constructor argument.
    json.addProperty("sdkVersion", 2020063000);
    json.addProperty("deviceOs", deviceOs);
    json.addProperty("deviceName", deviceName);

    json.addProperty("sessionId", sessionId);
    json.addProperty("locale", locale);
    json.addProperty("connection", connection.getValue());
    json.addProperty("deviceType", deviceType.getValue());

    if (appVersion != null)
      json.addProperty("appVersion", appVersion);
    // avc is written every time, so a version code of 0 is still sent.
    json.addProperty("avc", appVersionCode);

    // The four screen keys are written together or not at all, depending on whether a ScreenSize
    // was supplied.
    if (screenSize != null) {
      json.addProperty("screenWidth", screenSize.width);
      json.addProperty("screenHeight", screenSize.height);
      json.addProperty("xDpi", screenSize.xDpi);
      json.addProperty("yDpi", screenSize.yDpi);
    }

    return json;
  }

  public static class ScreenSize {
    public final int width;
    public final int height;
    public final float xDpi;
    public final float yDpi;

    public ScreenSize(int width, int height, float xDpi, float yDpi) {
      this.width = width;
      this.height = height;
      this.xDpi = xDpi;
      this.yDpi = yDpi;
    }
  }
}
