/*
 * Builds Main2Activity directly, with no backend, and walks levels 1 to 3. The next button stays
 * disabled until the interstitial has loaded, and advancing works both after a load and when no ad
 * is ready.
 */
package pelvodex.com.pelvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pelvodex.com.pelvodex.util.Main2Activity;

/** The level screen and its interstitial. */
@RunWith(RobolectricTestRunner.class)
public class LevelTest
{
  @Test
  public void nextLevelWaitsForTheInterstitialAndMovesOnWithOrWithoutIt()
  {
    Main2Activity screen = Robolectric.buildActivity(Main2Activity.class).setup().get();
    Button next = screen.findViewById(R.id.next_level_button);
    assertEquals("Level 1", TestHost.text(screen, R.id.level));
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Test ads are being shown."));
    assertFalse(next.isEnabled());
    // Advancing the main looper's clock by one second lets the interstitial load finish and enable
    // the button.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertTrue(next.isEnabled());
    next.performClick();
    assertEquals("Level 2", TestHost.text(screen, R.id.level));
    assertFalse(next.isEnabled());
    // performClick runs the listener even on a disabled button, so this drives the path where no
    // ad has loaded: it shows a toast and still changes the level.
    next.performClick();
    assertEquals("Ad did not load", ShadowToast.getTextOfLatestToast());
    assertEquals("Level 3", TestHost.text(screen, R.id.level));
    MenuItem settings = ((Toolbar)screen.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu().findItem(R.id.action_settings);
    assertEquals("Settings", settings.getTitle().toString());
    assertTrue(screen.onOptionsItemSelected(settings));
  }
}
