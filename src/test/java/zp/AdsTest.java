/*
 * Drives Ad2 and Adx through the launched activity and checks their banner placement, the count
 * and order of their interstitial dialogs and that their threads end. Each test calls
 * setupActivity, whose onCreate starts both helpers, then sets their static fields (dir, nums,
 * isShowFull, time) and calls their entry points directly. That static state outlives a test, so
 * such fields are reset or restored around the checks. runFor lets real threads and the simulated
 * clock move together; shownTitles and stillRunning read back open dialogs and leftover threads.
 */
package zp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.ops.appunion.sdk.AppUnionSDK;
import com.talleren.android.promrealcosmetics.promrealcosmetics;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The ad helpers as the launched app sets them going. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/** Lets the helpers' threads post, then runs the main looper's clock on by the given time. */
	private static void runFor(Duration time) throws InterruptedException {
		// The sleep gives the helpers' real threads time to post before idleFor runs what they
		// posted and moves the clock.
		Thread.sleep(300);
		shadowOf(getMainLooper()).idleFor(time);
	}

	private static int gravityOf(View banner) {
		// A banner sits inside a container, and its place is on that container's FrameLayout
		// params.
		return ((FrameLayout.LayoutParams) ((View) banner.getParent()).getLayoutParams()).gravity;
	}

	private static List<String> shownTitles() {
		List<String> titles = new ArrayList<>();
		// The shadow list keeps dismissed dialogs as well, so only those still showing count.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing())
				titles.add(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()));
		return titles;
	}

	/** Gives each thread named prefix... and started since before up to 6 s to end; returns those that did not. */
	private static List<Thread> stillRunning(Set<Thread> before, String prefix) throws InterruptedException {
		List<Thread> running = new ArrayList<>();
		// Only threads missing from the snapshot and carrying the prefix are joined, which leaves
		// out threads from Robolectric or earlier tests; each join waits at most 6 s.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (!before.contains(thread) && thread.getName().startsWith(prefix)) {
				thread.join(6000);
				if (thread.isAlive())
					running.add(thread);
			}
		return running;
	}

	@Test
	public void ad2BannerSitsWhereDirSays() {
		Robolectric.setupActivity(promrealcosmetics.class);
		// With the dir the launch uses, the Ad2 banner is expected bottom right, over a background
		// of alpha 30.
		assertEquals(Gravity.BOTTOM | Gravity.RIGHT, gravityOf(Ad2.banner));
		assertEquals(30, ((BitmapDrawable) ((View) Ad2.banner.getParent()).getBackground()).getAlpha());
		// Adding again after a change of dir moves the banner: "0-1" gives top centre, "1" plain
		// top.
		Ad2.dir = "0-1";
		Ad2.addBanner();
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, gravityOf(Ad2.banner));
		Ad2.dir = "1";
		Ad2.addBanner();
		assertEquals(Gravity.TOP, gravityOf(Ad2.banner));
	}

	@Test
	public void ad2ShowsOneInterstitialAtATimeAndTheNextAfterDismissal() throws Exception {
		// isShowFull is static, so it is reset before launch; the launch's interstitial leaves it
		// at 1.
		Ad2.isShowFull = 0;
		Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
		promrealcosmetics app = Robolectric.setupActivity(promrealcosmetics.class);
		runFor(Duration.ZERO);
		assertEquals(List.of("AppUnion interstitial"), shownTitles());
		assertEquals(1, Ad2.isShowFull);
		// Four more seconds pass and the count stays at one, so no second interstitial opens while
		// the first is up.
		Thread.sleep(4000);
		runFor(Duration.ZERO);
		assertEquals(1, shownTitles().size());

		// After the dismissal and a wait the next one shows; the shown list then holds both, the
		// first one closed.
		ShadowDialog.getLatestDialog().dismiss();
		Thread.sleep(4000);
		runFor(Duration.ZERO);
		assertEquals(List.of("AppUnion interstitial"), shownTitles());
		assertEquals(2, ShadowDialog.getShownDialogs().size());

		// Finishing the activity is expected to end every Timer- thread started since the
		// snapshot.
		app.finish();
		assertEquals(List.of(), stillRunning(before, "Timer-"));
	}

	@Test
	public void ad2DialogShowsOnlyAt143000AndItsOkShowsTheAppList() throws Exception {
		promrealcosmetics app = Robolectric.setupActivity(promrealcosmetics.class);
		runFor(Duration.ZERO);
		// Clearing dialog first stops a leftover from the launch from failing the null check.
		Ad2.dialog = null;
		Ad2.popWidow();
		assertEquals(null, Ad2.dialog);

		// The finally puts nums back to 3000, so later tests in the same run see that value.
		Ad2.nums = 143000;
		try {
			Ad2.popWidow();
			// The negative button only closes the dialog.
			Ad2.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			runFor(Duration.ZERO);
			assertFalse(Ad2.dialog.isShowing());

			Ad2.popWidow();
			// The snapshot is taken just before the positive click, so stillRunning sees only
			// threads that the click starts.
			Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
			Ad2.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Runs the click, not yet the dismissal that showList's thread posts once the list shows.
			for (int i = 0; i < 10 && !AppUnionSDK.getInstance(app).isShowAppList(); i++)
				shadowOf(getMainLooper()).runOneTask();
			assertTrue(AppUnionSDK.getInstance(app).isShowAppList());
			assertEquals("AppUnion apps", String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle()));
			ShadowDialog.getLatestDialog().dismiss(); // closes the list
			runFor(Duration.ZERO);
			// Once the list is closed, the dismissal posted by showList's thread runs and Ad2's
			// dialog closes too.
			assertFalse(Ad2.dialog.isShowing());
			assertEquals(List.of(), stillRunning(before, "Thread-"));
		} finally {
			Ad2.nums = 3000;
		}
	}

	@Test
	public void adxBannerSitsWhereDirxSays() {
		Robolectric.setupActivity(promrealcosmetics.class);
		// The launch puts the Adx banner top centre; dir "1-2-3" moves it bottom right and leaves
		// time at 3.
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, gravityOf(Adx.bannerAdView));
		Adx.dir = "1-2-3";
		Adx.addDianJinBanner("k", "id", "k2", "id2");
		assertEquals(Gravity.BOTTOM | Gravity.RIGHT, gravityOf(Adx.bannerAdView));
		assertEquals(3, Adx.time);
	}

	@Test
	public void adxInterstitialShowsDirxSecondsAfter10s() throws Exception {
		Robolectric.setupActivity(promrealcosmetics.class);
		// The interstitial is still absent at 10 s and open by 15 s, so it comes at most 5 s after
		// the first wait.
		runFor(Duration.ofSeconds(10));
		assertFalse(shownTitles().contains("appx interstitial"));
		runFor(Duration.ofSeconds(5));
		assertTrue(shownTitles().contains("appx interstitial"));
	}

	@Test
	public void adxInterstitialLoadsNothingFor0SecondsAndLoadsAgainWhenNotLoaded() throws Exception {
		promrealcosmetics app = Robolectric.setupActivity(promrealcosmetics.class);
		runFor(Duration.ofSeconds(10));
		runFor(Duration.ofSeconds(5));
		// Clearing the log leaves only what the next calls write under appx-cp.
		ShadowLog.clear();
		Adx.ShowScreen("k", "id", 0);
		// With 0 seconds a whole minute passes with nothing logged, so no load takes place.
		runFor(Duration.ofSeconds(60));
		assertTrue(ShadowLog.getLogsForTag("appx-cp").isEmpty());

		// Once the activity is finishing, BDInterstitialAd.loadAd reports failure. The log is then
		// expected to hold a failure line, an error line and the same failure line again, a second
		// load after the first left nothing loaded.
		app.finish();
		Adx.ShowScreen("k", "id", 1);
		runFor(Duration.ofSeconds(1));
		List<String> logged = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("appx-cp"))
			logged.add(item.msg);
		assertEquals(List.of("加载失败", "load screen error", "加载失败"), logged);
	}
}
