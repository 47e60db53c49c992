/*
 * Supplies membership cards to the shared listing row. The base adapter reads status, publish
 * time, validity days and earnest through the getters and calls bindInfo for the course and the
 * three info lines. getAction returns 2, which goes first in the host's inner-click data.
 */
package com.lorvavo.golf.adapter;

import android.content.Context;

import com.lorvavo.golf.entity.MydeployHuijiCardRes;

/**
 * My published membership cards: kind, vice card and the three prices.
 */
public class MyDeployHuijiCardAdapter extends MyDeployBaseAdapter<MydeployHuijiCardRes.DataBean> {

    public MyDeployHuijiCardAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getAction() {
        return 2;
    }

    @Override
    protected long getCardId(MydeployHuijiCardRes.DataBean bean) {
        return bean.getCard_id();
    }

    @Override
    protected int getStatus(MydeployHuijiCardRes.DataBean bean) {
        return bean.getStatus();
    }

    @Override
    protected String getCreateTimestamp(MydeployHuijiCardRes.DataBean bean) {
        return bean.getCreate_timestamp();
    }

    @Override
    protected int getReleaseDay(MydeployHuijiCardRes.DataBean bean) {
        return bean.getRelease_day();
    }

    @Override
    protected String getServerAmount(MydeployHuijiCardRes.DataBean bean) {
        return bean.getServer_amount();
    }

    @Override
    protected void bindInfo(Holder holder, MydeployHuijiCardRes.DataBean bean) {
        String[] kinds = {"个人会籍卡", "家庭会籍卡", "公司会籍卡"};
        // Types 1 to 3 index kinds from zero, so type 2 gives 家庭会籍卡; any other type, including 0,
        // falls back to the plain 会籍卡 and does not index the array.
        String kind = bean.getType() >= 1 && bean.getType() <= 3 ? kinds[bean.getType() - 1] : "会籍卡";
        holder.tvCourtName.setText(bean.getCourt());
        // Only vice_card 1 reads as having a vice card; every other value shows 无副卡.
        holder.tvInfo1.setText(kind + "，" + (bean.getVice_card() == 1 ? "有副卡" : "无副卡"));
        holder.tvInfo2.setText("球会牌价：￥" + bean.getVip_price() + "  平台售价：￥" + bean.getShop_price());
        holder.tvInfo3.setText("会籍年费：￥" + bean.getVip_year_price());
    }
}
