// Stand-in for xUtils 2.x ViewUtils: fills @ViewInject fields and binds @OnClick/@OnItemClick methods of a handler.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Looks each id up under the root view (the activity's window, or the given view), superclass
 * members first, so a subclass binding of the same id wins. Ids with no view there are skipped.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    public static void inject(Activity activity) {
        injectObject(activity, activity.getWindow().getDecorView());
    }

    public static void inject(Object handler, View view) {
        injectObject(handler, view);
    }

    private static void injectObject(Object handler, View root) {
        List<Class<?>> classes = new ArrayList<Class<?>>();
        for (Class<?> c = handler.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
            classes.add(0, c);
        }
        for (Class<?> c : classes) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject != null) {
                    injectField(handler, field, root.findViewById(inject.value()));
                }
            }
            for (Method method : c.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick != null) {
                    for (int id : onClick.value()) {
                        bind(root.findViewById(id), "setOnClickListener", View.OnClickListener.class,
                                new EventListener(handler, method));
                    }
                }
                OnItemClick onItemClick = method.getAnnotation(OnItemClick.class);
                if (onItemClick != null) {
                    for (int id : onItemClick.value()) {
                        bind(root.findViewById(id), "setOnItemClickListener", AdapterView.OnItemClickListener.class,
                                new EventListener(handler, method));
                    }
                }
            }
        }
    }

    private static boolean isFramework(Class<?> c) {
        String name = c.getName();
        return name.startsWith("android.") || name.startsWith("java.") || name.startsWith("javax.")
                || name.startsWith("com.android.");
    }

    private static void injectField(Object handler, Field field, View view) {
        if (view == null) {
            return;
        }
        // A view of the wrong type throws here; xUtils 2.x catches such failures, logs them and
        // goes on with the next field.
        if (!field.getType().isInstance(view)) {
            throw new IllegalStateException("@ViewInject " + field.getDeclaringClass().getName() + "." + field.getName()
                    + " is a " + field.getType().getName() + " but the view is a " + view.getClass().getName());
        }
        try {
            field.setAccessible(true);
            field.set(handler, view);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls the view's listener setter by name, so any view that has it (e.g. a pull-to-refresh list) takes it. */
    private static void bind(View view, String setterName, Class<?> listenerType, Object listener) {
        if (view == null) {
            return;
        }
        // A missing or failing setter throws here as well, where xUtils logs the error and carries
        // on.
        try {
            view.getClass().getMethod(setterName, listenerType).invoke(view, listener);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(view.getClass().getName() + " has no " + setterName, e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw rethrow(e);
        }
    }

    private static RuntimeException rethrow(InvocationTargetException e) {
        Throwable cause = e.getCause();
        if (cause instanceof RuntimeException) {
            return (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        return new RuntimeException(cause);
    }

    /** Passes the listener's arguments on to the handler's annotated method. */
    private static class EventListener implements View.OnClickListener, AdapterView.OnItemClickListener {
        private final Object handler;
        private final Method method;

        EventListener(Object handler, Method method) {
            this.handler = handler;
            this.method = method;
            method.setAccessible(true);
        }

        @Override
        public void onClick(View v) {
            call(v);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            call(parent, view, position, id);
        }

        private void call(Object... args) {
            try {
                method.invoke(handler, method.getParameterTypes().length == 0 ? new Object[0] : args);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw rethrow(e);
            }
        }
    }
}
