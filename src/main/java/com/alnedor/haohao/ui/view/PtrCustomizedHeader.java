/*
 * A pull-to-refresh header that PtrFrameLayout drives through the PtrUIHandler callbacks. Prepare
 * shows the arrow and the pull hint, position changes swap the hint as the pull crosses the
 * refresh offset, begin shows the progress view, and reset hides the arrow and progress again.
 * mImageIsUp records which side of the threshold the last update saw, so the animation and text
 * change once per crossing rather than on every move. Both constructors inflate the same layout
 * and cache its child views.
 */
package com.alnedor.haohao.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedor.haohao.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PtrCustomizedHeader extends LinearLayout implements PtrUIHandler {

    private ImageView completeIv;
    private ImageView mLeftImage;
    /**
     * True once the pull has passed the refresh offset; reset, prepare and moving back below the
     * offset clear it.
     */
    private boolean mImageIsUp;
    private TextView mTitle;
    /**
     * Taken from the layout's initial title text, so the XML decides the pull hint that is later
     * restored.
     */
    private CharSequence mPullHint;
    private FrameLayout completePl;
    private TextView bottom_text;
    private String TAG = "tagss";

    public PtrCustomizedHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ptr_customized_header, this);
        completeIv = (ImageView) findViewById(R.id.xscrollview_header_progressbar);
        mLeftImage = (ImageView) findViewById(R.id.xscrollview_header_arrow);
        mTitle = (TextView) findViewById(R.id.xscrollview_header_hint_textview);
        completePl = (FrameLayout) findViewById(R.id.complete_pl);
        bottom_text = (TextView) findViewById(R.id.bottom_text);
        mPullHint = mTitle.getText();
    }

    public PtrCustomizedHeader(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.ptr_customized_header, this);
        completeIv = (ImageView) findViewById(R.id.xscrollview_header_progressbar);
        mLeftImage = (ImageView) findViewById(R.id.xscrollview_header_arrow);
        mTitle = (TextView) findViewById(R.id.xscrollview_header_hint_textview);
        completePl = (FrameLayout) findViewById(R.id.complete_pl);
        bottom_text = (TextView) findViewById(R.id.bottom_text);
        mPullHint = mTitle.getText();
    }

    @Override
    public void onUIReset(PtrFrameLayout ptrFrameLayout) {
        Log.d(TAG, "onUIReset: ");
        mImageIsUp = false;
        mLeftImage.setVisibility(GONE);
        completeIv.setVisibility(GONE);
        completePl.setVisibility(GONE);
        bottom_text.setTextColor(getResources().getColor(R.color.message_title));
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {
        // Runs as a new pull starts: it puts back the pull hint and shows the arrow.
        Log.d(TAG, "onUIRefreshPrepare: ");

        mImageIsUp = false;
        mTitle.setText(mPullHint);
        mLeftImage.setVisibility(VISIBLE);
        completeIv.setVisibility(GONE);
        completePl.setVisibility(GONE);
        bottom_text.setTextColor(getResources().getColor(R.color.message_title));
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        Log.d(TAG, "onUIRefreshBegin: ");
        completeIv.setVisibility(VISIBLE);
        completePl.setVisibility(VISIBLE);
        mLeftImage.setVisibility(GONE);
        bottom_text.setTextColor(getResources().getColor(R.color.alltextcolor));
        mLeftImage.clearAnimation();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {
        Log.d(TAG, "onUIRefreshComplete: ");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout ptrFrameLayout, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // True once the pull distance has reached the offset that triggers a refresh on release.
        if (ptrIndicator.isOverOffsetToRefresh()) {
            // Runs only on the first update past the threshold, not on every move while beyond it.
            if (!mImageIsUp) {
                Log.d(TAG, "onUIPositionChange: ====down");
                mLeftImage.clearAnimation();
                // The animation is loaded fresh each time the threshold is crossed and replaces
                // any earlier one.
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.up_to_down);
                mLeftImage.setAnimation(animation);
                mImageIsUp = true;

                bottom_text.setTextColor(getResources().getColor(R.color.message_title));
                completeIv.setVisibility(GONE);
                // The title is set here to the release-to-refresh hint; the pull hint is restored
                // when moving back out and when a new pull starts.
                mTitle.setText("松开刷新");
            }
        } else {
            // Runs only on moving back below the threshold after crossing it.
            if (mImageIsUp) {
                Log.d(TAG, "onUIPositionChange: ====up");
                mLeftImage.clearAnimation();
                mLeftImage.setVisibility(GONE);
                mImageIsUp = false;
                mTitle.setText(mPullHint);
                completeIv.setVisibility(VISIBLE);
            } else if (isUnderTouch) {
                // 下拉，没松手
                completeIv.setVisibility(GONE);
            }
        }
    }
}
