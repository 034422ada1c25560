/*
 * Shows the home report menu as a grid of icon tiles and opens the matching screen when a tile is
 * tapped. The user type read from default shared preferences picks one of two pairs of parallel
 * arrays: one for "Dealer", the other for every other type. The inner MyAdapter draws one tile per
 * array entry and routes clicks by the tile's label text. Labels in the arrays must therefore
 * match the strings tested in the click handler, apart from case and outer spaces. On resume the
 * hosting HomeActivity is asked to show the balance, and setToolbarForFragment sets the title and
 * hides both tab bars of the navigation activity.
 */
package com.mobile.recharge.otava.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.activity.AccountReport;
import com.mobile.recharge.otava.activity.BalanceActivity;
import com.mobile.recharge.otava.activity.BaseNavigationActivity;
import com.mobile.recharge.otava.activity.ChildListActivity;
import com.mobile.recharge.otava.activity.CommissionActivity;
import com.mobile.recharge.otava.activity.ComplainActivity;
import com.mobile.recharge.otava.activity.HomeActivity;
import com.mobile.recharge.otava.activity.LoadWalletActivity;
import com.mobile.recharge.otava.activity.OutstandingActivity;
import com.mobile.recharge.otava.activity.PaymentActivity;
import com.mobile.recharge.otava.activity.PaymentDelaerActivity;
import com.mobile.recharge.otava.activity.SearchReportActivity;
import com.mobile.recharge.otava.activity.TransactionActivity;
import com.mobile.recharge.otava.activity.UserReportActivity;
import com.mobile.recharge.otava.adapter.DthBookPlanListAdapter;
import com.mobile.recharge.otava.mrobotics.MRoboActivity;
import com.mobile.recharge.otava.utils.AppUtils;

public class HomeReportFragment extends BaseFragment {

