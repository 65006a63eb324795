/*
 * Backs the review screen for an order, with one row per merged SKU showing its picture, title,
 * price, two SKU values and quantity, plus a star bar and a comment field. Edits in the star bar
 * and comment field are written straight back into the item objects, so the constructor's list is
 * both the data source and the place where score and comment end up. A star change stores the
 * score and rebinds every row so that the score text and satisfaction label follow it. Because
 * ListView recycles rows, each bind detaches the previous comment watcher before loading new text.
 */
package com.alnedor.haohao.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.AssessBeanUtils;
import com.alnedor.haohao.bean.OrderDetails;
import com.alnedor.haohao.util.NumberUtils;

import java.util.List;

/**
 * 类描述:全部订单确认评价上传adapter
 */

public class AssessAdapter extends BaseAdapter {
    private Context context;
    private List<OrderDetails.OrdersBean.MergedSkuVOBean> orderItems;
    /**
     * Holds the row bound most recently; every getView call overwrites it, so it is only
     * meaningful within that call.
     */
    private ViewHolder holder = null;
    private AssessBeanUtils assessUtils = new AssessBeanUtils();

    public AssessAdapter(Context context, List<OrderDetails.OrdersBean.MergedSkuVOBean> orderItems) {
        this.context = context;
        this.orderItems = orderItems;
    }

