package com.lorvavo.commonui.entity;

/**
 * Event: a withdrawal was made, so the balance screen reloads.
 */
public class WithDrawalsEvent {
}
