/*
 * Shows the company-information layout under a fixed title, with no behaviour beyond the base
 * activity.
 */
package com.sylatia.canzhaopin.ui;

import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.base.BaseTitleActivity;

public class CompanyLoginActivity extends BaseTitleActivity {

	@Override
	public int getContentViewID() {
		return R.layout.activity_company_login;
	}

	
	@Override
	public void initView() {
		super.initView();
		setTitle("完善公司信息");
	}

}
