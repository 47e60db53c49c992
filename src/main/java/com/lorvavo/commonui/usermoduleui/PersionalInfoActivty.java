/*
 * Shows and edits the signed-in user's profile. It fills the rows from the stored login record and
 * sends each tapped row to one of these: a text editor, a gender picker, a city dialog, a photo
 * flow or third-party authorization. Photo edits go camera or album, then a crop screen (avatar
 * only), then compression, then an upload into a per-user folder, then a modify request. City
 * changes and social bindings send their own requests. Every request reports to
 * PageResponseHandler, which saves the returned profile, posts a ModifyEvent and redraws the
 * images and binding rows. The fields isSelcetBg and action carry the user's choice across
 * asynchronous permission and activity-result callbacks, so they are set before those flows start.
 */
package com.lorvavo.commonui.usermoduleui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lorvavo.baseuilibrary.callback.ProgressCallback;
import com.lorvavo.baseuilibrary.entity.LoginRes;
import com.lorvavo.baseuilibrary.entity.PickerValue;
import com.lorvavo.baseuilibrary.entity.User;
import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseuilibrary.utils.UploadUtils;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.baseutilslibrary.utils.FileCompressUitls;
import com.lorvavo.commonui.R;
import com.lorvavo.commonui.R2;
import com.lorvavo.commonui.clip.ClipActivity;
import com.lorvavo.commonui.customer.BaseApplication;
import com.lorvavo.commonui.entity.CityBean;
import com.lorvavo.commonui.evententity.ModifyEvent;
import com.lorvavo.commonui.model.UserModel;
import com.lorvavo.commonui.utils.AddressEditCityDialog;
import com.lorvavo.commonui.utils.BottomMenu;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;
import com.lorvavo.imagepickerlibrary.MultiImageSelector;
import com.lorvavo.imagepickerlibrary.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * Implements OnClickListener so that one onClick dispatches every row tap. The three
 * social-binding rows get this listener only while their platform is unbound.
 */
public class PersionalInfoActivty extends BaseActivity implements View.OnClickListener {

    @BindView(R2.id.ll_header)
    LinearLayout ll_header;
    @BindView(R2.id.ll_nick)
    LinearLayout ll_nick;
    @BindView(R2.id.ll_name)
    LinearLayout ll_name;
    @BindView(R2.id.ll_card)
    LinearLayout ll_card;
    @BindView(R2.id.ll_bg)
    LinearLayout ll_bg;
    @BindView(R2.id.ll_gender)
    LinearLayout ll_gender;
    @BindView(R2.id.ll_area)
    LinearLayout ll_area;
    @BindView(R2.id.iv_header)
    ImageView iv_header;
    @BindView(R2.id.tv_title_header)
    TextView tv_title_header;
    @BindView(R2.id.tv_title_nick)
    TextView tv_title_nick;
    @BindView(R2.id.tv_nick)
    TextView tv_nick;
    @BindView(R2.id.tv_title_gender)
    TextView tv_title_gender;
    @BindView(R2.id.tv_gender)
    TextView tv_gender;
    @BindView(R2.id.tv_title_area)
    TextView tv_title_area;
    @BindView(R2.id.tv_area)
    TextView tv_area;
    @BindView(R2.id.tv_title_name)
    TextView tv_title_name;
    @BindView(R2.id.tv_name)
    TextView tv_name;
    @BindView(R2.id.tv_title_card)
    TextView tv_title_card;
    @BindView(R2.id.tv_card)
    TextView tv_card;
    @BindView(R2.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R2.id.tv_id)
    TextView tv_id;
    @BindView(R2.id.iv_bg)
    ImageView iv_bg;
    @BindView(R2.id.tv_bind_weixin)
    TextView tv_bind_weixin;
    @BindView(R2.id.ll_bind_weixin)
    LinearLayout ll_bind_weixin;
    @BindView(R2.id.tv_bind_qq)
    TextView tv_bind_qq;
    @BindView(R2.id.ll_bind_qq)
    LinearLayout ll_bind_qq;
    @BindView(R2.id.tv_bind_weibo)
    TextView tv_bind_weibo;
    @BindView(R2.id.ll_bind_weibo)
    LinearLayout ll_bind_weibo;
    /**
     * The four request codes CROP_PHOTO, REQUEST_IMAGE, REQUEST_CAMERA and MODIFY_CODE pick the
     * onActivityResult branch. Any other code is forwarded to the social SDK. They must stay
     * distinct from one another.
     */
    private static final int CROP_PHOTO = 102;
    private static final int REQUEST_IMAGE = 2;//相册
    private static final int REQUEST_CAMERA = 100;//相机
    /**
     * Output file handed to the system camera. It is created in showCameraAction and read on the
     * REQUEST_CAMERA result. It is deleted, and cleared only if the delete succeeds, when the
     * capture is cancelled.
     */
    File mTmpFile;
    /**
     * 1 means camera and 2 means album. It is written from the bottom menu before any permission
     * request so that onRequestPermissionsResult can resume the right flow once access is granted.
     */
    int action;
    long province_id;
    /**
     * Set from the chosen city's region id when the city dialog is confirmed.
     */
    long city_id;
    long dist_id;
    long street_id;
    /**
     * Paths returned by the album picker. Only the first entry is used, since the picker runs in
     * single mode.
     */
    private ArrayList<String> mSelectPath;
    /**
     * Obtained in initViews. It fetches platform info for binding and receives every activity
     * result whose request code matches no other branch, so the SDK's own callbacks can complete.
     */
    UMShareAPI mShareAPI;
    /**
     * Snapshot of the login record taken in initViews. Later steps call UserUtils.getLoginInfo
     * again so they see values saved after a successful modify.
     */
    LoginRes loginRes;
    private static final int MODIFY_CODE = 104;
    /**
     * Built by initImageLoadingOption from initConfigs and used when images are redrawn after a
     * successful save.
     */
    DisplayImageOptions defaultOptions;
    private String from;
    /**
     * True when the background row was tapped. Background photos skip the crop step and are sent
     * as "background_image" instead of "image". The flag is read again when the upload finishes,
     * so it reflects the most recent row tapped.
     */
    boolean isSelcetBg = false;
    /**
     * These labels are offered in the gender picker and compared against tv_gender's text to
     * preselect the current choice.
     */
    String male = "男";
    String female = "女";

