package com.sylatia.canzhaopin.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.sylatia.canzhaopin.view.CustomProgressDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * A page of the main pager: inflates its layout, injects its views, calls initView, and calls
 * didAppear each time it becomes the page shown.
 */
public abstract class PageFragment extends Fragment {

    protected Activity activity;
    /** Shared request parameters; each request clears and refills them. */
    protected Map<String, Object> params = new HashMap<>();
    protected CustomProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        progressDialog = new CustomProgressDialog(activity);
        View view = inflater.inflate(getFragmentLayoutId(), container, false);
        ButterKnife.inject(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            didAppear();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            didAppear();
        }
    }

    /** Called when this page becomes the one shown. */
    protected void didAppear() {
    }

    public abstract int getFragmentLayoutId();

    public abstract void initView(View view);

    public void showToast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
