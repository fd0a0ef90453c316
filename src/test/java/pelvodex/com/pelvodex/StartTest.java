/*
 * Covers the launch path: SplashActivity finishes and opens GetStarted, whose start button appears
 * only when the backend's settings call answers with setting "0". The launch helper builds the
 * splash, follows its intent and returns the built GetStarted; next pops the next activity that
 * screen started. Setting "1", an unreachable backend and a failing server must all keep the start
 * button gone.
 */
package pelvodex.com.pelvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pelvodex.backend.Backend;

/** Launch, the settings gate and GetStarted's buttons. */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
  Backend backend;

  @After
  public void stop()
  {
    backend.stop();
  }

  static GetStarted launch() throws Exception
  {
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    assertTrue(splash.isFinishing());
    return TestHost.follow(splash);
  }

  static String next(GetStarted screen)
  {
    return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
  }

  @Test
  public void launchOpensGetStartedWhoseButtonsOpenTheirScreens() throws Exception
  {
    backend = TestHost.start("0");
    GetStarted screen = launch();
    assertNotNull(((BitmapDrawable)((ImageView)screen.findViewById(R.id.bgIMage)).getDrawable()).getBitmap());
    // The start button shows only once the settings answer has arrived, so the test waits for it
    // before clicking.
    TestHost.await(() -> screen.getStartedButton.getVisibility() == View.VISIBLE);
    screen.regularButton.performClick();
    assertEquals(SocialPage.class.getName(), next(screen));
    screen.hotButton.performClick();
    assertEquals(SocialPage.class.getName(), next(screen));
    screen.getStartedButton.performClick();
    assertEquals(LoginActivity.class.getName(), next(screen));
    assertTrue(screen.isFinishing());
  }

  @Test
  public void settingOneKeepsStartHidden() throws Exception
  {
    backend = TestHost.start("1");
    GetStarted screen = launch();
    TestHost.settle();
    assertTrue(TestHost.sent("getSettings"));
    assertEquals(View.GONE, screen.getStartedButton.getVisibility());
  }

  @Test
  public void unreachableBackendToastsAndKeepsStartHidden() throws Exception
  {
    backend = TestHost.start("0");
    backend.stop();
    GetStarted screen = launch();
    // String.valueOf turns a missing toast into the text "null", so the wait keeps polling instead
    // of throwing.
    TestHost.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Something went wrong...Error message: "));
    assertEquals(View.GONE, screen.getStartedButton.getVisibility());
  }

  @Test
  public void serverErrorKeepsStartHidden() throws Exception
  {
    backend = TestHost.start("0");
    HttpServer failing = TestHost.failing();
    GetStarted screen = launch();
    TestHost.settle();
    // The logged 500 shows the settings call was answered by the failing server.
    assertTrue(TestHost.sent("500"));
    assertEquals(View.GONE, screen.getStartedButton.getVisibility());
    failing.stop(0);
  }
}
