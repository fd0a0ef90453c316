package pelvodex.com.pelvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelvodex.backend.Backend;
import pelvodex.com.pelvodex.util.DataPreferences;

/** Login by name and device, the stored session, and a refused login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest
{
  Backend backend;
  Context context = RuntimeEnvironment.getApplication();

  @Before
  public void start() throws Exception
  {
    backend = TestHost.start("0");
  }

  @After
  public void stop()
  {
    backend.stop();
  }

  String stored(String key)
  {
    return new DataPreferences().getStoredValue(context, key);
  }

  @Test
  public void loginStoresTheSessionOpensHomeAndIsSkippedNextTime() throws Exception
  {
    assertEquals(MainActivity.class.getName(), TestHost.login("anna").getComponent().getClassName());
    assertEquals("1", stored("User_id"));
    assertEquals("anna", stored("UserName"));
    assertEquals("100", stored("Coins"));
    // The stored device id is the secure android_id string followed directly by Build.SERIAL, with
    // no separator.
    assertEquals(Settings.Secure.getString(context.getContentResolver(), "android_id") + Build.SERIAL, stored("imei"));
    for (String key : new String[] {"token", "app_key", "random_key"})
    {
      assertFalse(key, stored(key).isEmpty());
    }
    // A second LoginActivity finds the stored session and finishes during setup, having started
    // MainActivity.
    LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
    assertTrue(again.isFinishing());
    assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void emptyNameIsRefusedAndNothingOpens() throws Exception
  {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    login.findViewById(R.id.login).performClick();
    TestHost.settle();
    // The request still goes out with an empty username field followed by further parameters;
    // afterwards nothing is stored and no screen opens.
    assertTrue(TestHost.sent("username=&"));
    assertFalse(login.isFinishing());
    assertNull(shadowOf(login).getNextStartedActivity());
    assertEquals("", stored("UserName"));
  }

  @Test
  public void serverErrorKeepsLoginOpen() throws Exception
  {
    HttpServer failing = TestHost.failing();
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    ((TextView)login.findViewById(R.id.username)).setText("anna");
    login.findViewById(R.id.login).performClick();
    TestHost.settle();
    // The logged 500 shows the call was answered by the failing server, after which no user id may
    // be stored.
    assertTrue(TestHost.sent("500"));
    assertFalse(login.isFinishing());
    assertEquals("", stored("User_id"));
    failing.stop(0);
  }
}
