/*
 * Collects a feedback message and sends it to the server. It also offers a styled number that
 * opens a chat link when tapped. initView registers both clickable views and styles the number.
 * onClick either opens the link or validates the text and posts it. The progress dialog stays up
 * until the request succeeds or fails.
 */
package com.sylatia.canzhaopin.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.sylatia.HaoConnect.HaoResult;
import com.sylatia.HaoConnect.HaoResultHttpResponseHandler;
import com.sylatia.HaoConnect.connects.FeedbackConnect;
import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.base.BaseTitleActivity;

public class FeedbackActivity extends BaseTitleActivity {

	@InjectView(R.id.edit_text)
	EditText editText;
	@InjectView(R.id.text_qq)
	TextView textQq;
	@InjectView(R.id.btn_login)
	Button btnSubmit;

	@Override
	public int getContentViewID() {
		return R.layout.activity_feedback;
	}

	@Override
	public void initView() {
		super.initView();
		setTitle("意见反馈");
		textQq.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);

		SpannableString qqText = new SpannableString("123456789");
		// Both spans cover characters 0 to 9, the whole nine-character string. With the exclusive
		// flags, text inserted at either end does not take on the colour or underline.
		qqText.setSpan(
				new ForegroundColorSpan(getResources().getColor(R.color.red)),
				0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置前景色
		qqText.setSpan(new UnderlineSpan(), 0, 9,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置下划线
		textQq.setText(qqText);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (R.id.text_qq == v.getId()) {
			String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";
			// The link is handed to whatever app handles this URI scheme through ACTION_VIEW.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} else if (R.id.btn_login == v.getId()) {
			// Blank input only shows a toast, and no request is made.
			if (TextUtils.isEmpty(editText.getText().toString())) {
				showToast("内容不能为空");
			} else {
				// params is shared with the base activity, so it is cleared before the single
				// "content" key is added.
				params.clear();
				progressDialog.startProgressDialog();
				params.put("content", editText.getText().toString());
				FeedbackConnect.requestAdd(params,
						new HaoResultHttpResponseHandler() {
							@Override
							public void onSuccess(HaoResult result) {
								showToast("提交成功");
								finish();
								progressDialog.stopProgressDialog();
							}

							@Override
							public void onFail(HaoResult result) {
								super.onFail(result);
								progressDialog.stopProgressDialog();
								// The server's error text is shown to the user as is.
								showToast(result.errorStr);
							}
						}, this);

			}

		}
	}
}
