/*
 * Dialog that asks for a password. init inflates the layout, binds the three views through
 * ButterKnife, scales the root with AutoUtils and wires both buttons to onClick. show opens the
 * dialog and, 200 ms later, asks BaseUtils to raise the soft keyboard. Cancel dismisses the
 * dialog. Confirm passes the text to the OnActionListener only when it is exactly six characters
 * long; otherwise it shows a toast and returns. Confirm never dismisses the dialog itself.
 */
package com.lorvavo.commonui.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.commonui.R;

public class PasswordDialog extends Dialog implements View.OnClickListener{
    @BindView(R.id.et_name)
    EditText qv_count;//编辑框
    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    @BindView(R.id.btn_confirm)
    Button btn_ok;

    /**
     * Optional receiver of the entered password; when it is null, a confirm click with six
     * characters does nothing.
     */
    OnActionListener onActionListener;

    /**
     * Kept for the toast and the keyboard call, which run after construction.
     */
    Context context;

    public PasswordDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PasswordDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
    }

    protected PasswordDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        init();
    }

    /**
     * 初始化界面
     */
    protected void init(){
        // Must come before setContentView, because Android accepts window feature requests only
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_password);
        // Binding looks views up in the content set on the line above, so it must follow
        // setContentView; the button fields are used right after.
        ButterKnife.bind(this);
        AutoUtils.auto(findViewById(R.id.ll_root));

        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        // 延迟弹出软键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Handler was created inside show, so this runs on the thread that called
                // show, normally the main thread.
                BaseUtils.showInputMethod(context);
            }
        }, 200);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            this.dismiss();
        } else if (id == R.id.btn_confirm) {
            // Only the length is tested. For example, a five-character entry shows the toast and
            // returns before the listener is reached.
            if (qv_count.getText().length() != 6) {
                Toast.makeText(context, "请输入6位数字密码", Toast.LENGTH_SHORT).show();
                return;
            }

            if (onActionListener != null) {
                onActionListener.onAction(qv_count.getText().toString());
            }
        }
    }

    public interface OnActionListener{
        void onAction(String password);
    }

    public OnActionListener getOnActionListener() {
        return onActionListener;
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }
}
