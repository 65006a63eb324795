/*
 * Pages a fixed list of ImageViews in a ViewPager, using each ImageView itself as the page object.
 * instantiateItem attaches the view at a position and destroyItem detaches that same view, so a
 * view belongs to the pager only while its page is kept. No pager state is saved or restored.
 */
package com.alnedor.haohao.ui.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class BannerAdapter extends PagerAdapter {


    private List<ImageView> images = null;

    public BannerAdapter(List<ImageView> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Comparing by identity works because instantiateItem returns the very view it added.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(images.get(position));
    }

    @Override
    public Object instantiateItem(final View container, final int position) {
        // A view can have only one parent, so destroyItem must have removed it before the same
        // position is instantiated again.
        final View view = images.get(position);
        //添加点击事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ((ViewPager) container).addView(images.get(position));
        return images.get(position);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }


    @Override
    public void startUpdate(View container) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }


    @Override
    public void finishUpdate(View container) {

    }

}
