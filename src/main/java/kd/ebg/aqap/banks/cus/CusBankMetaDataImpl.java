/*
 * Supplies the metadata for the "CUS" bank version by reading an SDK metadata object, which is
 * looked up from a cache by the bank version ID of the current EBContext. When there is no context
 * or no cached entry, fixed defaults are used. Every method repeats that lookup, so each result
 * depends on the context active at call time. From the SDK beans it builds connection settings,
 * login configuration fields, the detail sequence-number rule and the detail uniqueness rule. It
 * also lists fixed service classes and sequence-ID creator classes.
 */
package kd.ebg.aqap.banks.cus;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.ebg.aqap.banks.cus.service.balance.HisBalanceImpl;
import kd.ebg.aqap.banks.cus.service.balance.TodayBalanceImpl;
import kd.ebg.aqap.banks.cus.service.detail.HisDetailImpl;
import kd.ebg.aqap.banks.cus.service.detail.TodayDetailImpl;
import kd.ebg.aqap.banks.cus.service.payment.PaymentImpl;
import kd.ebg.aqap.banks.cus.service.payment.PretreatmentImpl;
import kd.ebg.aqap.banks.cus.service.payment.QueryPaymentImpl;
import kd.ebg.aqap.banks.cus.service.payment.linkpay.LinkPayImpl;
import kd.ebg.aqap.banks.cus.util.BankBatchSeqIdCreator;
import kd.ebg.aqap.banks.cus.util.BankDetailSeqIdCreator;
import kd.ebg.aqap.common.cache.CUSMetaDataCache;
import kd.ebg.aqap.common.constant.DetailUniqueTypeEnum;
import kd.ebg.aqap.common.framework.bank.meta.template.CUSMetaDataTemplate;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.sdk.ebg.cus.api.ISDKBankMetaData;
import kd.sdk.ebg.cus.bean.SDKBankBean;
import kd.sdk.ebg.cus.bean.SDKBankLoginConfigBean;
import kd.sdk.ebg.cus.bean.SDKDetailNoBean;
import kd.sdk.ebg.cus.bean.SDKMultiLangBean;
import kd.sdk.ebg.cus.enumeration.ProtocolEnum;

public class CusBankMetaDataImpl extends CUSMetaDataTemplate {


    /**
     * set host configuration such as protocol, charset and time out minute of bank
     */
    public void baseConfigInit() {
        // Null here means no EBContext or no cache entry for the version, which selects the TCP,
        // GB18030 and 3-minute fallback.
        ISDKBankMetaData bankMetaData = getBankSDKMetaData();
        if (  bankMetaData != null ) {
            SDKBankBean bankBean = bankMetaData.getBankBean();
            setExchangeProtocol( bankBean.getProtocol().getName() );
            setCharSet( bankBean.getCharSet().getName() );
            setTimeOut( bankBean.getTimeout_minute() );
        } else {
            setExchangeProtocol( "TCP" );
            setCharSet( "GB18030" );
            setTimeOut( 3 );
        }

    }

    /**
     * config meta data about bank such as bank version name
     */
    public void metaDataInit() {
        // These names are constant and do not come from the SDK metadata, unlike the connection
        // settings.
        setBankName( "CUS" );
        setBankVersionID( "CUS" );
        setBankShortName( "CUS" );
        setBankVersionName( "CUS Chinese" );
        setDescription( "CUS Chinese" );
        setKeyNames( Lists.newArrayList( "CUS" ) );
    }

    /**
     * Returns an empty list unless SDK metadata exists and asks for sign config; then it returns
     * exactly two entries.
     */
    public List<BankLoginConfig> getBasicConfigSupplement() {
        List<BankLoginConfig> result = new ArrayList<BankLoginConfig>( 1 );
        ISDKBankMetaData bankMetaData = getBankSDKMetaData();
        if (  bankMetaData != null ) {
            if (  bankMetaData.isUseSignConfig() ) {
                // The protocol starts as upper-cased TCP and is replaced by the bank bean's
                // protocol when a bean exists, so a bean protocol named "http" becomes "HTTP".
                String protocol = ProtocolEnum.TCP.getName().toUpperCase();
                SDKBankBean bankBean = bankMetaData.getBankBean();
                if (  bankBean != null ) {
                    protocol = bankBean.getProtocol().getName().toUpperCase();
                }
                // 签名使用
                BankLoginConfig signPort = BankLoginConfigUtil.getMlBankLoginConfig(
                        "signPort",
                        new MultiLangEnumBridge(
                                "签名端口号",
                                "CusBankMetaDataImpl_0",
                                "ebg-aqap-banks-cus"
                        ),
                        port,
                        false,
                        false
                ).set2Integer().set2MaxValueNum( 65535 );

                // 签名协议
                BankLoginConfig signProtocol = BankLoginConfigUtil.getMlBankLoginConfig(
                        "signProtocol",
                        new MultiLangEnumBridge("签名协议", "CusBankMetaDataImpl_1", "ebg-aqap-banks-cus"),
                        protocol,
                        false,
                        false);
                // The protocol entry goes in before the port entry, so callers see that order; the
                // port entry is typed as an integer capped at 65535.
                result.add( signProtocol );
                result.add( signPort );
            }
        }
        return result;
    }

    /**
     * Produces one login config per SDK login bean, in list order, or an empty list when there is
     * no metadata.
     */
    public List<BankLoginConfig> getBankLoginBanksConfig() {
        List<BankLoginConfig> result = new ArrayList<BankLoginConfig>( 1 );
        ISDKBankMetaData bankMetaData = getBankSDKMetaData();
        if (  bankMetaData != null ) {
            List<SDKBankLoginConfigBean> bankLoginConfigBeanList = bankMetaData.getBankLoginConfigBean();
            for (  SDKBankLoginConfigBean bean : bankLoginConfigBeanList ) {
                result.add( getBankLoginConfig( bean ) );
            }
        }

        return result;
    }



