package com.sylatia.canzhaopin.app;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sylatia.HaoConnect.HaoConnect;
import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.utils.XGUtils;

/**
 * The application: sets up the image loader and HaoConnect before any screen, and keeps the last
 * location fix and the logged-in user's résumé id.
 */
public class AppContext extends Application {

    private static AppContext instance;

    /** The latest successful location fix, or null before the first one. */
    public AMapLocation amapLocation;

    private String resumeId;

    private final Handler pushHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Log.i("AppContext", msg.what == 1 ? "push registered for user " + HaoConnect.getUserid() : "push registered for device");
        }
    };

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        HaoConnect.init(this, getString(R.string.api_base_url));
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public void setResumeId(String resumeId) {
        this.resumeId = resumeId;
    }

    /**
     * Registers XG push: under the user's id when logged in, otherwise for the device alone.
     */
    public void updateDevice(boolean login) {
        if (login) {
            XGUtils.registerByUID(this, pushHandler.obtainMessage(1));
        } else {
            XGUtils.registerByEquipment(this, pushHandler.obtainMessage(0));
        }
    }
}
