/*
 * Lets the user record a golf score for one order. It reads the order id and a serializable score
 * info object from saved state or the launching intent, shows the court name and play time, and
 * adds one JifenItemLayout row per user to llParent. Each row can ask for a photo: the activity
 * remembers which row's adapter and image slot asked, takes the photo by camera or gallery, and
 * writes the chosen file path back into that slot. On submit, once every row passes its own check,
 * rows are compressed and uploaded one at a time, and the score is sent with every row's
 * parameters only after the last upload finishes. A success response closes the screen with
 * RESULT_OK after a short delay.
 */
package com.lorvavo.golf.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.lorvavo.baseuilibrary.callback.ProgressCallback;
import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseuilibrary.utils.UploadUtils;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.FileCompressUitls;
import com.lorvavo.commonui.adapter.ImageAdapter;
import com.lorvavo.commonui.entity.ImageBean;
import com.lorvavo.commonui.utils.BottomMenu;
import com.lorvavo.componentlibrary.date.DateUtil;
import com.lorvavo.componentlibrary.date.TimeSelector;
import com.lorvavo.golf.R;
import com.lorvavo.golf.entity.JifenInfoRes;
import com.lorvavo.golf.model.ScoreModel;
import com.lorvavo.golf.utils.JifenItemLayout;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;
import com.lorvavo.imagepickerlibrary.MultiImageSelector;
import com.lorvavo.imagepickerlibrary.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderJifenActivity extends BaseActivity {

    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    @BindView(R.id.btn_submit)
    TextView btnSubmit;


    @BindView(R.id.tv_court_name)
    TextView tv_court_name;

    @BindView(R.id.tv_play_time)
    TextView tvPlayTime;

    @BindView(R.id.iv_play_time_arraw)
    ImageView iv_play_time_arraw;

    @BindView(R.id.ll_play_time)
    LinearLayout ll_play_time;


    /**
     * Glide options built in initConfigs: centre crop, the default header image as both
     * placeholder and error image, and high priority.
     */
    RequestOptions headeroptions;

    /**
     * Image slot that the last picker request came from. The camera and gallery results write
     * their path into it, and nothing is written while it is null.
     */
    ImageBean selectedmageBean;

    /**
     * Adapter of the row that asked for an image. It is set together with selectedmageBean so the
     * changed slot can be redrawn by its index in this adapter's list.
     */
    ImageAdapter adapter;

    /**
     * Last menu choice, 1 for camera and 2 for gallery. onRequestPermissionsResult reads it to
     * resume the right action once permissions are granted.
     */
    int action;

    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_IMAGE = 2;
    private static final int REQUEST_CIRCLE = 3;
    boolean isView;
    /**
     * Target file for the camera shot. It must survive until onActivityResult because the camera
     * app writes into it instead of returning the image; a gallery pick also stores its chosen
     * path here.
     */
    File mTmpFile;
    /**
     * Order id sent with the score; it is 0 when the bundle that was read holds none.
     */
    long order_id;
    JifenInfoRes jifenInfoRes;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_jifen;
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
    public int getTopBarBgColorID() {
        return R.color.white;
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
        return "";
    }

    @Override
    public int getRightTitleColorID() {
        return 0;
    }

    @Override
    public String getTitleString() {
        return "记分";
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
            public void onClick(View v) {


                finish();


            }
        };
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        };
    }


    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        // Saved state is used only when it holds order_id; otherwise the launching intent's extras
        // are read, so a fresh start and a restore go through the same reads below.
        if (savedInstanceState == null || !savedInstanceState.containsKey("order_id")) {
            savedInstanceState = getIntent().getExtras();
        }

        order_id = savedInstanceState.getLong("order_id",0);
        jifenInfoRes = (JifenInfoRes) savedInstanceState.getSerializable("jifenInfoRes");
        headeroptions = new RequestOptions().centerCrop().placeholder(R.mipmap.icon_header_default)
                .error(R.mipmap.icon_header_default).priority(Priority.HIGH);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Views are bound before buildUI runs, since buildUI writes to the bound text views and
        // adds rows to llParent.
        ButterKnife.bind(this);
        AutoUtils.auto(this);

        buildUI();


    }

    @Override
    protected void initEvents() {
        super.initEvents();
        ll_play_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play time can be picked only when the full score info is present and the
                // court has no confirm time yet, so a confirmed time stays fixed.
                if(jifenInfoRes!=null&&jifenInfoRes.getData()!=null&&jifenInfoRes.getData().getUser()!=null&&jifenInfoRes.getData().getCourt()!=null){
                    if(TextUtils.isEmpty(jifenInfoRes.getData().getCourt().getConfirm_time())) {
                        showDatePickerDialog();
                    }
                }
            }
        });


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(TextUtils.isEmpty(tvPlayTime.getText().toString())){
                    Toast.makeText(mContext,"请选择打球时间",Toast.LENGTH_SHORT).show();
                }else {
                    boolean check = true;
                    // Each row validates itself. Because && short-circuits, once one row fails,
                    // check() is no longer called on later rows and check stays false, so nothing
                    // is uploaded.
                    for(int i=0;i<llParent.getChildCount();i++){
                        if(check==true&&((JifenItemLayout)llParent.getChildAt(i)).check()){
                            check =true;
                        }else {
                            check = false;
                        }
                    }

                    if(check){
                        uploadImages();
                    }
                }

            }
        });

    }
    /**
     * Both patterns are the same minute-level form, so a time from the picker is shown and later
     * sent in the same string form.
     */
    String  pattern_normal = "yyyy-MM-dd HH:mm";
    String  pattern_target = "yyyy-MM-dd HH:mm";
    private void showDatePickerDialog() {
        // The picker range starts now and ends 30*365 = 10950 days later. It opens at the shown
        // time when one is set, otherwise at now.
        String beginTime = DateUtil.format(new Date(),pattern_normal);
        String endTime = DateUtil.beforeOrAfterNumberDay(new Date(),30*365);
        String defaultDateTime;
        if(TextUtils.isEmpty(tvPlayTime.getText().toString())) {
            defaultDateTime = DateUtil.format(new Date(),pattern_normal);
        }else {
            defaultDateTime = DateUtil.format(DateUtil.parse(tvPlayTime.getText().toString(),pattern_target),pattern_normal);
        }
        TimeSelector timeSelector = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                tvPlayTime.setText(DateUtil.format(DateUtil.parse(time,pattern_normal),pattern_target));
            }
        }, beginTime, endTime, defaultDateTime,1);

        timeSelector.show();


    }

    private void buildUI() {
        // Rows are built only when data, its user list and its court are all present; otherwise no
        // rows are added and the court fields stay unset.
        if(jifenInfoRes!=null&&jifenInfoRes.getData()!=null&&jifenInfoRes.getData().getUser()!=null&&jifenInfoRes.getData().getCourt()!=null){

            // The arrow shows only while the play time is still open to change, matching the click
            // guard in initEvents.
            if(TextUtils.isEmpty(jifenInfoRes.getData().getCourt().getConfirm_time())){
                iv_play_time_arraw.setVisibility(View.VISIBLE);
            }else{
                iv_play_time_arraw.setVisibility(View.GONE);
            }
            tv_court_name.setText(jifenInfoRes.getData().getCourt().getName());
            tvPlayTime.setText(jifenInfoRes.getData().getCourt().getConfirm_time());



            for(int i=0;i<jifenInfoRes.getData().getUser().size();i++){
                final String userName = jifenInfoRes.getData().getUser().get(i);

                JifenItemLayout jifenItemLayout = new JifenItemLayout(mContext);
                // The first user's row gets an empty name, while every later row shows its user
                // name.
                if(i==0){
                    jifenItemLayout.setUserName("");
                }else{
                    jifenItemLayout.setUserName(userName);
                }
                jifenItemLayout.setOnPickerImageListener(new ImageAdapter.OnPickerImageListener() {
                    @Override
                    public void onPickImage(ImageAdapter adapter) {

                    }

                    // Only the two-argument callback acts. It records which adapter and image slot
                    // asked before opening the menu, so the later activity result knows where to
                    // put the photo.
                    @Override
                    public void onPickImage(ImageAdapter adapter, ImageBean
                            imageBean) {
                        OrderJifenActivity.this.adapter = adapter;
                        selectedmageBean = imageBean;
                        showPickerMenu();
                    }
                });

                llParent.addView(jifenItemLayout);

            }
        }

    }

    private void showPickerMenu() {
        final List<BottomMenu.Option> Options = new ArrayList<>();
        BottomMenu.Option o1 = new BottomMenu.Option("拍照", 1);
        Options.add(o1);
        BottomMenu.Option o2 = new BottomMenu.Option("相册", 2);
        Options.add(o2);
        final BottomMenu bottomMenu = new BottomMenu(mContext);
        bottomMenu.setOperationList(Options);
        // Option id 1 goes to the camera through the permission check, and id 2 opens the gallery
        // picker directly; action records the choice either way.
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

    private void pickImage() {
        boolean showCamera = false;
        // Single-choice gallery picker with no camera tile and no preselected paths. Its result
        // comes back to onActivityResult as REQUEST_IMAGE.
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
        if (cameraIntent.resolveActivity(mContext.getPackageManager()) != null) {
            // 设置系统相机拍照后的输出路径
            // 创建临时文件
            try {
                mTmpFile = FileUtils.createTmpFile(mContext);
            } catch (IOException e) {
                e.printStackTrace();
                mTmpFile = null;
            }
            // The camera is launched only when the temp file was created; a failed creation shows
            // the image-not-exist toast instead.
            if (mTmpFile != null && mTmpFile.exists()) {
                int currentapiVersion = Build.VERSION.SDK_INT;
                Log.e("currentapiVersion", "currentapiVersion====>" + currentapiVersion);
                // Before Android N a plain file Uri is passed. From N on, file Uris handed to
                // another app are rejected, so the path is registered with MediaStore and the
                // returned content Uri is passed instead.
                if (currentapiVersion < Build.VERSION_CODES.N) {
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

    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    private static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 110;

    private final int SDK_PERMISSION_REQUEST = 127;


    /**
     * Below M, permissions are granted at install, so the camera opens directly. From M on,
     * missing permissions are requested and the camera opens later from
     * onRequestPermissionsResult.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void getCameraPersimmions() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Marshmallow+
            ArrayList<String> permissions = new ArrayList<String>();
            // addPermission appends a missing permission itself when no rationale is needed, and
            // returns true only when a rationale should be shown, in which case it is appended
            // here. Either way, each missing permission ends up in the list once.
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (addPermission(permissions, Manifest.permission.CAMERA)) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (permissions.size() > 0) {
                String[] requestPermissions = new String[permissions.size()];
                requestPermissions(permissions.toArray(requestPermissions), SDK_PERMISSION_REQUEST);
                return;
            } else {

                showCameraAction();
            }
        } else {

            showCameraAction();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void getPickerPersimmions() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Marshmallow+
            ArrayList<String> permissions = new ArrayList<String>();
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissions.size() > 0) {
                String[] requestPermissions = new String[permissions.size()];
                requestPermissions(permissions.toArray(requestPermissions), SDK_PERMISSION_REQUEST);
                return;
            } else {

                pickImage();
            }
        }
    }

    /**
     * Returns true only for a permission that is not granted and for which the system advises
     * showing a rationale. A granted permission is never added to the list.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (mContext.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 权限没有开启
            if (shouldShowRequestPermissionRationale(permission)) // 权限请求失败，但还没有采取过禁止操作。需要提示用户应该打开此权限
                return true;
            else
                permissionsList.add(permission);
            return false;
        } else
            return false;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked. A null or empty grantResults counts as not granted.
        boolean isallGranted = grantResults != null && grantResults.length > 0;
        if (grantResults != null) {
            for (Integer granted : grantResults) {
                if (granted != PackageManager.PERMISSION_GRANTED) {
                    isallGranted = false;
                }
            }
        }
        // Any denied entry turns the result false, so a partial grant starts nothing; a full grant
        // resumes whichever action the menu stored.
        if (isallGranted) {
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

        if (requestCode == REQUEST_CAMERA) {
            // 拍照结果回调
            if (resultCode == RESULT_OK) {

                //由于不能直接返回拍照结果，因此在进入拍照之前将返回的文件地址存储在mTmpFile里面。
                //这里直接使用即可

                if (mTmpFile != null &&selectedmageBean!=null) {
                    // The photo already sits in mTmpFile, so the slot stops being the add
                    // placeholder, takes that path, and only its adapter position is redrawn.
                    selectedmageBean.isAdd=false;
                    selectedmageBean.setPath(mTmpFile.getPath());
                    adapter.notifyItemChanged(adapter.getList().indexOf(selectedmageBean));

                }
            } else {
                // On cancel the temp file is deleted once if it still exists, and mTmpFile is
                // cleared only after a successful delete.
                if (mTmpFile != null && mTmpFile.exists()) {
                    boolean success = mTmpFile.delete();
                    if (success) {
                        mTmpFile = null;
                    }
                }
            }
        } else if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // 获取返回的图片列表


                mSelectPath = data.getStringArrayListExtra("select_result");
                // Only the first selected path is used, matching the single-choice picker.
                if (mSelectPath != null && mSelectPath.size() > 0&&selectedmageBean!=null) {
                    mTmpFile = new File(mSelectPath.get(0));
                    selectedmageBean.isAdd=false;
                    selectedmageBean.setPath(mTmpFile.getPath());
                    adapter.notifyItemChanged(adapter.getList().indexOf(selectedmageBean));
                }
            }

        }
    }

    private ArrayList<String> mSelectPath;

    /**
     * Snapshots every row into jifenItemLayoutList and starts the upload chain with the first one.
     * With no rows, the dialog is closed at once.
     */
    private void uploadImages() {
        dialog.show();
        jifenItemLayoutList.clear();
        for(int i=0;i<llParent.getChildCount();i++) {
            jifenItemLayoutList.add((JifenItemLayout)llParent.getChildAt(i));
        }
        if(jifenItemLayoutList.size()>0) {
            upload(jifenItemLayoutList.get(0));
        }else{
            dialog.dismiss();
        }
    }

    /**
     * Queue of rows still waiting for upload. Each finished upload removes its row, so the head of
     * the list is always the next row to send.
     */
    List<JifenItemLayout> jifenItemLayoutList = new ArrayList<>();
    private void upload(final JifenItemLayout jifenItemLayout){
        // Compresses the row's images and hands the compressed paths to submitImage2OSS. A
        // compression failure ends the chain with a failure message in the dialog.
        FileCompressUitls.getCompressFile(mContext, jifenItemLayout.getImagelist(), new FileCompressUitls.CompressCallback() {
            @Override
            public void onFailed() {
                dialog.onDealFailed("图片上传失败");
            }

            @Override
            public void onSuccessed(List<String> destlist) {
                submitImage2OSS(destlist,jifenItemLayout );
            }

            @Override
            public void onSuccessed(String list) {

            }
        });
    }

    public void submitImage2OSS(final List<String> list,  final JifenItemLayout jifenItemLayout) {
        // Uploads go under "course/<uid>/". With an empty uid, nothing is uploaded and the chain
        // stops here.
        String uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        if (!TextUtils.isEmpty(uid)) {
            UploadUtils ossUploadUtils = new UploadUtils(mContext);

            ossUploadUtils.ossUpload("course/"+uid + "/", list, new ProgressCallback() {
                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onFinish(final List<String> backlist) {

                    // The row's image list is replaced by the uploaded results before the row
                    // leaves the queue, so the row holds those results when its parameters are
                    // read later.
                    jifenItemLayout.setImageList(backlist);
                    jifenItemLayoutList.remove(jifenItemLayout);
                    // Example: with three rows, onFinish runs three times. The first two calls
                    // start the next row's upload, and the third finds the queue empty and sends
                    // the score.
                    if(jifenItemLayoutList.size()==0){
                        submitFeedback(backlist);
                    }else{
                        upload(jifenItemLayoutList.get(0));
                    }

                }

                @Override
                public void onFailed(String msg) {
                    dialog.onDealFailed("图片上传失败");
                }
            });
        }
    }


    private void submitFeedback(List<String> list) {
        // uid stays empty when there is no token; otherwise it comes from the stored login info.
        String uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }
        ScoreModel model = new ScoreModel(mContext);

       Map<String,String> params = new HashMap<>();

        params.put("uid",uid);
        params.put("order_id", String.valueOf(order_id));
        params.put("start_time", tvPlayTime.getText().toString());

        // One JSON entry per row, in the order the rows appear in llParent.
        JSONArray jsonArray = new JSONArray();


        for(int i=0;i<llParent.getChildCount();i++){

            JifenItemLayout jifenItemLayout = (JifenItemLayout)llParent.getChildAt(i);
            jsonArray.add(jifenItemLayout.getParams());
        }



        // The response is parsed as JifenInfoRes and routed to PageResponseHandler.
        requestHandle = model.submit(params, jsonArray, new ResponseHandler(new PageResponseHandler(mContext), JifenInfoRes.class));

    }

    class PageResponseHandler extends ANetworkResult {
        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity o) {

            // Only a response parsed as JifenInfoRes counts as success. After 1200 ms the activity
            // returns RESULT_OK with an empty intent and closes, leaving time for the success
            // message to show.
            if (o instanceof JifenInfoRes) {
                dialog.onSuccessed("记分成功");

                tv_court_name.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }
                }, 1200);
            } else {
                dialog.dismiss();
            }
        }

        @Override
        public void onFail(BaseEntity o) {
            dialog.dismiss();
            showToast(o.msg);
        }

        @Override
        public void notNetwork() {
            onNetError();

        }

        /**
         * A failure without network shows the entity's own message when it is a NetError,
         * otherwise the generic net_error string.
         */
        @Override
        public void notNetwork(BaseEntity o) {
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

            onNetError();
            showToast(o.msg);
        }
    }


}
