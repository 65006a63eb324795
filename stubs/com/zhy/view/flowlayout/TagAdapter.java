// Stand-in for the FlowLayout library's TagAdapter (com.zhy.view.flowlayout, not served by any
// registry): the data behind a TagFlowLayout; getView builds one tag, notifyDataChanged makes the
// layout rebuild its tags.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class TagAdapter<T> {

	private List<T> datas;
	TagFlowLayout layout;

	public TagAdapter(List<T> datas) {
		this.datas = datas;
	}

	public TagAdapter(T[] datas) {
		this.datas = new ArrayList<T>(Arrays.asList(datas));
	}

	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	public T getItem(int position) {
		return datas.get(position);
	}

	public void notifyDataChanged() {
		if (layout != null) {
			layout.rebuildTags();
		}
	}

	public abstract View getView(FlowLayout parent, int position, T t);
}
