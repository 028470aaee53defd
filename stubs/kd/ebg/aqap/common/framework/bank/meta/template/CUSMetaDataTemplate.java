// Stand-in for the host gateway's metadata template of custom bank versions: the host initialises
// one for the bank version of the context and reads it back.
package kd.ebg.aqap.common.framework.bank.meta.template;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.egf.common.context.EBContext;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public abstract class CUSMetaDataTemplate {
    private static final Map<String, CUSMetaDataTemplate> INITIALISED = new ConcurrentHashMap<>();

    protected String port = "8443";
    private String bankName;
    private String bankVersionID;
    private String bankShortName;
    private String bankVersionName;
    private String description;
    private List<String> keyNames;
    private String exchangeProtocol;
    private String charSet;
    private int timeOut;

    public abstract void metaDataInit();

    public abstract void baseConfigInit();

    public abstract Map<String, String> getDetailUniqueRule();

    public void init() {
        metaDataInit();
        baseConfigInit();
        EBContext context = EBContext.getContext();
        if (context != null) {
            INITIALISED.put(context.getBankVersionID(), this);
        }
    }

    public static CUSMetaDataTemplate get(String bankVersionID) {
        return INITIALISED.get(bankVersionID);
    }
}
