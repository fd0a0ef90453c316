/*
 * BuyCoinsFragment is an activity despite its package. onCreate shows the stored coin balance in
 * the toolbar title. onStart loads the purchasable coin packs into a one-column list and assigns
 * billingClient. Tapping a pack's buy row hands that pack's inappId to billingClient.a, and
 * results arrive in a(int, List), which passes each purchase to billingClient and then to
 * recordPurchase. recordPurchase posts the order to the server and then reloads the balance, which
 * is cached under the "Coins" preference.
 */
package pelvodex.com.pelvodex.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.b_2;
import com.android.billingclient.api.d;
import com.android.billingclient.api.h;
import com.android.billingclient.api.i;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import pelvodex.com.pelvodex.R;
import pelvodex.com.pelvodex.model.BalanceResponse;
import pelvodex.com.pelvodex.model.CoinListResponse;
import pelvodex.com.pelvodex.model.CoinListResponse.CoinItem;
import pelvodex.com.pelvodex.service.ApiClient;
import pelvodex.com.pelvodex.service.DataService;
import pelvodex.com.pelvodex.util.DataPreferences;

public class BuyCoinsFragment extends AppCompatActivity implements i
{
    /**
     * Replaced outright by the server's list in loadCoinList, so no adapter is set until that
     * request succeeds.
     */
    private ArrayList<CoinItem> coinItems = new ArrayList<>();
    private RecyclerView coinList;
    private CoinAdapter adapter;
    /**
     * Toolbar title view, reused to show the balance as "$ " followed by the server's value.
     */
    TextView titleText;
    /**
     * Set in onStart right after loadCoinList is enqueued; the buy rows that use it only appear
     * once that request answers.
     */
    private b_2 billingClient;
    private boolean busy = false;

