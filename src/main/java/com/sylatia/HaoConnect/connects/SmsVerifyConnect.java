/*
 * Posts a request for an SMS verification code; PasswordActivity passes the phone number and a
 * "usefor" value.
 */
package com.sylatia.HaoConnect.connects;

import android.content.Context;

import com.sylatia.HaoConnect.HaoConnect;
import com.sylatia.HaoConnect.HaoResultHttpResponseHandler;

import java.util.Map;

public class SmsVerifyConnect {

    public static void requestSendVerifyCode(Map<String, Object> params, HaoResultHttpResponseHandler handler, Context context) {
        HaoConnect.request("sms_verify/send_verify_code", params, "post", handler, context);
    }
}
