/*
 * Binds the position detail screen's views. inject looks up each required view in the source by
 * resource id, casts it to TextView or Button, and stores it in the matching package-visible field
 * of the PositionDetailActivity target. reset nulls those same eleven fields. The description
 * string passed with each lookup names the field. The target may use these fields only after
 * inject has run.
 */
package com.sylatia.canzhaopin.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylatia.canzhaopin.R;

public class PositionDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sylatia.canzhaopin.ui.PositionDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_fee, "field 'textFee'");
    target.textFee = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_address, "field 'textAddress'");
    target.textAddress = (TextView) view;
    // The text_expire view goes into textGenre, and the description names that field rather than
    // the id.
    view = finder.findRequiredView(source, R.id.text_expire, "field 'textGenre'");
    target.textGenre = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_school, "field 'textSchool'");
    target.textSchool = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_position_desc, "field 'textPositionDesc'");
    target.textPositionDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'btnEdit'");
    target.btnEdit = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_offline, "field 'btnOffline'");
    target.btnOffline = (Button) view;
    view = finder.findRequiredView(source, R.id.text_welf, "field 'textWelf'");
    target.textWelf = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_position_need, "field 'textPositionNeed'");
    target.textPositionNeed = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_position_time, "field 'textPositionTime'");
    target.textPositionTime = (TextView) view;
  }

  /**
   * Clears every reference that inject set, so the target stops holding those views; after this
   * the fields read null until inject runs again.
   */
  public static void reset(com.sylatia.canzhaopin.ui.PositionDetailActivity target) {
    target.textName = null;
    target.textFee = null;
    target.textAddress = null;
    target.textGenre = null;
    target.textSchool = null;
    target.textPositionDesc = null;
    target.btnEdit = null;
    target.btnOffline = null;
    target.textWelf = null;
    target.textPositionNeed = null;
    target.textPositionTime = null;
  }
}
