/*
 * EarnFragment lets the user earn coins through Tapjoy video and offer-wall placements. Each
 * onStart shows the stored user name, notifies Tapjoy, starts a connect, wires the two text
 * buttons and requests "video_unit" content on videoPlacement. A successful connect builds
 * directPlacement, which the watch-video button plays. Coins are awarded through awardCoins when a
 * video completes on videoPlacement, on offerwallPlacement, or on a direct placement rebuilt after
 * a dismissal. The first direct placement's completion only asks Tapjoy for its balance.
 */
package pelvodex.com.pelvodex.fragments;

import static android.content.ContentValues.TAG;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;
import com.tapjoy.TapjoyLog;

import java.util.Hashtable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import pelvodex.com.pelvodex.MainActivity;
import pelvodex.com.pelvodex.R;
import pelvodex.com.pelvodex.model.BalanceResponse;
import pelvodex.com.pelvodex.service.ApiClient;
import pelvodex.com.pelvodex.service.DataService;
import pelvodex.com.pelvodex.util.DataPreferences;

public class EarnFragment extends Fragment implements TJGetCurrencyBalanceListener,TJPlacementListener, TJPlacementVideoListener {
    FrameLayout coinLayout;
    TextView watchVideoText;
    TextView offerWallText;
    TextView userNameText;
    /**
     * Set only after a successful connect, and replaced each time direct content is dismissed.
     */
    private TJPlacement directPlacement;
    private TJPlacement videoPlacement, offerwallPlacement;
    /**
     * Set to true by the earned-currency listener and reset in onGetCurrencyBalanceResponse.
     */
    private boolean rewarded = false;

