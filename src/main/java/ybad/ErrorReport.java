/*
 * Collects error details through a chained Builder, freezes them into an immutable report and
 * renders it as JSON. The customEventMessage field merges the method name, the appended text and
 * the whole cause chain of the throwable into one string. Optional fields are left out of the JSON
 * when they are null, and cpm and ts are left out when they hold their "absent" values.
 */
package ybad;

import com.google.gson.JsonObject;

import java.util.Locale;

public final class ErrorReport implements JsonSerializable {

  public static final class Builder {
    private final int customEventCode;
    /**
     * -1 marks cpm as absent; toJson writes cpm only when it is zero or greater.
     */
    private int cpm = -1;

    private StringBuilder messageBuilder;
    private Throwable throwable;
    private String methodName;
    private String sessionId;
    private String lineItemId;
    private String waterfallId;
    private String precision = null;
    private by.pellevan.med.AdNetwork network;
    private int sdkVersion;
    private int pluginVersion;
    private long timestamp;
    private int seq;

    public Builder(int customEventCode) {
      this.customEventCode = customEventCode;
    }

    public Builder setSession(String sessionId, int seq) {
      this.sessionId = sessionId;
      this.seq = seq;
      return this;
    }

    public Builder setTimestamp() {
      // Stored in whole seconds, so 1234567 ms becomes 1234; toJson skips ts while it is still 0.
      this.timestamp = System.currentTimeMillis() / 1000;
      return this;
    }

    public Builder setMethodName(String methodName) {
      this.methodName = methodName;
      return this;
    }

    public Builder setSdkVersion(int sdkVersion) {
      this.sdkVersion = sdkVersion;
      return this;
    }

    public Builder setThrowable(Throwable e) {
      throwable = e;
      return this;
    }

    /**
     * Appended messages are joined by newlines with no leading newline: appending "a" and then "b"
     * yields "a\nb".
     */
    public Builder appendMessage(String m) {
      if (messageBuilder == null) {
        messageBuilder = new StringBuilder();
        messageBuilder.append(m);
      } else {
        messageBuilder.append('\n').append(m);
      }
      return this;
    }

    public ErrorReport build() {
      return new ErrorReport(this);
    }
  }

  private final String sessionId;
  private final int seq;
  private final String lineItemId;
  private final String waterfallId;
  private final by.pellevan.med.AdNetwork network;
  private final int cpm;
  private final String precision;
  private final int sdkVersion;
  private final int pluginVersion;
  private final long timestamp;
  private final int customEventCode;
  private final String message;
  private final Throwable throwable;
  private final String methodName;

  private ErrorReport(Builder builder) {
    sessionId = builder.sessionId;
    seq = builder.seq;
    sdkVersion = builder.sdkVersion;
    pluginVersion = builder.pluginVersion;
    timestamp = builder.timestamp;
    customEventCode = builder.customEventCode;
    // The message stays null if appendMessage was never called, so buildMessage leaves it out.
    message = builder.messageBuilder == null ? null : builder.messageBuilder.toString();
    lineItemId = builder.lineItemId;
    waterfallId = builder.waterfallId;
    network = builder.network;
    throwable = builder.throwable;
    methodName = builder.methodName;
    cpm = builder.cpm;
    precision = builder.precision;
  }

  @Override
  public JsonObject toJson() {
    final JsonObject json = new JsonObject();

    if (sessionId != null)
      json.addProperty("sessionId", sessionId);

    json.addProperty("seq", seq);

    if (lineItemId != null)
      json.addProperty("lineitemSid", lineItemId);

    if (waterfallId != null)
      json.addProperty("waterfallSid", waterfallId);

    if (network != null) {
      json.addProperty("networkId", network.getId());
    }

    if (cpm >= 0) {
      json.addProperty("cpm", cpm);
    }

    if (precision != null) {
      json.addProperty("precision", precision);
    }

    json.addProperty("sdkVersion", sdkVersion);
    json.addProperty("pluginVersion", pluginVersion);

    if (timestamp > 0)
      json.addProperty("ts", timestamp);

    // status is always 500 here, and customEventMessage is always present, though it may be an
    // empty string.
    json.addProperty("status", 500);
    json.addProperty("customEventCode", customEventCode);
    json.addProperty("customEventMessage", buildMessage());

    return json;
  }

  /**
   * Produces "In method m: " followed by the message and each throwable in the cause chain, with a
   * newline after the message and "Caused by: " between causes. With no method name, message or
   * throwable, the result is an empty string.
   */
  private String buildMessage() {
    final StringBuilder sb = new StringBuilder();
    if (methodName != null)
      sb.append("In method ").append(methodName).append(": ");

    if (message != null || throwable != null) {
      if (throwable == null) {
        sb.append(message);
      } else {
        if (message != null)
          sb.append(message).append('\n');
        Throwable t = throwable;
        do {
          sb.append(formatThrowable(t));
          // Comparing the cause with t itself stops a throwable that names itself as its own cause
          // from looping forever.
          if (t.getCause() != null && t.getCause() != t) {
            sb.append("\nCaused by: ");
            t = t.getCause();
          } else {
            t = null;
          }
        } while (t != null);
      }
    }

    return sb.toString();
  }

  /**
   * Combines toString with the top stack frame, e.g. "java.lang.IllegalStateException: x (a.B.run
   * in B.java:42)". If there is no stack trace, only toString is returned.
   */
  private static String formatThrowable(Throwable t) {
    final StackTraceElement[] trace = t.getStackTrace();
    if (trace == null || trace.length == 0)
      return t.toString();

    final StackTraceElement trace0 = trace[0];
    return String.format(
        Locale.ENGLISH,
        "%s (%s.%s in %s:%d)",
        t.toString(),
        trace0.getClassName(),
        trace0.getMethodName(),
        trace0.getFileName(),
        trace0.getLineNumber());
  }

  public int getCustomEventCode() {
    return customEventCode;
  }
}
