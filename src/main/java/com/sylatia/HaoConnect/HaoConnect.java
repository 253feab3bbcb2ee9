package com.sylatia.HaoConnect;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicHeader;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.util.Map;

/**
 * Client of the backend: sends a request, turns the JSON answer into a HaoResult and keeps the
 * app's key-value store, the login token included, which goes with every request.
 */
public class HaoConnect {

    /** Key of the session token that UserConnect.requestLogin stores. */
    public static final String TOKEN_KEY = "loginToken";
    /**
     * Each request runs in a context of its own over the client's shared one: in a shared context,
     * concurrent requests read each other's connection, and one may fail as "shut down".
     */
    private static final AsyncHttpClient client = new AsyncHttpClient() {
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
                HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
                    responseHandler, context);
        }
    };
    private static SharedPreferences store;
    private static String apiUrl;

    /**
     * @param apiUrl the backend's base address, ending with "/"
     */
    public static void init(Context context, String apiUrl) {
        store = context.getSharedPreferences("HaoConnect", Context.MODE_PRIVATE);
        HaoConnect.apiUrl = apiUrl;
    }

    public static String getApiUrl() {
        return apiUrl;
    }

    public static String getString(String key) {
        return store.getString(key, "");
    }

    public static void putString(String key, String value) {
        store.edit().putString(key, value).commit();
    }

    /** Forgets everything stored, the session included. */
    public static void clear() {
        store.edit().clear().commit();
    }

    public static String getUserid() {
        return getString("userID");
    }

    static Header[] sessionHeaders() {
        return new Header[]{new BasicHeader("token", getString(TOKEN_KEY))};
    }

    /**
     * @param method "get" sends the params in the query, anything else posts them as a form
     */
    public static void request(String path, Map<String, Object> params, String method,
                               final HaoResultHttpResponseHandler handler, Context context) {
        RequestParams requestParams = new RequestParams();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    requestParams.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        TextHttpResponseHandler responseHandler = new TextHttpResponseHandler("UTF-8") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                HaoResult result;
                try {
                    JsonObject json = new JsonParser().parse(responseString).getAsJsonObject();
                    JsonElement errorStr = json.get("errorStr");
                    result = HaoResult.instanceModel(json.get("results"), json.get("errorCode").getAsInt(),
                            errorStr == null || errorStr.isJsonNull() ? "" : errorStr.getAsString(), json.get("extraInfo"));
                } catch (RuntimeException e) {
                    result = HaoResult.instanceModel(null, -1, "服务器返回的数据无法解析", null);
                }
                if (result.isResultsOK()) {
                    handler.onSuccess(result);
                } else {
                    handler.onFail(result);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                handler.onFail(HaoResult.instanceModel(null, -1, "网络连接失败，请稍后重试", null));
            }
        };
        String url = apiUrl + path;
        if ("get".equalsIgnoreCase(method)) {
            client.get(context, url, sessionHeaders(), requestParams, responseHandler);
        } else {
            client.post(context, url, sessionHeaders(), requestParams, null, responseHandler);
        }
    }
}
