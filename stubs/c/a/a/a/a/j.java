package c.a.a.a.a;

/** Stand-in (see c.a.a.j): told when an inventory query finishes. */
public interface j {
	void a(k result, l inventory);
}
