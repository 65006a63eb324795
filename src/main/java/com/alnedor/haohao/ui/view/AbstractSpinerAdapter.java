package com.alnedor.haohao.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the drop-down list in SpinerPopWindow: one line of text per item, the selected item on a
 * grey background.
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

    /**
     * Told the position of the item the user picked.
     */
    public interface IOnItemSelectListener {
        void onItemClick(int pos);
    }

    private Context context;
    private List<T> objects = new ArrayList<T>();
    private int selectItem = -1;

    public AbstractSpinerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows the given items, with the one at selIndex marked as selected. The items are copied,
     * so later changes to the caller's list do not reach the rows.
     */
    public void refreshData(List<T> objects, int selIndex) {
        this.objects.clear();
        if (objects != null) {
            this.objects.addAll(objects);
        }
        selectItem = selIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    context.getResources().getDisplayMetrics());
            textView = new TextView(context);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(Color.BLACK);
        } else {
            textView = (TextView) convertView;
        }
        textView.setText(String.valueOf(objects.get(position)));
        textView.setBackgroundColor(position == selectItem ? Color.LTGRAY : Color.WHITE);
        return textView;
    }
}
