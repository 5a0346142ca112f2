/*
 * Field annotation holding a view id and an optional parent id, retained at runtime so reflection
 * can read both values.
 */
package cn.almevik.library.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * View的注解用于代替通过findViewById方法获取View
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    int value(); // view id

    int parentId() default 0; // parent view id
}
