/*
 * The plug-in's messages and log lines: the tip for an SDK implementation that was not found, the
 * bank messages sent and received, and logged errors.
 */
package kd.ebg.aqap.banks.cus.util;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.log.EBGLogger;

public class ShowTipUtil {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(ShowTipUtil.class);

    public static String getNotFindClassTip(String className) {
        return String.format(ResManager.loadKDString("定制化开发银行未找到接口实现类，接口为：%s。", "ShowTipUtil_0",
                "ebg-aqap-banks-cus", new Object[0]), className);
    }

    public static void recordRequest(String bankRequestStr) {
        logger.info("bank request: " + bankRequestStr);
    }

    public static void recordResponse(String bankResponseStr) {
        logger.info("bank response: " + bankResponseStr);
    }

    public static void recordLogError(String message, Throwable t) {
        logger.error(message, t);
    }
}
