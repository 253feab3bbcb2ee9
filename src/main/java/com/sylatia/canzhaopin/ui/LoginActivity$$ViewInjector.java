/*
 * Binds the six login-screen widgets from a view source into LoginActivity's fields, and clears
 * them again. inject looks up each id with findRequiredView, passing a description that names the
 * target field, then casts the view to that field's declared widget type. reset undoes exactly
 * what inject assigned.
 */
package com.sylatia.canzhaopin.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.sylatia.canzhaopin.R;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_telephone, "field 'textTelephone'");
    target.textTelephone = (EditText) view;
    view = finder.findRequiredView(source, R.id.text_password, "field 'textPassword'");
    target.textPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
    target.btnLogin = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_forget, "field 'btnForget'");
    target.btnForget = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
    target.btnRegister = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_change, "field 'btnChange'");
    target.btnChange = (ToggleButton) view;
  }

  /**
   * Nulls the same six fields inject filled, so the activity stops holding references to its
   * views.
   */
  public static void reset(LoginActivity target) {
    target.textTelephone = null;
    target.textPassword = null;
    target.btnLogin = null;
    target.btnForget = null;
    target.btnRegister = null;
    target.btnChange = null;
  }
}
