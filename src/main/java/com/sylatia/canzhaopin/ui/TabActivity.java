/*
 * Hosts the main five-page screen: pages 0 to 3 follow a radio group and page 4 follows a separate
 * Nearby button. It also prompts for company details and tracks the device location. initView
 * wires up the pager and both selectors, then asks for location permissions; only a grant starts
 * the location client, whose fixes are stored in AppContext. The Nearby button and the radio group
 * clear each other, so choosing one deselects the other. onDestroy stops the location client if it
 * was started.
 */
package com.sylatia.canzhaopin.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.InjectView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.sylatia.HaoConnect.HaoConnect;
import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.app.AppContext;
import com.sylatia.canzhaopin.base.BaseActivity;
import com.sylatia.canzhaopin.ui.fragment.MineFragment;
import com.sylatia.canzhaopin.ui.fragment.NearbyFragment;
import com.sylatia.canzhaopin.ui.fragment.NewsListFragment;
import com.sylatia.canzhaopin.ui.fragment.PositionFragment;
import com.sylatia.canzhaopin.ui.fragment.ResumeFragment;
import com.sylatia.canzhaopin.view.CommonDialog;
import com.sylatia.canzhaopin.view.CustomViewPager;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class TabActivity extends BaseActivity implements AMapLocationListener {

@InjectView(R.id.viewpager_content)
    CustomViewPager viewpagerContent;
    @InjectView(R.id.btn_position)
    RadioButton btnPosition;
    @InjectView(R.id.btn_resume)
    RadioButton btnResume;
    @InjectView(R.id.mine_btn)
    RadioButton mineBtn;

    @InjectView(R.id.radio_group)
    RadioGroup radioGroup;
    @InjectView(R.id.btn_new)
    RadioButton btnNews;
    @InjectView(R.id.btn_nearby)
    Button btnNearby;

    /**
     * Created in initView with this activity and used there once, for the location request.
     */
    RxPermissions rxPermissions;

    /**
     * Checked on every resume, so the prompt comes back each time the user returns here while no
     * companyId is stored.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(HaoConnect.getString("companyId"))){
            CommonDialog mCommonDialog=new CommonDialog(this);
            mCommonDialog.setCanceledOutside(true);
            mCommonDialog.createDialog(this).setMessage("请先完善公司信息").setTitle("立即前往").setShowCloseBtn(false).setOkListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(TabActivity.this, PositionPushActivity.class);
                    intent.putExtra("position_type", 2);
                    intent.putExtra("company_id", HaoConnect.getString("companyId"));
                    startActivity(intent);
                }
            }).showDialog();
        }
    }

    @Override
    public void initView() {
        rxPermissions = new RxPermissions(this);

        // The adapter builds its pages in a fixed order, and both the switch below and the Nearby
        // handler rely on those indices.
        viewpagerContent.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                switch (checkedId){
                    case R.id.btn_position:
                        viewpagerContent.setCurrentItem(0);
                        break;
                    case R.id.btn_resume:
                        viewpagerContent.setCurrentItem(1);
                        break;

                    case R.id.mine_btn:
                        viewpagerContent.setCurrentItem(2);
                        break;
                    case R.id.btn_new:
                        viewpagerContent.setCurrentItem(3);
                        break;
                }
                // Choosing any radio button leaves the Nearby page, so its selected state and red
                // styling are undone here.
                if (btnNearby.isSelected()) {
                    btnNearby.setSelected(false);
                    select(false);
                }
            }
        });

        btnNearby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the group first fires the listener above with -1. That id matches no
                // case, and because btnNearby is not yet selected, nothing else changes. If
                // btnNearby were set selected before this call, that listener would undo it at
                // once.
                radioGroup.check(-1);

                btnNearby.setSelected(true);
                select(true);
                viewpagerContent.setCurrentItem(4);
            }
        });

        // The Boolean is true only when both location permissions are granted. A denial leaves
        // mlocationClient null.
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if(granted) {
                    initLoc();
                } else {
                    showToast("已禁止定位权限，您可以在系统设置中打开");
                }
            }
        });
    }

    /**
     * Swaps the Nearby button's top icon and text colour: true gives the red active look, false
     * the black idle one.
     */
    private void select(boolean select) {
        Drawable drawable;
        if (select) {
            drawable = getResources().getDrawable(R.drawable.lfu);
            btnNearby.setTextColor(getResources().getColor(R.color.red));
        }else {
            btnNearby.setTextColor(getResources().getColor(R.color.textBlackColor));
            drawable = getResources().getDrawable(R.drawable.lfus);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
        btnNearby.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_tab;
    }



    /**
     * Builds all five fragments up front and keeps them in one list, so getItem returns the same
     * instance for a given position instead of creating a new one.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();

        public ViewPagerAdapter(final FragmentManager fm) {
            super(fm);
            // The list order sets the page numbers: 0 PositionFragment, 1 ResumeFragment, 2
            // MineFragment, 3 NewsListFragment, 4 NearbyFragment, matching the indices passed to
            // setCurrentItem.
            fragments.add(new PositionFragment());
            fragments.add(new ResumeFragment());
            fragments.add(new MineFragment());
            fragments.add(new NewsListFragment());
            fragments.add(new NearbyFragment());
        }

        /**
         * Returns the adapter's own list, not a copy.
         */
        public List<Fragment> getFragments() {
            return fragments;
        }

        @Override
        public Fragment getItem(final int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    // 以下是高德定位初始化
    //声明AMapLocationClient类对象
    public AMapLocationClient mlocationClient;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Creates the client with this activity as its listener and starts repeated high-accuracy
     * fixes every 2000 ms. Fixes keep arriving until onDestroy stops the client.
     */
    private void initLoc() {

        //初始化定位
        mlocationClient = new AMapLocationClient(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(this);

        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    /**
     * Stops the location updates that initLoc started and releases the client, which holds this
     * activity as its listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client exists only if a granted permission led to initLoc, hence the null check.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }

    /**
     * Keeps only successful fixes. With error code 0 the newest location replaces AppContext's
     * amapLocation; otherwise the code and message are logged and the stored value is left
     * unchanged. A null result is ignored.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息

                AppContext.getInstance().amapLocation = amapLocation;
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError","location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }
}
