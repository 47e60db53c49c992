/*
 * Inflates one row per score item and binds the player's name and avatar, five score counters, a
 * run of photo views built in code, and a share button. The share button opens a bottom dialog
 * whose four choices each call share with a different platform. share builds a ShareAction from
 * the item's ShareBean and shows a toast for the outcome. When the host sets a non-empty userName,
 * it replaces the item's own user name on every row.
 */
package com.lorvavo.golf.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.lorvavo.baseuilibrary.ui.ListBaseAdapter;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.commonui.entity.ShareBean;
import com.lorvavo.componentlibrary.view.RoundImageView;
import com.lorvavo.componentlibrary.view.ShareDialog;
import com.lorvavo.golf.R;
import com.lorvavo.golf.entity.JifenInfoViewItem;
import com.lorvavo.golf.entity.OrderJifenInfoRes;

/**
 * A stored score card, read only: the player, the five counters, the score card photos, and a
 * share button for the card's share_info.
 */
public class JifenViewAdapter extends ListBaseAdapter<JifenInfoViewItem> {

    Context mContext;
    /**
     * The card's player; the user_info name stands in when it is empty.
     */
    public String userName;
    /**
     * Both option sets are built once and reused on every bind. The avatar set adds high priority;
     * the photo set keeps the default priority and shows the default image picture while loading
     * and on error.
     */
    RequestOptions headeroptions;
    RequestOptions imageoptions;

    public JifenViewAdapter(Context context) {
        this.mContext = context;
        headeroptions = new RequestOptions().centerCrop()
                .placeholder(R.mipmap.icon_header_default)
                .error(R.mipmap.icon_header_default)
                .priority(Priority.HIGH);
        imageoptions = new RequestOptions().centerCrop()
                .placeholder(R.mipmap.icon_image_default)
                .error(R.mipmap.icon_image_default);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_jifen_view, parent, false);
        AutoUtils.auto(view);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final JifenInfoViewItem item = getItem(position);
        Holder mHolder = (Holder) holder;

