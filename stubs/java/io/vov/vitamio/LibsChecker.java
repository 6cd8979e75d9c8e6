/*
 * Stand-in for Vitamio's LibsChecker (the check that the Vitamio native renderer is unpacked).
 * The renderer here is the stand-in MediaPlayer over android.media.MediaPlayer, which every
 * Android system has, so nothing needs unpacking.
 */
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

	public static boolean checkVitamioLibs(Activity context) {
		return true;
	}
}
