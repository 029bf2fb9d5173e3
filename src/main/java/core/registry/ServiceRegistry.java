/*
 * Holds process-wide service singletons keyed by name, usually a class name, in two concurrent
 * maps. A lookup returns a registered instance directly. Otherwise it looks for a factory under
 * the same name, creates the instance once under a lock, caches it and discards the factory.
 * Unregistering removes both the instance and any pending factory.
 */
package core.registry;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务注册表
 */
public final class ServiceRegistry {
    /**
     * 已实例化的服务对象
     */
    private static final ConcurrentHashMap<String, Object> instances = new ConcurrentHashMap<String, Object>();
    /**
     * 注册的服务对象工厂
     */
    private static final ConcurrentHashMap<String, Factory<?>> factories = new ConcurrentHashMap<String, Factory<?>>();

    /**
     * 获取服务对象
     *
     * @param type 服务对象类型
     */
    public static <T> T getService(Class<T> type) {
        return getServiceByName(type.getName());
    }

    /**
     * 通过名称获取服务对象
     */
    public static <T> T getServiceByName(String name) {
        @SuppressWarnings("unchecked")
        T t = (T) instances.get(name);

        // Double-checked: the lock-free read serves the common case, and the second read inside
        // the lock stops two threads that both missed from each calling the factory.
        if (t == null) {
            synchronized (instances) {
                t = (T) instances.get(name);

                if (t == null) {
                    @SuppressWarnings("unchecked")
                    Factory<T> factory = (Factory<T>) factories.get(name);

                    if (factory != null) {
                        // create must not return null, because ConcurrentHashMap rejects null
                        // values and put would throw.
                        t = factory.create();
                        instances.put(name, t);

                        factories.remove(name);
                    }
                }
            }
        }

        return t;
    }

    /**
     * 注册服务对象
     */
    public static <T> void register(Class<T> type, T service) {
        registerByName(type.getName(), service);
    }

    /**
     * 注册服务对象
     *
     * @param name    服务对象名称
     * @param service 服务对象
     */
    public static <T> void registerByName(String name, T service) {
        // Replaces any earlier instance under this name; a null service is rejected by
        // ConcurrentHashMap.
        instances.put(name, service);
    }

    /**
     * 移除某服务类型的注册
     */
    public static <T> void unregister(Class<T> type) {
        unregisterByName(type.getName());
    }

    /**
     * 移除某服务类型的注册
     */
    public static <T> void unregisterByName(String name) {
        instances.remove(name);
        factories.remove(name);
    }
}
