package c.a.a.a.a;

/** Stand-in (see c.a.a.j): a purchase, its SKU (c()) and its token (d()). */
public class m {
	private final String sku;
	private final String token;

	public m(String sku, String token) {
		this.sku = sku;
		this.token = token;
	}

	public String c() {
		return sku;
	}

	public String d() {
		return token;
	}
}