    @BindView(R.id.grid_home)
    GridView gridHome;
    private String TAG = "HomeReportFragment";
    /**
     * Each image array is paired index by index with its name array, so both must keep the same
     * length and order. The admin pair has ten entries and the dealer pair nine.
     */
    int[] adminImages = {R.drawable.childlist, R.drawable.serch, R.drawable.transaction, R.drawable.account, R.drawable.balance, R.drawable.adduser, R.drawable.commission, R.drawable.payment, R.drawable.outstanding, R.drawable.complaint};
    String [] adminName = {"Child List","Search Recharge","Transaction Report","Account Report","Balance Report","Create User","Commission Report","Payment Request","Outstanding Report","Complain"};
    /**
     * The dealer set drops Child List and Create User, adds Load Wallet first and moves Payment
     * Request to the end.
     */
    int[] dealerImages = {R.drawable.bhimupi, R.drawable.serch, R.drawable.transaction, R.drawable.account, R.drawable.balance, R.drawable.commission, R.drawable.outstanding, R.drawable.complaint, R.drawable.payment};
    String [] dealerName = {"Load Wallet","Search Recharge","Transaction Report","Account Report","Balance Report","Commission Report","Outstanding Report","Complain","Payment Request"};
    String usertype;
    private String userName;
    private DthBookPlanListAdapter adapterPlanList;
    String mobNo = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homereport, container, false);

        // Binding fills gridHome from the inflated view, so it must run before gridHome is used
        // below.
        ButterKnife.bind(this, view);
        AppUtils.position = 2;


        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        usertype = mPrefs.getString("", "").trim();
        userName = mPrefs.getString("un_name", "").trim();

        Log.e(TAG,"usertype   "+usertype);

        gridHome.setAdapter(new MyAdapter(getActivity(), adminImages, adminName ));

        // The comparison ignores case, so "dealer" also selects the dealer grid. Any other value
        // gets the admin grid.
        if(usertype.equalsIgnoreCase("Dealer") ) {
            gridHome.setAdapter(new MyAdapter(getActivity(), dealerImages, dealerName));
        } else {
            gridHome.setAdapter(new MyAdapter(getActivity(), adminImages, adminName));
        }

        return view;
    }


    /**
     * Casts the host to BaseNavigationActivity, so this fragment must be shown inside one.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.home));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs each time the fragment returns to the foreground, so the balance shown by
        // HomeActivity is refreshed after any report screen closes.
        HomeActivity.showBlance();
    }


    /**
     * getCount uses the length of the image array, so the name array must be at least as long or
     * getView fails on the last tiles.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;
        int [] Images;
        String [] Name;

        /**
         * This constructor leaves both arrays null, and getCount reads Images. An adapter given to
         * a grid must therefore come from the three-argument constructor.
         */
        public MyAdapter(Context ctx) {
            context = ctx;
        }

        public MyAdapter(FragmentActivity activity, int[] retailerImages, String[] retailerName) {

            context = activity;
            this.Images = retailerImages;
            this.Name = retailerName;
        }

        @Override
        public int getCount() {
            return Images.length;
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than a tile object, so a caller reading an item
            // gets its index.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            LayoutInflater lf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View grid;
            // Reuses the recycled view when the grid offers one and inflates design_grid only
            // otherwise.
            if(view == null) {
                grid = new View(context);
                grid = lf.inflate(R.layout.design_grid, null);
            } else {
                grid = view;
            }
            TextView text_grid = (TextView) grid.findViewById(R.id.text_grid);
            ImageView image_grid = (ImageView) grid.findViewById(R.id.image_grid);
            final LinearLayout item = (LinearLayout) grid.findViewById(R.id.line);

            text_grid.setText(Name[i]);
            image_grid.setImageResource(Images[i]);

            // The listener is set again on every getView call, replacing any earlier one on a
            // recycled tile. This keeps the captured index i matched to the label just shown.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Routing is by label text. Index 0 of the dealer set reads "Load Wallet" and
                    // opens the wallet chooser dialog, while index 0 of the admin set reads "Child
                    // List" and starts ChildListActivity. A label with no matching branch does
                    // nothing.
                    String name = Name[i].trim();
                    if (name.equalsIgnoreCase("Search Recharge")) {
                        Intent intent = new Intent(getActivity(), SearchReportActivity.class);
                        startActivity(intent);
                    } else if (name.equalsIgnoreCase("Transaction Report")) {
                        Intent intent = new Intent(getActivity(), TransactionActivity.class);
                        startActivity(intent);
                    }  else if (name.equalsIgnoreCase("Child List")) {
                        Intent intent = new Intent(getActivity(), ChildListActivity.class);
                        startActivity(intent);
                    }
                    else if (name.equalsIgnoreCase("Account Report")) {
                        Intent intent = new Intent(getActivity(), AccountReport.class);
                        startActivity(intent);
                    }
                    else if (name.equalsIgnoreCase("Balance Report")) {
                        Intent intent = new Intent(getActivity(), BalanceActivity.class);
                        startActivity(intent);
                    }
                    else if (name.equalsIgnoreCase("Create User")) {
                        Intent intent = new Intent(getActivity(), UserReportActivity.class);
                        startActivity(intent);
                    }
                    else if (name.equalsIgnoreCase("Commission Report")) {
                        Intent intent = new Intent(getActivity(), CommissionActivity.class);
                        startActivity(intent);
                    }
                    else if (name.equalsIgnoreCase("Payment Request")) {
                        // The same label leads to different screens by user type: dealers get
                        // PaymentDelaerActivity and every other type gets PaymentActivity.
                        if (usertype.equalsIgnoreCase("Dealer")) {
                            Intent intent = new Intent(getActivity(), PaymentDelaerActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), PaymentActivity.class);
                            startActivity(intent);
                        }
                    }
                    else if (name.equalsIgnoreCase("Outstanding Report")) {
                        Intent intent = new Intent(getActivity(), OutstandingActivity.class);
                        startActivity(intent);
                    }
                    else if (name.equalsIgnoreCase("Complain")) {
                        Intent intent = new Intent(getActivity(), ComplainActivity.class);
                        startActivity(intent);
                    }
                    else if (name.equalsIgnoreCase("Load Wallet")) {

                        // Offers two ways to load the wallet. The dialog is shown before its views
                        // are looked up, and each option dismisses it and then starts its own
                        // activity.
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.getWindow();
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_loadwallet);
                        // Full width, height fitted to content, and a transparent window
                        // background so only the layout's own drawing shows.
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        dialog.setCancelable(true);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        dialog.show();


                        // Both ids must exist in dialog_loadwallet, because findViewById returns
                        // null otherwise and the listener calls below would throw.
                        LinearLayout line_upiatm = dialog.findViewById(R.id.line_upiatm);
                        LinearLayout line_microatm = (LinearLayout) dialog.findViewById(R.id.line_microatm);

                        line_upiatm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismissed before the next screen starts, so the dialog is gone
                                // when the user comes back.
                                dialog.dismiss();


                                // The line_upiatm option opens MRoboActivity.
                                Intent loadWallet = new Intent(getActivity(), MRoboActivity.class);
                                startActivity(loadWallet);


                            }
                        });

                        line_microatm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                                // The line_microatm option opens LoadWalletActivity.
                                Intent loadWallet = new Intent(getActivity(), LoadWalletActivity.class);
                                startActivity(loadWallet);

                            }
                        });
                    }
                }




            });
            return grid;
        }
    }
}
