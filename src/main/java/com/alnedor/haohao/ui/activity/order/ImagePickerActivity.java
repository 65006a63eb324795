/*
 * Lets the user pick up to maxCount images from device storage, browsing either all images or one
 * folder, with an optional camera cell first in the all-images view. A background thread queries
 * MediaStore for JPEG and PNG files, newest first, and groups them by parent directory. The
 * results are then swapped in on the UI thread. The selection lives in resultList as file paths,
 * survives recreation through saved state, and is returned under ImagePicker.EXTRA_RESULT. A
 * camera shot first inserts a MediaStore row for the photo. On success its file path is added and
 * the picker finishes at once; on cancel or failure the row is deleted again.
 */
package com.alnedor.haohao.ui.activity.order;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.alnedor.haohao.HaohaoApp;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.Folder;
import com.alnedor.haohao.ui.activity.BaseActivity;
import com.alnedor.haohao.ui.adapter.FolderAdapter;
import com.alnedor.haohao.ui.fragment.order.ImagePicker;
import com.alnedor.haohao.util.ImageFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片选择界面（由 ImagePicker 打开）：按相册显示手机里的图片，可多选，也可拍照
 * <p>
 * 完成时返回 RESULT_OK，选中图片的路径在 "select_result" 里；返回键或返回按钮则是 RESULT_CANCELED。
 */
