// Stand-in for the bank SDK: the charsets of an SDK bank.
package kd.sdk.ebg.cus.enumeration;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum CharsetEnum {
    GB18030("GB18030"), UTF8("UTF-8");

    private final String name;
}
