/*
 * Builds a company record from a form, sends it to the server, then attaches up to six environment
 * photos. Pickers fill nature, scale, industry and area: industries come from the industry/list
 * request and areas from the bundled area.json asset. Every photo takes the same path. A tap sets
 * type, and for a grid replacement also position. A dialog then leads through a permission request
 * to the camera or gallery, and onActivityResult hands the image to onPhotoBack, which previews it
 * and calls updateImage to upload it. The shared params map is cleared and refilled before each
 * request that uses it.
 */
package com.sylatia.canzhaopin.ui;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sylatia.HaoConnect.HaoConnect;
import com.sylatia.HaoConnect.HaoResult;
import com.sylatia.HaoConnect.HaoResultHttpResponseHandler;
import com.sylatia.HaoConnect.connects.CompanyConnect;
import com.sylatia.HaoConnect.library.HaoQiNiu;
import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.app.AppContext;
import com.sylatia.canzhaopin.base.BaseTitleActivity;
import com.sylatia.canzhaopin.ui.adapter.ImageAdapter;
import com.sylatia.canzhaopin.utils.ViewUtils;
import com.sylatia.canzhaopin.view.CameraDialog;
import com.sylatia.canzhaopin.view.CameraV2Dialog;
import com.sylatia.canzhaopin.view.CircleImageView;
import com.sylatia.canzhaopin.view.PickerDialog;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Form for creating a company record. Field values collect in info under the server's parameter
 * names. Submit checks them, sends them, then attaches any environment images. The type field tells
 * the shared photo callbacks which slot a picked image goes to.
 */
public class CompanyEditActivity extends BaseTitleActivity {

    @InjectView(R.id.image_head)
    CircleImageView imageHead;
    @InjectView(R.id.layout_camera)
    LinearLayout layoutCamera;
    @InjectView(R.id.text_name)
    EditText textName;
    @InjectView(R.id.text_type)
    TextView textType;
    @InjectView(R.id.text_size)
    TextView textSize;
    @InjectView(R.id.text_industy)
    TextView textIndustry;
    @InjectView(R.id.layout_industry)
    LinearLayout layoutIndustry;
    @InjectView(R.id.text_area)
    TextView textArea;
    @InjectView(R.id.layout_area)
    LinearLayout layoutArea;
    @InjectView(R.id.text_address)
    EditText textAddress;
    @InjectView(R.id.text_info)
    TextView textInfo;
    @InjectView(R.id.text_feature)
    EditText textFeature;
    @InjectView(R.id.image_id)
    ImageView imageId;
    @InjectView(R.id.camera_grid)
    GridView cameraGrid;
    @InjectView(R.id.btn_submit)
    Button btnSubmit;
    @InjectView(R.id.layout_type)
    LinearLayout layoutType;
    @InjectView(R.id.layout_size)
    LinearLayout layoutSize;
    @InjectView(R.id.layout_info)
    LinearLayout layoutInfo;
    @InjectView(R.id.layout_image_id)
    RelativeLayout layoutImageId;
    @InjectView(R.id.layout_image_company)
    RelativeLayout layoutImageCompany;

    /**
     * Which slot the next picked photo fills: 0 is the logo shown in imageHead, 1 is the permit
     * shown in imageId, and any other value is a grid image. It is set when a dialog opens and
     * read again when the upload answers, so it must not change between picking a photo and the
     * end of that photo's upload.
     */
    int type;
    /**
     * A key is present only while its field holds a usable value. Submit checks only whether each
     * required key is present, not what it contains.
     */
    Map<String, Object> info = new HashMap<>();

    /**
     * HaoResult rows for the area picker, read from area.json by loadArea. If that read fails the
     * list stays empty, and tapping the area row then does nothing.
     */
    private List areaList = new ArrayList();
    /**
     * HaoResult rows for the industry picker. The whole list is replaced each time loadIndustry
     * succeeds.
     */
    private List industryList = new ArrayList();
    /**
     * The rows last chosen in the area picker and the industry picker.
     */
    HaoResult areaResult, industryResult;


    private Uri photoUri;
    private String photoPath;

    private String currentImagePath;
    ImageAdapter imageAdapter;

