/*
 * Lists brands with a letter header shown only on the first brand of each initial. The header is
 * decided by comparing the first pinyin character of an item with that of the item before it, so
 * the list must already be sorted by pinyin for each letter to appear only once.
 */
package com.alnedor.haohao.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.Brand;

import java.util.ArrayList;

/**
 * 类描述:品牌字母排序adapter
 */

public class BrandLetterAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<Brand> brands = new ArrayList<>();
    private TextView letterView;

    public BrandLetterAdapter(ArrayList<Brand> brands, Context context) {
        this.brands = brands;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Must be non-null, because size() is called without a check.
        return brands.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_brand, null);
        }
        // Looked up on every bind since no holder is cached; the field only keeps the view of the
        // row bound last.
        letterView = (TextView) convertView.findViewById(R.id.tv_index);
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_name);
        Brand item = brands.get(position);
        // Each pinyin must be non-empty, or charAt(0) throws.
        String letter = item.getPinyin().charAt(0) + "";
        String lastLetter = null;
        if (position == 0) {
            lastLetter = letter;
        } else {
            String lastPy = brands.get(position - 1).getPinyin();
            char lastPinyin = lastPy.charAt(0);
            // Example: the pinyins "anta", "adidas", "baixing" give headers at positions 0 and 2
            // only. The comparison is case-sensitive, so "a" and "A" start separate headers.
            if (!TextUtils.equals(lastPinyin + "", letter)) {
                lastLetter = letter;
            }
        }
        if (lastLetter != null) letterView.setVisibility(View.VISIBLE);
        else letterView.setVisibility(View.GONE);
        letterView.setText(letter);
        nameView.setText(item.getName());
        return convertView;
    }

}
