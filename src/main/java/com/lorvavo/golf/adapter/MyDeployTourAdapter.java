/*
 * Supplies tours to the shared listing row; here the name slot shows the tour title, and the goal
 * course moves to the first info line. Action 9 goes first in the inner-click data, and the
 * getters feed status, publish time, validity days and earnest to the base adapter.
 */
package com.lorvavo.golf.adapter;

import android.content.Context;

import com.lorvavo.golf.entity.MydeployTourRes;

/**
 * My published tours: title, goal course, places and price.
 */
public class MyDeployTourAdapter extends MyDeployBaseAdapter<MydeployTourRes.DataBean> {

    /**
     * Set to 1 by MyDeployActivity; the rows do not depend on it.
     */
    public int mode;

    public MyDeployTourAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getAction() {
        // Action 9 is fixed; getAction does not read mode.
        return 9;
    }

    @Override
    protected long getCardId(MydeployTourRes.DataBean bean) {
        return bean.getCard_id();
    }

    @Override
    protected int getStatus(MydeployTourRes.DataBean bean) {
        return bean.getStatus();
    }

    @Override
    protected String getCreateTimestamp(MydeployTourRes.DataBean bean) {
        return bean.getCreate_timestamp();
    }

    @Override
    protected int getReleaseDay(MydeployTourRes.DataBean bean) {
        return bean.getRelease_day();
    }

    @Override
    protected String getServerAmount(MydeployTourRes.DataBean bean) {
        return bean.getServer_amount();
    }

    @Override
    protected void bindInfo(Holder holder, MydeployTourRes.DataBean bean) {
        // The name view holds the tour title, so the row heading is the title rather than a
        // course.
        holder.tvCourtName.setText(bean.getTitle());
        holder.tvInfo1.setText("目的球场：" + bean.getObjective_court());
        holder.tvInfo2.setText("报名人数上限：" + bean.getPeople() + "人");
        holder.tvInfo3.setText("单人费用：￥" + bean.getMoney());
    }
}
