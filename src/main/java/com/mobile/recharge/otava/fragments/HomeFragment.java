/*
 * Runs the app's home screen: a grid of twelve service tiles, an image slider that advances on its
 * own, and a chain of dialogs for DTH booking, bill fetching and sending service commands. The
 * grid is shown only when the stored user type is Dealer; other users see an info panel in its
 * place. Tile taps either start another activity or open a dialog built here. Network calls run on
 * plain threads or an AsyncTask and pass their results back to the main thread through a Handler
 * before any view is touched. The bill flow goes from a picker grid to a mydialog1 form whose
 * runtime EditTexts live in the shared fields editText1 to editText6; the form's OK builds a
 * command with getCommandStringh, createConfirmDialog shows it with the pin masked, and doRequest
 * sends it and routes the reply to a list or message dialog. selectedMenuIndex picks the form
 * title, the command format and how the reply is parsed, so it must be set before a form opens.
 */
package com.mobile.recharge.otava.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.kinda.alert.KAlertDialog;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.activity.BaseNavigationActivity;
import com.mobile.recharge.otava.activity.GoogleplayActivity;
import com.mobile.recharge.otava.activity.MobikwikWalletActivity;
import com.mobile.recharge.otava.activity.OperatorActivity;
import com.mobile.recharge.otava.activity.PaytmWalletActivity;
import com.mobile.recharge.otava.activity.bbps.ElectricityActivity;
import com.mobile.recharge.otava.activity.bbps.FastagActivity;
import com.mobile.recharge.otava.activity.bbps.GasActivity;
import com.mobile.recharge.otava.activity.bbps.LandlineActivity;
import com.mobile.recharge.otava.activity.bbps.WaterActivity;
import com.mobile.recharge.otava.adapter.CustomAdapter;
import com.mobile.recharge.otava.adapter.DthBookPlanListAdapter;
import com.mobile.recharge.otava.adapter.DthPayAdapter;
import com.mobile.recharge.otava.adapter.MenuArrayAdapter;
import com.mobile.recharge.otava.adapter.SchemeAdapter;
import com.mobile.recharge.otava.design.CirclePageIndicator;
import com.mobile.recharge.otava.ekodmr.FragmentDMTValidateGo;
import com.mobile.recharge.otava.model.ContactBean;
import com.mobile.recharge.otava.model.DthPayBean;
import com.mobile.recharge.otava.model.LastTransBean;
import com.mobile.recharge.otava.model.SchemeBean;
import com.mobile.recharge.otava.model.TranslistBean;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The dialogs and toasts in this fragment are built from getActivity() or conthome inside click
 * handlers and posted runnables. Most handlers check only that the fragment is still attached,
 * through a null test on getActivity(), before they touch views.
 */
public class HomeFragment extends BaseFragment {
    /**
     * Log tag used by GetAllSliderImage when the slider request or stream close fails.
     */
    private String TAG = "HomeFragment";
    View view;
    /**
     * Holds the picker dialog opened most recently. utilityMethodeleState,
     * methodOperatorSelectHomeUTelestate and methodOperatorSelectHomeUT each overwrite it, so a
     * dismiss() through this field always closes the newest picker and never an older one.
     */
    private Dialog viewDialogrHome;
    /**
     * Set to the host activity in onCreateView. The picker dialogs and the list dialogs are built
     * on it, so they can only be opened after onCreateView has run.
     */
    private Context conthome;
    @BindView(R.id.grid_home)
    GridView gridHome;

    @BindView(R.id.rltv_info)
    RelativeLayout rltv_info;

    private DthBookPlanListAdapter adapterPlanList;
    /**
     * Adapter over nameList22, rebuilt on every FetchFromContact call. The search box's
     * TextWatcher reads this field when it fires, so it always filters the adapter of the newest
     * contact dialog.
     */
    ArrayAdapter<String> adaptercontH22;
    /**
     * Tile icons. Entry i pairs with Name[i], and MyAdapter reports Images.length as its count, so
     * both arrays must keep the same length and order. The position branches in the grid's click
     * listener (0 Prepaid up to 11 Fastag) depend on this order as well.
     */
    int[] Images = {
            R.drawable.recharge,
            R.drawable.ic_postpaid,
            R.drawable.dish,
            R.drawable.antenna,
            R.drawable.money,
            R.drawable.wallet,
            R.drawable.playstore,
            R.drawable.light,
            R.drawable.gas,
            R.drawable.telephone,
            R.drawable.water,
            R.drawable.fastag};
    /**
     * Tile captions, read by index in MyAdapter.getView next to Images. Renaming an entry changes
     * only the caption, but reordering entries would make taps open a service that no longer
     * matches its label.
     */
    String[] Name = {  "Prepaid", "Postpaid","DTH","DTH Booking",  "Money Transfer", "Wallet","Google Play",  "Electricity", "Gas","Landline","Water","Fastag"};
    String mobNo = "";
    private String selectedoperatorshortcd = "";
    private Integer[] mThumbIdsfinal = new Integer[0];
    /**
     * Contact beans gathered by FetchFromContact and cleared at the start of each call. nameList22
     * is sorted afterwards but this list is not, so the two lists do not share positions; the
     * click handler therefore reads the number from the tapped row's text instead of indexing this
     * list.
     */
    private List<ContactBean> list22 = new ArrayList<>();
    /**
     * Display strings in the form "name\nnumber", one per phone row. The number is everything
     * after the first newline, which the contact click handler relies on when it extracts the
     * digits.
     */
    private List<String> nameList22 = new ArrayList<>();

    public HomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Cancelling the timer stops its background task from posting page changes to a pager whose
     * view is being torn down. Nulling the field lets the next getBannerList or slider task create
     * a fresh timer.
     */
    @Override
    public void onDestroyView() {
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer = null;
        }
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must follow the inflate and come before rltv_info or gridHome is used, because
        // both fields are injected from this view.
        ButterKnife.bind(this, view);


        // detectAll with penaltyLog only writes a log entry when the main thread does disk or
        // network work; it does not crash the app. The policy is set again on every onCreateView,
        // on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build();
        StrictMode.setThreadPolicy(policy);

        conthome = getActivity();
        AppUtils.position = 2;
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Both preference values are trimmed, so surrounding spaces cannot break the
        // equalsIgnoreCase test below. A missing entry reads as empty and falls to the else
        // branch, which shows the info panel.
        usertype = mPrefs.getString("", "").trim();
        userName = mPrefs.getString("un_name", "").trim();

        // Only the Dealer type gets the service grid. Every other value hides the grid and shows
        // rltv_info. The adapter and click listener are still attached in both cases, but the
        // tiles can be tapped only while the grid is visible.
        if (usertype.equalsIgnoreCase("Dealer")) {
            rltv_info.setVisibility(View.GONE);
            gridHome.setVisibility(View.VISIBLE);
        } else {
            rltv_info.setVisibility(View.VISIBLE);
            gridHome.setVisibility(View.GONE);
        }
        gridHome.setAdapter(new MyAdapter(getActivity()));

