package c.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the in-app billing library's options builder (served by no registry here): the
 * public key of each store and the verify mode. a() builds the options that j takes.
 */
public class w {
	final Map<String, String> storeKeys = new LinkedHashMap<String, String>();
	int verifyMode;

	public w a(String storeName, String publicKey) {
		storeKeys.put(storeName, publicKey);
		return this;
	}

	public w a(int mode) {
		verifyMode = mode;
		return this;
	}

	public w a() {
		w options = new w();
		options.storeKeys.putAll(storeKeys);
		options.verifyMode = verifyMode;
		return options;
	}
}
