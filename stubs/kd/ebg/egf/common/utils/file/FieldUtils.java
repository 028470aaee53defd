// Stand-in for the host gateway: copies the fields of the same name and of an assignable type.
package kd.ebg.egf.common.utils.file;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class FieldUtils {
    public static void fieldsCopy(Object source, Object target) {
        for (Field from : source.getClass().getDeclaredFields()) {
            try {
                Field to = target.getClass().getDeclaredField(from.getName());
                if (!Modifier.isStatic(to.getModifiers()) && !Modifier.isFinal(to.getModifiers())
                        && to.getType().isAssignableFrom(from.getType())) {
                    from.setAccessible(true);
                    to.setAccessible(true);
                    to.set(target, from.get(source));
                }
            } catch (NoSuchFieldException e) {
                // the target has no field of that name
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
