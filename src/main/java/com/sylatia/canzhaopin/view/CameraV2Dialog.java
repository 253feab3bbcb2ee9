package com.sylatia.canzhaopin.view;

import android.content.Context;
import android.view.View;

/**
 * CameraDialog for a picked image: layout_camera replaces it, layout_lib deletes it.
 */
public class CameraV2Dialog extends CameraDialog {

    private CameraV2Dialog(Context context, View.OnClickListener listener) {
        super(context, listener, "替换图片", "删除图片");
    }

    public static CameraV2Dialog create(Context context, View.OnClickListener listener) {
        return new CameraV2Dialog(context, listener);
    }
}
