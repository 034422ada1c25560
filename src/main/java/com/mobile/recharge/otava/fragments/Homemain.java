/*
 * Hosts the home screen: a bottom navigation bar that swaps child fragments into R.id.rootLayout,
 * plus a scrolling news ticker. onCreateView sets AppUtils.position, wires the ticker and bar in
 * initComponent, shows HomeFragment first, then calls updatenews. updatenews builds the news URL
 * from the stored mobile number, pin and device key and starts DownloadNews. DownloadNews fetches
 * the URL off the UI thread, then writes the text to the default SharedPreferences under "newmsg"
 * and into the ticker, or writes a fixed welcome message when the text is empty or handling fails.
 */
package com.mobile.recharge.otava.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.activity.BaseNavigationActivity;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import me.ibrahimsn.lib.OnItemSelectedListener;
import me.ibrahimsn.lib.SmoothBottomBar;

public class Homemain extends BaseFragment {
    View view;
    String TAG = "Homemain";
    private SmoothBottomBar bottomNavigationBar;
    private String usertype, fnlurl;
    private TextView textnews;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initComponent looks up its widgets from it.
        view = inflater.inflate(R.layout.fragment_homemain, container, false);

        SharedPreferences msharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        usertype = msharedPreferences.getString("", "").trim();

        // This is a static field of AppUtils, so the value outlives this fragment.
        AppUtils.position = 6;
        // initComponent must run before updatenews so that textnews is assigned before
        // DownloadNews.onPostExecute writes to it.
        initComponent();
        replaceFragment(new HomeFragment(), R.id.rootLayout, HomeFragment.class.getName());
        updatenews();

        return view;
    }

    private void initComponent() {

        textnews = (TextView) view.findViewById(R.id.tv_new);
        // The marquee only scrolls while the TextView is selected, single-line and set to
        // TruncateAt.MARQUEE. A repeat limit of -1 makes it loop with no end.
        textnews.setVisibility(View.VISIBLE);
        textnews.setSelected(true);
        textnews.setSingleLine(true);
        textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textnews.setMarqueeRepeatLimit(-1);
        textnews.setHorizontallyScrolling(true);
        textnews.setFocusableInTouchMode(true);

        bottomNavigationBar = (SmoothBottomBar) view.findViewById(R.id.bottom_navigation);

        bottomNavigationBar.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelect(int i) {
                // Index 0 shows Home, 1 shows Dashboard and 2 shows the report screen. Any other
                // index is ignored, and each tap creates a fresh fragment.
                if (i == 0) {
                    replaceFragment(new HomeFragment(), R.id.rootLayout, HomeFragment.class.getName());
                } else if (i == 1) {
                    replaceFragment(new DashboardFragment(), R.id.rootLayout, DashboardFragment.class.getName());
                } else if (i == 2) {
                    replaceFragment(new HomeReportFragment(), R.id.rootLayout, HomeReportFragment.class.getName());
                }
            }
        });


    }

    private void updatenews() {
        // Fills the template placeholders. The message becomes "news+" followed by the pin, so pin
        // 1234 gives "news+1234".
        fnlurl = AppUtils.NEWSURL.replace("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replace("<message>", "news+" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
        Log.e(TAG, "fnlurl built");
        DownloadNews tasknews = new DownloadNews();
        tasknews.execute(fnlurl);

    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.home));
    }

    /**
     * Hides the keyboard, slides the new fragment into the container and adds the transaction to
     * the back stack. Each tab tap therefore adds one entry, and Back steps through earlier tabs.
     */
    void replaceFragment(Fragment mFragment, int id, String tag) {
        hideKeyboard();
        FragmentTransaction mTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        mTransaction.replace(id, mFragment);
        mTransaction.addToBackStack(mFragment.toString());
        mTransaction.commit();
    }


    public void hideKeyboard() {
        // Without a focused view there is no window token, so there is no keyboard to hide.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Runs the GET for each URL in order. Only the last response is kept, and a failed request
     * leaves an empty string.
     */
    public class DownloadNews extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            String response = "";
            for (String url : urls) {
                try {
                    String res = CustomHttpClient.executeHttpGet(url);
                    response = res.toString();
                } catch (Exception e) {
                    response = "";
                    e.printStackTrace();
                }
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // Returns early if the fragment has been detached, because the preferences below need
            // a live Activity.
            if (getActivity() == null) {
                return;
            }
            try {
                // The trimmed text is repeated three times with runs of spaces, so the marquee
                // shows a continuous loop. For example, "Offer" becomes "Offer", spaces, "Offer",
                // spaces, "Offer".
                if (result != null && !result.equals("")) {
                    SharedPreferences msharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor ed = msharedPreferences.edit();
                    ed.putString("newmsg", result.trim() + "                           " + result.trim() + "                                  " + result.trim());
                    // commit writes synchronously, so "newmsg" is stored before the ticker text
                    // changes.
                    ed.commit();
                    textnews.setText(result.trim() + "                           " + result.trim() + "                                  " + result.trim());
                } else {
                    SharedPreferences msharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor ed = msharedPreferences.edit();
                    ed.putString("newmsg", "Welcome To RechargeHub                           Welcome To RechargeHub                                  Welcome To RechargeHub                                  ");
                    ed.commit();
                    textnews.setText("Welcome To RechargeHub                           Welcome To RechargeHub                                  Welcome To RechargeHub                                  ");
                }
            } catch (Exception e) {
                // Any exception during the write falls back to the same welcome message, so the
                // ticker is never left blank by an error here.
                e.printStackTrace();
                SharedPreferences msharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                SharedPreferences.Editor ed = msharedPreferences.edit();
                ed.putString("newmsg", "Welcome To RechargeHub                           Welcome To RechargeHub                                  Welcome To RechargeHub                                  ");
                ed.commit();
                textnews.setText("Welcome To RechargeHub                           Welcome To RechargeHub                                  Welcome To RechargeHub                                  ");
            }
        }
    }
}
