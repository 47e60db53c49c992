package com.lorvavo.httplibrary.model;

/**
 * Posted on the EventBus when the login is gone (token lost or the user logged out).
 */
public class LogoutEvent {
}
