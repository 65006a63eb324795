/*
 * Bottom share panel that shows the product picture and offers three actions: send a text through
 * the system share chooser, copy that same text to the clipboard, or close. The picture URL and
 * product id arrive as intent extras and feed both the image and the shared text. Every action
 * that does something also finishes the panel.
 */
package com.alnedor.haohao.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.alnedor.haohao.R;

/**
 * 分享面板：商品详情页点分享后从底部弹出
 * <p>
 * 读取 "imgUrl"（商品主图）和 "productId"（商品id）。分享用系统的分享选择器，不依赖第三方分享SDK。
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private View outsideView;
    private ImageView goodsPicImage;
    private TextView shareFriendText;
    private TextView copyText;
    private TextView cancelText;

    private String imgUrl;
    private String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        context = this;
        // Either extra may be absent, and that gives null. The TextUtils.isEmpty checks below
        // treat null the same as an empty string.
        imgUrl = getIntent().getStringExtra("imgUrl");
        productId = getIntent().getStringExtra("productId");
        initViews();
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        outsideView = findViewById(R.id.share_outside);
        goodsPicImage = (ImageView) findViewById(R.id.share_goods_pic);
        shareFriendText = (TextView) findViewById(R.id.share_friend_tv);
        copyText = (TextView) findViewById(R.id.share_copy_tv);
        cancelText = (TextView) findViewById(R.id.share_cancel_tv);

        // With no URL the image view keeps whatever its layout supplies, and Glide is not called.
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(context).load(imgUrl).placeholder(R.drawable.default_error).into(goodsPicImage);
        }

        outsideView.setOnClickListener(this);
        shareFriendText.setOnClickListener(this);
        copyText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    /**
     * 分享的文字：商品编号和商品图片地址
     */
    private String getShareText() {
        // The text is built from a fixed sentence, then the id, then the URL. For example, with id
        // "123" and a URL present, the result is the sentence, then "商品编号：123", then a space and
        // the URL. Each part is added only when its value is non-empty.
        StringBuilder text = new StringBuilder("我在好好发现了一件好商品，快来看看吧！");
        if (!TextUtils.isEmpty(productId)) {
            text.append("商品编号：").append(productId);
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            text.append(" ").append(imgUrl);
        }
        return text.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_friend_tv:
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "商品分享");
                sendIntent.putExtra(Intent.EXTRA_TEXT, getShareText());
                // The chooser is started and the panel finishes straight away, so returning from
                // the chosen app does not land back on this panel.
                startActivity(Intent.createChooser(sendIntent, "分享到"));
                finish();
                break;
            case R.id.share_copy_tv:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("商品分享", getShareText()));
                Toast.makeText(context, "已复制，快去粘贴给好友吧", Toast.LENGTH_SHORT).show();
                finish();
                break;
            // A tap on the dimmed outside area dismisses the panel, just as the cancel button
            // does.
            case R.id.share_outside:
            case R.id.share_cancel_tv:
                finish();
                break;
            default:
                break;
        }
    }
}
