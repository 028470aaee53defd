/*
 * Gives SDK bank code access to configuration values and per-request paging state. Login config
 * values are keyed by the config ID plus the bank version, bank login and tenant taken from the
 * current contexts. Untyped and password values are decrypted, and upload values are replaced by
 * the stored certificate's decrypted bytes in Base64. Business and account values come from the
 * object properties repository under "BANK_BUSINESS". Page number, last-page flag and dev
 * parameter live as strings in the request's running parameters, so a setter must run earlier in
 * the same request for its getter to see the value.
 */
package kd.ebg.aqap.banks.cus.other;

import java.util.Base64;

import kd.bos.context.RequestContext;
import kd.ebg.aqap.common.model.CertInfo;
import kd.ebg.aqap.common.model.repository.UserCertRepository;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.egf.common.constant.ConfigInputType;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.security.manage.AESCipherSecurity;
import kd.ebg.egf.common.framework.security.manage.CipherInfo;
import kd.ebg.egf.common.framework.service.BankLoginConfigService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.egf.common.model.bank.login.BankLoginConfigKey;
import kd.ebg.egf.common.model.properties.ObjectProperties;
import kd.ebg.egf.common.model.properties.ObjectPropertiesKey;
import kd.ebg.egf.common.repository.properties.ObjectPropertiesRepository;
import kd.ebg.egf.common.utils.AESUtil;
import kd.ebg.egf.common.utils.DesUtil;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.sdk.ebg.cus.api.ISDKFetchData;

public class FetchDataImpl implements ISDKFetchData {

    /**
     * Running-parameter keys.
     */
    public static final String DEV_PARAM = "devParam";
    public static final String PAGE_KEY = "pageKey";
    public static final String LAST_PAGE_KEY = "lastPageKey";

    /**
     * get bank login config value
     *
     * @param configID config id
     */
    @Override
    public String getBankLoginConfigValues(String configID) {
        String bankVersionID = EBContext.getContext().getBankVersionID();
        String bankLoginID = EBContext.getContext().getBankLoginID();
        String tenantID= RequestContext.get().getTenantId();

        BankLoginConfigKey key = new BankLoginConfigKey();
        key.setBankConfigId( configID );
        key.setBankVersionId( bankVersionID );
        key.setBankLoginId( bankLoginID );
        key.setCustomID( tenantID );

        // The empty string is returned when no config matches the four-part key.
        String value = "";
        BankLoginConfig bankLoginConfig =
                BankLoginConfigService.getInstance().getBankLoginConfig(key );
        if (null != bankLoginConfig){
            value = bankLoginConfig.getBankConfigValue();
            // A config with no input type is decrypted the same way as a password.
            if (StringUtils.isEmpty(bankLoginConfig.getInputType())){
                value = AESUtil.unencryptedDesEncrypt(value, bankLoginConfig.getId());
            }else{
                if(ConfigInputType.PASSWORD.getInputType().equalsIgnoreCase(bankLoginConfig.getInputType())){
                    value = AESUtil.unencryptedDesEncrypt(value, bankLoginConfig.getId());
                }else if(ConfigInputType.UPLOAD.getInputType().equalsIgnoreCase(bankLoginConfig.getInputType())){
                    // For the upload type the stored config value is ignored, and the certificate
                    // content is returned instead.
                    value = loadCert(configID,bankLoginID,tenantID);
                }
            }
        }
        return value;
    }

    /**
     * Returns the certificate content as Base64, or an empty string when no certificate exists for
     * this config, login and tenant.
     */
    public String loadCert( String bankConfigID, String bankLoginID,String customID) {

        UserCertRepository userCertRepository = SpringContextUtil.getBean(UserCertRepository.class);
        CertInfo certInfo = userCertRepository.findBankLoginCertByBankLoginIDAndBankConfigIDAndCustomID(bankConfigID,bankLoginID,customID );

        if (certInfo != null) {
            CipherInfo cipherInfo = getCipherInfo(certInfo.getFileContent() );
            // The decryption uses the certificate's tenant, cipher version and cert ID together
            // with the decoded bytes.
            byte[] fileContent = DesUtil.decryptProxyCert(cipherInfo.getFileBytes(),
                    certInfo.getCustomID(),cipherInfo.getCipherVersion(), certInfo.getCertID());
            return Base64.getEncoder().encodeToString(fileContent);
        }
        return "";
    }


