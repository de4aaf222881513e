package com.tapjoy;

/** Stand-in for the Tapjoy SDK's offerwall view listener (see TapjoyConnect). */
public interface TapjoyViewNotifier {
	void viewWillOpen(int viewType);

	void viewDidOpen(int viewType);

	void viewWillClose(int viewType);

	void viewDidClose(int viewType);
}
