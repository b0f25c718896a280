/*
 * Creates each subclass on its first request through its no-argument constructor and keeps it in a
 * static map. Later calls get the same object for the life of the class loader.
 */
package com.brilavan.core.common.pattern;

import java.util.HashMap;
import java.util.Map;

/** One instance per subclass. */
public abstract class SingletonParent {

    private static final Map<Class<?>, SingletonParent> instances = new HashMap<>();

    /**
     * Synchronized on the class, so two threads can't create two instances of one subclass.
     */
    protected static synchronized SingletonParent getInstance(Class<? extends SingletonParent> type) {
        SingletonParent instance = instances.get(type);
        if (instance == null) {
            try {
                instance = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + type.getName(), e);
            }
            instances.put(type, instance);
        }
        return instance;
    }
}
