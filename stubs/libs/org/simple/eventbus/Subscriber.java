package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Replacement of the AndroidEventBus annotation (not served by Maven Central): marks a one-argument
 * method of a registered object that EventBus calls, on the main thread, for each posted event its
 * parameter type accepts. Written for this project.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
}
