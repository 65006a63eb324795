/*
 * Shows the signed-in user's settings screen: avatar, nickname and gender from a user-detail
 * request, plus the app version name and image cache size. An avatar change runs from camera or
 * gallery to the system crop screen, is written to headimage.png on external storage, and is then
 * uploaded with the user id. Each step comes back through onActivityResult, told apart by the
 * request codes. Camera permission is asked for at runtime and resumes the capture in
 * onRequestPermissionsResult, while storage permission is checked only after cropping. Nickname
 * edits trigger a full reload, and gender is posted from a bottom popup.
 */
package com.alnedor.haohao.ui.activity.my_center;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.StringCallback;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.UpdateUserInfoResultBean;
import com.alnedor.haohao.bean.UserDetailInfoBean;
import com.alnedor.haohao.ui.activity.BaseActivity;
import com.alnedor.haohao.ui.activity.PermissionsActivity;
import com.alnedor.haohao.util.ImageLoader2;
import com.alnedor.haohao.util.LoadingDialog;
import com.alnedor.haohao.util.PermissionChecker2;
import com.alnedor.haohao.util.UserSession;
import com.alnedor.haohao.util.VersionUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    private Context context;
    private TextView titleText;
    private ImageView headImage;
    private TextView nicknameText;
    private TextView genderText;
    private View cleanCacheView;
    /**
     * Held as a field so the click listeners built in showPhotoPopup can dismiss it; each time the
     * popup opens, a new window replaces it.
     */
    private PopupWindow photoPopupWindow;
    /**
     * Read only in the crop branch of onActivityResult, where any value other than the empty
     * string lets the session user id be used for the upload.
     */
    private String userJson;
    private TextView versionCodeText;
    private TextView cacheSizeText;
    /**
     * Used only to test STORAGE_PERMISSIONS after a crop, just before the avatar file is written.
     */
    private PermissionChecker2 permissionUtil;
    /**
     * Serves two jobs: loading the avatar URL into headImage and reporting or clearing the image
     * cache whose size is shown in cacheSizeText.
     */
    private ImageLoader2 imageUtil;
    private LoadingDialog loadingDialog;

    //拍照
    private static final int REQUEST_TAKE_PICTURE = 1;
    //裁切
    private static final int REQUEST_CROP = 2;
    //从相册中选择
    private static final int REQUEST_PICK_PHOTO = 3;
    //填写新的昵称
    private static final int REQUEST_NICKNAME = 4;
    //请求拍照权限
    private static final int REQUEST_CAMERA_PERMISSION = 5;
    //从设置界面请求打开存储权限
    private static final int REQUEST_PERMISSION_SETTINGS = 6;

    //设置界面请求的存储权限
    static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * The helpers must exist before initViews runs, because initViews reads the cache size through
     * imageUtil and starts loadUserInfo, whose callback uses imageUtil.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The activity itself serves as the context for toasts, the helpers and the UserSession
        // lookup.
        context = this;
        imageUtil = new ImageLoader2(context);
        permissionUtil = new PermissionChecker2(context);
        loadingDialog = new LoadingDialog(context);
        initViews();
    }

    /**
     * Fills the version name and cache size at once, then starts the network load; avatar,
     * nickname and gender keep their layout defaults until the response arrives.
     */
    private void initViews() {
        titleText = (TextView) findViewById(R.id.layout_title_text);
        titleText.setText("设置");
        headImage = (ImageView) findViewById(R.id.head_image);
        nicknameText = (TextView) findViewById(R.id.nickname_text);
        genderText = (TextView) findViewById(R.id.gender_text);
        cleanCacheView = findViewById(R.id.clean_cache);
        versionCodeText = (TextView) findViewById(R.id.version_code_tv);
        String currentVersion = VersionUtil.getInstance().getVersionName(context);
        versionCodeText.setText(currentVersion);
        cacheSizeText = (TextView) findViewById(R.id.cache_size_text);
        cacheSizeText.setText(imageUtil.getCacheSize(context));
        loadUserInfo();
    }

    //通过网络拿到用户信息，然后设置界面
    public void loadUserInfo() {
        int userId = UserSession.getInstance(context).getUserId();
        OkGo.post("https://member.api.example/user/detail")
                .tag(this)
                .params("userId", userId)
                .execute(new AbsCallback<UserDetailInfoBean>() {
                    @Override
                    public UserDetailInfoBean convertSuccess(Response response) throws Exception {
                        // The response body is read once as a string and mapped by Gson to
                        // UserDetailInfoBean; an OkHttp body cannot be read a second time.
                        Gson gson = new Gson();
                        String json = response.body().string();
                        return gson.fromJson(json, UserDetailInfoBean.class);
                    }

                    @Override
                    public void onSuccess(UserDetailInfoBean result, Call call, Response response) {
                        // Only a true status updates the three views; a false status leaves the
                        // old values and shows no message.
                        if (result.isStatus()) {
                            Log.d("TAG", "onSuccess: 刷新设置界面的头像，昵称，性别");
                            imageUtil.displayImage(headImage, result.getData().getLogoPic());
                            nicknameText.setText(result.getData().getNickname());
                            genderText.setText(result.getData().getGender());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Only defers to the base callback, so a failed load shows the user
                        // nothing.
                        super.onError(call, response, e);
                    }
                });
    }

    //动作完成后，返回的数据处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result of this screen, whether camera, gallery, crop, nickname editor or
        // permission screen, is routed here by request code.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_TAKE_PICTURE:
                //拍照
                if (resultCode != RESULT_OK) {
                    break;
                }
                // The camera wrote to the fixed path given as EXTRA_OUTPUT, so the result intent
                // is not read; that same file is opened as a file Uri for cropping.
                File outputImage = new File(Environment.getExternalStorageDirectory() + File.separator + "headimage.png");
                Uri uri = Uri.fromFile(outputImage);
                // 开启系统裁切图片界面
                cropImage(uri);
                break;
            case REQUEST_PICK_PHOTO:
                //从相册选择图片
                if (data == null) {
                    // data is null when the gallery is left without a pick; return ends handling,
                    // the same as break would here.
                    Toast.makeText(context, "未选择照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The content Uri from the gallery goes straight to the crop screen without being
                // copied.
                Uri uri1 = data.getData();
                // 开启系统裁切图片界面
                cropImage(uri1);
                break;
            case REQUEST_CROP:
                // 调用系统裁剪后的返回数据
                if (data != null) {
                    // The cropped image arrives inline in the extras under "data" because
                    // cropImage asked for return-data.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // permission 判断
                        if (permissionUtil.lacksPermissions(STORAGE_PERMISSIONS)) {
                            openPermissionSettings();
                            return;
                        }
                        Bitmap bitmap = extras.getParcelable("data");
                        // 设置头像
                        headImage.setImageBitmap(bitmap);
                        // RGB_565 has no alpha, so the crop is drawn over a white fill; any
                        // transparent areas become white rather than black. A 300x300 crop gives a
                        // 300x300 copy.
                        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
                        Canvas canvas = new Canvas(outputBitmap);
                        canvas.drawColor(Color.WHITE); //白色背景
                        canvas.drawBitmap(bitmap, 0, 0, null);
                        // This local File named headImage shadows the ImageView field for the rest
                        // of the block. It is the same path the camera writes to, so each new
                        // avatar overwrites it.
                        File headImage = new File(Environment.getExternalStorageDirectory() + File.separator + "headimage.png");
                        OutputStream os = null;
                        try {
                            os = new FileOutputStream(headImage);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // If the file cannot be opened, the new avatar stays on screen but is
                        // neither saved nor uploaded.
                        if (os == null) {
                            return;
                        }
                        if (os != null) {
                            // 写入文件
                            outputBitmap.compress(Bitmap.CompressFormat.PNG, 80, os);
                            try {
                                os.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        Log.d("TAG", "onActivityResult: 到这里了吗？json是：" + userJson);
                        //如果用户已经登录，则更新服务器端数据
                        int userId = 0;
                        if (!"".equals(userJson)) {
                            userId = UserSession.getInstance(context).getUserId();
                        }
                        if (userId != 0) {
                            // The anonymous callback can only capture a final local, hence this
                            // copy of userId.
                            final int finalUserId = userId;
                            // Multipart upload of the saved file under the field imgFile, with the
                            // name headimage.png, plus userId. The reply is only logged, so a
                            // failed upload leaves the new on-screen avatar unconfirmed.
                            OkGo.post("https://member.api.example/user/upload")
                                    .tag(this)
                                    .params("imgFile", headImage, "headimage.png")
                                    .params("userId", userId)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(String s, Call call, Response response) {
                                            Log.d("TAG", "onSuccess: 头像上传完毕，用户id是：" + finalUserId + "返回的字符串是：" + s);
                                        }
                                    });
                        }
                    }
                }
                break;
            case REQUEST_NICKNAME:
                //设置界面设置好昵称，点击确定后，刷新设置界面的ui
                if (data != null && "success".equals(data.getStringExtra("nickname"))) {
                    loadUserInfo();
                }
                break;
            case REQUEST_PERMISSION_SETTINGS:
                //从权限设置界面回来，未获得权限
                if (resultCode == 1) {
                    Toast.makeText(context, "无法使用内存卡，请手动打开权限", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
    }

    private void openPermissionSettings() {
        // Passes the storage permissions and REQUEST_PERMISSION_SETTINGS, so the outcome returns
        // to onActivityResult under that code.
        PermissionsActivity.launch(this, REQUEST_PERMISSION_SETTINGS, STORAGE_PERMISSIONS);
    }

    /**
     * 裁剪图片方法实现
     */
    public void cropImage(Uri uri) {
        // 调用系统中自带的图片剪裁
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Asks the system crop action for a 1:1 box with 300x300 output, returned inline as a
        // bitmap rather than a file; the REQUEST_CROP branch depends on that inline "data" extra.
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        // 裁剪框的比例，1：1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the camera request is handled. An interrupted permission dialog delivers an empty
        // grantResults, which counts here as a denial.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //到这里表示用户同意打开相机
                    Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 启动拍照
                    // Repeats the capture from the photo popup. The photo goes to headimage.png on
                    // external storage, where the REQUEST_TAKE_PICTURE branch expects it.
                    Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "headimage.png")); // 传递路径
                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri); // 图片路径
                    startActivityForResult(intentFromCapture, REQUEST_TAKE_PICTURE);
                } else {
                    Toast.makeText(this, "请手动打开相机权限", Toast.LENGTH_SHORT).show();
                }
                break;


        }
    }

    //响应点击事件
    public void clicked(View view) {
        // Dispatches on the clicked view's id; ids not listed here do nothing.
        switch (view.getId()) {
            //返回
            case R.id.title_back:
                finish();
                break;
            //点击头像，打开popup拍照或从相册选择
            case R.id.my_head_image:
                showPhotoPopup();
                break;
            //点击昵称，打开新界面设置新的昵称
            case R.id.my_nickname:
                Intent intent = new Intent(context, SetNicknameActivity.class);
                // The displayed nickname is passed under the key nickName, and the editor's result
                // returns as REQUEST_NICKNAME.
                intent.putExtra("nickName", nicknameText.getText().toString());
                startActivityForResult(intent, REQUEST_NICKNAME);
                break;
            //点击性别，打开popup设置性别
            case R.id.my_gender:
                showGenderPopup();
                break;
            //点击修改密码
            case R.id.change_password_fl:
                //打开新界面修改密码
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            //点击关于我们
            case R.id.about_jcyp:
                //打开新界面显示关于我们
                startActivity(new Intent(context, AboutOurActivity.class));
                break;
            //点击清除本地缓存
            case R.id.clean_cache:
                // The cache is cleared, then after 500 ms the size is read again and the dialog
                // closed. The delay keeps the dialog on screen briefly, and posting through
                // cleanCacheView runs the update on the UI thread.
                loadingDialog.show();
                imageUtil.clearCache();
                //延迟消失LoadingDialog
                cleanCacheView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cacheSizeText.setText(imageUtil.getCacheSize(context));
                        loadingDialog.dismiss();
                    }
                }, 500);
                break;
        }
    }

    //选择性别
    private void showGenderPopup() {
        // A new popup is inflated on each call and held only in a local final variable, which the
        // listener below captures to dismiss it.
        View contentView = LayoutInflater.from(context).inflate(R.layout.activity_setting_gender_pop_window_layout, null);
        View male = contentView.findViewById(R.id.gender_male);
        View female = contentView.findViewById(R.id.gender_female);
        View cancel = contentView.findViewById(R.id.cancel_fl);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(contentView);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //添加动画效果
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation_Bottom_To_Top);
        //设置透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to 0.7 while the popup is up. The dismiss listener restores 1,
        // so a button, an outside touch or back all undim it.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // One listener serves all three popup buttons and tells them apart by view id.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    //点击男性别，网络上传
                    case R.id.gender_male:
                        // The literal gender string is both sent to the server and, on success,
                        // shown as-is in genderText.
                        updateGender("男");
                        popupWindow.dismiss();
                        break;
                    //点击女性别，网络上传
                    case R.id.gender_female:
                        updateGender("女");
                        popupWindow.dismiss();
                        break;
                    //点击取消，关掉性别选择
                    case R.id.cancel_fl:
                        popupWindow.dismiss();
                        break;
                }
            }

            //通过网络更新用户的性别
            private void updateGender(final String s) {
                // Here this refers to the anonymous click listener, so the request is tagged with
                // it rather than with the activity.
                OkGo.post("https://member.api.example/user/update")
                        .tag(this)
                        .params("gender", s)
                        .execute(new AbsCallback<UpdateUserInfoResultBean>() {
                            @Override
                            public UpdateUserInfoResultBean convertSuccess(Response response) throws Exception {
                                Gson gson = new Gson();
                                String json = response.body().string();
                                return gson.fromJson(json, UpdateUserInfoResultBean.class);
                            }

                            @Override
                            public void onSuccess(UpdateUserInfoResultBean result, Call call, Response response) {
                                // On success the chosen value is shown locally without reloading
                                // the profile; a false status only shows a toast and keeps the old
                                // text.
                                if (result.isStatus()) {
                                    genderText.setText(s);
                                } else {
                                    Toast.makeText(context, "用户信息更新失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                // Network or parse failures only show a toast; the popup has
                                // already been dismissed by then.
                                Toast.makeText(context, "网络失败", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        };
        male.setOnClickListener(onClickListener);
        female.setOnClickListener(onClickListener);
        cancel.setOnClickListener(onClickListener);
    }

    //选择头像：拍照或从相册选择
    private void showPhotoPopup() {
        // Unlike the gender popup, this one is stored in the photoPopupWindow field and also gets
        // a white background drawable.
        View contentView = LayoutInflater.from(context).inflate(R.layout.activity_setting_photo_pop_window_layout, null);
        View takePicture = contentView.findViewById(R.id.take_picture);
        View selectFromPhoto = contentView.findViewById(R.id.select_from_photo);
        View cancel = contentView.findViewById(R.id.cancel_fl);
        photoPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        photoPopupWindow.setContentView(contentView);
        photoPopupWindow.setTouchable(true);
        photoPopupWindow.setFocusable(true);
        photoPopupWindow.setOutsideTouchable(true);
        //添加动画效果
        photoPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        photoPopupWindow.setAnimationStyle(R.style.PopupWindowAnimation_Bottom_To_Top);
        //设置透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        photoPopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        photoPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        //点击拍照，调用系统照相机
        takePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An SDK_INT above LOLLIPOP_MR1 means API 23 or later, where CAMERA is a runtime
                // permission. If it is missing, the capture resumes in onRequestPermissionsResult
                // once granted.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    if (ContextCompat.checkSelfPermission(SettingActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(SettingActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                    } else {
                        //6.0以上，已有相机权限
                        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 启动拍照
                        Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "headimage.png")); // 传递路径
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri); // 图片路径
                        startActivityForResult(intentFromCapture, REQUEST_TAKE_PICTURE);
                    }
                } else {
                    Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 启动拍照
                    Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "headimage.png")); // 传递路径
                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri); // 图片路径
                    startActivityForResult(intentFromCapture, REQUEST_TAKE_PICTURE);
                }
                // The popup closes after every branch, including while the permission dialog is
                // still pending.
                photoPopupWindow.dismiss();
            }
        });
        //点击从相册选择，打开相册
        selectFromPhoto.setOnClickListener(new View.OnClickListener() {
            // The picked image's content Uri returns in data under REQUEST_PICK_PHOTO and is then
            // sent to cropImage.
            @Override
            public void onClick(View view) {
                // 选择图片
                Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                // 设置文件类型
                intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // 打开相册
                startActivityForResult(intentFromGallery, REQUEST_PICK_PHOTO);
                photoPopupWindow.dismiss();
            }
        });
        //如果点击取消，取消拍照
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoPopupWindow.dismiss();
            }
        });
    }


}
