/*
 * Shows one company's details, fetched by the id passed in the "company_id" intent extra. initView
 * hooks the two arrow buttons and starts loadData. On success, loadData fills the text views,
 * loads the logo and hands the image list to showImages. showImages builds an ImagePagerAdapter
 * and reveals the image frame. onClick then moves the pager one page at a time.
 */
package com.sylatia.canzhaopin.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.sylatia.HaoConnect.HaoResult;
import com.sylatia.HaoConnect.HaoResultHttpResponseHandler;
import com.sylatia.HaoConnect.connects.CompanyConnect;
import com.sylatia.HaoConnect.results.CompanyImgResult;
import com.sylatia.HaoConnect.results.CompanyResult;
import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.base.BaseActivity;
import com.sylatia.canzhaopin.base.BaseTitleActivity;
import com.sylatia.canzhaopin.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CompanyDetailActivity extends BaseTitleActivity {
	@InjectView(R.id.image_company)
	CircleImageView imageCompany;
	@InjectView(R.id.text_company_name)
	TextView textCompanyName;
	@InjectView(R.id.text_address)
	TextView textAddress;
	@InjectView(R.id.text_industy)
	TextView textIndustry;
	@InjectView(R.id.text_address_desc)
	TextView textAddressDesc;
	@InjectView(R.id.text_company_info)
	TextView textCompanyInfo;
	@InjectView(R.id.vp_company_image)
	ViewPager vpCompanyImage;
	@InjectView(R.id.btn_jiantou_left)
	ImageButton btnJiantouLeft;
	@InjectView(R.id.btn_jiantou_right)
	ImageButton btnJiantouRight;
	@InjectView(R.id.framelayout_img)
	FrameLayout framelayoutImg;

	/**
	 * Read from the intent in initView before loadData sends it as the "id" request parameter;
	 * stays null if the extra is absent.
	 */
	private String companyId;

	@Override
	public int getContentViewID() {
		return R.layout.activity_company_detail;
	}

	@Override
	public void initView() {
		super.initView();
		setTitle("公司详情");
		btnJiantouLeft.setOnClickListener(this);
		btnJiantouRight.setOnClickListener(this);
		// Must be read before loadData, which puts this value into the request.
		companyId = getIntent().getStringExtra("company_id");
		loadData();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Both arrows step from the pager's current page and stop at the ends. With 3 images on
		// page 2, the right arrow does nothing; on page 0, the left arrow does nothing.
		int index = vpCompanyImage.getCurrentItem();
		if (R.id.btn_jiantou_left == v.getId()) {
			if (index > 0) {
				index--;
				vpCompanyImage.setCurrentItem(index);
			}
		} else if (R.id.btn_jiantou_right == v.getId()) {
			if (index < vpCompanyImage.getAdapter().getCount() - 1) {
				index++;
				vpCompanyImage.setCurrentItem(index);
			}
		}
	}

	private void loadData() {
		// params is shared with the base activity, so it is cleared first so that keys left by an
		// earlier request are not sent.
		params.clear();
		params.put("id", companyId);
		progressDialog.startProgressDialog();
		CompanyConnect.requestDetail(params, new HaoResultHttpResponseHandler() {
			@Override
			public void onSuccess(HaoResult result) {
				progressDialog.stopProgressDialog();
				CompanyResult companyResult = (CompanyResult) result;
				textCompanyName.setText(companyResult.findTitle().toString());
				// Joins the area label and a scale label with four spaces. The scale field is
				// parsed as an int and used to pick an entry of R.array.company_scale, so "2"
				// selects the array's third entry. A non-numeric scale throws
				// NumberFormatException here.
				textAddress.setText(companyResult.findZipAreaLabel().toString()
						+ "    "
						+ resourceWrapper.getArrayString(R.array.company_scale,
								Integer.parseInt(companyResult.findScale()
										.toString())));
				textIndustry.setText(companyResult.findIndustryLabel()
						.toString());
				textAddressDesc.setText(companyResult.findAddress().toString());
				textCompanyInfo.setText(companyResult.findCompanyDesc()
						.toString());
				// The list is read from the "results>compnyImg" path of the response.
				showImages(companyResult.findAsList("results>compnyImg"));
				ImageLoader.getInstance().displayImage(
						companyResult.findLogo().toString(), imageCompany);
			}

			@Override
			public void onFail(HaoResult result) {
				super.onFail(result);
				// Only the dialog is closed here, so the fields keep their layout defaults when
				// the request fails.
				progressDialog.stopProgressDialog();
			}
		}, this);
	}

	/**
	 * The adapter is built and the frame shown only when at least one image arrived. With an empty
	 * list the pager keeps no adapter and the frame keeps its layout visibility.
	 */
	private void showImages(List img) {
		if (img.size() > 0) {
			ImagePagerAdapter adapter = new ImagePagerAdapter();
			adapter.setData(img, this);
			vpCompanyImage.setAdapter(adapter);
			framelayoutImg.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds every page's ImageView up front in setData. The pager then only attaches and detaches
	 * those ready views, and each view doubles as the page key.
	 */
	static class ImagePagerAdapter extends PagerAdapter {

		private final List<ImageView> imageViews = new ArrayList<ImageView>();

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page object, so identity comparison
			// is enough.
			return view == object;
		}

		/**
		 * Appends one full-size, center-cropped ImageView per list element. Each element must be a
		 * CompanyImgResult or the cast fails. ImageLoader fills each view with its image URL.
		 * Calling setData again would append more pages rather than replace them.
		 */
		public void setData(List list, BaseActivity context) {
			for (int i = 0; i < list.size(); i++) {
				ImageView view = new ImageView(context);
				CompanyImgResult companyImgResult = (CompanyImgResult) list
						.get(i);
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				ImageLoader.getInstance().displayImage(
						companyImgResult.findImgUrl().toString(), view);
				imageViews.add(view);
				view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes only the view; it stays in imageViews so the same page can be attached again
			// later.
			container.removeView(imageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(imageViews.get(position));
			return imageViews.get(position);
		}
	}
}
