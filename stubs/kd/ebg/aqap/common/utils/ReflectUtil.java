// Stand-in for the host gateway: the concrete subtypes of a type in the kd packages on the class path.
package kd.ebg.aqap.common.utils;

import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

import org.reflections.Reflections;

public class ReflectUtil {
    private static final Reflections REFLECTIONS = new Reflections("kd");

    public static Set<Class<?>> getSubTypesOf(Class<?> type) {
        Set<Class<?>> result = new HashSet<>();
        for (Class<?> subType : REFLECTIONS.getSubTypesOf(type)) {
            if (!subType.isInterface() && !Modifier.isAbstract(subType.getModifiers())) {
                result.add(subType);
            }
        }
        return result;
    }
}
