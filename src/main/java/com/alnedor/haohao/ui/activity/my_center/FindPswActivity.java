/*
 * Resets a forgotten password in two steps: the user asks for an SMS code for a phone number, then
 * submits the new password together with that code. Both buttons run the same checks on the phone
 * format and on the new and repeated password before acting. Asking for a code starts a 60-second
 * countdown that locks the button, and the server's reply is stored because the confirm step needs
 * its ticket. Confirming sends both passwords encrypted, along with the phone, ticket and typed
 * code; when the server reports success, the login screen opens and this one closes. onDestroy
 * cancels the countdown.
 */
package com.alnedor.haohao.ui.activity.my_center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.ResetpwdBean;
import com.alnedor.haohao.bean.SmsBean;
import com.alnedor.haohao.ui.activity.BaseActivity;
import com.alnedor.haohao.util.PasswordEncryptor;
import com.alnedor.haohao.util.PasswordValidator;

import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

public class FindPswActivity extends BaseActivity {

    /**
     * Started by the get-code handler and cancelled in onDestroy.
     */
    private VerificationCountDown countDownTimer;
    /**
     * Matches 11 digits starting with 1, where the second digit is 3, 4, 5, 7 or 8. For example,
     * 13800000000 matches, but 12800000000 fails on the second digit.
     */
    private Pattern phonePattern;//手机号正则表达式

    private Context context;
    private TextView getCodeView;
    private TextView confirmButton;//确定按钮

