package com.alnedor.haohao;

import com.lzy.okgo.OkGo;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.Dispatcher;

import backend.BackendServer;

/** Runs the backend stand-in on a free loopback port for a test class, with the app pointed at it. */
public class ServerRule extends ExternalResource {

    public BackendServer backend;

    @Override
    protected void before() throws Throwable {
        backend = BackendServer.startForApp();
    }

    @Override
    protected void after() {
        backend.stop();
        System.clearProperty("haohao.server");
    }

    /**
     * Logs the seed's demo user (userId 1) in as LoginActivity would leave it: a session the backend
     * knows, kept in UserSession with the login flag and "login_json".
     */
    public void logIn() {
        String token = "test-token-1";
        synchronized (backend) {
            if (!backend.state.has("sessions")) {
                backend.state.add("sessions", new com.google.gson.JsonObject());
            }
            backend.state.getAsJsonObject("sessions").addProperty(token, 1);
        }
        // the session cookie the log-in answer sets
        okhttp3.HttpUrl url = okhttp3.HttpUrl.parse(backend.url());
        OkGo.getInstance().getCookieJar().getCookieStore().saveCookie(url,
                new okhttp3.Cookie.Builder().name("session").value(token).hostOnlyDomain(url.host()).build());
        com.alnedor.haohao.util.UserSession.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).saveSession(1, token);
        com.alnedor.haohao.HaohaoApp.preferences.edit()
                .putString("login_json", "{\"status\":true,\"data\":{\"token\":\"" + token + "\",\"tag\":[{\"userId\":1}]}}")
                .apply();
    }

    /** Runs the main looper until no request is in flight and every answer has been handed to its callback. */
    public static void settle() {
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0) {
                ShadowLooper.idleMainLooper();
                if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0) {
                    return;
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        throw new AssertionError("requests still in flight after 10 s");
    }
}
