/*
 * A dialog with a transparent frame style that builds its content on demand in one of two layouts.
 * AlertMessageDialog shows a two-button confirm with an optional second message, and AlertMessage
 * shows a single-button alert. Each call sets the layout, fills the text, hands the buttons the
 * caller's listeners, centres a full-width window and shows it. The buttons run only those
 * listeners, so closing the dialog is up to them.
 */
package com.alnedor.haohao.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedor.haohao.R;

public class CustomerDialog extends Dialog {

    public CustomerDialog(Context mContext2) {
        super(mContext2, R.style.transparentFrameWindowStyle);
        this.mContext = mContext2;
        // The window is captured once here and used by both methods to position the dialog.
        this.window = getWindow();
    }

    public Context mContext;
    public Window window;

    public void AlertMessageDialog(View.OnClickListener CancelClick,
                                   View.OnClickListener SureClick, String message, String message2, String cancel, String Sure) {

        // setContentView replaces any earlier layout, so the same instance can show either form.
        setContentView(R.layout.fl_activity_alert_dialog);

        LinearLayout cancelLayout = (LinearLayout) this
                .findViewById(R.id.line_btn_cancel);
        LinearLayout okLayout = (LinearLayout) this
                .findViewById(R.id.line_btn_confirm);
        TextView messageText = (TextView) findViewById(R.id.tv_message);
        TextView messageText2 = (TextView) findViewById(R.id.tv_message2);
        TextView cancelText = (TextView) findViewById(R.id.tv_cancle_btn);
        TextView sureText = (TextView) findViewById(R.id.tv_sure_btn);

        messageText.setText(message);
        cancelText.setText(cancel);
        sureText.setText(Sure);
        // A null or empty second message hides that line entirely instead of leaving a blank gap.
        if (!TextUtils.isEmpty(message2)) {
            messageText2.setVisibility(View.VISIBLE);
            messageText2.setText(message2);
        } else {
            messageText2.setVisibility(View.GONE);
        }

        cancelLayout.setOnClickListener(CancelClick);
        okLayout.setOnClickListener(SureClick);

        window.setGravity(Gravity.CENTER);
        // Full screen width, height fitted to the content.
        window.setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);

        // An exception from show(), for example when the window cannot attach to its activity, is
        // printed rather than thrown to the caller.
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void AlertMessage(View.OnClickListener SureClick, String message) {

        setContentView(R.layout.fl_activity_alert_btn);

        LinearLayout okLayout = (LinearLayout) this
                .findViewById(R.id.line_btn_sure);
        TextView messageText = (TextView) findViewById(R.id.tv_message);
        messageText.setText(message);
        okLayout.setOnClickListener(SureClick);

        window.setGravity(Gravity.CENTER);
        window.setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);

        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
