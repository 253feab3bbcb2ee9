/*
 * Binds the time, content and bottom text fields of a WorkAdapter row holder to the views with
 * matching ids, and reset nulls all three. Binding happens when the holder's constructor calls
 * ButterKnife.inject, before the adapter writes to any field.
 */
package com.sylatia.canzhaopin.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylatia.canzhaopin.R;

public class WorkAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WorkAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_time, "field 'textTime'");
    target.textTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_content, "field 'textContent'");
    target.textContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_bottom, "field 'textBottom'");
    target.textBottom = (TextView) view;
  }

  public static void reset(WorkAdapter.ViewHolder target) {
    target.textTime = null;
    target.textContent = null;
    target.textBottom = null;
  }
}
