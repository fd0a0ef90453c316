/*
 * Builds SplashActivity, takes the intent it left on the application, builds GetStarted from it,
 * then polls 100 rounds of 20 ms for the start button before printing. It asserts nothing, so a
 * slow or failed backend still prints whatever is visible.
 */
package pelvodex.com.pelvodex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelvodex.backend.Backend;

/**
 * Starts the app as its host would: the backend stand-in on 127.0.0.1, the app pointed at it, and
 * SplashActivity launched under Robolectric. Prints the screen it opens once the backend has
 * answered. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
  @Test
  public void start() throws Exception
  {
    Backend backend = new Backend("0");
    System.setProperty("pelvodex.api", backend.url());
    Robolectric.buildActivity(SplashActivity.class).setup();
    // The splash's start request is recorded on the application's shadow, which is where it is
    // read from here.
    Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    GetStarted screen = Robolectric.buildActivity(GetStarted.class, opened).setup().get();
    for (int i = 0; i < 100 && screen.getStartedButton.getVisibility() != View.VISIBLE; i++)
    {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    System.out.println("Screen: " + screen.getClass().getSimpleName());
    print(screen.getWindow().getDecorView());
    backend.stop();
  }

  private static void print(View view)
  {
    // An invisible view is skipped along with its whole subtree. Buttons are TextViews, so their
    // labels print too, while other leaf views print nothing.
    if (view.getVisibility() != View.VISIBLE)
    {
      return;
    }
    if (view instanceof TextView)
    {
      System.out.println("  [" + ((TextView)view).getText() + "]");
    }
    else if (view instanceof ViewGroup)
    {
      for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
      {
        print(((ViewGroup)view).getChildAt(i));
      }
    }
  }
}
