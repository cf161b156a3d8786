package com.galtanex.weibo.annotation;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Fills annotated fields with views found by id, using reflection.
 */
public class ViewInjector {
	

	/**
	 * 注入控件 for activity
	 * @see injectAnnotated
	 * @param activity
	 */
	public static void inject(Activity activity) {
		injectAnnotated(activity, null);
	}
	
	/**
	 * 注入控件 for fragment
	 * @see injectAnnotated
	 * @param object object fragment 对象
	 * @param view fragment对应的view
	 */
	public static void inject(Object object, View view) {
		injectAnnotated(object, view);
	}

	/**
	 * 依据注解，注入控件
	 * @param object activity 或者 fragment对象
	 * @param view null for activity,非null for fragment 
	 */
	private static void injectAnnotated(Object object, View view) {
		// 1.设置 content view. 只响应 activity
		Class<?> clazz = object.getClass();
		if (clazz.isAnnotationPresent(ContentView.class)) {
			ContentView annotation = clazz.getAnnotation(ContentView.class);
			try {
				// getMethod finds only public methods, inherited ones included. A class without a
				// public setContentView(int) has the error logged and this step skipped.
				Method method = clazz.getMethod("setContentView", Integer.TYPE);
				method.setAccessible(true);
				method.invoke(object, annotation.value());
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		
		// 2. 设置 每个field
		Field[] fields = clazz.getDeclaredFields();
		if (fields != null && fields.length > 0) {
			// getDeclaredFields returns only this class's own fields, so annotated fields in a
			// superclass are not filled.
			for (Field field : fields) {
				if (field.isAnnotationPresent(ContentWidget.class)) {
					ContentWidget widget = field.getAnnotation(ContentWidget.class);
					View v;
					if(view==null){
						// With no view given, the object must be an Activity or this cast throws
						// ClassCastException.
						v = ((Activity)object).findViewById(widget.value());
					}else{
						v = view.findViewById(widget.value());
					}
					
					// If the id is not found, the field keeps its current value instead of being
					// set to null.
					if (v != null) {
						try {
							field.setAccessible(true);
							field.set(object, v);
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

}
