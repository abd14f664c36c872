package ybad;

import com.google.gson.JsonObject;

/**
 * Sends a JSON body to a path and delivers the JSON reply.
 */
public interface JsonRequestSender {
    ChainableFuture<JsonObject> send(String path, String json);
}
