/*
 * Loads each banner page's image by casting the page's path object to a String address and handing
 * it to Glide, which fills the given ImageView.
 */
package com.alnedor.haohao;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载器：用 Glide 加载每一页的图片地址
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // 轮播图传入的是图片的网络地址
        Glide.with(context).load((String) path).into(imageView);
    }
}
