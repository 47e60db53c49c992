/*
 * Shows the details of one course, taken from a serialized CourtInfo passed under the key "data",
 * and lets the user call its phone number after confirming in a dialog. initConfigs reads the
 * CourtInfo and prepares the Glide request options. initViews binds the views and then calls
 * buildUI, which copies each CourtInfo field into its text view, loads the image and wires the
 * call button. The top bar keeps only a back button that finishes the activity, because
 * isHasRightButton returns false.
 */
package com.lorvavo.golf.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.golf.R;
import com.lorvavo.golf.entity.CourtInfo;

/**
 * 球场详情
 */
public class CourtDescActivty extends BaseActivity {

  /**
   * Set only by initConfigs. It stays null when neither the saved state nor the intent carries
   * "data", and then buildUI leaves every view untouched.
   */
  CourtInfo courtInfo;

  /**
   * Shared by every image load here: center-cropped, with the default icon shown while loading and
   * when loading fails, at high priority.
   */
  RequestOptions options;

  @BindView(R.id.tv_mode)
  TextView tvMode;
  @BindView(R.id.tv_create_time)
  TextView tvCreateTime;
  @BindView(R.id.tv_court_area)
  TextView tvCourtArea;
  @BindView(R.id.tv_court_guoling_caozhong)
  TextView tvCourtGuolingCaozhong;
  @BindView(R.id.tv_court_data)
  TextView tvCourtData;
  @BindView(R.id.tv_court_designer)
  TextView tvCourtDesigner;
  @BindView(R.id.tv_court_line_size)
  TextView tvCourtLineSize;
  @BindView(R.id.tv_court_line_caozhong)
  TextView tvCourtLineCaozhong;
  @BindView(R.id.tv_court_mobile)
  TextView tvCourtMobile;
  @BindView(R.id.btn_call)
  LinearLayout btnCall;
  @BindView(R.id.tv_court_desc)
  TextView tvCourtDesc;
  @BindView(R.id.tv_court_device)
  TextView tvCourtDevice;
  @BindView(R.id.iv_court_detail)
  ImageView ivCourtDetail;

  @Override
  protected int getContentViewResId() {
    return R.layout.activity_court_desc;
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
    return R.color.color_2677e2;
  }

  @Override
  public int getRightBtnResID() {
    return R.mipmap.icon_collection_ud;
  }

  @Override
  public String getTitleString() {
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
      @Override public void onClick(View view) {
        finish();
      }
    };
  }

  /**
   * The right button is hidden on this screen, so this listener never fires.
   */
  @Override
  public View.OnClickListener getRightClickListener() {
    return new View.OnClickListener() {
      @Override public void onClick(View view) {

      }
    };
  }


  @Override
  protected void initConfigs(Bundle savedInstanceState) {
    super.initConfigs(savedInstanceState);
    // When there is no saved state, or it lacks "data", the intent extras are read instead under
    // the same key.
    if (savedInstanceState == null || !savedInstanceState.containsKey("data")) {
      savedInstanceState = getIntent().getExtras();
    }
    // This second check covers extras that are null or also lack "data", which leaves courtInfo
    // null.
    if (savedInstanceState != null && savedInstanceState.containsKey("data")) {
      courtInfo = (CourtInfo) savedInstanceState.getSerializable("data");
    }
    options = new RequestOptions().centerCrop().placeholder(R.mipmap.icon_image_default).error(R.mipmap.icon_image_default).priority(Priority.HIGH);
  }


  @Override
  protected void initViews() {
    super.initViews();
    // Binding must come before buildUI, which writes into the bound fields.
    ButterKnife.bind(this);
    AutoUtils.auto(this);
    buildUI();
  }

  protected void buildUI() {
    if (courtInfo != null) {
      tvMode.setText(courtInfo.getModel());
      tvCreateTime.setText(courtInfo.getCreate_timestamp());
      tvCourtArea.setText(courtInfo.getAcreage());
      tvCourtGuolingCaozhong.setText(courtInfo.getGrass());
      tvCourtData.setText(courtInfo.getData());
      tvCourtDesigner.setText(courtInfo.getDesigner());
      tvCourtLineSize.setText(courtInfo.getFairway());
      tvCourtLineCaozhong.setText(courtInfo.getFairway_grass());
      tvCourtMobile.setText(courtInfo.getTel());
      tvCourtDesc.setText(courtInfo.getDescription());
      tvCourtDevice.setText(courtInfo.getFacilities());
      // A null or empty image URL skips the load, so the image view keeps whatever the layout
      // gives it.
      if (!TextUtils.isEmpty(courtInfo.getCourt_image())) {
        Glide.with(this).load(courtInfo.getCourt_image()).apply(options).into(ivCourtDetail);
      }
      // The listener is attached only when courtInfo exists, so without data the button does
      // nothing.
      btnCall.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          String title = "确认呼叫电话：" + courtInfo.getTel() + "？";
          call("提示", title, courtInfo.getTel());
        }
      });
    }
  }

  /**
   * Dialing happens only after the positive button is pressed, and only when CALL_PHONE is already
   * granted. If it is not granted, the tap does nothing, since no permission request is made.
   */
  private void call(String title, String message, final String phone) {
    new AlertDialog.Builder(mContext).setTitle(title)
        .setMessage(message)
        .setNegativeButton("取消", null)
        .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialogInterface, int i) {
            // For example, a phone of 12345 gives the URI tel:12345. ACTION_CALL dials directly
            // instead of opening the dialer.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            if (ActivityCompat.checkSelfPermission(CourtDescActivty.this,
                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
              startActivity(intent);
            }
          }
        })
        .show();
  }
}
