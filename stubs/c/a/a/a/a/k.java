package c.a.a.a.a;

/** Stand-in (see c.a.a.j): a billing result, 0 for success. */
public class k {
	private final int code;
	private final String message;

	public k(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int a() {
		return code;
	}

	public boolean c() {
		return code == 0;
	}

	public boolean d() {
		return !c();
	}

	@Override
	public String toString() {
		return "BillingResult: " + message + " (response: " + code + ")";
	}
}
