/*
 * Fetches the welfare list with a GET; list objects whose modelType is "Welfare" come back as
 * WelfareResult.
 */
package com.sylatia.HaoConnect.connects;

import android.content.Context;

import com.sylatia.HaoConnect.HaoConnect;
import com.sylatia.HaoConnect.HaoResultHttpResponseHandler;

import java.util.Map;

public class WelfareConnect {

    public static void requestList(Map<String, Object> params, HaoResultHttpResponseHandler handler, Context context) {
        HaoConnect.request("welfare/list", params, "get", handler, context);
    }
}
