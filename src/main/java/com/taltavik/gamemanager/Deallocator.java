package com.taltavik.gamemanager;

import com.taltavik.debug.Debug;
import com.taltavik.newgameproject.Game;
import com.taltavik.platform.ArrayList;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Tears down what an object (or, with isStatic, a class) holds in its fields: each value is
 * released, the elements of arrays and lists one by one, and the field is then set to null. An
 * object's fields are released by their _deallocateClass(); they may hold resources shared with
 * a cache (BitmapCacher), so their dispose() is left to the owner. A class's static fields are
 * the owners: they are released by dispose(), or else _deallocateClass(); but what the game's start
 * loaded into Game's static fields (its fonts) serves every view, so a field of another class that
 * points at it (BitmapCacher.guiFonts) is only cleared. Final and primitive fields and immutable
 * values (strings, numbers, enums) are left as they are.
 */
public class Deallocator {

    /**
     * @param target     the object whose instance fields are torn down, or with isStatic the Class
     *                   whose static fields are. A list or array given as target has its elements
     *                   released; emptying it is left to the caller.
     * @param exceptions values that are neither released nor cleared (may be null)
     */
    public static void disposeFields(Object target, ArrayList<Object> exceptions, boolean isStatic) {
        if (target == null)
            return;
        if (!isStatic && isContainer(target)) {
            release(target, exceptions, false);
            return;
        }
        Class<?> c = isStatic ? (Class<?>) target : target.getClass();
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) != isStatic || Modifier.isFinal(mod) || field.getType().isPrimitive())
                    continue;
                try {
                    field.setAccessible(true);
                    Object value = field.get(isStatic ? null : target);
                    if (value == null || isImmutable(value) || isException(value, exceptions))
                        continue;
                    if (!isStatic || c == Game.class || !isHeldByGame(value))
                        release(value, exceptions, isStatic);
                    field.set(isStatic ? null : target, null);
                } catch (Exception e) {
                    Debug.print("Deallocator: " + c.getSimpleName() + "." + field.getName() + " " + e);
                }
            }
            if (isStatic)
                break;
        }
    }

    private static boolean isContainer(Object value) {
        return value.getClass().isArray() || value instanceof ArrayList || value instanceof Iterable;
    }

    private static boolean isImmutable(Object value) {
        return value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                || value instanceof Character || value instanceof Enum || value instanceof Class;
    }

    private static boolean isHeldByGame(Object value) throws IllegalAccessException {
        for (Field field : Game.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.get(null) == value)
                return true;
        }
        return false;
    }

    private static boolean isException(Object value, ArrayList<Object> exceptions) {
        if (exceptions == null)
            return false;
        for (int i = 0; i < exceptions.size(); i++) {
            if (exceptions.elementAt(i) == value)
                return true;
        }
        return false;
    }

    private static void release(Object value, ArrayList<Object> exceptions, boolean dispose) {
        if (value == null || isImmutable(value) || isException(value, exceptions))
            return;
        if (value.getClass().isArray()) {
            if (!value.getClass().getComponentType().isPrimitive()) {
                for (int i = 0; i < Array.getLength(value); i++)
                    release(Array.get(value, i), exceptions, dispose);
            }
            return;
        }
        if (value instanceof ArrayList) {
            release(((ArrayList<?>) value).arrayList, exceptions, dispose);
            return;
        }
        if (value instanceof Iterable) {
            // Copied first: releasing an element may take it out of the collection.
            java.util.ArrayList<Object> elements = new java.util.ArrayList<Object>();
            for (Object element : (Iterable<?>) value)
                elements.add(element);
            release(elements.toArray(), exceptions, dispose);
            return;
        }
        Method method = dispose ? findMethod(value, "dispose") : null;
        if (method == null)
            method = findMethod(value, "_deallocateClass");
        if (method == null)
            return;
        try {
            method.setAccessible(true);
            method.invoke(value);
        } catch (Exception e) {
            Debug.print("Deallocator: " + value.getClass().getSimpleName() + "." + method.getName() + " " + e);
        }
    }

    private static Method findMethod(Object value, String name) {
        try {
            return value.getClass().getMethod(name);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
