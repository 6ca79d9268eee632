// Stand-in for the payment SDK (a billing service, not rebuilt): it never charges anything and
// always answers unpaid.
package paysdk;

public class PayService {
	public static final String PAID = "paid";
	public static final String UNPAID = "unpaid";

	/** Asks to pay money for the orders in the given way; returns PAID or UNPAID. */
	public String pay(String orderIds, String money, String way) {
		return UNPAID;
	}
}
