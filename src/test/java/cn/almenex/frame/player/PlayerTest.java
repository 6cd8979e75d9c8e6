/*
 * Checks Player's life cycle through the IPlayer owner it reports to. The owner records every
 * event type it hears and turns any exception callback into a thrown error, so an exception
 * callback makes the test fail at once. The test asserts each call's return code and then the
 * exact list of event types recorded.
 */
package cn.almenex.frame.player;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerTest {

	/** The owner's side, as RoomActivity implements it: records the event types it hears. */
	private static class Owner implements IPlayer {
		final List<Integer> events = new ArrayList<Integer>();

		public Surface IGetNativeSurface() {
			return null;
		}

		public void ISetSurfaceSize(int width, int height) {
		}

		public void IPlayerExceptionCallback(int code) {
			throw new RuntimeException("exception " + code);
		}

		public void IPlayerEventCallback(PlayerEvent event) {
			events.add(event.type);
		}
	}

	@Test
	public void theNativePlayerPlaysAnAddressAndReportsItsEvents() {
		Owner owner = new Owner();
		Player player = new Player(owner);
		// setFuckingPhone(true) is set before initialize, as the owner does.
		player.setFuckingPhone(true);
		assertEquals(0, player.initialize());
		// An unusable address returns -2 without an exception callback.
		assertEquals(-2, player.play("no address"));
		assertEquals(0, player.play("rtmp://v.6.cn/live/1001"));
		player.pause();
		player.resume();
		player.stop();
		player.release();
		// After release, play refuses with -1.
		assertEquals(-1, player.play("rtmp://v.6.cn/live/1001"));
		// The whole run, including pause, resume and stop, must yield exactly these three event
		// types in this order.
		assertEquals("[1, 14, 5]", owner.events.toString());
	}
}
