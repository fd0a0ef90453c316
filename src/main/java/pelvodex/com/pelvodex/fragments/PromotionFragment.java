/*
 * PromotionFragment shows three tiles, for fans, coins and hearts, and each opens its own
 * activity. The views are found in onCreateView and wired in onStart, which also tells Tapjoy that
 * the host activity has started.
 */
package pelvodex.com.pelvodex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tapjoy.Tapjoy;

import pelvodex.com.pelvodex.GetFansActivity;
import pelvodex.com.pelvodex.GetLikeActivity;
import pelvodex.com.pelvodex.R;

public class PromotionFragment extends Fragment {
    FrameLayout coinLayout,fanLayout,heartLayout;
    private boolean loaded = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.promotion_fragment, null);
        coinLayout = (FrameLayout) view.findViewById(R.id.get_coin);
        fanLayout = (FrameLayout) view.findViewById(R.id.fan);
        heartLayout = (FrameLayout) view.findViewById(R.id.het_heart);
        return view;
    }

    /**
     * Listeners are set again on every start; each call replaces the previous listener, so
     * repeated starts do not stack handlers.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        Tapjoy.onActivityStart(getActivity());
        fanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), GetFansActivity.class));
            }
        });
        coinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BuyCoinsFragment extends AppCompatActivity, so it is started by class like the
                // other two screens.
                startActivity(new Intent(getActivity(), BuyCoinsFragment.class));
            }
        });
        heartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), GetLikeActivity.class));
            }
        });
    }

}
