/*
 * Builds a single-choice list dialog from a list of labels. A tap closes the dialog and reports
 * both the index and the label.
 */
package com.sylatia.canzhaopin.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

/**
 * A one-choice list dialog; a tap reports the row and closes it.
 */
public class PickerDialog {

    /**
     * selected is the row checked when the dialog opens; -1 checks none.
     */
    public static AlertDialog create(Context context, final List<String> items, final PickerResultCallBack callBack, int selected) {
        return new AlertDialog.Builder(context)
                .setSingleChoiceItems(items.toArray(new String[0]), selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The label is read back from the caller's list at the tapped index, so
                        // the list must not change while the dialog is open.
                        dialog.dismiss();
                        callBack.choose(which, items.get(which));
                    }
                })
                .create();
    }

    public interface PickerResultCallBack {
        void choose(int index, String result);
    }
}
