/*
 * Maps three company calls onto HaoConnect.request. Detail is a GET with the params in the query,
 * while add and update post them as a form. Each passes the caller's handler and context through
 * unchanged.
 */
package com.sylatia.HaoConnect.connects;

import android.content.Context;

import com.sylatia.HaoConnect.HaoConnect;
import com.sylatia.HaoConnect.HaoResultHttpResponseHandler;

import java.util.Map;

public class CompanyConnect {

    public static void requestDetail(Map<String, Object> params, HaoResultHttpResponseHandler handler, Context context) {
        HaoConnect.request("company/detail", params, "get", handler, context);
    }

    public static void requestAdd(Map<String, Object> params, HaoResultHttpResponseHandler handler, Context context) {
        HaoConnect.request("company/add", params, "post", handler, context);
    }

    public static void requestUpdate(Map<String, Object> params, HaoResultHttpResponseHandler handler, Context context) {
        HaoConnect.request("company/update", params, "post", handler, context);
    }
}
