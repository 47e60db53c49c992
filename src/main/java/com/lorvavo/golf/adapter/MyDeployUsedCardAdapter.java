/*
 * Supplies used-card listings to the shared row. The base adapter gets status, publish time,
 * validity days and earnest from the getters and calls bindInfo for the course and the three info
 * lines; getAction returns 3 for the host's inner clicks.
 */
package com.lorvavo.golf.adapter;

import android.content.Context;

import com.lorvavo.golf.entity.MydeployUsedCardRes;

/**
 * My published used cards: kind, what is left, expiry and price.
 */
public class MyDeployUsedCardAdapter extends MyDeployBaseAdapter<MydeployUsedCardRes.DataBean> {

    public MyDeployUsedCardAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getAction() {
        return 3;
    }

    @Override
    protected long getCardId(MydeployUsedCardRes.DataBean bean) {
        return bean.getCard_id();
    }

    @Override
    protected int getStatus(MydeployUsedCardRes.DataBean bean) {
        return bean.getStatus();
    }

    @Override
    protected String getCreateTimestamp(MydeployUsedCardRes.DataBean bean) {
        return bean.getCreate_timestamp();
    }

    @Override
    protected int getReleaseDay(MydeployUsedCardRes.DataBean bean) {
        return bean.getRelease_day();
    }

    @Override
    protected String getServerAmount(MydeployUsedCardRes.DataBean bean) {
        return bean.getServer_amount();
    }

    @Override
    protected void bindInfo(Holder holder, MydeployUsedCardRes.DataBean bean) {
        holder.tvCourtName.setText(bean.getCourt());
        // Type 1 counts what is left in rounds (次); every other type shows as a range card
        // counting balls (球), so times 5 gives 练习场卡，剩余5球.
        if (bean.getType() == 1) {
            holder.tvInfo1.setText("球场次卡，剩余" + bean.getTimes() + "次");
        } else {
            holder.tvInfo1.setText("练习场卡，剩余" + bean.getTimes() + "球");
        }
        holder.tvInfo2.setText("有效期至：" + bean.getExpiry_date());
        holder.tvInfo3.setText("金额：￥" + bean.getMoney());
    }
}
