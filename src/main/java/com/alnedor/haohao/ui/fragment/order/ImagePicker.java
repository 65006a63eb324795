/*
 * Gathers the image picker's options and turns them into an Intent for ImagePickerActivity. create
 * returns a builder with defaults: up to 9 images, no camera cell and nothing preselected. The
 * setters change these defaults and return the same builder for chaining. start and createIntent
 * read the options at call time, so the setters must be called first, and the picked paths come
 * back in the caller's onActivityResult.
 */
package com.alnedor.haohao.ui.fragment.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alnedor.haohao.ui.activity.order.ImagePickerActivity;

import java.util.ArrayList;

/**
 * 图片选择器：从手机相册里选择图片
 * <p>
 * 用法：ImagePicker.create(context)，设置最多张数、是否显示拍照、已选图片，然后 start(activity, requestCode)。
 * 选好后调用者在 onActivityResult 里收到 RESULT_OK，图片路径在 "select_result"（ArrayList&lt;String&gt;）里。
 */
public class ImagePicker {

    /** 返回结果：选中图片的路径列表 */
    public static final String EXTRA_RESULT = "select_result";
    /** 最多能选几张 */
    public static final String EXTRA_MAX_COUNT = "max_select_count";
    /** 是否在第一格显示拍照 */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    /** 已经选中的图片路径 */
    public static final String EXTRA_SELECTED_PATHS = "default_list";

    private static final int DEFAULT_MAX_COUNT = 9;

    /**
     * Passed on as given; nothing checks that it is positive.
     */
    private int maxCount = DEFAULT_MAX_COUNT;
    private boolean showCamera = false;
    private ArrayList<String> selectedPaths;

    /**
     * Private, so every builder is made through create.
     */
    private ImagePicker() {
    }

    public static ImagePicker create(Context context) {
        return new ImagePicker();
    }

    /**
     * 最多能选几张
     */
    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /**
     * 第一格显示拍照
     */
    public ImagePicker setShowCamera() {
        this.showCamera = true;
        return this;
    }

    /**
     * 已经选中的图片，可以为 null
     */
    public ImagePicker setSelectedPaths(ArrayList<String> selectedPaths) {
        this.selectedPaths = selectedPaths;
        return this;
    }

    /**
     * 打开选择界面，结果返回给 activity 的 onActivityResult
     */
    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(createIntent(activity), requestCode);
    }

    /**
     * Public, so a caller can launch the Intent itself instead of going through start.
     */
    public Intent createIntent(Context context) {
        Intent intent = new Intent(context, ImagePickerActivity.class);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
        // With no preselected paths the extra is left out entirely rather than sent as an empty
        // list.
        if (selectedPaths != null) {
            intent.putStringArrayListExtra(EXTRA_SELECTED_PATHS, selectedPaths);
        }
        return intent;
    }
}
