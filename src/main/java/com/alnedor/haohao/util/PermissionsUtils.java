/*
 * Checks and requests runtime permissions through the wrapped Activity, using request code 1 for
 * every request. A true result means a system request was started and its answer arrives later in
 * the activity's permission result callback; false means nothing was requested. Below API 23 the
 * three single-permission methods return false without checking, since permissions are granted at
 * install time. Although the class extends Activity, every check and request goes through the
 * activity passed to the constructor.
 */
package com.alnedor.haohao.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionsUtils extends Activity {
    private Activity activity;
    /**
     * Counter used only by requestMissingPermissions, and reset there on both branches.
     */
    int pendingCount = 0;// 未同意总数

    public PermissionsUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * 检查读取手机存储权限
     *
     * @return 是否6.0系统且申请权限
     */
    public boolean requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
                return true;
            }
        }
        return false;
    }

    /**
     * 检查相机权限
     *
     * @return 是否6.0系统且申请权限
     */
    public boolean requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
                return true;
            }
        }
        return false;
    }
    /**
     * 检查定位权限
     *
     * @return 是否6.0系统且申请权限
     */
    public boolean requestLocationPermission() {

        if (Build.VERSION.SDK_INT >= 23) {
            int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
                return true;
            }
        }
        return false;
    }
    /**
     * 检查并申请缺少的权限
     *
     * @param permissions 权限
     * @return 是否有权限被申请
     */
    public boolean requestMissingPermissions(String[] permissions) {
        // Counts the missing entries first; a single request is made only if at least one is
        // missing.
        for (String permission : permissions) {
            if (isPermissionMissing(permission)) {
                pendingCount++;
            }
        }
        if (pendingCount > 0) {
            // Passes the whole array, including permissions already granted, once any of them is
            // missing.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
            pendingCount=0;
            return true;
        }else{
            pendingCount=0;
            return false;
        }
    }
    /**
     * Only checks and never requests; it stops at the first missing permission, and an empty
     * argument list gives false.
     */
    public boolean anyPermissionMissing(String... permissions) {
        boolean missing=false;
        for (String permission : permissions) {
            if (isPermissionMissing(permission)) {
                missing=true;
                break;
            }
        }
        return missing;
    }
    /**
     * 缺少的权限
     *
     * @param permission 权限
     * @return 是否未授权
     */
    private boolean isPermissionMissing(String permission) {
        int permissionCheck = ContextCompat.checkSelfPermission(activity, permission);
        // -1 is PackageManager.PERMISSION_DENIED, the only result other than granted.
        return permissionCheck ==-1;
    }
    /**
     * 请求权限码
     */
    public static final int requestCode = 1;
}
