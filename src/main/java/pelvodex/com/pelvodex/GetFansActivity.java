/*
 * Shows fan packages from the server in a one-column list, with the user's coin balance in the
 * toolbar title, and orders a package for coins. onCreate wires the views and then starts
 * loadCoinList and loadCoins, which run asynchronously and may finish in either order. loadCoins
 * stores the balance under the "Coins" preference. A row click compares that stored value with the
 * package's coin price and shows either a refusal or a confirmation. Confirming calls orderFans,
 * whose success dialog reloads the balance.
 */
package pelvodex.com.pelvodex;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import pelvodex.com.pelvodex.model.BalanceResponse;
import pelvodex.com.pelvodex.model.ItemListResponse;
import pelvodex.com.pelvodex.service.ApiClient;
import pelvodex.com.pelvodex.service.DataService;
import pelvodex.com.pelvodex.util.DataPreferences;

public class GetFansActivity extends AppCompatActivity{
    private RecyclerView fansRecycler;
    /**
     * Replaced wholesale by the list from loadCoinList; the adapter is given that same list.
     */
    private ArrayList<ItemListResponse.Item> coinItems=new ArrayList<>();
    /**
     * The toolbar's title view, reused to show the balance.
     */
    TextView coinsText;
    private FansAdapter adapter;

/**
 * Sends the order for package id with the stored user values. On success the balance is reloaded
 * only after the user acknowledges the dialog.
 */
void orderFans(String id){


  Retrofit client=ApiClient.getClient();
    DataService service=client.create(DataService.class);
    String username=new DataPreferences().getStoredValue(this,"UserName");
    // The name is always sent with a leading @, so a stored name of alice goes out as @alice,
    // while @alice is left as it is.
    if(!username.contains("@"))
        username="@"+username;
    Call<BalanceResponse> response;
    response=service.toPromote(username,"1",""+new DataPreferences().getStoredValue(this,"random_key")
            ,""+new DataPreferences().getStoredValue(this,"imei")
            ,""+new DataPreferences().getStoredValue(this,"app_key"),
            id, new DataPreferences().getStoredValue(this,"User_id"));
      // Retrofit on Android runs these callbacks on the main thread, so the dialog and views can
      // be touched directly.
      response.enqueue(new Callback<BalanceResponse>() {
        @Override
        public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {
            BalanceResponse balanceResponse=response.body();
            // Success is a substring test, so any status text containing 200 passes. A null body
            // or any other status shows nothing to the user.
            if(balanceResponse!=null&&balanceResponse.status.contains("200")){

               AlertDialog.Builder builder=new  AlertDialog.Builder(GetFansActivity.this);
                // Not cancelable, so the dialog can only be closed with OK, and the balance
                // refresh runs whenever it is closed.
                builder.setCancelable(false);
                builder.setMessage("It can take up to 1 hours until your order is complete")
                        .setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loadCoins();
                            }
                        });
                builder.create().show();

            }
        }

