/*
 * Password-change form. A click on save, with fast double clicks filtered out, first checks the
 * fields and then sends the uid, old password and new password to the user model. On success the
 * dialog shows a message and, 1200 ms later, the fragment posts itself on the default EventBus so
 * its host can react. Failures go to the dialog, and network problems go to onNetError.
 */
package com.lorvavo.commonui.fragment;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvavo.baseuilibrary.ui.BaseFragment;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.commonui.R;
import com.lorvavo.commonui.model.UserModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.ResponseHandler;

import org.simple.eventbus.EventBus;

/**
 * Changes the login password: the old one and the new one go to user/modifypassword. On success
 * the fragment posts itself on the EventBus, which closes its host (ModifyPwdActivty).
 */
public class FragmentModifyPassword extends BaseFragment implements View.OnClickListener {

    /**
     * 6-16位字母和数字，不能全是数字，也不能全是字母 (the rule of the register screens)
     */
    String pattern = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
    /**
     * Looked up from mView in initViews, so the fields are null until then.
     */
    EditText et_old_pwd;
    EditText et_new_pwd;
    TextView btn_save;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_modify_password;
    }

    @Override
    protected void initViews() {
        super.initViews();
        et_old_pwd = (EditText) mView.findViewById(R.id.et_old_pwd);
        et_new_pwd = (EditText) mView.findViewById(R.id.et_new_pwd);
        btn_save = (TextView) mView.findViewById(R.id.btn_save);
        // Save keeps the normal background at all times; it is never switched to a disabled look.
        btn_save.setBackgroundResource(R.drawable.btn_normal);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Drops taps that come too soon after the previous one, so one save does not fire two
        // requests.
        if (BaseUtils.isFastDoubleClick()) {
            return;
        }
        // Checks run only for the save button, and submit runs only after they pass.
        if (v.getId() == R.id.btn_save && checkRegular()) {
            submit();
        }
    }

    /**
     * Checks stop at the first problem. The old password only has to be non-empty. The new one
     * must fit the pattern: "abc123" passes, while "123456" (all digits), "abcdef" (all letters)
     * and "abc12" (too short) fail.
     */
    private boolean checkRegular() {
        String newPassword = et_new_pwd.getText().toString();
        if (TextUtils.isEmpty(et_old_pwd.getText().toString())) {
            showToast(getString(R.string.hint_old_pwd));
        } else if (TextUtils.isEmpty(newPassword)) {
            showToast(getString(R.string.hint_please_input_newpwd));
        } else if (!newPassword.matches(pattern)) {
            showToast("密码格式不对");
        } else {
            return true;
        }
        return false;
    }

    private void submit() {
        dialog.show("处理中...");
        // Requires a stored login; getData() is dereferenced directly.
        String uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        UserModel model = new UserModel(mContext);
        // Both fields are sent untrimmed, exactly as typed.
        requestHandle = model.modifypassword(uid, et_old_pwd.getText().toString(), et_new_pwd.getText().toString(),
                new ResponseHandler(new PageResponseHandler(mContext), BaseEntity.class));
    }

    class PageResponseHandler extends ANetworkResult {
        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity entity) {
            dialog.onSuccessed(getString(R.string.str_modify_suss));
            // The delay lets the success message show before the host reacts to the event.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The event is this fragment instance itself, not a dedicated event class.
                    EventBus.getDefault().post(FragmentModifyPassword.this);
                }
            }, 1200);
        }

        @Override
        public void onFail(BaseEntity entity) {
            dialog.onDealFailed(entity.msg);
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void connectionTimeOut(BaseEntity entity) {
            // A timeout runs onNetError and also shows the network-error toast.
            onNetError();
            showToast(getString(R.string.net_error));
        }
    }
}
