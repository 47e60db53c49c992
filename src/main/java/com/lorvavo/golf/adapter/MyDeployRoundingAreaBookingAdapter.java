/*
 * Supplies driving-range bookings to the shared listing row. The getters feed status, publish
 * time, validity days and earnest to the base adapter, bindInfo fills the course and the three
 * info lines, and action 6 goes first in the inner-click data.
 */
package com.lorvavo.golf.adapter;

import android.content.Context;

import com.lorvavo.golf.entity.MydeployRoundingAreaRes;

/**
 * My published driving-range bookings: baskets, balls a basket and price.
 */
public class MyDeployRoundingAreaBookingAdapter extends MyDeployBaseAdapter<MydeployRoundingAreaRes.DataBean> {

    public MyDeployRoundingAreaBookingAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getAction() {
        return 6;
    }

    @Override
    protected long getCardId(MydeployRoundingAreaRes.DataBean bean) {
        return bean.getCard_id();
    }

    @Override
    protected int getStatus(MydeployRoundingAreaRes.DataBean bean) {
        return bean.getStatus();
    }

    @Override
    protected String getCreateTimestamp(MydeployRoundingAreaRes.DataBean bean) {
        return bean.getCreate_timestamp();
    }

    @Override
    protected int getReleaseDay(MydeployRoundingAreaRes.DataBean bean) {
        return bean.getRelease_day();
    }

    @Override
    protected String getServerAmount(MydeployRoundingAreaRes.DataBean bean) {
        return bean.getServer_amount();
    }

    @Override
    protected void bindInfo(Holder holder, MydeployRoundingAreaRes.DataBean bean) {
        holder.tvCourtName.setText(bean.getCourt());
        // Each number gets its unit here, so basket 10 and basket_ball 30 show as 筐数：10筐 and
        // 单筐球数：30球.
        holder.tvInfo1.setText("筐数：" + bean.getBasket() + "筐");
        holder.tvInfo2.setText("单筐球数：" + bean.getBasket_ball() + "球");
        holder.tvInfo3.setText("单筐金额：￥" + bean.getMoney());
    }
}