    private static CipherInfo getCipherInfo( String data ){
        AESCipherSecurity security = SpringContextUtil.getBean(AESCipherSecurity.class );
        CipherInfo cipherInfo = security.getCipherInfo(data);
        // Cipher version 0 is decoded with the JDK Base64 decoder and every other version with the
        // commons-codec decoder.
        if (cipherInfo.getCipherVersion()==0){
            cipherInfo.setFileBytes(Base64.getDecoder().decode(cipherInfo.getCipherData()));
        }else{
            cipherInfo.setFileBytes(org.apache.commons.codec.binary.Base64.decodeBase64(cipherInfo.getCipherData()));
        }
        return cipherInfo;
    }

    /**
     * Get the business configuration value under the version
     *
     * @param configID config id
     */
    @Override
    public String getBankBusinessConfigValue(String configID) {
        String bankVersionID = EBContext.getContext().getBankVersionID();
        // Version-level values use the bank version ID as the object ID.
        ObjectPropertiesKey key = getKey( configID, bankVersionID );
        return getPropertyValue( key );
    }

    /**
     * Get the account-level business configuration value
     *
     * @param accNo    accNo
     * @param configID config id
     */
    @Override
    public String getBankAcntConfigValue(String accNo, String configID) {
        // Account-level values use the account number as the object ID, in the same
        // "BANK_BUSINESS" object name.
        ObjectPropertiesKey key = getKey( configID, accNo );
        return getPropertyValue( key );
    }

    @Override
    public int getCurrentPage() {
        String page = RequestContextUtils.getRunningParam( PAGE_KEY );
        // A missing or empty page value yields page 0; anything else goes through Integer.parseInt.
        if (  StringUtils.isEmpty( page ) ) {
            return 0;
        }
        return Integer.parseInt( page );
    }

    @Override
    public void setCurrentPage(Object val) {
        String page = String.valueOf( val );
        // An empty value is not stored, so the previously stored page stays in effect.
        if (  StringUtils.isNotEmpty( page ) ) {
            RequestContextUtils.setRunningParam( PAGE_KEY, page );
        }
    }

    @Override
    public boolean isLastPage() {
        // A missing or empty stored value counts as the last page; otherwise only a string that
        // Boolean.parseBoolean reads as true gives true.
        String lastPage = RequestContextUtils.getRunningParam( LAST_PAGE_KEY );
        if (  StringUtils.isNotEmpty( lastPage ) ) {
            return Boolean.parseBoolean( lastPage );
        }
        return true;
    }

    @Override
    public void setLastPage(boolean val) {
        // Stored as "true" or "false".
        RequestContextUtils.setRunningParam( LAST_PAGE_KEY,  String.valueOf( val ) );
    }

    @Override
    public void setDevParam(String val) {
        // String.valueOf turns a null argument into the text "null", which is then stored.
        RequestContextUtils.setRunningParam( DEV_PARAM,  String.valueOf( val ) );
    }

    @Override
    public String getDevParam() {
        return RequestContextUtils.getRunningParam(DEV_PARAM);
    }

    private String getPropertyValue(ObjectPropertiesKey key) {
        // Missing properties yield an empty string, never null.
        ObjectProperties objProperty = ObjectPropertiesRepository.getInstance().findById( key );
        if (null != objProperty){
            return objProperty.getAttrValue();
        }
        return "";
    }


    private ObjectPropertiesKey getKey( String configID, String objectID ) {
        ObjectPropertiesKey key = new ObjectPropertiesKey();
        // The tenant ID comes from RequestContext, so the key is scoped to the current tenant.
        key.setCustomID( RequestContext.get().getTenantId() );
        key.setObjectName( "BANK_BUSINESS" );
        key.setObjectID( objectID );
        key.setAttrKey( configID );
        return key;
    }

}
