package pelvodex.com.pelvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.b_2;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pelvodex.backend.Backend;
import pelvodex.com.pelvodex.fragments.BuyCoinsFragment;

/** Coin packs, the billing flow, and the backend's credit for a paid purchase. */
@RunWith(RobolectricTestRunner.class)
public class BuyCoinsTest
{
  Backend backend;
  MainActivity main;
  BuyCoinsFragment buy;
  RecyclerView rows;

  @Before
  public void start() throws Exception
  {
    backend = TestHost.start("0");
    main = TestHost.home("anna");
    main.findViewById(R.id.get_coin).performClick();
    buy = TestHost.follow(main);
    rows = TestHost.rows(buy, R.id.buy_coin_list, 2);
    // Waiting for the balance as well as the rows gives each test a known $ 100 start.
    TestHost.await(() -> TestHost.text(buy, R.id.toolbar_title).equals("$ 100"));
  }

  @After
  public void stop()
  {
    backend.stop();
  }

  static TextView field(RecyclerView rows, int position, int id)
  {
    return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
  }

  @Test
  public void packsAreListedAndOnlyAPaidPurchaseIsCreditedOnce() throws Exception
  {
    assertEquals("$0.99", field(rows, 0, R.id.coins).getText().toString());
    assertEquals(View.GONE, field(rows, 0, R.id.verification_Text_logo).getVisibility());
    assertEquals("Best value", field(rows, 1, R.id.verification_Text_logo).getText().toString());
    // No setNextPurchasePaid call comes before this tap, so the purchase must end without an
    // addTransaction request.
    TestHost.tapRow(rows, 0);
    TestHost.settle();
    assertFalse(TestHost.sent("addTransaction"));
    b_2.setNextPurchasePaid(true);
    TestHost.tapRow(rows, 1);
    // Each paid purchase of pack 1 adds 1200 coins: 100 becomes 1300, and the second paid tap
    // below takes it to 2500, so one purchase is credited exactly once.
    TestHost.await(() -> TestHost.text(buy, R.id.toolbar_title).equals("$ 1300"));
    b_2.setNextPurchasePaid(true);
    TestHost.tapRow(rows, 1);
    TestHost.await(() -> TestHost.text(buy, R.id.toolbar_title).equals("$ 2500"));
  }

  @Test
  public void serverErrorsLeaveTheStoreAsItWas() throws Exception
  {
    HttpServer failing = TestHost.failing();
    b_2.setNextPurchasePaid(true);
    TestHost.tapRow(rows, 1);
    TestHost.settle();
    assertTrue(TestHost.sent("addTransaction"));
    assertEquals("$ 100", TestHost.text(buy, R.id.toolbar_title));
    main.findViewById(R.id.get_coin).performClick();
    BuyCoinsFragment again = TestHost.follow(main);
    TestHost.settle();
    // With the server still failing, the reopened store never gets its packs, so its list stays
    // without an adapter.
    assertNull(((RecyclerView)again.findViewById(R.id.buy_coin_list)).getAdapter());
    failing.stop(0);
  }
}
