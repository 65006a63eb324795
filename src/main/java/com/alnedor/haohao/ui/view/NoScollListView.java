/*
 * A ListView that measures tall enough for every row, so it can sit inside a scrolling parent;
 * setRedraw asks for a fresh layout after the contents change.
 */
package com.alnedor.haohao.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScollListView extends ListView {
    public NoScollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScollListView(Context context) {
        super(context);
    }

    public NoScollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Using the largest size a MeasureSpec can hold with AT_MOST makes the list take the full
        // height of its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void setRedraw() {
        requestLayout();
    }
}
