/*
 * Shows the completion screen that PayActivity opens after a successful Alipay payment. It offers
 * three ways out, and each one finishes this screen. Back returns to whatever lies beneath, "see
 * order" opens MyOrderActivity, and "go shopping" opens MainActivity.
 */
package com.alnedor.haohao.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ui.activity.BaseActivity;
import com.alnedor.haohao.ui.activity.MainActivity;

public class PayEndActivity extends BaseActivity {

    private Button backButton;
    private TextView seeOrderText;
    private TextView goShoppingText;
    private TextView titleText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payend_activity);
        // initViews must come before setPaySuccessTitle, which writes into titleText.
        initViews();
        setPaySuccessTitle();
        initListeners();
    }

    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        seeOrderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayEndActivity.this, MyOrderActivity.class);
                startActivity(intent);
                // Finishing right after the start keeps the completion screen out of the back
                // stack, so Back from the order list does not return here.
                finish();
            }
        });

        goShoppingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayEndActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing here likewise drops the completion screen once the main screen opens.
                finish();
            }
        });

    }

    private void setPaySuccessTitle() {
        titleText.setText("支付完成");
    }

    private void initViews() {
        backButton = (Button) findViewById(R.id.title_back);
        titleText = (TextView) findViewById(R.id.layout_title_text);
        seeOrderText = (TextView) findViewById(R.id.see_order);
        goShoppingText = (TextView) findViewById(R.id.go_shoping);
    }
}
