/*
 * Shared helpers for the Robolectric tests. They start or swap the server the app calls through
 * the pelvodex.api system property, and poll the main looper while real HTTP answers arrive on
 * other threads. They also log in and open screens as a user would, then read back text, requests,
 * list rows and dialogs. await gives up after about five seconds and fails; settle always spends
 * about one second.
 */
package pelvodex.com.pelvodex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import pelvodex.backend.Backend;

/** The host's part for tests: the backend stand-in, waiting for its answers, and what a user sees. */
class TestHost
{
  static Backend start(String setting) throws IOException
  {
    Backend backend = new Backend(setting);
    System.setProperty("pelvodex.api", backend.url());
    return backend;
  }

  /** Points the app at a server that answers every call with HTTP status 500 and no body. */
  static HttpServer failing() throws IOException
  {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> { exchange.sendResponseHeaders(500, -1); exchange.close(); });
    server.start();
    // Port 0 lets the system choose a free port, and the property points there until the next
    // start or failing call.
    System.setProperty("pelvodex.api", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    return server;
  }

  /** Runs the main looper until the condition holds, while the backend answers. */
  static void await(BooleanSupplier condition) throws InterruptedException
  {
    // Runs at most 250 rounds of 20 ms, about five seconds, and each round idles the main looper
    // so answers posted from network threads get handled.
    for (int i = 0; i < 250 && !condition.getAsBoolean(); i++)
    {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // The condition is checked once more after the loop, so one that never held fails the test
    // instead of returning silently.
    assertTrue(condition.getAsBoolean());
  }

  /** Gives the backend time to answer a call whose answer changes nothing on screen. */
  static void settle() throws InterruptedException
  {
    for (int i = 0; i < 50; i++)
    {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /** Logs in through LoginActivity as a user would and returns the intent that opens MainActivity. */
  static Intent login(String name) throws InterruptedException
  {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    ((TextView)login.findViewById(R.id.username)).setText(name);
    login.findViewById(R.id.login).performClick();
    // A successful login finishes LoginActivity, so finishing is the signal that the server's
    // answer has been handled.
    await(login::isFinishing);
    return shadowOf(login).getNextStartedActivity();
  }

  static MainActivity home(String name) throws Exception
  {
    MainActivity main = Robolectric.buildActivity(MainActivity.class, login(name)).setup().get();
    // The toolbar shows a balance prefixed with "$ " once the home screen has its data.
    await(() -> text(main, R.id.toolbar_title).startsWith("$ "));
    return main;
  }

  /** Opens the activity that the given one has started. */
  @SuppressWarnings("unchecked")
  static <T extends Activity> T follow(Activity from) throws Exception
  {
    // getNextStartedActivity removes the intent it returns, so each started activity can be
    // followed only once.
    Intent next = shadowOf(from).getNextStartedActivity();
    Class<T> type = (Class<T>)Class.forName(next.getComponent().getClassName());
    return Robolectric.buildActivity(type, next).setup().get();
  }

  static String text(Activity activity, int id)
  {
    return ((TextView)activity.findViewById(id)).getText().toString();
  }

  /** Whether a request the app sent held this text (the app logs its requests). */
  static boolean sent(String text)
  {
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OkHttp"))
    {
      // This is a plain substring match over every OkHttp line, so a short text such as "500"
      // matches any logged line that contains it.
      if (item.msg.contains(text))
      {
        return true;
      }
    }
    return false;
  }

  /** Waits for the rows of a list that the backend fills, laid out. */
  static RecyclerView rows(Activity activity, int id, int count) throws InterruptedException
  {
    RecyclerView list = activity.findViewById(id);
    await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    // Measuring and laying out the list creates its view holders; without this,
    // findViewHolderForAdapterPosition returns null for the rows.
    list.measure(0, 0);
    list.layout(0, 0, 1000, 2000);
    return list;
  }

  static void tapRow(RecyclerView list, int position)
  {
    // Clicks R.id.r1 inside the row, not the row itself, and the row must already be laid out by
    // rows.
    list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.r1).performClick();
  }

  static String dialogMessage()
  {
    return ((TextView)ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
  }

  static void dialogButton(int which)
  {
    ((AlertDialog)ShadowDialog.getLatestDialog()).getButton(which).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Draws frames so that a drawer's animation runs to its end. */
  static void drawFrames(Activity activity)
  {
    Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
    for (int i = 0; i < 30; i++)
    {
      // The 30 steps of 50 ms advance the clock 1.5 seconds, drawing between steps so the
      // animation advances frame by frame.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      activity.getWindow().getDecorView().draw(canvas);
    }
  }
}
