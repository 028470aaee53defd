// Stand-in for the host gateway's collection helpers.
package kd.ebg.egf.common.utils.collect;

import java.util.Collection;

public class CollectionUtil {
    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
