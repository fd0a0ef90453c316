/*
 * Checks MainActivity after a real login as anna: the toolbar and header values, the four drawer
 * rows and where each leads, the promotion tiles, the settings actions, and back handling with the
 * drawer open. The section helper clicks a drawer row and returns whatever fragment then sits in
 * R.id.frame. The opened helper pops the next intent the activity started, so each opened call
 * must match one start, in order.
 */
package pelvodex.com.pelvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelvodex.backend.Backend;
import pelvodex.com.pelvodex.fragments.BuyCoinsFragment;
import pelvodex.com.pelvodex.fragments.EarnFragment;
import pelvodex.com.pelvodex.fragments.PromotionFragment;
import pelvodex.com.pelvodex.fragments.SettingFragment;
import pelvodex.com.pelvodex.util.DataPreferences;

/** The home screen with its drawer, the promotion tiles and the settings. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest
{
  Backend backend;
  MainActivity main;

  @Before
  public void start() throws Exception
  {
    backend = TestHost.start("0");
    main = TestHost.home("anna");
  }

  @After
  public void stop()
  {
    backend.stop();
  }

  Object section(int row)
  {
    ListView rows = main.findViewById(R.id.left_drawer);
    rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, 0);
    // Idling the main looper after the click lets the fragment change take effect before
    // R.id.frame is read.
    shadowOf(Looper.getMainLooper()).idle();
    return main.getSupportFragmentManager().findFragmentById(R.id.frame);
  }

  String opened()
  {
    return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
  }

  @Test
  public void homeShowsBalanceNameAndDrawerRowsThatOpenTheirSections() throws Exception
  {
    assertEquals("$ 100", TestHost.text(main, R.id.toolbar_title));
    assertEquals("$ 100", TestHost.text(main, R.id.textView));
    assertEquals("anna", TestHost.text(main, R.id.username));
    ListView rows = main.findViewById(R.id.left_drawer);
    String[] titles = {"Earn Coin", "Promote", "Buy Gold Coins", "Setting"};
    assertEquals(titles.length, rows.getAdapter().getCount());
    for (int i = 0; i < titles.length; i++)
    {
      View row = rows.getAdapter().getView(i, null, rows);
      assertEquals(titles[i], ((TextView)row.findViewById(R.id.textView5)).getText().toString());
      assertNotNull(((ImageView)row.findViewById(R.id.dimg)).getDrawable());
    }
    assertTrue(section(0) instanceof EarnFragment);
    assertTrue(section(1) instanceof PromotionFragment);
    // Row 2 starts an activity instead of swapping the frame, so its result is checked through
    // opened rather than through the returned fragment.
    section(2);
    assertEquals(BuyCoinsFragment.class.getName(), opened());
    DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
    // 8388611 is Gravity.START; the drawer opens without animation, so it is fully open before
    // Setting is chosen.
    drawer.openDrawer(8388611, false);
    assertTrue(section(3) instanceof SettingFragment);
    // Closing after a row choice is animated, so frames are drawn until the animation ends before
    // the drawer state is read.
    TestHost.drawFrames(main);
    assertFalse(drawer.isDrawerOpen(8388611));
  }

  @Test
  public void serverErrorLeavesTheBalanceAsItWas() throws Exception
  {
    HttpServer failing = TestHost.failing();
    main.loadCoins();
    TestHost.settle();
    // The logged response carries the 500 status, which proves the call reached the failing server
    // before the balance is compared.
    assertTrue(TestHost.sent("500"));
    assertEquals("$ 100", TestHost.text(main, R.id.toolbar_title));
    failing.stop(0);
  }

  @Test
  public void backClosesAnOpenDrawerBeforeLeaving()
  {
    DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
    drawer.openDrawer(8388611, false);
    // The first back only closes the open drawer; the second, with the drawer shut, finishes the
    // activity.
    main.onBackPressed();
    assertFalse(main.isFinishing());
    TestHost.drawFrames(main);
    assertFalse(drawer.isDrawerOpen(8388611));
    main.onBackPressed();
    assertTrue(main.isFinishing());
  }

  @Test
  public void promotionTilesOpenFansCoinsAndHearts()
  {
    main.findViewById(R.id.fan).performClick();
    // Each tile starts its own screen, and opened consumes the intents one at a time, so the
    // checks follow the click order.
    assertEquals(GetFansActivity.class.getName(), opened());
    main.findViewById(R.id.get_coin).performClick();
    assertEquals(BuyCoinsFragment.class.getName(), opened());
    main.findViewById(R.id.het_heart).performClick();
    assertEquals(GetLikeActivity.class.getName(), opened());
  }

  @Test
  public void settingsSendViewIntentsAndLogoutReturnsToSplash()
  {
    section(3);
    main.findViewById(R.id.moreapp).performClick();
    Intent page = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, page.getAction());
    assertEquals("https", page.getData().getScheme());
    main.findViewById(R.id.contact).performClick();
    Intent mail = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, mail.getAction());
    assertEquals("mailto", mail.getData().getScheme());
    assertEquals(main.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    main.findViewById(R.id.logout).performClick();
    // Logout leaves the stored name as the empty string, which is also what the store returns for
    // a key never written.
    assertEquals("", new DataPreferences().getStoredValue(RuntimeEnvironment.getApplication(), "UserName"));
    assertEquals(SplashActivity.class.getName(), opened());
    assertTrue(main.isFinishing());
  }
}
