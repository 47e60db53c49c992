/*
 * Shows the user to be rated for an order (avatar, name, gender, star rating and a tag cloud) and,
 * unless opened read-only, lets the current user pick stars and tags and submit them. initConfigs
 * reads order_id, commentInfoRes and isView from saved state or the intent extras and creates the
 * tag adapter. initViews then binds the views and calls fillInfo, which fills them from
 * commentInfoRes and hands the tags to that adapter, so initConfigs has to run first. A tap on the
 * comment button passes checkRegular, then submit posts the form through OrderModel.
 * PageResponseHandler reports the outcome and, on success, returns RESULT_OK and closes the
 * screen.
 */
package com.lorvavo.golf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.componentlibrary.view.RoundImageView;
import com.lorvavo.componentlibrary.view.TagCloudLayout;
import com.lorvavo.golf.R;
import com.lorvavo.golf.adapter.SearchKeyAdapter;
import com.lorvavo.golf.entity.CommentInfoRes;
import com.lorvavo.golf.entity.KeyBean;
import com.lorvavo.golf.model.OrderModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
* 评价
* */
public class OrderCommentEditActivty extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_header)
    RoundImageView ivHeader;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.iv_gender)
    ImageView ivGender;
    @BindView(R.id.bar_star)
    RatingBar barStar;
    @BindView(R.id.lv_tag)
    TagCloudLayout lvTag;
    @BindView(R.id.btn_comment)
    TextView btnComment;

    /**
     * Glide options for the avatar: centre-cropped, with the default avatar as placeholder and on
     * load error, loaded at high priority.
     */
    RequestOptions headeroptions;
    /**
     * Order being rated; 0 when the extras do not carry it.
     */
    long order_id;
    /**
     * Server data for the person being rated and for the selectable tags; fillInfo skips all
     * filling when this is null, while submit reads it without a check.
     */
    CommentInfoRes commentInfoRes;
    /**
     * True for read-only viewing: it hides the submit button, adds no tag click listener and
     * switches the title.
     */
    boolean isView;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_order_comment_edit;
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
        // isView is false until initConfigs sets it, so any earlier call returns the editing
        // title.
        return isView ? "查看评价" : "评价";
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
        // Does nothing; isHasRightButton returns false for this screen.
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        };
    }

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        // A fresh start has no saved state, so the launching intent's extras are read instead;
        // after recreation the values from onSaveInstanceState are used. One of the two must
        // exist, because the bundle is used without a null check.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }
        order_id = savedInstanceState.getLong("order_id", 0);
        commentInfoRes = (CommentInfoRes) savedInstanceState.getSerializable("commentInfoRes");
        isView = savedInstanceState.getBoolean("isView", false);

        headeroptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.icon_header_default)
                .error(R.mipmap.icon_header_default)
                .priority(Priority.HIGH);

        // Created here rather than in fillInfo because both fillInfo and checkRegular use it; the
        // view-only flag is copied into the adapter.
        searchKeyAdapter = new SearchKeyAdapter(mContext);
        searchKeyAdapter.isView = isView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same three keys that initConfigs reads, so a recreated screen restores the
        // same order, data and mode.
        outState.putLong("order_id", order_id);
        outState.putSerializable("commentInfoRes", commentInfoRes);
        outState.putBoolean("isView", isView);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Views must be bound before fillInfo touches them.
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        fillInfo();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        btnComment.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Ignores taps that BaseUtils.isFastDoubleClick reports as too quick, so one quick double
        // press does not submit twice.
        if (BaseUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_comment:
                if (checkRegular()) {
                    submit();
                }
                break;
        }
    }

    /**
     * Returns true only when the rating bar's progress is non-zero and at least one adapter tag is
     * selected. For example, 3 stars with tags [A selected, B not] gives can = 1 and passes. Each
     * failed check shows a toast, except a missing adapter or list, which returns false silently.
     */
    private boolean checkRegular() {
        if (barStar.getProgress() == 0) {
            showToast("请选择评分");
            return false;
        }
        if (searchKeyAdapter != null && searchKeyAdapter.getList() != null) {
            int can = 0;
            for (int i = 0; i < searchKeyAdapter.getList().size(); i++) {
                KeyBean keyBean = searchKeyAdapter.getList().get(i);
                if (keyBean.isSelected) {
                    can++;
                }
            }

            if (can == 0) {
                showToast("请选择标签");
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    private void submit() {
        // Cancels any earlier request still held in requestHandle before a new one is sent.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }

        // comma-separated ids of the selected tags
        StringBuffer tags = new StringBuffer();
        for (int i = 0; i < searchKeyAdapter.getList().size(); i++) {
            KeyBean keyBean = searchKeyAdapter.getItem(i);
            if (keyBean.isSelected) {
                // A comma goes before every id except the first; for example, selected ids 3 and 7
                // give "3,7".
                if (tags.length() > 0) {
                    tags.append(",");
                }
                tags.append(keyBean.getId());
            }
        }

        Map<String, String> params = new HashMap<>();
        // The rater is the logged-in user and the rated user comes from commentInfoRes. The rating
        // bar's progress is sent as the star count, and the tag id list is sent as the content.
        params.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
        params.put("to_uid", String.valueOf(commentInfoRes.getData().getUserinfo().getUid()));
        params.put("star", String.valueOf(barStar.getProgress()));
        params.put("content", tags.toString());
        params.put("order_id", String.valueOf(order_id));


        // The returned handle is kept so the next submit can cancel it. BaseEntity is the type the
        // reply is read into, and PageResponseHandler reacts to it.
        OrderModel model = new OrderModel(mContext);
        requestHandle = model.submit(params,
                new ResponseHandler(new PageResponseHandler(mContext), BaseEntity.class));
    }

    SearchKeyAdapter searchKeyAdapter;

    private void fillInfo() {
        // The submit button is shown only in editing mode.
        if (isView) {
            btnComment.setVisibility(View.GONE);
        } else {
            btnComment.setVisibility(View.VISIBLE);
        }
        if (commentInfoRes != null) {
            tvUserName.setText(commentInfoRes.getData().getUserinfo().getUsername());
            // A null URL becomes the text "null" here and is passed on to Glide; only an empty URL
            // takes the else branch.
            String str = "" + commentInfoRes.getData().getUserinfo().getProfile_image_url();
            if (!TextUtils.isEmpty(str)) {
                Glide.with(mContext).load(str).apply(headeroptions).into(ivHeader);
            } else {
                ivHeader.setImageResource(R.mipmap.icon_header_default);
            }

            ivHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These values are read at click time. The uid is parsed to int for
                    // OtherPeopleCenterActivity, so a non-numeric uid throws NumberFormatException
                    // here.
                    String headerUrl = commentInfoRes.getData().getUserinfo().getProfile_image_url();
                    String user = commentInfoRes.getData().getUserinfo().getUid();
                    String userName = commentInfoRes.getData().getUserinfo().getUsername();
                    Intent intent = new Intent(mContext, OtherPeopleCenterActivity.class);
                    intent.putExtra("headerUrl", headerUrl);
                    intent.putExtra("uid", Integer.parseInt(user));
                    intent.putExtra("user", userName);
                    mContext.startActivity(intent);
                }
            });

            // Starts from the server's star value. In editing mode the user can change it, and
            // checkRegular and submit read the changed progress.
            barStar.setProgress(commentInfoRes.getData().getUserinfo().getStar());

            // Only the exact values "男" and "女" set an icon; any other gender leaves ivGender as
            // the layout defines it.
            if (TextUtils.equals("男", commentInfoRes.getData().getUserinfo().getGender())) {
                ivGender.setImageResource(R.mipmap.icon_male);
            } else if (TextUtils.equals("女", commentInfoRes.getData().getUserinfo().getGender())) {
                ivGender.setImageResource(R.mipmap.icon_female);
            }

            // Each server tag becomes a KeyBean built from its name and its id as text. The
            // adapter gets a list and is attached to lvTag only when at least one tag came back.
            if (commentInfoRes.getData().getTags() != null && commentInfoRes.getData().getTags().size() > 0) {
                List<KeyBean> list = new ArrayList<>();
                for (CommentInfoRes.TagsBean tagsBean : commentInfoRes.getData().getTags()) {
                    KeyBean keyBean = new KeyBean(tagsBean.getName(), String.valueOf(tagsBean.getId()));
                    list.add(keyBean);
                }

                if (!isView) {
                    // Only editing mode installs this listener. It flips the tapped tag's
                    // selection and redraws the tags, and submit later collects the selected ids.
                    searchKeyAdapter.setOnKeyClickListener(new SearchKeyAdapter.OnKeyClickListener() {
                        @Override
                        public void onKeyClick(KeyBean keyBean) {
                            keyBean.isSelected = !keyBean.isSelected;
                            searchKeyAdapter.notifyDataSetChanged();
                        }
                    });
                }
                searchKeyAdapter.setList(list);
                lvTag.setAdapter(searchKeyAdapter);

            }

        }


    }


    /**
     * Receives the submit result. Success shows a message, then sets RESULT_OK and closes after
     * 1200 ms; failure, no network and timeout dismiss the dialog and toast the server's msg.
     */
    class PageResponseHandler extends ANetworkResult {
        public PageResponseHandler(Context context) {
            super(context);
        }

        public Object data;

        @Override
        public void onSuccess(final BaseEntity t) {
            dialog.onSuccessed("评价成功");
            // Posting with a delay keeps the success message visible for 1.2 s before the screen
            // closes.
            tvUserName.postDelayed(new Runnable() {
                @Override
                public void run() {
                    OrderCommentEditActivty.this.setResult(RESULT_OK, null);
                    finish();
                }
            }, 1200);
        }

        @Override
        public void onFail(final BaseEntity t) {
            dialog.dismiss();
            showToast(t.msg);
        }

        @Override
        public void notNetwork() {
            // This overload receives no entity, so it only reports the network error and shows no
            // toast.
            onNetError();
        }

        @Override
        public void notNetwork(final BaseEntity t) {
            super.notNetwork(t);
            onNetError();
            dialog.dismiss();
            showToast(t.msg);
        }

        @Override
        public void connectionTimeOut(final BaseEntity t) {
            onNetError();
            dialog.dismiss();
            showToast(t.msg);
        }
    }
}
