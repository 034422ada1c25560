/*
 * Shows a grid of operators for the recharge type named in the launching intent's title extra, and
 * opens the matching recharge screen when a card is tapped. onCreate reads the title, then
 * initComponent sets up the toolbar and hands one set of parallel arrays (names, codes, images and
 * two extra code lists) to MyAdapter. MyAdapter binds each grid cell by position and, on a tap,
 * copies that position's entries into an Intent for the Prepaid, STV, Postpaid or DTH activity.
 * Entries at the same index across one set describe the same operator.
 */
package com.mobile.recharge.otava.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.mobile.recharge.otava.R;

public class OperatorActivity extends  BaseActivity {
    String TAG = "OperatorActivity";
    Toolbar toolbar;
    String recharge_type;
    /**
     * Parallel to dthProvidersImages and dthProvideridArray: index 0 pairs "Dish TV" with the
     * dishtv image and code "DD", and so on for all five.
     */
    final static String[] dthProviders = new String[] {"Dish TV","Tata Sky", "Videocon D2H", "Sun Direct", "Airtel DTH"};

    final static Integer[] dthProvidersImages = new Integer[] {R.drawable.dishtv, R.drawable.tatasky, R.drawable.videocondth, R.drawable.suntv, R.drawable.airteldigitel};
    /**
     * Passed as MyAdapter's code list for DTH, so a tap on position 1 sends operatorcode "DT".
     */
    final static String[] dthProvideridArray = new String[] {"DD","DT", "DV", "DS", "RH"};

    private GridView gridView;
    /**
     * Used for both the shown names and the operatorcode extra in the Prepaid grid, so position 1
     * sends "AIRTEL" for both; its eight entries line up with prepaidProvidersImage and
     * prepaidProvidersCOdeRoofer.
     */
    private final String[] prepaidProviders = new String[] {
           "Vi", "AIRTEL", "IDEA", "BSNL","Jio", "MTNL", "BSNL STV", "MTNL STV" };

    private final Integer[] prepaidProvidersImage = new Integer[] { R.drawable.vodafone, R.drawable.airtel,
            R.drawable.idea, R.drawable.bsnl, R.drawable.reliancejio, R.drawable.mtnl, R.drawable.bsnl, R.drawable.mtnl };

    private final String[] prepaidProvidersCOde = new String[] {
            "Vodafone", "Airtel", "Idea", "Bsnl", "Tata Docomo","Jio", "MTNL", "Bsnl", "MTNL" };

    /**
     * Sent as operatorcodeRoffer for Prepaid taps, looked up by the same position as
     * prepaidProviders.
     */
    private final String[] prepaidProvidersCOdeRoofer = new String[] {
             "Vodafone", "Airtel",  "Idea", "BSNL", "", "","BSNL", "" };

    private final String[] prepaidProvidersCOde1 = new String[] {
            "Vodafone", "Airtel", "Bsnl", "Bsnl", "Idea", "Jio", "MTNL", "MTNL", "Tata Docomo", "Tata Docomo" };

    /**
     * Postpaid set: these names are shown while ppProvidersCOde is sent as operatorcode, so
     * position 3 shows "BSNL" and sends "Bsnl".
     */
    private final String[] ppProviders = new String[] {
            "VODAFONE", "AIRTEL",  "IDEA", "BSNL",  "Jio", "MTNL" };



    private final Integer[] ppProvidersImage = new Integer[] { R.drawable.vodafone, R.drawable.airtel, R.drawable.idea,

            R.drawable.bsnl, R.drawable.reliancejio, R.drawable.mtnl};

    private final String[] ppProvidersCOde = new String[] {
            "Vodafone", "Airtel", "Idea", "Bsnl", "Jio", "MTNL"};

    private final String[] ppProvidersCOdeRoofer = new String[] {
            "Vodafone", "Airtel",  "Idea", "Bsnlpost", "", "" };


    /**
     * For DTH these fill MyAdapter's ProvidersCOdeRoffer slot and go out as the dthProvidersPlans
     * extra, while dthProvidersInfo fills the last slot and goes out as prepaidProvidersCOde1.
     */
    private final String[] dthProvidersPlans = new String[] {
            "Dish TV", "Tata Sky", "Videocon", "Sun Direct", "Airtel dth"};

    private final String[] dthProvidersInfo = new String[] {
            "Dishtv", "TataSky", "Videocon", "Sundirect", "Airteldth"};


    /**
     * STV set of two, with stvProvidersImage, stvProvidersCOdeRoofer and stvProvidersCOde1 at
     * matching positions.
     */
    private final String[] stvProviders = new String[] {
            "BSNL", "MTNL" };

    private final Integer[] stvProvidersImage = new Integer[] { R.drawable.bsnl, R.drawable.mtnl };


    private final String[] stvProvidersCOdeRoofer = new String[] {
              "BSNL",""};