    // Purchase update callback: consumes each purchase and records it on the server
    @Override
    public void a(int responseCode, List<h> purchases) {

        // 0 means the billing request succeeded
        if (responseCode == 0 && purchases != null) {
            // Each purchase is handled on its own; an exception from one is printed and the loop
            // moves on to the next.
            for (h purchase : purchases) {
                Log.e("purcahse", ""+purchase.c());
                // Strips the prefix made of purchase.b() and a dot from purchase.c(); for example
                // c() "pkg.coins100" with b() "pkg" gives "coins100".
                String coin =purchase.c().replace(purchase.b()+".","");
                if(coin!=null)
                {
                    try{
                        // Called with purchase.d() and no listener before the server record; if it
                        // throws, recordPurchase is skipped for this purchase.
                        billingClient.a(purchase.d(), null);
                        // Sends a(), c() and d() of the purchase as orderId, inAppId and token.
                        recordPurchase(purchase.a(), purchase.c(), purchase.d());
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Posts one purchase to addTransation with the literal "1" and the stored random_key, imei,
     * app_key and User_id values. Every argument except User_id is concatenated onto "", so a null
     * value is sent as the text "null".
     */
    void recordPurchase(String orderId, String inAppId,String token)
    {
        ApiClient.getClient().create(DataService.class).addTransation(""+orderId,""+inAppId,""+token, "1", "" + new DataPreferences().getStoredValue(this, "random_key"),
                "" + new DataPreferences().getStoredValue(this, "imei"),
                "" + new DataPreferences().getStoredValue(this, "app_key"),
                new DataPreferences().getStoredValue(this, "User_id")).enqueue(new Callback<BalanceResponse>() {
            @Override
            public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {
                BalanceResponse recipeResponse = response.body();
                // Status is matched with contains, so any status text holding "200" counts as
                // success; only then is the balance reloaded.
                if(recipeResponse!=null&&recipeResponse.status.contains("200"))
                {
                    loadCoinBalance();
                }
            }

            @Override
            public void onFailure(Call<BalanceResponse> call, Throwable t) {
                // On a network failure the balance is refreshed anyway, so the title shows the
                // server's current figure either way.
                Log.e("error",t.getMessage());
                loadCoinBalance();
            }
        });
    }

    // Toolbar up navigation
    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like back; returning true marks the event handled.
        onBackPressed();
        return true;
    }

    /**
     * Fetches the pack list with the literal "1" and the stored keys. On a status containing "200"
     * it replaces coinItems and installs a new CoinAdapter; any other reply leaves the list as it
     * was.
     */
    void loadCoinList()
    {
        ApiClient.getClient().create(DataService.class).getStaticCoinList("1", "" + new DataPreferences().getStoredValue(this, "random_key"),
                "" + new DataPreferences().getStoredValue(this, "imei"),
                "" + new DataPreferences().getStoredValue(this, "app_key")).enqueue(new Callback<CoinListResponse>() {
            @Override
            public void onResponse(Call<CoinListResponse> call, Response<CoinListResponse> response) {
                CoinListResponse coinListResponse = response.body();
                if(coinListResponse!=null&&coinListResponse.status.contains("200"))
                {
                   // The field and the new adapter end up sharing this one ArrayList from the
                   // response.
                   coinItems = coinListResponse.coins;
                    Log.e("size",""+coinItems.size());
                    adapter = new CoinAdapter(coinItems);
                    coinList.setAdapter(adapter);

                }


            }

            @Override
            public void onFailure(Call<CoinListResponse> call, Throwable t) {
                //showing a short toast message
                Log.e("error",t.getMessage());
                // A failure is shown to the user as a short toast carrying the exception message.
                Toast.makeText(BuyCoinsFragment.this, "Something went wrong...Error message: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Reads the balance for the stored User_id. On success the value is cached under "Coins" and
     * shown in the toolbar; for example, balance "250" appears as "$ 250".
     */
    void loadCoinBalance()
    {
        ApiClient.getClient().create(DataService.class).getCoin("" + new DataPreferences().getStoredValue(this, "random_key"),
                "" + new DataPreferences().getStoredValue(this, "imei"),
                "" + new DataPreferences().getStoredValue(this, "app_key"),
                new DataPreferences().getStoredValue(this, "User_id")).enqueue(new Callback<BalanceResponse>() {
            @Override
            public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {
                BalanceResponse balanceResponse = response.body();
                if(balanceResponse!=null&&balanceResponse.status.contains("200"))
                {

                    new DataPreferences().storeValue(BuyCoinsFragment.this, "Coins", "" + balanceResponse.balance);
                    titleText.setText("$ "+balanceResponse.balance);

                }


            }

            @Override
            public void onFailure(Call<BalanceResponse> call, Throwable t) {
                //showing a short toast message
                Log.e("error",t.getMessage());
                Toast.makeText(BuyCoinsFragment.this, "Something went wrong...Error message: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the views and the first balance fetch are set up here; the list, its layout manager
        // and billingClient are handled in onStart, which runs afterwards.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_coins_fragment);
        coinList = findViewById(R.id.buy_coin_list);
        // toolbar_title sits inside the toolbar, so it is looked up on the toolbar rather than on
        // the activity.
        Toolbar toolbar = ((Toolbar) findViewById(R.id.toolbar));
        titleText = (TextView)toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        // setSupportActionBar must come first; before it, getSupportActionBar has no toolbar to
        // configure.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        loadCoinBalance();



    }

    @Override
    public void onStart() {
        super.onStart();
        // A span count of 1 lays the packs out as a single column.
        coinList.setLayoutManager(new GridLayoutManager(this,1));
        coinList.setItemAnimator(new DefaultItemAnimator());
        // Runs on every start, so returning to this screen fetches the list again.
        loadCoinList();
        // This activity is passed twice in the chain. It implements i, whose a(int, List) method
        // here handles purchase results.
        billingClient = b_2.a(this).a(this).a();
            // Start the setup process
            billingClient.a(new d() {
                @Override
                public void a(int responseCode) {
                }
                @Override public void a() { }
            });
        }



    /**
     * Shows one row per CoinItem. Holder creation and binding are routed through createCoinHolder
     * and bindCoin.
     */
    public class CoinAdapter extends RecyclerView.Adapter {
        private ArrayList<CoinItem> coins = new ArrayList<>();

        public CoinAdapter(ArrayList<CoinItem> coinItems)
        {
            // Keeps the caller's list itself rather than a copy, so it is the same list as
            // coinItems.
            coins = coinItems;
        }

        @Override
        public int getItemCount() {
            return coins.size();
        }

        public CoinViewHolder createCoinHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.coinsbase, parent, false);

            CoinViewHolder holder = new CoinViewHolder(itemView);
            return holder;
        }

        public class CoinViewHolder extends RecyclerView.ViewHolder {
            TextView amountText, coinsText;
            ImageView amountIcon, dollarIcon;
            private final TextView bestValueText;
            LinearLayout buyLayout;
            private final LinearLayout rowLayout;

            public CoinViewHolder(View itemView) {
                super(itemView);
                amountText = itemView.findViewById(R.id.amount);
                coinsText = itemView.findViewById(R.id.coins);
                dollarIcon = itemView.findViewById(R.id.user);
                amountIcon = itemView.findViewById(R.id.amt);
                bestValueText = itemView.findViewById(R.id.verification_Text_logo);
                rowLayout =  itemView.findViewById(R.id.row_list_linearLayout);
                buyLayout = itemView.findViewById(R.id.r1);
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindCoin((CoinViewHolder) holder, position);
        }

        /**
         * Puts the coin text into the amount view and the price into the coins view. Only rows
         * whose special value is exactly "1" get the highlight colour and the visible "Best value"
         * label.
         */
        public void bindCoin(CoinViewHolder holder, final int position) {
            holder.amountText.setText(coins.get(position).coin);
            holder.coinsText.setText(coins.get(position).price);
            holder.dollarIcon.setImageResource(R.drawable.dollar);
            if(coins.get(position).special.equals("1"))
            {
                holder.rowLayout.setBackgroundColor(Color.parseColor("#adac62"));
                holder.bestValueText.setVisibility(View.VISIBLE);
                holder.bestValueText.setText("Best value");
            }

            // The click handler captures the bound position and looks the pack up again when
            // tapped.
            holder.buyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Built from the pack's inappId and the string "inapp", then handed with this
                    // activity to billingClient.a.
                    com.android.billingclient.api.e flowParams = com.android.billingclient.api.e.h()
                            .a(coins.get(position).inappId)
                            .b("inapp").a();
                    // Start the purchase flow
                    billingClient.a(BuyCoinsFragment.this,flowParams);


                }

            });

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCoinHolder(parent, viewType);
        }
    }

}
