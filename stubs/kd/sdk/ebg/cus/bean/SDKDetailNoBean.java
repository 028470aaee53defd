// Stand-in for the bank SDK: where the fields of the detail-number rule stand in a detail.
package kd.sdk.ebg.cus.bean;

import lombok.Data;

@Data
public class SDKDetailNoBean {
    private String accNoMapping;
    private String oppAccNoMapping;
    private String transDateMapping;
    private String amountMapping;
    private String cdFlagMapping;
    private String serialNoMapping;
}
