package com.sylatia.HaoConnect.library;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sylatia.HaoConnect.HaoConnect;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Uploads images to the image storage, which answers JSON whose "urlPreview" is the address the
 * image is shown from.
 */
public class HaoQiNiu {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void requestUploadToQiNiuWithFile(File file, JsonHttpResponseHandler handler, Context context) {
        RequestParams params = new RequestParams();
        try {
            params.put("file", file);
        } catch (FileNotFoundException e) {
            handler.onFailure(0, null, "文件不存在", e);
            return;
        }
        client.post(context, HaoConnect.getApiUrl() + "qiniu/upload", params, handler);
    }
}
