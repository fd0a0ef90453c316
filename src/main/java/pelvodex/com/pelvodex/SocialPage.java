package pelvodex.com.pelvodex;

import android.support.v7.app.AppCompatActivity;

/**
 * The screen that GetStarted's regular and hot buttons open.
 */
public class SocialPage
  extends AppCompatActivity
{
}
