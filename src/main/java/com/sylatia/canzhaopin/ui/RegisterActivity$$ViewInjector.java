/*
 * Binds the registration screen's seven views to its fields and clears them again. inject finds
 * each required view by id in the given source and casts it to the field's type, and reset sets
 * all seven fields back to null.
 */
package com.sylatia.canzhaopin.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.sylatia.canzhaopin.R;

public class RegisterActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final RegisterActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_telephone, "field 'textTelephone'");
        target.textTelephone = (EditText) view;

        view = finder.findRequiredView(source, R.id.text_code, "field 'textCode'");
        target.textCode = (EditText) view;

        view = finder.findRequiredView(source, R.id.text_email, "field 'textEmail'");
        target.textEmail = (EditText) view;

        view = finder.findRequiredView(source, R.id.text_password, "field 'textPassword'");
        target.textPassword = (EditText) view;

        // The register button field is bound to the btn_login id, and the send-code field is typed
        // as a plain TextView.
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btnRegister'");
        target.btnRegister = (Button) view;

        view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
        target.btnSend = (TextView) view;

        view = finder.findRequiredView(source, R.id.btn_change, "field 'btnChange'");
        target.btnChange = (ToggleButton) view;
    }

    /**
     * Clears all seven fields, so none of them keeps a view after unbinding.
     */
    public static void reset(RegisterActivity target) {
        target.textTelephone = null;
        target.textCode = null;
        target.textEmail = null;
        target.textPassword = null;
        target.btnRegister = null;
        target.btnSend = null;
        target.btnChange = null;
    }
}
