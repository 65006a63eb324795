/*
 * Keeps one lazily created VersionUtil and forwards version-name lookups to PackageUtils with the
 * caller's Context.
 */
package com.alnedor.haohao.util;

import android.content.Context;

import com.alnedor.haohao.bean.PackageUtils;

/**
 * 当前版本号，同 PackageUtils.getVersionName。
 */
public class VersionUtil {

    private static VersionUtil instance;

    private VersionUtil() {
    }

    /**
     * Synchronized so that two first calls made at the same time cannot build two instances.
     */
    public static synchronized VersionUtil getInstance() {
        if (instance == null) {
            instance = new VersionUtil();
        }
        return instance;
    }

    /**
     * The manifest's versionName; "" when it cannot be read.
     */
    public String getVersionName(Context context) {
        return PackageUtils.getVersionName(context);
    }
}
