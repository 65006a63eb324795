package com.alnedor.haohao.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.alnedor.haohao.ui.view.CustomGrideView;

/**
 * GridView that shows all of its rows inside a scrolling parent. It is the same view as
 * CustomGrideView, under the name the brand screens use.
 */
public class NoScrollGridView extends CustomGrideView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
