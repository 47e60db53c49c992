/*
 * Asks the server through IndexModel.upgrade whether a newer build exists, then drives the whole
 * update flow on screen: a loading DialogMedical while the request runs, an AppVersionDialog with
 * the release notes, and an AppUpdateDialog with download progress. The request carries the app
 * type, channel and category from string resources plus the installed version name, and the reply
 * arrives in UpdateResponseHandler. Confirming the version dialog leads to startDownLoad, which
 * hands the URL to the shared BaseApplication.appService, binding it first if needed. The service
 * reports back through the handler field into updateProgress, which moves the progress bar, opens
 * the installer on the finished file or marks failure.
 */
package com.lorvavo.commonui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lorvavo.baseuilibrary.ui.DialogMedical;
import com.lorvavo.baseutilslibrary.utils.AppUtils;
import com.lorvavo.baseutilslibrary.utils.LogUtils;
import com.lorvavo.commonui.R;
import com.lorvavo.commonui.customer.BaseApplication;
import com.lorvavo.commonui.entity.UpdateInfoRes;
import com.lorvavo.commonui.evententity.DownloadEvent;
import com.lorvavo.commonui.model.IndexModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.io.File;

public class AppUpdateUtils{

    /**
     * Progress dialog of the current download, created in startDownLoad; updateProgress skips its
     * progress and failure updates while this is still null.
     */
    AppUpdateDialog appUpdateDialog;
    Context mContext;
    /**
     * URL from the last reply that offered an upgrade; the public cancelDownloadFile cancels this
     * task and does nothing while it is empty.
     */
    String appurl;
    /**
     * When true, a check runs quietly: the loading dialog is not shown and the up-to-date,
     * failure, network and timeout messages are skipped. Set it before calling checkUpdate.
     */
    public boolean isBackGroudRunning = false;
    /**
     * Loading dialog for the request, built once and reused by every check; it also shows the
     * up-to-date and failure messages through onSuccessed and onDealFailed.
     */
    public DialogMedical dialog;
    OnUpdateCheckListener onUpdateCheckListener;

    /**
     * The context must be an Activity for any reply to take effect, because onSuccess ignores
     * replies unless it is a live Activity.
     */
    public AppUpdateUtils(Context mContext) {
        this.mContext = mContext;
        dialog = new DialogMedical(mContext, R.style.loading_dialog);
    }

    /**
     * Sends the request and returns at once; everything after that happens in
     * UpdateResponseHandler when the reply or an error arrives.
     */
    public void checkUpdate() {
        if(!isBackGroudRunning)
        dialog.show();
        IndexModel indexModel = new IndexModel(mContext);
        String appType = mContext.getString(R.string.type);
        String channel = mContext.getString(R.string.channel);
        String os = mContext.getString(R.string.category);
        // Stays empty if AppUtils cannot read the package info, so the request is still sent, with
        // a blank version.
        String appV = "";
        AppUtils.AppInfo appInfo = AppUtils.getAppInfo(mContext);
        if(appInfo != null)
            appV = appInfo.getVersionName();
        indexModel.upgrade(appType, appV, channel, os, new ResponseHandler(new UpdateResponseHandler(mContext), UpdateInfoRes.class));
    }

    /**
     * Handles the reply and the network error callbacks of one checkUpdate call, sharing the outer
     * dialog, appurl and listener.
     */
    class UpdateResponseHandler extends ANetworkResult {

        Context context;

