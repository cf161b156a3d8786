/*
 * Field annotation carrying a view id; ViewInjector reads it at runtime and assigns the matching
 * view to the field.
 */
package com.galtanex.weibo.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ContentWidget {
	int value();
}
