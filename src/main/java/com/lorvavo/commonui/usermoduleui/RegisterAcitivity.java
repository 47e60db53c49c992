/*
 * Collects a password for a phone number and code taken from earlier screens and submits it
 * through UserModel, either as a registration or as a password reset, depending on the integer
 * pageSign extra. initConfigs reads pageSign, mobile, msgVertifyCode and user_id and picks the
 * title. initViews finds the views and registers with EventBus, and initEvents wires the listeners
 * and sets the starting button state. A button tap validates the input, shows a progress dialog
 * and sends the request. PageResponseHandler handles the reply and, after 1200 ms, either stores
 * the login and opens the main page or returns to LoginActivity, posting a FinishEvent either way.
 */
package com.lorvavo.commonui.usermoduleui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lorvavo.baseuilibrary.entity.LoginRes;
import com.lorvavo.baseuilibrary.event.FinishEvent;
import com.lorvavo.baseuilibrary.event.LoginEvent;
import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseutilslibrary.callback.ValueChangedListener;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.baseutilslibrary.utils.PageUtils;
import com.lorvavo.commonui.R;
import com.lorvavo.commonui.model.UserModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class RegisterAcitivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 0 leads to the register request and 1 to the forgetpassword request. Values 2 and 3 only
	 * change the title and hint.
	 */
	int pageSign;
	EditText et_user_pwd;

	LinearLayout ll_clear_password;
	LinearLayout ll_password;
	CheckBox cb_eye_pwd;
	TextView btn_register,tv_xieyi;
	String mobile, msgVertifyCode,user_id;
	String title;

	@Override
	protected int getContentViewResId() {
		return R.layout.activity_register;
	}

	@Override
	public int getSystemStatusColor() {
		return R.color.bg_app1;
	}

	@Override
	public int getTopBarBgColorID() {
		return R.color.bg_app1;
	}

	@Override
	public boolean isSysytemStatusLight() {
		return true;
	}

	@Override
	public String getTitleString() {
		return title;
	}

	@Override
	public int getLeftResID() {
		return R.mipmap.icon_back;
	}

	@Override
	public String getLeftString() {
		return "   ";
	}

	@Override
	public int getTitleColorID() {
		return R.color.color_333333;
	}

	@Override
	public String getRightString() {
		return "";
	}

	@Override
	public boolean isHasLeftButton() {
		return true;
	}

	@Override
	public boolean isHasRightButton() {
		return false;
	}

	@Override
	public View.OnClickListener getLeftClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				RegisterAcitivity.this.finish();
			}
		};
	}

	@Override
	public View.OnClickListener getRightClickListener() {
		return null;
	}

	@Override
	protected void initConfigs(Bundle savedInstanceState) {
		super.initConfigs(savedInstanceState);
		isRegisterAutoFinished=false;
		if (getIntent().getExtras() != null) {
			pageSign = getIntent().getExtras().getInt("pageSign");
			// Values outside 0 to 3 leave title null. With no extras at all, pageSign stays 0 and
			// mobile, the code and user_id stay null.
			if(pageSign==0){
				title=getString(R.string.title_reg_imagevertify);
			}else  if(pageSign==1){
				title=getString(R.string.title_forgetpwd);
			}else  if(pageSign==2){
				title="绑定手机号";
			}else  if(pageSign==3){
				title="修改手机号";
			}
			mobile=getIntent().getStringExtra("mobile");
			msgVertifyCode=getIntent().getStringExtra("msgVertifyCode");
			user_id=getIntent().getStringExtra("user_id");
		}
	}

	@Override
	protected void initViews() {
		super.initViews();
		BaseUtils.hideInputMethod(mContext);
		AutoUtils.auto(this);
		et_user_pwd = (EditText) findViewById(R.id.et_user_pwd);
		ll_clear_password = (LinearLayout) findViewById(R.id.ll_clear_password);
		ll_password = (LinearLayout) findViewById(R.id.ll_password);
		cb_eye_pwd = (CheckBox) findViewById(R.id.cb_eye_pwd);
		btn_register = (TextView) findViewById(R.id.btn_register);
		tv_xieyi= (TextView) findViewById(R.id.tv_xieyi);
		// Only pageSign 0 gets the register hint and label. Every other value gets the
		// new-password hint and a fixed finish label.
		if(pageSign==0){
			et_user_pwd.setHint(getString(R.string.hint_please_input_pwd));
			btn_register.setText(getString(R.string.str_register_and_login));
		}else{
			et_user_pwd.setHint(getString(R.string.hint_please_input_newpwd));
			btn_register.setText("完成");
		}
		EventBus eventBus = EventBus.getDefault();
		// Registering lets onEventMainThread receive FinishEvent posts, including the one this
		// activity posts itself after a registration.
		eventBus.register(this);
	}

	@Subscriber
	public void onEventMainThread(FinishEvent event) {
		// A FinishEvent with isNeedFinish false, as posted after a password reset, leaves this
		// screen open. The reset path closes it directly instead.
		if (event.isNeedFinish) {
			this.finish();
		}
	}

	@Override
	protected void initEvents() {
		super.initEvents();
		tv_xieyi.setOnClickListener(this);
		ll_clear_password.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		cb_eye_pwd.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked shows the password as plain text and unchecked masks it. Moving the
				// selection to the text length keeps the cursor after the last character.
				if (isChecked) {
					et_user_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					et_user_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				et_user_pwd.setSelection(et_user_pwd.getText().toString().length());
			}
		});
		// Each change to the field re-evaluates the submit button.
		BaseUtils.setClearAction(et_user_pwd, ll_clear_password, new ValueChangedListener() {
			@Override
			public void onValueChanged(String s) {
				setBtnState();
			}
		});
		// The first call sets the button before any typing, so an empty field starts with it
		// disabled.
		setBtnState();
	}

	/**
	 * A non-empty field is the only thing that enables the button. The click listener is removed
	 * when the field is empty, so taps do nothing, and reattached otherwise. The password's format
	 * is checked later, in checkRegular, when the button is tapped.
	 */
	private void setBtnState() {
		boolean isValid = false;
		if (!TextUtils.isEmpty(et_user_pwd.getText().toString())) {
			isValid = true;
		}
		if (!isValid) {
			btn_register.setBackgroundResource(R.drawable.btn_forbidden);
			btn_register.setTextColor(getResources().getColor(R.color.text_normal));
			btn_register.setOnClickListener(null);
		} else {
			btn_register.setBackgroundResource(R.drawable.btn_normal);
			btn_register.setTextColor(getResources().getColor(R.color.text_normal));
			btn_register.setOnClickListener(this);
		}
	}

	/**
	 * 6-16位字母和数字，不能全是数字，也不能全是字母
	 */

	String pattern = "^(?![0-9]+$)(?![a-zA-Z]+$)" + "[0-9A-Za-z]{6,16}$";

	/**
	 * If checkRegular fails, it has already shown a toast and nothing else happens. pageSign 0
	 * sends the mobile, code and password to register, and 1 sends the mobile and password to
	 * forgetpassword. Both replies are parsed as LoginRes and routed to PageResponseHandler, and
	 * the call's handle is kept in requestHandle.
	 */
	private void register() {
		if (checkRegular()) {
			RegisterAcitivity.this.dialog.show("处理中...");
			UserModel userModel = new UserModel(mContext);
			if(pageSign==0){
				requestHandle = userModel.register(mobile, msgVertifyCode, et_user_pwd.getText().toString(),
						new ResponseHandler(new PageResponseHandler(mContext), LoginRes.class));
			}else if(pageSign==1){
				requestHandle = userModel.forgetpassword(mobile, et_user_pwd.getText().toString(),
						new ResponseHandler(new PageResponseHandler(mContext), LoginRes.class));
			}else if(pageSign==2){

			}else if(pageSign==3){

			}
		}
	}

	/**
	 * The password is validated only when user_id is empty, otherwise this returns true untouched.
	 * Checks run in order and stop at the first failure, each with its own toast: empty, contains
	 * a space, shorter than 6, then pattern (6 to 16 letters or digits, not all digits and not all
	 * letters). For example "abc 123" fails on the space, "123456" passes the length check but
	 * fails the pattern, and "abc123" passes.
	 */
	private boolean checkRegular() {
		boolean check = true;
		if(TextUtils.isEmpty(user_id)){
			String password = et_user_pwd.getText().toString();
			if (TextUtils.isEmpty(password)) {
				showToast("请输入密码");
				check = false;
			} else if (password.contains(" ")) {
				showToast("密码不允许包含空格");
				check = false;
			} else if (password.length() < 6) {
				showToast("密码至少6位");
				check = false;
			} else if (!et_user_pwd.getText().toString().matches(pattern)) {
				showToast("密码格式不对");
				check = false;
			}
		}
		return check;
	}

	@Override
	public void onClick(View view) {
		// Rapid repeat taps are ignored, which also prevents a second request while one is being
		// sent.
		if(BaseUtils.isFastDoubleClick()){
			return;
		}
		if (view.getId() == R.id.btn_register) {
			register();
		} else if (view.getId() == R.id.ll_clear_password) {
			et_user_pwd.setText("");
		} else if (view.getId() == R.id.tv_xieyi) {
			Intent intent = new Intent();
			intent.setAction("com.lorvavo.golf.h5");
			intent.putExtra("url", "https://api.app.example/html/agreement");
			intent.putExtra("title", "用户协议");
			startActivity(intent);
		}
	}

	int MY_READ_PHONE_STATE = 1;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == MY_READ_PHONE_STATE) {
			// An empty result array or a first result other than granted (0) shows the denial
			// toast. Only the first permission is examined.
			if (grantResults.length == 0 || grantResults[0] != 0) {
				Toast.makeText(mContext, "Permission Denied", Toast.LENGTH_SHORT).show();
			}
		} else {
			// Other request codes go to the superclass unchanged.
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * It is an inner class so the callbacks can read the activity's pageSign, dialog and mContext.
	 */
	class PageResponseHandler extends ANetworkResult {

		public PageResponseHandler(Context context) {
			super(context);
		}

		@Override
		public void onSuccess(final BaseEntity o) {
			// Only a LoginRes reply is acted on, and other success types do nothing here.
			if (o instanceof LoginRes) {
				if(RegisterAcitivity.this.pageSign==0){
					RegisterAcitivity.this.dialog.onSuccessed(RegisterAcitivity.this.getString(R.string.str_reg_suss));
				}else{
					RegisterAcitivity.this.dialog.onSuccessed(RegisterAcitivity.this.getString(R.string.str_modify_suss));
				}
				// The Handler is created on the thread running onSuccess, and the delayed steps
				// run there after 1200 ms, while the success message set above is already showing.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						if(RegisterAcitivity.this.pageSign==0){
							LoginRes res = (LoginRes) o;
							// The token and the whole reply serialized as JSON are stored before
							// the main page is opened.
							UserUtils.saveToken(mContext, res.getData().getToken());
							String masterString = JSONObject.toJSON(o).toString();
							UserUtils.saveLoginInfo(mContext, masterString);
							PageUtils.startActivityByAction(mContext, "com.lorvavo.golf.mainpage", null, null);
							// isNeedFinish true closes every subscribed screen, and the LoginEvent
							// then marks the user online. This activity also finishes itself
							// directly.
							FinishEvent finishEvent = new FinishEvent();
							finishEvent.isNeedFinish = true;
							EventBus.getDefault().post(finishEvent);
							LoginEvent event = new LoginEvent();
							event.isOnline = true;
							EventBus.getDefault().post(event);
							RegisterAcitivity.this.finish();
						}else if(RegisterAcitivity.this.pageSign==1){
							Intent intent=new Intent(mContext, LoginActivity.class);
							mContext.startActivity(intent);
							// isNeedFinish false keeps subscribers such as this class open, so the
							// activity is closed by finishing mContext, which is cast to Activity.
							FinishEvent finishEvent = new FinishEvent();
							finishEvent.isNeedFinish =false;
							EventBus.getDefault().post(finishEvent);
							((Activity) mContext).finish();
						}
					}
				}, 1200);
			}
		}

		@Override
		public void onFail(BaseEntity o) {
			// The failure message from the reply is passed to the dialog as is.
			RegisterAcitivity.this.dialog.onDealFailed(o.msg);
		}

		@Override
		public void notNetwork() {
			RegisterAcitivity.this.onNetError();
		}

		@Override
		public void notNetwork(BaseEntity o) {
			super.notNetwork(o);
			RegisterAcitivity.this.onNetError();
			// A NetError carries its own message, and any other entity falls back to the generic
			// network error string.
			if (o instanceof NetError) {
				RegisterAcitivity.this.showToast(o.msg);
			} else {
				RegisterAcitivity.this.showToast(RegisterAcitivity.this.getString(R.string.net_error));
			}
		}

		@Override
		public void connectionTimeOut(BaseEntity o) {
			RegisterAcitivity.this.onNetError();
			RegisterAcitivity.this.showToast(RegisterAcitivity.this.getString(R.string.net_error));
		}
	}

}
