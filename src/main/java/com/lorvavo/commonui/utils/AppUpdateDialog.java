/*
 * Shows a download progress dialog with a title, a progress bar from 0 to 100 with a percent
 * label, a retry text and a cancel button. Callers push progress with updateProgress or switch to
 * the failed look with updateFailed. The cancel and retry views report to
 * OnActionFinishedListener.onActionFinished with false or true. setForce decides whether the back
 * key can cancel it.
 */
package com.lorvavo.commonui.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvavo.commonui.R;

public class AppUpdateDialog extends Dialog implements View.OnClickListener {

    TextView tv_top_title,tv_progress,tv_retry;
    ProgressBar progressBar;
    Button btn_cancel;
    Context mContext;
    
    boolean isForce = false;

    public AppUpdateDialog(Context context) {
        super(context);
        init(context);
    }

    public AppUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected AppUpdateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
    	this.mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_version_update);
        
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        tv_retry = (TextView) findViewById(R.id.tv_retry);
        btn_cancel =  (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        tv_retry.setOnClickListener(this);
        
        progressBar.setMax(100);
        progressBar.setProgress(0);
        // progress has no initializer and is still 0 here, so the label starts at "0%".
        tv_progress.setText(progress+"%");
    }

    
    public boolean isForce() {
		return isForce;
	}
    
    public void setForce(boolean isForce){
    	this.isForce = isForce;
    	// Outside touches never cancel in either mode; only back-key cancelling differs, being
    	// turned off when forced.
    	if(isForce){
    		setCancelable(false);
    		setCanceledOnTouchOutside(false);
    	}else {
    		setCancelable(true);
    		setCanceledOnTouchOutside(false);
    	}
    }

	public void setTopTitle(String title){
        tv_top_title.setText(title);
        // Resets only the label to 0%, not the bar or the stored progress.
        tv_progress.setText(0+"%");
    }
	
	int progress;
	public void updateProgress(int progress){
        // The normal drawable is reapplied on every call, which undoes an earlier updateFailed;
        // for example updateProgress(42) sets the bar to 42 of 100, hides the retry text and shows
        // "42%".
        progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext,R.drawable.progress_drawable_normal));
		this.progress = progress;
        progressBar.setProgress(progress);
        tv_retry.setVisibility(View.GONE);
        tv_progress.setVisibility(View.VISIBLE);
        tv_progress.setText(progress+"%");
	}
	
	public void updateFailed(){
        progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext,R.drawable.progress_drawable_failed));
        tv_progress.setVisibility(View.GONE);
        tv_retry.setVisibility(View.VISIBLE);
        tv_retry.setText("下载失败，点击重试");
	}

	@Override
	public void onClick(View v) {
		// Neither view dismisses the dialog; the listener decides what follows.
		if(v.getId() == R.id.btn_cancel){//取消
			if(onActionFinishedListener!=null)
				onActionFinishedListener.onActionFinished(false);
		}
		else if(v.getId() == R.id.tv_retry){//重试
			// Retry first resets the bar and label to 0 in the normal look, then asks the listener
			// to retry.
			updateProgress(0);
			if(onActionFinishedListener!=null)
				onActionFinishedListener.onActionFinished(true);
		}
	}
	
	
	
	
	
	
	 /**
     *  刷新进度和状态回调接口
     */
    public OnActionFinishedListener getOnActionFinishedListener() {
		return onActionFinishedListener;
	}
    
	public void setOnActionFinishedListener(
			OnActionFinishedListener onActionFinishedListener) {
		this.onActionFinishedListener = onActionFinishedListener;
	}
	
	
	OnActionFinishedListener onActionFinishedListener;
	public interface OnActionFinishedListener{
		/** 下载完成事件 */
		void onDownloadFinished();
		/** isRetry ？true 重试  false 取消 */
		void onActionFinished(boolean isRetry);
	}



}
