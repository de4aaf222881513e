package c.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the in-app billing library's options builder (served by no registry here): the
 * public key of each store. a() builds the options that j takes.
 */
public class w {
	final Map<String, String> storeKeys = new LinkedHashMap<String, String>();

	public w a(String storeName, String publicKey) {
		storeKeys.put(storeName, publicKey);
		return this;
	}

	/** The verify mode: this stand-in verifies no signatures. */
	public w a(int mode) {
		return this;
	}

	public w a() {
		w options = new w();
		options.storeKeys.putAll(storeKeys);
		return options;
	}
}
