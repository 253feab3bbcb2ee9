/*
 * Posts feedback params as a form to "feedback/add" through HaoConnect.request, which adds the
 * stored token header.
 */
package com.sylatia.HaoConnect.connects;

import android.content.Context;

import com.sylatia.HaoConnect.HaoConnect;
import com.sylatia.HaoConnect.HaoResultHttpResponseHandler;

import java.util.Map;

public class FeedbackConnect {

    public static void requestAdd(Map<String, Object> params, HaoResultHttpResponseHandler handler, Context context) {
        HaoConnect.request("feedback/add", params, "post", handler, context);
    }
}
