/*
 * Reflection helpers for finding the calling class and method from the current stack trace,
 * reading a view's hidden click listener, and comparing methods for overriding. Both invoker
 * getters go through getInvokerElement and return "WTF" when it finds no frame. The reset helpers
 * cast a view's listener to the app's one-click adapters and reset their threshold.
 */
package com.telsaria.china.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.ListView;

import com.telsaria.china.ui.OnItemOneClickAdapter;
import com.telsaria.china.ui.OnOneClickAdapter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ReflectionUtils {

    /**
     * Full class name used to recognise this class's frames in the stack trace.
     */
    private static final String CLASS_NAME = ReflectionUtils.class.getName();

    public static String getInvokerClassName() {
        return getInvokerClassName(true);
    }

    public static String getInvokerClassName(boolean skipAnonymous) {
        StackTraceElement element = getInvokerElement(skipAnonymous);
        if (element != null) {
            String name = element.getClassName();
            // Keeps the text after the last dot, so a nested class keeps its $ part:
            // "com.a.Outer$Inner" gives "Outer$Inner".
            return name.substring(name.lastIndexOf('.') + 1, name.length());
        }
        return "WTF";
    }

    public static String getInvokerMethodName() {
        return getInvokerMethodName(true);
    }

    public static String getInvokerMethodName(boolean skipAnonymous) {
        StackTraceElement element = getInvokerElement(skipAnonymous);
        if (element != null) {
            return element.getMethodName();
        }
        return "WTF";
    }

    /**
     * The walk skips frames up to the first frame of this class, then skips this class's frames,
     * and takes the next class as the invoker. It returns the first later frame of another class
     * that is not reflection, Guice-internal or native code. For a trace ReflectionUtils,
     * Logger.d, MainActivity.onCreate, the invoker is Logger and the MainActivity.onCreate frame
     * is returned.
     */
    private static StackTraceElement getInvokerElement(boolean skipAnonymous) {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        boolean found = false;
        String invoker = null;
        for (StackTraceElement element : trace) {
            String className = element.getClassName();

            if (!found) {
                if (className.equals(CLASS_NAME)) {
                    found = true;
                }
            } else {
                if (!className.equals(CLASS_NAME)) {
                    if (invoker == null) {
                        invoker = className;
                    } else if (!className.equals(invoker)
                            && !className.startsWith("sun.reflect")
                            && !className.startsWith("java.lang.reflect")
                            && !className.startsWith("com.google.inject.internal")
                            && !element.isNativeMethod()) {

                        if (skipAnonymous) {
                            int i = className.lastIndexOf('$');
                            // With skipAnonymous set, "MainActivity$1" is passed over but
                            // "MainActivity$Inner" is not.
                            if (i != -1 && className.substring(i + 1).matches("\\d+")) {
                                continue;
                            }
                        }

                        return element;
                    }
                }
            }
        }
        // Null when the trace runs out before a qualifying frame is found.
        return null;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static View.OnClickListener getOnClickListener(View view) {
        try {
            // Reads View's private mListenerInfo holder and then its mOnClickListener; any
            // reflection failure, or a view with no holder yet, yields null.
            Field listenerInfoField = Class.forName("android.view.View").getDeclaredField("mListenerInfo");
            if (listenerInfoField != null) {
                listenerInfoField.setAccessible(true);
                Object listenerInfoObj = listenerInfoField.get(view);
                Field clickListenerField = Class.forName("android.view.View$ListenerInfo").getDeclaredField("mOnClickListener");
                if (clickListenerField != null && listenerInfoObj != null) {
                    return (View.OnClickListener) clickListenerField.get(listenerInfoObj);
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * The view's click listener must be an OnOneClickAdapter, since the result is cast and called
     * without a check.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void resetOneClickAdapter(View view) {
        ((OnOneClickAdapter) getOnClickListener(view)).resetOneClickThreshold();
    }

    /**
     * The list's item click listener must be an OnItemOneClickAdapter for the cast and reset to
     * work.
     */
    public static void resetItemOneClickAdapter(ListView view) {
        ((OnItemOneClickAdapter) view.getOnItemClickListener()).resetOneClickThreshold();
    }

    /**
     * True only when the subclass method's class is a proper subtype of the parent method's class,
     * the names match, neither method is private, and the parameter types are identical. For
     * example, Object.toString against String.toString gives true, and two methods of the same
     * class give false.
     */
    public static boolean isOverriddenBy(Method parent, Method subclass) {
        if (parent.getDeclaringClass().equals(subclass.getDeclaringClass()) ||
                !parent.getDeclaringClass().isAssignableFrom(subclass.getDeclaringClass()) ||
                !parent.getName().equals(subclass.getName())) {
            return false;
        }

        if (Modifier.isPrivate(parent.getModifiers()) || Modifier.isPrivate(subclass.getModifiers())) {
            return false;
        }

        // Parameters must be equal position by position, so a method taking a subtype of a
        // parameter counts as an overload and gives false.
        Class<?>[] pspc = parent.getParameterTypes();
        Class<?>[] cspc = subclass.getParameterTypes();
        if (pspc.length != cspc.length) {
            return false;
        }
        for (int i = 0; i < cspc.length; ++i) {
            if (!pspc[i].equals(cspc[i])) {
                return false;
            }
        }

        return true;
    }

    /**
     * Walks from subclass up toward the method's declaring class and returns the first non-private
     * method there with the same name and parameter types. Private matches are skipped. The
     * subclass must be the declaring class or a descendant of it, because the walk only stops on
     * reaching that class.
     */
    public static Method getOverridingMethod(Method method, Class subclass) {
        Class<?> currentClass = subclass;
        // When subclass is the declaring class itself, the loop never runs and the result is null.
        while (!currentClass.equals(method.getDeclaringClass())) {
            try {
                Method overridingMethod = currentClass.getDeclaredMethod(method.getName(), method.getParameterTypes());
                if (Modifier.isPrivate(overridingMethod.getModifiers())) {
                    currentClass = currentClass.getSuperclass();
                } else {
                    return overridingMethod;
                }
            } catch (NoSuchMethodException e) {
                currentClass = currentClass.getSuperclass();
            }
        }

        return null;
    }
}