    /**
     * Optional phone number from the "account" extra, used only to prefill the phone field.
     */
    private String account;
    private EditText phoneEdit, codeEdit;
    private EditText pwdEdit, confirmPwdEdit;
    /**
     * Stays null until a code request succeeds. The confirm handler refuses to submit while it is
     * null and reads the ticket from it.
     */
    private SmsBean smsBean;
    /**
     * Set during response conversion, so onError can still show the server's message if the body
     * was parsed.
     */
    private ResetpwdBean resetResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpwd);
        context=this;
        // Counts down 60000 ms with a tick every 1000 ms.
        countDownTimer = new VerificationCountDown(60000, 1000);
        phonePattern = Pattern.compile("^[1][34578][0-9]{9}$");
        loadAccount();

        initViews();
    }

    private void loadAccount() {

        Intent mintent = getIntent();
        account = mintent.getStringExtra("account");
    }




    private void initViews() {
        Button left = (Button) findViewById(R.id.title_back);
        //标题
        TextView title = (TextView) findViewById(R.id.layout_title_text);
        title.setText("忘记密码");
        //事件监听
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        phoneEdit = (EditText) findViewById(R.id.cellnumber_et);
        if (account != null) {
            phoneEdit.setText(account);
        }

        codeEdit = (EditText) findViewById(R.id.verification_code_et);

        pwdEdit = (EditText) findViewById(R.id.set_pwd);
        confirmPwdEdit = (EditText) findViewById(R.id.confirm_pwd);


        getCodeView = (TextView) findViewById(R.id.get_veri_code);
        getCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password fields are also checked here, so the whole form must be valid
                // before a code is requested.
                final String phone = phoneEdit.getText().toString();
                if ("".equals(phone)) {
                    Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (!phonePattern.matcher(phone).matches()) {
                    Toast.makeText(context, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                } else if ("".equals(pwdEdit.getText().toString())) {
                    Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (!PasswordValidator.isValid(pwdEdit.getText().toString())) {
                    Toast.makeText(context, "密码格式错误，请输入6—16位字母数字组合", Toast.LENGTH_SHORT).show();
                } else if ("".equals(confirmPwdEdit.getText().toString())) {
                    Toast.makeText(context, "请填写确认密码", Toast.LENGTH_SHORT).show();
                } else if (!pwdEdit.getText().toString().equals(confirmPwdEdit.getText().toString())) {
                    Toast.makeText(context, "两次输入密码不同，请重新输入密码", Toast.LENGTH_SHORT).show();
                } else {
                    // The countdown starts before the request is sent, so the button stays locked
                    // for the full minute even if the request fails.
                    countDownTimer.start();
                    //设置网络请求
                    OkGo.post("https://member.store.example/genVCode").tag(this)
                            .params("mobile", phone, new boolean[0])
                            .params("interfaceName", "user.register.sms", new boolean[0])
                            .execute(new com.lzy.okgo.callback.AbsCallback<SmsBean>() {

                        @Override
                        public SmsBean convertSuccess(Response response) throws Exception {
                            SmsBean smsBean = null;
                            String result = response.body().string();
                            smsBean = new Gson().fromJson(result, SmsBean.class);
                            return smsBean;
                        }

                        @Override
                        public void onSuccess(SmsBean bean, Call call, Response response) {
                            //成功获取，囤好返回的验证码，user_ticket
                            smsBean = bean;

                        }

                    });
                }
            }
        });

        confirmButton = (TextView) findViewById(R.id.confirm_register);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Values are read once here for encryption; the checks below read the fields
                // again.
                final String pwd_text = pwdEdit.getText().toString();
                final String confirmP = confirmPwdEdit.getText().toString();


                if ("".equals(phoneEdit.getText().toString())) {
                    Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (!phonePattern.matcher(phoneEdit.getText().toString()).matches()) {
                    Toast.makeText(context, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                } else if ("".equals(pwdEdit.getText().toString())) {
                    Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (!PasswordValidator.isValid(pwdEdit.getText().toString())) {
                    Toast.makeText(context, "密码格式错误，请输入6—16位字母数字组合", Toast.LENGTH_SHORT).show();
                } else if ("".equals(confirmPwdEdit.getText().toString())) {
                    Toast.makeText(context, "请填写确认密码", Toast.LENGTH_SHORT).show();
                } else if (!pwdEdit.getText().toString().equals(confirmPwdEdit.getText().toString())) {
                    Toast.makeText(context, "两次输入密码不同，请重新输入密码", Toast.LENGTH_SHORT).show();
                } else if (smsBean == null) {
                    Toast.makeText(context, "尚未获取验证码，请点击：获取验证码", Toast.LENGTH_SHORT).show();
                } else if ("".equals(codeEdit.getText().toString())) {
                    Toast.makeText(context, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    //设置networkRequest，改密码再登陆
                    resetResult = null;
                    OkGo.post("https://member.store.example/security/setPwd").tag(this)
                            .params("newPwd", PasswordEncryptor.getInstance().encrypt(pwd_text), new boolean[0])
                            .params("confirmPwd", PasswordEncryptor.getInstance().encrypt(confirmP), new boolean[0])
                            .params("mPhone", phoneEdit.getText().toString(), new boolean[0])
                            .params("ticket", smsBean.getData().getTicket(), new boolean[0])
                            .params("vCode", codeEdit.getText().toString(), new boolean[0])

                            .execute(new com.lzy.okgo.callback.AbsCallback<ResetpwdBean>() {
                                @Override
                                public ResetpwdBean convertSuccess(Response response) throws Exception {
                                    ResetpwdBean resetpwdBean = null;
                                    String result = response.body().string();
                                    resetpwdBean = new Gson().fromJson(result, ResetpwdBean.class);
                                    // Stored before the success or error callback runs, so both
                                    // callbacks can read it.
                                    resetResult = resetpwdBean;
                                    return resetpwdBean;
                                }

                                @Override
                                public void onSuccess(ResetpwdBean bean, Call call, Response response) {

                                    // A false status keeps the screen open and shows the server's
                                    // message.
                                    if (bean.isStatus()) {
                                        Toast.makeText(context, "修改密码成功,您现在可以登录", Toast.LENGTH_SHORT).show();
                                        startActivity(new Intent(context, LoginActivity.class));
                                        finish();
                                    } else {
                                        Toast.makeText(context, resetResult.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }


                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    // If the body was parsed, the server's own message is shown;
                                    // otherwise the failure is reported as a network error.
                                    if (resetResult != null) {
                                        Toast.makeText(context, resetResult.getMsg(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Stops pending ticks so they do not update the button after the activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Drives the get-code button: it is disabled and grey while counting, then restored when the
     * count ends.
     */
    class VerificationCountDown extends CountDownTimer {

        public VerificationCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the original label, the accent background and clickability once the minute
            // has passed.
            getCodeView.setText(getResources().getString(R.string.get_verificaton_code));
            getCodeView.setBackground(getResources().getDrawable(R.color.colorAccent));
            getCodeView.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeView.setClickable(false);
            getCodeView.setBackground(getResources().getDrawable(R.color.colorLightGrey));
            // Integer division drops the remainder: for example, 59400 ms left shows "59秒".
            getCodeView.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
