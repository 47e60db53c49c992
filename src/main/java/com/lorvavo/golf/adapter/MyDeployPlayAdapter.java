/*
 * Supplies partner listings to the shared row. mode picks between real-time and timed partners,
 * both for the action sent to the host and for the first info line. mode is public and is read at
 * each bind, so the host sets it before rows are bound; a later change reaches only rows bound
 * after it.
 */
package com.lorvavo.golf.adapter;

import android.content.Context;

import com.lorvavo.golf.entity.MydeployPlayRes;

/**
 * My published playing partners: real-time (mode 0, action 7) or timed (mode 1, action 8).
 */
public class MyDeployPlayAdapter extends MyDeployBaseAdapter<MydeployPlayRes.DataBean> {

    /**
     * 0 real-time partners (action 7), 1 timed partners (action 8).
     */
    public int mode;

    public MyDeployPlayAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getAction() {
        // Any mode other than 1, not just 0, gives action 7.
        return mode == 1 ? 8 : 7;
    }

    @Override
    protected long getCardId(MydeployPlayRes.DataBean bean) {
        return bean.getCard_id();
    }

    @Override
    protected int getStatus(MydeployPlayRes.DataBean bean) {
        return bean.getStatus();
    }

    @Override
    protected String getCreateTimestamp(MydeployPlayRes.DataBean bean) {
        return bean.getCreate_timestamp();
    }

    @Override
    protected int getReleaseDay(MydeployPlayRes.DataBean bean) {
        return bean.getRelease_day();
    }

    @Override
    protected String getServerAmount(MydeployPlayRes.DataBean bean) {
        return bean.getServer_amount();
    }

    @Override
    protected void bindInfo(Holder holder, MydeployPlayRes.DataBean bean) {
        holder.tvCourtName.setText(bean.getCourt());
        // Only timed partners show the bookable date and the allowed delay; every other mode shows
        // a fixed real-time label.
        if (mode == 1) {
            holder.tvInfo1.setText("可约时间：" + bean.getAccompany_date() + "，可延迟" + bean.getDelay_time());
        } else {
            holder.tvInfo1.setText("实时陪打");
        }
        // can_out 1 reads as bookable from elsewhere; any other value shows that it is not.
        holder.tvInfo2.setText(bean.getCan_out() == 1 ? "外地可约" : "外地不可约");
        holder.tvInfo3.setText("陪打费用：￥" + bean.getMoney());
    }
}
