package com.alnedor.haohao.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 检查运行时权限是否缺少（只检查，不申请）。
 */
public class PermissionChecker2 {

    private final Context context;

    public PermissionChecker2(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * True when at least one of the permissions is not granted. An empty list gives false.
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }

    public boolean hasMissingPermissions(String[] permissions) {
        return lacksPermissions(permissions);
    }
}
