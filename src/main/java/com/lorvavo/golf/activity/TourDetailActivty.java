/*
 * Shows one tour, passed in as a serializable TourBean under "data", as an image banner plus text
 * fields, and starts booking. initConfigs fills the transformer list and reads the bean before
 * initViews binds the views. initViews then shows either the blank state or the data through
 * buildUI. Booking sends users without a token to LoginActivity and the rest to CashieTourActivty
 * with the same bean. A later "ACTION_PAY" event closes the screen.
 */
package com.lorvavo.golf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.commonui.gallery.ImagePagerActivity;
import com.lorvavo.commonui.usermoduleui.LoginActivity;
import com.lorvavo.golf.R;
import com.lorvavo.golf.entity.TourBean;
import com.youth.banner.Banner;
import com.youth.banner.GlideImageLoader;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.transformer.AccordionTransformer;
import com.youth.banner.transformer.BackgroundToForegroundTransformer;
import com.youth.banner.transformer.CubeInTransformer;
import com.youth.banner.transformer.CubeOutTransformer;
import com.youth.banner.transformer.DefaultTransformer;
import com.youth.banner.transformer.DepthPageTransformer;
import com.youth.banner.transformer.FlipHorizontalTransformer;
import com.youth.banner.transformer.FlipVerticalTransformer;
import com.youth.banner.transformer.ForegroundToBackgroundTransformer;
import com.youth.banner.transformer.RotateDownTransformer;
import com.youth.banner.transformer.RotateUpTransformer;
import com.youth.banner.transformer.ScaleInOutTransformer;
import com.youth.banner.transformer.StackTransformer;
import com.youth.banner.transformer.TabletTransformer;
import com.youth.banner.transformer.ZoomInTransformer;
import com.youth.banner.transformer.ZoomOutSlideTransformer;
import com.youth.banner.transformer.ZoomOutTranformer;

import java.util.ArrayList;
import java.util.List;

