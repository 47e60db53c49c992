package com.lorvavo.baseuilibrary.event;

/**
 * Posted when a login or register flow is done; screens of the flow close when isNeedFinish.
 */
public class FinishEvent {

    public boolean isNeedFinish;

}
