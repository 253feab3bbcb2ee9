/*
 * Copies view references from an inflated layout into the matching fields of CompanyEditActivity,
 * and clears them again. inject looks up each id through the ButterKnife finder and casts the
 * result to the field's declared type. reset sets the same twenty fields back to null, so the two
 * methods must be kept in step whenever a bound field is added or removed.
 */
package com.sylatia.canzhaopin.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.view.CircleImageView;

public class CompanyEditActivity$$ViewInjector {
    /**
     * source is whatever the finder searches, such as the activity itself or a root view. Every
     * lookup goes through findRequiredView, so an id missing from the layout stops injection with
     * an error that carries the quoted field description. Each cast must match the widget class
     * used in the layout, or a ClassCastException is thrown. The target's fields have no access
     * modifier, so this class must stay in the same package to assign them.
     */
    public static void inject(ButterKnife.Finder finder, final com.sylatia.canzhaopin.ui.CompanyEditActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image_head, "field 'imageHead'");
        target.imageHead = (CircleImageView) view;
        view = finder.findRequiredView(source, R.id.layout_camera, "field 'layoutCamera'");
        target.layoutCamera = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
        target.textName = (EditText) view;
        view = finder.findRequiredView(source, R.id.text_type, "field 'textType'");
        target.textType = (TextView) view;
        view = finder.findRequiredView(source, R.id.text_size, "field 'textSize'");
        target.textSize = (TextView) view;
        view = finder.findRequiredView(source, R.id.text_industy, "field 'textIndustry'");
        target.textIndustry = (TextView) view;
        view = finder.findRequiredView(source, R.id.layout_industry, "field 'layoutIndustry'");
        target.layoutIndustry = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.text_area, "field 'textArea'");
        target.textArea = (TextView) view;
        view = finder.findRequiredView(source, R.id.layout_area, "field 'layoutArea'");
        target.layoutArea = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.text_address, "field 'textAddress'");
        target.textAddress = (EditText) view;
        view = finder.findRequiredView(source, R.id.text_info, "field 'textInfo'");
        target.textInfo = (TextView) view;
        view = finder.findRequiredView(source, R.id.text_feature, "field 'textFeature'");
        target.textFeature = (EditText) view;
        view = finder.findRequiredView(source, R.id.image_id, "field 'imageId'");
        target.imageId = (ImageView) view;
        view = finder.findRequiredView(source, R.id.camera_grid, "field 'cameraGrid'");
        target.cameraGrid = (GridView) view;
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
        target.btnSubmit = (Button) view;
        view = finder.findRequiredView(source, R.id.layout_type, "field 'layoutType'");
        target.layoutType = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.layout_size, "field 'layoutSize'");
        target.layoutSize = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.layout_info, "field 'layoutInfo'");
        target.layoutInfo = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.layout_image_id, "field 'layoutImageId'");
        target.layoutImageId = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.layout_image_company, "field 'layoutImageCompany'");
        target.layoutImageCompany = (RelativeLayout) view;
    }

    /**
     * After this call every bound field reads null. Code that touches these views must therefore
     * run between inject and reset, or it will throw a NullPointerException.
     */
    public static void reset(com.sylatia.canzhaopin.ui.CompanyEditActivity target) {
        target.imageHead = null;
        target.layoutCamera = null;
        target.textName = null;
        target.textType = null;
        target.textSize = null;
        target.textIndustry = null;
        target.layoutIndustry = null;
        target.textArea = null;
        target.layoutArea = null;
        target.textAddress = null;
        target.textInfo = null;
        target.textFeature = null;
        target.imageId = null;
        target.cameraGrid = null;
        target.btnSubmit = null;
        target.layoutType = null;
        target.layoutSize = null;
        target.layoutInfo = null;
        target.layoutImageId = null;
        target.layoutImageCompany = null;
    }
}
