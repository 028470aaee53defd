// Stand-in for the bank SDK: the answer to a detail query.
package kd.sdk.ebg.cus.bean.bank.detail;

import java.util.List;

import kd.sdk.ebg.cus.bean.biz.detail.SDKDetailInfo;
import lombok.Data;

@Data
public class SDKDetailResponse {
    private List<SDKDetailInfo> details;
}
