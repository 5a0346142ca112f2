/*
 * Annotation for types, holding a single int id in value(); runtime retention keeps it visible to
 * reflection while the app runs.
 */
package cn.almevik.library.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Activity的注解用于代替复写onCreate方法总的 setContentView(R.layout.xxx)
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {
    int value(); // view id
}
