/*
 * Lets the user spend stored coins on a package of hearts for a pasted video link. onCreate
 * requests the package list into a one-column RecyclerView, opens a dialog that is prefilled from
 * the clipboard so the user can enter the link, and fetches the balance into the toolbar title and
 * the "Coins" preference. A buy tap needs a link already split into urlParts and a stored coin
 * count at least equal to the package's coin price. After the user confirms, promote sends the
 * chosen item id and link, and a successful reply leads back to loadCoins to refresh the balance.
 * Every request reuses the random_key, imei and app_key values that login stored.
 */
package pelvodex.com.pelvodex;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import pelvodex.com.pelvodex.model.BalanceResponse;
import pelvodex.com.pelvodex.model.ItemListResponse;
import pelvodex.com.pelvodex.service.ApiClient;
import pelvodex.com.pelvodex.service.DataService;
import pelvodex.com.pelvodex.util.DataPreferences;

public class GetLikeActivity
  extends AppCompatActivity
{
  private CoinsAdapter adapter;
  /**
   * Replaced as a whole by the server's list in loadCoinList; the adapter built there holds that
   * same list object.
   */
  private ArrayList<ItemListResponse.Item> coinItems = new ArrayList<>();
  TextView coinsView;
  private RecyclerView recyclerView;
  /**
   * Null until the link dialog is submitted with an accepted link; the buy handler treats null or
   * empty as a reason to ask for the link again.
   */
  String[] urlParts;
  
  /**
   * Sends one promotion request for a package id and a video link. The "" + prefix turns a null
   * stored value into the text "null", while User_id is passed bare so a null stays null.
   */
  void promote(String itemId, String videoUrl)
  {
    ApiClient.getClient().create(DataService.class).toPromote("" + videoUrl, "2", "" + new DataPreferences().getStoredValue(this, "random_key"), "" + new DataPreferences().getStoredValue(this, "imei"), "" + new DataPreferences().getStoredValue(this, "app_key"), itemId, new DataPreferences().getStoredValue(this, "User_id")).enqueue(new Callback<BalanceResponse>()
    {
      @Override
      public void onFailure(Call<BalanceResponse> call, Throwable throwable)
      {
        Log.e("error", throwable.getMessage());
        Toast.makeText(GetLikeActivity.this, "Something went wrong...Error message: " + throwable.getMessage(), Toast.LENGTH_SHORT).show();
      }
      
      @Override
      public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response)
      {
        // The status check is a substring test, so "200 OK" passes too; any other reply, including
        // a null body, shows nothing at all.
        if ((response.body() != null) && (response.body().status.contains("200")))
        {
          AlertDialog.Builder builder = new AlertDialog.Builder(GetLikeActivity.this);
          // With cancelling off, back and outside taps don't close the dialog, so the user leaves
          // it through OK, which also refreshes the balance.
          builder.setCancelable(false);
          builder.setMessage("Hearts On The Way.").setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
          {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
              GetLikeActivity.this.loadCoins();
            }
          });
          builder.create().show();
        }
      }
    });
  }
  
  @Override
  public boolean onSupportNavigateUp()
  {
    onBackPressed();
    return true;
  }
  
  /**
   * Builds a fresh adapter on each successful reply instead of notifying the old one, so every
   * call resets the grid to the server's current list.
   */
  void loadCoinList()
  {
    ApiClient.getClient().create(DataService.class).getCoinList("2", "" + new DataPreferences().getStoredValue(this, "random_key"), "" + new DataPreferences().getStoredValue(this, "imei"), "" + new DataPreferences().getStoredValue(this, "app_key")).enqueue(new Callback<ItemListResponse>()
    {
      @Override
      public void onFailure(Call<ItemListResponse> call, Throwable throwable)
      {
        Log.e("error", throwable.getMessage());
        Toast.makeText(GetLikeActivity.this, "Something went wrong...Error message: " + throwable.getMessage(), Toast.LENGTH_SHORT).show();
      }
      
      @Override
      public void onResponse(Call<ItemListResponse> call, Response<ItemListResponse> response)
      {
        ItemListResponse itemListResponse = response.body();
        if ((itemListResponse != null) && (itemListResponse.status.contains("200")))
        {
          GetLikeActivity.this.coinItems = itemListResponse.items;
          Log.e("size", "" + GetLikeActivity.this.coinItems.size());
          GetLikeActivity.this.adapter = new CoinsAdapter(GetLikeActivity.this, GetLikeActivity.this.coinItems);
          GetLikeActivity.this.recyclerView.setAdapter(GetLikeActivity.this.adapter);
        }
      }
    });
  }
  
  /**
   * Stores the balance under "Coins" because the buy check reads the count from preferences, not
   * from the toolbar text; the title shows it prefixed with "$ ".
   */
  void loadCoins()
  {
    ApiClient.getClient().create(DataService.class).getCoin("" + new DataPreferences().getStoredValue(this, "random_key"), "" + new DataPreferences().getStoredValue(this, "imei"), "" + new DataPreferences().getStoredValue(this, "app_key"), new DataPreferences().getStoredValue(this, "User_id")).enqueue(new Callback<BalanceResponse>()
    {
      @Override
      public void onFailure(Call<BalanceResponse> call, Throwable throwable)
      {
        Log.e("error", throwable.getMessage());
        Toast.makeText(GetLikeActivity.this, "Something went wrong...Error message: " + throwable.getMessage(), Toast.LENGTH_SHORT).show();
      }
      
      @Override
      public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response)
      {
        BalanceResponse balanceResponse = response.body();
        if ((balanceResponse != null) && (balanceResponse.status.contains("200")))
        {
          new DataPreferences().storeValue(GetLikeActivity.this, "Coins", "" + balanceResponse.balance);
          GetLikeActivity.this.coinsView.setText("$ " + balanceResponse.balance);
        }
      }
    });
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.get_fans_activity);
    this.recyclerView = ((RecyclerView)findViewById(R.id.grid1));
    Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
    this.coinsView = ((TextView)toolbar.findViewById(R.id.toolbar_title));
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    // A span count of 1 makes the grid a single column of package rows.
    this.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
    this.recyclerView.setItemAnimator(new DefaultItemAnimator());
    // The two requests run asynchronously and may finish in either order, while the link dialog
    // opens at once over the still empty grid.
    loadCoinList();
    showUrlDialog();
    loadCoins();
  }
  
  /**
   * Shows the non-cancelable link dialog; showUrlDialog is called both at startup and from a buy
   * tap when no link is stored yet.
   */
  void showUrlDialog()
  {
    final Dialog dialog = new Dialog(this);
    dialog.setContentView(R.layout.custome_popup);
    dialog.setCancelable(false);
    // Only the text of the first clip item is used, and only when it has text; otherwise the field
    // stays empty for typing.
    ClipData clipData = ((ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
    final EditText urlField = (EditText)dialog.findViewById(R.id.video_url);
    View cancelView = dialog.findViewById(R.id.cancel);
    TextView submitView = (TextView)dialog.findViewById(R.id.submit_video);
    if ((clipData != null) && (clipData.getItemCount() > 0))
    {
      CharSequence clipText = clipData.getItemAt(0).getText();
      if (clipText != null)
      {
        urlField.setText(clipText.toString());
      }
    }
    dialog.show();
    cancelView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        dialog.dismiss();
      }
    });
    submitView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // Read the field on submit so typed or edited text is used
        String url = urlField.getText().toString();
        // Text without the short-link prefix gets a toast while the dialog stays open, since it
        // can't be cancelled by back; Cancel is the other way out.
        if ((url != null) && (url.contains("http://vm.tiktok.com")))
        {
          // Splitting on the share-text marker gives one part when the marker is absent and two
          // when it is present, so "A#TikTok > B" becomes ["A", " B"]; the buy confirmation uses
          // part 1 if it exists, else part 0.
          GetLikeActivity.this.urlParts = url.split("#TikTok >");
          dialog.dismiss();
          return;
        }
        Toast.makeText(GetLikeActivity.this, "Please paste TIKTOK Url", Toast.LENGTH_SHORT).show();
      }
    });
  }
  
  /**
   * Binds each package row with its coin price and wanted hearts, and runs the buy flow, which
   * reads the activity's urlParts and ends in promote.
   */
  public class CoinsAdapter
          extends RecyclerView.Adapter<CoinsAdapter.CoinViewHolder>
  {
    AppCompatActivity activity;
    private ArrayList<ItemListResponse.Item> items = new ArrayList<>();
    
    /**
     * Keeps the caller's list by reference, so it shows whatever coinItems held when the adapter
     * was built.
     */
    public CoinsAdapter(AppCompatActivity activity, ArrayList<ItemListResponse.Item> items)
    {
      this.items = items;
      this.activity = activity;
    }
    
    @Override
    public int getItemCount()
    {
      return this.items.size();
    }
    
    @Override
    public void onBindViewHolder(CoinViewHolder holder, final int position)
    {
      // Both coin and wanted are set directly as text; coin must also parse as an integer for the
      // balance check below.
      holder.amountView.setText(this.items.get(position).coin);
      holder.coinsView.setText(this.items.get(position).wanted);
      holder.heartIcon.setImageResource(R.drawable.heart);
      // setImageTintList exists only from API 21, so older devices keep the drawable's own
      // colours.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        holder.heartIcon.setImageTintList(ColorStateList.valueOf(Color.WHITE));
      }
      holder.buyButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          if ((GetLikeActivity.this.urlParts == null) || (GetLikeActivity.this.urlParts.length == 0))
          {
            GetLikeActivity.this.showUrlDialog();
            return;
          }
          // parseInt throws NumberFormatException on a non-numeric value. Example: a stored "40"
          // against a coin of "50" gives 40 < 50, so the not-enough dialog shows and nothing is
          // sent.
          if (Integer.parseInt(new DataPreferences().getStoredValue(GetLikeActivity.this, "Coins")) < Integer.parseInt(items.get(position).coin))
          {
            AlertDialog.Builder builder = new AlertDialog.Builder(GetLikeActivity.this);
            builder.setMessage("You have Not Enough Coins.").setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
            {
              @Override
              public void onClick(DialogInterface dialog, int which) {}
            });
            builder.create().show();
            return;
          }
          AlertDialog.Builder builder = new AlertDialog.Builder(GetLikeActivity.this);
          builder.setMessage("Are You Sure You Want " + items.get(position).wanted + " Heart ?").setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
          {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
              String itemId;
              String videoUrl;
              // More than one part means the marker was found, so the text after it is taken as
              // the link.
              if (outerActivity().urlParts.length > 1)
              {
                itemId = items.get(position).id;
                videoUrl = GetLikeActivity.this.urlParts[1];
              }
              else
              {
                itemId = items.get(position).id;
                videoUrl = GetLikeActivity.this.urlParts[0];
              }
              outerActivity().promote(itemId, videoUrl);
            }
          }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener()
          {
            @Override
            public void onClick(DialogInterface dialog, int which) {}
          });
          builder.create().show();
        }
      });
    }
    
    @Override
    public CoinViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
      // attachToRoot is false because RecyclerView adds the row to the parent itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coinsbase, parent, false);
      return new CoinViewHolder(view);
    }
    
    /**
     * Gives the nested listener code a handle on the enclosing activity, the same object as
     * GetLikeActivity.this.
     */
    final GetLikeActivity outerActivity()
    {
      return GetLikeActivity.this;
    }
    
    /**
     * Holds the row's views, looked up once when the row is inflated, so binding doesn't search
     * the layout again.
     */
    public class CoinViewHolder
            extends RecyclerView.ViewHolder
    {
      TextView amountView;
      ImageView amtIcon;
      LinearLayout buyButton;
      TextView coinsView;
      ImageView heartIcon;
      private final LinearLayout rowLayout;
      private final TextView verificationText;
      
      public CoinViewHolder(View view)
      {
        super(view);
        this.amountView = ((TextView)view.findViewById(R.id.amount));
        this.coinsView = ((TextView)view.findViewById(R.id.coins));
        this.heartIcon = ((ImageView)view.findViewById(R.id.user));
        this.amtIcon = ((ImageView)view.findViewById(R.id.amt));
        this.verificationText = ((TextView)view.findViewById(R.id.verification_Text_logo));
        this.rowLayout = ((LinearLayout)view.findViewById(R.id.row_list_linearLayout));
        this.buyButton = ((LinearLayout)view.findViewById(R.id.r1));
      }
    }
  }
}
