/*
 * Grid adapter for picked images that draws one extra cell after the images as an add button.
 * getView shows each image with a delete icon, and clicking that icon removes the image at the
 * tagged position and redraws the grid. The add cell hides once the image count reaches the limit
 * from setMax, or 9 when max is 0.
 */
package com.ixdario.www.baping.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.ixdario.www.R;

import java.util.List;

public class MainAdapter extends MyBaseAdapter<ImageInfo> implements View.OnClickListener {
    /**
     * Limit used while max is still 0.
     */
    private static final int MAX_SIZE = 9;

    int max;

    public MainAdapter(Context context, List<ImageInfo> list) {
        super(context, list);
    }

    public void setMax(int max) {
        this.max = max;
    }

    @Override
    public int getCount() {
        // 末尾多出一项作为添加按钮
        return super.getCount() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new cell on every call without reusing convertView.
        View view = mInflater.inflate(R.layout.i_main, parent, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        ImageView delImageView = (ImageView) view.findViewById(R.id.iv_delete);
        if (position == getCount() - 1) {
            int count = getCount();
            int limit = max == 0 ? MAX_SIZE : max;
            // count includes the add cell, so with the default limit of 9 and nine images, count
            // is 10 and the add cell is hidden.
            if (count == limit + 1) {
                imageView.setVisibility(View.INVISIBLE);
                delImageView.setVisibility(View.INVISIBLE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                delImageView.setVisibility(View.INVISIBLE);
                imageView.setImageResource(R.drawable.add_photo);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        } else {
            delImageView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtil.getInstance().loadLocalImageUri(imageView, ImageInfo.pathAddPreFix(mList.get(position).path));
        }

        // The tag is the cell's list index. On the add cell the delete icon is invisible, so it
        // takes no clicks.
        delImageView.setTag(position);
        delImageView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The tag is unboxed to an int, so this removes by index rather than by object.
        int pos = (int) v.getTag();
        mList.remove(pos);
        notifyDataSetChanged();
    }
}
