// Stand-in for the XG push SDK (com.tencent.android.tpush), which no registry serves; its server is not available.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Registers locally: a device token made once and kept, and the account bound to it.
 */
public class XGPushManager {

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        if (context != null && TextUtils.isEmpty(account)) {
            callback.onFail(null, -1, "account is empty");
        } else {
            register(context, account, callback);
        }
    }

    /** Registers the device alone, unbinding any account. */
    public static void registerPush(Context context, XGIOperateCallback callback) {
        register(context, null, callback);
    }

    private static void register(Context context, String account, XGIOperateCallback callback) {
        if (context == null) {
            callback.onFail(null, -1, "context is null");
            return;
        }
        SharedPreferences store = context.getSharedPreferences("XGPush", Context.MODE_PRIVATE);
        String token = store.getString("token", UUID.randomUUID().toString());
        store.edit().putString("token", token).putString("account", account).commit();
        callback.onSuccess(token, 0);
    }
}
