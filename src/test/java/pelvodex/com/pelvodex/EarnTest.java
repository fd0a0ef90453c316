package pelvodex.com.pelvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import pelvodex.backend.Backend;

/** Watching videos and the offer wall in EarnFragment. */
@RunWith(RobolectricTestRunner.class)
public class EarnTest
{
  Backend backend;
  MainActivity main;

  @Before
  public void start() throws Exception
  {
    backend = TestHost.start("0");
    main = TestHost.home("anna");
    ListView rows = main.findViewById(R.id.left_drawer);
    rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
    // Idling the main looper lets the fragment switch that the row click queued take effect before
    // the tests look up its views.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @After
  public void stop()
  {
    backend.stop();
  }

  @Test
  public void watchedVideosAwardCoinsAndTheOfferWallShows() throws Exception
  {
    assertEquals("anna", TestHost.text(main, R.id.name_user));
    assertEquals("onContentReady for placement video_unit", ShadowToast.getTextOfLatestToast());
    // The first direct-play video only asks for the balance; the placement it leaves awards coins.
    main.findViewById(R.id.watch_video).performClick();
    TestHost.settle();
    assertFalse(TestHost.sent("addADCoins"));
    main.findViewById(R.id.watch_video).performClick();
    // One awarded video raises the balance from 100 to 110, so a single award is 10 coins.
    TestHost.await(() -> TestHost.text(main, R.id.toolbar_title).equals("$ 110"));
    main.findViewById(R.id.offer_wall).performClick();
    boolean shown = false;
    // The offer wall's show event appears in the log rather than as a toast, so every logged
    // message is scanned.
    for (ShadowLog.LogItem item : ShadowLog.getLogs())
    {
      shown |= item.msg.equals("onContentShow for placement offerwall_unit");
    }
    assertTrue(shown);
  }

  @Test
  public void serverErrorAwardsNothing() throws Exception
  {
    HttpServer failing = TestHost.failing();
    main.findViewById(R.id.watch_video).performClick();
    // Two clicks are needed for the same reason as in the first test: only the second sends the
    // awarding call to the failing server.
    main.findViewById(R.id.watch_video).performClick();
    TestHost.settle();
    assertTrue(TestHost.sent("addADCoins"));
    assertEquals("$ 100", TestHost.text(main, R.id.toolbar_title));
    failing.stop(0);
  }
}
