package core.registry;

/**
 * 工厂接口
 */
public interface Factory<T> {
    /**
     * 创建服务对象
     */
    T create();
}
