/*
 * Builds the controler an edit screen uses to save one profile field. The field is posted to the
 * user modify call together with the logged-in uid. On success the response is stored as the new
 * login info, a ModifyEvent is broadcast, and the edited type and value are returned to the opener
 * as the activity result. Errors go to the activity's dialog or its network-error handling.
 */
package com.lorvavo.commonui.controler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lorvavo.baseuilibrary.entity.LoginRes;
import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.commonui.evententity.ModifyEvent;
import com.lorvavo.commonui.model.UserModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.ResponseHandler;

import org.simple.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives the controler of a profile field (controlerType: name, realname, identification_card,
 * introduce, gender). It saves the value through /user/modify, keeps the answer as the login
 * info and hands "type" and "value" back to the screen that opened the edit screen.
 */
public class PageControlerFactory {

    /**
     * The same ModifyControler type is returned for every controlerType. The context must be a
     * BaseActivity, otherwise the cast throws ClassCastException.
     */
    public static PageControler getPageControler(Context context, String controlerType) {
        return new ModifyControler((BaseActivity) context, controlerType);
    }

    private static class ModifyControler implements PageControler {

        final BaseActivity activity;
        final String controlerType;

        ModifyControler(BaseActivity activity, String controlerType) {
            this.activity = activity;
            this.controlerType = controlerType;
        }

        @Override
        public void onRequestStarted(Bundle bundle) {
            // The values echoed in the result come from the bundle, not from the server's answer.
            final String type = bundle.getString("type");
            final String value = bundle.getString("value");
            Map<String, String> map = new HashMap<>();
            // Requires a stored login; getLoginInfo(...).getData() is dereferenced directly.
            map.put("uid", UserUtils.getLoginInfo(activity).getData().getUid());
            // the nickname is the account's username
            map.put(TextUtils.equals(controlerType, "name") ? "username" : controlerType, value);
            // The dialog stays up until onSuccess dismisses it or onFail turns it into a failure
            // message.
            activity.dialog.show();
            // Storing the handle on the activity lets the activity reach the running request
            // later. The response is parsed as LoginRes.
            activity.requestHandle = new UserModel(activity).modify(map, new ResponseHandler(new ANetworkResult(activity) {
                @Override
                public void onSuccess(BaseEntity entity) {
                    activity.dialog.dismiss();
                    // The whole parsed response is re-serialized and replaces the saved login
                    // info.
                    UserUtils.saveLoginInfo(activity, JSON.toJSONString(entity));
                    // Broadcast on the default EventBus, so any subscriber can refresh profile
                    // data.
                    EventBus.getDefault().post(new ModifyEvent());
                    Intent intent = new Intent();
                    intent.putExtra("type", type);
                    intent.putExtra("value", value);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }

                @Override
                public void onFail(BaseEntity entity) {
                    activity.dialog.onDealFailed(entity.msg);
                }

                @Override
                public void notNetwork() {
                    activity.onNetError();
                }

                @Override
                public void connectionTimeOut(BaseEntity entity) {
                    activity.onNetError();
                }
            }, LoginRes.class));
        }
    }
}
