/*
 * Wraps an object in a dynamic proxy that reaches it only through a weak reference, so the proxy
 * does not keep the target alive. createProxy gathers every interface of the object's class and
 * its superclasses, including parent interfaces, through getAllInterfaces and collectInterfaces.
 * It then builds a java.lang.reflect.Proxy whose handler forwards each call to the target while it
 * exists. Once the target is collected, calls return defaultReturnValue's zero or null instead.
 * The result reaches the caller as T through an unchecked cast, so T should be one of the
 * interfaces.
 */
package app.util4;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

public final class ProxyUtils {

    private static class WeakProxyHandler<T> implements InvocationHandler {

        private WeakReference<T> targetRef;

        WeakProxyHandler(T t) {
            this.targetRef = new WeakReference<T>(t);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            T t = targetRef.get();
            if (t == null) {
                // The target is gone, so the call returns a zero value rather than null; a null
                // for a primitive return type would make the proxy throw on unboxing.
                return defaultReturnValue(method);
            }

            // An exception thrown by the target arrives wrapped in InvocationTargetException.
            return method.invoke(t, args);
        }

    }

    /**
     * Get null compatible default return value of a method.
     *
     * @param method methods to query
     * @return the zero value for primitive and boxed return types, otherwise null
     */
    public static Object defaultReturnValue(Method method) {
        // A void method reports void.class, which matches no branch below and so yields null.
        Class<?> returnType = method.getReturnType();
        if (returnType == null) {
            return null;
        }
        Object r = null;
        if (returnType == Boolean.TYPE || returnType == Boolean.class) {
            r = Boolean.valueOf(false);
        } else if (returnType == Byte.TYPE || returnType == Byte.class) {
            r = Byte.valueOf((byte) 0);
        } else if (returnType == Character.TYPE || returnType == Character.class) {
            r = Character.valueOf((char) 0);
        } else if (returnType == Short.TYPE || returnType == Short.class) {
            r = Short.valueOf((short) 0);
        } else if (returnType == Integer.TYPE || returnType == Integer.class) {
            r = Integer.valueOf(0);
        } else if (returnType == Long.TYPE || returnType == Long.class) {
            r = Long.valueOf(0l);
        } else if (returnType == Float.TYPE || returnType == Float.class) {
            r = Float.valueOf(0f);
        } else if (returnType == Double.TYPE || returnType == Double.class) {
            r = Double.valueOf(0d);
        }

        return r;
    }

    /**
     * Get interfaces including parent interfaces.
     *
     * @param cls    the class to search interfaces from.
     * @param result to hold interfaces, including parent interfaces.
     */
    public static void collectInterfaces(Class<?> cls, Set<Class<?>> result) {
        // Walks up the superclass chain; for an interface getSuperclass is null, so the loop stops
        // after its own interfaces.
        while (cls != null && cls != Object.class) {
            Class<?>[] interfaces = cls.getInterfaces();
            if (interfaces != null && interfaces.length > 0) {
                for (Class<?> i : interfaces) {
                    // add returns false for an interface already seen, which stops repeat visits
                    // when interfaces share a parent.
                    if (result.add(i)) {
                        collectInterfaces(i, result);
                    }
                }
            }
            cls = cls.getSuperclass();
        }
    }

    /**
     * Get all interfaces of a class or interface, including parent interfaces.
     *
     * @param cls the class or interface
     * @return all interfaces
     */
    public static Class<?>[] getAllInterfaces(Class<?> cls) {
        if (cls == null) {
            return new Class<?>[0];
        }
        Set<Class<?>> result = new HashSet<Class<?>>();
        collectInterfaces(cls, result);
        // Order follows the HashSet and is not stable between runs.
        return result.toArray(new Class<?>[0]);
    }

    @SuppressWarnings("unchecked")
    public static <T> T createProxy(T t) {
        if (t == null) {
            return null;
        }
        try {
            Class<?> cls = t.getClass();
            Class<?>[] interfaces = ProxyUtils.getAllInterfaces(cls);
            // A class with no interfaces cannot be proxied, so the original object is returned
            // unwrapped.
            if (interfaces != null && interfaces.length > 0) {
                // The target's class loader must see every collected interface; otherwise
                // newProxyInstance throws, and the catch below returns the original object.
                t = (T) Proxy.newProxyInstance(cls.getClassLoader(), interfaces,
                        new WeakProxyHandler<T>(t));
            }
        } catch (Throwable e) {
        }
        return t;
    }

}
