/*
 * Contract for types that render themselves as a Gson JsonObject.
 */
package ybad;

import com.google.gson.JsonObject;

public interface JsonSerializable {
    JsonObject toJson();
}
