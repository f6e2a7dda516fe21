/*
 * Builds a new ImageView for each page when the pager asks for it, with no view reuse, and tears
 * it down when the pager drops that position. The view itself serves as the page key. Only
 * subscribers of MessageEvent on the default EventBus react to taps, so the viewer closes only if
 * it is registered there.
 */
package com.garsanex.dependencieslib.lookpicture;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * One full-screen page per ImageModel: the picture is loaded from its URL at the model's size and
 * fitted into the page. A tap on a page posts MessageEvent "finish", which closes the viewer.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<ImageModel> images;

    public ImagePagerAdapter(Context context, List<ImageModel> images) {
        this.context = context;
        // The list is kept by reference and getCount reads its size live; after changing it, call
        // notifyDataSetChanged.
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageModel image = images.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent("finish", null));
            }
        });
        // override makes Glide decode at the model's width and height instead of the view's size.
        Glide.with(context).load(image.getUrl()).override(image.getWidth(), image.getHeight())
                .fitCenter().into(imageView);
        // MATCH_PARENT makes each page fill the pager, so the black background shows around a
        // fitted picture.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // Clearing cancels any pending load for this view before it is removed, so a late result
        // is not delivered to a discarded page.
        Glide.clear(view);
        container.removeView(view);
    }
}
