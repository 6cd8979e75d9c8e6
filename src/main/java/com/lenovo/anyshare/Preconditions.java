/*
 * Soft checks. When a condition fails, each check method logs a warning holding an
 * IllegalStateException with the message and then returns normally, so callers must cope with the
 * bad value themselves. checkArgument and both require forms just delegate to the other checks.
 */
package com.lenovo.anyshare;

import com.lenovo.log.AnalyticsLog;

/**
 * Release-build assertions: a broken condition is logged and the caller goes on, as the callers'
 * fall-backs after fail() expect.
 */
public final class Preconditions {

	public static void fail(String message) {
		AnalyticsLog.w("Preconditions", new IllegalStateException(message));
	}

	public static void checkTrue(boolean condition) {
		if (!condition) {
			fail("condition is false");
		}
	}

	public static void checkFalse(boolean condition) {
		checkTrue(!condition);
	}

	public static void checkArgument(boolean condition) {
		checkTrue(condition);
	}

	public static void require(boolean condition) {
		checkTrue(condition);
	}

	public static void require(Object obj) {
		checkNotNull(obj);
	}

	public static void checkNotNull(Object obj) {
		if (obj == null) {
			fail("object is null");
		}
	}

	public static void checkNotEmpty(String str) {
		if (str == null || str.length() == 0) {
			fail("string is empty");
		}
	}

	public static void checkNotEquals(Object a, Object b) {
		// Equality is tested with SystemUtils.objectsEqual, and the message uses the string forms
		// of both values.
		if (SystemUtils.objectsEqual(a, b)) {
			fail(a + " equals " + b);
		}
	}
}