        // The position checks below are separate if statements, not else-ifs. Each position equals
        // at most one of them, so exactly one action runs for any of the twelve tiles, and a
        // position outside 0 to 11 does nothing.
        gridHome.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    Intent i = new Intent(getActivity(), OperatorActivity.class);
                    i.putExtra("title", "Prepaid");
                    startActivity(i);
                }
                if (position == 1) {
                    Intent i = new Intent(getActivity(), OperatorActivity.class);
                    i.putExtra("title", "Postpaid");
                    startActivity(i);
                }
                if (position == 2) {
                    Intent i = new Intent(getActivity(), OperatorActivity.class);
                    i.putExtra("title", "Dth");
                    startActivity(i);
                }



                // DTH booking opens a dialog inside this fragment instead of starting an activity.
                // dthBookMethod sets up its own network loads and listeners.
                if (position == 3) {
                    dthBookMethod();
                }

                // Money transfer starts FragmentDMTValidateGo directly as an activity, with no
                // extras.
                if (position == 4) {
                    Intent i = new Intent(getActivity(), FragmentDMTValidateGo.class);
                    startActivity(i);
                }

                // The wallet tile shows a small chooser dialog with two rows, and each row starts
                // its own wallet activity. The rows do not dismiss the chooser, so it is still
                // open underneath when the user comes back.
                if (position == 5) {
                    final Dialog dialog2 = new Dialog(getActivity());
                    dialog2.getWindow();
                    dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog2.setContentView(R.layout.dialog_wallet);
                    dialog2.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    // Cancelable, so back or an outside tap closes the chooser without starting
                    // anything.
                    dialog2.setCancelable(true);
                    dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog2.show();

                    LinearLayout line_paytm = (LinearLayout) dialog2.findViewById(R.id.line_upiatm);
                    LinearLayout line_microatm = (LinearLayout) dialog2.findViewById(R.id.line_microatm);


                    line_paytm.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(getActivity(), PaytmWalletActivity.class);
                            startActivity(i);
                        }
                    });

                    line_microatm.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(getActivity(), MobikwikWalletActivity.class);
                            startActivity(i);
                        }
                    });

                }
                if (position == 6) {

                    Intent i = new Intent(getActivity(), GoogleplayActivity.class);
                    i.putExtra("title", "Dth");
                    startActivity(i);
                }
                if(position==7){
                    Intent i = new Intent(getActivity(), ElectricityActivity.class);
                    startActivity(i);
                }
                if(position==8){
                    Intent i = new Intent(getActivity(), GasActivity.class);
                    startActivity(i);
                }
                if(position==9){
                    Intent i = new Intent(getActivity(), LandlineActivity.class);
                    startActivity(i);
                }

                if(position==10){
                    Intent i = new Intent(getActivity(), WaterActivity.class);
                    startActivity(i);
                }

                if(position==11){
                    Intent i = new Intent(getActivity(), FastagActivity.class);
                    startActivity(i);
                }


            }
        });

        // Swaps the <MobileNo> and <PinNo> tokens of the slider URL template for the stored login
        // values. String.replace is literal, not a regex, so characters in the pin cannot change
        // the result. The field must be set before getBannerList, because GetAllSliderImage reads
        // it on its background thread.
        sliderurl = AppUtils.SLIDERURL.replace("<MobileNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).replace("<PinNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
        // Runs last so that view, mPager and sliderurl are all ready before the slider is set up
        // or fetched.
        getBannerList();

        return view;
    }

    /**
     * Grid adapter for the service tiles. getItem and getItemId both return the position, so
     * callers read the tile by position and never by item object.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;
        public MyAdapter(Context c) {
            context = c;
        }

        @Override
        public int getCount() {
            return Images.length;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses the recycled view when the grid passes one, otherwise inflates design_grid.
         * Caption and icon are always set from index i, so a recycled cell cannot keep the text of
         * another tile.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View grid;
            LayoutInflater lf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (view == null) {
                grid = new View(context);
                grid = lf.inflate(R.layout.design_grid, null);
            } else {
                grid = view;

            }
            TextView text_grid = (TextView) grid.findViewById(R.id.text_grid);
            ImageView image_grid = (ImageView) grid.findViewById(R.id.image_grid);
            text_grid.setText(Name[i]);
            image_grid.setImageResource(Images[i]);
            return grid;
        }
    }

    /**
     * Shows the full-screen DTH booking form. Providers load from the server with the DSM command;
     * picking a provider loads its schemes with DSN; picking a scheme copies amount and offer into
     * the form; the submit button checks the fields and sends DTHBook. Each network call runs on
     * its own thread and hands its result back through a Handler created on the main thread.
     */
    protected void dthBookMethod() {
        Dialog viewDialog112 = new Dialog(getActivity());
        viewDialog112.getWindow().setFlags(2, 2);
        viewDialog112.requestWindowFeature(1);
        LayoutInflater lin11 = (LayoutInflater) getActivity()
                .getSystemService("layout_inflater");
        View dialogView112 = lin11.inflate(R.layout.dthreqform, null);
        viewDialog112.setContentView(dialogView112);
        viewDialog112.getWindow().setLayout(-1, -1);
        viewDialog112.show();

        // The form's input views are final locals, so the anonymous listeners and threads below
        // can capture them. They belong to this dialog only, unlike the shared editText fields
        // used by the bill forms.
        final EditText edtdthname = (EditText) dialogView112.findViewById(R.id.edtdthname);
        final EditText edtdthmob = (EditText) dialogView112.findViewById(R.id.edtdthmob);
        final EditText edtdthaltmob = (EditText) dialogView112.findViewById(R.id.edtdthaltmob);

        final Spinner spindthprovider = (Spinner) dialogView112.findViewById(R.id.spindthprovider);
        final Spinner spindthscheme = (Spinner) dialogView112.findViewById(R.id.spindthscheme);

        final EditText edtdthamount = (EditText) dialogView112.findViewById(R.id.edtdthamount);
        final EditText edtdthoffername = (EditText) dialogView112.findViewById(R.id.edtdthoffername);
        final EditText edtdthaddress = (EditText) dialogView112.findViewById(R.id.edtdthaddress);
        final EditText edtpincode = (EditText) dialogView112.findViewById(R.id.edtpincode);

        Button BTN_DTHreq = (Button) dialogView112.findViewById(R.id.BTN_DTHreq);
        Button BTN_DTH_CANCEL = (Button) dialogView112.findViewById(R.id.BTN_DTH_CANCEL);

        // Emptied before the load starts, so the adapter set just after the thread starts shows an
        // empty provider spinner until the DSM reply is posted.
        listdp.clear();
        // The worker thread fills only this private list. listdp, which backs the spinner adapter,
        // is changed only inside the posted runnable, on the main thread.
        final ArrayList<DthPayBean> loadedDp = new ArrayList<>();
        // Created here on the main thread, because dthBookMethod runs from a grid click, so post()
        // delivers the result runnable on the UI thread.
        final Handler dsmHandler = new Handler();
        new Thread() {
            public void run() {
        try {

            String URL = new String("https://recharge.example/ReCharge/APIAndroid.aspx");

            ArrayList<NameValuePair> dsmParams = new ArrayList<>();
            dsmParams.add(new BasicNameValuePair("Mob", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)));
            dsmParams.add(new BasicNameValuePair("pin", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)));
            dsmParams.add(new BasicNameValuePair("Cmd", "DSM"));
            dsmParams.add(new BasicNameValuePair("source", "ANDROID"));

            System.out.println("url==" + URL);
            String dthnm = CustomHttpClient.executeHttpPost(URL, dsmParams);
            System.out.println("dth==" + dthnm);
            // The reply holds entries separated by '#', each "id,name". The loop stops at length -
            // 1, so the last piece of the split is never parsed. Example: "12,ProvA#15,ProvB#end"
            // yields ids 12 and 15 named ProvA and ProvB, with the name being everything after the
            // first comma.
            String[] arr = dthnm.split("#");
            for (int i = 0; i < arr.length - 1; i++) {
                // An entry without a comma gives indexOf -1, and substring then throws. The catch
                // below empties loadedDp, so one bad entry leaves the provider spinner empty.
                String idd = arr[i].substring(0, arr[i].indexOf(",")).trim();
                String nmm = arr[i].substring(arr[i].indexOf(",") + 1, arr[i].length()).trim();
                DthPayBean dpb = new DthPayBean();
                dpb.setDpid(idd);
                dpb.setDpname(nmm);
                loadedDp.add(dpb);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Partial results are dropped on any failure, so the spinner shows either the whole
            // provider list or nothing.
            loadedDp.clear();
        }
                dsmHandler.post(new Runnable() {
                    public void run() {
                        listdp.clear();
                        listdp.addAll(loadedDp);
                        // A new adapter is built over the refilled listdp, so the spinner picks up
                        // the loaded rows even though the earlier adapter was never told of the
                        // change.
                        spindthprovider.setAdapter(new DthPayAdapter(getActivity(), android.R.layout.simple_spinner_item, listdp));
                    }
                });
            }
        }.start();

        // Shows the still-empty list right away, so the spinner exists before the reply arrives.
        DthPayAdapter adapter = new DthPayAdapter(getActivity(), android.R.layout.simple_spinner_item, listdp);
        spindthprovider.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Runs for every selection the spinner reports. Each one starts a new scheme request for
        // the chosen provider, so quick changes can leave several requests running at once; the
        // guard in the posted runnable decides which reply is applied.
        spindthprovider.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The provider id is read on the main thread before the worker starts, because
                // listdp may change later.
                String servid = listdp.get(arg2).getDpid();
                // Clearing right away makes a submit during the load fail the "scheme not
                // available" check, instead of sending a scheme that belongs to the previous
                // provider.
                listscheme.clear();
                final ArrayList<SchemeBean> loadedScheme = new ArrayList<>();
                final Handler dsnHandler = new Handler();
                new Thread() {
                    public void run() {
                try {
                    String URL = new String("https://recharge.example/ReCharge/APIAndroid.aspx");
                    ArrayList<NameValuePair> dsnParams = new ArrayList<>();
                    dsnParams.add(new BasicNameValuePair("Mob", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)));
                    dsnParams.add(new BasicNameValuePair("pin", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)));
                    dsnParams.add(new BasicNameValuePair("Cmd", "DSN"));
                    dsnParams.add(new BasicNameValuePair("ServiceId", servid));
                    dsnParams.add(new BasicNameValuePair("source", "ANDROID"));
                    System.out.println("url==" + URL);
                    String schmenm = CustomHttpClient.executeHttpPost(URL, dsnParams);
                    System.out.println("dth==" + schmenm);
                    // Scheme entries are '#'-separated "name,amount,offer" strings, and the last
                    // piece of the split is skipped as for providers. The text after the first
                    // comma goes into the shared field amt and is split again. Example:
                    // "Gold,299,Annual#..." gives name Gold, amount 299 and offer Annual.
                    String[] arr = schmenm.split("#");
                    for (int i = 0; i < arr.length - 1; i++) {
                        String name = arr[i].substring(0, arr[i].indexOf(",")).trim();
                        amt = arr[i].substring(arr[i].indexOf(",") + 1, arr[i].length()).trim();

                        // Splits the rest of the entry on commas, so an offer containing a comma
                        // is cut there ("299,A,B" gives offer "A"). An entry with no second comma
                        // makes SchemeAmt[1] throw, and the catch empties the whole scheme list.
                        String[] SchemeAmt = amt.replaceAll("","").split(",");
                        System.out.println("Amount: "+SchemeAmt[0]+", OfferName:"+SchemeAmt[1]);
                        String AmountScheme= SchemeAmt[0];
                        String OfferNameScheme= SchemeAmt[1];

                        SchemeBean spb = new SchemeBean();
                        spb.setSname(name);
                        spb.setSamount(AmountScheme);
                        spb.setSoffer(OfferNameScheme);
                        loadedScheme.add(spb);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A single malformed entry drops all schemes, so the user sees an empty scheme
                    // spinner and the submit check blocks the request.
                    loadedScheme.clear();
                }
                dsnHandler.post(new Runnable() {
                    public void run() {
                        // Drops a reply that belongs to an older selection. Example: the user
                        // picks provider 0 and then provider 1; when the reply for 0 arrives the
                        // spinner is at 1, so nothing is applied and the reply for 1 fills the
                        // list.
                        if (spindthprovider.getSelectedItemPosition() != arg2) {
                            return;
                        }
                        // Refilled only after the guard passes, so listscheme always matches the
                        // provider now selected.
                        listscheme.clear();
                        listscheme.addAll(loadedScheme);
                        SchemeAdapter sadapter = new SchemeAdapter(getActivity(), android.R.layout.simple_spinner_item, listscheme);
                        spindthscheme.setAdapter(sadapter);
                        sadapter.notifyDataSetChanged();
                    }
                });
                    }
                }.start();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Copies the chosen scheme's amount and offer into editable fields. The submit step sends
        // whatever text those fields hold, so a user edit overrides the scheme values.
        spindthscheme.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // One-based scheme position, only logged.
                int schemePos=spindthscheme.getSelectedItemPosition() + 1 ;
                        System.out.println("Pos --- Scheme: "+schemePos);
                // When the list is empty the fields are blanked, so no amount from an earlier
                // provider's scheme is left behind.
                if (listscheme.size() > 0) {
                    edtdthamount.setText(listscheme.get(arg2).getSamount());
                    edtdthoffername.setText(listscheme.get(arg2).getSoffer());
                } else {
                    edtdthamount.setText("");
                    edtdthoffername.setText("");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Cancel only closes the form. A provider or scheme request still running will post to
        // views that are no longer shown.
        BTN_DTH_CANCEL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewDialog112.dismiss();
            }
        });

        // The checks run in order and the first failure shows a toast and returns. The name needs
        // at least 2 characters, both mobile numbers exactly 10 (length only, digits are not
        // checked), the address at least 4, the pincode at least 6, and both lists must have
        // loaded.
        BTN_DTHreq.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String namedth = edtdthname.getText().toString().trim();
                String mobdth = edtdthmob.getText().toString().trim();
                String mobaltdth = edtdthaltmob.getText().toString().trim();

                String amount = edtdthamount.getText().toString().trim();
                String offer = edtdthoffername.getText().toString().trim();
                String adddth = edtdthaddress.getText().toString().trim();
                String pincode = edtpincode.getText().toString().trim();
                if (namedth.length() <= 1) {
                    Toast.makeText(getActivity(), "Invalid Name.", Toast.LENGTH_LONG).show();
                    return;
                } else if (mobdth.length() != 10) {
                    Toast.makeText(getActivity(), "Invalid Mobile No.", Toast.LENGTH_LONG).show();
                    return;
                } else if (mobaltdth.length() != 10) {
                    Toast.makeText(getActivity(), "Invalid Alternate Mobile No.", Toast.LENGTH_LONG).show();
                    return;
                } else if (adddth.length() <= 3) {
                    Toast.makeText(getActivity(), "Invalid Address.", Toast.LENGTH_LONG).show();
                    return;
                } else if (pincode.length() < 6) {
                    Toast.makeText(getActivity(), "Invalid Pincode.", Toast.LENGTH_LONG).show();
                    return;
                } else if (listdp.size() <= 0) {
                    Toast.makeText(getActivity(), "DTH Providers not available. Please check Internet connection or contact to your admin.", Toast.LENGTH_LONG).show();
                    return;
                } else if (listscheme.size() <= 0) {
                    Toast.makeText(getActivity(), "DTH Scheme not available. Please check Internet connection or contact to your admin.", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    // The spinner positions index listdp and listscheme directly, which works
                    // because each spinner's adapter was built over those same lists in the same
                    // order.
                    int posspin = spindthprovider.getSelectedItemPosition();
                    int scheme = spindthscheme.getSelectedItemPosition();
                    String dthcode = listdp.get(posspin).getDpid();

                    String dthScheme = listscheme.get(scheme).getSname();
                    // Stays up until the handler below dismisses it, along with the booking form,
                    // once the reply or error text arrives.
                    final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "Sending Request!!!", "Please Wait...");
                    new Thread() {
                        Message grpmsg;
                        // A field initializer runs while the Thread object is being constructed,
                        // and that happens on the main thread inside the click handler. The
                        // Handler is therefore bound to the main looper, and handleMessage runs on
                        // the UI thread even though run() sends from the worker.
                        private final Handler grpmessageHandler2 = new Handler() {
                            public void handleMessage(Message grpmsg2) {
                                super.handleMessage(grpmsg2);
                                // If the fragment has been detached, the handler leaves at once
                                // and does not touch any views.
                                if (getActivity() == null) {
                                    return;
                                }

                                switch (grpmsg2.what) {
                                    case 2:
                                        Bundle b = grpmsg2.getData();
                                        String res = b.getString("text").trim();
                                        // The server reply, or "Error" after an exception, is
                                        // shown as-is in the shared info dialog.
                                        getInfoDialog(res);

                                        break;
                                }
                                progressDialog.dismiss();
                                viewDialog112.dismiss();
                            }

                        };

                        public void run() {
                            // what is always 2, on success and on failure alike, so the handler's
                            // single case runs for both and the progress and form dialogs are
                            // always dismissed.
                            grpmsg = Message.obtain();
                            grpmsg.what = 2;
                            String grptext;
                            try {
                                // The initial capacity of 1 is only a sizing hint; the list grows
                                // to hold all thirteen parameters.
                                ArrayList<NameValuePair> nameValuePairs = new ArrayList<>(1);
                                nameValuePairs.add(new BasicNameValuePair("Mob", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)));
                                nameValuePairs.add(new BasicNameValuePair("pin", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)));
                                nameValuePairs.add(new BasicNameValuePair("ReqMobileno", mobdth));
                                nameValuePairs.add(new BasicNameValuePair("AltMobileno", mobaltdth));
                                nameValuePairs.add(new BasicNameValuePair("Name", namedth));
                                nameValuePairs.add(new BasicNameValuePair("Address", adddth));
                                nameValuePairs.add(new BasicNameValuePair("offerddetails", offer));
                                nameValuePairs.add(new BasicNameValuePair("Amount", amount));
                                nameValuePairs.add(new BasicNameValuePair("SchemeName", dthScheme));
                                nameValuePairs.add(new BasicNameValuePair("Cmd", "DTHBook"));
                                nameValuePairs.add(new BasicNameValuePair("ServiceId", dthcode));
                                nameValuePairs.add(new BasicNameValuePair("source", "ANDROID"));
                                nameValuePairs.add(new BasicNameValuePair("pincode", pincode));
                                grptext = CustomHttpClient.executeHttpPost("https://recharge.example/ReCharge/APIAndroid.aspx", nameValuePairs);

                                Bundle b = new Bundle();
                                b.putString("text", grptext);
                                grpmsg.setData(b);
                            } catch (Exception ex) {
                                // A failed request turns into the text "Error", so the user sees a
                                // message instead of a silent close.
                                grptext = "Error";
                                Bundle b = new Bundle();
                                b.putString("text", grptext);
                                grpmsg.setData(b);
                                ex.printStackTrace();
                            }
                            grpmessageHandler2.sendMessage(grpmsg);
                        }
                    }.start();


                }

            }
        });

    }

    /**
     * Chooses the form title in getMyDialogHome, the command in getCommandStringh and the reply
     * parsing in doRequest. It starts at -1, and the only assignments in this class set it to 200,
     * in the electricity state picker.
     */
    private int selectedMenuIndex = -1;

    /**
     * Uses the static AppUtils.sliderlist as a cache. When it is empty and the network is up,
     * GetAllSliderImage fetches it and then performs the same pager setup itself; when it already
     * has entries, the pager is set up at once without any request.
     */
    private void getBannerList() {
        mPager = (ViewPager) view.findViewById(R.id.pager);
        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        // Because the list is static, a view recreated later finds it filled and skips the network
        // entirely.
        if (AppUtils.sliderlist.size() <= 0) {
            if (!AppUtils.isNetworkAvailable(getActivity())) {
                Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
            } else {
                new GetAllSliderImage().execute();
            }
        } else {

            for (int i = 0; i < AppUtils.sliderlist.size(); i++) {
                mPager.setAdapter(new SlidingImage_Adapter(getActivity(), AppUtils.sliderlist));
            }
            indicator.setViewPager(mPager);

            // Converts the 5 dp indicator radius to pixels; at a density of 2.0 this gives 10 px.
            final float density = getResources().getDisplayMetrics().density;

//Set circle indicator radius
            indicator.setViewPager(mPager);
            indicator.setRadius(5 * density);

            // Stored in a static field, so the Update runnable and any later view share the page
            // count.
            NUM_PAGES = AppUtils.sliderlist.size();

            // Auto start of viewpager
            final Handler handler = new Handler();
            // Wraps currentPage to 0 when it reaches NUM_PAGES, then shows that page and
            // increments. With 3 pages the pager moves to 0, 1, 2 and then back to 0.
            final Runnable Update = new Runnable() {
                public void run() {
                    if (currentPage == NUM_PAGES) {
                        currentPage = 0;
                    }
                    mPager.setCurrentItem(currentPage++, true);
                }
            };
            // The TimerTask runs on the timer's own thread, so it only posts Update to a Handler
            // made on the main thread instead of touching the pager. The first tick comes after 1
            // second, then one every 3 seconds.
            swipeTimer = new Timer();
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, 1000, 3000);

            // Pager listener over indicator
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                // Keeps currentPage in step with the page now showing, so the timer's next tick
                // starts from there.
                @Override
                public void onPageSelected(int position) {
                    currentPage = position;

                }

                @Override
                public void onPageScrolled(int pos, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int pos) {

                }
            });
        }
    }

    /**
     * Opens the electricity state picker as a full-screen grid of four regions. A tap sets
     * selectedMenuIndex to 200, which later gives the "Electricity" title and the electricity
     * command format, closes this picker and opens the operator list for codes 1 to 4.
     */
    private void utilityMethodeleState(final String ele, final int sele, final String billfetc) {

        viewDialogrHome = new Dialog(conthome);
        viewDialogrHome.getWindow().setFlags(2, 2);
        viewDialogrHome.requestWindowFeature(1);
        LayoutInflater lin = (LayoutInflater) conthome
                .getSystemService("layout_inflater");
        View dialogViewr = lin.inflate(R.layout.home_grid, null);
        viewDialogrHome.setContentView(dialogViewr);
        viewDialogrHome.getWindow().setLayout(-1, -1);
        viewDialogrHome.show();
        final TextView txtmenu = (TextView) dialogViewr.findViewById(R.id.texttitleoperator);
        final GridView gridmenuop = (GridView) dialogViewr.findViewById(R.id.gridoperator);
        txtmenu.setText("Electricity");

        // Names and images are parallel arrays: entry i of each goes to the same grid cell, and
        // the click switch below expects this order.
        String[] reportmenu = {"Gujarat", "Rajasthan", "Maharashtra", "Others"};
        Integer[] reportmenuimages = {R.drawable.gujarat, R.drawable.rajasthan, R.drawable.maharastra, R.drawable.india};
        reportmenu = AppUtils.arrayToString(reportmenu).split(",");
        final MenuArrayAdapter maarech = new MenuArrayAdapter(conthome, reportmenu, reportmenuimages, "");
        gridmenuop.setAdapter(maarech);
        maarech.notifyDataSetChanged();


        gridmenuop.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                switch (position) {


                    case 0://Gujarat
                        // Must be set before the operator picker opens, because getMyDialogHome
                        // reads it for the title when the bill form is built.
                        selectedMenuIndex = 200;
                        viewDialogrHome.dismiss();

                        methodOperatorSelectHomeUTelestate("Gujarat", 1);


                        break;

                    case 1://Rajasthan
                        selectedMenuIndex = 200;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUTelestate("Rajasthan", 2);
                        break;

                    case 2://Maharashtra
                        selectedMenuIndex = 200;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUTelestate("Maharashtra", 3);
                        break;

                    case 3://Others
                        selectedMenuIndex = 200;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUTelestate("Others", 4);
                        break;


                }
            }
        });


    }


    /**
     * Fills the operator grid for a region code. Codes 1 to 4 pick parallel name and image arrays;
     * any other code leaves menuItemsoperatorHome and mThumbIdsfinaloperatorh as they were. A tap
     * stores the operator name for the form header and the command, then opens the electricity
     * bill form.
     */
    protected void methodOperatorSelectHomeUTelestate(String menuname, int selectedMenuIndex2) {
        viewDialogrHome = new Dialog(conthome);
        viewDialogrHome.getWindow().setFlags(2, 2);
        viewDialogrHome.requestWindowFeature(1);
        LayoutInflater lin = (LayoutInflater) conthome
                .getSystemService("layout_inflater");
        View dialogViewr = lin.inflate(R.layout.home_grid, null);
        viewDialogrHome.setContentView(dialogViewr);
        viewDialogrHome.getWindow().setLayout(-1, -1);
        viewDialogrHome.show();
        final TextView txtmenu = (TextView) dialogViewr.findViewById(R.id.texttitleoperator);
        final GridView gridmenuop = (GridView) dialogViewr.findViewById(R.id.gridoperator);
        txtmenu.setText("" + menuname);


        // Each case also runs the names through AppUtils.arrayToString and splits the result on
        // commas before they reach the adapter.
        switch (selectedMenuIndex2) {


            case 1:
                //Gujarat
                menuItemsoperatorHome = eleProvidersgujaratdd;
                mThumbIdsfinaloperatorh = eleProvidersgujaratImage;
                String tmpMenu1 = AppUtils.arrayToString(menuItemsoperatorHome);
                menuItemsoperatorHome = tmpMenu1.split(",");
                break;


            case 2:
                //Rajasthan

                menuItemsoperatorHome = eleProvidersrajasthan;
                mThumbIdsfinaloperatorh = eleProvidersrajasthanImage;
                String tmpMenu2 = AppUtils.arrayToString(menuItemsoperatorHome);
                menuItemsoperatorHome = tmpMenu2.split(",");
                break;

            case 3:
                //Maharashtra

                menuItemsoperatorHome = eleProvidersmaharashtra;
                mThumbIdsfinaloperatorh = eleProvidersmaharashtraImage;
                String tmpMenu24 = AppUtils.arrayToString(menuItemsoperatorHome);
                menuItemsoperatorHome = tmpMenu24.split(",");
                break;

            case 4:
                //Others

                menuItemsoperatorHome = eleProvidersothers;
                mThumbIdsfinaloperatorh = eleProvidersothersImage;
                String tmpMenu245 = AppUtils.arrayToString(menuItemsoperatorHome);
                menuItemsoperatorHome = tmpMenu245.split(",");
                break;
        }

        // The adapter gets names and images in the same order, so cell i shows the name and logo
        // of entry i.
        final MenuArrayAdapter maarech = new MenuArrayAdapter(conthome, menuItemsoperatorHome, mThumbIdsfinaloperatorh, "");
        gridmenuop.setAdapter(maarech);
        maarech.notifyDataSetChanged();
        gridmenuop.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View vvv,
                                    int position, long id) {
                // menuItemsoperatorHome is read when the tap happens, not when the grid is built.
                // If another picker reassigns it while this grid is still open, a tap here
                // resolves against the new array.
                selectedoperatornameHome = menuItemsoperatorHome[position];
                // The same name goes into both fields: selectedoperatornameHome is shown in the
                // form header, and selectedoperatorshortcdh drives the bill-fetch and command
                // branches.
                selectedoperatorshortcdh = menuItemsoperatorHome[position];
                System.out.println("Select Operator Position is: " + selectedoperatorshortcdh);

                getUTDialogHomeonlyele(selectedoperatorshortcdh, position);

            }
        });

    }

    /**
     * Operator name from the last picker tap. getCommandStringh compares it case-insensitively
     * against fixed names to choose the command layout.
     */
    private String selectedoperatorshortcdh;
    /**
     * The bill form now open. The OK and Cancel handlers in getMyDialogHome dismiss through this
     * field, so they always act on the form built last.
     */
    private Dialog myDialog;

    /**
     * Builds the electricity bill form. myDialog comes first from getMyDialogHome, which reads
     * selectedoperatornameHome. Then each getEditTextN call creates a view and stores it in its
     * shared field before the view goes into a row. position is the operator's index in the region
     * list; the Gujarat branch uses it to look up a second code.
     */
    private void getUTDialogHomeonlyele(final String selectedoperatorshortcd2, int position) {

        myDialog = getMyDialogHome(position);

        myDialog.setCancelable(true);
        // Account field: plain text, at most 12 characters. Its content is the value1 token in the
        // command.
        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_TEXT);

        int maxLength = 12;
        editText1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // The phonebook icon sits next to the account field and fills it with the last ten digits
        // of a chosen contact.
        imgView = getImgView();
        // The mydialog1 layout has fixed empty TableRows, and the fields are added into them at
        // run time. The same row ids get different fields depending on the operator.
        TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1my);


        // The city-based operator, entry 0 of the Gujarat list, labels this field as a service
        // number; every other operator gets "Account No".
        if (selectedoperatorshortcd2.equalsIgnoreCase("TorrentPower")) {
            editText1.setHint("Service No");
        } else {
            editText1.setHint("Account No");
        }
        tableRow1.addView(editText1);
        tableRow1.addView(imgView);

        imgView.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                FetchFromContact(editText1);
            }
        });

        // Rows 2 and 22 are emptied first, so only the extras for the chosen operator appear.
        TableRow tableRow3 = (TableRow) myDialog.findViewById(R.id.tableRow2my);
        tableRow3.removeAllViews();
        TableRow tableRow22 = (TableRow) myDialog.findViewById(R.id.tableRow22my);
        tableRow22.removeAllViews();

        // The city-based operator gets a city spinner in row 2 instead of a text field.
        // getSpinnerCircle also stores it in commonSpinnercirclehd, which both the bill fetch and
        // the command builder read.
        if (selectedoperatorshortcd2.equalsIgnoreCase("TorrentPower")) {
            tableRow3.removeAllViews();
            tableRow22.removeAllViews();

            tableRow3.addView(getSpinnerCircle(cityarray, cityarrayImages));
        } else {
            // Two operators need a cycle in row 2 and a billing unit in row 22. These become
            // editText3 and editText4, and their values become the second and third tokens of the
            // account segment in the command.
            if (selectedoperatorshortcd2.equalsIgnoreCase("MSEDCLimited") || selectedoperatorshortcd2.equalsIgnoreCase("RelianceEnergyMumbai")) {
                tableRow3.removeAllViews();
                editText3 = getEditText3();
                editText3.setInputType(InputType.TYPE_CLASS_TEXT);
                editText3.setHint("Cycle");
                tableRow3.addView(editText3);

                tableRow22.removeAllViews();
                editText4 = getEditText4();
                editText4.setInputType(InputType.TYPE_CLASS_TEXT);
                editText4.setHint("Billing Unit");
                tableRow22.addView(editText4);
            } else {
                // This operator needs only a cycle, so row 22 stays empty and only editText3 is
                // replaced.
                if (selectedoperatorshortcd2.equalsIgnoreCase("AdaniElectricityMumbaiLimited")) {
                    tableRow3.removeAllViews();
                    tableRow22.removeAllViews();
                    editText3 = getEditText3();
                    editText3.setInputType(InputType.TYPE_CLASS_TEXT);
                    editText3.setHint("Cycle");
                    tableRow3.addView(editText3);
                } else {
                    // This operator takes a sub-division code in editText3. For operators that get
                    // no extra row, editText3 and editText4 keep whichever views an earlier form
                    // last created, and getCommandStringh reads them whenever they are non-null.
                    if (selectedoperatorshortcd2.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")) {
                        tableRow3.removeAllViews();
                        tableRow22.removeAllViews();
                        editText3 = getEditText3();
                        editText3.setInputType(InputType.TYPE_CLASS_TEXT);
                        editText3.setHint("Sub Division Code");
                        tableRow3.addView(editText3);
                    }
                }
            }
        }
        // Customer name field. A successful bill fetch fills it, and its spaces become underscores
        // in the command.
        TableRow tableRow33 = (TableRow) myDialog.findViewById(R.id.tableRow3my);
        editText5 = getEditText5();
        editText5.setInputType(InputType.TYPE_CLASS_TEXT);
        editText5.setHint("Cust Name");
        tableRow33.addView(editText5);

        // Customer mobile, numeric with at most 10 characters, used as the last token of the
        // account segment.
        TableRow tableRow24 = (TableRow) myDialog.findViewById(R.id.tableRow5my);
        editText6 = getEditText6();
        editText6.setInputType(InputType.TYPE_CLASS_NUMBER);
        int maxLength1 = 10;
        editText6.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength1)});
        editText6.setHint("Cust Mobile No");
        tableRow24.addView(editText6);

        // Amount field, numeric with at most 8 characters. A bill fetch overwrites it with the
        // fetched amount, rounded up or truncated depending on the reply format.
        TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow6my);
        editText2 = getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);

        int maxLength11 = 8;
        editText2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength11)});
        editText2.setHint("Amount");
        tableRow2.addView(editText2);

        // The form's shared extra button is relabelled and made visible here as the bill-fetch
        // trigger.
        final Button textcustinfoutility = (Button) myDialog.findViewById(R.id.BTN_dthroffer);
        textcustinfoutility.setVisibility(View.VISIBLE);
        textcustinfoutility.setText("Bill Fetch Info");
        textcustinfoutility.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String mob3 = editText1.getText().toString().trim();
                // Only emptiness is checked, so any non-empty account text is sent to the bill
                // lookup.
                if (mob3.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Number.", Toast.LENGTH_LONG).show();
                    return;
                } else {

                        // The city-based operator picks its lookup code from the chosen city. Any
                        // other text leaves urloperator empty and the request is made with that
                        // empty URL.
                        if (selectedoperatorshortcd2.equalsIgnoreCase("TorrentPower")) {

                            String selectedCirclenm = commonSpinnercirclehd.getSelectedItem().toString();
                            if (selectedCirclenm.length() <= 0) {
                                Toast.makeText(getActivity(), "Invalid City Name.", Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                String urloperator = "";
                                // Each city maps to its own operator code. The account number goes
                                // into the template raw, while the code goes through the
                                // one-argument URLEncoder.encode, which uses the platform default
                                // charset.
                                if (selectedCirclenm.equalsIgnoreCase("Agra")) {
                                    urloperator = "https://plan-api.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>".replaceAll("<mobi>", mob3).replaceAll("<optr>", URLEncoder.encode("TORRENTAGRA"));

                                } else if (selectedCirclenm.equalsIgnoreCase("Ahmedabad")) {
                                    urloperator = "https://plan-api.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>".replaceAll("<mobi>", mob3).replaceAll("<optr>", URLEncoder.encode("TORRENTAHME"));

                                } else if (selectedCirclenm.equalsIgnoreCase("Bhiwandi")) {
                                    urloperator = "https://plan-api.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>".replaceAll("<mobi>", mob3).replaceAll("<optr>", URLEncoder.encode("TORRENTBHIVA"));

                                } else if (selectedCirclenm.equalsIgnoreCase("Surat")) {
                                    urloperator = "https://plan-api.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>".replaceAll("<mobi>", mob3).replaceAll("<optr>", URLEncoder.encode("TORRENTSURAT"));
                                }

                                // Copied into a final local so the anonymous Thread can read it.
                                final String parameter22 = urloperator;

                                final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                                // Same worker and handler shape as in the DTH booking: run()
                                // fetches on the worker, then handleMessage parses and builds
                                // dialogs on the main thread.
                                new Thread() {
                                    // A field of the thread object, written by run() and read by
                                    // handleMessage. The write finishes before sendMessage is
                                    // called, so the main thread sees the finished reply.
                                    String resp = "";
                                    Message grpmsg = Message.obtain();

                                    // Created during the thread's construction inside the click
                                    // handler, so it is bound to the main looper.
                                    private final Handler grpmessageHandler2 = new Handler() {
                                        public void handleMessage(Message grpmsg2) {
                                            super.handleMessage(grpmsg2);
                                            if (getActivity() == null) {
                                                return;
                                            }

                                            switch (grpmsg2.what) {
                                                case 2:
                                                    progressDialog.dismiss();
                                                    // An empty string marks a failed or blank lookup;
                                                    // both lead to the same "not available" toast.
                                                    if (!resp.equalsIgnoreCase("")) {
                                                        try {
                                                            // The reply is one JSON object, and wrapping it in
                                                            // brackets lets it be read as a one-element array.
                                                            // Example: {"tel":"1","status":"1","records":[...]}
                                                            // becomes [{...}], so the loop runs once.
                                                            resp = "[" + resp + "]";
                                                            JSONArray ja = new JSONArray(resp);
                                                            for (int i = 0; i < ja.length(); i++) {
                                                                JSONObject jo = ja.getJSONObject(i);

                                                                String tel1 = jo.getString("tel").trim();
                                                                String operator1 = jo.getString("operator").trim();
                                                                // records is read as text and parsed again as an
                                                                // array below, since org.json's getString returns
                                                                // the text form of an array value.
                                                                String records1 = jo.getString("records").trim();
                                                                String status1 = jo.getString("status").trim();
                                                                // Only status "1" carries usable records; any other
                                                                // status ends in the toast.
                                                                if (status1.equalsIgnoreCase("1")) {
                                                                    JSONArray jarr = new JSONArray(records1);
                                                                    for (int i5 = 0; i5 < jarr.length(); i5++) {
                                                                        JSONObject jorr = jarr.getJSONObject(i5);
                                                                        String Balance1 = jorr.getString("Billamount").trim();
                                                                        System.out.println("Balance1==" + Balance1);

                                                                        String customerName1 = jorr.getString("CustomerName").trim();
                                                                        String NextRechargeDate1 = jorr.getString("Duedate").trim();
                                                                        String planname1 = jorr.getString("Billdate").trim();

                                                                        // One info dialog is built per record. With several
                                                                        // records they stack, and each one overwrites
                                                                        // editText5 and editText2, so the form keeps the
                                                                        // last record's name and amount.
                                                                        final Dialog dialog = new Dialog(getActivity());
                                                                        dialog.getWindow();
                                                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                                        dialog.setContentView(R.layout.dthcustinfodialog);
                                                                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                                                                        dialog.setCancelable(true);

                                                                        TextView textcustinfottl = (TextView) dialog.findViewById(R.id.textcustinfottl);
                                                                        TextView textdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                                                        TextView textdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                                                        TextView textdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                                                        TextView textdthmonthrech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
                                                                        TextView textdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                                                        TextView textdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
                                                                        TextView textdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);
                                                                        Button textdthcustclose = (Button) dialog.findViewById(R.id.textdthcustclose);

                                                                        textcustinfottl.setText("Electricity Customer Info");
                                                                        textdthoperator.setText(tel1 + " - " + operator1);
                                                                        textdthcustname.setText("Name : " + customerName1);
                                                                        textdthstatus.setText("");
                                                                        textdthmonthrech.setText("Bill Amount : " + Balance1.replace("\\u00a0", "").trim());
                                                                        System.out.println("text==" + Balance1.replace("\\u00a0", "").trim());

                                                                        textdthbalance.setText("Bill Date : " + planname1);
                                                                        textdthplan.setText("Due Date : " + NextRechargeDate1);
                                                                        textdthnextrech.setText("");

                                                                        editText5.setText("" + customerName1.trim());
                                                                        // Strips spaces, commas and the "Rs." prefix, then
                                                                        // any horizontal whitespace left at either end,
                                                                        // leaving a plain number. Example: "Rs. 1,234.50"
                                                                        // becomes "1234.50".
                                                                        String amtwithdot = "" + Balance1.replace("\\u00a0", "").replace(" ", "").replace(",", "").replace("Rs.", "").trim().replaceAll("(^\\h*)|(\\h*$)", "");

                                                                        try {
                                                                            // Rounds the bill up to a whole number for the
                                                                            // amount field: 1234.50 becomes 1235, while 1234.00
                                                                            // stays 1234.
                                                                            double mtroun = Math.ceil(Double.parseDouble(amtwithdot));
                                                                            int xval = (int) mtroun;
                                                                            try {
                                                                                editText2.setText("" + xval);
                                                                            } catch (Exception e) {
                                                                                editText2.setText("" + amtwithdot);
                                                                            }


                                                                        } catch (Exception e) {
                                                                            // If the cleaned text does not parse as a number, it
                                                                            // goes into the amount field unrounded, so the user
                                                                            // can see and correct it.
                                                                            editText2.setText("" + amtwithdot);
                                                                        }

                                                                        System.out.println("amttext==" + amtwithdot);
                                                                        textdthcustclose.setOnClickListener(new OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View v) {
                                                                                dialog.dismiss();
                                                                            }
                                                                        });
                                                                        dialog.show();

                                                                    }

                                                                } else {
                                                                    // A status other than "1" gives this toast, and the
                                                                    // form fields stay as they were.
                                                                    Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                                                }
                                                            }
                                                        } catch (
                                                                Exception e) {
                                                            e.printStackTrace();
                                                            Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();

                                                        }

                                                    } else {
                                                        Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                                    }
                                                    break;

                                            }

                                        }

                                    };

                                    // Always sets what to 2 and sends the message, with resp empty
                                    // after an exception, so the handler dismisses the progress
                                    // dialog on every outcome.
                                    public void run() {
                                        try {
                                            grpmsg.what = 2;
                                            resp = CustomHttpClient.executeHttpGet(parameter22);
                                            System.out.println("oper==" + resp);
                                            Bundle b = new Bundle();
                                            b.putString("text", "");
                                            grpmsg.setData(b);
                                        } catch (Exception e) {
                                            Bundle b = new Bundle();
                                            b.putString("text", "");
                                            grpmsg.setData(b);
                                            e.printStackTrace();
                                            resp = "";
                                        }
                                        grpmessageHandler2.sendMessage(grpmsg);
                                    }
                                }.start();

                            }

                        } else {
                            // Five Gujarat operators share one lookup. Their codes come from the
                            // parallel array eleProvidersgujaratbbmplaninfo.
                            if (selectedoperatorshortcd2.equalsIgnoreCase("UttarGujaratVijCompanyLimited") || selectedoperatorshortcd2.equalsIgnoreCase("DakshinGujaratVijCompanyLimited") || selectedoperatorshortcd2.equalsIgnoreCase("MadhyaGujaratVijCompanyLimited") || selectedoperatorshortcd2.equalsIgnoreCase("PaschimGujaratVijCompanyLimited") || selectedoperatorshortcd2.equalsIgnoreCase("DamanandDiuElectricityDepartment")) {


                                // position is the tapped index in the Gujarat list, and the code
                                // array uses the same order. Tapping index 2 uses code entry 2.
                                // Index 0 never gets here, because the city branch handles it
                                // first.
                                String eleinfoop = eleProvidersgujaratbbmplaninfo[position];

                                String urloperator = "https://plan-api.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>".replaceAll("<mobi>", mob3).replaceAll("<optr>", URLEncoder.encode(eleinfoop));

                                final String parameter22 = urloperator;

                                final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                                new Thread() {
                                    String resp = "";
                                    Message grpmsg = Message.obtain();

                                    private final Handler grpmessageHandler2 = new Handler() {
                                        public void handleMessage(Message grpmsg2) {
                                            super.handleMessage(grpmsg2);
                                            if (getActivity() == null) {
                                                return;
                                            }

                                            switch (grpmsg2.what) {
                                                case 2:
                                                    progressDialog.dismiss();
                                                    // Parsing and dialog building below work as in the
                                                    // city branch: wrap in brackets, require status "1",
                                                    // show one dialog per record and round the amount
                                                    // up.
                                                    if (!resp.equalsIgnoreCase("")) {
                                                        try {
                                                            resp = "[" + resp + "]";
                                                            JSONArray ja = new JSONArray(resp);
                                                            for (int i = 0; i < ja.length(); i++) {
                                                                JSONObject jo = ja.getJSONObject(i);

                                                                String tel1 = jo.getString("tel").trim();
                                                                String operator1 = jo.getString("operator").trim();
                                                                String records1 = jo.getString("records").trim();
                                                                String status1 = jo.getString("status").trim();
                                                                if (status1.equalsIgnoreCase("1")) {
                                                                    JSONArray jarr = new JSONArray(records1);
                                                                    for (int i5 = 0; i5 < jarr.length(); i5++) {
                                                                        JSONObject jorr = jarr.getJSONObject(i5);
                                                                        String Balance1 = jorr.getString("Billamount").trim();
                                                                        System.out.println("Balance1==" + Balance1);

                                                                        String customerName1 = jorr.getString("CustomerName").trim();
                                                                        String NextRechargeDate1 = jorr.getString("Duedate").trim();
                                                                        String planname1 = jorr.getString("Billdate").trim();

                                                                        final Dialog dialog = new Dialog(getActivity());
                                                                        dialog.getWindow();
                                                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                                        dialog.setContentView(R.layout.dthcustinfodialog);
                                                                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                                                                        dialog.setCancelable(true);

                                                                        TextView textcustinfottl = (TextView) dialog.findViewById(R.id.textcustinfottl);
                                                                        TextView textdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                                                        TextView textdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                                                        TextView textdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                                                        TextView textdthmonthrech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
                                                                        TextView textdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                                                        TextView textdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
                                                                        TextView textdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);
                                                                        Button textdthcustclose = (Button) dialog.findViewById(R.id.textdthcustclose);

                                                                        textcustinfottl.setText("Electricity Customer Info");
                                                                        textdthoperator.setText(tel1 + " - " + operator1);
                                                                        textdthcustname.setText("Name : " + customerName1);
                                                                        textdthstatus.setText("");
                                                                        textdthmonthrech.setText("Bill Amount : " + Balance1.replace("\\u00a0", "").trim());
                                                                        System.out.println("text==" + Balance1.replace("\\u00a0", "").trim());


                                                                        textdthbalance.setText("Bill Date : " + planname1);
                                                                        textdthplan.setText("Due Date : " + NextRechargeDate1);
                                                                        textdthnextrech.setText("");

                                                                        // Fills the customer name so getCommandStringh can
                                                                        // put it into the command without the user typing
                                                                        // it.
                                                                        editText5.setText("" + customerName1.trim());
                                                                        String amtwithdot = "" + Balance1.replace("\\u00a0", "").replace(" ", "").replace(",", "").replace("Rs.", "").trim().replaceAll("(^\\h*)|(\\h*$)", "");

                                                                        try {
                                                                            double mtroun = Math.ceil(Double.parseDouble(amtwithdot));
                                                                            int xval = (int) mtroun;
                                                                            try {
                                                                                editText2.setText("" + xval);
                                                                            } catch (Exception e) {
                                                                                editText2.setText("" + amtwithdot);
                                                                            }


                                                                        } catch (Exception e) {
                                                                            editText2.setText("" + amtwithdot);
                                                                        }

                                                                        System.out.println("amttext==" + amtwithdot);
                                                                        textdthcustclose.setOnClickListener(new OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View v) {
                                                                                dialog.dismiss();
                                                                            }
                                                                        });
                                                                        dialog.show();

                                                                    }

                                                                } else {
                                                                    Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                                                }
                                                            }
                                                        } catch (
                                                                Exception e) {
                                                            e.printStackTrace();
                                                            Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();

                                                        }

                                                    } else {
                                                        Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                                    }
                                                    break;

                                            }

                                        }

                                    };

                                    public void run() {
                                        try {
                                            grpmsg.what = 2;
                                            resp = CustomHttpClient.executeHttpGet(parameter22);
                                            System.out.println("oper==" + resp);
                                            Bundle b = new Bundle();
                                            b.putString("text", "");
                                            grpmsg.setData(b);
                                        } catch (Exception e) {
                                            Bundle b = new Bundle();
                                            b.putString("text", "");
                                            grpmsg.setData(b);
                                            e.printStackTrace();
                                            resp = "";
                                        }
                                        grpmessageHandler2.sendMessage(grpmsg);
                                    }
                                }.start();

                            } else {
                                // The remaining operators get a lookup address built from
                                // placeholder tokens. Required extras are checked first: cycle and
                                // billing unit for one operator, a sub-division code for another.
                                // A missing value shows a toast and returns before any request.
                                String billfetchurl = "";

                                // editText3 and editText4 exist at this point, because the form
                                // added both rows for this operator.
                                if (selectedoperatorshortcd2.equalsIgnoreCase("MSEDCLimited")) {
                                    String cyc = editText3.getText().toString().trim();
                                    String bunt = editText4.getText().toString().trim();

                                    if (cyc.length() <= 0) {
                                        Toast.makeText(getActivity(), "Invalid Cycle.", Toast.LENGTH_LONG).show();
                                        return;
                                    } else if (bunt.length() <= 0) {
                                        Toast.makeText(getActivity(), "Invalid Bill Unit.", Toast.LENGTH_LONG).show();
                                        return;
                                    } else {
                                        billfetchurl = "".replaceAll("<srtyp>", "BP").replaceAll("<opnm>", selectedoperatorshortcd2).replaceAll("<accno>", mob3).replaceAll("<op1>", cyc).replaceAll("<op2>", bunt);

                                    }



                                } else {
                                    // This operator uses the JSON lookup template with a fixed
                                    // code. Its reply still goes to the "Message" parser further
                                    // down.
                                    if (selectedoperatorshortcd2.equalsIgnoreCase("AdaniElectricityMumbaiLimited")) {
                                        billfetchurl = "https://plan-api.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>".replaceAll("<mobi>", mob3).replaceAll("<optr>", URLEncoder.encode("AEML"));

                                    } else {
                                        if (selectedoperatorshortcd2.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")) {
                                            String subdc = editText3.getText().toString().trim();
                                            if (subdc.length() <= 0) {
                                                Toast.makeText(getActivity(), "Invalid Sub Division Number.", Toast.LENGTH_LONG).show();
                                                return;

                                            } else {
                                                billfetchurl = "".replaceAll("<srtyp>", "BP").replaceAll("<opnm>", selectedoperatorshortcd2).replaceAll("<accno>", mob3).replaceAll("<op1>", subdc).replaceAll("<op2>", "");

                                            }

                                        } else {
                                            billfetchurl = "".replaceAll("<srtyp>", "BP").replaceAll("<opnm>", selectedoperatorshortcd2).replaceAll("<accno>", mob3).replaceAll("<op1>", "").replaceAll("<op2>", "");


                                        }
                                    }
                                }

                                SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                // Final copy for the worker thread's run().
                                final String billfetchurlfinal = billfetchurl;

                                final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                                new Thread() {
                                    String resp = "";
                                    Message grpmsg = Message.obtain();

                                    private final Handler grpmessageHandler2 = new Handler() {
                                        public void handleMessage(Message grpmsg2) {
                                            super.handleMessage(grpmsg2);
                                            if (getActivity() == null) {
                                                return;
                                            }

                                            switch (grpmsg2.what) {
                                                case 2:
                                                    progressDialog.dismiss();
                                                    if (!resp.equalsIgnoreCase("")) {
                                                        try {
                                                            // Wrapped in brackets so the single reply object
                                                            // reads as a one-element array.
                                                            resp = "[" + resp + "]";
                                                            JSONArray ja = new JSONArray(resp);
                                                            for (int i = 0; i < ja.length(); i++) {
                                                                JSONObject jo = ja.getJSONObject(i);

                                                                // The "Message" text is a list of <...> fields.
                                                                // Dropping '<' and turning '>' into ',' gives a
                                                                // comma list that ends in a comma. Example:
                                                                // "<1200.50><B1><D1><D2><0><Y><Cust>" becomes
                                                                // "1200.50,B1,D1,D2,0,Y,Cust,".
                                                                String tel1 = jo.getString("Message").trim().replace("<", "").replace(">", ",").trim();

                                                                // Cuts off the trailing comma. An empty message
                                                                // makes this substring throw, and the outer catch
                                                                // shows the toast.
                                                                String fnlmsg = tel1.substring(0, tel1.length() - 1).trim();

                                                                String billamount = "";
                                                                String billno = "";
                                                                String billdate = "";
                                                                String billduedate = "";
                                                                String outstandingamount = "";
                                                                String partialbill = "";
                                                                String custname = "";

                                                                try {
                                                                    // Fields are read by fixed position: amount, bill
                                                                    // number, bill date, due date, outstanding, partial
                                                                    // payment, name. If fewer than seven exist, the
                                                                    // exception stops assignment there; fields already
                                                                    // read keep their values and the rest stay empty.
                                                                    String[] arr = fnlmsg.split(",");
                                                                    billamount = "" + arr[0].trim();
                                                                    // Cuts at the last '.', so "1200.50" becomes "1200".
                                                                    // This truncates, unlike the round-up in the JSON
                                                                    // path.
                                                                    if (billamount.contains(".")) {
                                                                        billamount = billamount.substring(0, billamount.lastIndexOf(".")).trim();
                                                                    }
                                                                    billno = "" + arr[1].trim();
                                                                    billdate = "" + arr[2].trim();
                                                                    billduedate = "" + arr[3].trim();
                                                                    outstandingamount = "" + arr[4].trim();
                                                                    partialbill = "" + arr[5].trim();
                                                                    custname = "" + arr[6].trim();
                                                                } catch (Exception e) {
                                                                }

                                                                // Unlike the JSON path, the dialog is built even
                                                                // when every field is empty, because parse failures
                                                                // are ignored.
                                                                final Dialog dialog = new Dialog(getActivity());
                                                                dialog.getWindow();
                                                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                                dialog.setContentView(R.layout.dthcustinfodialog);
                                                                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                                                                dialog.setCancelable(true);

                                                                TextView textcustinfottl = (TextView) dialog.findViewById(R.id.textcustinfottl);
                                                                TextView textdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                                                TextView textdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                                                TextView textdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                                                TextView textdthmonthrech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
                                                                TextView textdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                                                TextView textdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
                                                                TextView textdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);
                                                                Button textdthcustclose = (Button) dialog.findViewById(R.id.textdthcustclose);

                                                                textcustinfottl.setText("Customer Info");
                                                                textdthoperator.setText(selectedoperatorshortcd2);
                                                                textdthcustname.setText("Cust Name : " + custname);
                                                                textdthstatus.setText("Bill No : " + billno + "\nPatial Pay : " + partialbill);
                                                                textdthmonthrech.setText("Bill Amount : " + billamount);
                                                                textdthbalance.setText("Bill Date : " + billdate);
                                                                textdthplan.setText("Due Date : " + billduedate);
                                                                textdthnextrech.setText("Outstanding Amount : " + outstandingamount);

                                                                // The fetched amount is copied into the form, so OK
                                                                // sends it unless the user edits it.
                                                                editText2.setText("" + billamount);

                                                                textdthcustclose.setOnClickListener(new OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        dialog.dismiss();
                                                                    }
                                                                });
                                                                dialog.show();

                                                            }
                                                        } catch (
                                                                Exception e) {
                                                            e.printStackTrace();
                                                            Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();

                                                        }

                                                    } else {
                                                        Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                                    }
                                                    break;

                                            }

                                        }

                                    };

                                    public void run() {
                                        try {
                                            grpmsg.what = 2;
                                            resp = CustomHttpClient.executeHttpGet(billfetchurlfinal);
                                            System.out.println("oper==" + resp);
                                            Bundle b = new Bundle();
                                            b.putString("text", "");
                                            grpmsg.setData(b);
                                        } catch (Exception e) {
                                            Bundle b = new Bundle();
                                            b.putString("text", "");
                                            grpmsg.setData(b);
                                            e.printStackTrace();
                                            resp = "";
                                        }
                                        grpmessageHandler2.sendMessage(grpmsg);
                                    }
                                }.start();


                            }
                        }
                }
            }
        });

        // Shown only after all rows and listeners are in place. The form cannot be cancelled from
        // outside, so only its buttons close it.
        myDialog.show();
    }



    /**
     * Operator label for the form header; getMyDialogHome reads it when it builds the form.
     */
    private String selectedoperatornameHome = "";
    /**
     * Names in the open operator grid. Each picker reassigns it, and grid clicks read it when they
     * happen.
     */
    private String[] menuItemsoperatorHome;
    /**
     * City spinner of the latest city-based form. The bill fetch and getCommandStringh read its
     * selected item.
     */
    private Spinner commonSpinnercirclehd;

    /**
     * Builds the spinner with a CustomAdapter over parallel name and image arrays, and stores it
     * in commonSpinnercirclehd so later handlers can read the chosen city.
     */
    private Spinner getSpinnerCircle(String[] arr, Integer[] images) {
        commonSpinnercirclehd = new Spinner(getActivity());
        commonSpinnercirclehd.setPrompt("Select Circle");
        CustomAdapter adapter = new CustomAdapter(getActivity(), R.layout.spinner, arr, images);
        commonSpinnercirclehd.setAdapter(adapter);
        return commonSpinnercirclehd;
    }

    /**
     * Casts the host to BaseNavigationActivity, so this fragment only works inside that activity
     * type; any other host throws ClassCastException.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.home));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }



    /**
     * Header label in the bill form, filled with the chosen operator name.
     */
    private TextView textViewProvider;

    /**
     * Fills the operator grid for gas (201), water (203), broadband (204) or postpaid (205); any
     * other code keeps the previous arrays. It does not set selectedMenuIndex itself, so the form
     * title and command use whatever value is current. custinfo is passed on to choose the
     * bill-fetch rules.
     */
    protected void methodOperatorSelectHomeUT(String menuname, int selectedMenuIndex2, String custinfo) {
        viewDialogrHome = new Dialog(conthome);
        viewDialogrHome.getWindow().setFlags(2, 2);
        viewDialogrHome.requestWindowFeature(1);
        LayoutInflater lin = (LayoutInflater) conthome
                .getSystemService("layout_inflater");
        View dialogViewr = lin.inflate(R.layout.home_grid, null);
        viewDialogrHome.setContentView(dialogViewr);
        viewDialogrHome.getWindow().setLayout(-1, -1);
        viewDialogrHome.show();
        final TextView txtmenu = (TextView) dialogViewr.findViewById(R.id.texttitleoperator);
        final GridView gridmenuop = (GridView) dialogViewr.findViewById(R.id.gridoperator);
        txtmenu.setText("" + menuname);


        switch (selectedMenuIndex2) {
            case 201:
                //gas
                menuItemsoperatorHome = gasProvidershh;
                mThumbIdsfinaloperatorh = gasProvidersImageshh;
                String tmpMenu2 = AppUtils.arrayToString(menuItemsoperatorHome);
                menuItemsoperatorHome = tmpMenu2.split(",");
                break;

            case 203:
                //water

                menuItemsoperatorHome = waterProvidershh;
                mThumbIdsfinaloperatorh = waterProvidersImageshh;
                String tmpMenu245 = AppUtils.arrayToString(menuItemsoperatorHome);
                menuItemsoperatorHome = tmpMenu245.split(",");
                break;
            case 204:
                //broadband

                menuItemsoperatorHome = broadProvidershh;
                mThumbIdsfinaloperatorh = broadProvidersImageshh;
                String tmpMenu246 = AppUtils.arrayToString(menuItemsoperatorHome);
                menuItemsoperatorHome = tmpMenu246.split(",");
                break;

            case 205:
                //postpaid

                menuItemsoperatorHome = postpaidProviderArray;
                mThumbIdsfinaloperatorh = postpaidProviderArrayImages;
                String tmpMenu2464 = AppUtils.arrayToString(menuItemsoperatorHome);
                menuItemsoperatorHome = tmpMenu2464.split(",");
                break;
        }

        // Parallel names and images go to the adapter, so cell i shows entry i of both arrays.
        final MenuArrayAdapter maarech = new MenuArrayAdapter(conthome, menuItemsoperatorHome, mThumbIdsfinaloperatorh, "");
        gridmenuop.setAdapter(maarech);
        maarech.notifyDataSetChanged();
        gridmenuop.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View vvv,
                                    int position, long id) {
                selectedoperatornameHome = menuItemsoperatorHome[position];
                selectedoperatorshortcdh = menuItemsoperatorHome[position];
                System.out.println("Select Operator Position is: " + selectedoperatorshortcdh);

                // position is the index in the chosen provider array, and getCommandStringh later
                // uses it for the postpaid list.
                getUTDialogHome(selectedoperatorshortcdh, position, custinfo);

            }
        });

    }


    /**
     * Builds the non-electricity bill form. Its fields sit in other rows than the electricity
     * form: name in row 22, mobile in row 3, amount in row 5. The account field is numeric here.
     * custinfo chooses the hint and, later, the bill-fetch rules.
     */
    private void getUTDialogHome(final String selectedoperatorshortcd2, int position, String custinfo) {
        myDialog = getMyDialogHome(position);
        myDialog.setCancelable(true);
        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);

        int maxLength = 12;
        editText1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        imgView = getImgView();
        TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1my);

        // "pp" marks postpaid and labels the first field as a mobile number; every other kind asks
        // for an account number.
        if (custinfo.equalsIgnoreCase("pp")) {
            editText1.setHint("Mobile No");
        } else {
            editText1.setHint("Account No");
        }
        tableRow1.addView(editText1);
        tableRow1.addView(imgView);
        imgView.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                FetchFromContact(editText1);
            }
        });

        TableRow tableRow3 = (TableRow) myDialog.findViewById(R.id.tableRow2my);
        tableRow3.removeAllViews();

        // Only the first gas provider gets a "Bill Group" field. It becomes editText3, and the gas
        // command puts it in the second token of the account segment.
        if (selectedoperatorshortcd2.equalsIgnoreCase("MahanagarGas")) {
            tableRow3.removeAllViews();
            editText3 = getEditText3();
            editText3.setInputType(InputType.TYPE_CLASS_TEXT);
            editText3.setHint("Bill Group");
            tableRow3.addView(editText3);
        }

        TableRow tableRow33 = (TableRow) myDialog.findViewById(R.id.tableRow22my);
        editText5 = getEditText5();
        editText5.setInputType(InputType.TYPE_CLASS_TEXT);
        editText5.setHint("Cust Name");
        tableRow33.addView(editText5);

        TableRow tableRow24 = (TableRow) myDialog.findViewById(R.id.tableRow3my);
        editText6 = getEditText6();
        editText6.setInputType(InputType.TYPE_CLASS_NUMBER);
        int maxLength1 = 10;
        editText6.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength1)});
        editText6.setHint("Cust Mobile No");
        tableRow24.addView(editText6);

        TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow5my);
        editText2 = getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);

        int maxLength11 = 8;
        editText2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength11)});
        editText2.setHint("Amount");
        tableRow2.addView(editText2);


        Button BTN_bsnlinfo = (Button) myDialog.findViewById(R.id.BTN_bsnlinfo);
        Button BTN_bsnlvalidity = (Button) myDialog.findViewById(R.id.BTN_bsnlvalidity);

        // The info button appears only for postpaidProviderArray[4]. The validity button stays
        // hidden in both branches.
        if (selectedoperatorshortcd2.equalsIgnoreCase("BSNL")) {
            BTN_bsnlinfo.setVisibility(View.VISIBLE);
            BTN_bsnlvalidity.setVisibility(View.GONE);
        } else {
            BTN_bsnlinfo.setVisibility(View.GONE);
            BTN_bsnlvalidity.setVisibility(View.GONE);
        }

        BTN_bsnlinfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String mob = editText1.getText().toString().trim();
                // The postpaid info lookup needs exactly 10 characters; the length is checked, the
                // digits are not.
                if (mob.length() != 10) {
                    Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    getBSNLpostpaid(mob);
                }
            }
        });


        final Button textcustinfoutility = (Button) myDialog.findViewById(R.id.BTN_dthroffer);
        textcustinfoutility.setText("Bill Fetch Info");
        textcustinfoutility.setVisibility(View.VISIBLE);
        textcustinfoutility.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String accno = editText1.getText().toString().trim();
                if (accno.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Number.", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    String billfetchurl = null;
                    // custinfo picks the branch: "gas", "wat", "bro" or "pp". Any other value
                    // shows "not available" and returns before any request. For the first gas
                    // provider an empty bill group also stops here.
                    if (custinfo.equalsIgnoreCase("gas")) {
                        if (selectedoperatorshortcd2.equalsIgnoreCase("MahanagarGas")) {
                            String billgrp = editText3.getText().toString().trim();
                            if (billgrp.length() <= 0) {
                                Toast.makeText(getActivity(), "Invalid Bill Group.", Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                billfetchurl = "".replaceAll("<srtyp>", "BP").replaceAll("<opnm>", selectedoperatorshortcd2).replaceAll("<accno>", accno).replaceAll("<op1>", billgrp).replaceAll("<op2>", "");

                            }

                        } else {
                            billfetchurl = "".replaceAll("<srtyp>", "BP").replaceAll("<opnm>", selectedoperatorshortcd2).replaceAll("<accno>", accno).replaceAll("<op1>", "").replaceAll("<op2>", "");

                        }
                    } else {
                        if (custinfo.equalsIgnoreCase("wat")) {
                            billfetchurl = "".replaceAll("<srtyp>", "BP").replaceAll("<opnm>", selectedoperatorshortcd2).replaceAll("<accno>", accno).replaceAll("<op1>", "").replaceAll("<op2>", "");

                        } else {
                            if (custinfo.equalsIgnoreCase("bro")) {
                                billfetchurl = "".replaceAll("<srtyp>", "BP").replaceAll("<opnm>", selectedoperatorshortcd2).replaceAll("<accno>", accno).replaceAll("<op1>", "").replaceAll("<op2>", "");

                            } else {
                                if (custinfo.equalsIgnoreCase("pp")) {
                                    billfetchurl = "".replaceAll("<srtyp>", "BP").replaceAll("<opnm>", selectedoperatorshortcd2).replaceAll("<accno>", accno).replaceAll("<op1>", "").replaceAll("<op2>", "");

                                } else {
                                    Toast.makeText(getActivity(), "Customer Info not available for " + selectedoperatorshortcd2, Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                        }
                    }
                    SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    // Final copy for the worker thread's run().
                    final String billfetchurlfinal = billfetchurl;
                    System.out.println("billfetchurlfinal==" + billfetchurlfinal);

                    // The reply handling below uses the same "Message" parsing as the electricity
                    // fallback path: brackets around '<...>' fields, seven fields by position,
                    // amount cut at the last '.'.
                    final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                    new Thread() {
                        String resp = "";
                        Message grpmsg = Message.obtain();

                        private final Handler grpmessageHandler2 = new Handler() {
                            public void handleMessage(Message grpmsg2) {
                                super.handleMessage(grpmsg2);
                                if (getActivity() == null) {
                                    return;
                                }

                                switch (grpmsg2.what) {
                                    case 2:
                                        progressDialog.dismiss();
                                        if (!resp.equalsIgnoreCase("")) {
                                            try {
                                                resp = "[" + resp + "]";
                                                JSONArray ja = new JSONArray(resp);
                                                for (int i = 0; i < ja.length(); i++) {
                                                    JSONObject jo = ja.getJSONObject(i);

                                                    String tel1 = jo.getString("Message").trim().replace("<", "").replace(">", ",").trim();

                                                    String fnlmsg = tel1.substring(0, tel1.length() - 1).trim();

                                                    String billamount = "";
                                                    String billno = "";
                                                    String billdate = "";
                                                    String billduedate = "";
                                                    String outstandingamount = "";
                                                    String partialbill = "";
                                                    String custname = "";

                                                    try {
                                                        String[] arr = fnlmsg.split(",");
                                                        billamount = "" + arr[0].trim();
                                                        if (billamount.contains(".")) {
                                                            billamount = billamount.substring(0, billamount.lastIndexOf(".")).trim();
                                                        }
                                                        billno = "" + arr[1].trim();
                                                        billdate = "" + arr[2].trim();
                                                        billduedate = "" + arr[3].trim();
                                                        outstandingamount = "" + arr[4].trim();
                                                        partialbill = "" + arr[5].trim();
                                                        custname = "" + arr[6].trim();
                                                    } catch (Exception e) {
                                                    }

                                                    final Dialog dialog = new Dialog(getActivity());
                                                    dialog.getWindow();
                                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                    dialog.setContentView(R.layout.dthcustinfodialog);
                                                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                                                    dialog.setCancelable(true);

                                                    TextView textcustinfottl = (TextView) dialog.findViewById(R.id.textcustinfottl);
                                                    TextView textdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                                    TextView textdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                                    TextView textdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                                    TextView textdthmonthrech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
                                                    TextView textdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                                    TextView textdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
                                                    TextView textdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);
                                                    Button textdthcustclose = (Button) dialog.findViewById(R.id.textdthcustclose);

                                                    textcustinfottl.setText("Customer Info");
                                                    textdthoperator.setText(selectedoperatorshortcd2);
                                                    textdthcustname.setText("Cust Name : " + custname);
                                                    textdthstatus.setText("Bill No : " + billno + "\nPatial Pay : " + partialbill);
                                                    textdthmonthrech.setText("Bill Amount : " + billamount);
                                                    textdthbalance.setText("Bill Date : " + billdate);
                                                    textdthplan.setText("Due Date : " + billduedate);
                                                    textdthnextrech.setText("Outstanding Amount : " + outstandingamount);

                                                    // Copies the fetched amount into the form, so OK
                                                    // sends it unless the user changes it.
                                                    editText2.setText("" + billamount);

                                                    textdthcustclose.setOnClickListener(new OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    dialog.show();

                                                }
                                            } catch (
                                                    Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();

                                            }

                                        } else {
                                            Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                        }
                                        break;

                                }

                            }

                        };

                        public void run() {
                            try {
                                grpmsg.what = 2;
                                resp = CustomHttpClient.executeHttpGet(billfetchurlfinal);
                                System.out.println("oper==" + resp);
                                Bundle b = new Bundle();
                                b.putString("text", "");
                                grpmsg.setData(b);
                            } catch (Exception e) {
                                Bundle b = new Bundle();
                                b.putString("text", "");
                                grpmsg.setData(b);
                                e.printStackTrace();
                                resp = "";
                            }
                            grpmessageHandler2.sendMessage(grpmsg);
                        }
                    }.start();
                }
            }
        });

        myDialog.show();

    }

    /**
     * Builds the form shell shared by both bill flows. It reads selectedMenuIndex for the title
     * and selectedoperatornameHome for the operator label. position is kept for the OK handler,
     * which passes it to getCommandStringh.
     */
    private Dialog getMyDialogHome(int position) {
        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.mydialog1);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView text = (TextView) dialog.findViewById(R.id.textViewtitle);
        // Codes 200, 201, 203, 204 and 205 map to the Electricity, GAS, Water, BroadBand and
        // Postpaid Bills titles.
        if (selectedMenuIndex == 200) {
            text.setText("Electricity");
        } else {
            if (selectedMenuIndex == 201) {
                text.setText("GAS");
            } else {
                if (selectedMenuIndex == 203) {
                    text.setText("Water");
                } else {
                    if (selectedMenuIndex == 204) {
                        text.setText("BroadBand");
                    } else {
                        if (selectedMenuIndex == 205) {
                            text.setText("Postpaid Bills");
                        }else{
                            text.setText(menuItemsHome[selectedMenuIndex]);
                        }

                    }
                }
            }
        }
        textViewProvider = (TextView) dialog.findViewById(R.id.textViewProvider);
        textViewProvider.setText(selectedoperatornameHome);
        // Not cancelable, so the only ways out are the OK and Cancel buttons.
        dialog.setCancelable(false);

        // Builds the command from whatever the fields hold at click time, shows the confirmation,
        // and then dismisses the form through the myDialog field.
        final Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK);
        buttonOK.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                String uttt = mPrefs.getString("", "Unknown");
                // For the FOS type with index 4, the first field is the old pin, which must equal
                // the stored pin, and the second is the new pin, which must not be empty.
                if (uttt.equalsIgnoreCase("FOS") && selectedMenuIndex == 4) {
                    String pinn = editText1.getText().toString().trim();
                    String pinnew = editText2.getText().toString().trim();
                    if (!PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN).equalsIgnoreCase(pinn)) {
                        Toast.makeText(getActivity(), "Old Pin wrong.", Toast.LENGTH_LONG).show();
                        return;
                    } else if (pinnew.length() <= 0) {
                        Toast.makeText(getActivity(), "Invalid New Pin.", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // getCommandStringh clears editText1 and editText2 while it builds the command, so
                // the values survive only in the command string passed on.
                createConfirmDialog(getCommandStringh(position));
                myDialog.dismiss();
            }
        });

        // Cancel also dismisses through myDialog, which is the form built most recently.
        final Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL);
        buttonCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * Kept as a field, so it holds the last amount read even during a call where editText2 is
     * null.
     */
    private String value2 = "";
    /**
     * Builds one space-separated command. For the BP commands the layout is: BP, operator, a
     * dash-joined account segment, amount, pin. Example: operator OpX, account 123, name "A B",
     * mobile 9000000000, amount 500 gives "BP OpX 123-NA-NA-A_B-9000000000 500 <pin>". If the user
     * check fails, the command stays empty.
     */
    private String getCommandStringh(int position) {
        String command = "";
        String value1 = "";
        String value3 = "";
        String value4 = "";
        String value5 = "";
        String value6 = "";

        // Each field is null until some form creates it, so a missing field adds an empty value
        // instead of throwing.
        if (editText1 != null)
            value1 = editText1.getText().toString();
        if (editText2 != null)
            value2 = editText2.getText().toString();
        if (editText3 != null)
            value3 = editText3.getText().toString();
        if (editText4 != null)
            value4 = editText4.getText().toString();
        if (editText5 != null)
            value5 = editText5.getText().toString();
        if (editText6 != null)
            value6 = editText6.getText().toString();

        System.out.println("Selected Menu :: " + selectedMenuIndex);
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String uttt = mPrefs.getString("", "Unknown");

        // commands are only built for retailer, dealer and user accounts
        if (!uttt.equalsIgnoreCase("FOS") && (uttt.toLowerCase().equalsIgnoreCase("retailer") || uttt.toLowerCase().equalsIgnoreCase("dealer") || uttt.toLowerCase().equalsIgnoreCase("user"))) {

            if (selectedMenuIndex == 5) {
                command = "Last5 " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
            } else if (selectedMenuIndex == 4) {
                // Index 4 uses position as an index into postpaidProviderArray to name the
                // operator.
                String opp = postpaidProviderArray[position];
                command = "PP " + opp + " " + value1 + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);

            } else if (selectedMenuIndex == 7) {
                command = "comstatus " + value1 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);

            } else if (selectedMenuIndex == 8) {
                command = "srcmob " + value1 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);

            } else if (selectedMenuIndex == 6) {
                // Only the second value is URL-encoded inside the command; the whole message is
                // encoded again in doRequest.
                command = "com " + value1 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN) + " " + URLEncoder.encode(value2);

            } else if (selectedMenuIndex == 200) {
                System.out.println("GPRS menu selection--- electricity");

                // The city-based operator puts the selected city second in the account segment and
                // NA third.
                if (selectedoperatorshortcdh.equalsIgnoreCase("TorrentPower")) {
                    String selectedCirclenm = commonSpinnercirclehd.getSelectedItem().toString();
                    command = "BP " + selectedoperatorshortcdh + " " + value1 + "-" + selectedCirclenm + "-NA" + "-" + value5.replace(" ", "_") + "-" + value6 + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);

                } else {
                    // Cycle and billing unit fill the second and third parts of the account
                    // segment.
                    if (selectedoperatorshortcdh.equalsIgnoreCase("MSEDCLimited")) {
                        command = "BP " + selectedoperatorshortcdh + " " + value1 + "-" + value3 + "-" + value4 + "-" + value5.replace(" ", "_") + "-" + value6 + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);

                    } else {
                        // Only a cycle is sent, so the third part is NA.
                        if (selectedoperatorshortcdh.equalsIgnoreCase("AdaniElectricityMumbaiLimited")) {
                            command = "BP " + selectedoperatorshortcdh + " " + value1 + "-" + value3 + "-NA" + "-" + value5.replace(" ", "_") + "-" + value6 + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);

                        } else {
                            if (selectedoperatorshortcdh.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")) {
                                command = "BP " + selectedoperatorshortcdh + " " + value1 + "-" + value3 + "-NA" + "-" + value5.replace(" ", "_") + "-" + value6 + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);

                            } else {
                                // Two operators repeat the customer mobile as the second part of
                                // the segment, and it also stays in its usual last place.
                                if (selectedoperatorshortcdh.equalsIgnoreCase("DakshinHaryanaBijliVitranNigam") || selectedoperatorshortcdh.equalsIgnoreCase("WestBengalStateElectricity")) {
                                    command = "BP " + selectedoperatorshortcdh + " " + value1 + "-" + value6 + "-NA" + "-" + value5.replace(" ", "_") + "-" + value6 + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);

                                } else {
                                    // Operators with no extra field send NA for both middle parts.
                                    command = "BP " + selectedoperatorshortcdh + " " + value1 + "-NA" + "-NA" + "-" + value5.replace(" ", "_") + "-" + value6 + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);

                                }
                            }
                        }
                    }
                }
            } else if (selectedMenuIndex == 201) {
                System.out.println("GPRS menu selection--- gas");

                // The first gas provider sends its bill group second; every other gas provider
                // sends NA there.
                if (selectedoperatorshortcdh.equalsIgnoreCase("MahanagarGas")) {
                    command = "BP " + selectedoperatorshortcdh + " " + value1 + "-" + value3 + "-NA" + "-" + value5.replace(" ", "_") + "-" + value6 + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);

                } else {
                    command = "BP " + selectedoperatorshortcdh + " " + value1 + "-NA" + "-NA" + "-" + value5.replace(" ", "_") + "-" + value6 + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);

                }
            } else if (selectedMenuIndex == 203) {
                command = "BP " + selectedoperatorshortcdh + " " + value1 + "-NA" + "-NA" + "-" + value5.replace(" ", "_") + "-" + value6 + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);


            } else if (selectedMenuIndex == 204) {
                command = "BP " + selectedoperatorshortcdh + " " + value1 + "-NA" + "-NA" + "-" + value5.replace(" ", "_") + "-" + value6 + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);


            } else if (selectedMenuIndex == 205) {
                command = "BP " + selectedoperatorshortcdh + " " + value1 + "-NA" + "-NA" + "-" + value5.replace(" ", "_") + "-" + value6 + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);


            }
        }
        // Clears the account and amount after reading them, so a form opened again does not show
        // the numbers just sent.
        reset();
        return command;

    }

    /**
     * Only editText1 and editText2 are cleared. Name, mobile and the extra fields keep their text
     * until a new form replaces those views.
     */
    private void reset() {
        if (editText1 != null) {
            editText1.setText("");
        }
        if (editText2 != null) {
            editText2.setText("");
        }
    }

    /**
     * Shows the command with every " <pin>" occurrence replaced by as many stars as the pin has
     * characters; the unmasked message is what gets sent. Example: pin "1234" and command "... 500
     * 1234" display "... 500 ****". Any other space-led token equal to the pin is starred too. The
     * two branches differ only in log output.
     */
    private void createConfirmDialog(final String message) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String uttt = mPrefs.getString("", "Unknown");
        if (!uttt.equalsIgnoreCase("FOS")) {

            System.out.println("Ifffffffffffffffffffffffffffffffffffffffff");
            Dialog dialog2 = new Dialog(getActivity());
            dialog2.getWindow();
            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog2.setContentView(R.layout.customdialog);
            dialog2.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            TextView texttitle = (TextView) dialog2.findViewById(R.id.textViewtitle1);
            texttitle.setText("Confirm Details");

            String maskedPw = "";
            for (int j = 0; j < PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN).length(); j++) {
                maskedPw += "*";
            }

            String msg = message.replace(" " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN), " " + maskedPw);

            TextView textmsg = (TextView) dialog2.findViewById(R.id.textViewmsg1);
            textmsg.setText(msg);
            dialog2.setCancelable(true);

            final Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
            buttonOK.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Hiding OK on the first tap stops a second tap from sending the same
                        // command again.
                        buttonOK.setVisibility(Button.INVISIBLE);
                        // The stored login mobile travels with the command; a throw from doRequest
                        // while it starts shows the error toast.
                        doRequest(PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO), message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                    }

                    dialog2.dismiss();
                }
            });

            final Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
            buttonCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog2.dismiss();
                }
            });

            dialog2.show();

        } else {
            System.out.println("Elllllllllllllllllllllllllllllllllllse");
            Dialog dialog2 = new Dialog(getActivity());
            dialog2.getWindow();
            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog2.setContentView(R.layout.customdialog);
            dialog2.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            TextView texttitle = (TextView) dialog2.findViewById(R.id.textViewtitle1);
            texttitle.setText("Confirm Details");

            String maskedPw = "";
            for (int j = 0; j < PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN).length(); j++) {
                maskedPw += "*";
            }

            String msg = message.replace(" " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN), " " + maskedPw);

            TextView textmsg = (TextView) dialog2.findViewById(R.id.textViewmsg1);
            textmsg.setText(msg);
            dialog2.setCancelable(true);

            final Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
            buttonOK.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        buttonOK.setVisibility(Button.INVISIBLE);
                        System.out.println("message-----===" + msg);
                        doRequest(PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO), message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                    }

                    dialog2.dismiss();
                }
            });

            Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
            buttonCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog2.dismiss();
                }
            });
            dialog2.show();
        }
    }

    /**
     * Shared by every bill form. Each getEditTextN call replaces its field with a new view, and
     * click handlers read the field when they fire, so they always see the latest form's view.
     */
    private EditText editText1;
    private EditText editText2;
    private EditText editText3;
    private EditText editText4;
    private EditText editText5;
    private EditText editText6;

    /**
     * Account field style: bold text at 20 dp, set to a single line.
     */
    private EditText getEditText1() {
        editText1 = new EditText(getActivity());
        editText1.setMaxLines(1);
        editText1.setTypeface(editText1.getTypeface(), Typeface.BOLD);
        editText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        return editText1;
    }

    private EditText getEditText2() {
        editText2 = new EditText(getActivity());
        editText2.setMaxLines(1);
        editText2.setTypeface(editText2.getTypeface(), Typeface.BOLD);
        editText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        return editText2;
    }

    /**
     * Extra fields use 18 sp text on a single line. Input type and hint are set by the caller.
     */
    private EditText getEditText3() {
        editText3 = new EditText(getActivity());
        editText3.setMaxLines(1);
        editText3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        return editText3;
    }

    private EditText getEditText5() {
        editText5 = new EditText(getActivity());
        editText5.setMaxLines(1);
        editText5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        return editText5;
    }

    private EditText getEditText6() {
        editText6 = new EditText(getActivity());
        editText6.setMaxLines(1);
        editText6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        return editText6;
    }


    private EditText getEditText4() {
        editText4 = new EditText(getActivity());
        editText4.setMaxLines(1);
        editText4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        return editText4;
    }

    /**
     * Phonebook icon of the current form, replaced by each getImgView call.
     */
    private ImageView imgView;
    private ImageView imgViewchild;

    private ImageView getImgView() {
        imgView = new ImageView(getActivity());
        imgView.setImageResource(R.drawable.ic_phonebooks);
        return imgView;
    }

    /**
     * Builds an image view with the child-list icon and stores it in imgViewchild.
     */
    private ImageView getImgViewchild() {
        imgViewchild = new ImageView(getActivity());
        imgViewchild.setImageResource(R.drawable.childlist);
        return imgViewchild;
    }

    /**
     * Scratch values for the contact pick. fetchednumber22 is reset after each use; cnumber22
     * keeps the last picked row text.
     */
    String cnumber22 = "";
    String fetchednumber22 = "";

    /**
     * The picked number reaches editText12 through the list click. The returned string is whatever
     * cnumber22 held when the dialog opened, because the user picks only later.
     */
    public String FetchFromContact(final EditText editText12) {
        final Dialog viewDialog1123 = new Dialog(getActivity());
        viewDialog1123.getWindow().setFlags(2, 2);
        viewDialog1123.requestWindowFeature(1);
        LayoutInflater lin1 = (LayoutInflater) getActivity()
                .getSystemService("layout_inflater");
        View dialogView1123 = lin1.inflate(R.layout.contactsearchrecharge,
                null);
        viewDialog1123.setContentView(dialogView1123);
        viewDialog1123.getWindow().setLayout(-1, -1);
        viewDialog1123.show();
        EditText EditText01 = (EditText) dialogView1123
                .findViewById(R.id.EditText01);
        ListView localListView = (ListView) dialogView1123
                .findViewById(R.id.ListView01);
        this.list22.clear();
        this.nameList22.clear();
        // Reads every phone row with no projection or filter, on the calling thread. A contact
        // with several numbers appears once for each number.
        Cursor localCursor = getActivity().getContentResolver()
                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null, null, null, null);
        // display_name and data1 are the contact name and phone number columns of the phone data
        // table.
        while (localCursor.moveToNext()) {
            String str1 = localCursor.getString(localCursor
                    .getColumnIndex("display_name"));
            String str2 = localCursor.getString(localCursor
                    .getColumnIndex("data1"));
            ContactBean localContactBean = new ContactBean();
            localContactBean.setName(str1);
            localContactBean.setPhoneNo(str2);
            this.list22.add(localContactBean);
            this.nameList22.add(str1 + "\n" + str2);
        }
        // Closed once all rows are copied, since the lists no longer depend on the cursor.
        localCursor.close();
        if ((this.nameList22 != null) && (this.nameList22.size() != 0)) {
            // Sorts by the full "name\nnumber" text, so rows go by name first and then by number.
            Collections.sort(this.nameList22);
        }
        this.adaptercontH22 = new ArrayAdapter(getActivity(),
                R.layout.contactrww, this.nameList22);
        localListView.setAdapter(this.adaptercontH22);
        // The list's own text filter is switched on as well; the typed search is applied through
        // the adapter filter in the TextWatcher.
        localListView.setTextFilterEnabled(true);
        localListView
                .setOnItemClickListener(new OnItemClickListener() {
                    public void onItemClick(
                            AdapterView<?> paramAnonymousAdapterView,
                            View paramAnonymousView,
                            int paramAnonymousInt, long paramAnonymousLong) {
                        cnumber22 = ((TextView) paramAnonymousView)
                                .getText().toString();
                        // Keeps everything from the newline on, which is the number part of the
                        // row.
                        cnumber22 = cnumber22.substring(cnumber22
                                .indexOf("\n"));
                        fetchednumber22 = cnumber22;
                        fetchednumber22 = fetchednumber22.trim();
                        // Keeps only digits, and numbers longer than ten digits keep their last
                        // ten. Example: "+12 3456-789012" gives "123456789012", and then
                        // "3456789012".
                        fetchednumber22 = SplRemoverInt(fetchednumber22);
                        viewDialog1123.dismiss();
                        if (fetchednumber22.length() > 10) {
                            fetchednumber22 = fetchednumber22
                                    .substring(fetchednumber22.length() - 10);
                        }

                        System.out.println("Fetch number---- "
                                + fetchednumber22);
                        editText12.setText(
                                fetchednumber22,
                                TextView.BufferType.EDITABLE);

                        // Cleared after filling the field, so the next pick starts empty.
                        fetchednumber22 = "";
                    }
                });
        EditText01.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable paramAnonymousEditable) {
            }
            public void beforeTextChanged(CharSequence paramAnonymousCharSequence,
                                          int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) {
            }

            // ArrayAdapter's filter keeps rows whose text, or a space-separated word in it, starts
            // with the typed text, ignoring case.
            public void onTextChanged(CharSequence paramAnonymousCharSequence,
                                      int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) {
                HomeFragment.this.adaptercontH22.getFilter().filter(
                        paramAnonymousCharSequence);
            }
        });
        return cnumber22;
    }

    /**
     * Removes every non-digit character: "98-76 54" becomes "987654".
     */
    public String SplRemoverInt(String paramString) {
        return paramString.replaceAll("[^\\d]", "");
    }

    /**
     * Looks up postpaid details for postpaidProviderArray[4]. The number goes into the URL as
     * typed, the GET runs on a worker thread, and each record's "desc" opens an info dialog on the
     * main thread.
     */
    private void getBSNLpostpaid(String mob) {
        String urloperator = "https://plan-api.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Bsnlpost".replaceAll("<mobi>", mob);

        final String parameter22 = urloperator;

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        new Thread() {
            String resp = "";
            Message grpmsg = Message.obtain();

            private final Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (getActivity() == null) {
                        return;
                    }

                    switch (grpmsg2.what) {
                        case 2:
                            progressDialog.dismiss();
                            // A blank reply or a failed GET leaves resp empty and ends in the
                            // toast.
                            if (!resp.equalsIgnoreCase("")) {
                                try {
                                    // The single reply object is wrapped to parse as a one-element
                                    // array.
                                    resp = "[" + resp + "]";
                                    JSONArray ja = new JSONArray(resp);
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);

                                        String tel1 = jo.getString("tel").trim();
                                        String operator1 = jo.getString("operator").trim();
                                        String records1 = jo.getString("records").trim();


                                        // records may hold one object instead of an array. Without
                                        // '[' it is wrapped, so {"desc":"x"} becomes
                                        // [{"desc":"x"}].
                                        if (!records1.contains("[")) {
                                            records1 = "[" + records1 + "]";
                                        }

                                        JSONArray jarr = new JSONArray(records1);
                                        for (int i5 = 0; i5 < jarr.length(); i5++) {
                                            JSONObject jorr = jarr.getJSONObject(i5);
                                            String CustomerName = jorr.getString("desc").trim();

                                            // Each record becomes its own info dialog, so several
                                            // records open several dialogs.
                                            String fnljio = "BSNL Postpaid" + "\n" + mob + "\nDesc :\n" + CustomerName + "";
                                            getInfoDialog(fnljio);

                                        }
                                    }
                                } catch (
                                        Exception e) {
                                    e.printStackTrace();
                                    // Uses conthome rather than getActivity(), so the toast can
                                    // still be built after the handler's attach check.
                                    Toast.makeText(conthome, "Customer Info Not Available", Toast.LENGTH_LONG).show();

                                }

                            } else {
                                Toast.makeText(conthome, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }
                            break;

                    }

                }

            };

            public void run() {
                try {
                    grpmsg.what = 2;
                    System.out.println("oper==" + parameter22);
                    resp = CustomHttpClient.executeHttpGet(parameter22);
                    System.out.println("oper==" + resp);
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpmsg.setData(b);
                } catch (Exception e) {
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpmsg.setData(b);
                    e.printStackTrace();
                    resp = "";
                }
                grpmessageHandler2.sendMessage(grpmsg);
            }
        }.start();
    }

    /**
     * Shows a message in a KAlertDialog whose confirm button closes it with an animation. Used for
     * DTH booking replies, postpaid details and the general doRequest replies.
     */
    private void getInfoDialog(String message) {
        KAlertDialog kAlertDialog = new KAlertDialog(getActivity())
                .setTitleText("Recharge Information")
                .setContentText(message).setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();
                    }
                });
        kAlertDialog.show();
    }

    /**
     * Same dialog as getInfoDialog, used by the FOS reply paths.
     */
    private void getInfoDialogFOS(String message) {
        KAlertDialog kAlertDialog = new KAlertDialog(getActivity())
                .setTitleText("Recharge Information")
                .setContentText(message).setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();
                    }
                });
        kAlertDialog.show();
    }

    /**
     * Encodes the command into the request query, runs the GET on a worker thread, and posts all
     * reply handling to requestHandler. The handler is created here on the main thread, because
     * doRequest is called from a button click. The user type is read once before the thread
     * starts.
     */
    private void doRequest(final String mobileNumber, final String message) throws Exception {
        Log.i("doRequest", "sending request");
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String uttt = mPrefs.getString("", "Unknown");
        System.out.println("uttt=" + uttt);

        String message1 = message;

        Log.i("doRequest", "Mode :: GPRS");
        String URL = new String("https://recharge.example/ReCharge/APIs.aspx?");
        String parameter = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
        // URL-encoding the message also removes any $ and \ characters, which replaceAll would
        // otherwise treat specially in a replacement string. The mobile number goes in unencoded.
        parameter = parameter.replaceAll("<message>", URLEncoder.encode(message1));
        parameter = parameter.replaceAll("<mobile_number>", mobileNumber);
        SharedPreferences mPrefs2 = PreferenceManager.getDefaultSharedPreferences(getActivity());
        final String requestParameter = parameter;
        // Created on the main thread, so both the error toast and the reply handling run on the UI
        // thread.
        final Handler requestHandler = new Handler();
        new Thread() {
            public void run() {
        String dmrans = "";
        try {
        // Bill, utility and pin-change indices (200, 201, 203, 204, 205, 4) leave out balance=DMR
        // for the retailer, dealer and user types. Every other combination adds it.
        if (selectedMenuIndex == 200 || selectedMenuIndex == 201 || selectedMenuIndex == 203 || selectedMenuIndex == 204 ||  selectedMenuIndex == 205 ||  selectedMenuIndex == 4) {
            System.out.println("urldmrrrrrrr=" + URL);

            if (uttt.toLowerCase().equalsIgnoreCase("retailer") || uttt.toLowerCase().equalsIgnoreCase("dealer") || uttt.toLowerCase().equalsIgnoreCase("user")) {
                dmrans = CustomHttpClient.executeHttpGet(URL + requestParameter);
            } else {
                dmrans = CustomHttpClient.executeHttpGet(URL + requestParameter + "&balance=DMR");
            }
        } else {
            System.out.println("urldmrrrrrrr=" + URL);
            dmrans = CustomHttpClient.executeHttpGet(URL + requestParameter + "&balance=DMR");
        }
        } catch (Exception e) {
            e.printStackTrace();
            requestHandler.post(new Runnable() {
                public void run() {
                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                }
            });
            // On a network failure only the error toast is posted, and none of the reply handling
            // below runs.
            return;
        }


        System.out.println("dmrresp==" + dmrans);
        final String res = dmrans;
        requestHandler.post(new Runnable() {
            public void run() {
        try {
        // Routing: retailer, dealer and user types send indices 5 and 8 to the transaction list
        // and everything else to a message dialog. Other non-FOS types send 5 and 6 to the credit
        // and debit list, 9 and 10 to the transaction list, and the rest to a message. FOS gets
        // pin-change handling for index 4.
        if (!uttt.equalsIgnoreCase("FOS")) {
            System.out.println("res=" + res);
            if ((uttt.toLowerCase().equalsIgnoreCase("retailer") || uttt.toLowerCase().equalsIgnoreCase("dealer") || uttt.toLowerCase().equalsIgnoreCase("user"))) {
                if (selectedMenuIndex == 5 || selectedMenuIndex == 8) {
                    List<TranslistBean> translist = new ArrayList<TranslistBean>();
                    List<LastTransBean> translistprint = new ArrayList<LastTransBean>();
                    List<String> detaillist = new ArrayList<String>();
                    List<String> rechidlist = new ArrayList<String>();
                    if (res != null) {
                        if (res != null) {
                            // Without any "<br>" the lists stay empty and an empty list dialog
                            // still opens.
                            if (res.indexOf("<br>") >= 0) {

                                // Records are split on "<br>", and the last piece is skipped.
                                // Commas are removed and the fields are split on '*' in the order
                                // status, reference, mobile, operator, opening balance, amount,
                                // closing balance, commission, time, with an optional transaction
                                // id. Example: "Status:success*R1*9000000000*OpX*100*10*90*0.5*T"
                                // gives status SUCCESS and an empty id.
                                String[] trnxArr = res.split("<br>");
                                translist.clear();
                                translistprint.clear();
                                for (int i = 0; i < trnxArr.length - 1; i++) {
                                    trnxArr[i] = trnxArr[i].replaceAll("<br>", "");
                                    trnxArr[i] = trnxArr[i].replaceAll(",", "");
                                    StringBuilder sb = new StringBuilder();
                                    sb.append("( " + (i + 1) + " )\n");
                                    String[] txnItemsArr = trnxArr[i].split("\\*");
                                    if (txnItemsArr.length > 0) {

                                        TranslistBean trbn = new TranslistBean();
                                        LastTransBean trbnprint = new LastTransBean();
                                        // Status is the text after the first ':' in upper case.
                                        // Without a ':' indexOf returns -1, so the whole field is
                                        // used.
                                        String st = txnItemsArr[0].substring(txnItemsArr[0].indexOf(":") + 1, txnItemsArr[0].length()).toString().toUpperCase().trim();
                                        String status = st;
                                        String refno = txnItemsArr[1].trim();
                                        String mobile = txnItemsArr[2].trim();
                                        String operator = txnItemsArr[3].trim().toUpperCase();
                                        String opbal = txnItemsArr[4].trim();
                                        String amount = txnItemsArr[5].trim();
                                        String clbal = txnItemsArr[6].trim();
                                        String commision = txnItemsArr[7].trim();
                                        // A record with fewer than nine fields throws here. The
                                        // outer catch shows the error toast, and no list dialog
                                        // opens.
                                        String datetime = txnItemsArr[8].trim();

                                        String txnid = "";

                                        // The transaction id is optional; if it is missing it
                                        // stays empty.
                                        try {
                                            txnid = txnItemsArr[9].trim();
                                        } catch (Exception e) {
                                        }

                                        trbnprint.setStatus(status);
                                        trbnprint.setTxnid(txnid);
                                        trbnprint.setRefno(refno);
                                        trbnprint.setMobile(mobile);
                                        trbnprint.setOperator(operator);
                                        trbnprint.setOpbal(opbal);
                                        trbnprint.setAmount(amount);
                                        trbnprint.setClbal(clbal);
                                        trbnprint.setCommision(commision);
                                        trbnprint.setDatetime(datetime);

                                        translistprint.add(trbnprint);

                                        // The list row shows "status - amount - mobile", for
                                        // example "SUCCESS - 10 - 9000000000", with the time on
                                        // the second line.
                                        trbn.setRr1(status + " - " + amount + " - " + mobile);
                                        trbn.setRr2(datetime);
                                        sb.append("Status : " + status);
                                        sb.append("\nTxn ID : " + txnid);
                                        sb.append("\nRef No : " + refno);
                                        sb.append("\nMobile : " + mobile);
                                        sb.append("\nOperator : " + operator);
                                        sb.append("\nOpening Bal : " + opbal);
                                        sb.append("\nAmount : " + amount);
                                        sb.append("\nClosing Bal : " + clbal);
                                        sb.append("\nCommission : " + commision);
                                        sb.append("\nDate-Time:" + datetime);

                                        rechidlist.add(txnid);
                                        translist.add(trbn);
                                        // The four lists grow together, so index i in each refers
                                        // to the same record; the list dialogs depend on this.
                                        detaillist.add(sb.toString());


                                    }
                                }
                            }
                        }
                    }
                    getTransactionInfoDialog(translist, rechidlist, detaillist, translistprint);

                } else {
                    System.out.println("If-----> fos dialog" + res);
                    getInfoDialog(res);
                }
            } else {
                if (selectedMenuIndex == 5 || selectedMenuIndex == 6) {
                    List<TranslistBean> translist = new ArrayList<TranslistBean>();
                    List<String> detaillist = new ArrayList<String>();
                    if ((res != null)) {
                        if (res != null) {
                            if (res.indexOf("<br>") >= 0) {
                                translist.clear();
                                String[] trnxArr = res.split("<br>");
                                for (int i = 0; i < trnxArr.length - 1; i++) {
                                    StringBuilder sb = new StringBuilder();
                                    sb.append("( " + (i + 1) + " )\n");
                                    String[] txnItemsArr = trnxArr[i].split("\\*");
                                    // Credit and debit records have seven '*' fields: amount,
                                    // current amount, type, user name, payment type, time, remark.
                                    // A record with six fields gets an empty remark, and fewer
                                    // than six throws into the error toast.
                                    if (txnItemsArr.length == 7) {
                                        TranslistBean trbn = new TranslistBean();
                                        trbn.setRr1(txnItemsArr[0].trim() + " - " + txnItemsArr[1].trim() + " - " + txnItemsArr[2].trim());
                                        trbn.setRr2(txnItemsArr[5].trim());
                                        sb.append("Amount : " + txnItemsArr[0].trim());
                                        sb.append("\nCurrent Amt : " + txnItemsArr[1].trim());
                                        sb.append("\nTxn Type : " + txnItemsArr[2].trim());
                                        sb.append("\nUserName : " + txnItemsArr[3].trim());
                                        sb.append("\nPaymentType : " + txnItemsArr[4].trim());
                                        sb.append("\nDate-Time:" + txnItemsArr[5].trim());
                                        sb.append("\nRemark : " + txnItemsArr[6].trim());
                                        translist.add(trbn);
                                        detaillist.add(sb.toString());
                                    } else {
                                        if (txnItemsArr.length > 0) {
                                            TranslistBean trbn = new TranslistBean();
                                            trbn.setRr1(txnItemsArr[0].trim() + " - " + txnItemsArr[1].trim() + " - " + txnItemsArr[2].trim());
                                            trbn.setRr2(txnItemsArr[5].trim());
                                            sb.append("Amount : " + txnItemsArr[0].trim());
                                            sb.append("\nCurrent Amt : " + txnItemsArr[1].trim());
                                            sb.append("\nTxn Type : " + txnItemsArr[2].trim());
                                            sb.append("\nUserName : " + txnItemsArr[3].trim());
                                            sb.append("\nPaymentType : " + txnItemsArr[4].trim());
                                            sb.append("\nDate-Time:" + txnItemsArr[5].trim());
                                            sb.append("\nRemark : ");
                                            translist.add(trbn);
                                            detaillist.add(sb.toString());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    getCrdDbtInfoDialog(translist, detaillist);
                } else {
                    if (selectedMenuIndex == 9 || selectedMenuIndex == 10) {
                        List<TranslistBean> translist = new ArrayList<TranslistBean>();
                        List<LastTransBean> translistprint = new ArrayList<LastTransBean>();
                        List<String> detaillist = new ArrayList<String>();
                        List<String> rechidlist = new ArrayList<String>();
                        if (res != null) {

                            if (res != null) {
                                if (res.indexOf("<br>") >= 0) {

                                    String[] trnxArr = res.split("<br>");
                                    translist.clear();
                                    translistprint.clear();
                                    for (int i = 0; i < trnxArr.length - 1; i++) {
                                        trnxArr[i] = trnxArr[i].replaceAll("<br>", "");
                                        trnxArr[i] = trnxArr[i].replaceAll(",", "");
                                        StringBuilder sb = new StringBuilder();
                                        sb.append("( " + (i + 1) + " )\n");
                                        String[] txnItemsArr = trnxArr[i].split("\\*");
                                        if (txnItemsArr.length > 0) {

                                            TranslistBean trbn = new TranslistBean();
                                            LastTransBean trbnprint = new LastTransBean();
                                            String st = txnItemsArr[0].substring(txnItemsArr[0].indexOf(":") + 1, txnItemsArr[0].length()).toString().toUpperCase().trim();
                                            String status = st;
                                            String refno = txnItemsArr[1].trim();
                                            String mobile = txnItemsArr[2].trim();
                                            String operator = txnItemsArr[3].trim().toUpperCase();
                                            String opbal = txnItemsArr[4].trim();
                                            String amount = txnItemsArr[5].trim();
                                            String clbal = txnItemsArr[6].trim();
                                            String commision = txnItemsArr[7].trim();
                                            String datetime = txnItemsArr[8].trim();
                                            String txnid = "";
                                            try {
                                                txnid = txnItemsArr[9].trim();
                                            } catch (Exception e) {
                                            }
                                            trbnprint.setStatus(status);
                                            trbnprint.setTxnid(txnid);
                                            trbnprint.setRefno(refno);
                                            trbnprint.setMobile(mobile);
                                            trbnprint.setOperator(operator);
                                            trbnprint.setOpbal(opbal);
                                            trbnprint.setAmount(amount);
                                            trbnprint.setClbal(clbal);
                                            trbnprint.setCommision(commision);
                                            trbnprint.setDatetime(datetime);

                                            translistprint.add(trbnprint);

                                            trbn.setRr1(status + " - " + amount + " - " + mobile);
                                            trbn.setRr2(datetime);
                                            sb.append("Status : " + status);
                                            sb.append("\nTxn ID : " + txnid);
                                            sb.append("\nRef No : " + refno);
                                            sb.append("\nMobile : " + mobile);
                                            sb.append("\nOperator : " + operator);
                                            sb.append("\nOpening Bal : " + opbal);
                                            sb.append("\nAmount : " + amount);
                                            sb.append("\nClosing Bal : " + clbal);
                                            sb.append("\nCommission : " + commision);
                                            sb.append("\nDate-Time:" + datetime);

                                            rechidlist.add(txnid);
                                            translist.add(trbn);
                                            detaillist.add(sb.toString());


                                        }
                                    }


                                }
                            }
                        }
                        getTransactionInfoDialog(translist, rechidlist, detaillist, translistprint);

                    } else {
                        System.out.println("If-----> fos dialog" + res);
                        getInfoDialog(res);
                    }
                }
            }
        } else {
            System.out.println("Do req------- else");
            String res22 = "";
            System.out.println("fosss=res===" + res);
            res22 = res;
            System.out.println("else-----> fos dialog" + res);
            // Index 4 on FOS is a pin change. Only a reply containing "change successfully"
            // updates the stored pin, and then no dialog is shown; any other reply is displayed.
            if (selectedMenuIndex == 4) {
                if (res22 != null && res22.contains("change successfully")) {
                    // the new pin is the last four characters of the message
                    String p = message.trim();
                    // Reverse the message, take its first four characters, then reverse them back,
                    // which gives the last four. Example: "... 5678" reversed begins "8765", and
                    // reversing that gives "5678". A message shorter than four characters throws
                    // into the error toast.
                    StringBuffer oldFirst = new StringBuffer(p);
                    String fir = oldFirst.reverse().toString().trim();
                    String secc = fir.substring(0, 4).trim();
                    String sec = new StringBuffer(secc).reverse().toString().trim();
                    SharedPreferences sharedPrefs1 = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    final SharedPreferences.Editor editor = sharedPrefs1.edit();
                    // commit() writes the preference at once, before the method goes on.
                    editor.putString("pin", sec);
                    editor.commit();
                } else {
                    getInfoDialogFOS(res);
                }
            } else {
                if (selectedMenuIndex == 5 || selectedMenuIndex == 6) {
                    List<TranslistBean> translist = new ArrayList<TranslistBean>();
                    List<String> detaillist = new ArrayList<String>();
                    if ((res != null)) {
                        if (res != null) {
                            if (res.indexOf("<br>") >= 0) {
                                translist.clear();
                                String[] trnxArr = res.split("<br>");
                                for (int i = 0; i < trnxArr.length - 1; i++) {
                                    StringBuilder sb = new StringBuilder();
                                    sb.append("( " + (i + 1) + " )\n");
                                    String[] txnItemsArr = trnxArr[i].split("\\*");
                                    if (txnItemsArr.length == 7) {
                                        TranslistBean trbn = new TranslistBean();
                                        trbn.setRr1(txnItemsArr[0].trim() + " - " + txnItemsArr[1].trim() + " - " + txnItemsArr[2].trim());
                                        trbn.setRr2(txnItemsArr[5].trim());
                                        sb.append("Amount : " + txnItemsArr[0].trim());
                                        sb.append("\nCurrent Amt : " + txnItemsArr[1].trim());
                                        sb.append("\nTxn Type : " + txnItemsArr[2].trim());
                                        sb.append("\nUserName : " + txnItemsArr[3].trim());
                                        sb.append("\nPaymentType : " + txnItemsArr[4].trim());
                                        sb.append("\nDate-Time:" + txnItemsArr[5].trim());
                                        sb.append("\nRemark : " + txnItemsArr[6].trim());
                                        translist.add(trbn);
                                        detaillist.add(sb.toString());
                                    } else {
                                        if (txnItemsArr.length > 0) {
                                            TranslistBean trbn = new TranslistBean();
                                            trbn.setRr1(txnItemsArr[0].trim() + " - " + txnItemsArr[1].trim() + " - " + txnItemsArr[2].trim());
                                            trbn.setRr2(txnItemsArr[5].trim());
                                            sb.append("Amount : " + txnItemsArr[0].trim());
                                            sb.append("\nCurrent Amt : " + txnItemsArr[1].trim());
                                            sb.append("\nTxn Type : " + txnItemsArr[2].trim());
                                            sb.append("\nUserName : " + txnItemsArr[3].trim());
                                            sb.append("\nPaymentType : " + txnItemsArr[4].trim());
                                            sb.append("\nDate-Time:" + txnItemsArr[5].trim());
                                            sb.append("\nRemark : ");
                                            translist.add(trbn);
                                            detaillist.add(sb.toString());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    getCrdDbtInfoDialog(translist, detaillist);
                } else {

                    System.out.println("If-----> fos dialog" + res);
                    getInfoDialogFOS(res);
                }
            }
        }
        } catch (Exception e) {
            // Any parsing exception on the main thread ends in this toast instead of a crash, and
            // no list dialog is shown.
            e.printStackTrace();
            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
        }
            }
        });
            }
        }.start();
    }

    /**
     * Shows credit and debit rows with TansAdapter. A tap opens the detail text at the same index,
     * which works because translst and detaillist were filled together. Both of its buttons close
     * it, and it cannot be cancelled from outside.
     */
    private void getCrdDbtInfoDialog(final List<TranslistBean> translst, final List<String> detaillist) {
        final Dialog dialog2 = new Dialog(conthome);
        dialog2.getWindow();
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.crdrlistdialog);
        dialog2.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView texttitle = (TextView) dialog2.findViewById(R.id.textViewtitle111);
        texttitle.setText(" Info");

        ListView listmsg = (ListView) dialog2.findViewById(R.id.lvtransaction111);
        // The adapter keeps the list passed in and reads it in getView, so the rows follow the
        // order of the parsed records.
        TansAdapter adapter = new TansAdapter(getActivity(), translst);
        listmsg.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listmsg.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                String transdetials = detaillist.get(arg2);

                final Dialog dialog1 = new Dialog(getActivity());
                dialog1.getWindow();
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.customdialog);
                dialog1.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                TextView texttitle = (TextView) dialog1.findViewById(R.id.textViewtitle1);
                texttitle.setText("Detail Info");

                TextView textmsg = (TextView) dialog1.findViewById(R.id.textViewmsg1);
                textmsg.setText("" + transdetials);

                Button buttonOK = (Button) dialog1.findViewById(R.id.BTN_OK1);
                buttonOK.setText("OK");
                buttonOK.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });

                final Button buttonCancel = (Button) dialog1.findViewById(R.id.BTN_CANCEL1);
                buttonCancel.setText("Cancel");
                buttonCancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });
                dialog1.show();
            }
        });
        dialog2.setCancelable(false);
        Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK111);
        buttonOK.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL111);
        buttonCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        dialog2.show();

    }

    /**
     * Same list dialog for transactions. A tap shows the details and offers "Print Receipt", which
     * uses the LastTransBean at the same index, so all three lists passed in must be
     * index-aligned.
     */
    private void getTransactionInfoDialog(final List<TranslistBean> translst, final List<String> rchgid, final List<String> detaillist, final List<LastTransBean> translistprint) {
        final Dialog dialog2 = new Dialog(conthome);
        dialog2.getWindow();
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.complistdialog);
        dialog2.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView texttitle = (TextView) dialog2.findViewById(R.id.textViewtitle123);
        texttitle.setText(" Info");

        ListView listmsg = (ListView) dialog2.findViewById(R.id.lvtransaction123);
        TansAdapter adapter = new TansAdapter(getActivity(), translst);
        listmsg.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listmsg.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                String transdetials = detaillist.get(arg2);
                // Read from translistprint at the tapped index, so the receipt refers to the same
                // record as the detail text shown.
                final LastTransBean ltbprint = translistprint.get(arg2);
                final Dialog dialog1 = new Dialog(getActivity());
                dialog1.getWindow();
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.customdialog);
                dialog1.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                TextView texttitle = (TextView) dialog1.findViewById(R.id.textViewtitle1);
                texttitle.setText("Detail Info");

                TextView textmsg = (TextView) dialog1.findViewById(R.id.textViewmsg1);
                textmsg.setText("" + transdetials);

                final Button buttonOK = (Button) dialog1.findViewById(R.id.BTN_OK1);
                buttonOK.setText("Print Receipt");
                buttonOK.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both dialogs close before the file work, so an error only shows a toast
                        // over the fragment.
                        dialog1.dismiss();
                        dialog2.dismiss();
                        try {

                            String mobbb = ltbprint.getMobile().trim();
                            // hh is the 12-hour clock. A receipt at 3:04:05 PM for 9000000000 gets
                            // the name "UT9000000000_<date>_030405.pdf", the same as one at
                            // 3:04:05 AM.
                            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy_hhmmss");
                            String finaldt = df.format(new Date()).toString();
                            String s = "UT" + mobbb + "_" + finaldt + ".pdf";

                            String extStorageDirectoryMain = Environment.getExternalStorageDirectory().toString();
                            File folderMain = new File(extStorageDirectoryMain + "/RechargeData");
                            // mkdir creates only one level, so the parent folder is made before
                            // the receipt folder inside it. Both calls do nothing when the folder
                            // already exists.
                            folderMain.mkdir();

                            String extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/RechargeData";
                            File folder = new File(extStorageDirectory + "/ReceiptFolder");
                            folder.mkdir();
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "Something wrong to Print Receipt.", Toast.LENGTH_LONG).show();

                        }
                    }
                });

                final Button buttonCancel = (Button) dialog1.findViewById(R.id.BTN_CANCEL1);
                buttonCancel.setText("Close");
                buttonCancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });
                dialog1.show();
            }
        });
        dialog2.setCancelable(false);
        Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK123);
        buttonOK.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL123);
        buttonCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        dialog2.show();

    }


    /**
     * Logos for the operator grid, parallel to menuItemsoperatorHome and reassigned together with
     * it by each picker.
     */
    private Integer[] mThumbIdsfinaloperatorh;

    private String[] menuItemsHome = new String[0];

    /**
     * Gas logos, parallel to gasProvidershh, so both arrays need the same length and order.
     */
    private final Integer[] gasProvidersImageshh = {R.drawable.mgas, R.drawable.igl, R.drawable.ggas,
                                                    R.drawable.adani, R.drawable.hcg, R.drawable.sitigas, R.drawable.tngcl,
                                                    R.drawable.sabarmatigas, R.drawable.ucpgl, R.drawable.vadogas};







    /**
     * Gas provider names. They appear in the grid and go verbatim into the BP command, and entry 0
     * is the one that needs a bill group.
     */
    private final String[] gasProvidershh = {"MahanagarGas", "IndraprastGas", "GujaratGascompanyLimited","ADANIGAS", "HaryanaCitygas", "SitiEnergy",
            "TripuraNaturalGasCompanyLtd", "SabarmatiGasLimited", "UniqueCentralPipedGasesPvtLtd",
            "VadodaraGasLimited"};

    /**
     * Each water provider appears twice, with Retail and Online suffixes, so its logo is listed
     * twice to keep the arrays parallel.
     */
    private final Integer[] waterProvidersImageshh = {R.drawable.uitbhiwandi, R.drawable.uitbhiwandi, R.drawable.uttjal, R.drawable.uttjal, R.drawable.djb, R.drawable.djb, R.drawable.mcg, R.drawable.mcg};

    /**
     * Water names go verbatim into the command, so the Retail or Online suffix is part of the
     * operator token sent.
     */
    private final String[] waterProvidershh = {"UITBhiwadi-Retail", "UITBhiwadi-Online", "UttarakhandJalSansthan-Retail", "UttarakhandJalSansthan-Online", "DelhiJalBoard-Retail", "DelhiJalBoard-Online", "MunicipalCorporationofGurugram-Retail", "MunicipalCorporationofGurugram-Online"};
    /**
     * Broadband logos, duplicated like the water ones to line up with the names.
     */
    private final Integer[] broadProvidersImageshh = {R.drawable.connect, R.drawable.connect, R.drawable.hathway, R.drawable.hathway};


    private final String[] broadProvidershh = {"ConnectBroadband-Retail", "ConnectBroadband-Online", "HathwayBroadband-Retail", "HathwayBroadband-Online"};


    /**
     * City names checked case-insensitively by the bill fetch. A city added here also needs its
     * own branch there, or it gets an empty lookup URL.
     */
    private final String[] cityarray = {"Agra", "Ahmedabad", "Bhiwandi", "Surat"};
    /**
     * City logos, parallel to cityarray for the spinner adapter.
     */
    private final Integer[] cityarrayImages = {R.drawable.aaa, R.drawable.aaa, R.drawable.bbb, R.drawable.sss};

    /**
     * Written by the scheme-loading worker thread for each entry, and it holds the last entry
     * parsed.
     */
    String amt = "";



    private final String[] dthBookProviders = {"AirtelDTH SD", "AirtelDTH HD", "DishTV SD", "DishTV HD", "TataSky SD", "TataSky HD", "VideoconD2H SD", "VideoconD2H HD"};

    private final Integer[] dthBookProvidersImages = {R.drawable.airteldth, R.drawable.airteldth, R.drawable.dishtv, R.drawable.dishtv, R.drawable.tatasky, R.drawable.tatasky, R.drawable.videocond2h, R.drawable.videocond2h};

    /**
     * Gujarat operator names. Entry 0 is the city-based operator; entries 1 to 5 use the lookup
     * codes at the same index in the next array.
     */
    private final String[] eleProvidersgujaratdd = {"TorrentPower", "UttarGujaratVijCompanyLimited", "DakshinGujaratVijCompanyLimited","MadhyaGujaratVijCompanyLimited", "PaschimGujaratVijCompanyLimited", "DamanandDiuElectricityDepartment"};

    /**
     * Lookup codes indexed by the grid position. Entry 0 is never read, because the city branch
     * runs first for that operator.
     */
    private final String[] eleProvidersgujaratbbmplaninfo = {"TorrentPower", "UGVCL", "DGVCL","MGVCL", "PGVCL", "DNDE"};

    /**
     * Gujarat logos, parallel to the names.
     */
    private final Integer[] eleProvidersgujaratImage = {R.drawable.torrent, R.drawable.uttargujvij, R.drawable.dakshingujvij, R.drawable.madhyagujvij, R.drawable.paschimgujvij, R.drawable.ddl};

    /**
     * Rajasthan names, parallel to eleProvidersrajasthanImage, with every operator using the
     * generic fetch and command path.
     */
    private final String[] eleProvidersrajasthan = {"JaipurandAjmerViyutVitranNigam", "JodhpurVidyutVitranNigamLtd", "BharatpurElectricityServicesLtd", "BikanerElectricitySupplyLimited", "KotaElectricityDistributionLtd", "RajasthanVidyutVitranNigamLimited", "TPAjmerDistributionLtd"};

    private final Integer[] eleProvidersrajasthanImage = {R.drawable.avvnl, R.drawable.jovvnl, R.drawable.cesce, R.drawable.cesce, R.drawable.kedl, R.drawable.rajele, R.drawable.tpadl};

    /**
     * Maharashtra names. Entries 0 and 2 get extra fields in the electricity form and their own
     * command layouts.
     */
    private final String[] eleProvidersmaharashtra = {"MSEDCLimited", "BrihanMumbaiElectricSupplyandTransportUndertaking", "AdaniElectricityMumbaiLimited", "TataPower–Mumbai"};

    private final Integer[] eleProvidersmaharashtraImage = {R.drawable.msedc, R.drawable.bestele, R.drawable.adani, R.drawable.tatapower};

    /**
     * Found in getBannerList from the inflated view. The Update runnable and the slider task both
     * act on this reference.
     */
    private ViewPager mPager;
    /**
     * Created by whichever slider setup runs and cancelled in onDestroyView.
     */
    private Timer swipeTimer;
    /**
     * Static, so the page index is shared by all instances and carries over when the view is
     * rebuilt.
     */
    private static int currentPage = 0;
    /**
     * Static page count, set from the slider list size before the timer starts.
     */
    private static int NUM_PAGES = 0;
    /**
     * Indicator bound to mPager. Its page-change listener keeps currentPage in step with the page
     * shown.
     */
    CirclePageIndicator indicator;

    /**
     * Slider URL with the login values filled in, set in onCreateView and read by
     * GetAllSliderImage.
     */
    private String sliderurl;

    private String userName;

    /**
     * Set in onCreateView; Dealer shows the service grid.
     */
    String usertype;

    /**
     * Backs the scheme spinner's adapter and is changed only on the main thread. The submit step
     * indexes it with the spinner position.
     */
    private ArrayList<SchemeBean> listscheme = new ArrayList<>();
    /**
     * Backs the provider spinner and is changed only on the main thread, by the clear in
     * dthBookMethod and by the posted runnable.
     */
    private ArrayList<DthPayBean> listdp = new ArrayList<>();
    /**
     * Postpaid operator names. Entry 4 gets the info button, and getCommandStringh uses position
     * to read from this array for index 4.
     */
    private final String[] postpaidProviderArray = {"Vodafone", "Idea", "Airtel", "Docomo", "BSNL", "RelianceJio"};

    /**
     * Postpaid logos, parallel to the names.
     */
    private final Integer[] postpaidProviderArrayImages = {R.drawable.vodafone, R.drawable.idea, R.drawable.airtel, R.drawable.tatadoco, R.drawable.bsnl, R.drawable.reliancejio};

    /**
     * Names for the "Others" region. The generic electricity path handles most of them, while two
     * of them send the customer mobile in the second segment part.
     */
    private final String[] eleProvidersothers = {"RAssamPowerDistributionCompanyLtd", "AssamPowerDistributionCompanyLtd", "BSESRajdhaniPowerLimitedDelhi", "BSESYamunaPowerLimitedDelhi", "BangaloreElectricitySupplyCompany", "CalcuttaElectricitySupplyLtd", "ChhattisgarhStateElectricityBoard", "ChamundeshwariElectricitySupplyCorpLtd", "DakshinHaryanaBijliVitranNigam", "DNHPowerDistributionCompanyLimited", "EasternPowerDistributionCompanyofAndhraPradeshLimited", "GulbargaElectricitySupplyCompanyLimited", "HubliElectricitySupplyCompanyLtd", "IndiaPowerCorporationLimited", "JamshedpurUtilitiesandServicesCompanyLimited", "JharkhandBijliVitranNigamLimited", "MadhyaPradeshPoorvKshetraVidyutVitaranCompanyLimited-Jabalpur", "MeghalayaPowerDistributionCorporationLtd", "MadhyaPradeshMadhyaKshetraVidyutVitaranCompany", "MadhyaPradeshPaschimKshetraVidyutVitaran", "northdelhipowerlimited", "NoidaPowerCompanyLimited", "NorthBiharPowerDistributionCompanyLtd", "ODISHADiscoms", "PunjabStatePowerCorporationLtd", "SouthernPowerDistributionCompanyofTelanganaLimited", "SouthernpowerDistributionCompanyLtdofAndhraPradesh", "SouthBiharPowerDistributionCompanyLtd", "SNDLNagpur", "TripuraStateElectricityCorporationLtd", "TamilNaduElectricityBoard", "UttarHaryanaBijliVitranNigam", "UttarakhandPowerCorporationLimited", "UttarPradeshPowerCorpLtd-URBAN", "UttarPradeshPowerCorpLtd-RURAL", "WestBengalStateElectricity"};

    /**
     * Logos for the "Others" region, parallel to the names, with shared logos repeated to keep the
     * indices aligned.
     */
    private final Integer[] eleProvidersothersImage = {R.drawable.apdcl, R.drawable.apdcl, R.drawable.bsesrajdhani, R.drawable.bsesyamuna, R.drawable.bescom, R.drawable.cesce, R.drawable.chattis, R.drawable.cesce, R.drawable.dhpvn, R.drawable.dnhpdcl, R.drawable.apepdcl, R.drawable.gescom, R.drawable.hescom, R.drawable.indiapower, R.drawable.jamshedpur, R.drawable.jbvnl, R.drawable.madhyaele, R.drawable.megapower, R.drawable.madhyaele, R.drawable.madhyaele, R.drawable.ndpl, R.drawable.noida, R.drawable.northbihar, R.drawable.odisha, R.drawable.pspcl, R.drawable.southernpower, R.drawable.southernpower, R.drawable.southbihar, R.drawable.sndl, R.drawable.tsecl, R.drawable.tneb, R.drawable.uhbvn, R.drawable.upcl, R.drawable.uppcl, R.drawable.uppcl, R.drawable.wbdcsel};

    private ArrayList<String> SliderarrayList = new ArrayList<>();


    /**
     * Fetches the slider image list and sets up the pager. doInBackground does the GET off the
     * main thread; onPostExecute parses {"Data":[{"ImageName":...}]} into the static cache and
     * repeats the setup from the cached path of getBannerList.
     */
    public class GetAllSliderImage extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Returns the whole body, or null when the request fails or the body is empty; null makes
         * onPostExecute do nothing.
         */
        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            // Will contain the raw JSON response as a string.
            String forecastJsonStr = null;

            try {

                // Reads the sliderurl field, so it must be filled before execute() is called.
                URL url = new URL(sliderurl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }

                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;

                // Every line gets a newline back, which the JSON parser treats as whitespace.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                forecastJsonStr = buffer.toString();
                return forecastJsonStr;
            } catch (
                    IOException e) {
                Log.e(TAG, "getHomeSliderUrl :  " + e);
                return null;
            }
            finally

            {
                // The connection is closed whether the read succeeded or not, and a failed close
                // is only logged.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }

        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            // A null body leaves the cache unchanged and skips the pager setup.
            if (res != null) {
                try {

                    // The cache is cleared before parsing. A failure partway leaves the entries
                    // parsed so far, and the size check below still shows them.
                    AppUtils.sliderlist.clear();
                    JSONObject jobj = new JSONObject(res.trim());
                    JSONArray jsonArray = jobj.getJSONArray("Data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        AppUtils.sliderlist.add(jsonObject1.getString("ImageName"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "EXCEPTION===>" + e);
                }
                // From here the steps match the cached path in getBannerList: adapter, indicator,
                // radius, page count, timer.
                if (AppUtils.sliderlist.size() > 0) {
                    for (int i = 0; i < AppUtils.sliderlist.size(); i++) {
                        mPager.setAdapter(new SlidingImage_Adapter(getActivity(), AppUtils.sliderlist));
                    }
                    indicator.setViewPager(mPager);

                    final float density = getResources().getDisplayMetrics().density;

//Set circle indicator radius
                    indicator.setViewPager(mPager);
                    // Radius 5 dp in pixels; at a density of 3.0 this is 15 px.
                    indicator.setRadius(5 * density);

                    NUM_PAGES = AppUtils.sliderlist.size();

                    // Auto start of viewpager
                    final Handler handler = new Handler();
                    // Wraps to page 0 when currentPage reaches NUM_PAGES, then shows the page and
                    // increments.
                    final Runnable Update = new Runnable() {
                        public void run() {
                            if (currentPage == NUM_PAGES) {
                                currentPage = 0;
                            }
                            mPager.setCurrentItem(currentPage++, true);
                        }
                    };
                    // Ticks run on the timer's thread and post Update to the main-thread handler:
                    // first after 1 second, then every 3 seconds.
                    swipeTimer = new Timer();
                    swipeTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.post(Update);
                        }
                    }, 1000, 3000);

                    // Pager listener over indicator
                    indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                        @Override
                        public void onPageSelected(int position) {
                            currentPage = position;

                        }

                        @Override
                        public void onPageScrolled(int pos, float arg1, int arg2) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int pos) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Pager adapter that inflates one slidingimages_layout per page and loads its picture from
     * AppUtils.IMG_PATH plus the file name. saveState returns null, so no page state is kept.
     */
    public class SlidingImage_Adapter extends PagerAdapter {


        private ArrayList<String> IMAGES;
        private LayoutInflater inflater;
        private Context context;
        ImageView imageView;

        public SlidingImage_Adapter(Context context, ArrayList<String> IMAGES) {

            this.context = context;
            this.IMAGES = IMAGES;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem returned, so pages far from the current
            // one are released.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return IMAGES.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Inflated against the container with attach set to false, then added by hand at index
            // 0.
            View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);
            assert imageLayout != null;
            imageView = (ImageView)
                    imageLayout.findViewById(R.id.image);

            String img = (String) IMAGES.get(position);

            // Glide ties the load to the activity, so it stops with the activity's lifecycle. A
            // page shows nothing until the load finishes.
            Glide.with(getActivity())
                    .load(AppUtils.IMG_PATH + img)
                    .into(imageView);
            view.addView(imageLayout, 0);

            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the layout itself, so the view and the key object are the
            // same instance.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    /**
     * Two-line list rows for the transaction and credit/debit dialogs, showing getRr1 on top and
     * getRr2 below, with view reuse through a ViewHolder tag.
     */
    public class TansAdapter extends BaseAdapter {
        private Context context;
        private List<TranslistBean> translst11;

        private LayoutInflater inflater;
        /**
         * Kept as a field but set fresh in every getView, from a new holder or the recycled view's
         * tag.
         */
        private ViewHolder holder;

        public TansAdapter(Context homeScreenActivity, List<TranslistBean> translst) {
            this.context = homeScreenActivity;
            this.translst11 = translst;
            inflater = (LayoutInflater) homeScreenActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return translst11.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row gets its holder stored as a tag, so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.translist, parent, false);
                holder = new ViewHolder();
                holder.row00 = (TextView) convertView.findViewById(R.id.txtrow1);
                holder.row11 = (TextView) convertView.findViewById(R.id.txtrow2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The bean is read by position, and both lines are set on every call, so a recycled
            // row never shows the text of another row.
            TranslistBean tsb = translst11.get(position);
            holder.row00.setText("" + tsb.getRr1());
            holder.row11.setText("" + tsb.getRr2());

            return convertView;
        }

        public class ViewHolder {

            public TextView row00;
            public TextView row11;
        }
    }
}
