/*
 * Shows a two-entry dialog whose labels come from the constructor, with create giving the
 * take-photo and choose-from-album labels. Both entries route their taps to this dialog's onClick,
 * which closes the dialog and then forwards the tapped view to the caller's listener. The listener
 * tells the entries apart by view id.
 */
package com.sylatia.canzhaopin.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sylatia.canzhaopin.R;

/**
 * Two entries, layout_camera and layout_lib; a tap closes the dialog and passes the entry's view
 * to the listener.
 */
public class CameraDialog extends Dialog implements View.OnClickListener {

    private final View.OnClickListener listener;

    /**
     * Package-private so that subclasses in this package can supply other labels through create
     * methods.
     */
    CameraDialog(Context context, View.OnClickListener listener, String camera, String lib) {
        super(context, R.style.CommonDialog);
        this.listener = listener;
        setContentView(R.layout.dialog_camera);
        // Both ids must be TextViews in dialog_camera, or the casts throw.
        TextView cameraView = (TextView) findViewById(R.id.layout_camera);
        TextView libView = (TextView) findViewById(R.id.layout_lib);
        cameraView.setText(camera);
        libView.setText(lib);
        cameraView.setOnClickListener(this);
        libView.setOnClickListener(this);
    }

    public static CameraDialog create(Context context, View.OnClickListener listener) {
        return new CameraDialog(context, listener, "拍照", "从相册选择");
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the listener runs, so whatever the listener opens is not
        // shown under this dialog.
        dismiss();
        listener.onClick(v);
    }
}
