/*
 * Lets the user type a block of text and hands it back to the caller as the "result" extra with
 * RESULT_OK. It then closes.
 */
package com.sylatia.canzhaopin.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;

import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.base.BaseTitleActivity;

public class EditContentActivity extends BaseTitleActivity {
	@InjectView(R.id.text_content)
	EditText textContent;
	@InjectView(R.id.btn_submit)
	Button btnSubmit;

	@Override
	public int getContentViewID() {
		return R.layout.activity_edit_content;
	}

	@Override
	public void initView() {
		super.initView();
		setTitle("公司介绍");
		btnSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_submit) {
			Intent intent = new Intent();
			// The text is returned as typed, including an empty string.
			intent.putExtra("result", textContent.getText().toString());
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
