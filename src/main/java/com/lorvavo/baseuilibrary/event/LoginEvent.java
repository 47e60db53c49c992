package com.lorvavo.baseuilibrary.event;

/**
 * Posted after a login; screens showing user data reload.
 */
public class LoginEvent {

    public boolean isOnline;

}
