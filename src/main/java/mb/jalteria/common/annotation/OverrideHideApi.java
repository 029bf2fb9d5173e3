package mb.jalteria.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 如果需要覆写某个父类的非 public 的方法（hide api），则这个方法使用 OverrideHideApi 注解修饰。
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OverrideHideApi {
}
