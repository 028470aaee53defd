// Stand-in for the bank SDK: the exchange protocols of an SDK bank.
package kd.sdk.ebg.cus.enumeration;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum ProtocolEnum {
    TCP("tcp"), HTTP("http");

    private final String name;
}
