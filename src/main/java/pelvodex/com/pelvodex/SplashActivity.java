/*
 * Launch screen that does nothing but hand over to GetStarted.
 */
package pelvodex.com.pelvodex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Launcher screen, also where logout returns. It opens GetStarted and closes itself.
 */
public class SplashActivity
  extends AppCompatActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    startActivity(new Intent(this, GetStarted.class));
    // Finishing right after the start takes this screen off the back stack, so back from
    // GetStarted does not land here.
    finish();
  }
}
