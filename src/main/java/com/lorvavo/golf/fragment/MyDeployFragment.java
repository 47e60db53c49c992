/*
 * Builds a screen of nine tappable rows and sends each tap either to the login screen or to
 * MyDeployActivity with a numeric action code. The overridden base-fragment hooks supply the
 * layout, the status bar settings and the top bar settings. initViews binds the nine rows through
 * ButterKnife, initEvents registers this fragment as their shared click listener, and
 * onDestroyView releases the binding. onClick reads the stored login token at the moment of each
 * tap.
 */
package com.lorvavo.golf.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.lorvavo.baseuilibrary.ui.BaseFragment;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.commonui.usermoduleui.LoginActivity;
import com.lorvavo.golf.R;
import com.lorvavo.golf.activity.MyDeployActivity;

/**
 * 功能: 我的发布
 */
public class MyDeployFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Handle returned by ButterKnife.bind in initViews; onDestroyView calls unbind on it, which
     * nulls the nine bound row fields, so it must have been set before the view is destroyed.
     */
    Unbinder unbinder;
    /**
     * Glide request settings built in initConfigs: center-crop, the default header icon for both
     * loading and failure, and high load priority.
     */
    RequestOptions options;

    /**
     * Each of the nine rows below is filled in by the generated binding class from the layout id
     * named in its annotation, and is set back to null by unbind.
     */
    @BindView(R.id.ll_group_card)
    LinearLayout llGroupCard;
    @BindView(R.id.ll_huiji_card)
    LinearLayout llHuijiCard;
    @BindView(R.id.ll_used_card)
    LinearLayout llUsedCard;
    @BindView(R.id.ll_realtime_booking)
    LinearLayout llRealtimeBooking;
    @BindView(R.id.ll_timing_booking)
    LinearLayout llTimingBooking;
    @BindView(R.id.ll_round_area)
    LinearLayout llRoundArea;
    @BindView(R.id.ll_realtime_play)
    LinearLayout llRealtimePlay;
    @BindView(R.id.ll_timing_play)
    LinearLayout llTimingPlay;
    @BindView(R.id.ll_tour)
    LinearLayout llTour;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_my_deploy;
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
        // Zero is not a valid Android resource id, so no left icon resource is given here.
        return 0;
    }

    @Override
    public int getTitleColorID() {
        return R.color.color_333333;
    }

    @Override
    public String getTitleString() {
        return "我的发布";
    }

    @Override
    public String getRightString() {
        return "";
    }

    @Override
    public int getRightTitleColorID() {
        return super.getRightTitleColorID();
    }

    @Override
    public boolean isHasLeftButton() {
        // Both top-bar buttons are switched off, and the click listeners returned below have empty
        // bodies.
        return false;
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
    protected void initConfigs() {
        super.initConfigs();
        // The placeholder and the error image are the same icon, so an image that is still loading
        // and one that failed to load look the same.
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.icon_header_default)
                .error(R.mipmap.icon_header_default)
                .priority(Priority.HIGH);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Binds the nine rows found inside mView, the inflated layout; this has to happen before
        // initEvents uses the fields, or setOnClickListener is called on null.
        unbinder = ButterKnife.bind(this, mView);
        AutoUtils.auto(mView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the nine row fields; a second unbind on the same Unbinder throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // One listener serves all nine rows; onClick tells them apart by view id.
        llGroupCard.setOnClickListener(this);
        llHuijiCard.setOnClickListener(this);
        llUsedCard.setOnClickListener(this);

        llRealtimeBooking.setOnClickListener(this);
        llTimingBooking.setOnClickListener(this);
        llRoundArea.setOnClickListener(this);

        llRealtimePlay.setOnClickListener(this);
        llTimingPlay.setOnClickListener(this);
        llTour.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Every case follows the same rule: an empty or null token (TextUtils.isEmpty covers both)
        // opens LoginActivity with no extras, otherwise MyDeployActivity starts with an int extra
        // "action" from 1 to 9, in the order of the cases. For example, tapping ll_timing_booking
        // while a token is stored starts MyDeployActivity with action 5. An id not listed matches
        // no case and the tap does nothing.
        switch (v.getId()) {
            case R.id.ll_group_card:        //团球卡
                // The token is read on every tap, so a change in login state shows up on the next
                // tap without rebuilding the fragment.
                if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(mContext, MyDeployActivity.class);
                    intent.putExtra("action", 1);
                    startActivity(intent);
                }
                break;
            case R.id.ll_huiji_card:        //会稽卡
                if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(mContext, MyDeployActivity.class);
                    intent.putExtra("action", 2);
                    startActivity(intent);
                }
                break;
            case R.id.ll_used_card:        //二手卡
                if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(mContext, MyDeployActivity.class);
                    intent.putExtra("action", 3);
                    startActivity(intent);
                }
                break;
            case R.id.ll_realtime_booking:        //实时预约
                if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(mContext, MyDeployActivity.class);
                    intent.putExtra("action", 4);
                    startActivity(intent);
                }
                break;
            case R.id.ll_timing_booking:        //定时预约
                if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(mContext, MyDeployActivity.class);
                    intent.putExtra("action", 5);
                    startActivity(intent);
                }
                break;
            case R.id.ll_round_area:        //独轮区
                if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(mContext, MyDeployActivity.class);
                    intent.putExtra("action", 6);
                    startActivity(intent);
                }
                break;
            case R.id.ll_realtime_play:        //实时约球
                if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(mContext, MyDeployActivity.class);
                    intent.putExtra("action", 7);
                    startActivity(intent);
                }
                break;
            case R.id.ll_timing_play:        //定时约球
                if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(mContext, MyDeployActivity.class);
                    intent.putExtra("action", 8);
                    startActivity(intent);
                }
                break;
            // Highest action code, 9; a new row needs its own id case, a distinct action value and
            // a registration in initEvents.
            case R.id.ll_tour:        //出游
                if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(mContext, MyDeployActivity.class);
                    intent.putExtra("action", 9);
                    startActivity(intent);
                }
                break;
        }
    }
}
