/*
 * Walks the target's class and each superclass below Object. For each annotated field it stores
 * the view found under the given root, and for each annotated method it attaches a click listener
 * to the listed views. Lookups happen once, at the call, so views added to the root later get no
 * binding.
 */
package com.vellatec.platform.view;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Binds the fields marked with ViewInject and the methods marked with OnClick to the views of a
 * root view; an id that the root lacks is skipped.
 */
public class ViewUtils {

    /**
     * Uses the window's decor view as root, so it belongs after setContentView.
     */
    public static void injectChildAndSelf(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    public static void inject(final Object target, View root) {
        // getDeclaredFields and getDeclaredMethods return only a class's own members, private ones
        // included, so this walk is what reaches inherited ones.
        for (Class<?> clazz = target.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject != null) {
                    try {
                        field.setAccessible(true);
                        // A missing id stores null in the field rather than leaving it untouched.
                        field.set(target, root.findViewById(viewInject.value()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            for (final Method method : clazz.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick == null) {
                    continue;
                }
                method.setAccessible(true);
                for (int id : onClick.value()) {
                    View view = root.findViewById(id);
                    if (view != null) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // The handler must take exactly one View parameter, and the
                                    // clicked view is passed in. Any failure, including one thrown
                                    // inside the handler, surfaces as an unchecked exception.
                                    method.invoke(target, v);
                                } catch (Exception e) {
                                    throw new IllegalStateException(e);
                                }
                            }
                        });
                    }
                }
            }
        }
    }
}
