// Stand-in for the XLHRatingBar library (com.example.xlhratingbar_lib, not served by any
// registry): a row of stars (five unless setCountNum says otherwise), the first countSelected of
// them lit; tapping star n lights the first n and tells the OnRatingChangeListener.
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XLHRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onChange(int countSelected);
    }

    private static final int LIT_COLOR = 0xFFFFA800;
    private static final int DIM_COLOR = 0xFFDDDDDD;

    private int countNum = 5;
    private int countSelected;
    private OnRatingChangeListener onRatingChangeListener;

    public XLHRatingBar(Context context) {
        this(context, null);
    }

    /**
     * The AttributeSet only reaches LinearLayout, so unlike the library no star count, selected
     * count or star images are read from XML and such layout attributes have no effect. The stars
     * can always be tapped, since there is no canEdit setting here.
     */
    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        buildStars();
    }

    private void buildStars() {
        removeAllViews();
        for (int i = 0; i < countNum; i++) {
            TextView star = new TextView(getContext());
            star.setText("★");
            star.setTextSize(20);
            star.setPadding(2, 0, 2, 0);
            final int count = i + 1;
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCountSelected(count);
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onChange(count);
                    }
                }
            });
            addView(star);
        }
        showStars();
    }

    private void showStars() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < countSelected ? LIT_COLOR : DIM_COLOR);
        }
    }

    public void setCountNum(int countNum) {
        this.countNum = countNum;
        this.countSelected = Math.min(countSelected, countNum);
        buildStars();
    }

    public void setCountSelected(int countSelected) {
        this.countSelected = Math.max(0, Math.min(countSelected, countNum));
        showStars();
    }

    public int getCountSelected() {
        return countSelected;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }
}
