/*
 * Wraps the user endpoints: login puts its own handler between HaoConnect.request and the
 * caller's, while add passes the caller's handler straight through.
 */
package com.sylatia.HaoConnect.connects;

import android.content.Context;

import com.sylatia.HaoConnect.HaoConnect;
import com.sylatia.HaoConnect.HaoResult;
import com.sylatia.HaoConnect.HaoResultHttpResponseHandler;

import java.util.Map;

public class UserConnect {

    /**
     * A successful login stores the user's id under "userID" and the session token that later
     * requests carry, before the caller's onSuccess runs.
     */
    public static void requestLogin(Map<String, Object> params, final HaoResultHttpResponseHandler handler, Context context) {
        HaoConnect.request("user/login", params, "post", new HaoResultHttpResponseHandler() {
            @Override
            public void onSuccess(HaoResult result) {
                // A path without a prefix is read inside results, so the id comes from results.id;
                // a missing id stores "" rather than null.
                HaoConnect.putString("userID", result.findAsString("id"));
                // The "extraInfo>" prefix starts at the answer's extraInfo, not results;
                // sessionHeaders sends this value as the "token" header on every later request.
                HaoConnect.putString(HaoConnect.TOKEN_KEY, result.findAsString("extraInfo>token"));
                handler.onSuccess(result);
            }

            @Override
            public void onFail(HaoResult result) {
                // A failed login is passed on without touching the store, so any earlier session
                // stays in place.
                handler.onFail(result);
            }
        }, context);
    }

    public static void requestAdd(Map<String, Object> params, HaoResultHttpResponseHandler handler, Context context) {
        HaoConnect.request("user/add", params, "post", handler, context);
    }
}
