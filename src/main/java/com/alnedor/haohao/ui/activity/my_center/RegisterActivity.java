/*
 * Runs the phone-number registration screen. Both buttons check the phone, password and
 * confirmation fields in the same order and toast the first failure. The code button then starts a
 * 60-second lockout and requests an SMS code, keeping the reply in smsResult. The register button
 * also needs that reply's ticket and a typed code before it posts the encrypted passwords. A
 * successful reply opens LoginActivity and closes this screen. The countdown timer is an inner
 * class that drives the code button's text, colour and clickability until it finishes or onDestroy
 * cancels it.
 */
package com.alnedor.haohao.ui.activity.my_center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.OkGo;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.RegisterBean;
import com.alnedor.haohao.bean.SmsBean;
import com.alnedor.haohao.ui.activity.BaseActivity;
import com.alnedor.haohao.util.PasswordEncryptor;
import com.alnedor.haohao.util.PasswordValidator;

import java.util.regex.Pattern;

import okhttp3.Response;
import okhttp3.Call;

public class RegisterActivity extends BaseActivity {

    /**
     * Holds the activity itself, so toasts inside the anonymous listeners and callbacks have a
     * Context; there `this` is the listener, not the activity.
     */
    private Context context;
    private Pattern phonePattern;
    /**
     * Latest SMS reply whose data was non-null; stays null until one arrives, and the register
     * button refuses to proceed while it is null.
     */
    private SmsBean smsResult;
    /**
     * Parsed reply of the current register attempt, shared between convertSuccess and onError.
     */
    private RegisterBean registerResult;
    private TextView verificationCodeButton, registerButton;
    private ImageView backImage;
    private EditText codeEditText, passwordEditText, confirmPasswordEditText, phoneEditText;
    private VerificationCountDownTimer countDownTimer;// 获取验证码发送倒计时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        context = this;
        // Eleven digits, a leading 1, then one of 3, 4, 5, 7 or 8: "13812345678" matches,
        // "12812345678" fails on the second digit.
        phonePattern = Pattern.compile("^[1][34578][0-9]{9}$");// 正则表达式，验证手机号的格式
        // 60000 ms total with a callback every 1000 ms, so the code button stays locked for about
        // a minute.
        countDownTimer = new VerificationCountDownTimer(60000L, 1000L);
        initViews();// 初始化视图控件
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so onTick and onFinish never touch the button after the activity is
        // gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    private void initViews() {
        backImage = (ImageView) findViewById(R.id.back_iv);

        Button title_back = (Button) findViewById(R.id.title_back);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView layout_title_text = (TextView) findViewById(R.id.layout_title_text);
        layout_title_text.setText("注册");

        phoneEditText = (EditText) findViewById(R.id.cellnumber_et);
        codeEditText = (EditText) findViewById(R.id.verification_code_et);
        passwordEditText = (EditText) findViewById(R.id.set_pwd);
        confirmPasswordEditText = (EditText) findViewById(R.id.confirm_pwd);

        // 获取短信验证码的按钮
        verificationCodeButton = (TextView) findViewById(R.id.get_veri_code);
        // Validates in order and stops at the first failing check; only when all pass is the timer
        // started and the code requested.
        verificationCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = phoneEditText.getText().toString();
                if ("".equals(s)) {
                    Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (!phonePattern.matcher(s).matches()) {
                    Toast.makeText(context, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                } else if ("".equals(passwordEditText.getText().toString())) {
                    Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (!PasswordValidator.isValid(passwordEditText.getText().toString())) {
                    Toast.makeText(context, "密码格式错误，请输入6—16位字母数字组合", Toast.LENGTH_SHORT).show();
                } else if ("".equals(confirmPasswordEditText.getText().toString())) {
                    Toast.makeText(context, "请填写确认密码", Toast.LENGTH_SHORT).show();
                } else if (!(passwordEditText.getText().toString()).equals(confirmPasswordEditText.getText().toString())) {
                    Toast.makeText(context, "两次输入密码不同，请重新输入密码", Toast.LENGTH_SHORT).show();
                } else {

                    // Started before the request is sent, so the button locks even if the request
                    // later fails.
                    countDownTimer.start();
                    OkGo.post("https://api.example/genVCode")
                            .tag(this)
                            .params("mobile", s, new boolean[0])
                            .params("interfaceName", "user.register.sms", new boolean[0])
                            .execute(new AbsCallback<SmsBean>() {

                                @Override
                                public SmsBean convertSuccess(Response response) throws Exception {
                                    Gson gson = new Gson();
                                    String json = response.body().string();
                                    SmsBean smsBean = gson.fromJson(json, SmsBean.class);
                                    return smsBean;
                                }

                                @Override
                                public void onSuccess(SmsBean smsBean, Call call, Response response) {
                                    // A reply without data is ignored, so an earlier good
                                    // smsResult and its ticket stay in place.
                                    if (smsBean != null && smsBean.getData() != null) {
                                        smsResult = smsBean;
                                    }
                                }

                            });
                }
            }
        });


