/*
 * Binds the avatar, name and address views of a ResumeSimpleAdapter child-row holder by id and
 * fails on any id missing from the row. reset clears all three fields. The cast requires the
 * image_head view in that layout to be a CircleImageView.
 */
package com.sylatia.canzhaopin.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.view.CircleImageView;

public class ResumeSimpleAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ResumeSimpleAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_head, "field 'imageHead'");
    target.imageHead = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_address, "field 'textAddress'");
    target.textAddress = (TextView) view;
  }

  public static void reset(ResumeSimpleAdapter.ViewHolder target) {
    target.imageHead = null;
    target.textName = null;
    target.textAddress = null;
  }
}
