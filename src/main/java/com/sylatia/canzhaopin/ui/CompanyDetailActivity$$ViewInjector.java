/*
 * Wires the ten views of the company detail screen into CompanyDetailActivity's fields and clears
 * them again. inject must run after the layout that holds these ids is in place, and reset undoes
 * it field by field.
 */
package com.sylatia.canzhaopin.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.view.CircleImageView;

public class CompanyDetailActivity$$ViewInjector {
  /**
   * Each step looks up one id in source through finder, casts the found view to the field's type
   * and stores it on target. The quoted text names the field in the error ButterKnife raises when
   * the id is missing. A view of another type fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final CompanyDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_company, "field 'imageCompany'");
    target.imageCompany = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.text_company_name, "field 'textCompanyName'");
    target.textCompanyName = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_address, "field 'textAddress'");
    target.textAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_industy, "field 'textIndustry'");
    target.textIndustry = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_address_desc, "field 'textAddressDesc'");
    target.textAddressDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_company_info, "field 'textCompanyInfo'");
    target.textCompanyInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.vp_company_image, "field 'vpCompanyImage'");
    target.vpCompanyImage = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.btn_jiantou_left, "field 'btnJiantouLeft'");
    target.btnJiantouLeft = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_jiantou_right, "field 'btnJiantouRight'");
    target.btnJiantouRight = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.framelayout_img, "field 'framelayoutImg'");
    target.framelayoutImg = (FrameLayout) view;
  }

  /**
   * Nulls the same ten fields that inject sets, so the activity stops referring to the old views.
   */
  public static void reset(CompanyDetailActivity target) {
    target.imageCompany = null;
    target.textCompanyName = null;
    target.textAddress = null;
    target.textIndustry = null;
    target.textAddressDesc = null;
    target.textCompanyInfo = null;
    target.vpCompanyImage = null;
    target.btnJiantouLeft = null;
    target.btnJiantouRight = null;
    target.framelayoutImg = null;
  }
}
