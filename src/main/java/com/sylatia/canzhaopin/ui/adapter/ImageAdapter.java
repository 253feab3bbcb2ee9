/*
 * Feeds a grid of image URIs and reports one more cell than there are URIs, so the last position
 * is always an "add" cell. Image cells hand their URI to Universal Image Loader's shared instance,
 * which fills the ImageView.
 */
package com.sylatia.canzhaopin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.base.BaseItemAdapter;

/**
 * Image cells for the given image URIs, then one "+" cell at index getData().size().
 */
public class ImageAdapter extends BaseItemAdapter<String> {

    public ImageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return dataList.size() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With two images, positions 0 and 1 are images and position 2 is the add cell.
        // convertView is ignored, so a view is always inflated fresh and an add cell is never
        // refilled as an image.
        if (position == dataList.size()) {
            return LayoutInflater.from(context).inflate(R.layout.adapter_image_add, parent, false);
        }
        ImageView view = (ImageView) LayoutInflater.from(context).inflate(R.layout.adapter_image, parent, false);
        ImageLoader.getInstance().displayImage(dataList.get(position), view);
        return view;
    }
}