    /**
     * Request code for both the camera and album permission requests. onRequestPermissionsResult
     * does not check it; action decides what to resume.
     */
    private final int SDK_PERMISSION_REQUEST = 127;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_persionalinfo;
    }


    @Override
    public int getSystemStatusColor() {
        return R.color.bg_app1;
    }

    @Override
    public boolean isSysytemStatusLight() {
        return true;
    }

    @Override
    public int getTopBarBgColorID() {
        return R.color.bg_app1;
    }



    @Override
    public String getLeftString() {
        return "   ";
    }

    @Override
    public int getLeftResID() {
        return R.mipmap.icon_back_whitebg;
    }

    @Override
    public int getTitleColorID() {
        return R.color.color_333333;
    }


    @Override
    public String getRightString() {
        return "保存";
    }

    @Override
    public int getRightTitleColorID() {
        return R.color.color_6dce4d;
    }

    @Override
    public String getTitleString() {
        return "个人资料";
    }

    @Override
    public boolean isHasLeftButton() {
        return true;
    }

    @Override
    public boolean isHasRightButton() {
        return false;
    }

    /**
     * The left title-bar button closes this screen without further action.
     */
    @Override
    public OnClickListener getLeftClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
    }

    @Override
    public OnClickListener getRightClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
    }

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        from = getIntent().getStringExtra("from");
        initImageLoadingOption();
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Binding must run before any annotated view field is read below; until then those fields
        // are null.
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        // getData() is dereferenced without a check, so this screen expects a stored login record
        // to exist.
        loginRes = UserUtils.getLoginInfo(mContext);
        mShareAPI = UMShareAPI.get(mContext);
        // setText ignores empty values, so rows with no stored nickname or gender keep the
        // layout's default text.
        setText(tv_nick, loginRes.getData().getUsername());
        setText(tv_gender, loginRes.getData().getGender());
        LoginRes loginres = UserUtils.getLoginInfo(mContext);
        String header_image_url = loginres.getData().getProfile_image_url();
        // An empty or null avatar URL falls back to the bundled default header image. An empty
        // background URL leaves iv_bg as the layout defines it.
        if (!TextUtils.isEmpty(header_image_url)) {

            ImageLoader.getInstance().displayImage(header_image_url, iv_header);
        } else {
            iv_header.setImageResource(R.mipmap.icon_header_default);
        }

        String background_image_url = loginres.getData().getBackground_image();
        if (!TextUtils.isEmpty(background_image_url)) {
            ImageLoader.getInstance().displayImage(background_image_url, iv_bg);
        }
        // The phone number is masked to first three digits, four asterisks, last four. For
        // example, 13812345678 becomes 138****5678. A value of seven characters or fewer leaves
        // the builder empty, so the row is set to an empty string.
        if (!TextUtils.isEmpty(loginres.getData().getMobile())) {
            StringBuilder builder = new StringBuilder();
            String value = loginres.getData().getMobile();
            if (value.length() > 7) {
                builder.append(value.substring(0, 3));
                builder.append("****");
                builder.append(value.substring(value.length() - 4, value.length()));
            }
            tv_mobile.setText(builder.toString());
        }
        if (!TextUtils.isEmpty(loginres.getData().getId())) {
            tv_id.setText(loginres.getData().getId());
        }
        if (!TextUtils.isEmpty(loginres.getData().getCityname())) {
            tv_area.setText(loginres.getData().getCityname());
        }
        if (!TextUtils.isEmpty(loginres.getData().getRealname())) {
            tv_name.setText(loginres.getData().getRealname());
        }
        // The ID card keeps characters 0 to 5, inserts six asterisks, then appends everything from
        // index 14. An 18-character value 123456789012345678 becomes 123456******5678. Values of
        // 14 characters or fewer produce an empty string.
        if (!TextUtils.isEmpty(loginres.getData().getIdentificationCard())) {
            StringBuilder builder = new StringBuilder();
            String value = loginres.getData().getIdentificationCard();
            if (value.length() > 14) {
                builder.append(value.substring(0, 6));
                builder.append("******");
                builder.append(value.substring(14, value.length()));
            }
            tv_card.setText(builder.toString());
        }

        // A bound platform shows the bound label and loses its click listener, so it cannot start
        // binding again. An unbound one routes taps to onClick. PageResponseHandler repeats this
        // after each save.
        if (loginres.getData().isBindWechat()) {
            tv_bind_weixin.setText("已绑定");
            ll_bind_weixin.setOnClickListener(null);
        } else {
            ll_bind_weixin.setOnClickListener(this);
        }
        if (loginres.getData().isBindQQ()) {
            tv_bind_qq.setText("已绑定");
            ll_bind_qq.setOnClickListener(null);
        } else {
            ll_bind_qq.setOnClickListener(this);
        }
        if (loginres.getData().isBindWeibo()) {
            tv_bind_weibo.setText("已绑定");
            ll_bind_weibo.setOnClickListener(null);
        } else {
            ll_bind_weibo.setOnClickListener(this);
        }
        // Resumes the shared ImageLoader 100 ms later on the header view's message queue. The same
        // resume call follows each successful save.
        iv_header.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().resume();
            }
        }, 100);
    }

    /**
     * Leaves the view's current text unchanged when value is null or empty.
     */
    private void setText(TextView textView, String value) {
        if (!TextUtils.isEmpty(value)) {
            textView.setText(value);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        ll_header.setOnClickListener(this);
        ll_name.setOnClickListener(this);
        ll_gender.setOnClickListener(this);
        ll_area.setOnClickListener(this);
        ll_nick.setOnClickListener(this);
        ll_card.setOnClickListener(this);
        ll_bg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Drops a tap that BaseUtils judges too close to the previous one, so one gesture cannot
        // open a page or dialog twice.
        if (BaseUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        //城市
        if (id == R.id.ll_area) {
            // Province data comes from the application-wide list held by BaseApplication.
            showAddressPickerDialog(BaseApplication.provinceList);
        }
        //呢称
        else if (id == R.id.ll_nick) {
            // The row title is passed as the page type and comes back in the result to identify
            // the row. "name" is the key sent for the nickname.
            showModifyTextPage(tv_title_nick.getText().toString(), tv_nick.getText().toString(), "name");
        }
        //身份证
        else if (id == R.id.ll_card) {
            // Passes the stored, unmasked ID card value rather than tv_card's text, which holds
            // the masked form.
            showModifyTextPage(tv_title_card.getText().toString(), UserUtils.getLoginInfo(mContext).getData().getIdentificationCard(), "identification_card");
        }
        //绑定微信
        else if (id == R.id.ll_bind_weixin) {
            getWeixinPlatformInfo();
        }
        //绑定QQ
        else if (id == R.id.ll_bind_qq) {
            getQQPlatformInfo();
        }
        //绑定微博
        else if (id == R.id.ll_bind_weibo) {
            getWeiBoPlatformInfo();
        }
        //头像
        else if (id == R.id.ll_header) {
            // The flag is set before the menu opens because the camera, album, crop and upload
            // callbacks all read it later.
            isSelcetBg = false;
            showPickerMenu();
        }
        //背景
        else if (id == R.id.ll_bg) {
            isSelcetBg = true;
            showPickerMenu();
        }
        //姓名
        else if (id == R.id.ll_name) {
            showModifyTextPage(tv_title_name.getText().toString(), tv_name.getText().toString(), "realname");

        }
        //性别
        else if (id == R.id.ll_gender) {

            // Builds two options with ids "0" and "1" and marks as selected the one whose label
            // equals the current gender text. If the text matches neither, for example the layout
            // default, neither option is selected.
            List<PickerValue> list = new ArrayList<>();
            PickerValue pickerValue = new PickerValue();
            pickerValue.setId("0");
            pickerValue.setValue(male);
            if (TextUtils.equals(tv_gender.getText().toString(), male)) {
                pickerValue.setSelected(true);
            } else {
                pickerValue.setSelected(false);
            }
            list.add(pickerValue);

            pickerValue = new PickerValue();
            pickerValue.setId("1");
            pickerValue.setValue(female);
            if (TextUtils.equals(tv_gender.getText().toString(), female)) {
                pickerValue.setSelected(true);
            } else {
                pickerValue.setSelected(false);
            }
            list.add(pickerValue);
            showPickerListPage(tv_title_gender.getText().toString(), list);
        }
    }


    /**
     * Opens the text editor under MODIFY_CODE. type is a row title, and onActivityResult matches
     * the returned "type" against the title views, so each row's title text must stay distinct.
     */
    private void showModifyTextPage(String type, String value, String controlerType) {
        Intent intent = new Intent(mContext, TextModifyActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("value", value);
        intent.putExtra("controlerType", controlerType);
        startActivityForResult(intent, MODIFY_CODE);
    }

    /**
     * Sends the options as a JSON string extra with controlerType "gender". It shares MODIFY_CODE
     * with the text editor, so the returned "type", the gender title, selects the row to update.
     */
    private void showPickerListPage(String type, List<PickerValue> list) {
        Intent intent = new Intent(mContext, PickerListActivty.class);
        intent.putExtra("value", JSON.toJSONString(list));
        intent.putExtra("type", type);
        intent.putExtra("controlerType", "gender");
        startActivityForResult(intent, MODIFY_CODE);
    }


    /**
     * Option 1 (camera) checks permissions first and may defer the camera to
     * onRequestPermissionsResult. Option 2 (album) starts the picker directly. The menu is
     * dismissed after either choice.
     */
    private void showPickerMenu() {
        List<BottomMenu.Option> list = new ArrayList<>();
        BottomMenu.Option option = new BottomMenu.Option("拍照", 1);
        list.add(option);
        option = new BottomMenu.Option("相册", 2);
        list.add(option);
        final BottomMenu bottomMenu = new BottomMenu(mContext);
        bottomMenu.setOperationList(list);
        bottomMenu.show(new BottomMenu.OptionCallback() {
            @Override
            public void onOptionClick(BottomMenu.Option operation) {
                if (operation.getId() == 1) {
                    action = 1;
                    getCameraPersimmions();
                } else if (operation.getId() == 2) {
                    action = 2;
                    pickImage();
                }
                bottomMenu.dismiss();
            }
        });
    }

    /**
     * 从相册获取
     */
    private void pickImage() {
        // Single-select album picker with no camera tile and no preselected paths. The result
        // arrives as REQUEST_IMAGE with the paths under "select_result".
        boolean showCamera = false;
        MultiImageSelector selector = MultiImageSelector.create(mContext);
        selector.showCamera(showCamera);
        selector.single();
        selector.origin(null);
        selector.start(mContext, REQUEST_IMAGE);
    }

    /**
     * 拍照
     */
    private void showCameraAction() {
        // 跳转到系统照相机
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no activity can handle the capture intent, a toast is shown instead of launching.
        if (cameraIntent.resolveActivity(mContext.getPackageManager()) != null) {
            // 创建临时文件，作为系统相机拍照后的输出路径
            try {
                // If creation throws, mTmpFile is null and the camera is not launched.
                mTmpFile = FileUtils.createTmpFile(mContext);
            } catch (IOException e) {
                mTmpFile = null;
                e.printStackTrace();
            }
            if (mTmpFile != null && mTmpFile.exists()) {
                int currentapiVersion = Build.VERSION.SDK_INT;
                Log.e("currentapiVersion", "currentapiVersion====>" + currentapiVersion);
                // Below API 24 a file Uri is handed to the camera directly. From API 24 on, a file
                // Uri exposed to another app throws FileUriExposedException, so the path is
                // inserted into MediaStore and the resulting content Uri is passed instead.
                if (currentapiVersion < 24) {
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
                    startActivityForResult(cameraIntent, REQUEST_CAMERA);
                } else {

                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, mTmpFile.getAbsolutePath());
                    Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(cameraIntent, REQUEST_CAMERA);
                }
            } else {
                Toast.makeText(mContext, R.string.mis_error_image_not_exist, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, R.string.mis_msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 拍照获取方法
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void getCameraPersimmions() {
        // On API 23 and above, any missing storage or camera permission is requested and the
        // camera starts later via action == 1. If nothing is missing, or on older versions, the
        // camera starts at once.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<String>();
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (addPermission(permissions, Manifest.permission.CAMERA)) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            } else
                showCameraAction();
        } else {
            showCameraAction();
        }
    }

    /**
     * 相册获取方法
     */

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void getPickerPersimmions() {
        // Acts only on API 23 and above. A missing storage permission is requested, with the
        // picker resumed via action in onRequestPermissionsResult; otherwise the album opens
        // immediately.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<String>();
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            } else {
                pickImage();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (mContext.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
            }
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A null or empty result array counts as not granted, and so does a single denial.
        // requestCode is not checked; action alone picks camera or album.
        boolean hasPermission = grantResults != null && grantResults.length > 0;
        if (grantResults != null) {
            for (Integer result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                }
            }
        }
        if (hasPermission) {
            // action == 1 resumes the camera and action == 2 resumes the album. Any other value
            // resumes nothing.
            if (action == 1) {
                showCameraAction();
            } else if (action == 2) {
                pickImage();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unmatched request codes fall through to mShareAPI.onActivityResult at the end. On camera
        // success, a background photo is uploaded as taken, while an avatar photo goes to the crop
        // screen first.
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {// 照相后的回调
                if (mTmpFile != null) {// 相机拍照后得到的照片不为空时
                    if (isSelcetBg) {
                        List<String> list = new ArrayList<>();
                        list.add(mTmpFile.getPath());
                        upload(list);
                    } else {
                        starCropPhoto(Uri.fromFile(mTmpFile));
                    }
                }
            } else {
                // 没有拍照：删除临时文件
                if (mTmpFile != null && mTmpFile.exists()) {
                    boolean success = mTmpFile.delete();
                    if (success) {
                        mTmpFile = null;
                    }
                }
            }
        } else if (requestCode == REQUEST_IMAGE) {// 从图库选择的回调
            if (resultCode == Activity.RESULT_OK) {
                // With RESULT_OK the picker's data intent is expected to be present. Only the
                // first selected path is used.
                mSelectPath = data.getStringArrayListExtra("select_result");
                if (mSelectPath != null && mSelectPath.size() > 0) {
                    if (isSelcetBg) {
                        List<String> list = new ArrayList<>();
                        list.add(mSelectPath.get(0));
                        upload(list);
                    } else {
                        String url = mSelectPath.get(0);
                        // The album path is wrapped as a file Uri because starCropPhoto hands it
                        // to ClipActivity as intent data.
                        Uri newUri = Uri.fromFile(new File(url));
                        starCropPhoto(newUri);
                    }
                }
            }
        } else if (requestCode == CROP_PHOTO) {
            if (resultCode == RESULT_OK && data != null) {
                // The crop screen returns its output Uri as data, and that Uri's path is uploaded
                // as a local file path.
                Uri uri = data.getData();
                String path = uri.getPath();
                List<String> list = new ArrayList<>();
                list.add(path);
                upload(list);
            }
        } else if (requestCode == MODIFY_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                // The returned "type" is the row title echoed back by the editor or picker, and it
                // selects which text view receives "value". A returned ID card is masked with the
                // same rule as in initViews.
                Bundle bundle = data.getExtras();
                String type = bundle.getString("type");
                String value = bundle.getString("value");
                if (TextUtils.equals(type, tv_title_name.getText().toString())) {
                    tv_name.setText(value);
                } else if (TextUtils.equals(type, tv_title_nick.getText().toString())) {
                    tv_nick.setText(value);
                } else if (TextUtils.equals(type, tv_title_gender.getText().toString())) {
                    tv_gender.setText(value);
                } else if (TextUtils.equals(type, tv_title_card.getText().toString())) {
                    StringBuilder builder = new StringBuilder();
                    if (value.length() > 14) {
                        builder.append(value.substring(0, 6));
                        builder.append("******");
                        builder.append(value.substring(14, value.length()));
                    }
                    tv_card.setText(builder.toString());
                }
            }
        } else
            mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 裁剪图片
     *
     * @param uri 图片uri
     */
    public void starCropPhoto(Uri uri) {
        // A null Uri is ignored. Otherwise ClipActivity receives the source image as data and a
        // "side_length" of 200, and its result comes back as CROP_PHOTO.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        // 转到自定义裁剪页面
        intent.setClass(mContext, ClipActivity.class);
        intent.setData(uri);// 裁剪原图

        intent.putExtra("side_length", 200);// 裁剪框宽度
        startActivityForResult(intent, CROP_PHOTO);
    }

    private void upload(List<String> list) {
        // Compresses the chosen files, then passes the compressed list to submit. A compression
        // failure is reported through the progress dialog. The single-string success callback does
        // nothing.
        FileCompressUitls.getCompressFile(mContext, list, new FileCompressUitls.CompressCallback() {
            @Override
            public void onFailed() {
                dialog.onDealFailed("上传失败");
            }

            @Override
            public void onSuccessed(List<String> destlist) {
                submit(destlist);
            }

            @Override
            public void onSuccessed(String list) {

            }

        });
    }

    public void submit(List<String> list) {
        // Runs only when the stored uid is non-empty. Files for both avatar and background go
        // under "avatar/<uid>/"; uid 42 gives "avatar/42/". On finish, the first uploaded URL is
        // sent to the profile.
        String uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        if (!TextUtils.isEmpty(uid)) {
            dialog.show("正在上传");
            UploadUtils uploadUtils = new UploadUtils(mContext);
            uploadUtils.ossUpload("avatar/" + uid + "/", list, new ProgressCallback() {
                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onFinish(List<String> result) {
                    submitImage(result.get(0));
                }

                @Override
                public void onFailed(String url) {
                    dialog.onDealFailed("上传失败");
                }
            });
        }
    }

    private void submitImage(String url) {
        // uid is sent as an empty string when no token is stored. The URL is sent under
        // "background_image" or "image" according to isSelcetBg at the time the upload finishes.
        String uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }
        UserModel model = new UserModel(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        if (isSelcetBg) {
            params.put("background_image", url);
        } else {
            params.put("image", url);
        }
        requestHandle = model.modify(params, new ResponseHandler(new PageResponseHandler(mContext), LoginRes.class));
    }


    private void initImageLoadingOption() {
        // Uses the default image for the loading, empty-URL and failed states, and caches in
        // memory and on disk. RGB_565 stores two bytes per pixel instead of four for ARGB_8888.
        defaultOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.icon_image_default)
                .showImageForEmptyUri(R.mipmap.icon_image_default)
                .showImageOnFail(R.mipmap.icon_image_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }


    /**
     * 根据传入数据显示地址选择页面
     *
     * @param provinceata 省份数据
     */
    private void showAddressPickerDialog(List<CityBean> provinceata) {

        // Bottom dialog that can be cancelled by Back or an outside tap. The confirm callback
        // receives province, city, district and street beans.
        final AddressEditCityDialog dialog = new AddressEditCityDialog(mContext, R.style.BottomMenuDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setLevel(2);
        dialog.setProvinceData(provinceata);
        dialog.setOnActionListener(new AddressEditCityDialog.OnActionListener() {
            @Override
            public void onConfirm(CityBean province, CityBean city, CityBean dist, CityBean street) {
                dialog.dismiss();
                StringBuilder builder = new StringBuilder();
                if (city != null && !TextUtils.isEmpty(city.getRegion_name())) {
                    builder.append("  ");
                    builder.append(city.getRegion_name());
                    // Long.parseLong throws NumberFormatException if the region id is not numeric,
                    // which would stop before the request is sent.
                    PersionalInfoActivty.this.city_id = Long.parseLong(city.getRegion_id());
                }
                // Without a city, the dialog just closes and no request is made.
                if (city == null) {
                    return;
                }
                // The row is updated before the request. A successful response later overwrites it
                // with the server's city name when that is non-empty.
                tv_area.setText(city.getRegion_name());

                User user = UserUtils.getLoginInfo(mContext).getData();
                UserModel model = new UserModel(mContext);
                Map<String, String> map = new HashMap<>();
                // Sends the chosen city's region id with the user's uid; the reply goes to
                // PageResponseHandler like every other save.
                map.put("city", String.valueOf(city.getRegion_id()));
                map.put("uid", user.getUid());
                requestHandle = model.modify(map, new ResponseHandler(new PageResponseHandler(mContext), LoginRes.class));
            }

            @Override
            public void onCancel() {

            }
        });
        Window dialogWindow = dialog.getWindow();
        // Makes the dialog window full width with content height, a white background and bottom
        // gravity, so it slides up from the screen's bottom edge.
        dialogWindow.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(mContext.getResources().getColor(R.color.white));
        dialogWindow.setBackgroundDrawable(dw);
        //设置显示在底部
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    protected void bindThrid(Map<String, String> map) {
        // Shows the progress dialog, then sends the binding map. On success PageResponseHandler
        // hides the row's listener and shows the bound label.
        dialog.show();
        User user = UserUtils.getLoginInfo(mContext).getData();
        UserModel model = new UserModel(mContext);
        requestHandle = model.bindThird(map, new ResponseHandler(new PageResponseHandler(mContext), LoginRes.class));
    }

    public void getWeixinPlatformInfo() {
        // Each platform has its own auth listener because each maps the returned fields to
        // connect_id and connect2_id differently.
        mShareAPI.getPlatformInfo(mContext, SHARE_MEDIA.WEIXIN, umAuthDataListener);
    }

    public void getQQPlatformInfo() {

        mShareAPI.getPlatformInfo(mContext, SHARE_MEDIA.QQ, umAuthDataListener1);

    }

    public void getWeiBoPlatformInfo() {

        mShareAPI.getPlatformInfo(mContext, SHARE_MEDIA.SINA, umAuthDataListener2);
    }

    private UMAuthListener umAuthDataListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Of the values read here, only openid and unionid are sent; openid becomes connect_id
            // and unionid becomes connect2_id.
            String openid = data.get("openid");
            String unionid = data.get("unionid");
            String accessToken = data.get("access_token");
            String refreshToken = data.get("refresh_token");
            String expiresIn = data.get("expires_in");
            String screenName = data.get("screen_name");
            String city = data.get("city");
            String province = data.get("prvinice");
            String country = data.get("country");
            String gender = data.get("gender");
            String profileImageUrl = data.get("profile_image_url");

            // Clears the WeChat authorization in the SDK before sending the bind request.
            mShareAPI.deleteOauth(mContext, SHARE_MEDIA.WEIXIN, null);
            Map<String, String> map = new HashMap<String, String>();
            String useruid = UserUtils.getLoginInfo(mContext).getData().getUid();
            map.put("uid", useruid);
            map.put("bind_type", "wechat");
            map.put("connect_id", openid);
            map.put("connect2_id", unionid);
            bindThrid(map);

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Authorization failures only show a toast; no request is sent.
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    private UMAuthListener umAuthDataListener1 = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String screenName = data.get("screen_name");
            // QQ sends the returned "uid" as connect_id with an empty connect2_id, after clearing
            // the SDK authorization.
            String uid = data.get("uid");
            String accessToken = data.get("access_token");
            String expiresIn = data.get("expires_in");
            String gender = data.get("gender");
            String profileImageUrl = data.get("profile_image_url");
            String isYellowYearVip = data.get("is_yellow_year_vip");
            String yellowVipLevel = data.get("yellow_vip_level");
            String city = data.get("city");
            String province = data.get("prvinice");
            mShareAPI.deleteOauth(mContext, SHARE_MEDIA.QQ, null);
            Map<String, String> map = new HashMap<String, String>();
            String useruid = UserUtils.getLoginInfo(mContext).getData().getUid();
            map.put("uid", useruid);
            map.put("bind_type", "qq");
            map.put("connect_id", uid);
            map.put("connect2_id", "");
            bindThrid(map);

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };
    private UMAuthListener umAuthDataListener2 = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Weibo sends the returned "uid" as connect_id with an empty connect2_id, after
            // clearing the SDK authorization.
            String uid = data.get("uid");
            String accessToken = data.get("access_token");
            String refreshToken = data.get("refresh_token");
            String expiresIn = data.get("expires_in");
            String screenName = data.get("screen_name");
            String location = data.get("location");
            String profileImageUrl = data.get("profile_image_url");
            String gender = data.get("gender");
            String followersCount = data.get("followers_count");
            String friendsCount = data.get("friends_count");

            mShareAPI.deleteOauth(mContext, SHARE_MEDIA.SINA, null);
            Map<String, String> map = new HashMap<String, String>();
            String useruid = UserUtils.getLoginInfo(mContext).getData().getUid();
            map.put("uid", useruid);
            map.put("bind_type", "weibo");
            map.put("connect_id", uid);
            map.put("connect2_id", "");
            bindThrid(map);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
            t.printStackTrace();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    /**
     * Shared reply handler for profile modify and third-party bind requests. Success and failure
     * act only when the entity is a LoginRes.
     */
    class PageResponseHandler extends ANetworkResult {

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity o) {
            if (o instanceof LoginRes) {
                dialog.onSuccessed("保存成功");
                LoginRes response = (LoginRes) o;
                // Saving the reply makes later getLoginInfo calls, such as the uid lookups and
                // the screens redrawn on ModifyEvent, see the updated profile.
                UserUtils.saveLoginInfo(mContext, JSON.toJSONString(response));
                EventBus.getDefault().post(new ModifyEvent());
                // Both images are redrawn with defaultOptions. An empty URL shows the default
                // avatar or the default image respectively.
                if (!TextUtils.isEmpty(response.getData().getProfile_image_url())) {

                    ImageLoader.getInstance().displayImage(response.getData().getProfile_image_url(), iv_header, defaultOptions);
                } else {
                    iv_header.setImageResource(R.mipmap.icon_header_default);
                }

                if (!TextUtils.isEmpty(response.getData().getBackground_image())) {

                    ImageLoader.getInstance().displayImage(response.getData().getBackground_image(), iv_bg, defaultOptions);
                } else {
                    iv_bg.setImageResource(R.mipmap.icon_image_default);
                }
                ImageLoader.getInstance().resume();

                if (!TextUtils.isEmpty(response.getData().getCityname())) {
                    tv_area.setText(response.getData().getCityname());
                }

                // Binding rows are recomputed from the response, matching the rules used in
                // initViews.
                if (response.getData().isBindWechat()) {
                    tv_bind_weixin.setText("已绑定");
                    ll_bind_weixin.setOnClickListener(null);
                } else {
                    ll_bind_weixin.setOnClickListener(PersionalInfoActivty.this);
                }
                if (response.getData().isBindQQ()) {
                    tv_bind_qq.setText("已绑定");
                    ll_bind_qq.setOnClickListener(null);
                } else {
                    ll_bind_qq.setOnClickListener(PersionalInfoActivty.this);
                }
                if (response.getData().isBindWeibo()) {
                    tv_bind_weibo.setText("已绑定");
                    ll_bind_weibo.setOnClickListener(null);
                } else {
                    ll_bind_weibo.setOnClickListener(PersionalInfoActivty.this);
                }
            }
        }

        @Override
        public void onFail(BaseEntity o) {
            if (o instanceof LoginRes) {
                // Shows the server's message on the progress dialog.
                dialog.onDealFailed(o.msg);
            }
        }


        @Override
        public void notNetwork() {
            // Delegates to onNetError without a toast.
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity o) {
            // Calls the parent first, then shows the NetError message when one is present,
            // otherwise the generic network error string.
            super.notNetwork(o);
            onNetError();
            if (o instanceof NetError) {
                showToast(o.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity o) {
            // Treats a timeout like a network error and shows the generic network error string.
            onNetError();
            showToast(getString(R.string.net_error));
        }
    }

}
