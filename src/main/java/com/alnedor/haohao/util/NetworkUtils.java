/*
 * Static helpers for network state and server answers. Connectivity is read from
 * ConnectivityManager's active network; the local IPv4 address is found by walking the network
 * interfaces. handleResponseCode acts on 401 alone: it clears the stored login through UserSession
 * and posts a toast on the main thread. The remaining check, handle and save methods take only a
 * context and a code and pass them to handleResponseCode, so none of them stores anything itself.
 */
package com.alnedor.haohao.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 网络状态和服务器响应码的处理。
 */
public class NetworkUtils {

    /**
     * 服务器用它表示未登录或登录已失效。
     */
    public static final int CODE_NOT_LOGIN = 401;

    /**
     * True when there is an active network and it is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service is treated as no network.
        if (manager == null) {
            return false;
        }
        // Null when there is no active network, which also gives false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * The first IPv4 address of an interface that is up and not loopback, e.g. "192.168.1.5".
     * "127.0.0.1" when there is none.
     */
    public static String getIpAddress(Context context) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // A null enumeration is treated as having no interfaces, which leads to the fallback
            // address.
            while (interfaces != null && interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // IPv6 addresses are skipped; when several IPv4 addresses qualify, the first
                    // one in enumeration order is returned.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A SocketException ends the whole search, even with interfaces still unchecked, and
            // the fallback is returned.
            e.printStackTrace();
        }
        return "127.0.0.1";
    }

    /**
     * 检查响应码：401 表示未登录或登录已失效，清除本地会话并提示用户重新登录；其他响应码不处理。
     * Callers run it on the UI thread or on the request's worker thread (MeFragment calls it in
     * convertSuccess), so the toast is posted to the main thread.
     */
    public static void handleResponseCode(Context context, int code) {
        // Every other code, success codes included, returns at once and leaves the session as it
        // is.
        if (code != CODE_NOT_LOGIN) {
            return;
        }
        UserSession session = UserSession.getInstance(context);
        // Both clears are needed: clearUserInfo drops the token and sets islogin to false, and
        // clearUserId removes the id so getUserId then gives 0.
        session.clearUserInfo();
        session.clearUserId();
        // The application context outlives the caller, and the toast may only run after the
        // caller's screen is gone.
        final Context appContext = context.getApplicationContext();
        // A toast needs a looper thread; posting to the main looper works from any thread, and
        // even on the UI thread the toast only appears after the current work has finished.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, "登录已失效，请重新登录", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void handleResponse(Context context, int code) {
        handleResponseCode(context, code);
    }

    public static void checkResponse(Context context, int code) {
        handleResponseCode(context, code);
    }

    public static void handleHeaders(Context context, int code) {
        handleResponseCode(context, code);
    }

    /**
     * Takes only the code, like the other save methods: no cookie or header is stored, only the
     * 401 check is run.
     */
    public static void saveCookie(Context context, int code) {
        handleResponseCode(context, code);
    }

    public static void saveCookies(Context context, int code) {
        handleResponseCode(context, code);
    }

    public static void saveHeaders(Context context, int code) {
        handleResponseCode(context, code);
    }

    public static void saveResponseHeaders(Context context, int code) {
        handleResponseCode(context, code);
    }
}
