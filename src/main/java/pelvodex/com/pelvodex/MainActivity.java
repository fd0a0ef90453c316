/*
 * Hosts the signed-in home screen: a toolbar, plus a navigation drawer that shows the balance and
 * the user name, around one frame that holds a fragment. The drawer entries are a fixed list of
 * four DrawerItem keys drawn by DrawerAdapter. Tapping an entry either swaps the fragment in the
 * frame or, for buy_coins, starts an activity, and then closes the drawer. loadCoins reads the
 * stored credentials, writes the fetched balance back to "Coins" and shows it in the toolbar and
 * in the drawer. It runs in onCreate and again on every onStart, so coming back to this screen
 * refreshes the balance.
 */
package pelvodex.com.pelvodex;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import pelvodex.com.pelvodex.fragments.BuyCoinsFragment;
import pelvodex.com.pelvodex.fragments.EarnFragment;
import pelvodex.com.pelvodex.fragments.PromotionFragment;
import pelvodex.com.pelvodex.fragments.SettingFragment;
import pelvodex.com.pelvodex.model.BalanceResponse;
import pelvodex.com.pelvodex.model.DrawerItem;
import pelvodex.com.pelvodex.service.ApiClient;
import pelvodex.com.pelvodex.service.DataService;
import pelvodex.com.pelvodex.util.DataPreferences;