public class TourDetailActivty extends BaseActivity implements View.OnClickListener, OnBannerClickListener {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_tour_title)
    TextView tvTourTitle;
    @BindView(R.id.tv_tour_price)
    TextView tvTourPrice;
    @BindView(R.id.tv_valid_date)
    TextView tvValidDate;
    @BindView(R.id.tv_tour_where)
    TextView tvTourWhere;
    @BindView(R.id.tv_tour_uplimit)
    TextView tvTourUplimit;
    @BindView(R.id.tv_tour_uplimit1)
    TextView tv_tour_uplimit1;

    @BindView(R.id.tv_tour_desc)
    TextView tvTourDesc;
    @BindView(R.id.tv_cost_desc)
    TextView tvCostDesc;
    @BindView(R.id.tv_yuding_desc)
    TextView tvYudingDesc;
    @BindView(R.id.tv_deploy)
    TextView tv_deploy;
    /**
     * Null when neither saved state nor extras supply "data"; buildUI and yuding both read it.
     */
    TourBean bean;
    /**
     * Page-transition classes for the banner; initBanner reads only index 0, the
     * DefaultTransformer added first.
     */
    List<Class<? extends ViewPager.PageTransformer>> transformers = new ArrayList<>();

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_tour_detail;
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
    public String getTitleString() {
        return "旅游详情";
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
            public void onClick(View view) {
                finish();
            }
        };
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        };
    }

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        // Fills the transformer list here, before initViews, so it is ready when initBanner reads
        // index 0.
        initTransformer();
        // Without a saved "data", the launching intent's extras supply it. With neither, bean
        // stays null and initViews shows the blank state.
        if (savedInstanceState == null || !savedInstanceState.containsKey("data")) {
            savedInstanceState = getIntent().getExtras();
        }
        if (savedInstanceState != null) {
            bean = (TourBean) savedInstanceState.getSerializable("data");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        // A missing bean shows the base class's empty state with the alert_blank text; otherwise
        // onDataArrived runs and then buildUI fills the views.
        if (null == bean) {
            onDataArrivedEmpty(getString(R.string.alert_blank));
        } else {
            onDataArrived();
            buildUI();
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        tv_deploy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps that isFastDoubleClick reports as rapid repeats are dropped, so one press cannot
        // open booking twice.
        if (!BaseUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.tv_deploy:
                    yuding();
                    break;
            }
        }
    }

    private void initBanner(List<String> imgUrls) {
        // With a null or empty image list the banner is left unconfigured, and no transition is
        // set.
        if (imgUrls != null && imgUrls.size() != 0) {
            // Pages advance every 3000 ms, and clicks come back through OnBannerClick.
            banner.setImages(imgUrls)
                    .setImageLoader(new GlideImageLoader())
                    .setOnBannerClickListener(this)
                    .setDelayTime(3000)
                    .start();
            banner.setIndicatorGravity(6);
            // The 20-unit bottom margin is scaled for the screen by AutoUtils.
            banner.setIndicatoriBottomMargin(AutoUtils.getDisplayHeightValue(20));
            banner.setBannerAnimation(transformers.get(0));
        }
    }

    public void initTransformer() {
        transformers.add(DefaultTransformer.class);
        transformers.add(AccordionTransformer.class);
        transformers.add(BackgroundToForegroundTransformer.class);
        transformers.add(ForegroundToBackgroundTransformer.class);
        transformers.add(CubeInTransformer.class);
        transformers.add(CubeOutTransformer.class);
        transformers.add(DepthPageTransformer.class);
        transformers.add(FlipHorizontalTransformer.class);
        transformers.add(FlipVerticalTransformer.class);
        transformers.add(RotateDownTransformer.class);
        transformers.add(RotateUpTransformer.class);
        transformers.add(ScaleInOutTransformer.class);
        transformers.add(StackTransformer.class);
        transformers.add(TabletTransformer.class);
        transformers.add(ZoomInTransformer.class);
        transformers.add(ZoomOutTranformer.class);
        transformers.add(ZoomOutSlideTransformer.class);
    }

    @Override
    public void OnBannerClick(int position) {
        // Opens the full-screen image pager on the banner's image list, passing position minus one
        // as "media_index". For example, a click reported as position 1 opens index 0.
        if (banner.getImages() != null){
            Intent intent = new Intent(mContext, ImagePagerActivity.class);
            // The raw cast requires the banner's list to really be an ArrayList; otherwise a
            // ClassCastException is thrown here.
            intent.putStringArrayListExtra("media_files", (ArrayList) banner.getImages());
            intent.putExtra("media_index", position-1);
            mContext.startActivity(intent);
        }
    }

    /**
     * Puts each bean field into its view. The price gets a yen-sign prefix, the place is joined as
     * city "." court, and the head counts are wrapped in fixed label text.
     */
    private void buildUI() {
        if (bean != null) {
            initBanner(bean.getImages());
            tvTourTitle.setText(bean.getTitle());
            tvTourPrice.setText("￥" + bean.getMoney());
            tvValidDate.setText("截止日期：" + bean.getRelease_day());
            tvTourWhere.setText(bean.getObjective_city() + "." + bean.getObjective_court());
            tvTourUplimit.setText("剩余名额：" + bean.getPeople() + "人");
            tv_tour_uplimit1.setText("成团人数要求：" + bean.getGroupNumber() + "人成团");
            tvTourDesc.setText(bean.getPlan());
            tvCostDesc.setText(bean.getCost_note());
            tvYudingDesc.setText(bean.getNote());
        }

    }

    /**
     * TextUtils.isEmpty treats both a null and an empty token as logged out, which opens
     * LoginActivity. Otherwise the bean goes to CashieTourActivty under "data" with request code
     * 100.
     */
    private void yuding() {
        if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, CashieTourActivty.class);
            intent.putExtra("data", bean);
            startActivityForResult(intent, 100);
        }

    }

    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);
        // equals is called on the event itself, so events must be non-null. Only the exact string
        // "ACTION_PAY" finishes this screen.
        if (mEvent.equals("ACTION_PAY")) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
