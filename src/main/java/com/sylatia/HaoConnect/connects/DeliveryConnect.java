/*
 * Maps two delivery calls onto HaoConnect.request, both as GET so the params travel in the query
 * string; an answer whose results carry modelType "Delivery" arrives as a DeliveryResult.
 */
package com.sylatia.HaoConnect.connects;

import android.content.Context;

import com.sylatia.HaoConnect.HaoConnect;
import com.sylatia.HaoConnect.HaoResultHttpResponseHandler;

import java.util.Map;

public class DeliveryConnect {

    public static void requestList(Map<String, Object> params, HaoResultHttpResponseHandler handler, Context context) {
        HaoConnect.request("delivery/list", params, "get", handler, context);
    }

    public static void requestDetail(Map<String, Object> params, HaoResultHttpResponseHandler handler, Context context) {
        HaoConnect.request("delivery/detail", params, "get", handler, context);
    }
}
