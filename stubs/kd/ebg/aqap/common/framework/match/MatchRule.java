// Stand-in for the host gateway: the receipt number of a detail, a digest of its account, date and json.
package kd.ebg.aqap.common.framework.match;

import org.apache.commons.codec.digest.DigestUtils;

public class MatchRule {
    private static final MatchRule INSTANCE = new MatchRule();

    public static MatchRule getInstance() {
        return INSTANCE;
    }

    public String getReceiptNo(String accNo, String transDate, String jsonStr) {
        return DigestUtils.md5Hex(accNo + '|' + transDate + '|' + jsonStr);
    }
}
