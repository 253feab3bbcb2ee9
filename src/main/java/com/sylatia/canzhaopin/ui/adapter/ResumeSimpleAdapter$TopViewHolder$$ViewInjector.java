/*
 * Binds the group header holder's title text and arrow image to views with ids text_top and
 * text_image, and reset nulls both. The arrow is looked up under text_image, so the header layout
 * must give that id to an ImageView.
 */
package com.sylatia.canzhaopin.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylatia.canzhaopin.R;

public class ResumeSimpleAdapter$TopViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ResumeSimpleAdapter.TopViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_top, "field 'textTop'");
    target.textTop = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_image, "field 'imageArrow'");
    target.imageArrow = (ImageView) view;
  }

  public static void reset(ResumeSimpleAdapter.TopViewHolder target) {
    target.textTop = null;
    target.imageArrow = null;
  }
}
