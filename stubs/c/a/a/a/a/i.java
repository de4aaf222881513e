package c.a.a.a.a;

/** Stand-in (see c.a.a.j): told when billing setup finishes. */
public interface i {
	void a(k result);
}
