/*
 * Lets the signed-in user change their password. submitForm reads the three fields and checks them
 * in a fixed order, showing one toast at the first failure. Only when every check passes does
 * changePassword post the user id and the three values, each passed through PasswordEncryptor,
 * with OkGo. Gson parses the response body into ChangePasswordBean: a true status closes the
 * screen, a false one shows the server message, and a network error shows a generic toast.
 */
package com.alnedor.haohao.ui.activity.my_center;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.ChangePasswordBean;
import com.alnedor.haohao.ui.activity.BaseActivity;
import com.alnedor.haohao.util.PasswordEncryptor;
import com.alnedor.haohao.util.PasswordValidator;
import com.alnedor.haohao.util.UserSession;

import okhttp3.Response;
import okhttp3.Call;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener{

	private Button backButton;
	private TextView titleText;
	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;
	private TextView saveText;
	private EditText oldPasswordEdit;
	/**
	 * These three fields are filled by submitForm and read by changePassword, so submitForm must
	 * run first.
	 */
	private String oldPassword;
	private String newPassword;
	private String confirmPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		initViews();
	}


	/**
	 * 初始化布局
	 */
	private void initViews() {
		backButton = (Button) findViewById(R.id.title_back);
		titleText = (TextView) findViewById(R.id.layout_title_text); 
		titleText.setText("重置密码");
		oldPasswordEdit = (EditText) findViewById(R.id.old_password_et);
		newPasswordEdit = (EditText) findViewById(R.id.new_password_et);
		confirmPasswordEdit = (EditText) findViewById(R.id.confirm_new_password_et);
		saveText = (TextView) findViewById(R.id.save_tv);
		backButton.setOnClickListener(this);
		saveText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:// 返回
			finish();
			break;
		case R.id.save_tv://保存
			submitForm();
			break;

		default:
			break;
		}
	}

	private void submitForm() {
		oldPassword = oldPasswordEdit.getText().toString();
		newPassword = newPasswordEdit.getText().toString();
		confirmPassword = confirmPasswordEdit.getText().toString();
		// Emptiness of all three fields is checked before any format check, so an empty field
		// always reports as empty.
		if (TextUtils.isEmpty(oldPassword)){
			showToast("旧密码不能为空");
		}else if(TextUtils.isEmpty(newPassword)){
			showToast("新密码不能为空");
		}else if(TextUtils.isEmpty(confirmPassword)){

			showToast("确认密码不能为空");
		}else if(!PasswordValidator.isValidFormat(oldPassword) || oldPassword.trim().length()<6 || oldPassword.trim().length()>20 ){

			showToast( "旧密码格式错误，请输入6—16位字母数字组合");
		}else if(!PasswordValidator.isValidFormat(newPassword) || newPassword.trim().length()<6 || newPassword.trim().length()>20 ){
			showToast("新密码格式错误，请输入6—16位字母数字组合");
		}else if(!PasswordValidator.isValidFormat(confirmPassword) || confirmPassword.trim().length()<6 || confirmPassword.trim().length()>20 ){
			showToast("确认密码格式错误，请输入6—16位字母数字组合");
		}else if(!newPassword.equals(confirmPassword)){
			showToast("两次输入的新密码不一致");
		}else {
			changePassword();
		}
		
	}


	/**
	 * 显示Toast
	 */
	private void showToast(String string) {
		// Uses the application context rather than the activity to show the toast.
		Toast.makeText(getApplicationContext(), string, Toast.LENGTH_SHORT).show();
	}


	/**
	 * 网络提交更换密码
	 */
	private void changePassword(){
		OkGo.post("https://member.store.example/security/modifyPwd")
		.tag(this)
		.params("currentUserId", UserSession.getInstance(this).getUserId())
		.params("oldPwd", PasswordEncryptor.getInstance().encrypt(oldPassword))
		.params("newPwd", PasswordEncryptor.getInstance().encrypt(newPassword))
		.params("confirmPwd", PasswordEncryptor.getInstance().encrypt(confirmPassword))
		.params("isRemember", true)
		.execute(new com.lzy.okgo.callback.AbsCallback<ChangePasswordBean>() {


			@Override
			public ChangePasswordBean convertSuccess(Response response) throws Exception {
				return parseResponse(response);
			}

			@Override
			public void onSuccess(ChangePasswordBean bean, Call call, Response response) {
				handleResult(bean, call, response);
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				// Keeps the default error handling, then shows a generic network toast while the
				// form stays open.
				super.onError(call, response, e);
				showToast("网络异常");
			}

			/**
			 * 处理返回结果
			 */
			public void handleResult(ChangePasswordBean changePasswordBean, Call call, Response response) {
				// A null bean is ignored with no message; a false status shows the server's text
				// and leaves the form open.
				if(changePasswordBean!=null){
					if(changePasswordBean.isStatus()){
						ChangePasswordActivity.this.finish();
					}else {
						showToast(changePasswordBean.getMsg());
					}
				}
			}

			/**
			 * 解析结果
			 */
			public ChangePasswordBean parseResponse(Response response) throws Exception {
				// Reads the response body into a string and maps it onto ChangePasswordBean.
				String result = response.body().string();
				Gson gson = new Gson();
				return gson.fromJson(result, ChangePasswordBean.class);
			}
		});
	}


}
