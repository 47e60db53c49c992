/*
 * A dialog with a label and one text field for editing a single value, with cancel and confirm
 * buttons. setData fills the label and the starting text, setBtnTilte renames or hides the
 * buttons, and the setters return this so they can be chained before show. Results go to
 * OnUserConfirmListener: confirm with the typed text, or cancel from the button, the back key or
 * an outside tap.
 */
package com.lorvavo.commonui.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvavo.commonui.R;

public class InputDialog extends Dialog implements View.OnClickListener {
    Context mContext;
    TextView tv_type_name;
    EditText et_name;
    Button btn_cancel;
    Button btn_confirm;
    OnUserConfirmListener onUserConfirmListener;

    public InputDialog(Context context) {
        super(context);
        init(context);
    }

    public InputDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected InputDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input);
        tv_type_name = (TextView) findViewById(R.id.tv_type_name);
        et_name = (EditText) findViewById(R.id.et_name);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_cancel.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);

        // Covers the back key and outside taps. The cancel button calls dismiss rather than
        // cancel, which does not fire this listener, so it reports onUserCancel just once.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
            if (onUserConfirmListener != null)
              onUserConfirmListener.onUserCancel(InputDialog.this);
          }
        });
    }

    /**
     * A null or empty title hides that button; otherwise the button is shown again with the new
     * text.
     */
    public InputDialog setBtnTilte(String btnTilteCancel, String btnTilteConfirm) {
        if (TextUtils.isEmpty(btnTilteCancel)) {
            btn_cancel.setVisibility(View.GONE);
        } else {
            btn_cancel.setVisibility(View.VISIBLE);
            btn_cancel.setText(btnTilteCancel);
        }
        if (TextUtils.isEmpty(btnTilteConfirm)) {
            btn_confirm.setVisibility(View.GONE);
        } else {
            btn_confirm.setVisibility(View.VISIBLE);
            btn_confirm.setText(btnTilteConfirm);
        }
        return this;
    }

    public InputDialog setData(String type, String value) {
        tv_type_name.setText(type);
        et_name.setText(value);
        return this;
    }

    /**
     * Any click that is not the cancel button counts as confirm. Confirm ignores an empty field
     * and never dismisses the dialog, so the listener must close it.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
            dismiss();
            if (onUserConfirmListener != null) {
                onUserConfirmListener.onUserCancel(this);
            }
        } else {
            if (onUserConfirmListener != null) {
                if (!TextUtils.isEmpty(et_name.getText().toString()))
                    onUserConfirmListener.onUserConfirm(this, et_name.getText().toString());
            }
        }
    }

    public OnUserConfirmListener getOnUserConfirmListener() {
        return onUserConfirmListener;
    }

    public InputDialog setOnUserConfirmListener(OnUserConfirmListener onUserConfirmListener) {
        this.onUserConfirmListener = onUserConfirmListener;
        return this;
    }

    public interface OnUserConfirmListener {
        void onUserConfirm(InputDialog inputDialog, String value1);

        void onUserCancel(InputDialog inputDialog);
    }
}
