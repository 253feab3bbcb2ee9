/*
 * Runs the company's "mine" page: company name, logo and review status, tutor review status, and
 * rows leading to settings, nearby positions, feedback, contact and the tutor and company screens.
 * On each onResume it either prompts for company details when no companyId is stored, or starts
 * the company detail and tutor detail loads one after the other. Their responses check a view
 * field for null because onDestroyView clears the bound views. Tapping the head image while no
 * logo is known opens a camera or album choice behind runtime permissions. onActivityResult passes
 * the image to onPhotoBack, which uploads it; updateInfo saves the returned URL as the company
 * logo and reloads the company.
 */
package com.sylatia.canzhaopin.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sylatia.HaoConnect.HaoConnect;
import com.sylatia.HaoConnect.HaoResult;
import com.sylatia.HaoConnect.HaoResultHttpResponseHandler;
import com.sylatia.HaoConnect.connects.CompanyConnect;
import com.sylatia.HaoConnect.library.HaoQiNiu;
import com.sylatia.HaoConnect.results.CompanyResult;
import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.base.PageFragment;
import com.sylatia.canzhaopin.ui.CompanyDetailActivity;
import com.sylatia.canzhaopin.ui.FeedbackActivity;
import com.sylatia.canzhaopin.ui.NearbyPositionActivity;
import com.sylatia.canzhaopin.ui.PositionPushActivity;
import com.sylatia.canzhaopin.ui.SettingsActivity;
import com.sylatia.canzhaopin.ui.TeacherApplyActivity;
import com.sylatia.canzhaopin.view.CameraDialog;
import com.sylatia.canzhaopin.view.CircleImageView;
import com.sylatia.canzhaopin.view.CommonDialog;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class MineFragment extends PageFragment implements View.OnClickListener {
    @InjectView(R.id.layout_company)
    LinearLayout layoutCompany;
    @InjectView(R.id.layout_teacher)
    LinearLayout layoutTeacher;
    @InjectView(R.id.layout_nearby)
    LinearLayout layoutNearby;
    @InjectView(R.id.layout_set)
    LinearLayout layoutSet;
    @InjectView(R.id.image_head)
    CircleImageView imageHead;
    @InjectView(R.id.text_name)
    TextView textName;
    @InjectView(R.id.text_status_company)
    TextView textStatusCompany;
    @InjectView(R.id.text_status_teacher)
    TextView textStatusTeacher;
    @InjectView(R.id.layout_contact)
    LinearLayout layoutContact;
    @InjectView(R.id.layout_feedback)
    LinearLayout layoutFeedback;
    /**
     * Logo URL from the last company load. While it is empty, tapping the head opens the photo
     * chooser; once a logo is known the tap does nothing.
     */
    String avatar;
    String currentImagePath;

    /**
     * True only while the last tutor load reported status "3". It keeps the tutor row from opening
     * TeacherApplyActivity.
     */
    boolean applying;
    private Uri photoUri;
    RxPermissions rxPermissions;

    @Override
    public void initView(View view) {
        layoutCompany.setOnClickListener(this);
        layoutTeacher.setOnClickListener(this);
        layoutNearby.setOnClickListener(this);
        layoutSet.setOnClickListener(this);
        layoutContact.setOnClickListener(this);
        layoutFeedback.setOnClickListener(this);
        imageHead.setOnClickListener(this);
        // Built here because it needs the attached activity; the camera and album handlers use it
        // later.
        rxPermissions = new RxPermissions(getActivity());
    }
    @Override
    public void onResume() {
        super.onResume();
        // With no stored companyId there is nothing to load. A dialog sends the user to
        // PositionPushActivity with position_type 2 instead. Since this runs on every resume, the
        // prompt returns each time the page comes back until a companyId is stored.
        if (TextUtils.isEmpty(HaoConnect.getString("companyId"))) {
            CommonDialog dialog = new CommonDialog(getActivity());
            dialog.setCanceledOutside(true);
            dialog.createDialog(getActivity()).setMessage("请先完善公司信息")
                    .setTitle("立即前往")
                    .setCanceledOutside(false)
                    .setShowCloseBtn(false)
                    .setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), PositionPushActivity.class);
                            intent.putExtra("position_type", 2);
                            intent.putExtra("company_id", HaoConnect.getString("companyId"));
                            startActivity(intent);
                        }
                    }).showDialog();
        } else {
            // Both requests clear and refill the shared params map. Each response updates only its
            // own labels, so the two can finish in any order.
            loadData();
            loadTeacherDetail();
        }
    }
    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_mine;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Fetches the company by its stored id and fills the name, logo and company review label. It
     * runs on resume and again after updateInfo saves a new logo. The progress dialog started here
     * is stopped in both outcomes.
     */
    private void loadData() {
        params.clear();
        params.put("id", HaoConnect.getString("companyId"));
        progressDialog.startProgressDialog();
        CompanyConnect.requestDetail(params, new HaoResultHttpResponseHandler() {
            @Override
            public void onSuccess(HaoResult result) {
                progressDialog.stopProgressDialog();
                // After onDestroyView the views are gone; the view's next onResume loads again.
                if (textName == null) {
                    return;
                }
                // The cast relies on CompanyConnect.requestDetail delivering a CompanyResult.
                CompanyResult companyResult = (CompanyResult) result;
                textName.setText(companyResult.findTitle().toString());
                ImageLoader.getInstance().displayImage(companyResult.findLogo().toString(), imageHead);
                // Status "2" shows the pending label and sets companyApplyStatus, so the company
                // row stops opening the detail screen. Any other value hides the label and enables
                // the row again.
                if (companyResult.findStatus().toString().equals("2")) {
                    textStatusCompany.setText("正在审核中");
                    textStatusCompany.setVisibility(View.VISIBLE);
                    companyApplyStatus = true;
                } else {
                    companyApplyStatus = false;
                    textStatusCompany.setVisibility(View.GONE);
                }
                // Kept after display, so the next head tap sees a logo and skips the chooser.
                avatar = companyResult.findLogo().toString();
            }

            @Override
            public void onFail(HaoResult result) {
                super.onFail(result);
                progressDialog.stopProgressDialog();
            }
        }, getActivity());
    }

    private void loadDetail() {
        params.clear();
        progressDialog.startProgressDialog();
        HaoConnect.request("tutor/my_detail", params, "get", new HaoResultHttpResponseHandler() {
            @Override
            public void onSuccess(HaoResult result) {
                progressDialog.stopProgressDialog();
                if (result.findAsString("status").equals("2")) {
                    textStatusTeacher.setText("正在审核中");
                    textStatusTeacher.setVisibility(View.VISIBLE);
                    teacherApplyStatus = true;
                } else {
                    teacherApplyStatus = false;
                    textStatusTeacher.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFail(HaoResult result) {
                super.onFail(result);
                showToast(result.errorStr);
                progressDialog.stopProgressDialog();
            }
        }, getActivity());
    }

    /**
     * Written by the company and tutor status handlers. Only companyApplyStatus is read, by the
     * company row in onClick.
     */
    boolean companyApplyStatus;
    boolean teacherApplyStatus;
    @Override
    public void onClick(View v) {
        // Dispatches by view id for the seven views that initView registers with this listener.
        switch (v.getId()) {
            case R.id.image_head:
                if (TextUtils.isEmpty(avatar)) {
                    CameraDialog dialog = CameraDialog.create(getActivity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each dialog row first asks for its runtime permission; the camera or
                            // picker opens only if it is granted.
                            if (v.getId() == R.id.layout_camera) {
                                handleCameraPermission();
                            } else if (v.getId() == R.id.layout_lib) {
                                handleAlbumPermission();
                            }
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.layout_set:
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
            case R.id.layout_teacher:
                // applying comes from loadTeacherDetail, so the row is inert while the tutor
                // application is pending.
                if (!applying) {
                    Intent intent = new Intent(getActivity(), TeacherApplyActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.layout_company:
                // Inert while the company review is pending (status "2" in loadData); otherwise
                // opens the company detail with the stored id.
                if (!companyApplyStatus) {
                    Intent intent = new Intent(getActivity(), CompanyDetailActivity.class);
                    intent.putExtra("company_id", HaoConnect.getString("companyId"));
                    startActivity(intent);
                }
                break;
            case R.id.layout_nearby:
                startActivity(new Intent(getActivity(), NearbyPositionActivity.class));
                break;
            case R.id.layout_contact:
                CommonDialog commonDialog = new CommonDialog(getActivity());
                // The dialog title shows the contact number. OK opens the dialer with the number
                // filled in rather than placing the call, so no call permission is needed.
                commonDialog.createDialog(getActivity()).setTitle("400-1234567").setTitleColor(R.color.red).setMessage("是否立即拨打电话").
                        setCanceledOutside(false).setShowCloseBtn(true).setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 直接进入拨号界面
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:4001234567"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }).createDialog(getActivity()).showDialog();
                break;
            case R.id.layout_feedback:
                getActivity().startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
        }
    }

    /**
     * Asks for CAMERA through RxPermissions. takeCamera runs only when it is granted; otherwise a
     * toast points to system settings.
     */
    private void handleCameraPermission() {
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    takeCamera();
                } else {
                    showToast("已禁止相机权限，您可以在系统设置中打开");
                }
            }
        });


    }
    /**
     * Creates an empty .png named by the current millis in the app's "photos" cache directory,
     * then asks a camera app to write the picture into it under request code 3. If that directory
     * does not exist, nothing happens.
     */
    private void takeCamera() {
        File pathDir = StorageUtils.getIndividualCacheDirectory(getActivity(), "photos");
        if (pathDir.exists()) {
            try {
                Intent intent = new Intent();
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                File photoFile = new File(pathDir, System.currentTimeMillis() + ".png");
                photoFile.createNewFile();
                photoUri = Uri.fromFile(photoFile);
                Uri imageUri;
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = FileProvider.getUriForFile(getActivity().getApplicationContext(), getActivity().getPackageName() + ".provider", photoFile);//通过FileProvider创建一个content类型的Uri
                } else {
                    imageUri = photoUri;
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // Lets the camera app write through the content URI it receives.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, 3);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    private void handleAlbumPermission() {
        // Same pattern as the camera path, but gated on READ_EXTERNAL_STORAGE before the picker
        // opens.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    handleSelectPicture();
                } else {
                    showToast("已禁止文件读写权限，您可以在系统设置中打开");
                }
            }
        });
    }
    private void handleSelectPicture() {
        Intent intent;
        // Below API 19 the generic ACTION_GET_CONTENT picker is used; from 19 the image is picked
        // straight from MediaStore images. Either way the result returns under request code 2.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
        }
        startActivityForResult(Intent.createChooser(intent, "选择照片"), 2);
    }

    /**
     * Resolves the URI to a file path through the MediaStore DATA column, starts the upload, and
     * shows the image in the head at once, before the upload completes.
     */
    public void onPhotoBack(Uri originalUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        //查询所选图片在媒体库中的文件路径
        Cursor cursor = getActivity().getContentResolver().query(originalUri, proj, null, null, null);
        if (cursor != null) {
            //将光标移至开头，避免越界
            cursor.moveToFirst();
            //获得图片路径所在列的索引
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            //最后根据索引值获取图片路径
            currentImagePath = cursor.isAfterLast() ? null : "file://" + cursor.getString(column_index);
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } else {
            currentImagePath = originalUri.toString();
        }
        // An empty cursor gives no file to upload.
        if (currentImagePath == null) {
            showToast("文件地址错误");
            return;
        }
        Log.e("size", "" + new File(currentImagePath).length());
        updateImage(new File(Uri.parse(currentImagePath).getPath()));
        ImageLoader.getInstance().displayImage(currentImagePath, imageHead);
    }
    /**
     * Uploads the file through HaoQiNiu. On success, the response's urlPreview is handed to
     * updateInfo; the progress dialog is stopped on both success and failure.
     */
    private void updateImage(File file) {
        HaoQiNiu.requestUploadToQiNiuWithFile(file, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // A response without urlPreview throws JSONException, which is only printed,
                    // so the logo stays unchanged.
                    updateInfo(response.get("urlPreview").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progressDialog.stopProgressDialog();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.stopProgressDialog();
            }
        }, getActivity());

    }

    /**
     * Saves the uploaded logo on the company, then reloads the company so the new logo shows.
     */
    private void updateInfo(String avatar) {
        params.clear();
        params.put("id", HaoConnect.getString("companyId"));
        params.put("logo", avatar);
        CompanyConnect.requestUpdate(params, new HaoResultHttpResponseHandler() {
            @Override
            public void onSuccess(HaoResult result) {
                // Reloading through loadData refreshes both the head image and avatar from the
                // saved company.
                loadData();
            }

            @Override
            public void onFail(HaoResult result) {
                super.onFail(result);
                showToast(result.errorStr);
            }
        }, getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Code 2 carries the picked image in data. Code 3 reads the
        // file whose URI was stored in photoUri before the camera started.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                onPhotoBack(data.getData());
            } else if (requestCode == 3) {
                onPhotoBack(photoUri);
            }
        }
    }

    /**
     * Maps tutor status "3" to pending (sets applying), "2" to rejected and "1" to approved. Any
     * other value leaves the label unchanged. applying is reset on every successful response that
     * still finds the view, before the mapping.
     */
    private void loadTeacherDetail() {
        params.clear();
        HaoConnect.request("tutor/my_detail", params, "get", new HaoResultHttpResponseHandler() {
            @Override
            public void onSuccess(HaoResult result) {
                // Same guard as in loadData: responses after onDestroyView find the views cleared
                // and stop here.
                if (textStatusTeacher == null) {
                    return;
                }
                applying = false;
                if (result.findAsString("status").toString().equals("3")) {
                    textStatusTeacher.setText("审核中");
                    applying = true;
                    textStatusTeacher.setVisibility(View.VISIBLE);
                } else if (result.findAsString("status").toString().equals("2")) {
                    textStatusTeacher.setText("被拒");
                    textStatusTeacher.setVisibility(View.VISIBLE);
                } else if (result.findAsString("status").toString().equals("1")) {
                    textStatusTeacher.setText("审核通过");
                    textStatusTeacher.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(HaoResult result) {
                super.onFail(result);
                showToast(result.errorStr);
            }
        }, getActivity());
    }
}
