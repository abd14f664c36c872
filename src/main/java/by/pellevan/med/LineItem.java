package by.pellevan.med;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * One mediation entry: its identity plus two JSON views, "sayMed" and "moPub". Only RTB items
 * carry an adm payload.
 */
public final class LineItem {
  private final String sid;
  
  private final AdFormat format;
  
  private final AdNetwork network;
  
  private final String placementId;
  
  private final String waterfallSid;
  
  private final JsonObject sayMedJson;
  
  private final JsonObject moPubJson;
  
  public LineItem(String paramString1, String paramString2, AdFormat paramAdFormat, AdNetwork paramAdNetwork, String paramString3, int paramInt, String paramString4, JsonObject paramJsonObject1, JsonObject paramJsonObject2) {
    // Non-RTB constructor: adm stays null, so isRtb() reports false.
    this.adm = null;
    this.sid = paramString1;
    this.format = paramAdFormat;
    this.network = paramAdNetwork;
    this.placementId = paramString3;
    this.waterfallSid = paramString2;
    this.sayMedJson = paramJsonObject1;
    this.moPubJson = paramJsonObject2;
    // Mutates the caller's sayMed object in place; an existing "waterfallSid" key is overwritten.
    paramJsonObject1.addProperty("waterfallSid", paramString2);
  }
  
  /**
   * Placeholder item for one format: all identifiers are "<nil>" and the network is fromId(0),
   * which prints as "0".
   */
  public static LineItem create(AdFormat paramAdFormat) {
    return new LineItem("<nil>", "<nil>", paramAdFormat, AdNetwork.fromId(0), "<nil>", 0, "publisher_defined", createSayMedJson(paramAdFormat), createMoPubJson(paramAdFormat));
  }
  
  private static JsonObject createMoPubJson(AdFormat paramAdFormat) {
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("say_waterfall_sid", "<nil>");
    jsonObject.addProperty("adunit_format", paramAdFormat.apiName());
    jsonObject.addProperty("placement_id", "<nil>");
    jsonObject.addProperty("network_name", "<nil>");
    jsonObject.addProperty("cpm", Integer.valueOf(0));
    jsonObject.addProperty("precision", "publisher_defined");
    jsonObject.addProperty("class", "<nil>");
    return jsonObject;
  }
  
  private static JsonObject createSayMedJson(AdFormat paramAdFormat) {
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("sid", "<nil>");
    jsonObject.addProperty("adType", Integer.valueOf(paramAdFormat.getCode()));
    jsonObject.addProperty("networkId", Integer.valueOf(0));
    jsonObject.addProperty("placementId", "<nil>");
    return jsonObject;
  }
  
  public JsonObject toJson() {
    JsonObject jsonObject = this.moPubJson;
    // On IllegalAccessError the stored moPub object is used uncopied, so the "sayMed" key is added
    // to that instance.
    try {
      jsonObject = jsonObject.deepCopy();
    } catch (IllegalAccessError illegalAccessError) {}
    // The sayMed object is nested by reference, so later edits to it show up in every returned
    // JSON.
    jsonObject.add("sayMed", this.sayMedJson);
    return jsonObject;
  }
  
  @Override
  @NonNull
  public String toString() {
    return String.format("LineItem%s %s (%s %s) %s of waterfall %s", isRtb() ? " rtb" : "", this.format.toString(), this.network.toString(), this.placementId, this.sid, this.waterfallSid);
  }
  
  /**
   * Requires "sayMed" and "moPub" objects; missing keys surface as runtime exceptions from Gson.
   * An object-valued "rtbOrder" makes the item RTB.
   */
  public static LineItem fromJson(JsonObject paramJsonObject, String paramString) throws Exception {
    JsonObject jsonObject1 = paramJsonObject.getAsJsonObject("sayMed");
    JsonObject jsonObject2 = paramJsonObject.getAsJsonObject("moPub");
    JsonElement jsonElement = paramJsonObject.get("rtbOrder");
    String str1 = jsonObject1.get("sid").getAsString();
    AdFormat adFormat = AdFormat.fromCode(jsonObject1.get("adType").getAsInt());
    if (adFormat != null) {
      int i = jsonObject1.get("networkId").getAsInt();
      String str = jsonObject1.get("placementId").getAsString();
      int j = jsonObject2.get("cpm").getAsInt();
      String str2 = jsonObject2.get("precision").getAsString();
      // An absent or non-object rtbOrder yields a plain, non-RTB item.
      if (jsonElement == null || !jsonElement.isJsonObject())
        return new LineItem(str1, paramString, adFormat, AdNetwork.fromId(i), str, j, str2, jsonObject1, jsonObject2); 
      JsonObject jsonObject3 = jsonElement.getAsJsonObject();
      String str3 = jsonObject3.get("adm").getAsString();
      // An RTB item must carry a non-empty adm string.
      if (str3 == null || str3.isEmpty())
        throw new Exception("Empty adm in " + paramJsonObject.toString()); 
      return new LineItem(str1, paramString, adFormat, AdNetwork.fromId(i), str, j, str2, str3, jsonObject1, jsonObject2, jsonObject3);
    } 
    // Reached when adType is not 1, 2 or 3; no other fields have been read yet.
    throw new NullPointerException("adType == null");
  }
  
  @Nullable
  private final String adm;
  
  /**
   * Only the RTB constructor sets adm, so a non-null adm is the RTB flag.
   */
  public boolean isRtb() {
    return (this.adm != null);
  }
  
  public String getSid() {
    return this.sid;
  }
  
  public LineItem(String paramString1, String paramString2, AdFormat paramAdFormat, AdNetwork paramAdNetwork, String paramString3, int paramInt, String paramString4, @NonNull String paramString, JsonObject paramJsonObject1, JsonObject paramJsonObject2, @NonNull JsonObject paramJsonObject3) {
    this.sid = paramString1;
    this.format = paramAdFormat;
    this.network = paramAdNetwork;
    this.placementId = paramString3;
    this.waterfallSid = paramString2;
    this.adm = paramString;
    this.sayMedJson = paramJsonObject1;
    this.moPubJson = paramJsonObject2;
    paramJsonObject1.addProperty("waterfallSid", paramString2);
  }
  
  public AdFormat getFormat() {
    return this.format;
  }
}
