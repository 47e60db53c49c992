/*
 * Supplies timed tee bookings to the shared listing row. The getters give the base adapter status,
 * publish time, validity days and earnest, bindInfo fills the course and the three info lines, and
 * action 5 goes first in the inner-click data sent to the host.
 */
package com.lorvavo.golf.adapter;

import android.content.Context;

import com.lorvavo.golf.entity.MydeployTimingBookingRes;

/**
 * My published timed tee bookings: tee time, players, handicap and price.
 */
public class MyDeployTimingBookingAdapter extends MyDeployBaseAdapter<MydeployTimingBookingRes.DataBean> {

    public MyDeployTimingBookingAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getAction() {
        return 5;
    }

    @Override
    protected long getCardId(MydeployTimingBookingRes.DataBean bean) {
        return bean.getCard_id();
    }

    @Override
    protected int getStatus(MydeployTimingBookingRes.DataBean bean) {
        return bean.getStatus();
    }

    @Override
    protected String getCreateTimestamp(MydeployTimingBookingRes.DataBean bean) {
        return bean.getCreate_timestamp();
    }

    @Override
    protected int getReleaseDay(MydeployTimingBookingRes.DataBean bean) {
        return bean.getRelease_day();
    }

    @Override
    protected String getServerAmount(MydeployTimingBookingRes.DataBean bean) {
        return bean.getServer_amount();
    }

    @Override
    protected void bindInfo(Holder holder, MydeployTimingBookingRes.DataBean bean) {
        holder.tvCourtName.setText(bean.getCourt());
        holder.tvInfo1.setText("开球时间：" + bean.getStart_time());
        // Players and handicap share one line; people 4 and data_point 12 give 人数上限：4人  杆数差点：12.
        holder.tvInfo2.setText("人数上限：" + bean.getPeople() + "人  杆数差点：" + bean.getData_point());
        holder.tvInfo3.setText("单人费用：￥" + bean.getMoney());
    }
}
