/*
 * Binds the avatar image and three text fields of a ResumeAdapter row holder to views looked up by
 * id in the row, and reset sets them back to null. Every lookup is required, so a row layout
 * lacking one of these ids fails during inject.
 */
package com.sylatia.canzhaopin.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.view.CircleImageView;

public class ResumeAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ResumeAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_head, "field 'imageHead'");
    target.imageHead = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = (TextView) view;
    // The id is spelled text_positoin, and the layout must use that exact spelling.
    view = finder.findRequiredView(source, R.id.text_positoin, "field 'textPosition'");
    target.textPosition = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_time, "field 'textTime'");
    target.textTime = (TextView) view;
  }

  public static void reset(ResumeAdapter.ViewHolder target) {
    target.imageHead = null;
    target.textName = null;
    target.textPosition = null;
    target.textTime = null;
  }
}