        OrderJifenInfoRes.UserInfoBean userInfo = item.getUser_info();
        // For example, an empty userName with user_info username "A" shows A; a non-empty userName
        // wins even when user_info has a name; an empty userName with null user_info leaves the
        // text empty.
        String name = userName;
        if (TextUtils.isEmpty(name) && userInfo != null) {
            name = userInfo.getUsername();
        }
        mHolder.tvUserName.setText(name);
        // A null user_info or an empty image URL clears any pending Glide load first, so a
        // recycled row cannot end up with the previous player's avatar, and then shows the default
        // header.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getProfile_image_url())) {
            Glide.with(mContext).load(userInfo.getProfile_image_url()).apply(headeroptions).into(mHolder.ivHeader);
        } else {
            Glide.with(mContext).clear(mHolder.ivHeader);
            mHolder.ivHeader.setImageResource(R.mipmap.icon_header_default);
        }

        OrderJifenInfoRes.ScoreInfoBean scoreInfo = item.getScore_info();
        // Without score_info, all five counters are set to empty text; without this branch a
        // recycled row would keep the previous item's numbers.
        if (scoreInfo != null) {
            mHolder.tvScore1.setText(String.valueOf(scoreInfo.getScore_1()));
            mHolder.tvScore2.setText(String.valueOf(scoreInfo.getScore_2()));
            mHolder.tvScore3.setText(String.valueOf(scoreInfo.getScore_3()));
            mHolder.tvScore4.setText(String.valueOf(scoreInfo.getScore_4()));
            mHolder.tvScore5.setText(String.valueOf(scoreInfo.getScore_5()));
        } else {
            mHolder.tvScore1.setText("");
            mHolder.tvScore2.setText("");
            mHolder.tvScore3.setText("");
            mHolder.tvScore4.setText("");
            mHolder.tvScore5.setText("");
        }

        // Photo views are rebuilt on every bind, so the container is emptied first; otherwise
        // photos from earlier items would stay after recycling.
        mHolder.llImages.removeAllViews();
        if (item.getImages() != null) {
            for (String url : item.getImages()) {
                ImageView imageView = new ImageView(mContext);
                // Both sides use AutoUtils.getDisplayWidthValue(200), so each photo is square, and
                // getDisplayWidthValue(20) sets the gap to its right.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        AutoUtils.getDisplayWidthValue(200), AutoUtils.getDisplayWidthValue(200));
                params.rightMargin = AutoUtils.getDisplayWidthValue(20);
                mHolder.llImages.addView(imageView, params);
                // A failed load shows the error image set in imageoptions.
                Glide.with(mContext).load(url).apply(imageoptions).into(imageView);
            }
        }

        // Without share_info the button is hidden; its old listener stays attached but cannot be
        // tapped while the button is GONE.
        if (item.getShare_info() == null) {
            mHolder.btnShare.setVisibility(View.GONE);
        } else {
            mHolder.btnShare.setVisibility(View.VISIBLE);
            // The listener captures this row's item, so the dialog shares the share_info of the
            // bean bound most recently.
            mHolder.btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSharePicker(item.getShare_info());
                }
            });
        }
    }

    /**
     * A new dialog is built for each tap; each of its four callbacks passes the dialog along so
     * share can dismiss it before sharing.
     */
    private void showSharePicker(final ShareBean shareBean) {
        final ShareDialog shareDialog = new ShareDialog(mContext, R.style.picker_dialog);
        shareDialog.setListener(new ShareDialog.ShareTypeSelectedListener() {
            @Override
            public void onShareWeixin() {
                share(shareDialog, shareBean, SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void onShareCircle() {
                share(shareDialog, shareBean, SHARE_MEDIA.WEIXIN_CIRCLE);
            }

            @Override
            public void onShareQQ() {
                share(shareDialog, shareBean, SHARE_MEDIA.QQ);
            }

            @Override
            public void onShareWeibo() {
                share(shareDialog, shareBean, SHARE_MEDIA.SINA);
            }
        });
        // Gravity is set on the window attributes before show, so the dialog opens at the bottom
        // of the screen.
        shareDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        shareDialog.show();
    }

    /**
     * Title, text and URL go along when given; without an image the bundled logo is attached.
     */
    private void share(ShareDialog shareDialog, ShareBean shareBean, SHARE_MEDIA shareMedia) {
        shareDialog.dismiss();
        // The cast requires mContext to be an Activity; any other Context throws
        // ClassCastException here.
        ShareAction shareAction = new ShareAction((Activity) mContext).setPlatform(shareMedia);
        if (!TextUtils.isEmpty(shareBean.getTitle())) {
            shareAction.withTitle(shareBean.getTitle());
        }
        if (!TextUtils.isEmpty(shareBean.getDescription())) {
            shareAction.withText(shareBean.getDescription());
        }
        if (!TextUtils.isEmpty(shareBean.getUrl())) {
            shareAction.withTargetUrl(shareBean.getUrl());
        }
        // Exactly one image is attached in either branch, so every share from this adapter carries
        // an image.
        if (!TextUtils.isEmpty(shareBean.getImage())) {
            shareAction.withMedia(new UMImage(mContext, shareBean.getImage()));
        } else {
            shareAction.withMedia(new UMImage(mContext, R.mipmap.share_logo));
        }
        // Each outcome only shows a toast; nothing in the adapter changes after a share.
        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(mContext, "分享成功啦", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(mContext, "分享失败啦", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(mContext, "分享取消了", Toast.LENGTH_SHORT).show();
            }
        });
        // Called last, so the title, text, URL, media and callback are all in place when the share
        // starts.
        shareAction.share();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_header)
        RoundImageView ivHeader;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_score_1)
        TextView tvScore1;
        @BindView(R.id.tv_score_2)
        TextView tvScore2;
        @BindView(R.id.tv_score_3)
        TextView tvScore3;
        @BindView(R.id.tv_score_4)
        TextView tvScore4;
        @BindView(R.id.tv_score_5)
        TextView tvScore5;
        @BindView(R.id.ll_images)
        LinearLayout llImages;
        @BindView(R.id.btn_share)
        TextView btnShare;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
