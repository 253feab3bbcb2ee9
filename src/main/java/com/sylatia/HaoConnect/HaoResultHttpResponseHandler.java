package com.sylatia.HaoConnect;

import android.util.Log;

/**
 * Callback of HaoConnect.request: onSuccess for errorCode 0, onFail for any other errorCode or a
 * failed connection, with errorStr telling why.
 */
public abstract class HaoResultHttpResponseHandler {

    public abstract void onSuccess(HaoResult result);

    public void onFail(HaoResult result) {
        Log.w("HaoConnect", "request failed: " + result.errorCode + " " + result.errorStr);
    }
}
