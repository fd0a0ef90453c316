/*
 * Level screen where pressing the next-level button shows an interstitial ad, and the level number
 * rises once that ad is closed, or at once if no ad is loaded. Each advance builds a new ad object
 * and requests it, and the button stays disabled until that load succeeds or fails. Control runs
 * from onCreate into createInterstitialAd and requestAd, then from a click through
 * showAdOrAdvance, the ad's onAdClosed callback and advanceLevel, which starts the cycle again.
 */
package pelvodex.com.pelvodex.util;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import pelvodex.com.pelvodex.R;

public class Main2Activity extends AppCompatActivity {
    /**
     * Replaced with a new instance in advanceLevel, so every level requests its own ad.
     */
    private InterstitialAd interstitialAd;
    private TextView levelText;
    private Button nextLevelButton;
    /**
     * Starts at 1 in onCreate and only increases, through advanceLevel.
     */
    private int level;

    /**
     * Both onAdLoaded and onAdFailedToLoad re-enable the button, so it comes back whether loading
     * succeeds or fails. onAdClosed moves to the next level.
     */
    private InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                nextLevelButton.setEnabled(true);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                nextLevelButton.setEnabled(true);
            }

            @Override
            public void onAdClosed() {
                advanceLevel();
            }
        });
        return interstitialAd;
    }

    /**
     * When interstitialAd.isLoaded() is false the toast shows and the level still advances, so an ad that
     * never loaded does not block progress.
     */
    private void showAdOrAdvance() {
        if (interstitialAd != null && interstitialAd.isLoaded())
            interstitialAd.show();
        else {
            Toast.makeText(Main2Activity.this, "Ad did not load", Toast.LENGTH_SHORT).show();
            advanceLevel();
        }
    }

    private void requestAd() {
        // Disabling the button while the request is pending keeps it from being pressed again
        // until the ad listener reports a load or a failure.
        nextLevelButton.setEnabled(false);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .build();

        interstitialAd.loadAd(adRequest);
    }

    private void advanceLevel() {
        // Pre-increment makes the text show the new level; for example, level 1 becomes "Level 2".
        levelText.setText("Level " + ++level);
        // A new ad object is built before the request, and createInterstitialAd attaches its
        // listener.
        interstitialAd = createInterstitialAd();
        requestAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        nextLevelButton = (Button) findViewById(R.id.next_level_button);
        // Disabled until the first ad load reports success or failure.
        nextLevelButton.setEnabled(false);
        nextLevelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAdOrAdvance();
            }
        });

        levelText = (TextView) findViewById(R.id.level);
        level = 1;

        // requestAd uses both nextLevelButton and interstitialAd, so both must be set before this
        // call.
        interstitialAd = createInterstitialAd();
        requestAd();

        Toast.makeText(Main2Activity.this, "Test ads are being shown. " +
                        "To show live ads, replace the ad unit ID in res/values/strings.xml with your own ad unit ID."
                , Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no further action; any other item falls through
            // to the superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
