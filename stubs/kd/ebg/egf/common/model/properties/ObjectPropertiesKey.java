// Stand-in for the host gateway: the key of a stored business setting.
package kd.ebg.egf.common.model.properties;

import lombok.Data;

@Data
public class ObjectPropertiesKey {
    private String customID;
    private String objectName;
    private String objectID;
    private String attrKey;
}
