/*
 * Shows a splash screen and registers the logged-in user's push alias. After a two-second delay it
 * opens either the guide or the main screen, chosen by a stored first-run flag. On API 23 and
 * above it first asks for any runtime permissions not yet granted. The next page is scheduled only
 * once that request returns, or at once when nothing needs asking. A launch that only brings an
 * existing task to the front finishes this screen.
 */
package com.lorvavo.golf;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lorvavo.baseuilibrary.entity.LoginRes;
import com.lorvavo.baseuilibrary.entity.User;
import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.golf.activity.MainActivity;
import com.lorvavo.golf.utils.AppLocalUtils;

import java.util.ArrayList;
import java.util.Set;

public class SplashActivity extends BaseActivity {

    ImageView iv_backgroud;


    @Override
    protected int getContentViewResId() {
        return R.layout.activity_splash;
    }

    @Override
    public int getSystemStatusColor() {
        return R.color.white;
    }

    @Override
    public boolean isSysytemStatusLight() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT is set when an already running task is resumed, so the
        // splash finishes rather than being stacked over it.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        BaseUtils.hideInputMethod(this);
        registerJpush();
        // Below API 23 permissions are granted at install time, so the next page is scheduled
        // directly.
        if(Build.VERSION.SDK_INT < 23){
            showNextPage();
        }else {
            getPersimmions();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void showNextPage() {
        // Runs on the main thread after 2000 ms; finish() in both branches removes the splash from
        // the back stack, so Back from the next screen does not come here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isFirst = AppLocalUtils.getFirstSign(mContext);
                if (isFirst) {
                    Intent intent = new Intent(SplashActivity.this, GuiderActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, 2000);
    }

    @TargetApi(23)
    private void getPersimmions() {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<String>();
            // Each permission not yet granted ends up in the list exactly once: either
            // addPermission adds it and returns false, or it returns true and the caller adds it.
            // Granted permissions are skipped.
            if(addPermission(permissions, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if(addPermission(permissions, android.Manifest.permission.READ_PHONE_STATE)){
                permissions.add(android.Manifest.permission.READ_PHONE_STATE);
            }
            if(addPermission(permissions, android.Manifest.permission.ACCESS_FINE_LOCATION)){
                permissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if(addPermission(permissions, android.Manifest.permission.ACCESS_COARSE_LOCATION)){
                permissions.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if(addPermission(permissions, android.Manifest.permission.CALL_PHONE)){
                permissions.add(android.Manifest.permission.CALL_PHONE);
            }
            if (permissions.size() > 0) {
                // All missing permissions go into one request, and its result arrives in
                // onRequestPermissionsResult, which then schedules the next page.
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }else {
                showNextPage();
            }
        }
    }

    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (mContext.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)){
                return true;
            }else{
                permissionsList.add(permission);
                return false;
            }

        }else{
            return false;
        }
    }
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granted or denied, the next page opens; asking again could loop without end.
        showNextPage();
    }

    /**
     * Request code passed to requestPermissions.
     */
    private final int SDK_PERMISSION_REQUEST = 127;

    private void registerJpush() {
        // A non-empty stored token counts as logged in. The alias is the uid with a u_ prefix, so
        // uid 42 gives u_42, and the callback ignores the result.
        String token = UserUtils.getToken(getApplicationContext());
        //检查是否登陆
        if (!TextUtils.isEmpty(token)) {
            LoginRes loginRes = UserUtils.getLoginInfo(getApplicationContext());
            User user = loginRes.getData();
            JPushInterface.setAlias(getApplicationContext(), "u_" + user.getUid(), new TagAliasCallback() {
                @Override
                public void gotResult(int responseCode, String s, Set<String> set) {

                }
            });
        }
    }

}