    /**
     * The connect is asynchronous. On success setupDirectPlacement runs, so directPlacement exists
     * only after that callback; on failure the error is only logged through onConnectFailed.
     */
    private void initTapjoy() {
        // Hashtable of flags specific to the SDK connect call.
        Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
        connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");

        // Setup the GCM Sender ID
        Tapjoy.setGcmSender("YOUR_GCM_SENDER_ID");

        // Called from every onStart, so each return to the screen starts another connect.
        Tapjoy.connect(getActivity(),
                "YOUR_TAPJOY_SDK_KEY"
                , connectFlags
                , new TJConnectListener() {
                    @Override
                    public void onConnectSuccess() {
                        setupDirectPlacement();
                    }

                    @Override
                    public void onConnectFailure() {
                        onConnectFailed();
                    }
                });
    }
    /**
     * Requests "video_unit" content on its own placement. The inline listener toasts request
     * failures and readiness. Video events go to this fragment, whose onVideoComplete awards
     * coins. On dismissal it asks Tapjoy for the balance, which arrives in
     * onGetCurrencyBalanceResponse.
     */
    private void setupVideoPlacement() {
        videoPlacement = Tapjoy.getPlacement("video_unit", new TJPlacementListener() {
            @Override
            public void onRequestSuccess(TJPlacement placement) {
                placement.isContentAvailable();
            }
            @Override
            public void onRequestFailure(TJPlacement placement, TJError error) {
                String message = "onRequestFailure for placement " + placement.getName() + " -- error: " + error.message;
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onContentReady(TJPlacement placement) {
                String message = "onContentReady for placement " + placement.getName();
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();

            }

            @Override
            public void onContentShow(TJPlacement placement) {
                // Track that your content is showing.
                TapjoyLog.i(TAG, "onContentShow for placement " + placement.getName());

            }

            @Override
            public void onContentDismiss(TJPlacement placement) {
                TapjoyLog.i(TAG, "onContentDismiss for placement " + placement.getName());
                //Callback called to currency balance
                Tapjoy.getCurrencyBalance(EarnFragment.this);
            }

            @Override
            public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
                // Not applicable
            }

            @Override
            public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
                // Complete the reward transaction
                request.completed();
            }

        });
        // Set the video listener
        videoPlacement.setVideoListener(this);
        videoPlacement.requestContent();

    }
    /**
     * Two checks guard the show step: content must be available, and then it must be ready. Each
     * failing case gets its own long toast, and nothing is shown.
     */
    private void playDirectVideo() {
        if (directPlacement.isContentAvailable()) {


            if (directPlacement.isContentReady()) {
                directPlacement.showContent();
            } else {
                Toast.makeText(getActivity(), "Direct play video not ready to show", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), "No direct play video to show", Toast.LENGTH_LONG).show();
        }
    }
    private void openOfferwall() {
        // Builds a new "offerwall_unit" placement on every tap and shows it from onContentReady as
        // soon as it loads. Request failures and reward requests are ignored.
        offerwallPlacement = Tapjoy.getPlacement("offerwall_unit", new TJPlacementListener() {
            @Override
            public void onRequestSuccess(TJPlacement placement) {
            }
            @Override
            public void onRequestFailure(TJPlacement placement, TJError error) {
            }

            @Override
            public void onContentReady(TJPlacement placement) {
                TapjoyLog.i(TAG, "onContentReady for placement " + placement.getName());
                placement.showContent();
            }

            @Override
            public void onContentShow(TJPlacement placement) {
                TapjoyLog.i(TAG, "onContentShow for placement " + placement.getName());

            }

            @Override
            public void onContentDismiss(TJPlacement placement) {
                TapjoyLog.i(TAG, "onContentDismiss for placement " + placement.getName());
            }

            @Override
            public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
                // Not applicable
            }

            @Override
            public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
            }
        });
        // Video events from the offer wall also reach this fragment, so a completed video there
        // calls awardCoins too.
        offerwallPlacement.setVideoListener(this);
        offerwallPlacement.requestContent();

    }
    /**
     * Goes through runOnUiThread so it can be called from any thread; the toast is centred on
     * screen.
     */
    private void showToast(final String message) {

        getActivity().runOnUiThread(new Runnable()
        {
           @Override
           public void run()
            {
                Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
       });
    }

    /**
     * Runs from the connect success callback. The placement uses this fragment as its listener, so
     * its dismissal reaches onContentDismiss. Its video listener is an inline one that only asks
     * Tapjoy for the balance on completion. It also registers the earned-currency listener with
     * Tapjoy.
     */
    public void setupDirectPlacement() {
        directPlacement = Tapjoy.getPlacement("video_unit", this);
        // Set the video listener
        directPlacement.setVideoListener(new TJPlacementVideoListener() {
            @Override
            public void onVideoStart(TJPlacement placement) {
                Log.i(TAG, "Video has started has started for: " + placement.getName());

            }

            @Override
            public void onVideoError(TJPlacement placement, String errorMessage) {
                Log.i(TAG, "Video error: " + errorMessage + " for " + placement.getName());
            }

            @Override
            public void onVideoComplete(TJPlacement placement) {
                Log.i(TAG, "Video has completed for: " + placement.getName());
                Tapjoy.getCurrencyBalance(EarnFragment.this);


            }
        });
        directPlacement.requestContent();

        // Listen for callbacks where virtual currency was earned.
        Tapjoy.setEarnedCurrencyListener(new TJEarnedCurrencyListener() {
            @Override
            public void onEarnedCurrency(String currencyName, int amount) {
                // Marks a pending reward, which onGetCurrencyBalanceResponse clears.
                rewarded = true;
                showToast("You've just earned " + amount + " " + currencyName);
            }
        });
    }


    public void onConnectFailed() {
        Log.e(TAG, "Tapjoy connect call failed");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without the container as parent; the views found here are kept for onStart,
        // which fills and wires them.
        View view = inflater.inflate(R.layout.earn_fragment, null);
        coinLayout = (FrameLayout) view.findViewById(R.id.get_coin);
        watchVideoText = (TextView) view.findViewById(R.id.watch_video);
        offerWallText = (TextView) view.findViewById(R.id.offer_wall);
        userNameText = view.findViewById(R.id.name_user);

        return view;
    }


    /**
     * Asks the server to add coins with the literal "1" and the stored random_key, imei, app_key
     * and User_id. On a status containing "200" it casts the host to MainActivity and calls
     * loadCoins, so this fragment must be hosted by MainActivity.
     */
    void awardCoins() {
        ApiClient.getClient().create(DataService.class).addCoin("1","" + new DataPreferences().getStoredValue(getActivity(), "random_key"),
                "" + new DataPreferences().getStoredValue(getActivity(), "imei"),
                "" + new DataPreferences().getStoredValue(getActivity(), "app_key"),
                new DataPreferences().getStoredValue(getActivity(), "User_id")).enqueue(new Callback<BalanceResponse>() {
            @Override
            public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {
                BalanceResponse balanceResponse = response.body();
                if(balanceResponse!=null&&balanceResponse.status.contains("200"))
                {
                    MainActivity mainActivity =  ((MainActivity) getActivity());
                    mainActivity.loadCoins();
                }


            }

            @Override
            public void onFailure(Call<BalanceResponse> call, Throwable t) {
                //showing a short toast message
                Log.e("error",t.getMessage());
                Toast.makeText(getActivity(), "Something went wrong...Error message: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }
    @Override
    public void onStart()
    {
        // Everything here repeats on each start. The user name is read again from "UserName", and
        // a null value shows as "null".
        super.onStart();
        userNameText.setText(""+new DataPreferences().getStoredValue(getActivity(),"UserName"));
        Tapjoy.onActivityStart(getActivity());
        initTapjoy();

       offerWallText.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
                 openOfferwall();
           }
       });
       watchVideoText.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               playDirectVideo();
           }
       });
        // Requested right after the connect has started, without waiting for its callback.
        setupVideoPlacement();

   }

    @Override
    public void onContentReady(TJPlacement placement) {

    }

    @Override
    public void onContentShow(TJPlacement placement) {

    }

    /**
     * Reached when content is dismissed on a placement that uses this fragment as its listener,
     * which means the direct placements. It swaps in a new "video_unit" placement and requests
     * content, so the button has fresh content next time. The replacement's video listener calls
     * awardCoins on completion.
     */
    @Override
    public void onContentDismiss(TJPlacement placement) {
        Log.i(TAG, "Tapjoy direct play content did disappear");
        directPlacement = Tapjoy.getPlacement("video_unit", this);
        // Set the video listener
        directPlacement.setVideoListener(new TJPlacementVideoListener() {
            @Override
            public void onVideoStart(TJPlacement placement) {
                Log.i(TAG, "Video has started has started for: " + placement.getName());

            }

            @Override
            public void onVideoError(TJPlacement placement, String errorMessage) {
                Log.i(TAG, "Video error: " + errorMessage + " for " + placement.getName());
            }

            @Override
            public void onVideoComplete(TJPlacement placement) {
                awardCoins();
                Log.i(TAG, "Video has completed for: " + placement.getName());

            }
        });
        directPlacement.requestContent();
    }

    @Override
    public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {

    }

    @Override
    public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {

    }

    @Override
    public void onRequestSuccess(TJPlacement placement) {
        // Only logs whether content came back available; showing it is left to playDirectVideo.
        Log.i(TAG, "Tapjoy on request success, " + "contentAvailable: " + placement.isContentAvailable());
    }

    @Override
    public void onRequestFailure(TJPlacement placement, TJError error) {
        Log.i(TAG, "Tapjoy send event " + placement.getName() + " failed with error: " + error.message);
    }

    @Override
    public void onVideoStart(TJPlacement placement) {
        Log.i(TAG, "Video has started has started for: " + placement.getName());

    }

    @Override
    public void onVideoError(TJPlacement placement, String errorMessage) {
        Log.i(TAG, "Video error: " + errorMessage + " for " + placement.getName());
    }

    /**
     * Shared by videoPlacement and offerwallPlacement, which both set this fragment as their video
     * listener; each completion makes one awardCoins call.
     */
    @Override
    public void onVideoComplete(TJPlacement placement) {
        awardCoins();
        Log.i(TAG, "Video has completed for: " + placement.getName());

    }



    /**
     * The name and balance are only logged; the only state change is clearing rewarded.
     */
    @Override
    public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
        Log.i(TAG, "currencyName: " + currencyName);
        Log.i(TAG, "balance: " + balance);

        if (rewarded)
        {
            rewarded = false;
        }

    }


    @Override
    public void onGetCurrencyBalanceResponseFailure(String error) {

    }

}
