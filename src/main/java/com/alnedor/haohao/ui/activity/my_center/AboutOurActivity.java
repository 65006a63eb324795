/*
 * Shows an about screen with a title, the app's version name and four tappable rows. Three rows
 * open fixed web pages in ActivityWebActivity through a "webUrl" extra. The fourth asks in a
 * CustomerDialog whether to place a phone call to a fixed number. On Android M and later the call
 * path first checks the CALL_PHONE permission. If it is missing, the code requests it under
 * REQUEST_CALL_PHONE, and onRequestPermissionsResult places the call once the permission is found
 * granted.
 */
package com.alnedor.haohao.ui.activity.my_center;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.PackageUtils;
import com.alnedor.haohao.ui.activity.ActivityWebActivity;
import com.alnedor.haohao.ui.activity.BaseActivity;
import com.alnedor.haohao.ui.view.CustomerDialog;

public class AboutOurActivity extends BaseActivity implements View.OnClickListener{

	
	
	/**
	 * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
	 * carrying any other code are ignored there.
	 */
	private static final int REQUEST_CALL_PHONE = 0;
	Button backButton;
	TextView titleText;
	private LinearLayout goTelLayout;
	private LinearLayout yinsiUrlLayout;
	private LinearLayout ruanjiaUrlLayout;
	private LinearLayout tiaokuanUrlLayout;
	private TextView versionCodeText;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutour);
		// Order matters: initViews assigns the view fields, and the two calls after it would throw
		// NullPointerException if they ran first.
		initViews();
		setTitleAndVersion();
		setClickListeners();
	}

	/**
	 * 设置监听
	 */
	private void setClickListeners() {
		// The back button and the three link rows share this activity's onClick, which tells them
		// apart by view id.
		backButton.setOnClickListener(this);
		yinsiUrlLayout.setOnClickListener(this);
		ruanjiaUrlLayout.setOnClickListener(this);
		tiaokuanUrlLayout.setOnClickListener(this);

		// The call row gets its own listener because it opens a confirmation dialog instead of a
		// web page.
		goTelLayout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				final CustomerDialog dialog = new CustomerDialog(AboutOurActivity.this);
				// The first listener only dismisses the dialog; the second places the call, or
				// requests permission for it, and then dismisses the dialog.
				dialog.AlertMessageDialog(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Runtime permissions exist only from API 23 (M); on older versions the
						// install-time grant is enough, so the call starts directly.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							int permissionCheck = PermissionChecker.checkSelfPermission(AboutOurActivity.this,
									Manifest.permission.CALL_PHONE);

							// When the permission is not granted, no call is made here; the
							// request's outcome arrives in onRequestPermissionsResult, which
							// starts the call if the permission was granted.
							if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
								//не имеет разрешения на вызов

								//Теперь запроса разрешения
								ActivityCompat.requestPermissions(AboutOurActivity.this,
										new String[]{Manifest.permission.CALL_PHONE},
										REQUEST_CALL_PHONE);
							} else {
								Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:4000000000"));
								startActivity(intent);
							}
						} else {
							Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:4000000000"));
							startActivity(intent);
						}
						// Reached in all three branches, so the dialog closes even while the
						// permission prompt is still pending.
						dialog.dismiss();
					}
				}, "是否拨打客服电话", null, "取消", "确定");
			}
		});

	}
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String permissions[],
										   @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case REQUEST_CALL_PHONE: {
				// Re-checks the permission directly instead of reading grantResults; if it is
				// granted, the same ACTION_CALL intent the dialog would have started is launched
				// after a toast.
				if (PermissionChecker.checkSelfPermission(this,Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(this,"授权成功",Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:4000000000"));
					startActivity(intent);
				}else {
					Toast.makeText(this,"请手动打开拨打电话权限",Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	}


	/**
	 * 设置标题栏和版本号
	 */
	private void setTitleAndVersion() {
		titleText.setText("关于我们");
		// Appends a fixed suffix to the version name from PackageUtils; for example, a version
		// name of 1.2 is shown as 1.2 followed by that suffix.
		versionCodeText.setText(PackageUtils.getVersionName(this) + "版本");
	}

	/**
	 * 初始化布局
	 */
	private void initViews() {
		backButton = (Button) findViewById(R.id.title_back);
		titleText = (TextView) findViewById(R.id.layout_title_text);
		versionCodeText = (TextView) findViewById(R.id.versionCode);
		goTelLayout = (LinearLayout) findViewById(R.id.go_tel);
		yinsiUrlLayout = (LinearLayout) findViewById(R.id.yinsi_url);
		ruanjiaUrlLayout = (LinearLayout) findViewById(R.id.ruanjia_url);
		tiaokuanUrlLayout = (LinearLayout) findViewById(R.id.tiaokuan_url);
		
	}

	@Override
	public void onClick(View v){
		// One intent is built up front and reused by the three link cases, each adding only a
		// different "webUrl" extra; the back case finishes without using it.
		Intent intent = new Intent(this,ActivityWebActivity.class);
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.yinsi_url:
			intent.putExtra("webUrl", "https://operate.store.example/protocol/privacyStatement");
			startActivity(intent);
			break;
		case R.id.ruanjia_url:
			intent.putExtra("webUrl", "https://operate.store.example/protocol/useProtocol");
			startActivity(intent);
			break;
		case R.id.tiaokuan_url:
			intent.putExtra("webUrl", "https://operate.store.example/protocol/serviceItem");
			startActivity(intent);
			break;
		// Clicks from any other view id are ignored.
		default:
			break;
		}
	}
}
