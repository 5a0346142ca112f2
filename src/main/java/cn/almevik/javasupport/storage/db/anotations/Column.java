/*
 * Runtime-visible field annotation describing how a model field maps to a table column, including
 * key, nullability, uniqueness, default value and rename details.
 */
package cn.almevik.javasupport.storage.db.anotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)  //注解会在class中存在，运行时可通过反射获取
@Target(ElementType.FIELD)  //注解放置位置，字段
public @interface Column {

    boolean primaryKey() default false; //是否主键

    boolean autoIncrease() default false; //是否自增

    boolean nullable() default true; //是否可以为null

    /**
     * Annotation members cannot be null, so unset strings hold the literal text NULL instead.
     */
    String defaultValue() default "NULL"; //默认值

    String columnType() default "NULL"; //列类型

    String oldColumnName() default "NULL"; //如果重命名列名，则此处为旧列名

    int oldColumnVersion() default 0;

    int ignoreMigrateOldVersion() default 0;

    boolean unique() default false;

    boolean ignore() default false;
}
