/*
 * Image view that steers whether its parent may intercept its touches: a press or release forbids
 * interception, while any move allows it. An enclosing container can therefore take over drags,
 * but taps stay with the image.
 */
package com.sylatia.canzhaopin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 根据触摸动作控制父容器是否拦截触摸事件
 * */
public class AdvImageView extends ImageView{

    public AdvImageView(Context context) {
        super(context);
    }

    public AdvImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.i("json",""+getLayoutParams());

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(getParent() != null) {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                // The request is passed up through each ancestor, so no container above the image
                // intercepts until a move arrives.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if(event.getAction() == MotionEvent.ACTION_MOVE) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            if(event.getAction() == MotionEvent.ACTION_UP) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onTouchEvent(event);
    }

}
