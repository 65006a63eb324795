// Stand-in for the FlowLayout library's TagFlowLayout (com.zhy.view.flowlayout, not served by any
// registry): a FlowLayout whose tags come from a TagAdapter, each wrapped in a checkable TagView.
// A tap on an enabled tag checks it and unchecks the others (a second tap unchecks it), then
// calls the OnTagClickListener with the adapter's view, its position and this layout.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class TagFlowLayout extends FlowLayout {

	public interface OnTagClickListener {
		boolean onTagClick(View view, int position, FlowLayout parent);
	}

	private TagAdapter adapter;
	private OnTagClickListener onTagClickListener;
	private TagView pressed;

	public TagFlowLayout(Context context) {
		super(context);
	}

	public TagFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAdapter(TagAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.layout = null;
		}
		this.adapter = adapter;
		adapter.layout = this;
		rebuildTags();
	}

	public void setOnTagClickListener(OnTagClickListener listener) {
		this.onTagClickListener = listener;
	}

	@SuppressWarnings("unchecked")
	void rebuildTags() {
		removeAllViews();
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
				getResources().getDisplayMetrics());
		for (int i = 0; i < adapter.getCount(); i++) {
			View tag = adapter.getView(this, i, adapter.getItem(i));
			TagView frame = new TagView(getContext());
			ViewGroup.LayoutParams tagParams = tag.getLayoutParams();
			MarginLayoutParams frameParams;
			if (tagParams instanceof MarginLayoutParams) {
				frameParams = new MarginLayoutParams((MarginLayoutParams) tagParams);
			} else if (tagParams != null) {
				frameParams = new MarginLayoutParams(tagParams);
			} else {
				frameParams = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				frameParams.setMargins(margin, margin, margin, margin);
			}
			tag.setDuplicateParentStateEnabled(true);
			frame.addView(tag, new android.widget.FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			addView(frame, frameParams);
		}
	}

	// Taps the tags do not take themselves (enabled, not clickable) come here; a disabled tag
	// that is clickable keeps its touches, so it never reaches this layout.
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				pressed = tagAt(event.getX(), event.getY());
				return pressed != null;
			case MotionEvent.ACTION_UP:
				TagView up = tagAt(event.getX(), event.getY());
				if (up != null && up == pressed) {
					tagTapped(up);
				}
				pressed = null;
				return true;
			case MotionEvent.ACTION_CANCEL:
				pressed = null;
				return true;
			default:
				return pressed != null;
		}
	}

	private TagView tagAt(float x, float y) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == VISIBLE && child.isEnabled() && child instanceof TagView
					&& x >= child.getLeft() && x < child.getRight()
					&& y >= child.getTop() && y < child.getBottom()) {
				return (TagView) child;
			}
		}
		return null;
	}

	void tagTapped(TagView tag) {
		int position = indexOfChild(tag);
		if (position < 0) {
			return;
		}
		if (tag.isChecked()) {
			tag.setChecked(false);
		} else {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (child != tag && child instanceof TagView) {
					((TagView) child).setChecked(false);
				}
			}
			tag.setChecked(true);
		}
		if (onTagClickListener != null) {
			onTagClickListener.onTagClick(tag.getTagView(), position, this);
		}
	}
}