        @Override
        public void onFailure(Call<BalanceResponse> call, Throwable t) {
            Log.e("error",t.getMessage());
            Toast.makeText(GetFansActivity.this,"Something went wrong...Error message: " + t.getMessage(),Toast.LENGTH_SHORT).show();
        }
    });
}
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed(); // the up button acts like the back key
        return true;
    }
    /**
     * Fetches the package list and installs a fresh adapter over it each time, rather than
     * updating the existing one.
     */
    void  loadCoinList(){
        Retrofit client=ApiClient.getClient();
        DataService service=client.create(DataService.class);
        Call<ItemListResponse> response;
        response=service.getCoinList("1",""+new DataPreferences().getStoredValue(this,"random_key")
                ,""+new DataPreferences().getStoredValue(this,"imei")
                ,""+new DataPreferences().getStoredValue(this,"app_key"));
        response.enqueue(new Callback<ItemListResponse>() {
            @Override
            public void onResponse(Call<ItemListResponse> call, Response<ItemListResponse> response) {
                ItemListResponse items=response.body();
                // The same substring status test as in orderFans.
                if(items!=null&&items.status.contains("200")){
                    coinItems=items.items;
                    Log.e("size",coinItems.size()+"");
                    adapter=new FansAdapter(GetFansActivity.this,coinItems);
                    fansRecycler.setAdapter(adapter);

                }
            }

            @Override
            public void onFailure(Call<ItemListResponse> call, Throwable t) {
                Log.e("error",t.getMessage());
                Toast.makeText(GetFansActivity.this,"Something went wrong...Error message: " + t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Fetches the balance, saves it under "Coins" for the adapter's click check, and shows it in
     * the toolbar title.
     */
    void loadCoins(){
        Retrofit client=ApiClient.getClient();
        DataService service=client.create(DataService.class);
        Call<BalanceResponse> response;
        response=service.getCoin(""+new DataPreferences().getStoredValue(this,"random_key")
                ,""+new DataPreferences().getStoredValue(this,"imei")
                ,""+new DataPreferences().getStoredValue(this,"app_key")
                , new DataPreferences().getStoredValue(this,"User_id"));
        response.enqueue(new Callback<BalanceResponse>() {
            @Override
            public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {
                BalanceResponse balanceResponse=response.body();
                if(balanceResponse!=null&&balanceResponse.status.contains("200")){

                    // Stored as text and later read back with Integer.parseInt, so the balance
                    // must be whole-number text; a balance of 150 is stored as "150".
                    new DataPreferences().storeValue(GetFansActivity.this,"Coins",""+balanceResponse.balance);
                    coinsText.setText("$ "+balanceResponse.balance);
                }
            }

            @Override
            public void onFailure(Call<BalanceResponse> call, Throwable t) {
                Log.e("error",t.getMessage());
                Toast.makeText(GetFansActivity.this,"Something went wrong...Error message: " + t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_fans_activity);
        fansRecycler= (RecyclerView) findViewById(R.id.grid1);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        coinsText= (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        // A span count of 1 makes the grid a single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        // Depends on setSupportActionBar having run first, which installs the toolbar as the
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        fansRecycler.setLayoutManager(layoutManager);
        fansRecycler.setItemAnimator(new DefaultItemAnimator());
        // fansRecycler and coinsText must already be assigned here, since the callbacks of both
        // loads write to them.
        loadCoinList();
        loadCoins();
    }

    /**
     * An inner class, so its click handlers can reach the activity's orderFans and stored
     * preferences through GetFansActivity.this.
     */
    public class FansAdapter extends RecyclerView.Adapter<FansAdapter.FanViewHolder> {
        AppCompatActivity activity;
        /**
         * Shadows the activity's field of the same name; the constructor replaces this empty list
         * with the one passed in.
         */
        private ArrayList<ItemListResponse.Item> coinItems=new ArrayList<>();
        @Override
        public int getItemCount() {
            return coinItems.size();
        }
        public FansAdapter(AppCompatActivity activity, ArrayList<ItemListResponse.Item> coinItems) {
            this.coinItems=coinItems;
            this.activity = activity;
        }

        @Override
        public FanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.coinsbase, parent, false);

            return new FanViewHolder(root);
        }


        @Override
        public void onBindViewHolder(FanViewHolder holder, final int position) {
            holder.amountView.setText(coinItems.get(position).coin);
            holder.coinsView.setText((coinItems.get(position).wanted));
            // Every row gets the same fixed image.
            holder.userImage.setImageResource(R.drawable.persons_icon_n);
            holder.rowContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder;
                // The test is strictly less than: with 150 coins stored, a package costing 200
                // gets the refusal, while one costing exactly 150 gets the confirmation. Both
                // values must parse as integers.
                if(Integer.parseInt(new DataPreferences().getStoredValue(GetFansActivity.this,"Coins"))<Integer.parseInt(coinItems.get(position).coin)){
                    builder =new AlertDialog.Builder(GetFansActivity.this);
                    builder.setMessage("You have Not Enough Coins.")
                        .setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });}
                else {
                builder =new AlertDialog.Builder(GetFansActivity.this);
                builder.setMessage("Are You Sure You Want "+coinItems.get(position).wanted+" Fans ?")
                        .setPositiveButton(R.string.yes,new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Places the order for the tapped package's id; the balance is not
                                // checked again here.
                                getOuterActivity().orderFans(coinItems.get(position).id);

                            }
                        })

                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
            }
                    // Shows whichever builder the branch above chose.
                    builder.create().show();
                }
            });


        }

        /**
         * Looks up the row's views once, when the row is inflated, so binding only sets values.
         */
        public class FanViewHolder extends RecyclerView.ViewHolder {
            LinearLayout rowContainer;
            private final TextView verificationText;
            private final LinearLayout rowLayout;
            TextView amountView, coinsView;
            ImageView userImage;
            public FanViewHolder(View itemView) {
                super(itemView);
                amountView = (TextView) itemView.findViewById(R.id.amount);
                coinsView = (TextView) itemView.findViewById(R.id.coins);
                verificationText = (TextView) itemView.findViewById(R.id.verification_Text_logo);
                rowLayout = (LinearLayout) itemView.findViewById(R.id.row_list_linearLayout);
                userImage = (ImageView) itemView.findViewById(R.id.user);
                rowContainer=(LinearLayout) itemView.findViewById(R.id.r1);
            }
        }
        /**
         * Gives the enclosing activity so the dialog handlers can call orderFans.
         */
        final GetFansActivity getOuterActivity() {
            return  GetFansActivity.this;
        }
    }
}
