package android.support.v4.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the support library's task stack builder under its obfuscated name: it hands on to
 * support-v4's TaskStackBuilder.
 */
public class az {
	private final TaskStackBuilder builder;

	private az(TaskStackBuilder stackBuilder) {
		builder = stackBuilder;
	}

	public static az a(Context context) {
		return new az(TaskStackBuilder.create(context));
	}

	public az a(Class<?> activityClass) {
		builder.addParentStack(activityClass);
		return this;
	}

	public az a(Intent intent) {
		builder.addNextIntent(intent);
		return this;
	}

	public PendingIntent a(int requestCode, int flags) {
		return builder.getPendingIntent(requestCode, flags);
	}
}
