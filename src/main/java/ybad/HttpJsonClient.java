/*
 * Sends JSON bodies by HTTP POST with OkHttp and turns the replies into Gson JsonObjects delivered
 * through chainable futures. postJson builds the URL from the base and the path, enqueues the
 * call, and completes a SettableFuture from OkHttp's callback. JsonResponseHandler then accepts
 * only status 200 with a body that parses as a JSON object. A country code set with setCountryCode
 * is sent as a header on later requests.
 */
package ybad;

import androidx.annotation.Nullable;

import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpJsonClient implements JsonRequestSender {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");
    private static final JsonParser JSON_PARSER = new JsonParser();

    private final String baseUrl;
    private final OkHttpClient httpClient;
    private final ClientConfig config;
    private final JsonResponseHandler responseParser;

    /**
     * Not volatile; postJson copies it into a local once, so the null-or-empty check and the
     * header use the same value.
     */
    private String countryCode;

    public HttpJsonClient(final String url, final ClientConfig config) {
        this.countryCode = null;
        this.responseParser = new JsonResponseHandler();
        this.baseUrl = url;
        this.config = config;
        this.httpClient = HttpJsonClient.createClientBuilder().build();
    }

    /**
     * Only HTTP/1.1 is offered, and the connect, write and read phases each time out after 10
     * seconds.
     */
    private static OkHttpClient.Builder createClientBuilder() {
        return new OkHttpClient.Builder()
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .connectTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS);
    }

    public HttpJsonClient setCountryCode(final String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    @Override
    public ChainableFuture<JsonObject> send(final String path, final String json) {
        return this.postJson(path, json).transform(this.responseParser);
    }

    private ChainableFuture<Response> postJson(final String path, final String json) {
        // The URL is the base, a slash and the path, so base X and path init give X/init; the
        // slash is added whatever the base ends with.
        final Request.Builder builder = new Request.Builder()
                .url(this.baseUrl + "/" + path)
                .post(RequestBody.create(HttpJsonClient.JSON_MEDIA_TYPE, json));
        final String countryCode = this.countryCode;
        // An empty string counts as unset, so no header is sent.
        if (countryCode != null && !countryCode.isEmpty()) {
            builder.addHeader("X-Client-Country", countryCode);
        }
        // Completed exactly once, from whichever of the two OkHttp callbacks below runs.
        final SettableFuture<Response> future = new SettableFuture<>(this.config.executor);
        this.httpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    // Transport failures are wrapped as NetworkException; errors raised while
                    // completing the future are reported rather than thrown back into OkHttp.
                    future.setException(new NetworkException(e));
                } catch (Exception unexpected) {
                    HttpJsonClient.this.config.errorReporter.reportException(unexpected, "OkHttpServer.send.onFailure");
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Every status is passed on here; JsonResponseHandler does the status check.
                    future.set(response);
                } catch (Exception unexpected) {
                    HttpJsonClient.this.config.errorReporter.reportException(unexpected, "OkHttpServer.send.onResponse");
                }
            }
        });
        return future.asFuture();
    }

    @Nullable
    private static String readErrorBody(final Response response) {
        if (response.body() == null) {
            return null;
        }
        try {
            return response.body().string();
        }
        catch (Exception unexpected) {
            return null;
        }
    }

    private class JsonResponseHandler extends AsyncProcessor<Response, JsonObject> {
        @Override
        public ParseResult<JsonObject> execute(final Response response) {
            // Any status other than 200, including other 2xx codes such as 204, fails with the
            // URL, the status and the error body text.
            if (response.code() != 200) {
                return failure(new HttpStatusException(response.request().url().toString(), response.code(), readErrorBody(response)));
            }
            if (response.body() == null) {
                return failure(new EmptyBodyException(response.request().url().toString()));
            }
            try {
                final Reader reader = response.body().charStream();
                // getAsJsonObject throws if the top-level value is an array or a primitive; only
                // JsonIOException is mapped to NetworkException, so other parse errors propagate
                // out of execute.
                return success(HttpJsonClient.JSON_PARSER.parse(reader).getAsJsonObject());
            }
            catch (JsonIOException e) {
                return failure(new NetworkException(e));
            } finally {
                // On the 200 path the body is closed in every case, including after a failed
                // parse, which releases the connection.
                try {
                    response.body().close();
                } catch (Exception unexpected) {
                    HttpJsonClient.this.config.errorReporter.reportException(unexpected, "OkHttpServer.ResponseToJson");
                }
            }
        }
    }
}
