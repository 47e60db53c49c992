/*
 * Supplies real-time tee bookings to the shared listing row. The base adapter takes status,
 * publish time, validity days and earnest from the getters, calls bindInfo for the course and the
 * three info lines, and sends action 4 with the card id on inner clicks.
 */
package com.lorvavo.golf.adapter;

import android.content.Context;

import com.lorvavo.golf.entity.MydeployRealtimeBookingRes;

/**
 * My published real-time tee bookings: same-day booking, players and the two prices.
 */
public class MyDeployRealtimeBookingAdapter extends MyDeployBaseAdapter<MydeployRealtimeBookingRes.DataBean> {

    public MyDeployRealtimeBookingAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getAction() {
        return 4;
    }

    @Override
    protected long getCardId(MydeployRealtimeBookingRes.DataBean bean) {
        return bean.getCard_id();
    }

    @Override
    protected int getStatus(MydeployRealtimeBookingRes.DataBean bean) {
        return bean.getStatus();
    }

    @Override
    protected String getCreateTimestamp(MydeployRealtimeBookingRes.DataBean bean) {
        return bean.getCreate_timestamp();
    }

    @Override
    protected int getReleaseDay(MydeployRealtimeBookingRes.DataBean bean) {
        return bean.getRelease_day();
    }

    @Override
    protected String getServerAmount(MydeployRealtimeBookingRes.DataBean bean) {
        return bean.getServer_amount();
    }

    @Override
    protected void bindInfo(Holder holder, MydeployRealtimeBookingRes.DataBean bean) {
        holder.tvCourtName.setText(bean.getCourt());
        // Only is_today_booking 1 reads as same-day booking; for example, 1 with people 4 gives
        // 支持当天预订，可订4人.
        holder.tvInfo1.setText((bean.getIs_today_booking() == 1 ? "支持当天预订" : "不支持当天预订") + "，可订" + bean.getPeople() + "人");
        holder.tvInfo2.setText("平日价格：￥" + bean.getWorkingday_money());
        holder.tvInfo3.setText("假日价格：￥" + bean.getWeekend_money());
    }
}
