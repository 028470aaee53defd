// Stand-in for the bank SDK: the answer to a balance query.
package kd.sdk.ebg.cus.bean.bank.balance;

import java.util.List;

import kd.sdk.ebg.cus.bean.biz.balance.SDKBalanceInfo;
import lombok.Data;

@Data
public class SDKBalanceResponse {
    private List<SDKBalanceInfo> balanceInfos;
}
