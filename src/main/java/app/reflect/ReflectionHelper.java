package app.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection shortcuts. Every lookup makes the member accessible; a failure comes back as an
 * unchecked exception, which callers catch.
 */
public class ReflectionHelper {

    public static Class<?> loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Class<?> findClass(String className) {
        return loadClass(className);
    }

    /** A public method, also an inherited one. */
    public static Method getMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        try {
            Method method = cls.getMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Method getParameterlessMethod(Class<?> cls, String name) {
        return getMethod(cls, name);
    }

    public static Method findMethod(Class<?> cls, String name) {
        return getMethod(cls, name);
    }

    public static Method findMethodWithParams(Class<?> cls, String name, Class<?>... parameterTypes) {
        return getMethod(cls, name, parameterTypes);
    }

    /** A method declared by the class itself, of any visibility. */
    public static Method getDeclaredMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        try {
            Method method = cls.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A field of the class or of a superclass, of any visibility. */
    public static Field getField(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalStateException("no field " + name + " in " + cls);
    }

    public static Field getFieldByClassName(String className, String name) {
        return getField(loadClass(className), name);
    }

    public static Object invoke(Method method, Object receiver, Object... args) {
        try {
            return method.invoke(receiver, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
