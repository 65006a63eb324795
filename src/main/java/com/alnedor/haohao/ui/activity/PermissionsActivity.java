/*
 * Runs a runtime-permission request for the permissions a caller passes in and reports the outcome
 * through setResult, so the caller receives PERMISSIONS_GRANTED or PERMISSIONS_DENIED in its
 * onActivityResult. onCreate reads the permissions. onResume requests the permissions, or finishes
 * as granted if the checker reports nothing missing. onRequestPermissionsResult either finishes or
 * shows a non-cancelable dialog that offers to exit or to open the app's settings page. The
 * isRequireCheck flag is shared between onResume and the result callback, so that returning from
 * the system dialog does not start a second request at once.
 */
package com.alnedor.haohao.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import com.alnedor.haohao.util.PermissionChecker2;

/**
 * 权限申请界面：申请调用者传入的权限，把结果返回给调用者
 * <p>
 * resultCode：PERMISSIONS_GRANTED(0) 全部授权，PERMISSIONS_DENIED(1) 有权限被拒绝。
 * 没有传入权限时直接返回已授权。
 */
public class PermissionsActivity extends BaseActivity {

    /** 权限全部授权 */
    public static final int PERMISSIONS_GRANTED = 0;
    /** 权限被拒绝 */
    public static final int PERMISSIONS_DENIED = 1;

    /**
     * Only a result carrying this code counts as granted in onRequestPermissionsResult; any other
     * code takes the denied branch.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    private static final String EXTRA_PERMISSIONS = "com.alnedor.haohao.permission.extra_permission";
    private static final String PACKAGE_URL_SCHEME = "package:";

    private PermissionChecker2 permissionChecker;
    private String[] permissions;
    /** 是否需要检查权限：从系统权限对话框回来时不重复申请 */
    private boolean isRequireCheck;

    /**
     * 启动权限申请界面
     *
     * @param activity    调用者，在 onActivityResult 里收到结果
     * @param requestCode 请求码
     * @param permissions 要申请的权限
     */
    public static void launch(Activity activity, int requestCode, String... permissions) {
        // The permissions travel as a String array extra, and the caller's requestCode comes back
        // unchanged with the result.
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra is replaced by an empty array, so the later calls never receive null.
        permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (permissions == null) {
            permissions = new String[0];
        }
        permissionChecker = new PermissionChecker2(this);
        isRequireCheck = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Trace after a denial: onRequestPermissionsResult sets the flag to false and shows the
        // dialog, and the following onResume only sets it back to true. If the user then goes to
        // settings and comes back, that onResume checks again, and it finishes as granted when
        // nothing is missing any more.
        if (isRequireCheck) {
            if (permissionChecker.lacksPermissions(permissions)) {
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
            } else {
                allPermissionsGranted();
            }
        } else {
            isRequireCheck = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On success the flag is set to true before finishing. The denied branch also covers a
        // foreign request code and an empty result array.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            isRequireCheck = true;
            allPermissionsGranted();
        } else {
            isRequireCheck = false;
            showMissingPermissionDialog();
        }
    }

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        // An empty result array means the request ended without an answer, so it counts as not
        // granted. For example, {GRANTED, DENIED} also returns false.
        if (grantResults.length == 0) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 全部授权，返回调用者
     */
    private void allPermissionsGranted() {
        setResult(PERMISSIONS_GRANTED);
        finish();
    }

    /**
     * 有权限被拒绝：提示用户去设置里打开，或者退出
     */
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("帮助");
        builder.setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。");
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(PERMISSIONS_DENIED);
                finish();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });
        // Because the dialog is not cancelable, the back key cannot dismiss it. The user has to
        // tap exit, which returns PERMISSIONS_DENIED, or settings, which leaves this activity
        // open.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 打开本应用的系统设置界面
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" scheme plus this app's package name opens the system details page for
        // this app.
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
        startActivity(intent);
    }
}
