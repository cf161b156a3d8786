/*
 * Type annotation carrying a layout id, retained at runtime so ViewInjector can pass it to
 * setContentView.
 */
package com.galtanex.weibo.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ContentView {
	int value();
}
