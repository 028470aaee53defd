/*
 * The host's link-pay business type; it pays as PaymentImpl does.
 */
package kd.ebg.aqap.banks.cus.service.payment.linkpay;

import kd.ebg.aqap.banks.cus.service.payment.PaymentImpl;
import kd.ebg.aqap.business.payment.atomic.ILinkPay;

public class LinkPayImpl extends PaymentImpl implements ILinkPay {
}
