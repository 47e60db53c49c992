/*
 * An event with no fields, so an instance carries nothing beyond its type.
 */
package com.lorvavo.golf.event;

public class CloseCourtEvent {

    public CloseCourtEvent() {

    }
}
