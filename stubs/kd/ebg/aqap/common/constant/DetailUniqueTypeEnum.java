// Stand-in for the host gateway: how a field of the detail-unique rule is compared.
package kd.ebg.aqap.common.constant;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum DetailUniqueTypeEnum {
    STRING("string");

    private final String type;
}
