/*
 * Phone-and-password login screen. It checks the input, posts the phone and the encrypted password
 * with OkGo, and parses the JSON reply. On a successful reply it stores the user id and token
 * through UserSession, caches the raw reply under "login_json", and finishes with RESULT_OK. Any
 * other outcome shows the server's msg, or a generic failure toast. The request is tagged with
 * this activity so onDestroy can cancel it. The title-bar right text opens registration, and the
 * forget-password link opens password recovery.
 */
package com.alnedor.haohao.ui.activity.my_center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.alnedor.haohao.HaohaoApp;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.UserInfoBean;
import com.alnedor.haohao.ui.activity.BaseActivity;
import com.alnedor.haohao.util.LoadingDialog;
import com.alnedor.haohao.util.PasswordEncryptor;
import com.alnedor.haohao.util.PhoneUtils;
import com.alnedor.haohao.util.UserSession;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 登录界面：手机号 + 密码登录，登录成功后保存会话并返回上一个界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private static final String LOGIN_URL = "https://api.example/security/login";

    private Context context;
    private Button backButton;
    private TextView titleText;
    private TextView registerText;
    private EditText phoneEditText;
    private EditText passwordEditText;
    private TextView loginButton;
    private TextView forgetPasswordText;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        initViews();
        setClickListeners();
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        backButton = (Button) findViewById(R.id.title_back);
        titleText = (TextView) findViewById(R.id.layout_title_text);
        registerText = (TextView) findViewById(R.id.layout_title_rightTv);
        phoneEditText = (EditText) findViewById(R.id.login_phone_et);
        passwordEditText = (EditText) findViewById(R.id.login_pwd_et);
        loginButton = (TextView) findViewById(R.id.login_btn);
        forgetPasswordText = (TextView) findViewById(R.id.forget_pwd_tv);
        loadingDialog = new LoadingDialog(context);

        titleText.setText("登录");
        registerText.setText("注册");
    }

    /**
     * 设置监听
     */
    private void setClickListeners() {
        backButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.layout_title_rightTv:
                startActivity(new Intent(context, RegisterActivity.class));
                break;
            case R.id.forget_pwd_tv:
                // 把已输入的手机号带到找回密码界面
                Intent intent = new Intent(context, FindPswActivity.class);
                intent.putExtra("account", phoneEditText.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.login_btn:
                login();
                break;
            default:
                break;
        }
    }

    /**
     * 校验输入后登录
     */
    private void login() {
        String phone = phoneEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();
        // The checks run in order, and the first failure shows its toast: empty phone, bad phone
        // format, then empty password. The phone is trimmed and the password is not, so a password
        // made only of spaces passes the empty check.
        if ("".equals(phone)) {
            Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else if (!PhoneUtils.isMobileNumber(phone)) {
            Toast.makeText(context, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
        } else if ("".equals(password)) {
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // The loading dialog is dismissed in both onSuccess and onError, so it stays up only
            // while the request is pending.
            loadingDialog.show();
            // 密码加密后发送，手机号原样发送
            OkGo.post(LOGIN_URL)
                    .tag(this)
                    .params("mPhone", phone)
                    .params("password", PasswordEncryptor.getInstance().encrypt(password))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            loadingDialog.dismiss();
                            onLoginReply(s);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            loadingDialog.dismiss();
                            Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * 解析登录结果：成功则保存会话和登录标识，返回上一个界面
     */
    private void onLoginReply(String json) {
        // msg is read before status is checked, so that a reply such as
        // {"status":false,"msg":"..."} shows the server's own text. optString with a null fallback
        // leaves msg null when the key is missing.
        String msg = null;
        try {
            JSONObject reply = new JSONObject(json);
            msg = reply.optString("msg", null);
            // A missing or non-boolean status counts as false and skips straight to the failure
            // toast.
            if (reply.optBoolean("status", false)) {
                UserInfoBean userInfo = new Gson().fromJson(json, UserInfoBean.class);
                // Success also needs a non-empty tag list inside data. The user id is taken from
                // its first entry.
                if (userInfo.getData() != null && userInfo.getData().getTag() != null
                        && userInfo.getData().getTag().size() > 0) {
                    int userId = userInfo.getData().getTag().get(0).getUserId();
                    JSONObject data = reply.optJSONObject("data");
                    // The token is read from the raw JSON rather than from the bean. A missing
                    // data object or token gives an empty string.
                    String token = data == null ? "" : data.optString("token", "");
                    // 保存用户id、令牌 login_token 和登录标识 islogin
                    UserSession.getInstance(context).saveSession(userId, token);
                    // 登录返回的json，其他界面从中读取用户信息（preferences 和 sharedPreferences 是同一个存储）
                    HaohaoApp.preferences.edit().putString("login_json", json).apply();
                    Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
            }
        } catch (Exception e) {
            // A malformed reply, or any exception during parsing or saving, is logged and falls
            // through to the failure toast below.
            Log.d("TAG", "onLoginReply: 登录结果解析失败", e);
        }
        // This line is reached only when the success path did not return. The server's msg is
        // shown if it is non-empty, otherwise a generic text.
        Toast.makeText(context, TextUtils.isEmpty(msg) ? "登录失败，请稍后重试" : msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by this activity's tag stops a login still in flight. Dismissing a visible
        // dialog here keeps it from outliving its activity's window.
        OkGo.getInstance().cancelTag(this);
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