    @Override
    public int getCount() {
        // A null list gives an empty view instead of an exception.
        return orderItems != null ? orderItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return orderItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.appraise_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.goodsPic = (ImageView) convertView.findViewById(R.id.goods_pic);
            holder.goodsContent = (TextView) convertView.findViewById(R.id.goods_content);
            holder.goodsPrice = (TextView) convertView.findViewById(R.id.goods_danjia);
            holder.goodsColor = (TextView) convertView.findViewById(R.id.goods_color);
            holder.goodsSize = (TextView) convertView.findViewById(R.id.goods_size);
            holder.goodsNums = (TextView) convertView.findViewById(R.id.goods_nums);
            holder.satisfactionText = (TextView) convertView.findViewById(R.id.manyidu_item);
            holder.scoreText = (TextView) convertView.findViewById(R.id.tvResult_item);
            holder.ratingBar = (XLHRatingBar) convertView.findViewById(R.id.ratingBar_item);
            holder.commentEdit = (EditText) convertView.findViewById(R.id.ping_lun_Ed);
            holder.menmian1Icon = (ImageView) convertView.findViewById(R.id.m_menmian1_icon);
            holder.menmian2Icon = (ImageView) convertView.findViewById(R.id.m_menmian2_icon);
            holder.menmian3Icon = (ImageView) convertView.findViewById(R.id.m_menmian3_icon);
            holder.menmian4Icon = (ImageView) convertView.findViewById(R.id.m_menmian4_icon);
            holder.menmian5Icon = (ImageView) convertView.findViewById(R.id.m_menmian5_icon);
            holder.imageOne = (ImageView) convertView.findViewById(R.id.m_image_one);
            holder.imageTwo = (ImageView) convertView.findViewById(R.id.m_image_two);
            holder.imageThree = (ImageView) convertView.findViewById(R.id.m_image_three);
            holder.imageFour = (ImageView) convertView.findViewById(R.id.m_image_four);
            holder.imageFive = (ImageView) convertView.findViewById(R.id.m_image_five);

            // Set once when the row is created; recycled rows keep this scale type.
            holder.menmian1Icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.menmian2Icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.menmian3Icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.menmian4Icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.menmian5Icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        final OrderDetails.OrdersBean.MergedSkuVOBean item = orderItems.get(position);
        holder.goodsContent.setText(item.getTitle() + "");
        holder.goodsNums.setText("x" + item.getSkuAmount());
        holder.goodsPrice.setText(NumberUtils.formatPrice(item.getSkuPrice()) + "");
        // getSkuVals must hold at least two entries, the first shown as colour and the second as
        // size; with fewer entries this throws IndexOutOfBoundsException.
        holder.goodsColor.setText(item.getSkuVals().get(0) + "");
        holder.goodsSize.setText(item.getSkuVals().get(1) + "");
        // A score of 4 shows "4分" here and "满意" below.
        holder.scoreText.setText(item.getXingxingsum() + "分");
        // Only scores 1 to 5 set a label; any other value leaves whatever text the row already
        // shows.
        switch (item.getXingxingsum()) {
            case 1:
                holder.satisfactionText.setText("非常差");
                break;
            case 2:
                holder.satisfactionText.setText("差");
                break;
            case 3:
                holder.satisfactionText.setText("一般");
                break;
            case 4:
                holder.satisfactionText.setText("满意");
                break;
            case 5:
                holder.satisfactionText.setText("非常满意");
                break;
        }
        //评论输入
        Object oldWatcher = holder.commentEdit.getTag();
        // The previous binding's watcher is kept in the EditText's tag. It must be removed before
        // setText, or setText would fire it and copy this item's comment into the item the
        // recycled row showed before, and later typing would update both items.
        if (oldWatcher instanceof TextWatcher) {
            holder.commentEdit.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // A null comment is shown as empty; the new watcher is not attached yet, so this setText
        // does not write back into the item.
        holder.commentEdit.setText(item.getPingcontent() != null ? item.getPingcontent() : "");
        TextWatcher commentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String ping = s.toString();
                // Each change writes the full current text to the item, so the item always holds
                // what is shown in the field.
                item.setPingcontent(ping);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.commentEdit.addTextChangedListener(commentWatcher);
        // Stored so that the next bind of this recycled row can find the watcher and detach it.
        holder.commentEdit.setTag(commentWatcher);
        // Appending "" turns a null URL into the text "null" instead of passing null to Glide.
        Glide.with(context).load(item.getPic() +"").into(holder.goodsPic);

        // Shows the stored score; the listener below is replaced on every bind, so it always
        // updates the item at this position.
        holder.ratingBar.setCountSelected(item.getXingxingsum());
        holder.ratingBar.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int currentCount) {//把评分保存到绑定的数据中，然后刷新列表
                item.setXingxingsum(currentCount);
                // Rebinding every row refreshes scoreText and satisfactionText from the new value;
                // comment text survives because it was already written into the items.
                AssessAdapter.this.notifyDataSetChanged();
            }
        });
        return convertView;
    }

    //设置显示
    public void setPicVisibility(ImageView one, boolean isVisibility,ImageView two, boolean isVisibilityTwo,
                                 ImageView three, boolean isVisibilityThree, ImageView four, boolean isVisibilityFour,
                                 ImageView five, boolean isVisibilityFive) {
        // Each image is shown when its flag is true and set to GONE otherwise, so a hidden image
        // takes no space in the layout.
        one.setVisibility(isVisibility ? ImageView.VISIBLE : ImageView.GONE);
        two.setVisibility(isVisibilityTwo ? ImageView.VISIBLE : ImageView.GONE);
        three.setVisibility(isVisibilityThree ? ImageView.VISIBLE : ImageView.GONE);
        four.setVisibility(isVisibilityFour ? ImageView.VISIBLE : ImageView.GONE);
        five.setVisibility(isVisibilityFive ? ImageView.VISIBLE : ImageView.GONE);
    }

    /**
     * Caches the row's child views so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        private ImageView goodsPic;
        private TextView goodsContent;
        private TextView goodsPrice;
        private TextView goodsColor;
        private TextView goodsSize;
        private TextView goodsNums;
        private TextView satisfactionText;
        private TextView scoreText;
        private XLHRatingBar ratingBar;
        private EditText commentEdit;
        private ImageView menmian1Icon;
        private ImageView menmian2Icon;
        private ImageView menmian3Icon;
        private ImageView menmian4Icon;
        private ImageView menmian5Icon;
        private ImageView imageOne;
        private ImageView imageTwo;
        private ImageView imageThree;
        private ImageView imageFour;
        private ImageView imageFive;
    }
}
