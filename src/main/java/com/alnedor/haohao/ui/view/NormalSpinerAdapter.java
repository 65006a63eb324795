/*
 * A spinner adapter for String items that adds nothing to its base class.
 */
package com.alnedor.haohao.ui.view;

import android.content.Context;

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String> {

	public NormalSpinerAdapter(Context context) {
		super(context);
	}

}