        public UpdateResponseHandler(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public void onSuccess(BaseEntity o) {
            if (o instanceof UpdateInfoRes) {
                LogUtils.log("update", o.toString());
                // A reply is dropped unless the context is an Activity that is neither finishing
                // nor destroyed, since the dialogs below need a live window; the loading dialog
                // then stays open and no listener is called.
                if (context != null && context instanceof Activity && !((Activity) context).isFinishing()
                        && !((Activity) context).isDestroyed()) {
                    final UpdateInfoRes res = (UpdateInfoRes) o;
                    if (res.getData() != null) {
                        // The shared BaseApplication.isAndroidOnline is overwritten only by a
                        // non-empty value, so a missing field keeps the previous one.
                        if (!TextUtils.isEmpty(res.getIsAndroidOnline())) {
                            BaseApplication.isAndroidOnline = res.getIsAndroidOnline();
                        }
                        if (res.getData().isUpgrade()) {
                            appurl = res.getData().getAppurl();
                            final AppVersionDialog appVersionDialog = new AppVersionDialog(mContext, R.style.picker_dialog);
                            // Confirm closes both dialogs and starts the download; the version
                            // dialog is handed on so a forced update can show it again if the
                            // download is stopped.
                            appVersionDialog.setOnActionFinishedListener(new AppVersionDialog.OnActionFinishedListener() {
                                @Override
                                public void onActionFinished() {
                                    appVersionDialog.dismiss();
                                    dialog.dismiss();
                                    if (res.getData().isForce()) {
                                        startDownLoad(context, res.getData().getAppurl(), true, appVersionDialog);
                                    } else {
                                        startDownLoad(context, res.getData().getAppurl(), false, appVersionDialog);
                                    }
                                }

                                @Override
                                public void onActionCancel() {
                                    dialog.dismiss();
                                    if(onUpdateCheckListener != null)
                                        onUpdateCheckListener.onUpdateCheckFinish(false, false);
                                }
                            });
                            // A forced update hides cancel and blocks the back key; an optional
                            // one allows the back key. Both block outside taps and fall back to a
                            // fixed heading when the title is empty. setData already applies the
                            // same cancel settings, which the calls below repeat.
                            if (res.getData().isForce()) {
                                if (TextUtils.isEmpty(res.getData().getTitle())) {
                                    appVersionDialog.setData("版本更新内容", res.getData().getContent(), true);
                                } else {
                                    appVersionDialog.setData(res.getData().getTitle(), res.getData().getContent(), true);
                                }
                                appVersionDialog.setCanceledOnTouchOutside(false);
                                appVersionDialog.setCancelable(false);
                            } else {
                                if (TextUtils.isEmpty(res.getData().getTitle())) {
                                    appVersionDialog.setData("版本更新内容", res.getData().getContent(), false);
                                } else {
                                    appVersionDialog.setData(res.getData().getTitle(), res.getData().getContent(), false);
                                }
                                appVersionDialog.setCanceledOnTouchOutside(false);
                                appVersionDialog.setCancelable(true);
                            }
                            appVersionDialog.show();
                            dialog.dismiss();
                        } else {
                            // No upgrade offered: the loading dialog switches to an up-to-date
                            // message unless running in background, and the listener hears (false,
                            // false).
                            if(!isBackGroudRunning)
                            dialog.onSuccessed("已为最新版本");
                            if(onUpdateCheckListener != null)
                                onUpdateCheckListener.onUpdateCheckFinish(false, false);
                        }
                    } else {
                        dialog.dismiss();
                        if(onUpdateCheckListener != null)
                            onUpdateCheckListener.onUpdateCheckFinish(false, false);
                    }
                }
            }
        }

        /**
         * Logs the reply and, unless in background, shows its msg in the loading dialog; the
         * listener is not called on this path.
         */
        @Override
        public void onFail(BaseEntity o) {
            LogUtils.log("update", o.toString());
            if(!isBackGroudRunning)
                dialog.onDealFailed(o.msg);
        }

        /**
         * Left empty; the overload that takes a BaseEntity closes the loading dialog and shows the
         * network message.
         */
        @Override
        public void notNetwork() {
        }

        /**
         * Runs the base handling first, then closes the loading dialog and, unless in background,
         * shows the network error toast.
         */
        @Override
        public void notNetwork(BaseEntity o) {
            super.notNetwork(o);
            dialog.dismiss();
            if(!isBackGroudRunning)
            Toast.makeText(mContext, mContext.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void connectionTimeOut(BaseEntity o) {
            dialog.dismiss();
            if(!isBackGroudRunning)
            Toast.makeText(mContext, "连接超时", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Titles the progress dialog with the text after the last slash of the URL, e.g. a/b/app.apk
     * gives app.apk; with no slash lastIndexOf gives -1 and the whole URL is used. The download is
     * started 500 ms after the dialog is shown.
     */
    private void startDownLoad(final Context mContext, final String url, final boolean isForce, final AppVersionDialog appVersionDialog) {
        appUpdateDialog = new AppUpdateDialog(mContext, R.style.picker_dialog);
        appUpdateDialog.setForce(isForce);
        appUpdateDialog.setTopTitle("正在下载" + url.substring(url.lastIndexOf("/") + 1, url.length()));
        // The dialog reports false to stop and true to retry. Stopping cancels the task for this
        // URL and, for a forced update, shows the version dialog again; retrying restarts the same
        // download into appcache/cache.apk.
        appUpdateDialog.setOnActionFinishedListener(new AppUpdateDialog.OnActionFinishedListener() {
            @Override
            public void onActionFinished(boolean onActionFinished) {
                if (isForce) {
                    if (!onActionFinished) {
                        //如果是不重新下载
                        appUpdateDialog.dismiss();
                        cancelDownloadFile(mContext, url);
                        if (appVersionDialog != null)
                            appVersionDialog.show();
                    } else {
                        //如果是重新下载
                        downloadFile(mContext, "appcache/", "cache.apk", url);
                    }
                } else {
                    if (!onActionFinished) {
                        //如果是不重新下载
                        appUpdateDialog.dismiss();
                        cancelDownloadFile(mContext, url);
                    } else {
                        //如果是重新下载
                        downloadFile(mContext, "appcache/", "cache.apk", url);
                    }
                }
            }

            // FLAG_ACTIVITY_NEW_TASK lets startActivity open the package installer from any kind
            // of context.
            @Override
            public void onDownloadFinished() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(new File("appcache/cache.apk")), "application/vnd.android.package-archive");
                mContext.startActivity(intent);
            }
        });
        appUpdateDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                downloadFile(mContext, "appcache/", "cache.apk", url);
            }
        }, 500);
    }

