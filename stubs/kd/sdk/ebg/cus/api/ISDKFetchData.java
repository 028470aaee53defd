// Stand-in for the bank SDK: the settings and paging state that SDK bank code reads from the plug-in.
package kd.sdk.ebg.cus.api;

public interface ISDKFetchData {
    String getBankLoginConfigValues(String configID);

    String getBankBusinessConfigValue(String configID);

    String getBankAcntConfigValue(String accNo, String configID);

    int getCurrentPage();

    void setCurrentPage(Object val);

    boolean isLastPage();

    void setLastPage(boolean val);

    void setDevParam(String val);

    String getDevParam();
}
