// Stand-in for the host gateway's multi-language text.
package kd.ebg.egf.common.framework.lang;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class MultiLangEnumBridge {
    private String text;
    private String resId;
    private String system;
}
