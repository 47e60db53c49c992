package com.lorvavo.commonui.evententity;

/**
 * Event: the user's profile changed.
 */
public class ModifyEvent {
}
