/*
 * Splash screen that shows a background image scaled to the screen and then opens the main screen
 * after a 1.5 second delay. onCreate closes it at once when an existing task is brought to the
 * front, and initViews sets up the image and reads stored login data. On API 23 and later, onStart
 * first checks the storage and phone-state permissions. Only when it has to ask for some does the
 * move on wait for onRequestPermissionsResult.
 */
package com.lorvavo.lancher;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lorvavo.baseuilibrary.entity.LoginRes;
import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.golf.R;
import com.lorvavo.golf.activity.MainActivity;

import java.util.ArrayList;

public class SplashActivity extends BaseActivity {
    ImageView iv_backgroud;
    /**
     * Sent with the runtime permission request and returned to onRequestPermissionsResult.
     */
    private final int SDK_PERMISSION_REQUEST = 127;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_splash;
    }

    @Override
    public int getSystemStatusColor() {
        return com.dl7.player.R.color.white;
    }

    @Override
    public boolean isSysytemStatusLight() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //已有任务被带到前台时，直接结束闪屏页
        super.onCreate(savedInstanceState);
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }


    @Override
    protected void initViews() {
        super.initViews();

        //设置背景图
        iv_backgroud = (ImageView) findViewById(R.id.iv_backgroud);
        // The decoded image is rescaled to the inherited screenWidth and screenHeight so it fills
        // the view.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), com.dl7.player.R.mipmap.bg_splash);
        //缩放图片
        Bitmap bitmap = BaseUtils.zoomImage(bmp, screenWidth, screenHeight);
        iv_backgroud.setImageBitmap(bitmap);


        //先隐藏软件盘
        BaseUtils.hideInputMethod(this);


        init();

        registerJpush();

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Before API 23, permissions are granted at install, so there is nothing to ask and the
        // delayed move starts straight away.
        if (Build.VERSION.SDK_INT < 23) {
            showNextPage();
        } else {
            getPersimmions();
        }

    }

    private void showNextPage() {
        // The Handler is created on the main thread, so the runnable runs there after 1500 ms.
        // finish() takes the splash off the back stack, so Back does not return to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 1500);
    }


    private void init() {
    }


    /**
     * 6.0 申请所需权限
     */
    @TargetApi(23)
    private void getPersimmions() {
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<>();

            if(addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if(addPermission(permissions, Manifest.permission.READ_PHONE_STATE)){
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }

            // An empty list means both permissions are already granted, so no dialog is shown.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }else{
                showNextPage();
            }
        }
    }

    /**
     * @param permissionsList
     * @param permission
     * @return 未授权且需要说明理由时返回true，由调用方加入请求列表
     * 检查单个权限项，未授权时加入权限请求列表.
     */
    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        boolean flag = false;
        // Each permission that is not yet granted ends up in the list exactly once. If a rationale
        // should be shown, this returns true and the caller adds it. Otherwise it is added here
        // and false is returned. For example, storage not granted with no rationale is added here,
        // and the caller adds nothing.
        if (mContext.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果没有授权
            if (shouldShowRequestPermissionRationale(permission)) {  //检查是否该权限没有被禁止
                flag = true;
            } else {
                permissionsList.add(permission); //直接加入到权限请求列表中
            }
        }
        return flag;
    }


    /**
     * @requestCode 请求码
     * @permissions 权限
     * @grantResults 授权结果
     * @desc 处理权限申请结果后，跳往功能界面.
     */
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granted or denied, the main screen opens without requesting again. The request code is
        // not compared.
        showNextPage();
    }

    private void registerJpush() {

        // Login info is read only when a non-empty token is stored.
        if (!TextUtils.isEmpty(UserUtils.getToken(getApplicationContext()))) {
            LoginRes loginInfo = UserUtils.getLoginInfo(getApplicationContext());
            loginInfo.getData();
        }

    }

    private void unRegisterJpush() {
        // Uses the same token check as registerJpush, but through the inherited mContext.
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            LoginRes loginInfo = UserUtils.getLoginInfo(mContext);
            loginInfo.getData();
        }


    }
}
