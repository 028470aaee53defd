// Stand-in for the host gateway's store of business settings, in memory; the host fills it.
package kd.ebg.egf.common.repository.properties;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.egf.common.model.properties.ObjectProperties;
import kd.ebg.egf.common.model.properties.ObjectPropertiesKey;

public class ObjectPropertiesRepository {
    private static final ObjectPropertiesRepository INSTANCE = new ObjectPropertiesRepository();

    private final Map<ObjectPropertiesKey, ObjectProperties> properties = new ConcurrentHashMap<>();

    public static ObjectPropertiesRepository getInstance() {
        return INSTANCE;
    }

    public ObjectProperties findById(ObjectPropertiesKey key) {
        return properties.get(key);
    }

    public void save(ObjectPropertiesKey key, ObjectProperties value) {
        properties.put(key, value);
    }
}