    /**
     * Runs on every call with no local caching, so a context switch between calls changes the
     * answer.
     */
    private ISDKBankMetaData getBankSDKMetaData(){
        EBContext ebContext = EBContext.getContext();
        if (  ebContext != null ) {
            String bankVersionID = ebContext.getBankVersionID();
            // The cache is keyed by the context's bank version ID.
            return CUSMetaDataCache.getInstance().getCUSMetaDataImpl( bankVersionID );
        }
        return null;
    }

    /**
     * Converts one SDK bean into a framework login config, bridging its multi-language name and
     * description.
     */
    private BankLoginConfig getBankLoginConfig( SDKBankLoginConfigBean bean ){
        BankLoginConfig bankLoginConfig = BankLoginConfigUtil.getMlBankLoginConfig(
                bean.getId(),
                getMultiLangEnumBridge( bean.getMultiLangName() ),
                getMultiLangEnumBridge( bean.getMultiLangDesc() ),
                bean.getDefaultValue(),
                bean.isReadonly(),
                bean.isNullable(),
                bean.isPassword()
        );
        // The input type is copied only when the bean gives one; otherwise the value set by the
        // util is kept.
        if (  bean.getInputType() != null ) {
            bankLoginConfig.setInputType( bean.getInputType().getInputType() );
        }
        return bankLoginConfig;
    }

    /**
     * Both of the first two bridge arguments are the bean's description, and the third is its
     * system type.
     */
    private MultiLangEnumBridge getMultiLangEnumBridge( SDKMultiLangBean bean){
        return new MultiLangEnumBridge(bean.getDescription(),
                bean.getDescription(),
                bean.getSystemType());
    }

    /**
     * add biz implement classes of bank
     */
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // This list is fixed and is the same for every bank version.
        return Lists.newArrayList(
                TodayBalanceImpl.class,
                HisBalanceImpl.class,
                TodayDetailImpl.class,
                HisDetailImpl.class,
                PretreatmentImpl.class,
                PaymentImpl.class,
                LinkPayImpl.class,
                QueryPaymentImpl.class
        );
    }

    /**
     * implement classes for create payment batch seq
     */
    public List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses() {
        // One creator class for payment batch sequence IDs.
        return Lists.newArrayList( BankBatchSeqIdCreator.class );
    }

    /**
     * implement classes for create payment detail seq
     */
    public List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses() {
        // One creator class for payment detail sequence IDs.
        return Lists.newArrayList( BankDetailSeqIdCreator.class );
    }

    /**
     * config business about bank such as length of  payroll name in exchange pkg
     */
    public BankPropertyConfig getPropertyConfig() {
        // Returns a new config object on each call.
        return new BankBusinessConfig();
    }

    /**
     * config detail detailSeqID rule
     * key1, default or custom detailSeqID rule id
     * key2, accNo:accNo path in detail
     * oppAccNo:oppAccNo path in detail
     * transDate:transDate path in detail
     * Amount:amount path in detail
     * cdFlag:cdFlag path in detail
     * serialNo:serialNo path in detail
     * <p>
     * return Map
     */
    public Map<String, Map<String, String>> getDetailNoRule() {
        // The result holds a single rule under "default"; ruleMap is put in first and filled
        // afterwards through the shared reference.
        Map<String, Map<String, String>> result = new HashMap<String, Map<String, String>>( 16 );
        Map<String, String> ruleMap = new HashMap<String, String>( 16 );
        result.put( "default", ruleMap );

        ISDKBankMetaData bankMetaData = getBankSDKMetaData();
        if (  bankMetaData != null ) {
            // Each of the six keys maps to the path given by the SDK detail-number bean; in the
            // else branch each key maps to its own name, for example "accNo" to "accNo".
            SDKDetailNoBean bean = bankMetaData.getDetailNoBean();
            ruleMap.put( "accNo", bean.getAccNoMapping() );
            ruleMap.put( "oppAccNo", bean.getOppAccNoMapping() );
            ruleMap.put( "transDate", bean.getTransDateMapping() );
            ruleMap.put( "Amount", bean.getAmountMapping() );
            ruleMap.put( "cdFlag", bean.getCdFlagMapping() );
            ruleMap.put( "serialNo", bean.getSerialNoMapping() );

        } else {

            ruleMap.put( "accNo", "accNo" );
            ruleMap.put( "oppAccNo", "oppAccNo" );
            ruleMap.put( "transDate", "transDate" );
            ruleMap.put( "Amount", "Amount" );
            ruleMap.put( "cdFlag", "cdFlag" );
            ruleMap.put( "serialNo", "serialNo" );

        }

        return result;
    }


    @Override
    public Map<String, String> getDetailUniqueRule() {
        // A LinkedHashMap keeps the SDK list order; a duplicate field name keeps its first
        // position and yields one entry.
        Map<String, String> result = new LinkedHashMap<String, String>( 5 );

        ISDKBankMetaData bankMetaData = getBankSDKMetaData();
        if (  bankMetaData != null ) {
            List<String> detailUniqueList = bankMetaData.getDetailUniqueRule();

            if (  detailUniqueList != null ) {
                for (  String item : detailUniqueList ) {
                    // Every listed field is compared as a string type.
                    result.put( item, DetailUniqueTypeEnum.STRING.getType() );
                }
            }
        }

        // The map is empty when there is no metadata or the SDK returns a null list.
        return result;
    }

}