    /**
     * While the shared service is not yet bound, this binds it and calls itself again after 500
     * ms, repeating until BaseApplication.appService is set. Once bound, it passes the handler
     * below, so download events come back to updateProgress.
     */
    private void downloadFile(final Context mContext, final String path, final String filename, final String url) {
        if (BaseApplication.appService == null) {
            BaseApplication baseApplication = (BaseApplication) mContext.getApplicationContext();
            baseApplication.bindAppService();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    downloadFile(mContext, path, filename, url);
                }
            }, 500);
        } else {
            BaseApplication.appService.downloadFile(url, path, filename, true, handler);
        }
    }

    /**
     * Cancels the download of the URL saved from the last upgrade reply; does nothing while the
     * service is unbound or no such URL has been received.
     */
    public void cancelDownloadFile(Context mContext) {
        if (BaseApplication.appService != null && !TextUtils.isEmpty(appurl)) {
            BaseApplication.appService.cancelDownLoadTask(appurl);
        }
    }

    /**
     * Cancels the task for the given URL; does nothing while the service is unbound.
     */
    private void cancelDownloadFile(Context mContext, String url) {
        if (BaseApplication.appService != null) {
            BaseApplication.appService.cancelDownLoadTask(url);
        }
    }

    /**
     * Bound to the Looper of the thread that creates this object, so built on the main thread it
     * delivers download events on the UI thread. Messages without an obj are ignored, and any obj
     * must be a DownloadEvent.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj != null) {
                DownloadEvent event = (DownloadEvent) msg.obj;
                updateProgress(event);
            }
        }
    };

    /**
     * State 1 moves the progress bar to event.progress; state 2 unbinds the service and opens the
     * installer on the delivered file, doing nothing if the file is null; any other state marks
     * the download failed in the dialog.
     */
    public void updateProgress(DownloadEvent event) {
        Log.d("onEventMainThread===", event.progress + "");
        if (event.state == 1) {
            if (appUpdateDialog != null) {
                appUpdateDialog.updateProgress(event.progress);
            }
        } else if (event.state == 2) {
            File file = event.file;
            if (event.file != null) {
                BaseApplication baseApplication = (BaseApplication) mContext.getApplicationContext();
                baseApplication.unBindAppService();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                mContext.startActivity(intent);
            }
        } else {
            if (appUpdateDialog != null) {
                appUpdateDialog.updateFailed();
            }
        }
    }

    public OnUpdateCheckListener getOnUpdateCheckListener() {
        return onUpdateCheckListener;
    }

    public void setOnUpdateCheckListener(OnUpdateCheckListener onUpdateCheckListener) {
        this.onUpdateCheckListener = onUpdateCheckListener;
    }

    /**
     * Every call in this class passes false for both arguments: after a cancel, an up-to-date
     * reply or a reply without data.
     */
    public interface OnUpdateCheckListener {
        void onUpdateCheckFinish(boolean hasUpdate, boolean isForce);
    }
}