public class MainActivity
  extends AppCompatActivity
  implements NavigationView.OnNavigationItemSelectedListener
{
  DrawerAdapter drawerAdapter;
  TextView drawerCoins;
  ListView drawerList;
  ArrayList<DrawerItem> menuItems = new ArrayList<>();
  TextView toolbarTitle;
  
  /**
   * Selections from the NavigationView only close the drawer; the actual switching is done by the
   * list's item click listener.
   */
  @Override
  public boolean onNavigationItemSelected(MenuItem item)
  {
    ((DrawerLayout)findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
    return true;
  }
  
  public void loadCoins()
  {
    // Sends the same balance request as GetLikeActivity.loadCoins; User_id is passed without the
    // "" prefix, so a null stays null.
    ApiClient.getClient().create(DataService.class).getCoin("" + new DataPreferences().getStoredValue(this, "random_key"), "" + new DataPreferences().getStoredValue(this, "imei"), "" + new DataPreferences().getStoredValue(this, "app_key"), new DataPreferences().getStoredValue(this, "User_id")).enqueue(new Callback<BalanceResponse>()
    {
      @Override
      public void onFailure(Call<BalanceResponse> call, Throwable throwable)
      {
        Log.e("error", throwable.getMessage());
        Toast.makeText(MainActivity.this, "Something went wrong...Error message: " + throwable.getMessage(), Toast.LENGTH_SHORT).show();
      }
      
      @Override
      public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response)
      {
        final BalanceResponse balanceResponse = response.body();
        if ((balanceResponse != null) && (balanceResponse.status.contains("200")))
        {
          new DataPreferences().storeValue(MainActivity.this, "Coins", "" + balanceResponse.balance);
          // runOnUiThread runs the block at once when the code is already on the main thread,
          // which is where Retrofit delivers callbacks on Android.
          MainActivity.this.runOnUiThread(new Runnable()
          {
            @Override
            public void run()
            {
              MainActivity.this.drawerCoins.setText("$ " + balanceResponse.balance);
              MainActivity.this.toolbarTitle.setText("$ " + balanceResponse.balance);
            }
          });
        }
      }
    });
  }
  
  @Override
  public void onBackPressed()
  {
    DrawerLayout drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
    // While isDrawerOpen reports true for that edge, back is used up here and the
    // activity stays.
    if (drawerLayout.isDrawerOpen(GravityCompat.START))
    {
      drawerLayout.closeDrawer(GravityCompat.START);
      return;
    }
    super.onBackPressed();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
    this.toolbarTitle = ((TextView)toolbar.findViewById(R.id.toolbar_title));
    setSupportActionBar(toolbar);
    this.drawerList = ((ListView)findViewById(R.id.left_drawer));
    DrawerLayout drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
    this.drawerCoins = ((TextView)drawerLayout.findViewById(R.id.textView));
    TextView userNameView = (TextView)drawerLayout.findViewById(R.id.username);
    // The toggle links the toolbar's navigation icon to the drawer; syncState makes the icon match
    // whether the drawer is open or closed.
    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
    drawerLayout.addDrawerListener(toggle);
    toggle.syncState();
    // Because onStart also calls loadCoins, a fresh launch sends two balance requests.
    loadCoins();
    ((NavigationView)findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
    // These keys must match the strings checked in the click listener; a key that matches none
    // would only close the drawer.
    this.menuItems.add(new DrawerItem("Earn Coin", "earn_coin", R.drawable.earn));
    this.menuItems.add(new DrawerItem("Promote", "promote", R.drawable.promotion));
    this.menuItems.add(new DrawerItem("Buy Gold Coins", "buy_coins", R.drawable.gold));
    this.menuItems.add(new DrawerItem("Setting", "setting", R.drawable.setting));
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
    // PromotionFragment is the first content shown, and a new instance replaces the frame every
    // time onCreate runs.
    transaction.replace(R.id.frame, new PromotionFragment(), null);
    transaction.commit();
    this.drawerAdapter = new DrawerAdapter();
    this.drawerList.setAdapter(this.drawerAdapter);
    this.drawerAdapter.notifyDataSetChanged();
    // Shows the cached balance from the last login or refresh until the request started above
    // returns.
    this.drawerCoins.setText("$ " + new DataPreferences().getStoredValue(this, "Coins"));
    userNameView.setText("" + new DataPreferences().getStoredValue(this, "UserName"));
    this.drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        // The position indexes menuItems directly, which works because the adapter's count and
        // rows come from that same list.
        String key = MainActivity.this.menuItems.get(position).getKey();
        FragmentTransaction transaction;
        Fragment fragment;
        if (key.equals("earn_coin"))
        {
          transaction = MainActivity.this.getSupportFragmentManager().beginTransaction();
          fragment = new EarnFragment();
          transaction.replace(R.id.frame, fragment, null);
          transaction.commit();
        }
        else if (key.equals("promote"))
        {
          transaction = MainActivity.this.getSupportFragmentManager().beginTransaction();
          fragment = new PromotionFragment();
          transaction.replace(R.id.frame, fragment, null);
          transaction.commit();
        }
        else if (key.equals("buy_coins"))
        {
          // buy_coins is the only entry that leaves the frame alone and opens a separate screen
          // through an Intent.
          MainActivity.this.startActivity(new Intent(MainActivity.this, BuyCoinsFragment.class));
        }
        else if (key.equals("setting"))
        {
          transaction = MainActivity.this.getSupportFragmentManager().beginTransaction();
          fragment = new SettingFragment();
          transaction.replace(R.id.frame, fragment, null);
          transaction.commit();
        }
        ((DrawerLayout)MainActivity.this.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
      }
    });
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    // Returns true without inflating anything, so no options menu items appear.
    return true;
  }
  
  @Override
  protected void onStart()
  {
    super.onStart();
    loadCoins();
  }
  
  class DrawerAdapter
    extends BaseAdapter
  {
    @Override
    public int getCount()
    {
      return MainActivity.this.menuItems.size();
    }
    
    /**
     * getItem and getItemId return placeholders; the click listener never calls them and reads
     * menuItems by position instead.
     */
    @Override
    public Object getItem(int position)
    {
      return null;
    }
    
    @Override
    public long getItemId(int position)
    {
      return 0L;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      // Inflates a fresh row on every call and ignores convertView, a workable choice for a list
      // of four entries.
      View view = MainActivity.this.getLayoutInflater().inflate(R.layout.navigationbase, null);
      TextView titleView = (TextView)view.findViewById(R.id.textView5);
      ImageView iconView = (ImageView)view.findViewById(R.id.dimg);
      DrawerItem drawerItem = MainActivity.this.menuItems.get(position);
      titleView.setText(drawerItem.getTitle());
      iconView.setImageResource(drawerItem.getIcon());
      return view;
    }
  }
}
