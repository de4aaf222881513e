package c.a.a.a.a;

/** Stand-in (see c.a.a.j): told when a consume finishes. */
public interface f {
	void a(m purchase, k result);
}
