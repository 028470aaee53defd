// Stand-in for the host gateway: a stored business setting.
package kd.ebg.egf.common.model.properties;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ObjectProperties {
    private String attrValue;
}
