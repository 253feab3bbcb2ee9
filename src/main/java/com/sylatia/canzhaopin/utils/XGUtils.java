/*
 * Registers this device with the XG push service, either bound to the current user ID from
 * HaoConnect or by device alone. Both register methods are static and hand control back by sending
 * the caller's Message whether registration succeeds or fails, so the caller's handler runs either
 * way. The lazily built singleton is not needed to call them.
 */
package com.sylatia.canzhaopin.utils;

import android.content.Context;
import android.os.Message;

import com.sylatia.HaoConnect.HaoConnect;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

public class XGUtils {

    private static XGUtils xgUtils;

    /**
     * Double-checked locking: the inner null test stops two threads that both saw null from each
     * creating an instance.
     */
    public static XGUtils getXgUtils() {
        if (xgUtils == null) {
            synchronized (XGUtils.class) {
                if (xgUtils == null) {
                    xgUtils = new XGUtils();
                }
            }
        }
        return xgUtils;
    }

    /**
     * 以当前用户ID作为账号注册信鸽推送，完成后发送消息m。
     *
     * @param context
     * @param m
     */
    public static void registerByUID(Context context, final Message m) {

        XGPushManager.registerPush(context, HaoConnect.getUserid(),
                new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        m.sendToTarget();
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        // Sent on failure too, with data, flag and error details dropped, so the
                        // handler cannot tell the two outcomes apart.
                        m.sendToTarget();
                    }
                });

    }


    /**
     * 注册信鸽设备信息，未登录用户可用此方法获取唯一标识
     *
     * @param context
     * @param m
     */
    public static void registerByEquipment(Context context, final Message m) {

        XGPushManager.registerPush(context, new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        m.sendToTarget();
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        m.sendToTarget();
                    }
                });

    }
}
