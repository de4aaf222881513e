package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Stand-in for the support library's notification builder under its obfuscated name: it hands on
 * to support-v4's NotificationCompat.Builder.
 */
public class al {
	private final NotificationCompat.Builder builder;

	public al(Context context) {
		builder = new NotificationCompat.Builder(context);
	}

	public al a(int smallIcon) {
		builder.setSmallIcon(smallIcon);
		return this;
	}

	public al a(CharSequence title) {
		builder.setContentTitle(title);
		return this;
	}

	public al b(CharSequence text) {
		builder.setContentText(text);
		return this;
	}

	public al b(int number) {
		builder.setNumber(number);
		return this;
	}

	public al a(boolean autoCancel) {
		builder.setAutoCancel(autoCancel);
		return this;
	}

	public al a(PendingIntent contentIntent) {
		builder.setContentIntent(contentIntent);
		return this;
	}

	public Notification a() {
		return builder.build();
	}
}
