/*
 * Lets the user edit their nickname and save it to the server. The field starts with the
 * "nickName" extra from the launching intent. Saving needs a non-empty entry; it parses the stored
 * login JSON and then posts only the nickname. The title back button, the system back button and a
 * successful save all return RESULT_CANCELED with a "nickname" extra of "success", while a refused
 * save toasts and finishes without setting a result.
 */
package com.alnedor.haohao.ui.activity.my_center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.OkGo;
import com.alnedor.haohao.HaohaoApp;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.UpdateUserInfoResultBean;
import com.alnedor.haohao.bean.UserInfoBean;
import com.alnedor.haohao.ui.activity.BaseActivity;

import okhttp3.Response;
import okhttp3.Call;

public class SetNicknameActivity extends BaseActivity {

    private Context context;
    private EditText nicknameEditText;
    private TextView titleView;
    /**
     * Holds the incoming extra; the save branch uses a local of the same name, so this field is
     * not what gets sent.
     */
    private String nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_nickname);
        context = this;
        initViews();
    }

    private void initViews() {

        nicknameEditText = (EditText) findViewById(R.id.nickname_et);
        titleView = (TextView) findViewById(R.id.layout_title_text);

        titleView.setText("修改昵称");

        // Reads the "nickName" extra (capital N), while every result extra is written under
        // "nickname".
        try {
            nickname = getIntent().getStringExtra("nickName");
            nicknameEditText.setText(nickname);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the clicked view's id; only the title back button and the save button are
     * handled, and other ids fall through with no effect.
     */
    public void clicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                Intent intent = new Intent();
                intent.putExtra("nickname", "success");
                // RESULT_CANCELED is used here even though the extra says "success", so the caller
                // receives the same result from back and from a successful save.
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
            case R.id.savebtn:
                String nickname = nicknameEditText.getText().toString();
                // Only an exactly empty entry is rejected; a nickname made of spaces passes and is
                // sent.
                if ("".equals(nickname)) {
                    Toast.makeText(context, "请输入昵称", Toast.LENGTH_SHORT).show();
                } else {
                    // The login JSON saved under "login_json" is parsed and walked down to the
                    // first tag's user id before any request is built.
                    String loginInfo = HaohaoApp.preferences.getString("login_json", "");
                    Gson gson = new Gson();
                    UserInfoBean loginInfoBean = gson.fromJson(loginInfo, UserInfoBean.class);
                    loginInfoBean.getData().getTag().get(0).getUserId();


                    // Only the edited nickname is posted; the parsed login data is not added to
                    // the request.
                    OkGo.post("https://api.example/user/update")
                            .tag(this)
                            .params("nickname", nickname, new boolean[0])
                            .execute(new AbsCallback<UpdateUserInfoResultBean>() {


                                @Override
                                public UpdateUserInfoResultBean convertSuccess(Response response) throws Exception {
                                    Gson gson = new Gson();
                                    String json = response.body().string();
                                    UpdateUserInfoResultBean updateUserInfoResultBean = gson.fromJson(json, UpdateUserInfoResultBean.class);
                                    return updateUserInfoResultBean;
                                }

                                @Override
                                public void onSuccess(UpdateUserInfoResultBean updateUserInfoResultBean, Call call, Response response) {
                                    // A true status ends the screen with the same result as
                                    // pressing back.
                                    if (updateUserInfoResultBean.isStatus()) {
                                        Intent intent = new Intent();
                                        intent.putExtra("nickname", "success");
                                        SetNicknameActivity.this.setResult(RESULT_CANCELED, intent);
                                        finish();
                                    } else {
                                        Toast.makeText(context, "用户信息更新失败", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                }
                            });
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Sets the same cancelled result and extra as the title back button before the default
        // back handling finishes the activity.
        Intent intent = new Intent();
        intent.putExtra("nickname", "success");
        SetNicknameActivity.this.setResult(RESULT_CANCELED, intent);
        super.onBackPressed();
    }
}
