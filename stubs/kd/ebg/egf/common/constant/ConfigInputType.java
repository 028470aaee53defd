// Stand-in for the host gateway's input types of bank login settings.
package kd.ebg.egf.common.constant;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum ConfigInputType {
    TEXT("text"), PASSWORD("password"), UPLOAD("upload");

    private final String inputType;
}
