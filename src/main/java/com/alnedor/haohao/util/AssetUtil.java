/*
 * Hands the call straight to AssetReader.readFile, so an unreadable file also gives null.
 */
package com.alnedor.haohao.util;

import android.content.Context;

/**
 * 读取 assets 里的文本，同 AssetReader.readFile。
 */
public class AssetUtil {

    public static String readAssetText(Context context, String fileName) {
        return AssetReader.readFile(context, fileName);
    }
}
