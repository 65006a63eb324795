/*
 * Loading indicator dialog in the loading style and layout that cannot be dismissed by touching
 * outside it. Each show() starts the loading animation again on its image view.
 */
package com.alnedor.haohao.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.alnedor.haohao.R;

public class LoadingDialog extends Dialog {
    private Context context;

    public LoadingDialog(Context context) {
        super(context, R.style.loading);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // super.show() must come first: it runs onCreate on the first show, and only after
        // setContentView can findViewById locate loading_iv.
        super.show();
        ImageView image = (ImageView) findViewById(R.id.loading_iv);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.loading_anim);
        // Replaces whatever interpolator the animation resource declares, so the motion runs at
        // constant speed.
        LinearInterpolator linInter = new LinearInterpolator();
        anim.setInterpolator(linInter);
        image.startAnimation(anim);
    }
}
