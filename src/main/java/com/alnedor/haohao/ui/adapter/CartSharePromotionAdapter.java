/*
 * Shows the promotions attached to one SKU, one row each with the promotion type and name. The
 * first row always gets an arrow. When the adapter was built with showChange true, the first row
 * also shows a change link, and taps on it go out through the single-method listener. The cart
 * product adapter passes true only when it put the SKU's current mutex promotion at position 0.
 */
package com.alnedor.haohao.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.CartBean;

import java.util.List;

public class CartSharePromotionAdapter extends BaseAdapter {
    private Context context;
    private CartSharePromotionListener listener;
    private List<CartBean.DataBean.ShopsBean.PromotionsBean.SkuVosBean.SharePromotionListBean> sharePromotionList;
    /**
     * When true, row 0 is the mutex promotion and shows the change link; no other row ever does.
     */
    private boolean showChange;

    public CartSharePromotionAdapter(Context context, List<CartBean.DataBean.ShopsBean.PromotionsBean.SkuVosBean.SharePromotionListBean> sharePromotionList, boolean showChange) {
        this.context = context;
        this.sharePromotionList = sharePromotionList;
        this.showChange = showChange;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return sharePromotionList != null ? sharePromotionList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return sharePromotionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        CartSharePromotionHolder holder;
        // Views are looked up once per inflated row and kept in the holder tag for reuse.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.cart_share_promotion_item, null);
            holder = new CartSharePromotionHolder();
            convertView.setTag(holder);
            holder.typeText = (TextView) convertView.findViewById(R.id.cart_sharepromotion_name_tv);
            holder.nameText = (TextView) convertView.findViewById(R.id.cart_sharepromotion_content_tv);
            holder.changeText = (TextView) convertView.findViewById(R.id.cart_sharepromotion_change_tv);
            holder.arrow = (ImageView) convertView.findViewById(R.id.cart_sharepromotion_pink_arrow_iv);
        } else {
            holder = (CartSharePromotionHolder) convertView.getTag();
        }
        // Arrow visibility depends only on position, so row 0 shows it even when showChange is
        // false. Both branches set it because a recycled view may have been another position.
        if (position == 0) {
            holder.arrow.setVisibility(View.VISIBLE);
        } else {
            holder.arrow.setVisibility(View.GONE);
        }
        holder.typeText.setText(sharePromotionList.get(position).getPromotionType());
        holder.nameText.setText(sharePromotionList.get(position).getPromotionName());
        // For example, with showChange true and three promotions, only row 0 shows the link. With
        // showChange false, no row does.
        if (showChange && position == 0) {
            holder.changeText.setVisibility(View.VISIBLE);
        } else {
            holder.changeText.setVisibility(View.GONE);
        }
        // Every row gets this listener, but only a visible link can be tapped, so in practice only
        // row 0 with showChange true fires it.
        holder.changeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onChangeClick();
                }
            }
        });
        return convertView;
    }

    static class CartSharePromotionHolder {
        private ImageView arrow;
        private TextView typeText;
        private TextView nameText;
        private TextView changeText;
    }

    public void setListener(CartSharePromotionListener listener) {
        this.listener = listener;
    }

    /**
     * The callback carries no data; the parent's anonymous listener already holds the SKU it
     * belongs to.
     */
    public interface CartSharePromotionListener {
        void onChangeClick();
    }
}
