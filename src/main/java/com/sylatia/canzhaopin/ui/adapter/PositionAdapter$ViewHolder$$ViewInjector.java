/*
 * Binds the five TextView fields of a PositionAdapter row holder to views looked up by id in the
 * row, and reset sets them back to null. inject must run before the adapter writes to any field.
 * findRequiredView fails on an id missing from the source, and the quoted text names the field in
 * that error.
 */
package com.sylatia.canzhaopin.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylatia.canzhaopin.R;

public class PositionAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PositionAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_fee, "field 'textFee'");
    target.textFee = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_address, "field 'textAddress'");
    target.textAddress = (TextView) view;
    // The view with id text_expire is stored in textGenre, so the row layout must give the
    // job-kind label that id.
    view = finder.findRequiredView(source, R.id.text_expire, "field 'textGenre'");
    target.textGenre = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_school, "field 'textSchool'");
    target.textSchool = (TextView) view;
  }

  public static void reset(PositionAdapter.ViewHolder target) {
    target.textName = null;
    target.textFee = null;
    target.textAddress = null;
    target.textGenre = null;
    target.textSchool = null;
  }
}
