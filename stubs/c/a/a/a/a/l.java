package c.a.a.a.a;

import java.util.HashMap;
import java.util.Map;

/** Stand-in (see c.a.a.j): the owned purchases, by SKU. */
public class l {
	public final Map<String, m> purchases = new HashMap<String, m>();

	public m a(String sku) {
		return purchases.get(sku);
	}
}
