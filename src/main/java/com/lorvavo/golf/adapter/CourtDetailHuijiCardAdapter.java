/*
 * Shows a list of huiji cards on the court detail screen and starts the purchase flow for one of
 * them. onCreateViewHolder inflates a row and scales it with AutoUtils, and onBindViewHolder
 * copies the CourtHuijiCardBean at that position into the row's text views. With no stored token
 * the buy button opens login. Otherwise it opens the cashier activity with the bean and the court
 * info, started through the fragment so that the result returns there. The fragment field must be
 * assigned before a logged-in user taps buy, because the click reads fragment.courtInfo.
 */
package com.lorvavo.golf.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.baseuilibrary.ui.ListBaseAdapter;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.commonui.usermoduleui.LoginActivity;
import com.lorvavo.golf.R;
import com.lorvavo.golf.activity.CashierHuijiCardActivty;
import com.lorvavo.golf.entity.CourtHuijiCardBean;
import com.lorvavo.golf.fragment.CourtDetailFragment;

public class CourtDetailHuijiCardAdapter extends ListBaseAdapter<CourtHuijiCardBean> {
    Context mContext;
    /**
     * Public and set by the caller; it supplies courtInfo and receives activity results for
     * request code 100.
     */
    public CourtDetailFragment fragment;

    public CourtDetailHuijiCardAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_coursedetail_huijicard_list, parent, false);
        AutoUtils.auto(view);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final CourtHuijiCardBean bean = getItem(position);
        final Holder mHolder = (Holder) holder;
        // Types 1, 2 and 3 each map to a fixed label; any other value writes nothing, so the label
        // keeps its current text.
        if (bean.getType() == 1) {
            mHolder.tvCardType.setText("个人会籍卡");
        } else if (bean.getType() == 2) {
            mHolder.tvCardType.setText("家庭会籍卡");
        } else if (bean.getType() == 3) {
            mHolder.tvCardType.setText("公司会籍卡");
        }
        // The day count sits between fixed text; for example, a release day of 5 gives 剩余5天结束.
        mHolder.tvExtraDays.setText("剩余" + bean.getRelease_day() + "天结束");
        mHolder.tvCardDesc.setText(bean.getFacilities());
        mHolder.tvBallPrice.setText("￥" + bean.getVip_price());
        mHolder.tvYearPrice.setText("￥" + bean.getVip_year_price());
        mHolder.tvPlatPrice.setText("￥" + bean.getShop_price());
        mHolder.tvOnlinePayamount.setText("￥" + bean.getMoney());

        // Only a vice_card value of 1 shows 有; 0 or any other value shows 无.
        if (bean.getVice_card() == 1) {
            mHolder.tvHasFuka.setText("有");
        } else {
            mHolder.tvHasFuka.setText("无");
        }

        // A new listener is set on every bind, so a recycled row's button refers to the bean it
        // now shows.
        mHolder.tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                    Intent intent=new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext, CashierHuijiCardActivty.class);
                    intent.putExtra("data",bean);
                    intent.putExtra("courtinfo",fragment.courtInfo);
                    // Started from the fragment rather than the context, so the fragment's
                    // onActivityResult receives request code 100.
                    fragment.startActivityForResult(intent, 100);
                }
            }
        });
    }


    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_card_type)
        TextView tvCardType;
        @BindView(R.id.tv_extra_days)
        TextView tvExtraDays;
        @BindView(R.id.tv_ball_price)
        TextView tvBallPrice;
        @BindView(R.id.tv_year_price)
        TextView tvYearPrice;
        @BindView(R.id.tv_plat_price)
        TextView tvPlatPrice;
        @BindView(R.id.tv_has_fuka)
        TextView tvHasFuka;
        @BindView(R.id.tv_online_payamount)
        TextView tvOnlinePayamount;
        @BindView(R.id.tv_card_desc)
        TextView tvCardDesc;
        @BindView(R.id.tv_buy)
        TextView tvBuy;

        public Holder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching Holder_ViewBinding, which throws if
            // any id is absent from the item layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
