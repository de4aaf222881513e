package c.a.a.a.a;

/** Stand-in (see c.a.a.j): told when a purchase flow finishes; purchase is null on failure. */
public interface h {
	void a(k result, m purchase);
}