    /**
     * Temporary files written by compressedImage.
     */
    private List<File> tempFiles;

    /**
     * The grid's environment images, in grid order, waiting to be attached to the company after it
     * is created: each one's path until its upload answers, then its address. updateCompanyImg
     * removes each entry as its request succeeds, and an empty list means all are done.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    @Override
    public int getContentViewID() {
        return R.layout.activity_company_edit;
    }

    /**
     * Grid index of an image being replaced, or -1 to append. onPhotoBack puts the new image in
     * that place and resets it to -1.
     */
    int position = -1;

    private RxPermissions rxPermissions;

    /**
     * loadArea runs first and finishes before this method returns. loadIndustry only starts a
     * request, and its answer arrives later.
     */
    @Override
    public void initView() {
        super.initView();
        setTitle("公司信息");

        loadArea();
        //加载行业
        loadIndustry(null);

        // Each of these rows and the submit button routes to this activity's onClick, which
        // switches on the view id.
        layoutCamera.setOnClickListener(this);
        layoutArea.setOnClickListener(this);
        layoutIndustry.setOnClickListener(this);
        layoutType.setOnClickListener(this);
        layoutSize.setOnClickListener(this);
        layoutInfo.setOnClickListener(this);
        layoutImageId.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        imageAdapter = new ImageAdapter(this);
        cameraGrid.setAdapter(imageAdapter);
        // Grid taps either add a new image (the trailing tile) or act on the tapped image; both
        // paths set type to 2 so the photo callbacks treat the result as a grid image.
        cameraGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击最后一个+图标时
                if (position == imageAdapter.getData().size()) {
                    // An index equal to the data size is the trailing add tile. With six images
                    // the check 6 > 5 refuses a seventh; with five the dialog opens.
                    if (imageAdapter.getData().size() > 5) {
                        showToast("上传图片不能超过6张");
                    } else {
                        CameraDialog dialog = CameraDialog.create(CompanyEditActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (view.getId() == R.id.layout_camera) {
                                    handleCameraPermission();
                                } else if (view.getId() == R.id.layout_lib) {
                                    handleAlbumPermission();
                                }
                            }
                        });
                        dialog.show();
                        // type is set after show() returns, but still before the user can tap an
                        // option, so the permission and photo callbacks see 2.
                        type = 2;
                    }
                } else {//点击照片列表时
                    // Tapping an existing image offers to replace or delete the image at that
                    // index.
                    CameraV2Dialog dialog = CameraV2Dialog.create(CompanyEditActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // In this dialog the layout_camera id means "replace": any new photo
                            // takes the place of the tapped one. layout_lib means "delete".
                            if (view.getId() == R.id.layout_camera) {
                                CameraDialog replaceDialog = CameraDialog.create(CompanyEditActivity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (view.getId() == R.id.layout_camera) {
                                            handleCameraPermission();
                                        } else if (view.getId() == R.id.layout_lib) {
                                            handleAlbumPermission();
                                        }
                                    }
                                });
                                // Stored before the dialog shows, so onPhotoBack writes the new
                                // image into this slot instead of appending it.
                                CompanyEditActivity.this.position = position;
                                replaceDialog.show();
                            } else if (view.getId() == R.id.layout_lib) {
                                // The same index is removed from the adapter's data and from
                                // imageUrls so that the two stay aligned, which the
                                // replace-by-position step in onPhotoBack relies on.
                                imageAdapter.getData().remove(position);
                                imageUrls.remove(position);
                                imageAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                    dialog.show();
                    type = 2;
                }
            }
        });

        rxPermissions = new RxPermissions(this);
        // Each of the four watchers keeps one info key in step with its field's trimmed text.
        // Address, company_desc and feature follow the same rule as title here.
        textName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only non-empty text is stored. Clearing the field removes it from info, so
                // submit reports the name as missing.
                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    info.put("title", editable.toString().trim());
                } else {
                    info.remove("title");
                }
            }
        });

        textAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    info.put("address", editable.toString().trim());
                } else {
                    info.remove("address");
                }
            }
        });

        // textInfo is filled by the EditContentActivity result in onActivityResult; the setText
        // there also fires this watcher.
        textInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    info.put("company_desc", editable.toString().trim());
                } else {
                    info.remove("company_desc");
                }
            }
        });

        textFeature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    info.put("feature", editable.toString().trim());
                } else {
                    info.remove("feature");
                }
            }
        });
    }

    /**
     * A single handler for every row registered in initView, chosen by view id. The photo cases
     * only set type and open a dialog; the image arrives later through onActivityResult.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            //公司LOGO
            case R.id.layout_camera:
                CameraDialog dialog = CameraDialog.create(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.layout_camera) {
                            handleCameraPermission();
                        } else if (view.getId() == R.id.layout_lib) {
                            handleAlbumPermission();
                        }
                    }
                });
                dialog.show();
                // type 0 sends the picked image to the imageHead preview and, once uploaded, to
                // info's logo key.
                type = 0;
                break;
            //公司性质
            case R.id.layout_type:
                List<String> typeNames = new ArrayList<>();
                // The array's placeholder entry is shown with a prompt label, and both labels
                // count as no choice in the callback.
                String[] companyTypes = getResources().getStringArray(R.array.company_type);
                for (int i = 0; i < companyTypes.length; i++) {
                    String item = companyTypes[i];
                    if ("不限".equals(item))
                        item = "请选择";
                    typeNames.add(item);
                }
                PickerDialog.create(this, typeNames, new PickerDialog.PickerResultCallBack() {
                    @Override
                    public void choose(int index, String result) {
                        // For any other entry the stored nature is its index in the array,
                        // placeholder included: with the placeholder first, the third entry stores
                        // 2. Choosing the placeholder clears both the label and the key, so submit
                        // reports the type as missing.
                        if (!"不限".equals(result) && !"请选择".equals(result)) {
                            info.put("nature", index);
                        } else {
                            result = "";
                            info.remove("nature");
                        }
                        textType.setText(result);
                    }
                }, 0).show();
                break;
            //公司规模
            case R.id.layout_size:
                // Same scheme as the type picker, using the company_scale array and the info key
                // scale.
                String[] companyScales = getResources().getStringArray(R.array.company_scale);
                List<String> scaleNames = new ArrayList<>();
                for (int i = 0; i < companyScales.length; i++) {
                    String item = companyScales[i];
                    if ("不限".equals(item))
                        item = "请选择";
                    scaleNames.add(item);
                }
                PickerDialog.create(this, scaleNames, new PickerDialog.PickerResultCallBack() {
                    @Override
                    public void choose(int index, String result) {
                        if (!"不限".equals(result) && !"请选择".equals(result)) {
                            info.put("scale", index);
                        } else {
                            result = "";
                            info.remove("scale");
                        }
                        textSize.setText(result);
                    }
                }, 0).show();
                break;
            //行业
            case R.id.layout_industry:
                // Industries normally arrive from the request started in initView. If that request
                // has not finished or has failed, the list is fetched again and the picker opens
                // from the callback.
                if (industryList.size() > 0) {
                    List<String> industryNames = new ArrayList<>();
                    for (int i = 0; i < industryList.size(); i++) {
                        industryNames.add(((HaoResult) industryList.get(i)).findAsString("title"));
                    }
                    PickerDialog.create(this, industryNames, new PickerDialog.PickerResultCallBack() {
                        @Override
                        public void choose(int index, String result) {
                            textIndustry.setText(result);
                            industryResult = (HaoResult) industryList.get(index);
                            // industry_id holds the chosen row's id as a string.
                            info.put("industry_id", industryResult.findAsString("id"));
                        }
                    }, 0).show();
                } else {
                    // loadIndustry calls this listener with a null view after industryList has
                    // been assigned, so the listener ignores its argument. If the request fails,
                    // only loadIndustry's error toast shows and this listener never runs.
                    loadIndustry(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (industryList.size() > 0) {
                                List<String> industryNames = new ArrayList<>();
                                for (int i = 0; i < industryList.size(); i++) {
                                    industryNames.add(((HaoResult) industryList.get(i)).findAsString("title"));
                                }
                                PickerDialog.create(CompanyEditActivity.this, industryNames, new PickerDialog.PickerResultCallBack() {
                                    @Override
                                    public void choose(int index, String result) {
                                        textIndustry.setText(result);
                                        industryResult = (HaoResult) industryList.get(index);
                                        info.put("industry_id", industryResult.findAsString("id"));
                                    }
                                }, 0).show();
                            } else {
                                showToast("行业信息加载失败");
                            }
                        }
                    });
                }
                break;
            //所在地区
            case R.id.layout_area:
                // There is no fallback here: with an empty areaList the tap is ignored.
                if (areaList.size() > 0) {
                    List<String> areaNames = new ArrayList<>();
                    for (int i = 0; i < areaList.size(); i++) {
                        areaNames.add(((HaoResult) areaList.get(i)).findAsString("areaName"));
                    }
                    PickerDialog.create(this, areaNames, new PickerDialog.PickerResultCallBack() {
                        @Override
                        public void choose(int index, String result) {
                            textArea.setText(result);
                            areaResult = (HaoResult) areaList.get(index);
                            // zip_area_id holds the chosen area row's id as a string.
                            info.put("zip_area_id", areaResult.findAsString("id"));
                        }
                    }, 0).show();
                }
                break;
            //公司简介
            case R.id.layout_info:
                Intent intent = new Intent(this, EditContentActivity.class);
                // Request code 4 is matched in onActivityResult, which fills textInfo and
                // company_desc from the returned result extra.
                startActivityForResult(intent, 4);
                break;
            //营业执照拍照
            case R.id.layout_image_id:
                // Here type is set before the dialog opens. The value 1 sends the image to the
                // imageId preview and, after upload, to info's permit key.
                type = 1;
                dialog = CameraDialog.create(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.layout_camera) {
                            handleCameraPermission();
                        } else if (view.getId() == R.id.layout_lib) {
                            handleAlbumPermission();
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.btn_submit:
                // Required keys are checked in this order, and the first missing one stops the
                // submit with its own message. logo is not among them, so a company can be sent
                // without one.
                if (!info.containsKey("title")) {
                    showToast("公司名称不能为空");
                    break;
                }
                if (!info.containsKey("zip_area_id")) {
                    showToast("公司地址不能为空");
                    break;
                }
                if (!info.containsKey("industry_id")) {
                    showToast("公司行业不能为空");
                    break;
                }
                if (!info.containsKey("nature")) {
                    showToast("公司类型不能为空");
                    break;
                }
                if (!info.containsKey("scale")) {
                    showToast("公司规模不能为空");
                    break;
                }
                if (!info.containsKey("company_desc")) {
                    showToast("企业介绍不能为空");
                    break;
                }
                // permit is set only when the permit upload answers, so a submit made while that
                // upload is still running reports the permit as missing.
                if (!info.containsKey("permit")) {
                    showToast("营业执照不能为空");
                    break;
                }
                if (!info.containsKey("feature")) {
                    showToast("公司特点不能为空");
                    break;
                }
                // is_recruitment is written into info itself, so it is still there for any later
                // submit.
                info.put("is_recruitment", "1");
                // params is also used by loadIndustry and updateCompanyImg, so it is cleared
                // before being filled from info.
                params.clear();
                params.putAll(info);
                // Coordinates are added only when AppContext holds a location.
                if (AppContext.getInstance().amapLocation != null) {
                    params.put("lng", AppContext.getInstance().amapLocation.getLongitude());
                    params.put("lat", AppContext.getInstance().amapLocation.getLatitude());
                }
                // The dialog stays up through the image requests. It closes on the final success
                // or on a failure.
                progressDialog.startProgressDialog();
                CompanyConnect.requestAdd(params, new HaoResultHttpResponseHandler() {
                    @Override
                    public void onSuccess(HaoResult data) {
                        if (data != null) {
                            final String companyId = data.findAsString("id");
                            // The new company's id is saved through HaoConnect.putString under
                            // companyId before any images are attached.
                            HaoConnect.putString("companyId", companyId);
                            // With grid images pending, finishing the screen is left to
                            // updateCompanyImg.
                            if (imageUrls.size() > 0) {
                                updateCompanyImg(companyId);
                            } else {
                                showToast("提交成功\n职位信息将在3个工作日内完成审核，请耐心等待");
                                setResult(RESULT_OK);
                                finish();
                                progressDialog.stopProgressDialog();
                            }
                        }
                    }

                    @Override
                    public void onFail(HaoResult data) {
                        super.onFail(data);
                        progressDialog.stopProgressDialog();
                        // The failure text comes from the server's errorStr. The form keeps its
                        // values, so the user can submit again.
                        showToast(data.errorStr);
                    }
                }, this);
                break;
        }
    }


    /**
     * Sends one request per pending image, each carrying the company id and one image as img_url.
     * The screen finishes only after every request has succeeded. A failure leaves its entry, and
     * any not yet done, in imageUrls.
     */
    private void updateCompanyImg(String companyId) {
        // All requests are sent in one pass without waiting for answers, and answers may come back
        // in any order. For that reason entries are removed by value: with [a, b], b answering
        // first leaves [a], and a's success then empties the list and finishes.
        for (final String url : imageUrls) {
            // params is cleared and refilled for each request with the company id and this image's
            // value.
            params.clear();
            params.put("id", companyId);
            params.put("img_url", url);
            HaoConnect.request("company_img/update", params, "get", new HaoResultHttpResponseHandler() {
                @Override
                public void onSuccess(HaoResult data) {
                    imageUrls.remove(url);
                    if (imageUrls.size() == 0) {
                        showToast("提交成功\n职位信息将在3个工作日内完成审核，请耐心等待");
                        setResult(RESULT_OK);
                        finish();
                        progressDialog.stopProgressDialog();
                    }
                }

                @Override
                public void onFail(HaoResult data) {
                    super.onFail(data);
                    // A failure closes the dialog but leaves the screen open. Requests still
                    // running may succeed afterwards and remove their entries.
                    showToast("公司环境图片上传失败");
                    progressDialog.stopProgressDialog();
                }
            }, this);
        }

    }

    /**
     * Reads area.json from assets as UTF-8 and joins its lines without separators. The top-level
     * results, errorCode, errorStr and extraInfo members are wrapped in a HaoResult, and the list
     * under results> becomes areaList. Any exception is swallowed and leaves areaList as it was.
     * This includes a missing member, where get returns null and getAsInt then throws.
     */
    private void loadArea() {
        Gson gson;
        try {
            StringBuilder json = new StringBuilder();
            InputStreamReader isr = new InputStreamReader(getAssets().open("area.json"), "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String line = "";
            while ((line = br.readLine()) != null) {
                json.append(line);
            }
            br.close();
            isr.close();
            gson = new Gson();
            JsonObject result = gson.fromJson(json.toString(), JsonObject.class);
            HaoResult haoResult = HaoResult.instanceModel(result.get("results"), result.get("errorCode").getAsInt(), result.get("errorStr").getAsString(), result.get("extraInfo"));
            areaList = haoResult.findAsList("results>");
        } catch (Exception e) {

        }

    }

    /**
     * Fetches page 1 with size 99, so at most 99 industries reach the picker. On success
     * industryList is replaced before the optional listener runs, so the listener sees the new
     * list. On failure the server's errorStr is shown and the listener is skipped.
     */
    private void loadIndustry(final View.OnClickListener onClickListener) {
        params.clear();
        params.put("page", "1");
        params.put("size", "99");
        HaoConnect.request("industry/list", params, "get", new HaoResultHttpResponseHandler() {
            @Override
            public void onSuccess(HaoResult data) {
                industryList = data.findAsList("results>");
                if (onClickListener != null) {
                    onClickListener.onClick(null);
                }
            }

            @Override
            public void onFail(HaoResult data) {
                super.onFail(data);
                showToast(data.errorStr);
            }
        }, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK are handled; a cancelled camera or gallery changes nothing
        // here.
        if (resultCode == RESULT_OK) {
            // Request 1 carries a file path in the imagePath extra. The image is previewed in
            // imageHead and uploaded, with the progress dialog open until the upload answers.
            if (requestCode == 1) {
                String imagePath = data.getStringExtra("imagePath");
                File file = new File(imagePath);
                if (file != null && file.exists()) {
                    ImageLoader.getInstance().displayImage("file://" + imagePath, imageHead);
                    progressDialog.startProgressDialog();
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
                                response.get("urlPreview").toString();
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
                    }, this);
                } else {
                    // A path that does not point to an existing file only produces a toast;
                    // nothing is uploaded.
                    showToast("图片不存在");
                }
            }
            // textInfo.setText also fires its watcher, which puts the trimmed text. The put that
            // follows then stores the result extra exactly as returned.
            if (requestCode == 4) {
                textInfo.setText(data.getStringExtra("result"));
                info.put("company_desc", data.getStringExtra("result"));
            }
            // Gallery results (request 2) carry the picked image's URI in the intent. Camera
            // results (request 3) use photoUri, the file the camera was told to write.
            if (requestCode == 2) {//返回相册
                onPhotoBack(data.getData());
            } else if (requestCode == 3) {//返回相机
                onPhotoBack(photoUri);
            }
        }
    }

    /**
     * Creates an empty file named by the current millisecond with a .png extension in the photos
     * cache directory. It then asks a camera app to write into that file, using request code 3.
     * Nothing happens if the directory does not exist, and any exception is printed without
     * starting the camera.
     */
    private void takeCamera() {
        final File outDir = StorageUtils.getIndividualCacheDirectory(this, "photos");
        if (outDir.exists()) {
            try {
                Intent intent = new Intent();
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                File imgFile = new File(outDir, System.currentTimeMillis() + ".png");
                imgFile.createNewFile();
                photoUri = Uri.fromFile(imgFile);
                Uri uri;
                if (Build.VERSION.SDK_INT < 24) {
                    uri = photoUri;
                } else {
                    uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", imgFile);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, 3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Directory used by getTempPath for compressed copies.
     */
    public static final String basePath = "/sdcard/dcim/Camera/";

    /**
     * On API 24 and up the file sits in getFilesDir() and is named the timestamp followed by IMG_,
     * the timestamp again, and .jpg. Below 24 it is IMG_ plus the timestamp and .jpg in the public
     * Pictures directory, which is created if missing, and photoPath is set. Returns null when
     * external storage is removed or the directory cannot be made.
     */
    private File getOutFile() {
        File mediaFile = null;
        if (Build.VERSION.SDK_INT >= 24) {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "IMG_" + timeStamp + ".jpg";
            mediaFile = new File(getFilesDir(), timeStamp + imageFileName);
        } else {
            String state = Environment.getExternalStorageState();
            if (!Environment.MEDIA_REMOVED.equals(state)) {
                File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "");
                if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
                    mediaFile = new File(getFilePath(mediaStorageDir));
                    photoPath = "file://" + mediaFile.getPath();
                }
            }
        }
        return mediaFile;
    }

    /**
     * Joins the directory path, a separator, and IMG_ plus a yyyyMMdd_HHmmss timestamp and .jpg.
     * Two calls within the same second return the same path.
     */
    private String getFilePath(File mediaStorageDir) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "IMG_" + timeStamp + ".jpg";
        String tmpFilePath = mediaStorageDir.getPath() + File.separator;
        return tmpFilePath + imageFileName;
    }

    /**
     * Asks for READ_EXTERNAL_STORAGE and opens the picker only if it is granted; a refusal only
     * shows a toast.
     */
    private void handleAlbumPermission() {
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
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

    /**
     * Asks for CAMERA and starts takeCamera only if it is granted; a refusal only shows a toast.
     */
    private void handleCameraPermission() {
        rxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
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
     * Below KitKat the generic GET_CONTENT action is used; from KitKat it is a pick from the
     * external images collection. Either way the chooser returns with request code 2.
     */
    private void handleSelectPicture() {
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent();
            // Show only images, no videos or anything else
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Show only images, no videos or anything else
            intent.setType("image/*");
        }
        startActivityForResult(Intent.createChooser(intent, "选择照片"), 2);
    }

    /**
     * 选择照片回调
     * @param originalUri
     */
    public void onPhotoBack(Uri originalUri) {
        String img;
        String[] proj = {MediaStore.Images.Media.DATA};
        // The DATA column gives the file path behind a media-store URI.
        Cursor cursor = getContentResolver().query(originalUri, proj, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // An empty cursor, or a row without DATA, gives no file path.
            currentImagePath = cursor.isAfterLast() ? null : cursor.getString(column_index);
            img = "file://" + currentImagePath;
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } else {
            // When query returns null the URI is used directly: its path serves as the file path
            // and the whole URI string is used for display.
            currentImagePath = originalUri.getPath().toString();
            img = originalUri.toString();
        }
        if (currentImagePath == null) {
            showToast("文件地址错误");
            return;
        }
        if (currentImagePath.startsWith("file://")) {
            currentImagePath = currentImagePath.substring("file://".length());
        }
        File mFile = new File(currentImagePath);
        if (mFile != null && !mFile.exists()) {
            showToast("文件地址错误");
        }
        // The upload starts before the grid lists change. updateImage later finds the grid entry
        // by this path, so the entry must be in imageUrls by the time the upload answers.
        updateImage(mFile);
        if (type == 0) {
            ImageLoader.getInstance().displayImage(img, imageHead);
        } else if (type == 1) {
            layoutImageCompany.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(img, imageId);
        } else {
            // position > -1 means a replace chosen from the image dialog. files and imageUrls are
            // written at the same index, which keeps display URIs and upload paths paired, and
            // position goes back to -1.
            if (position > -1) {
                files.set(position, img);
                imageUrls.set(position, currentImagePath);
                position = -1;
            } else {
                files.add(img);
                imageUrls.add(currentImagePath);
            }
            imageAdapter.setData(files);
            ViewUtils.setGridViewHeight(cameraGrid);
        }
    }

    /**
     * Uploads the file and stores the returned urlPreview: type 0 in info as the logo, type 1 as
     * permit, and a grid image's address in place of its path in imageUrls. The progress dialog
     * closes on success or failure.
     */
    private void updateImage(final File file) {
        // Each call opens the progress dialog, and the answer to this upload closes it.
        progressDialog.startProgressDialog();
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
                    // type is read when the upload answers, not when the upload started.
                    String photo = response.get("urlPreview").toString();
                    if (photo != null) {
                        if (type == 0) {
                            info.put("logo", photo);
                        } else if (type == 1) {
                            info.put("permit", photo);
                        } else if (imageUrls.contains(file.getPath())) {
                            imageUrls.set(imageUrls.indexOf(file.getPath()), photo);
                        }
                    }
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
        }, this);
    }

    /**
     * Display URIs for the grid, index-aligned with imageUrls and passed to the adapter through
     * setData.
     */
    private List<String> files = new ArrayList<>();

    /**
     * Two decodes: the first reads only the bounds, and the second decodes with a sample size
     * chosen from those bounds.
     */
    public File compressedImage(File file) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 只读边,不读内容
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // 这里设置高度为800f
        float hh = 800f;
        // 这里设置宽度为480f
        float ww = 480f;
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;
        // Only the longer side decides the sample size. 1920x1080 gives 1920 / 480 = 4, and
        // 1080x1920 gives (int)(1920 / 800) = 2. A square image, or one no wider than 480 and no
        // taller than 800, stays at 1.
        if (w > h && w > ww) {
            //如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            //如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;

        newOpts.inSampleSize = be;
        //重新读入图片，读取缩放后的bitmap，注意这次要把options.inJustDecodeBounds 设为false
        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), newOpts);
        // The compressed copy goes to a new path under basePath and is recorded in tempFiles.
        File imageFile = new File(getTempPath());
        tempFiles.add(imageFile);
        //压缩好比例大小后再进行质量压缩
        try {
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            // Writes JPEG at quality 80. I/O exceptions are printed rather than thrown, and the
            // file object is returned either way.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)) {
                outputStream.flush();
                outputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageFile;
    }

    /**
     * basePath plus the current milliseconds and _.jpg, so two calls within the same millisecond
     * name the same file.
     */
    public String getTempPath() {

        return CompanyEditActivity.basePath + System.currentTimeMillis() + "_" + ".jpg";
    }

}
