/*
 * Base callback for parsed server responses. request takes the object a response handler produced
 * and, when it is a BaseEntity, routes it by its code field: "0" goes to onSuccess, "6007" forces
 * a logout, and any other or empty code goes to onFail. Subclasses supply the outcome callbacks.
 * The static pair showLostTokenDialog and setDialogSize show one blocking token-lost dialog at a
 * time, guarded by the shared isshown flag.
 */
package com.lorvavo.httplibrary.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.lorvavo.httplibrary.network.XDHttpClient;

import org.simple.eventbus.EventBus;

public abstract class ANetworkResult implements IRequest {
    
    public static TokenLostDialog tokenLostDialog;
    public static final String tokenlost = "com.xindaodoctor.tokenlost";
      
    /**
     * Shared by every instance; it becomes true once the dialog is shown and false again only when
     * the dialog's action finishes, so later calls in between make no second dialog.
     */
    public static boolean isshown = false;
    
	protected Context mContext;
	
	protected String status = "0";
	
    public ANetworkResult(Context context) {
		super();
		this.mContext = context;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public void request(Object reg) {
		if(reg instanceof BaseEntity){
			BaseEntity entity = (BaseEntity) reg;
			// A null or empty code fails both checks and ends in onFail, as do the codes -1, -1000
			// and -1001 that ResponseHandler builds.
			if(!TextUtils.isEmpty(entity.code)&&TextUtils.equals("0", entity.code)){
					onSuccess(entity);
			}else if(!TextUtils.isEmpty(entity.code)&&
					TextUtils.equals("6007", entity.code)){
				// token lost: drop pending requests and ask the app to log out
				XDHttpClient.client.cancelAllRequests(true);
				Toast.makeText(mContext, "登录已失效,请重新登录", Toast.LENGTH_SHORT).show();
				EventBus.getDefault().post(new LogoutEvent());
			}else{
					onFail(entity);
			}
		}else{
			System.out.println("unknow error");
		}
	}
	
	/**
	 * 当请求成功的时候使用
	 */
	public abstract void onSuccess(BaseEntity reg);

	/**
	 * 当出现错误提示的时候使用
	 */
	public abstract void onFail(BaseEntity reg);
	
	/**
	 * Empty by default; ResponseHandler calls it with a NetError of code "-2" when the failure
	 * message is "Not Found", so a subclass must override it to react.
	 */
	public  void notNetwork(BaseEntity reg){};
	
	/**
	 * 网络连接错误的时候使用，并非后台服务器上报
	 */
	public abstract void notNetwork();
	public abstract void connectionTimeOut(BaseEntity reg);
	
	public static synchronized void showLostTokenDialog(final Context mContext, String msg){
	       tokenLostDialog= new TokenLostDialog(mContext);
			
			tokenLostDialog.setOnActionFinishedListener(new TokenLostDialog.OnActionFinishedListener() {
				
				@Override
				public void onActionFinished() {
					ANetworkResult.isshown =false;
					 final String page_login = "com.xindaodoctor.medicaltreatment.activity.LoginAcitivity";
					Intent intent = new Intent(page_login);
					mContext.startActivity(intent);
	                Intent intent1=new Intent(tokenlost);
	                mContext.sendBroadcast(intent1);
				}
			});
	            try {
	            	if(!ANetworkResult.isshown){
				    tokenLostDialog.setMessage(msg);
				    tokenLostDialog.show();
				    tokenLostDialog.setCanceledOnTouchOutside(false);
				    tokenLostDialog.setCancelable(false);
				    tokenLostDialog.show();
				    // mContext must be an Activity for this cast to succeed.
				    setDialogSize((Activity)mContext, tokenLostDialog,0.45f);
				    ANetworkResult.isshown =true;
	            }
				} catch (Exception e) {
					e.printStackTrace();
				}
	}
	
	public static void setDialogSize(Activity mContext, Dialog dg, float x_scale) {
		Window dialogWindow = dg.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager m = mContext.getWindowManager();
		Display d = m.getDefaultDisplay(); 
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); 
		// Width is a fraction of the display width, e.g. 1080 px at 0.45 gives 486 px; height is
		// left as it was.
		p.width = (int) (d.getWidth() * x_scale); 
		dialogWindow.setAttributes(p);
	}
}
