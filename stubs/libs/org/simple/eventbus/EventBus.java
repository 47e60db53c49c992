/*
 * Keeps registered objects by weak reference, each once, and clears references that have emptied
 * while registering or unregistering. A post hands the event, on the main thread, to every
 * one-argument @Subscriber method of those objects whose parameter type accepts it. The methods
 * found for each class are cached. An exception from a subscriber method is rethrown and skips the
 * subscribers not yet reached.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Replacement of the AndroidEventBus EventBus (not served by Maven Central): register(Object) keeps
 * the object (weakly, once however often it registers) until unregister(Object); post(Object)
 * calls each @Subscriber method whose parameter type accepts the event, on the main thread: at
 * once when posted there, else through the main looper. Written for this project.
 */
public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private static final Map<Class<?>, List<Method>> METHODS = new HashMap<>();

    private final List<WeakReference<Object>> subscribers = new ArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        Iterator<WeakReference<Object>> iterator = subscribers.iterator();
        while (iterator.hasNext()) {
            Object held = iterator.next().get();
            if (held == null) {
                iterator.remove();
            } else if (held == subscriber) {
                return;
            }
        }
        subscribers.add(new WeakReference<>(subscriber));
    }

    public synchronized void unregister(Object subscriber) {
        Iterator<WeakReference<Object>> iterator = subscribers.iterator();
        while (iterator.hasNext()) {
            Object held = iterator.next().get();
            if (held == null || held == subscriber) {
                iterator.remove();
            }
        }
    }

    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliver(event);
                }
            });
        }
    }

    private void deliver(Object event) {
        List<Object> targets = new ArrayList<>();
        synchronized (this) {
            for (WeakReference<Object> reference : subscribers) {
                Object subscriber = reference.get();
                if (subscriber != null) {
                    targets.add(subscriber);
                }
            }
        }
        for (Object subscriber : targets) {
            for (Method method : subscriberMethods(subscriber.getClass())) {
                if (method.getParameterTypes()[0].isInstance(event)) {
                    invoke(method, subscriber, event);
                }
            }
        }
    }

    /** The @Subscriber methods of the class and its superclasses; an overridden one counts once. */
    private static synchronized List<Method> subscriberMethods(Class<?> type) {
        List<Method> methods = METHODS.get(type);
        if (methods != null) {
            return methods;
        }
        methods = new ArrayList<>();
        Set<String> signatures = new HashSet<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscriber.class) && method.getParameterTypes().length == 1
                        && signatures.add(method.getName() + "(" + method.getParameterTypes()[0].getName() + ")")) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        METHODS.put(type, methods);
        return methods;
    }

    private static void invoke(Method method, Object subscriber, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
