package com.alnedor.haohao.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * Drop-down list of texts shown under a row. A tap on an item closes the list and tells the item
 * listener its position; a tap outside just closes it.
 */
public class SpinerPopWindow extends PopupWindow {

    private NormalSpinerAdapter adapter;
    private AbstractSpinerAdapter.IOnItemSelectListener itemSelectListener;

    public SpinerPopWindow(Context context) {
        super(context);
        ListView listView = new ListView(context);
        adapter = new NormalSpinerAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (itemSelectListener != null) {
                    itemSelectListener.onItemClick(position);
                }
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // With a background set, a touch outside the list closes it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
    }

    public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    public void refreshData(List<String> list, int selIndex) {
        adapter.refreshData(list, selIndex);
    }
}
