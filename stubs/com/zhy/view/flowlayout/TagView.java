// Stand-in for the FlowLayout library's TagView (com.zhy.view.flowlayout, not served by any
// registry): the checkable frame TagFlowLayout puts around each tag; the tag draws its state.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class TagView extends FrameLayout implements Checkable {

	private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

	private boolean checked;

	public TagView(Context context) {
		super(context);
	}

	@Override
	public void setChecked(boolean checked) {
		if (this.checked != checked) {
			this.checked = checked;
			refreshDrawableState();
		}
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		int[] state = super.onCreateDrawableState(extraSpace + 1);
		if (checked) {
			mergeDrawableStates(state, CHECKED_STATE);
		}
		return state;
	}

	// A click on the tag itself (a clickable tag, or a direct performClick) counts as a tap on it
	// in its TagFlowLayout.
	@Override
	public boolean performClick() {
		if (isEnabled() && getParent() instanceof TagFlowLayout) {
			super.performClick();
			((TagFlowLayout) getParent()).tagTapped(this);
			return true;
		}
		return super.performClick();
	}

	View getTagView() {
		return getChildAt(0);
	}
}
