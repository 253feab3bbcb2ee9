/*
 * Hosts one screen for three modes: posting a job, editing a job, or completing company details,
 * chosen by the position_type extra read in initView. The push button opens the matching edit
 * screen with request code 1, and a successful result there closes this screen as well. The scan
 * button asks for camera and storage permission and opens the QR scanner with request code 2. A
 * decoded code is sent to the server and confirmed in a dialog, then scanLogin confirms it and
 * opens the company login screen.
 */
package com.sylatia.canzhaopin.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.sylatia.HaoConnect.HaoConnect;
import com.sylatia.HaoConnect.HaoResult;
import com.sylatia.HaoConnect.HaoResultHttpResponseHandler;
import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.base.BaseTitleActivity;
import com.sylatia.canzhaopin.view.CommonDialog;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import rx.functions.Action1;

/**
 * info：发布职位，编辑职位
 */
public class PositionPushActivity extends BaseTitleActivity {

    @InjectView(R.id.btn_push)
    Button btnPush;
    @InjectView(R.id.btn_submit)
    Button btnScan;
    @InjectView(R.id.status_desc)
    TextView statusDesc;


    RxPermissions rxPermissions;
    /**
     * 0 posts a new job, 1 edits the job named by jobId, and 2 completes the company named by
     * companyId; the value is only set in initView.
     */
    int positionType = 0;//0 新增职位（常规）类型,编辑职位，编辑公司
    private String jobId;
    private String companyId;


    @Override
    public int getContentViewID() {
        return R.layout.activity_position_push;
    }

    @Override
    public void initView() {
        super.initView();

        rxPermissions = new RxPermissions(this);

        // A missing extra falls back to 0, the posting mode. A value outside 0 to 2 sets no title
        // and keeps the layout's status text.
        positionType = getIntent().getIntExtra("position_type", 0);
        if (positionType == 0) {
            setTitle("发布职位");
        } else if (positionType == 1) {
            setTitle("编辑职位");
            jobId = getIntent().getStringExtra("position_id");
            statusDesc.setText("扫一扫编辑岗位");
        } else if (positionType == 2) {
            setTitle("完善公司信息");
            companyId = getIntent().getStringExtra("company_id");
            statusDesc.setText("扫一扫完善公司信息");
        }

        btnScan.setOnClickListener(this);
        btnPush.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_submit:
                // RxPermissions reports one boolean that is true only when both permissions are
                // granted, so a denied camera also reaches the toast branch.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {

                            Intent intent = new Intent(PositionPushActivity.this,
                                    CaptureActivity.class);
                            startActivityForResult(intent, 2);
                        } else {
                            // Oups permission denied
                            showToast("已禁止文件读写权限，您可以在系统设置中打开");
                        }
                    }
                });
                break;
            case R.id.btn_push:
                // Mode 0 opens the job editor with no extras, and mode 1 passes the job id and
                // type. Every other mode, not only 2, goes to the company editor.
                if (positionType == 0 || positionType == 1) {
                    Intent intent = new Intent(PositionPushActivity.this, PositionEditActivity.class);
                    if (positionType == 1) {
                        intent.putExtra("position_id", jobId);
                        intent.putExtra("position_type", 1);
                    }
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(PositionPushActivity.this, CompanyEditActivity.class);
                    intent.putExtra("company_id", companyId);
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // Request code 1 comes from either edit screen, so a successful save also closes
                // this screen.
                finish();
            } else if (requestCode == 2) {
                if (data != null) {
                    /**
                     * 返回扫码结果
                     */
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        return;
                    } else if (bundle.getInt("result_type") == 1) {
                        params.put("scene_token", bundle.getString("result_string"));
                        HaoConnect.request("scan_login/ScanQrCode", params, "post", new HaoResultHttpResponseHandler() {
                            @Override
                            public void onSuccess(final HaoResult result) {
                                // The login only goes on after the user accepts this dialog, using
                                // the id the server returned for this scan.
                                CommonDialog dialog = new CommonDialog(PositionPushActivity.this);
                                dialog.createDialog(PositionPushActivity.this).setTitle("温馨提示").setMessage("确定在PC端登录hr后台吗").setOkListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        scanLogin(result.findAsString("id"));
                                    }
                                }).showDialog();
                            }

                            @Override
                            public void onFail(HaoResult result) {
                                super.onFail(result);
                                PositionPushActivity.this.showToast(result.errorStr);
                            }
                        }, PositionPushActivity.this);
                    } else if (bundle.getInt("result_type") == 2) {
                        showToast("解析二维码失败");
                    }
                }
            }
        }
    }

    /**
     * Second step of the QR login: sends the id returned by ScanQrCode as scan_Login_id. On
     * success it finishes this screen and then starts the company login screen.
     */
    private void scanLogin(String resultId) {
        params.put("scan_Login_id", resultId);
        HaoConnect.request("scan_login/ConfirmLogin", params, "post", new HaoResultHttpResponseHandler() {
            @Override
            public void onSuccess(HaoResult result) {
                finish();
                startActivity(new Intent(PositionPushActivity.this, CompanyLoginActivity.class));

            }

            @Override
            public void onFail(HaoResult result) {
                super.onFail(result);
                PositionPushActivity.this.showToast(result.errorStr);
            }
        }, PositionPushActivity.this);
    }

}
