/*
 * Represents one waterfall entry: identifiers, format, network and placement, plus two JSON
 * objects, "sayMed" and "moPub", that toJson merges for output. fromJson builds an item from a
 * server object and treats it as real-time bidding when an "rtbOrder" object carries a non-empty
 * "adm". create builds a placeholder filled with "<nil>" values. Both constructors write the
 * waterfall sid into the sayMed object they are given.
 */
package by.pellevan.med;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class LineItem {
  private final String sid;
  
  private final AdFormat format;
  
  private final AdNetwork network;
  
  private final String placementId;
  
  private final String waterfallSid;
  
  /**
   * The constructor adds "waterfallSid" to this same object, and toJson nests it as it is.
   */
  private final JsonObject sayMedJson;
  
  private final JsonObject moPubJson;
  
  public LineItem(String sid, String waterfallSid, AdFormat format, AdNetwork network, String placementId, int cpm, String precision, JsonObject sayMedJson, JsonObject moPubJson) {
    this.adm = null;
    this.sid = sid;
    this.format = format;
    this.network = network;
    this.placementId = placementId;
    this.waterfallSid = waterfallSid;
    this.sayMedJson = sayMedJson;
    this.moPubJson = moPubJson;
    // This changes the caller's object; when called from fromJson, that object is the "sayMed"
    // member inside the input JSON.
    sayMedJson.addProperty("waterfallSid", waterfallSid);
  }
  
  public static LineItem create(AdFormat format) {
    // Placeholder: it has no adm, so isRtb is false, and network id 0 has no constant, giving a
    // nameless network that prints "0".
    return new LineItem("<nil>", "<nil>", format, AdNetwork.fromId(0), "<nil>", 0, "publisher_defined", createSayMedJson(format), createMoPubJson(format));
  }
  
  private static JsonObject createMoPubJson(AdFormat format) {
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("say_waterfall_sid", "<nil>");
    jsonObject.addProperty("adunit_format", format.apiName());
    jsonObject.addProperty("placement_id", "<nil>");
    jsonObject.addProperty("network_name", "<nil>");
    jsonObject.addProperty("cpm", 0);
    jsonObject.addProperty("precision", "publisher_defined");
    jsonObject.addProperty("class", "<nil>");
    return jsonObject;
  }
  
  private static JsonObject createSayMedJson(AdFormat format) {
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("sid", "<nil>");
    jsonObject.addProperty("adType", format.getCode());
    jsonObject.addProperty("networkId", 0);
    jsonObject.addProperty("placementId", "<nil>");
    return jsonObject;
  }
  
  public JsonObject toJson() {
    JsonObject jsonObject = this.moPubJson;
    try {
      // The copy keeps the stored moPub object free of the "sayMed" member; if deepCopy raises
      // IllegalAccessError, the stored object itself is used and gains that member.
      jsonObject = jsonObject.deepCopy();
    } catch (IllegalAccessError illegalAccessError) {}
    jsonObject.add("sayMed", this.sayMedJson);
    return jsonObject;
  }
  
  @Override
  @NonNull
  public String toString() {
    // For example, a non-RTB Banner from admob with placement p1, sid s1 and waterfall w1 prints
    // "LineItem Banner (admob p1) s1 of waterfall w1".
    return String.format("LineItem%s %s (%s %s) %s of waterfall %s", isRtb() ? " rtb" : "", this.format.toString(), this.network.toString(), this.placementId, this.sid, this.waterfallSid);
  }
  
  /**
   * A missing "sayMed" or "moPub" object, or any missing required member, fails with
   * NullPointerException because Gson's get returns null; an unknown adType also ends in a
   * NullPointerException.
   */
  public static LineItem fromJson(JsonObject json, String waterfallSid) throws Exception {
    JsonObject sayMed = json.getAsJsonObject("sayMed");
    JsonObject moPub = json.getAsJsonObject("moPub");
    JsonElement rtbOrder = json.get("rtbOrder");
    String sid = sayMed.get("sid").getAsString();
    AdFormat adFormat = AdFormat.fromCode(sayMed.get("adType").getAsInt());
    if (adFormat != null) {
      int networkId = sayMed.get("networkId").getAsInt();
      String placementId = sayMed.get("placementId").getAsString();
      int cpm = moPub.get("cpm").getAsInt();
      String precision = moPub.get("precision").getAsString();
      // An absent or non-object "rtbOrder" gives a plain item with adm left null.
      if (rtbOrder == null || !rtbOrder.isJsonObject())
        return new LineItem(sid, waterfallSid, adFormat, AdNetwork.fromId(networkId), placementId, cpm, precision, sayMed, moPub); 
      JsonObject rtbOrderJson = rtbOrder.getAsJsonObject();
      String adm = rtbOrderJson.get("adm").getAsString();
      // An empty adm is rejected, with the whole input JSON in the message.
      if (adm == null || adm.isEmpty())
        throw new Exception("Empty adm in " + json.toString()); 
      return new LineItem(sid, waterfallSid, adFormat, AdNetwork.fromId(networkId), placementId, cpm, precision, adm, sayMed, moPub, rtbOrderJson);
    } 
    throw new NullPointerException("adType == null");
  }
  
  /**
   * Only the RTB constructor sets this; isRtb tests it against null.
   */
  @Nullable
  private final String adm;
  
  public boolean isRtb() {
    return (this.adm != null);
  }
  
  public String getSid() {
    return this.sid;
  }
  
  public LineItem(String sid, String waterfallSid, AdFormat format, AdNetwork network, String placementId, int cpm, String precision, @NonNull String adm, JsonObject sayMedJson, JsonObject moPubJson, @NonNull JsonObject rtbOrder) {
    this.sid = sid;
    this.format = format;
    this.network = network;
    this.placementId = placementId;
    this.waterfallSid = waterfallSid;
    this.adm = adm;
    this.sayMedJson = sayMedJson;
    this.moPubJson = moPubJson;
    sayMedJson.addProperty("waterfallSid", waterfallSid);
  }
  
  public AdFormat getFormat() {
    return this.format;
  }
}