    private final String[] stvProvidersCOde1 = new String[] {
            "Bsnl", "MTNL"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operators);
        Intent intent = getIntent();
        // initComponent calls methods on this value, so the launching intent must supply the title
        // extra; it becomes the toolbar title and picks the operator set.
        recharge_type = intent.getStringExtra("title");
        initComponent();
    }

    private void initComponent() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(recharge_type);

        // The back arrow leaves this screen through onBackPressed.
        Drawable setBackIcon = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationIcon(setBackIcon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        gridView = (GridView) findViewById(R.id.gridview);

        // Each check compares the title ignoring case; a title matching none of the four leaves
        // the grid without an adapter, so it shows no operators.
        if (recharge_type.equalsIgnoreCase("Prepaid"))
            gridView.setAdapter(new MyAdapter(this, prepaidProviders, prepaidProviders, prepaidProvidersImage, recharge_type, prepaidProvidersCOdeRoofer,prepaidProvidersCOde1));



        if (recharge_type.equalsIgnoreCase("STV"))
            gridView.setAdapter(new MyAdapter(this, stvProviders, stvProviders, stvProvidersImage, recharge_type, stvProvidersCOdeRoofer,stvProvidersCOde1));

        else if (recharge_type.equalsIgnoreCase("Postpaid"))
            gridView.setAdapter(new MyAdapter(this, ppProviders, ppProvidersCOde, ppProvidersImage, recharge_type, ppProvidersCOdeRoofer,prepaidProvidersCOde1));

        else if (recharge_type.equalsIgnoreCase("DTH"))
            gridView.setAdapter(new MyAdapter(this, dthProviders, dthProvideridArray, dthProvidersImages, recharge_type, dthProvidersPlans,dthProvidersInfo));


    }

    /**
     * Adapter over parallel arrays: getCount uses Providers.length, so every other array it
     * indexes by position must be at least that long.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;
        String[] Providers, ProvidersCOde, ProvidersCOdeRoffer, prepaidProvidersCOde1;
        String recharge_type;
        Integer[] ProvidersImage;

        public  MyAdapter(Context ctx, String[] Providers, String[] ProvidersCOde, Integer[] ProvidersImage,
                          String recharge_type, String[] ProvidersCOdeRoffer, String[] prepaidProvidersCOde1){
            context=ctx;
            this.Providers=Providers;
            this.ProvidersCOde=ProvidersCOde;
            this.ProvidersCOdeRoffer=ProvidersCOdeRoffer;
            this.ProvidersImage=ProvidersImage;
            this.recharge_type = recharge_type;
            this.prepaidProvidersCOde1=prepaidProvidersCOde1;
        }

        public int getCount() {
            return Providers.length;
        }

        /**
         * Returns the position itself rather than an operator; the click handler reads the arrays
         * directly.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled cell when the GridView passes one and inflates gridview_layout_op only
         * otherwise, then rebinds text, image and click listener so a reused cell never keeps an
         * earlier position's data.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater lf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View grid = convertView;

            if (convertView == null) {
                grid = new View(context);
                grid = lf.inflate(R.layout.gridview_layout_op, null);
            }
            TextView text_grid = (TextView) grid.findViewById(R.id.android_gridview_text);
            ImageView image_grid = (ImageView) grid.findViewById(R.id.android_gridview_image);
            CardView card_view = (CardView) grid.findViewById(R.id.card_view);
            text_grid.setText(Providers[position]);
            image_grid.setImageResource(ProvidersImage[position]);


            // The listener is replaced on every bind and captures the final position, so a tap
            // always sends the entries of the cell's current position.
            card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Prepaid example: tapping position 1 starts PrepaidActivity with operator and
                    // operatorcode "AIRTEL", operatoricon 1 and operatorcodeRoffer "Airtel".
                    if (recharge_type.equalsIgnoreCase("Prepaid")) {
                        Intent intent = new Intent(context, PrepaidActivity.class);
                        intent.putExtra("rechargetype", recharge_type);
                        intent.putExtra("operator", Providers[position]);
                        // operatoricon carries the grid position, not the drawable resource id.
                        intent.putExtra("operatoricon", position);
                        intent.putExtra("operatorcode", ProvidersCOde[position]);
                        intent.putExtra("operatorcodeRoffer", ProvidersCOdeRoffer[position]);
                        startActivity(intent);
                    }


                    if (recharge_type.equalsIgnoreCase("STV")) {
                        Intent intent = new Intent(context, STVActivity.class);
                        intent.putExtra("rechargetype", recharge_type);
                        intent.putExtra("operator", Providers[position]);
                        intent.putExtra("operatoricon", position);
                        intent.putExtra("operatorcode", ProvidersCOde[position]);
                        intent.putExtra("operatorcodeRoffer", ProvidersCOdeRoffer[position]);
                        startActivity(intent);
                    }
            else   if (recharge_type.equalsIgnoreCase("Postpaid")) {
                        Intent intent = new Intent(context, PostpaidActivity.class);
                        intent.putExtra("rechargetype", recharge_type);
                        intent.putExtra("operator", Providers[position]);
                        intent.putExtra("operatoricon", position);
                        intent.putExtra("operatorcode", ProvidersCOde[position]);

                        startActivity(intent);
                    }else   if (recharge_type.equalsIgnoreCase("Dth")) {
                        Intent intent = new Intent(context, DTHActivity.class);
                        intent.putExtra("rechargetype", recharge_type);
                        intent.putExtra("operator", Providers[position]);
                        intent.putExtra("operatoricon", position);
                        intent.putExtra("operatorcode", ProvidersCOde[position]);
                        intent.putExtra("prepaidProvidersCOde1", prepaidProvidersCOde1[position]);
                        intent.putExtra("dthProvidersPlans", ProvidersCOdeRoffer[position]);// sending normal operator name
                        startActivity(intent);
                    }
                }
            });

            return grid;
        }
    }
}