public class ImagePickerActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ImagePickerActivity";
    /**
     * This code and the permission request code below are different, so a camera result is never
     * taken for a permission result.
     */
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_CAMERA_PERMISSION = 110;
    private static final String KEY_CAMERA_URI = "camera_uri";
    private static final String KEY_RESULT_LIST = "result_list";

    private Context context;
    private Button backButton;
    private TextView titleText;
    private TextView commitText;
    private GridView imageGrid;
    private View folderLayout;
    private ListView folderListView;
    private TextView folderText;

    /**
     * The limit comes from the intent and defaults to 9. Both toggleImage and takePicture check it
     * before adding.
     */
    private int maxCount;
    private boolean showCamera;
    /**
     * Holds file paths in the order they were picked. The label on the commit text and the check
     * marks in the grid both read from it.
     */
    private ArrayList<String> resultList = new ArrayList<>();

    /** 所有图片 */
    private List<Folder.Image> allImages = new ArrayList<>();
    /** 按所在文件夹分组的图片 */
    private ArrayList<Folder> folders = new ArrayList<>();
    /** 当前显示的图片 */
    private List<Folder.Image> shownImages = new ArrayList<>();
    /** 当前是否显示"所有图片"（只有这时第一格是拍照） */
    private boolean showAll = true;

    private ImageGridAdapter imageAdapter;
    private FolderAdapter folderAdapter;
    /** 拍照时照片保存的位置 */
    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        context = this;

        Intent intent = getIntent();
        maxCount = intent.getIntExtra(ImagePicker.EXTRA_MAX_COUNT, 9);
        showCamera = intent.getBooleanExtra(ImagePicker.EXTRA_SHOW_CAMERA, false);
        ArrayList<String> selected = intent.getStringArrayListExtra(ImagePicker.EXTRA_SELECTED_PATHS);
        // After recreation the saved selection and camera URI replace the intent's initial
        // selection.
        if (savedInstanceState != null) {
            selected = savedInstanceState.getStringArrayList(KEY_RESULT_LIST);
            cameraUri = savedInstanceState.getParcelable(KEY_CAMERA_URI);
        }
        if (selected != null) {
            resultList.addAll(selected);
        }

        // initViews must run first: updateCommitText uses commitText, and the callback started by
        // loadImages uses both adapters.
        initViews();
        updateCommitText();
        loadImages();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(KEY_RESULT_LIST, resultList);
        outState.putParcelable(KEY_CAMERA_URI, cameraUri);
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        backButton = (Button) findViewById(R.id.title_back);
        titleText = (TextView) findViewById(R.id.layout_title_text);
        commitText = (TextView) findViewById(R.id.layout_title_rightTv);
        imageGrid = (GridView) findViewById(R.id.picker_grid);
        folderLayout = findViewById(R.id.picker_folder_layout);
        folderListView = (ListView) findViewById(R.id.picker_folder_list);
        folderText = (TextView) findViewById(R.id.picker_folder_tv);

        titleText.setText("选择图片");
        folderText.setText("所有图片");

        imageAdapter = new ImageGridAdapter();
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The camera check comes before getItem, because getItem returns null at the
                // camera position.
                if (imageAdapter.isCamera(position)) {
                    takePicture();
                } else {
                    toggleImage(imageAdapter.getItem(position));
                }
            }
        });

        folderAdapter = new FolderAdapter(context);
        folderListView.setAdapter(folderAdapter);
        folderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                folderAdapter.setSelectedIndex(position);
                Folder folder = folderAdapter.getFolder(position);
                if (folder == null) {
                    // 第0行是"所有图片"
                    showAll = true;
                    // Switching the folder only repoints shownImages and showAll. showAll also
                    // decides whether the grid has a camera cell, so the positions shift by one.
                    // setSelection(0) then scrolls the grid back to the top.
                    shownImages = allImages;
                    folderText.setText("所有图片");
                } else {
                    showAll = false;
                    shownImages = folder.images;
                    folderText.setText(folder.name);
                }
                imageAdapter.notifyDataSetChanged();
                imageGrid.setSelection(0);
                folderLayout.setVisibility(View.GONE);
            }
        });

        backButton.setOnClickListener(this);
        commitText.setOnClickListener(this);
        folderText.setOnClickListener(this);
        folderLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.layout_title_rightTv:
                // An empty selection does nothing here, which matches the disabled state set in
                // updateCommitText.
                if (resultList.size() > 0) {
                    commit();
                }
                break;
            case R.id.picker_folder_tv:
                // 显示或隐藏相册列表
                folderLayout.setVisibility(folderLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.picker_folder_layout:
                folderLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the folder list is open, back only closes it. A second back press falls through to
        // the default handling, which finishes without setting a result.
        if (folderLayout.getVisibility() == View.VISIBLE) {
            folderLayout.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    /**
     * 选中或取消选中一张图片
     */
    private void toggleImage(Folder.Image image) {
        // Deselecting is allowed even at the limit. For example, with maxCount 3 and 3 picked,
        // tapping a fourth image only shows the toast, while tapping a picked one removes it and
        // leaves 2.
        if (resultList.contains(image.path)) {
            resultList.remove(image.path);
        } else if (resultList.size() >= maxCount) {
            Toast.makeText(context, "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            resultList.add(image.path);
        }
        updateCommitText();
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * The label shows the count out of the limit, for example "完成(2/9)". It is grey and disabled
     * at zero, and red and enabled otherwise.
     */
    private void updateCommitText() {
        if (resultList.size() == 0) {
            commitText.setText("完成");
            commitText.setEnabled(false);
            commitText.setTextColor(0xFF999999);
        } else {
            commitText.setText("完成(" + resultList.size() + "/" + maxCount + ")");
            commitText.setEnabled(true);
            commitText.setTextColor(0xFFE8383D);
        }
    }

    /**
     * 返回选中的图片
     */
    private void commit() {
        Intent data = new Intent();
        data.putStringArrayListExtra(ImagePicker.EXTRA_RESULT, resultList);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 在子线程里从 MediaStore 读取手机里的图片，按文件夹分组
     */
    private void loadImages() {
        // The query runs on a plain thread so the UI thread is not blocked. Results are built in
        // local lists and handed over only inside runOnUiThread, so the adapters are only ever
        // changed on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Folder.Image> images = new ArrayList<>();
                final ArrayList<Folder> folderList = new ArrayList<>();
                Map<String, Folder> folderMap = new LinkedHashMap<>();
                // Only column 0, DATA, is read below. DATE_ADDED is used only for the sort order.
                String[] projection = {
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DATE_ADDED,
                };
                // The selection keeps only rows with a non-zero size whose MIME type is one of the
                // two bound arguments.
                String selection = MediaStore.Images.Media.SIZE + ">0 AND ("
                        + MediaStore.Images.Media.MIME_TYPE + "=? OR "
                        + MediaStore.Images.Media.MIME_TYPE + "=?)";
                String[] selectionArgs = {"image/jpeg", "image/png"};
                Cursor cursor = null;
                try {
                    cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection, selection, selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC");
                    while (cursor != null && cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        // Rows without a path, or whose file no longer exists, are skipped before
                        // they reach either list.
                        if (path == null || !new File(path).exists()) {
                            continue;
                        }
                        Folder.Image image = new Folder.Image();
                        image.path = path;
                        images.add(image);

                        // An image with no parent directory still goes into the all-images list
                        // but into no folder.
                        File parent = new File(path).getParentFile();
                        if (parent == null) {
                            continue;
                        }
                        // Folders are keyed by the absolute parent path, so two directories with
                        // the same name stay separate. Because the rows come newest first, each
                        // folder's cover is its newest image, and folderList orders folders by the
                        // first time they were seen.
                        Folder folder = folderMap.get(parent.getAbsolutePath());
                        if (folder == null) {
                            folder = new Folder();
                            folder.name = parent.getName();
                            folder.cover = image;
                            folder.images = new ArrayList<>();
                            folderMap.put(parent.getAbsolutePath(), folder);
                            folderList.add(folder);
                        }
                        folder.images.add(image);
                    }
                } catch (SecurityException e) {
                    Log.d(TAG, "loadImages: 没有读取存储的权限", e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skipping the update once the activity is finishing avoids touching views
                        // that are being torn down.
                        if (isFinishing()) {
                            return;
                        }
                        allImages = images;
                        folders = folderList;
                        // While a folder is being shown, the grid is not switched back to all
                        // images. Only the folder list is refreshed.
                        if (showAll) {
                            shownImages = allImages;
                        }
                        folderAdapter.setFolders(folders);
                        imageAdapter.notifyDataSetChanged();
                        // The empty-result toast appears only when there is no camera cell either,
                        // since a camera cell still gives the grid something to tap.
                        if (allImages.isEmpty() && !showCamera) {
                            Toast.makeText(context, "没有找到图片", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 拍照：先检查相机权限
     */
    private void takePicture() {
        // The limit is checked before asking for the camera. For example, with maxCount 9 and 9
        // picked no photo can be taken, while with 8 picked the photo becomes the ninth.
        if (resultList.size() >= maxCount) {
            Toast.makeText(context, "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        } else {
            openCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty result array, as when the request is interrupted, counts as not granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(context, "没有相机权限，无法拍照", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 打开相机，照片存进相册（MediaStore 给出保存位置，不需要把 file:// 地址交给相机）
     */
    private void openCamera() {
        // A MediaStore row is inserted first, and its content URI becomes the camera's output.
        // Below Android Q, DATA is set to the file's absolute path and its directory is created if
        // needed. From Q on, MediaStore picks the location, using the file's name as the display
        // name.
        File photoFile = ImageFiles.createImageFile(context);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, photoFile.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            File dir = photoFile.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            values.put(MediaStore.Images.Media.DATA, photoFile.getAbsolutePath());
        }
        try {
            cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            Log.d(TAG, "openCamera: 无法创建照片文件", e);
            cameraUri = null;
        }
        // A failed insert, whether it returns null or throws, ends here with a toast and no camera
        // launch.
        if (cameraUri == null) {
            Toast.makeText(context, "无法保存照片，请检查存储空间", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // The write grant lets the camera app write to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            deleteCameraPhoto();
            Toast.makeText(context, "没有找到可用的相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // On success the file path is read back from the row. The photo is added and the picker
        // returns at once, without waiting for the user to confirm. takePicture already kept the
        // count below maxCount.
        if (resultCode == Activity.RESULT_OK && cameraUri != null) {
            String path = queryPath(cameraUri);
            if (path != null) {
                // 拍好的照片直接加入选中的图片并返回
                resultList.add(path);
                commit();
                return;
            }
            // A path that cannot be read counts as a failure, and the row is deleted below just as
            // it is for a cancelled shot.
            Toast.makeText(context, "照片保存失败", Toast.LENGTH_SHORT).show();
        }
        // 取消拍照，删掉预先建好的相册记录
        deleteCameraPhoto();
    }

    /**
     * 相册记录对应的文件路径
     */
    private String queryPath(Uri uri) {
        Cursor cursor = null;
        try {
            // Only the first row is read. No row, a null cursor, or an exception all give null.
            cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            Log.d(TAG, "queryPath: 读取照片路径失败", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * cameraUri is cleared after the delete attempt, so a repeated call does nothing, and a failed
     * delete is only logged.
     */
    private void deleteCameraPhoto() {
        if (cameraUri != null) {
            try {
                getContentResolver().delete(cameraUri, null, null);
            } catch (Exception e) {
                Log.d(TAG, "deleteCameraPhoto: 删除失败", e);
            }
            cameraUri = null;
        }
    }

    /**
     * 图片网格：显示"所有图片"时第一格是拍照
     */
    class ImageGridAdapter extends BaseAdapter {

        /**
         * The camera cell appears only when the caller asked for it and the all-images view is
         * showing.
         */
        private boolean hasCameraCell() {
            return showCamera && showAll;
        }

        boolean isCamera(int position) {
            return hasCameraCell() && position == 0;
        }

        @Override
        public int getCount() {
            // For example, 5 shown images plus the camera cell give 6 cells. In that case getItem
            // maps position 3 to shownImages index 2.
            return shownImages.size() + (hasCameraCell() ? 1 : 0);
        }

        @Override
        public Folder.Image getItem(int position) {
            if (hasCameraCell()) {
                return position == 0 ? null : shownImages.get(position - 1);
            }
            return shownImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.image_picker_grid_item, parent, false);
                holder = new ImageViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.picker_image);
                holder.check = (ImageView) convertView.findViewById(R.id.picker_check);
                convertView.setTag(holder);
            } else {
                holder = (ImageViewHolder) convertView.getTag();
            }
            // 正方形格子
            int size = cellSize();
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));

            if (isCamera(position)) {
                // Cancelling any pending Picasso load stops an image requested for a recycled view
                // from replacing the camera icon.
                Picasso.with(context).cancelRequest(holder.image);
                holder.image.setScaleType(ImageView.ScaleType.CENTER);
                holder.image.setImageResource(android.R.drawable.ic_menu_camera);
                holder.check.setVisibility(View.GONE);
            } else {
                Folder.Image image = getItem(position);
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Decoding at the cell size keeps memory in line with the grid rather than with
                // the full photo.
                Picasso.with(context)
                        .load(new File(image.path))
                        .placeholder(R.drawable.default_error)
                        .resize(size, size)
                        .centerCrop()
                        .into(holder.image);
                holder.check.setVisibility(View.VISIBLE);
                // The check mark is worked out again from resultList on each bind, so
                // notifyDataSetChanged is enough to refresh it.
                holder.check.setImageResource(resultList.contains(image.path)
                        ? android.R.drawable.checkbox_on_background
                        : android.R.drawable.checkbox_off_background);
            }
            return convertView;
        }

        private int cellSize() {
            // The column width can be 0 before the first layout. The size then falls back to a
            // third of the screen width, and to 200 pixels if that is also not positive.
            int width = imageGrid.getColumnWidth();
            if (width <= 0) {
                width = HaohaoApp.screenWidth / 3;
            }
            return width > 0 ? width : 200;
        }
    }

    /**
     * Cached in each cell's tag so a recycled cell skips the findViewById lookups.
     */
    static class ImageViewHolder {
        ImageView image;
        ImageView check;
    }
}