        //最后点击注册的按钮
        registerButton = (TextView) findViewById(R.id.confirm_register);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plain passwords are read once here and encrypted only when the request
                // parameters are built.
                String password = passwordEditText.getText().toString();
                String confirmPassword = confirmPasswordEditText.getText().toString();
                if ("".equals(phoneEditText.getText().toString())) {
                    Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (!phonePattern.matcher(phoneEditText.getText().toString()).matches()) {
                    Toast.makeText(context, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                } else if ("".equals(passwordEditText.getText().toString())) {
                    Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (!PasswordValidator.isValid(passwordEditText.getText().toString())) {
                    Toast.makeText(context, "密码格式错误，请输入6—16位字母数字组合", Toast.LENGTH_SHORT).show();
                } else if ("".equals(confirmPasswordEditText.getText().toString())) {
                    Toast.makeText(context, "请填写确认密码", Toast.LENGTH_SHORT).show();
                } else if (!(passwordEditText.getText().toString()).equals(confirmPasswordEditText.getText().toString())) {
                    Toast.makeText(context, "两次输入密码不同，请重新输入密码", Toast.LENGTH_SHORT).show();
                } else if (smsResult == null) {
                    Toast.makeText(context, "尚未获取验证码，请点击：获取验证码", Toast.LENGTH_SHORT).show();
                } else if ("".equals(codeEditText.getText().toString())) {
                    Toast.makeText(context, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else {

                    // Cleared so that onError never shows a message left over from an earlier
                    // attempt.
                    registerResult = null;
                    OkGo.post("https://api.example/security/register")
                            .tag(this)
                            .params("password", PasswordEncryptor.getInstance().encrypt(password), new boolean[0])
                            .params("confirmPwd", PasswordEncryptor.getInstance().encrypt(confirmPassword), new boolean[0])
                            .params("mPhone", phoneEditText.getText().toString(), new boolean[0])
                            .params("ticket", smsResult.getData().getTicket(), new boolean[0])
                            .params("checkCode", codeEditText.getText().toString(), new boolean[0])
                            .execute(new AbsCallback<RegisterBean>() {
                                @Override
                                public RegisterBean convertSuccess(Response response) throws Exception {
                                    String json = response.body().string();
                                    Gson gson = new Gson();
                                    RegisterBean registerBean = gson.fromJson(json, RegisterBean.class);
                                    // Stored in a field so the error callback can show the
                                    // server's message. It is cleared before each attempt, so it
                                    // holds only this attempt's parsed reply.
                                    registerResult = registerBean;
                                    return registerBean;
                                }

                                @Override
                                public void onSuccess(RegisterBean registerBean, Call call, Response response) {
                                    String TAG = "TAG";
                                    Log.d(TAG, "onSuccess: 执行了");
                                    if (registerBean != null) {
                                        // On success, finishing after starting LoginActivity keeps
                                        // the back button from returning to this form.
                                        if (registerBean.isStatus()) {
                                            Toast.makeText(context, "注册成功，您现在可以登录", Toast.LENGTH_SHORT).show();
                                            startActivity(new Intent(context, LoginActivity.class));
                                            finish();
                                        } else {
                                            // The server's own message explains a refused
                                            // registration, for example a wrong code.
                                            Toast.makeText(context, registerBean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onError(Call call, Response response, Exception exception) {
                                    String TAG = "TAG";
                                    Log.d(TAG, "onError: 执行了");
                                    // If convertSuccess got far enough to parse a reply, its
                                    // message is shown first; the generic network toast follows in
                                    // every case.
                                    if (registerResult != null) {
                                        Toast.makeText(context, registerResult.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                    Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            }
        });
    }

    /**
     * Non-static inner class, so it can reach verificationCodeButton and getResources of the
     * enclosing activity.
     */
    class VerificationCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    倒计时的总时长
         * @param countDownInterval 倒计时每次回调的时间间隔
         */
        public VerificationCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the original label, accent colour and clickability once the full duration
            // has elapsed.
            verificationCodeButton.setText(getResources().getString(R.string.get_verificaton_code));
            verificationCodeButton.setBackground(getResources().getDrawable(R.color.colorAccent));
            verificationCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            verificationCodeButton.setClickable(false);
            verificationCodeButton.setBackground(getResources().getDrawable(R.color.colorLightGrey));
            // Integer division truncates: 45300 ms left shows "45秒".
            verificationCodeButton.setText(millisUntilFinished / 1000L + "秒");
        }
    }
}
