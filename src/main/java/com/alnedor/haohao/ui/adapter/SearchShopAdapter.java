/*
 * Renders shop search results as rows showing the shop image, name, sales and fan counts, and a
 * strip of pictures from the shop's newest products. getView reuses rows through a holder stored
 * in the tag and rebuilds the picture strip on every bind. It wires two click targets: the strip
 * opens ScanBigPictureActivity with every strip URL, and the top area opens ShopDetailActivity for
 * that shop. All images go through one ImageLoader2 created in the constructor from the adapter's
 * context.
 */
package com.alnedor.haohao.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedor.haohao.HaohaoApp;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.SearchShopBean;
import com.alnedor.haohao.ui.activity.product_shop.ScanBigPictureActivity;
import com.alnedor.haohao.ui.activity.product_shop.ShopDetailActivity;
import com.alnedor.haohao.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class SearchShopAdapter extends BaseAdapter {

    private List<SearchShopBean.DataBean.ShopVoListBean> shops;

    private Context context;

    /**
     * One loader is shared by every row and created once for each adapter.
     */
    private ImageLoader2 imageLoader;

    public SearchShopAdapter(Context context, List<SearchShopBean.DataBean.ShopVoListBean> shops) {
        this.context = context;
        this.shops = shops;
        imageLoader = new ImageLoader2(this.context);
    }

    @Override
    public int getCount() {
        return shops != null ? shops.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each row reports id 0, so rows have no distinct ids.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SearchShopViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.search_shop_item, null);
            holder = new SearchShopViewHolder();
            convertView.setTag(holder);
            holder.image = (ImageView) convertView.findViewById(R.id.search_shop_item_iv);
            holder.nameText = (TextView) convertView.findViewById(R.id.search_shop_item_name_tv);
            holder.saleText = (TextView) convertView.findViewById(R.id.search_shop_item_sale_count_tv);
            holder.collectText = (TextView) convertView.findViewById(R.id.search_shop_item_collect_count_tv);
            holder.picsLayout = (LinearLayout) convertView.findViewById(R.id.search_shop_item_ll);
            holder.topLayout = (RelativeLayout) convertView.findViewById(R.id.search_shop_item_top_rl);
        } else {
            holder = (SearchShopViewHolder) convertView.getTag();
        }
        String path = shops.get(position).getFilePath();
        // The shop image shows the placeholder from the mipmap resources until the path finishes
        // loading.
        imageLoader.loadImageWithPlaceholder(holder.image, path, R.mipmap.loding_pic);
        holder.nameText.setText(shops.get(position).getShopName());
        // Each label is a fixed text prefix followed directly by the number, for example the sale
        // prefix followed by 25.
        holder.saleText.setText("销售" + shops.get(position).getTotalSale());
        holder.collectText.setText("收藏" + shops.get(position).getFanCount());

        List<SearchShopBean.DataBean.ShopVoListBean.ProductNewestInfoListBean> lists = shops.get(position).getProductNewestInfoList();
        // A recycled row still holds the previous shop's thumbnails, so they are removed first;
        // without this the new pictures would be appended after the old ones.
        holder.picsLayout.removeAllViews();

        if (lists != null && lists.size() > 0) {
            holder.picsLayout.setVisibility(View.VISIBLE);
            final List<String> picUrls = new ArrayList<>();
            picUrls.clear();
            // Only products with a non-empty main picture URL are kept, so the strip can be
            // shorter than the product list.
            for (SearchShopBean.DataBean.ShopVoListBean.ProductNewestInfoListBean bean : lists) {
                String urls = bean.getMainpic();
                if (!TextUtils.isEmpty(urls)) {
                    picUrls.add(urls);
                }
            }
            // If no product had a picture, the strip is hidden just as for an empty list.
            if (picUrls != null && picUrls.size() > 0) {
                holder.picsLayout.setVisibility(View.VISIBLE);
                for (String url : picUrls) {
                    // The thumbnail view is inflated with no parent, so the size is set on the
                    // image explicitly below.
                    View picView = LayoutInflater.from(context).inflate(R.layout.search_shop_image_item, null, false);
                    ImageView image = (ImageView) picView.findViewById(R.id.search_shop_iv);
                    // Each thumbnail is a square one third of the screen width; with a screenWidth
                    // of 1080 that gives 360 by 360.
                    int width = HaohaoApp.screenWidth / 3;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                    image.setLayoutParams(params);
                    imageLoader.loadImage(image, url);
                    holder.picsLayout.addView(picView);
                }

                // picUrls is a new final list on each bind, so the click copies this shop's URLs,
                // in strip order, into a String array passed in a Bundle under a fixed key.
                holder.picsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ScanBigPictureActivity.class);
                        Bundle bundle = new Bundle();
                        int picSize = picUrls.size();
                        String[] stringArray = new String[picSize];
                        for (int i = 0; i < picSize; i++) {
                            stringArray[i] = picUrls.get(i);
                        }
                        bundle.putStringArray("com.nostra13.example.universalimageloader.IMAGES", stringArray);

                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            } else {
                holder.picsLayout.setVisibility(View.GONE);
            }
        } else {
            holder.picsLayout.setVisibility(View.GONE);
        }

        // The listener captures the final position and looks up the shop at click time, so it
        // opens whatever shop is at that index when tapped; it is set again on every bind so
        // recycled rows follow their current position.
        holder.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopDetailActivity.class);
                intent.putExtra("shopId", shops.get(position).getId());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    static class SearchShopViewHolder {
        ImageView image;
        TextView nameText;
        TextView saleText;
        TextView collectText;
        LinearLayout picsLayout;
        RelativeLayout topLayout;
    }
}
