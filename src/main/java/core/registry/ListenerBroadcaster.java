/*
 * Keeps per-interface lists of weakly held listeners and builds proxy objects that forward each
 * interface call to every listener still alive. Lists are keyed by the interface's class name in
 * one static map, and every read or change locks that map. addListener appends, while
 * removeListener and removeFromAll drop matching and collected entries. getListeners copies the
 * live targets out. The proxy from createBroadcaster calls getListeners again on every method
 * call, so listeners added after the proxy was made are reached too.
 */
package core.registry;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 监听器广播
 */
public final class ListenerBroadcaster {
    /**
     * 注册的监听列表
     */
    private static final HashMap<String, LinkedList<WeakReference<?>>> listenersByName = new HashMap<>();

    /**
     * 创建一个TListener的广播对象。广播对象会将方法的调用传递给它内部的所有监听者
     */
    public static <T> T createBroadcaster(final Class<T> type) {
        // The handler keeps no listener state of its own; it captures only the interface type and
        // looks the list up again for each call.
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // getListeners returns a fresh copy, so a listener that adds or removes listeners
                // while being notified does not disturb this loop.
                List listeners = getListeners(type);

                if (listeners != null) {
                    for (Object l : listeners) {
                        // Listeners run in the order they were added; if one throws, Method.invoke
                        // wraps the exception and the remaining listeners for this call are not
                        // reached.
                        method.invoke(l, args);
                    }
                }

                // Listener results are ignored; the caller always receives a zero-like value
                // matching the method's return type.
                return defaultValue(method);
            }
        };
        // The proxy implements only type, so type must be an interface or Proxy.newProxyInstance
        // throws IllegalArgumentException.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, handler);
    }

    /**
     * Gives false for boolean and Boolean, a zero of the right width for other primitives and
     * their wrappers, and null for everything else, including void and object types, so a
     * primitive return is never handed null to unbox.
     */
    private static Object defaultValue(Method method) {
        Class<?> type = method.getReturnType();

        if (type == null) {
            return null;
        }
        if (type == boolean.class || type == Boolean.class) {
            return Boolean.FALSE;
        }

        Object value = null;
        if (type == byte.class || type == Byte.class) {
            value = (byte) 0;
        } else if (type == char.class || type == Character.class) {
            value = (char) 0;
        } else if (type == short.class || type == Short.class) {
            value = (short) 0;
        } else if (type == int.class || type == Integer.class) {
            value = 0;
        } else if (type == long.class || type == Long.class) {
            value = (long) 0;
        } else if (type == float.class || type == Float.class) {
            value = (float) 0;
        } else if (type == double.class || type == Double.class) {
            value = (double) 0;
        }

        return value;
    }

    /**
     * 获取监听器对象列表
     */
    public static <T> List<T> getListeners(Class<T> type) {
        // Builds a snapshot of live targets under the lock and prunes references whose targets
        // have been collected; the result is never null, even when nothing is registered.
        synchronized (listenersByName) {
            String name = type.getName();
            List<WeakReference<?>> refs = listenersByName.get(name);
            List<T> listeners = new LinkedList<T>();

            // An empty list is dropped from the map so names without listeners do not linger.
            if (refs == null || refs.isEmpty()) {
                listenersByName.remove(name);
            } else {
                Iterator<WeakReference<?>> refIterator = refs.iterator();
                while (refIterator.hasNext()) {
                    WeakReference ref = refIterator.next();
                    Object o = ref.get();

                    if (o == null) {
                        refIterator.remove();
                    } else {
                        listeners.add((T) o);
                    }
                }
            }

            return listeners;
        }
    }

    /**
     * 添加一个监听者
     */
    public static <T, K extends T> void addListener(Class<T> type, K listener) {
        // Duplicates are not checked: adding the same listener twice makes it run twice per
        // broadcast.
        synchronized (listenersByName) {
            String name = type.getName();
            LinkedList<WeakReference<?>> refs = listenersByName.get(name);

            if (refs == null) {
                refs = new LinkedList<WeakReference<?>>();
                listenersByName.put(name, refs);
            }

            // Only a weak reference is stored, so the caller must keep its own strong reference;
            // once the listener is collected it silently stops receiving calls.
            refs.add(new WeakReference<K>(listener));
        }
    }

    /**
     * 移除一个监听者
     */
    public static <T, K extends T> void removeListener(Class<T> type, K listener) {
        synchronized (listenersByName) {
            String name = type.getName();
            List<WeakReference<?>> refs = listenersByName.get(name);

            if (refs == null || refs.isEmpty()) {
                listenersByName.remove(name);
            } else {
                Iterator<WeakReference<?>> refIterator = refs.iterator();
                while (refIterator.hasNext()) {
                    WeakReference ref = refIterator.next();
                    Object target = ref.get();

                    // Matching is by identity, so every reference to this exact object is removed,
                    // along with any reference whose target was collected.
                    if (target == null || target == listener) {
                        refIterator.remove();
                    }
                }

                // Dropping the emptied list keeps the map from growing with names that no longer
                // have listeners.
                if (refs.isEmpty()) {
                    listenersByName.remove(name);
                }
            }
        }
    }

    /**
     * 自这个监听者移除所有的监听
     */
    public static void removeFromAll(Object obj) {
        // Walks every interface list and drops each reference to obj or to a collected target;
        // unlike removeListener, lists emptied here stay in the map.
        synchronized (listenersByName) {
            for (List<WeakReference<?>> refs : listenersByName.values()) {
                if (refs == null) {
                    break;
                }

                Iterator<WeakReference<?>> refIterator = refs.iterator();
                while (refIterator.hasNext()) {
                    WeakReference ref = refIterator.next();
                    Object target = ref.get();

                    if (target == null || target == obj) {
                        refIterator.remove();
                    }
                }
            }
        }
    }
}
