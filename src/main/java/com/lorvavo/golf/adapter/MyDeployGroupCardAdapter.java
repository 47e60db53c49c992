/*
 * Fills the shared listing row for group cards. The base adapter reads status, publish time,
 * validity days and earnest through the getters, then calls bindInfo for the course name and the
 * three info lines. getAction returns 1, which the base puts first in the inner-click data sent to
 * the host.
 */
package com.lorvavo.golf.adapter;

import android.content.Context;

import com.lorvavo.golf.entity.MydeployGroupCardRes;

/**
 * My published group cards: card type, period and each child card (count, cards, price).
 */
public class MyDeployGroupCardAdapter extends MyDeployBaseAdapter<MydeployGroupCardRes.DataBean> {

    public MyDeployGroupCardAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getAction() {
        return 1;
    }

    @Override
    protected long getCardId(MydeployGroupCardRes.DataBean bean) {
        return bean.getCard_id();
    }

    @Override
    protected int getStatus(MydeployGroupCardRes.DataBean bean) {
        return bean.getStatus();
    }

    @Override
    protected String getCreateTimestamp(MydeployGroupCardRes.DataBean bean) {
        return bean.getCreate_timestamp();
    }

    @Override
    protected int getReleaseDay(MydeployGroupCardRes.DataBean bean) {
        return bean.getRelease_day();
    }

    @Override
    protected String getServerAmount(MydeployGroupCardRes.DataBean bean) {
        return bean.getServer_amount();
    }

    @Override
    protected void bindInfo(Holder holder, MydeployGroupCardRes.DataBean bean) {
        // Type 1 counts child cards in times (次) and any other type in balls (粒); the same unit
        // goes into every child entry.
        String unit = bean.getType() == 1 ? "次" : "粒";
        holder.tvCourtName.setText(bean.getCourt());
        holder.tvInfo1.setText(bean.getType() == 1 ? "球场团购次数卡" : "练习场团购卡");
        holder.tvInfo2.setText("使用期限：" + bean.getExpiry_date_string());
        StringBuilder cards = new StringBuilder();
        if (bean.getChildCard() != null) {
            for (MydeployGroupCardRes.ChildCardBean child : bean.getChildCard()) {
                // A full-width semicolon goes only between entries. For type 1, two children with
                // times 10 and 20, room 2 and 1, and money 500 and 900 read "10次 2张 ￥500；20次 1张
                // ￥900".
                if (cards.length() > 0) {
                    cards.append("；");
                }
                cards.append(child.getTimes()).append(unit).append(" ").append(child.getRoom()).append("张 ￥").append(child.getMoney());
            }
        }
        // With a null or empty child list the text is set to an empty string, which also clears
        // text left by a recycled row.
        holder.tvInfo3.setText(cards.toString());
    }
}
