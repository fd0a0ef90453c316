/*
 * Settings screen with three tappable text rows: one opens a web page, one opens a mail app
 * addressed to support with the app name as subject, and one logs out. Views are looked up in
 * onCreateView and their click listeners are attached in onStart, so the fields must already be
 * set when onStart runs.
 */
package pelvodex.com.pelvodex.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pelvodex.com.pelvodex.R;
import pelvodex.com.pelvodex.SplashActivity;
import pelvodex.com.pelvodex.util.DataPreferences;

public class SettingFragment extends Fragment {
    TextView moreAppText;
    TextView logoutText;
    TextView contactText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_fragment, null);
        moreAppText = view.findViewById(R.id.moreapp);
        contactText = view.findViewById(R.id.contact);
        logoutText = view.findViewById(R.id.logout);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Listeners are attached again on each onStart; setting a listener replaces the previous
        // one, so repeated starts do not stack handlers.
        moreAppText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.example"));
                startActivity(i);
            }
        });
        contactText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ACTION_VIEW intent with a mailto URI is handled by a mail app; the subject
                // extra comes from the app_name string resource.
                Intent mEmailIntent = new Intent(android.content.Intent.ACTION_VIEW);
                mEmailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,getContext().getString(R.string.app_name));
                mEmailIntent.setData(Uri.fromParts("mailto","support@apps.example", null));
                startActivity(mEmailIntent);
            }
        });
        logoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wipes every key in the "DATA" preferences, not only login values, then starts
                // SplashActivity and calls finish() on getActivity().
                DataPreferences preferences = new DataPreferences();
                // The cast requires the host activity to be an AppCompatActivity; finishing it
                // after starting SplashActivity keeps Back from returning to the logged-out
                // screen.
                preferences.clearAll((AppCompatActivity)getActivity());
                Intent loginIntent = new Intent(getActivity(),SplashActivity.class);
                startActivity(loginIntent);
                getActivity().finish();
            }
        });
    }

}
