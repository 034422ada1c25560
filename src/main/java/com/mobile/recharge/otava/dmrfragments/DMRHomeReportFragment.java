/*
 * Shows a grid of report shortcuts whose tiles depend on the user type stored in default shared
 * preferences, and starts the matching report activity when a tile is tapped. It also carries a
 * bill-payment flow: full-screen grid dialogs pick a category, region and provider, and an entry
 * dialog is assembled from EditTexts created on the fly. In that dialog a "Bill Fetch Info" button
 * runs an HTTP GET on a background Thread, and its Handler fills the amount and name fields on the
 * main thread. Pressing OK turns the fields into a space-separated command with getCommandStringh,
 * shows it with the PIN masked in createConfirmDialog, and sends it through doRequest, whose reply
 * is shown raw or parsed into transaction lists. The steps pass state through fields rather than
 * parameters, so selectedMenuIndex, the selected operator name, the city spinner and editText1 to
 * editText6 must be set by the pickers and the entry dialog before the command is built.
 */
package com.mobile.recharge.otava.dmrfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kinda.alert.KAlertDialog;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.activity.BaseNavigationActivity;
import com.mobile.recharge.otava.activity.UserReportActivity;
import com.mobile.recharge.otava.activitydmr.DMRAccountReport;
import com.mobile.recharge.otava.activitydmr.DMRBalanceActivity;
import com.mobile.recharge.otava.activitydmr.DMRChildListActivity;
import com.mobile.recharge.otava.activitydmr.DMRComplainActivity;
import com.mobile.recharge.otava.activitydmr.DMROutstandingActivity;
import com.mobile.recharge.otava.activitydmr.DMRPaymentActivity;
import com.mobile.recharge.otava.activitydmr.DMRSearchReportActivity;
import com.mobile.recharge.otava.activitydmr.DMRTransactionActivity;
import com.mobile.recharge.otava.adapter.CustomAdapter;
import com.mobile.recharge.otava.adapter.DthBookPlanListAdapter;
import com.mobile.recharge.otava.adapter.MenuArrayAdapter;
import com.mobile.recharge.otava.fragments.BaseFragment;
import com.mobile.recharge.otava.model.ContactBean;
import com.mobile.recharge.otava.model.LastTransBean;
import com.mobile.recharge.otava.model.TranslistBean;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DMRHomeReportFragment extends BaseFragment {
    /**
     * Activity captured in onCreateView; the picker dialogs, list dialogs and some toasts are
     * built on it, so none of them can be opened before the view exists.
     */
    private Context conthome;

    /**
     * Bound by ButterKnife.bind in onCreateView and null until then; its adapter is picked there
     * from the user type.
     */
    @BindView(R.id.grid_home)
    GridView gridHome;
    private String userName;
    private String TAG = "HomeReportFragment";
    /**
     * Provider label inside the entry dialog; getMyDialogHome points it at each new dialog and
     * shows the selected operator name in it.
     */
    private TextView textViewProvider;

    /**
     * Tile icons for any user type other than "Dealer"; entry i pairs with adminName[i], and
     * MyAdapter takes its count from this array, so both arrays must keep the same length, eight
     * at present.
     */
    int[] adminImages = {
            R.drawable.childlist,
            R.drawable.serch,
            R.drawable.transaction,
            R.drawable.account,
            R.drawable.balance,
            R.drawable.adduser,
            R.drawable.payment,
            R.drawable.outstanding
    };
    /**
     * Tile labels for the non-dealer grid. MyAdapter routes a tap by comparing this text with
     * fixed strings, so renaming a label here needs the same change in its click handler or the
     * tile stops opening anything.
     */
    String[] adminName = {
            "Child List",
            "Search Recharge",
            "Transaction Report",
            "Account Report",
            "Balance Report",
            "Create User",
            "Payment Request",
            "Outstanding Report"
    };
    /**
     * Dealer tile icons, paired by index with dealerName; there are six entries in each, and the
     * two lengths must stay equal.
     */
    int[] dealerImages = {
            R.drawable.serch,
            R.drawable.transaction,
            R.drawable.account,
            R.drawable.balance,
            R.drawable.outstanding,
            R.drawable.complaint
    };
    /**
     * Dealer tile labels; like adminName they double as the keys that MyAdapter's click handler
     * matches, ignoring case.
     */
    String[] dealerName = {
            "Search Recharge",
            "Transaction Report",
            "Account Report",
            "Balance Report",
            "Outstanding Report",
            "Complain"
    };

    /**
     * The entry dialog currently open. The OK and Cancel buttons built in getMyDialogHome dismiss
     * this field, not the local dialog they belong to, so each caller stores the returned dialog
     * here before it is shown.
     */
    private Dialog myDialog;
    /**
     * Input fields of the entry dialog, replaced with fresh views by getEditText1 to getEditText6
     * each time a dialog is built. editText1 holds the account or mobile number, editText2 the
     * amount, editText3 a provider-specific extra value, editText4 the billing unit, editText5 the
     * customer name and editText6 the customer mobile; getCommandStringh and the bill-fetch
     * handlers read them through these fields.
     */
    private EditText editText1, editText2, editText3, editText4,editText5,editText6;
    /**
     * Contact-book icon placed beside editText1; getImgView builds a new one for every dialog.
     */
    private ImageView imgView;
    /**
     * City spinner created by getSpinnerCircle for the provider that needs a city; the bill-fetch
     * click and getCommandStringh read its current selection.
     */
    private Spinner commonSpinnercirclehd;

    /**
     * Chooses the dialog title, the command format and the request options. The utility codes are
     * 200 electricity, 201 gas, 203 water, 204 broadband and 205 postpaid; smaller values from 4
     * to 10 select other command texts in getCommandStringh and other reply parsing in doRequest.
     * Within this class it is assigned only by the region picker, which sets 200.
     */
    private int selectedMenuIndex = -1;

    /**
     * Amount text copied from editText2 by getCommandStringh; being a field, it keeps the last
     * value read between calls.
     */
    private String value2 = "";
    /**
     * Titles used by getMyDialogHome only when selectedMenuIndex is none of the utility codes; the
     * array starts empty.
     */
    private String[] menuItemsHome = {};
    String mobNo ="";
    /**
     * The picker dialog shown last. Each picker method replaces it with a new dialog, which is why
     * the region picker dismisses it before opening the provider picker: after that call the field
     * refers to the new dialog.
     */
    private Dialog viewDialogrHome;
    /**
     * Name of the tapped provider, shown in the entry dialog's provider label.
     */
    private String selectedoperatornameHome = "";
    /**
     * Operator token for commands and bill-fetch requests; the provider click handlers set it to
     * the same display string as the name, so the list text is what the server receives.
     */
    private String selectedoperatorshortcdh;
    /**
     * Icons for the provider grid now on screen, aligned by index with menuItemsoperatorHome.
     */
    private Integer[] mThumbIdsfinaloperatorh;
    /**
     * Provider names for the grid now on screen; the click handler indexes it by grid position, so
     * its order must match the icons passed alongside it.
     */
    private String[] menuItemsoperatorHome;

    /**
     * Gas providers, ten names matching the ten icons below by index. Each name is shown in the
     * grid and also sent as the operator token, and the arrays are rebuilt by splitting on commas,
     * so names must stay free of commas.
     */
    private final String[] gasProvidershh = {
            "MahanagarGas", "IndraprastGas", "GujaratGascompanyLimited","ADANIGAS","HaryanaCitygas","SitiEnergy","TripuraNaturalGasCompanyLtd","SabarmatiGasLimited","UniqueCentralPipedGasesPvtLtd","VadodaraGasLimited"};
    /**
     * Gas icons; the position in this array must line up with gasProvidershh.
     */
    private final Integer[] gasProvidersImageshh = {R.drawable.mgas,R.drawable.igl,R.drawable.ggas,R.drawable.adani,R.drawable.hcg,R.drawable.sitigas,R.drawable.tngcl,R.drawable.sabarmatigas,R.drawable.ucpgl,R.drawable.vadogas};

    /**
     * Water providers, eight entries; the retail and online variants of one provider are separate
     * entries and therefore separate operator tokens.
     */
    private final String[] waterProvidershh = {
            "UITBhiwadi-Retail", "UITBhiwadi-Online", "UttarakhandJalSansthan-Retail","UttarakhandJalSansthan-Online","DelhiJalBoard-Retail","DelhiJalBoard-Online","MunicipalCorporationofGurugram-Retail","MunicipalCorporationofGurugram-Online"};
    /**
     * Water icons, eight entries; each retail and online pair reuses one icon.
     */
    private final Integer[] waterProvidersImageshh = {R.drawable.uitbhiwandi, R.drawable.uitbhiwandi, R.drawable.uttjal, R.drawable.uttjal, R.drawable.djb,R.drawable.djb,R.drawable.mcg,R.drawable.mcg};
    /**
     * Broadband providers, four entries paired by index with the icons on the next line.
     */
    private final String[] broadProvidershh = {
            "ConnectBroadband-Retail", "ConnectBroadband-Online", "HathwayBroadband-Retail","HathwayBroadband-Online"};
    private final Integer[] broadProvidersImageshh = {R.drawable.connect, R.drawable.connect,  R.drawable.hathway,R.drawable.hathway};

    /**
     * Cities offered in the spinner for the provider that needs a city. The bill-fetch click maps
     * each of these four labels, ignoring case, to its own operator code, and getCommandStringh
     * puts the chosen label in the first extra segment of the command.
     */
    private final String[] cityarray = {
            "Agra", "Ahmedabad", "Bhiwandi","Surat"};
    /**
     * Spinner icons for the cities, in the same order and length as cityarray.
     */
    private final Integer[] cityarrayImages = {R.drawable.aaa, R.drawable.aaa, R.drawable.bbb,R.drawable.sss};
    /**
     * Contacts loaded by FetchFromContact; both lists are cleared at the start of every call, so
     * they hold only the last query.
     */
    private List<ContactBean> list22 = new ArrayList<ContactBean>();
    /**
     * Display strings made of name, newline and number; sorted and bound to the contact list.
     */
    private List<String> nameList22 = new ArrayList();
    /**
     * Text of the tapped contact row, cut down to the part starting at the newline.
     */
    String cnumber22="";
    /**
     * Digits of the picked number, shortened to the last ten; reset to empty once copied into the
     * target field.
     */
    String fetchednumber22="";
    /**
     * Adapter of the contact list; the search box feeds its filter on every keystroke.
     */
    ArrayAdapter<String> adaptercontH22;
    /**
     * Direct-to-home providers with SD and HD entries, paired by index with the icons on the next
     * line.
     */
    private final String[] dthBookProviders = {
            "AirtelDTH SD","AirtelDTH HD","DishTV SD","DishTV HD","TataSky SD","TataSky HD","VideoconD2H SD","VideoconD2H HD"};
    private final Integer[] dthBookProvidersImages = {R.drawable.airteldth,R.drawable.airteldth, R.drawable.dishtv,R.drawable.dishtv, R.drawable.tatasky,R.drawable.tatasky, R.drawable.videocond2h,R.drawable.videocond2h };
    private DthBookPlanListAdapter adapterPlanList;
    /**
     * Postpaid providers; getCommandStringh indexes this array with the grid position when
     * selectedMenuIndex is 4, so its order has to match the position passed into getMyDialogHome.
     */
    private final String[] postpaidProviderArray = {
            "Vodafone","Idea", "Airtel","Docomo","BSNL","RelianceJio"};
    /**
     * Postpaid icons in the same order as postpaidProviderArray.
     */
    private final Integer[] postpaidProviderArrayImages = {R.drawable.vodafone, R.drawable.idea,R.drawable.airtel, R.drawable.tatadoco, R.drawable.bsnl,R.drawable.reliancejio};
    /**
     * Gujarat providers, six entries. Positions line up with eleProvidersgujaratbbmplaninfo and
     * with the icon array, because the bill-fetch branch for these providers reads the short code
     * at the tapped position.
     */
    private final String[] eleProvidersgujaratdd = {
            "TorrentPower","UttarGujaratVijCompanyLimited","DakshinGujaratVijCompanyLimited","MadhyaGujaratVijCompanyLimited","PaschimGujaratVijCompanyLimited","DamanandDiuElectricityDepartment"};
    /**
     * Short operator codes for the plan-info lookup, one per entry of eleProvidersgujaratdd at the
     * same index; reordering one array without the other sends the wrong code.
     */
    private final String[] eleProvidersgujaratbbmplaninfo = {
            "TorrentPower","UGVCL","DGVCL","MGVCL","PGVCL","DNDE"};
    /**
     * Gujarat icons, six entries in the order of eleProvidersgujaratdd.
     */
    private final Integer[] eleProvidersgujaratImage = {R.drawable.torrent, R.drawable.uttargujvij, R.drawable.dakshingujvij, R.drawable.madhyagujvij, R.drawable.paschimgujvij,R.drawable.ddl};
    /**
     * Rajasthan providers, seven entries paired by index with the icons below.
     */
    private final String[] eleProvidersrajasthan = {
            "JaipurandAjmerViyutVitranNigam","JodhpurVidyutVitranNigamLtd","BharatpurElectricityServicesLtd","BikanerElectricitySupplyLimited","KotaElectricityDistributionLtd","RajasthanVidyutVitranNigamLimited","TPAjmerDistributionLtd"};
    /**
     * Rajasthan icons; two entries reuse one drawable.
     */
    private final Integer[] eleProvidersrajasthanImage = {R.drawable.avvnl,R.drawable.jovvnl,R.drawable.cesce,R.drawable.cesce,R.drawable.kedl,R.drawable.rajele,R.drawable.tpadl};
    /**
     * Maharashtra providers; the last name contains an en dash written as a Unicode escape, and
     * the whole string, dash included, becomes the operator token.
     */
    private final String[] eleProvidersmaharashtra = {
            "MSEDCLimited","BrihanMumbaiElectricSupplyandTransportUndertaking","AdaniElectricityMumbaiLimited","TataPower\u2013Mumbai"};
    /**
     * Maharashtra icons, four entries.
     */
    private final Integer[] eleProvidersmaharashtraImage = {R.drawable.msedc,R.drawable.bestele,R.drawable.adani,R.drawable.tatapower};
    /**
     * Providers for the "Others" region, 36 entries paired by index with the 36 icons below. Two
     * of these names get special command formats in getCommandStringh, and one gets a sub division
     * field in getUTDialogHomeonlyele.
     */
    private final String[] eleProvidersothers = {
            "RAssamPowerDistributionCompanyLtd","AssamPowerDistributionCompanyLtd","BSESRajdhaniPowerLimitedDelhi","BSESYamunaPowerLimitedDelhi","BangaloreElectricitySupplyCompany","CalcuttaElectricitySupplyLtd","ChhattisgarhStateElectricityBoard","ChamundeshwariElectricitySupplyCorpLtd","DakshinHaryanaBijliVitranNigam","DNHPowerDistributionCompanyLimited","EasternPowerDistributionCompanyofAndhraPradeshLimited","GulbargaElectricitySupplyCompanyLimited","HubliElectricitySupplyCompanyLtd","IndiaPowerCorporationLimited","JamshedpurUtilitiesandServicesCompanyLimited","JharkhandBijliVitranNigamLimited","MadhyaPradeshPoorvKshetraVidyutVitaranCompanyLimited-Jabalpur","MeghalayaPowerDistributionCorporationLtd","MadhyaPradeshMadhyaKshetraVidyutVitaranCompany","MadhyaPradeshPaschimKshetraVidyutVitaran","northdelhipowerlimited","NoidaPowerCompanyLimited","NorthBiharPowerDistributionCompanyLtd","ODISHADiscoms","PunjabStatePowerCorporationLtd","SouthernPowerDistributionCompanyofTelanganaLimited","SouthernpowerDistributionCompanyLtdofAndhraPradesh","SouthBiharPowerDistributionCompanyLtd","SNDLNagpur","TripuraStateElectricityCorporationLtd","TamilNaduElectricityBoard","UttarHaryanaBijliVitranNigam","UttarakhandPowerCorporationLimited","UttarPradeshPowerCorpLtd-URBAN","UttarPradeshPowerCorpLtd-RURAL","WestBengalStateElectricity"};
    /**
     * Icons for the "Others" region; several entries share a drawable.
     */
    private final Integer[] eleProvidersothersImage = {R.drawable.apdcl,R.drawable.apdcl,R.drawable.bsesrajdhani,R.drawable.bsesyamuna,R.drawable.bescom,R.drawable.cesce,R.drawable.chattis,R.drawable.cesce,R.drawable.dhpvn,R.drawable.dnhpdcl,R.drawable.apepdcl,R.drawable.gescom,R.drawable.hescom,R.drawable.indiapower,R.drawable.jamshedpur,R.drawable.jbvnl,R.drawable.madhyaele,R.drawable.megapower,R.drawable.madhyaele,R.drawable.madhyaele,R.drawable.ndpl,R.drawable.noida,R.drawable.northbihar,R.drawable.odisha,R.drawable.pspcl,R.drawable.southernpower,R.drawable.southernpower,R.drawable.southbihar,R.drawable.sndl,R.drawable.tsecl,R.drawable.tneb,R.drawable.uhbvn,R.drawable.upcl,R.drawable.uppcl,R.drawable.uppcl,R.drawable.wbdcsel};
    /**
     * User type read in onCreateView; decides which tile set the grid shows.
     */
    String usertype;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one has to
     * stay.
     */
    public DMRHomeReportFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the grid layout, binds the views, reads the user type and picks the tile set the
     * grid shows.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homereport, container, false);
        // Binding has to happen before gridHome is used below; until this call the field is null.
        ButterKnife.bind(this, view);
        AppUtils.position = 2;
        conthome = getActivity();
        // Later reads of the user type in this class go back to default shared preferences instead
        // of using usertype, so a change stored there takes effect at the next click.
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Trimmed so surrounding whitespace in the stored value does not defeat the
        // case-insensitive comparison below.
        usertype = sharedPrefs.getString("", "").trim();
        userName = sharedPrefs.getString("un_name", "").trim();
        Log.e(TAG, "usertype   " + usertype);

        // Only "Dealer", in any letter case, gets the six dealer tiles; every other value, a
        // missing one included, gets the eight admin tiles.
        if (usertype.equalsIgnoreCase("Dealer")) {
            gridHome.setAdapter(new MyAdapter(getActivity(), dealerImages,dealerName));
        } else {
            gridHome.setAdapter(new MyAdapter(getActivity(), adminImages,adminName));
        }

        return view;
    }

    /**
     * Casts the host activity to BaseNavigationActivity, so this fragment must be hosted by one or
     * the cast throws ClassCastException. Sets the toolbar title and hides both tab bars.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.homedmr));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity)getActivity()).getTabs1().setVisibility(View.GONE);
    }

    /**
     * Opens a full-screen provider grid for a category code: 201 gas, 203 water, 204 broadband,
     * 205 postpaid. An unknown code skips the switch and shows whatever arrays the previous picker
     * left behind. It does not assign selectedMenuIndex; the caller sets it to the same code so
     * the title in getMyDialogHome and the command format in getCommandStringh match. custinfo
     * goes unchanged to getUTDialogHome, which uses it to choose hints and the bill-fetch branch.
     */
    protected void methodOperatorSelectHomeUT(String menuname, int selectedMenuIndex2,String custinfo) {
        viewDialogrHome = new Dialog(conthome);
        // Dims the screen behind the dialog window.
        viewDialogrHome.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater lin = (LayoutInflater) conthome.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View dialogViewr = lin.inflate(R.layout.home_grid, null);
        viewDialogrHome.setContentView(dialogViewr);
        // The size is set after the content so the full-screen layout applies to the window that
        // now holds it.
        viewDialogrHome.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialogrHome.show();
        TextView txtmenu = (TextView) dialogViewr.findViewById(R.id.texttitleoperator);
        GridView gridmenuop = (GridView) dialogViewr.findViewById(R.id.gridoperator);
        // Concatenating with "" turns a null menuname into the text "null" instead of throwing.
        txtmenu.setText("" + menuname);
        switch (selectedMenuIndex2) {
            case 201:
                menuItemsoperatorHome = gasProvidershh;
                mThumbIdsfinaloperatorh = gasProvidersImageshh;
                // The round trip through AppUtils.arrayToString and split(",") puts a freshly
                // built array in the field; a name containing a comma would come back as two
                // entries and push every later name out of line with its icon.
                String tmpMenu2 = AppUtils.arrayToString(menuItemsoperatorHome);
                menuItemsoperatorHome = tmpMenu2.split(",");
                break;
            case 203:
                menuItemsoperatorHome = waterProvidershh;
                mThumbIdsfinaloperatorh = waterProvidersImageshh;
                String tmpMenu245 = AppUtils.arrayToString(menuItemsoperatorHome);
                menuItemsoperatorHome = tmpMenu245.split(",");
                break;
            case 204:
                menuItemsoperatorHome = broadProvidershh;
                mThumbIdsfinaloperatorh = broadProvidersImageshh;
                String tmpMenu246 = AppUtils.arrayToString(menuItemsoperatorHome);
                menuItemsoperatorHome = tmpMenu246.split(",");
                break;
            case 205:
                menuItemsoperatorHome = postpaidProviderArray;
                mThumbIdsfinaloperatorh = postpaidProviderArrayImages;
                String tmpMenu2464 = AppUtils.arrayToString(menuItemsoperatorHome);
                menuItemsoperatorHome = tmpMenu2464.split(",");
                break;
        }
        // The adapter receives names and icons as separate arrays and pairs them by index.
        MenuArrayAdapter maarech = new MenuArrayAdapter(conthome, menuItemsoperatorHome, mThumbIdsfinaloperatorh, "");
        gridmenuop.setAdapter(maarech);
        maarech.notifyDataSetChanged();
        // Tapping a tile opens the entry dialog on top of this picker; the picker itself is not
        // dismissed here.
        gridmenuop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the array the grid was built from, so name and icon stay
                // matched as long as both arrays keep the same order.
                selectedoperatornameHome = menuItemsoperatorHome[position];
                selectedoperatorshortcdh = menuItemsoperatorHome[position];
                System.out.println("Select Operator Position is: " + selectedoperatorshortcdh);
                // position is passed on until it reaches getCommandStringh, where the postpaid
                // format uses it as an index into postpaidProviderArray.
                getUTDialogHome(selectedoperatorshortcdh, position,custinfo);
            }
        });
    }
    /**
     * Shows the four electricity regions as a full-screen grid; a tap sets selectedMenuIndex to
     * 200, closes this grid and opens the provider grid for that region.
     */
    private void utilityMethodeleState(String ele, int sele,String billfetc) {
        viewDialogrHome = new Dialog(conthome);
        viewDialogrHome.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater lin = (LayoutInflater) conthome.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View dialogViewr = lin.inflate(R.layout.home_grid, null);
        viewDialogrHome.setContentView(dialogViewr);
        viewDialogrHome.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialogrHome.show();
        TextView txtmenu = (TextView) dialogViewr.findViewById(R.id.texttitleoperator);
        GridView gridmenuop = (GridView) dialogViewr.findViewById(R.id.gridoperator);
        txtmenu.setText("Electricity" );
        // Region labels, aligned by index with reportmenuimages; the click switch relies on this
        // order to map a tile to region codes 1 to 4.
        String[] reportmenu = {
                "Gujarat",
                "Rajasthan",
                "Maharashtra",
                "Others"
        };
        Integer[] reportmenuimages = {
                R.drawable.gujarat,
                R.drawable.rajasthan,
                R.drawable.maharastra,
                R.drawable.india
        };

        // Same comma round trip as for the provider arrays; the region labels contain no commas,
        // so all four entries come back intact.
        String tmpMenu = AppUtils.arrayToString(reportmenu);
        reportmenu = tmpMenu.split(",");
        MenuArrayAdapter maarech = new MenuArrayAdapter(conthome, reportmenu, reportmenuimages,"");
        gridmenuop.setAdapter(maarech);
        maarech.notifyDataSetChanged();
        gridmenuop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 3 map to region code position plus one; a position outside that
                // range matches no case and nothing happens.
                switch (position) {
                    case 0:
                        // Set before the provider grid opens, because getMyDialogHome reads it
                        // later for the "Electricity" title and getCommandStringh reads it to pick
                        // the electricity format.
                        selectedMenuIndex=200;
                        // Dismissed first, because the next call replaces viewDialogrHome and this
                        // dialog could no longer be reached through the field.
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUTelestate("Gujarat",1);
                        break;
                    case 1:
                        selectedMenuIndex=200;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUTelestate("Rajasthan",2);
                        break;
                    case 2:
                        selectedMenuIndex=200;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUTelestate("Maharashtra",3);
                        break;
                    case 3:
                        selectedMenuIndex=200;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUTelestate("Others",4);
                        break;
                }
            }
        });
    }
    /**
     * Fills the provider grid for region code 1 to 4, that is Gujarat, Rajasthan, Maharashtra or
     * Others. A tap passes the provider's name and its position within that region's list to
     * getUTDialogHomeonlyele.
     */
    protected void methodOperatorSelectHomeUTelestate(String menuname, int selectedMenuIndex2) {
        viewDialogrHome = new Dialog(conthome);
        viewDialogrHome.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater lin = (LayoutInflater) conthome.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View dialogViewr = lin.inflate(R.layout.home_grid, null);
        viewDialogrHome.setContentView(dialogViewr);
        viewDialogrHome.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialogrHome.show();
        TextView txtmenu = (TextView) dialogViewr.findViewById(R.id.texttitleoperator);
        GridView gridmenuop = (GridView) dialogViewr.findViewById(R.id.gridoperator);
        txtmenu.setText("" + menuname);
        // Codes other than 1 to 4 leave the arrays from the previous picker in place.
        switch (selectedMenuIndex2) {
            case 1:
                menuItemsoperatorHome = eleProvidersgujaratdd;
                mThumbIdsfinaloperatorh = eleProvidersgujaratImage;
                String tmpMenu1 = AppUtils.arrayToString(menuItemsoperatorHome);
                menuItemsoperatorHome = tmpMenu1.split(",");
                break;
            case 2:
                menuItemsoperatorHome = eleProvidersrajasthan;
                mThumbIdsfinaloperatorh = eleProvidersrajasthanImage;
                String tmpMenu2 = AppUtils.arrayToString(menuItemsoperatorHome);
                menuItemsoperatorHome = tmpMenu2.split(",");
                break;
            case 3:
                menuItemsoperatorHome = eleProvidersmaharashtra;
                mThumbIdsfinaloperatorh = eleProvidersmaharashtraImage;
                String tmpMenu24 = AppUtils.arrayToString(menuItemsoperatorHome);
                menuItemsoperatorHome = tmpMenu24.split(",");
                break;
            case 4:
                menuItemsoperatorHome = eleProvidersothers;
                mThumbIdsfinaloperatorh = eleProvidersothersImage;
                String tmpMenu245 = AppUtils.arrayToString(menuItemsoperatorHome);
                menuItemsoperatorHome = tmpMenu245.split(",");
                break;
        }
        MenuArrayAdapter maarech = new MenuArrayAdapter(conthome, menuItemsoperatorHome, mThumbIdsfinaloperatorh, "");
        gridmenuop.setAdapter(maarech);
        maarech.notifyDataSetChanged();
        gridmenuop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedoperatornameHome = menuItemsoperatorHome[position];
                selectedoperatorshortcdh = menuItemsoperatorHome[position];
                System.out.println("Select Operator Position is: " + selectedoperatorshortcdh);
                // The position is relative to the region list. The bill-fetch branch that reads
                // eleProvidersgujaratbbmplaninfo[position] is entered only for names that occur in
                // the Gujarat list, so the index there lands on the matching short code.
                getUTDialogHomeonlyele(selectedoperatorshortcdh, position);
            }
        });
    }


    /**
     * Builds the electricity entry dialog. Rows are filled in this order: account field with
     * contact icon, provider-specific extras in the two middle rows, customer name, customer
     * mobile, amount. The "Bill Fetch Info" button then picks one of three lookups by provider
     * name: a plan-info request with a city code, a generic bill-fetch request, or a plan-info
     * request with a Gujarat short code. Each lookup writes the amount into editText2, and the
     * plan-info ones also write the customer name into editText5.
     */
    private void getUTDialogHomeonlyele(String selectedoperatorshortcd2, int position) {
        // getMyDialogHome reads selectedMenuIndex and selectedoperatornameHome, both set by the
        // pickers before this call, to fill the title and provider label.
        myDialog = getMyDialogHome(position);
        // Overrides the non-cancelable setting made inside getMyDialogHome, so the back key closes
        // this dialog.
        myDialog.setCancelable(true);
        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Account numbers are capped at 12 characters; the numeric input type brings up a number
        // keyboard.
        editText1.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(12)
        });
        imgView = getImgView();
        TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1my);
        // The provider that needs a city asks for a service number and all others ask for an
        // account number; the hint is the only difference.
        if(selectedoperatorshortcd2.equalsIgnoreCase("TorrentPower")){
            editText1.setHint("Service No");
        }
        else
        {
            editText1.setHint("Account No");
        }
        // The field is added before the icon, so the icon sits to its right in the row.
        tableRow1.addView(editText1);
        tableRow1.addView(imgView);
        // The icon opens the contact picker, which writes the last ten digits of the chosen number
        // into editText1.
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                FetchFromContact(editText1);
            }
        });
        TableRow tableRow3 = (TableRow) myDialog.findViewById(R.id.tableRow2my);
        // Both middle rows are emptied first, so only the extras chosen below appear.
        tableRow3.removeAllViews();
        TableRow tableRow22 = (TableRow) myDialog.findViewById(R.id.tableRow22my);
        tableRow22.removeAllViews();
        // The city provider gets the city spinner in the first middle row, and the second row
        // stays empty.
        if (selectedoperatorshortcd2.equalsIgnoreCase("TorrentPower")) {
            tableRow3.removeAllViews();
            tableRow22.removeAllViews();
            tableRow3.addView(getSpinnerCircle(cityarray, cityarrayImages));
        }
        else{
            // These two names get two text fields, a cycle in the first middle row and a billing
            // unit in the second; the bill-fetch and command code read editText3 and editText4
            // under the same name checks.
            if(selectedoperatorshortcd2.equalsIgnoreCase("MSEDCLimited") || selectedoperatorshortcd2.equalsIgnoreCase("RelianceEnergyMumbai")){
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
            }
            else {
                // This provider gets only a cycle field; the second middle row stays empty.
                if(selectedoperatorshortcd2.equalsIgnoreCase("AdaniElectricityMumbaiLimited")){
                    tableRow3.removeAllViews();
                    tableRow22.removeAllViews();
                    editText3 = getEditText3();
                    editText3.setInputType(InputType.TYPE_CLASS_TEXT);
                    editText3.setHint("Cycle");
                    tableRow3.addView(editText3);
                }
               else if(selectedoperatorshortcd2.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")){
                    // This provider gets a sub division code in editText3; a provider not matched
                    // by any check above gets no extra field.
                    tableRow3.removeAllViews();
                    tableRow22.removeAllViews();
                    editText3 = getEditText3();
                    editText3.setInputType(InputType.TYPE_CLASS_TEXT);
                    editText3.setHint("Sub Division Code");
                    tableRow3.addView(editText3);
                }
            }
        }
        // Customer name row; the plan-info replies overwrite this field with the fetched name.
        TableRow tableRow33 = (TableRow) myDialog.findViewById(R.id.tableRow3my);
        editText5 = getEditText5();
        editText5.setInputType(InputType.TYPE_CLASS_TEXT);
        editText5.setHint("Cust Name");
        tableRow33.addView(editText5);
        TableRow tableRow24 = (TableRow) myDialog.findViewById(R.id.tableRow5my);
        editText6 = getEditText6();
        editText6.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Customer mobile is limited to ten characters.
        editText6.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(10)
        });
        editText6.setHint("Cust Mobile No");
        tableRow24.addView(editText6);
        TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow6my);
        editText2 = getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Amount is limited to eight characters; the fetch replies write the bill amount here.
        editText2.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(8)
        });
        editText2.setHint("Amount");
        tableRow2.addView(editText2);

        // The layout's offer button is reused as the bill-fetch trigger by making it visible and
        // renaming it.
        Button textcustinfoutility = (Button) myDialog.findViewById(R.id.BTN_dthroffer);
        textcustinfoutility.setVisibility(View.VISIBLE);
        textcustinfoutility.setText("Bill Fetch Info");
        textcustinfoutility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account number is read at click time, so edits made after the dialog opened
                // are included.
                String mob = editText1.getText().toString().trim();
                // An empty account number stops at the "Invalid Number." toast further down; no
                // request is made.
                if(mob.length() > 0 ){
                    if(selectedoperatorshortcd2.equalsIgnoreCase("TorrentPower")) {
                        // The spinner is created only for the city provider, which is the only
                        // case that reaches this read.
                        String selectedCirclenm = commonSpinnercirclehd.getSelectedItem().toString();
                        if (selectedCirclenm.length() > 0){
                            String urloperator = "https://plan-api.provider.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
                            // Each of the four city labels, compared ignoring case, selects its
                            // own operator code, which is URL-encoded before it replaces the
                            // operator slot of the template; the account number fills the tel
                            // slot.
                            if(selectedCirclenm.equalsIgnoreCase("Agra")){
                                urloperator=urloperator.replaceAll("<mobi>", mob).replaceAll("<optr>", URLEncoder.encode("TORRENTAGRA"));
                            }
                           else if(selectedCirclenm.equalsIgnoreCase("Ahmedabad")){
                                urloperator=urloperator.replaceAll("<mobi>", mob).replaceAll("<optr>", URLEncoder.encode("TORRENTAHME"));
                            }
                           else if(selectedCirclenm.equalsIgnoreCase("Bhiwandi")){
                                urloperator=urloperator.replaceAll("<mobi>", mob).replaceAll("<optr>", URLEncoder.encode("TORRENTBHIVA"));
                            }
                            else if(selectedCirclenm.equalsIgnoreCase("Surat")){
                                urloperator=urloperator.replaceAll("<mobi>", mob).replaceAll("<optr>", URLEncoder.encode("TORRENTSURAT"));
                            }
                            // Copied into a final local so the anonymous Thread below can capture
                            // it.
                            final String parameter22 = urloperator;

                            // Shown before the thread starts and dismissed when the Handler
                            // receives the result message.
                            final android.app.Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                            // The Thread's field initializers run on the calling thread, here the
                            // UI thread inside the click, so the no-argument Handler below is
                            // bound to the main Looper. run() does the network call on the new
                            // thread and hands the result over by sending grpresp; handleMessage
                            // then runs on the main thread, where it may touch views.
                            new Thread() {
                                String resp = "";
                                Message grpresp = Message.obtain();

                                // Only what value 2 is handled; run() sets that value before
                                // sending, on success and on failure alike.
                                private Handler grpmessageHandler2 = new Handler() {

                                    @Override
                                    public void handleMessage(Message grpmsg2) {
                                        super.handleMessage(grpmsg2);
                                        // Returns early when the fragment is no longer attached,
                                        // because the toasts and dialogs below need the activity.
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        switch (grpmsg2.what) {
                                            case 2:
                                                progressDialog.dismiss();
                                                // An empty reply, which is also what run() stores
                                                // after an exception, shows "Customer Info Not
                                                // Available".
                                                if (!resp.equalsIgnoreCase("")) {
                                                    try {
                                                        // Wrapping in brackets lets a single JSON object
                                                        // parse as a one-element array: {"status":"1",...}
                                                        // becomes [{"status":"1",...}] and the loop below
                                                        // runs once.
                                                        resp = "["+resp+"]";
                                                        JSONArray ja = new JSONArray(resp);
                                                        for(int i=0;i<ja.length();i++){
                                                            JSONObject jo = ja.getJSONObject(i);
                                                            String tel1 = jo.getString("tel").trim();
                                                            String operator1 = jo.getString("operator").trim();
                                                            String records1 = jo.getString("records").trim();
                                                            String status1 = jo.getString("status").trim();

                                                            // Only status "1" leads to the records; any other
                                                            // status shows the not-available toast.
                                                            if (status1.equalsIgnoreCase("1")) {
                                                                // records holds a JSON array in text form; each
                                                                // element describes one bill and opens its own
                                                                // dialog, so several records give stacked dialogs.
                                                                JSONArray jarr = new JSONArray(records1);
                                                                for(int i5=0;i5<jarr.length();i5++){
                                                                    JSONObject jorr = jarr.getJSONObject(i5);
                                                                    // getString throws when a key is missing; that
                                                                    // exception lands in the outer catch and shows the
                                                                    // not-available toast instead of a dialog.
                                                                    String Balance1 =  jorr.getString("Billamount").trim();
                                                                    System.out.println("Balance1=="+Balance1);
                                                                    String customerName1 =  jorr.getString("CustomerName").trim();
                                                                    String NextRechargeDate1 = jorr.getString("Duedate").trim();
                                                                    String planname1 = jorr.getString("Billdate").trim();
                                                                    final Dialog dialog1 = new Dialog(getActivity());
                                                                    dialog1.getWindow();
                                                                    dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                                    // The layout is shared with other customer-info
                                                                    // screens; its fields are relabelled below for a
                                                                    // bill.
                                                                    dialog1.setContentView(R.layout.dthcustinfodialog);
                                                                    dialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                                                    dialog1.setCancelable(true);
                                                                    TextView textcustinfottl = (TextView) dialog1.findViewById(R.id.textcustinfottl);
                                                                    TextView textdthoperator = (TextView) dialog1.findViewById(R.id.textdthoperator);
                                                                    TextView textdthcustname = (TextView) dialog1.findViewById(R.id.textdthcustname);
                                                                    TextView textdthstatus = (TextView) dialog1.findViewById(R.id.textdthstatus);
                                                                    TextView textdthmonthrech = (TextView) dialog1.findViewById(R.id.textdthmonthrech);
                                                                    TextView textdthbalance = (TextView) dialog1.findViewById(R.id.textdthbalance);
                                                                    TextView textdthplan = (TextView) dialog1.findViewById(R.id.textdthplan);
                                                                    TextView textdthnextrech = (TextView) dialog1.findViewById(R.id.textdthnextrech);
                                                                    Button textdthcustclose = (Button) dialog1.findViewById(R.id.textdthcustclose);
                                                                    textcustinfottl.setText("Electricity Customer Info");
                                                                    textdthoperator.setText(tel1 + " - " + operator1);
                                                                    textdthcustname.setText("Name : " + customerName1);
                                                                    textdthstatus.setText("");
                                                                    textdthmonthrech.setText("Bill Amount : " + Balance1.replace("\\u00a0", "").trim());
                                                                    System.out.println("text==" + Balance1.replace("\\u00a0", "").trim());
                                                                    textdthbalance.setText("Bill Date : " + planname1);
                                                                    textdthplan.setText("Due Date : " + NextRechargeDate1);
                                                                    textdthnextrech.setText("");
                                                                    // The fetched name goes into the customer name
                                                                    // field, which getCommandStringh later puts in the
                                                                    // command with spaces turned into underscores.
                                                                    editText5.setText("" + customerName1.trim());
                                                                    // Strips spaces, thousands separators and a "Rs."
                                                                    // marker, so "Rs. 1,234.50" becomes "1234.50".
                                                                    String amttext = Balance1.replace("\\u00a0", "").replace(" ", "").replace(",", "").replace("Rs.", "").trim();
                                                                    // \h matches horizontal whitespace, including the
                                                                    // no-break space, so such characters are removed
                                                                    // from both ends of the amount.
                                                                    amttext = amttext.replaceAll("(^\\h*)|(\\h*$)", "");
                                                                    // Round the bill amount up to whole rupees; keep the raw text if it is not a number
                                                                    try {
                                                                        // "1234.50" gives ceil 1235.0 and the field shows
                                                                        // 1235; "1234" stays 1234; text that is not a
                                                                        // number, such as "NA", throws NumberFormatException
                                                                        // and the cleaned text is shown unchanged.
                                                                        double mtroun = Math.ceil(Double.parseDouble(amttext));
                                                                        int xval = (int) mtroun;
                                                                        try {
                                                                            editText2.setText("" + xval);
                                                                        } catch (Exception e) {
                                                                            editText2.setText(amttext);
                                                                        }
                                                                    } catch (Exception ex) {
                                                                        editText2.setText(amttext);
                                                                    }
                                                                    System.out.println("amttext==" + amttext);
                                                                    // Close dismisses only this info dialog; the entry
                                                                    // dialog underneath stays open with the filled
                                                                    // fields.
                                                                    textdthcustclose.setOnClickListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            dialog1.dismiss();
                                                                        }
                                                                    });

                                                                    dialog1.show();
                                                                }
                                                            } else {
                                                                Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                                            }
                                                        }

                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                        // Any JSON or parsing failure in the block ends
                                                        // here; dialogs already shown for earlier records
                                                        // stay open.
                                                        Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                                    }

                                                } else {
                                                    Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                                }
                                                break;
                                        }
                                    }
                                };

                                @Override
                                public void run() {
                                    try {
                                        // Set before the call so the message carries value 2
                                        // whether the request succeeds or throws.
                                        grpresp.what = 2;
                                        // Blocking network call, which is why it runs on this
                                        // worker thread and not on the UI thread.
                                        resp = CustomHttpClient.executeHttpGet(parameter22);
                                        System.out.println("oper==" + resp);
                                        Bundle b = new Bundle();
                                        b.putString("text", "");
                                        grpresp.setData(b);
                                    } catch (Exception ex) {
                                        Bundle b = new Bundle();
                                        b.putString("text", "");
                                        grpresp.setData(b);
                                        ex.printStackTrace();
                                        // A failure is reported to the handler as an empty reply.
                                        resp = "";
                                    }
                                    // The message is sent once, after the try, on both paths.
                                    grpmessageHandler2.sendMessage(grpresp);
                                }
                            }.start();


                        }
                        else{
                            // Reached when the text of the selected spinner item is empty.
                            Toast.makeText(getActivity(), "Invalid City Name.", Toast.LENGTH_LONG).show();
                        }
                    }
                    else if(!selectedoperatorshortcd2.equalsIgnoreCase("UttarGujaratVijCompanyLimited")
                            && !selectedoperatorshortcd2.equalsIgnoreCase("DakshinGujaratVijCompanyLimited")
                            && !selectedoperatorshortcd2.equalsIgnoreCase("MadhyaGujaratVijCompanyLimited")
                            && !selectedoperatorshortcd2.equalsIgnoreCase("PaschimGujaratVijCompanyLimited")
                            && !selectedoperatorshortcd2.equalsIgnoreCase("DamanandDiuElectricityDepartment")
                    ){
                        // Every electricity provider except the city provider and the five names
                        // listed in the condition takes this generic branch; those five, all from
                        // the Gujarat list, fall through to the plan-info lookup with a short
                        // code. Each provider case below fills the service type "BP", the provider
                        // name, the account number and up to two extra values into the tokens of
                        // the bill-fetch template.
                        String billfetchurl = "";
                        // This provider needs both the cycle and the billing unit typed into the
                        // fields created for it above; a missing one shows a toast and returns
                        // before any request.
                        if(selectedoperatorshortcd2.equalsIgnoreCase("MSEDCLimited")){
                            String cyc= editText3.getText().toString().trim();
                            String bunt=editText4.getText().toString().trim();
                            if(cyc.length() > 0){
                                if(bunt.length() > 0){
                                    billfetchurl = "";
                                    billfetchurl = billfetchurl.replaceAll("<srtyp>", "BP");
                                    billfetchurl = billfetchurl.replaceAll("<opnm>", selectedoperatorshortcd2);
                                    billfetchurl = billfetchurl.replaceAll("<accno>", mob);
                                    billfetchurl = billfetchurl.replaceAll("<op1>", cyc);
                                    billfetchurl = billfetchurl.replaceAll("<op2>", bunt);
                                }
                                else{
                                    Toast.makeText(getActivity(), "Invalid Bill Unit.", Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                            else{
                                Toast.makeText(getActivity(), "Invalid Cycle.", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                        else if(selectedoperatorshortcd2.equalsIgnoreCase("AdaniElectricityMumbaiLimited")){
                            // Only the cycle is required here; the second extra token is filled
                            // with an empty string.
                            String cycl= editText3.getText().toString().trim();
                            if(cycl.length() > 0){
                                billfetchurl = "";
                                billfetchurl = billfetchurl.replaceAll("<srtyp>", "BP");
                                billfetchurl = billfetchurl.replaceAll("<opnm>", selectedoperatorshortcd2);
                                billfetchurl = billfetchurl.replaceAll("<accno>", mob);
                                billfetchurl = billfetchurl.replaceAll("<op1>", cycl);
                                billfetchurl = billfetchurl.replaceAll("<op2>", "");
                            }
                            else{
                                Toast.makeText(getActivity(), "Invalid Cycle.", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                        else if(selectedoperatorshortcd2.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")){
                            // The sub division code goes into the first extra token; empty input
                            // stops with a toast.
                            String subdc= editText3.getText().toString().trim();
                            if(subdc.length() > 0){
                                billfetchurl = "";
                                billfetchurl = billfetchurl.replaceAll("<srtyp>", "BP");
                                billfetchurl = billfetchurl.replaceAll("<opnm>", selectedoperatorshortcd2);
                                billfetchurl = billfetchurl.replaceAll("<accno>", mob);
                                billfetchurl = billfetchurl.replaceAll("<op1>", subdc);
                                billfetchurl = billfetchurl.replaceAll("<op2>", "");
                            }
                            else{
                                Toast.makeText(getActivity(), "Invalid Sub Division Number.", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                        else{
                            // Providers with no extra field send empty strings for both extra
                            // tokens.
                            billfetchurl = "";
                            billfetchurl = billfetchurl.replaceAll("<srtyp>", "BP");
                            billfetchurl = billfetchurl.replaceAll("<opnm>", selectedoperatorshortcd2);
                            billfetchurl = billfetchurl.replaceAll("<accno>", mob);
                            billfetchurl = billfetchurl.replaceAll("<op1>", "");
                            billfetchurl = billfetchurl.replaceAll("<op2>", "");
                        }
                        PreferenceManager.getDefaultSharedPreferences(getActivity());
                        final String billfetchurlfinal = billfetchurl;
                        // Same worker-thread and Handler arrangement as the city branch; only the
                        // reply format differs.
                        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                        new Thread() {
                            String resp = "";
                            Message grpresp = Message.obtain();

                            private Handler grpmessageHandler2 = new Handler() {

                                @Override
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
                                                    resp = "["+resp+"]";
                                                    JSONArray ja = new JSONArray(resp);
                                                    for(int i=0;i<ja.length();i++) {
                                                        JSONObject jo = ja.getJSONObject(i);
                                                        // The reply's Message text holds angle-bracketed
                                                        // fields. Removing "<" and turning ">" into ","
                                                        // gives a comma list with one trailing comma, which
                                                        // the next line drops:
                                                        // "<1200.00><B1><D1><D2><0><N><Ann>" yields
                                                        // "1200.00,B1,D1,D2,0,N,Ann".
                                                        String tel1 = jo.getString("Message").trim().replace("<", "").replace(">", ",").trim();
                                                        // An empty Message makes substring throw, and the
                                                        // outer catch then shows the not-available toast.
                                                        String fnlmsg = tel1.substring(0, tel1.length() - 1).trim();
                                                        String billamount = "";
                                                        String billno = "";
                                                        String billdate = "";
                                                        String billduedate = "";
                                                        String outstandingamount = "";
                                                        String partialbill = "";
                                                        String custname = "";
                                                        try {
                                                            // Fields are read by position: amount, bill number,
                                                            // bill date, due date, outstanding amount, partial
                                                            // pay value and customer name. If fewer than seven
                                                            // arrive, the empty catch keeps the ones already
                                                            // read and leaves the rest empty.
                                                            String[] arr = fnlmsg.split(",");
                                                            billamount = ""+arr[0].trim();
                                                            // Everything from the last dot on is dropped, so
                                                            // "1200.75" becomes "1200": the amount is cut, not
                                                            // rounded.
                                                            if(billamount.contains(".")){
                                                                billamount = billamount.substring(0,billamount.lastIndexOf(".")).trim();
                                                            }
                                                            billno = ""+arr[1].trim();
                                                            billdate = ""+arr[2].trim();
                                                            billduedate = ""+arr[3].trim();
                                                            outstandingamount = ""+arr[4].trim();
                                                            partialbill = ""+arr[5].trim();
                                                            custname = ""+arr[6].trim();
                                                        }
                                                        catch (Exception ex){

                                                        }
                                                        final Dialog dialog1 = new Dialog(getActivity());
                                                        dialog1.getWindow();
                                                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                        dialog1.setContentView(R.layout.dthcustinfodialog);
                                                        dialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                                        dialog1.setCancelable(true);
                                                        TextView textcustinfottl = (TextView) dialog1.findViewById(R.id.textcustinfottl);
                                                        TextView textdthoperator = (TextView) dialog1.findViewById(R.id.textdthoperator);
                                                        TextView textdthcustname = (TextView) dialog1.findViewById(R.id.textdthcustname);
                                                        TextView textdthstatus = (TextView) dialog1.findViewById(R.id.textdthstatus);
                                                        TextView textdthmonthrech = (TextView) dialog1.findViewById(R.id.textdthmonthrech);
                                                        TextView textdthbalance = (TextView) dialog1.findViewById(R.id.textdthbalance);
                                                        TextView textdthplan = (TextView) dialog1.findViewById(R.id.textdthplan);
                                                        TextView textdthnextrech = (TextView) dialog1.findViewById(R.id.textdthnextrech);
                                                        Button textdthcustclose = (Button) dialog1.findViewById(R.id.textdthcustclose);

                                                        textcustinfottl.setText("Customer Info");
                                                        // Shows the provider name, since this reply carries
                                                        // no operator field.
                                                        textdthoperator.setText(selectedoperatorshortcd2);
                                                        textdthcustname.setText("Cust Name : " + custname);
                                                        textdthstatus.setText("Bill No : "+billno+"\nPatial Pay : "+partialbill);
                                                        textdthmonthrech.setText("Bill Amount : "+billamount);
                                                        textdthbalance.setText("Bill Date : "+billdate);
                                                        textdthplan.setText("Due Date : "+billduedate);
                                                        textdthnextrech.setText("Outstanding Amount : "+outstandingamount);
                                                        // Only the amount is copied into the form; the
                                                        // customer name field keeps what the user typed.
                                                        editText2.setText(""+billamount);
                                                        textdthcustclose.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                dialog1.dismiss();
                                                            }
                                                        });
                                                        dialog1.show();
                                                    }
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                    Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                                }

                                            } else {
                                                Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                            }
                                            break;
                                    }
                                }
                            };

                            @Override
                            public void run() {
                                try {
                                    grpresp.what = 2;
                                    resp = CustomHttpClient.executeHttpGet(billfetchurlfinal);
                                    System.out.println("oper==" + resp);
                                    Bundle b = new Bundle();
                                    b.putString("text", "");
                                    grpresp.setData(b);
                                } catch (Exception ex) {
                                    Bundle b = new Bundle();
                                    b.putString("text", "");
                                    grpresp.setData(b);
                                    ex.printStackTrace();
                                    resp = "";
                                }
                                grpmessageHandler2.sendMessage(grpresp);
                            }
                        }.start();
                    }
                    else{
                        // position is the index within the Gujarat list, because only names from
                        // that list reach this branch; the short code at that index fills the
                        // operator slot.
                        String eleinfoop = eleProvidersgujaratbbmplaninfo[position];
                        String urloperator = "https://plan-api.provider.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
                        // The account number fills the tel slot and the URL-encoded short code
                        // fills the operator slot.
                        urloperator=urloperator.replaceAll("<mobi>", mob).replaceAll("<optr>", URLEncoder.encode(eleinfoop));
                        final String parameter22 = urloperator;

                        // Same request and reply handling as the city branch, including the name
                        // and the rounded-up amount written back into the form.
                        final android.app.Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                        new Thread() {
                            String resp = "";
                            Message grpresp = Message.obtain();

                            private Handler grpmessageHandler2 = new Handler() {

                                @Override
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
                                                    resp = "["+resp+"]";
                                                    JSONArray ja = new JSONArray(resp);
                                                    for(int i=0;i<ja.length();i++){
                                                        JSONObject jo = ja.getJSONObject(i);
                                                        String tel1 = jo.getString("tel").trim();
                                                        String operator1 = jo.getString("operator").trim();
                                                        String records1 = jo.getString("records").trim();
                                                        String status1 = jo.getString("status").trim();

                                                        if (status1.equalsIgnoreCase("1")) {
                                                            JSONArray jarr = new JSONArray(records1);
                                                            for(int i5=0;i5<jarr.length();i5++){
                                                                JSONObject jorr = jarr.getJSONObject(i5);
                                                                String Balance1 =  jorr.getString("Billamount").trim();
                                                                System.out.println("Balance1=="+Balance1);
                                                                String customerName1 =  jorr.getString("CustomerName").trim();
                                                                String NextRechargeDate1 = jorr.getString("Duedate").trim();
                                                                String planname1 = jorr.getString("Billdate").trim();
                                                                final Dialog dialog1 = new Dialog(getActivity());
                                                                dialog1.getWindow();
                                                                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                                dialog1.setContentView(R.layout.dthcustinfodialog);
                                                                dialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                                                dialog1.setCancelable(true);
                                                                TextView textcustinfottl = (TextView) dialog1.findViewById(R.id.textcustinfottl);
                                                                TextView textdthoperator = (TextView) dialog1.findViewById(R.id.textdthoperator);
                                                                TextView textdthcustname = (TextView) dialog1.findViewById(R.id.textdthcustname);
                                                                TextView textdthstatus = (TextView) dialog1.findViewById(R.id.textdthstatus);
                                                                TextView textdthmonthrech = (TextView) dialog1.findViewById(R.id.textdthmonthrech);
                                                                TextView textdthbalance = (TextView) dialog1.findViewById(R.id.textdthbalance);
                                                                TextView textdthplan = (TextView) dialog1.findViewById(R.id.textdthplan);
                                                                TextView textdthnextrech = (TextView) dialog1.findViewById(R.id.textdthnextrech);
                                                                Button textdthcustclose = (Button) dialog1.findViewById(R.id.textdthcustclose);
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
                                                                String amttext = Balance1.replace("\\u00a0", "").replace(" ", "").replace(",", "").replace("Rs.", "").trim();
                                                                amttext = amttext.replaceAll("(^\\h*)|(\\h*$)", "");
                                                                try {
                                                                    double mtroun = Math.ceil(Double.parseDouble(amttext));
                                                                    int xval = (int) mtroun;
                                                                    try {
                                                                        editText2.setText("" + xval);
                                                                    } catch (Exception e) {
                                                                        editText2.setText(amttext);
                                                                    }
                                                                } catch (Exception ex) {
                                                                    editText2.setText(amttext);
                                                                }
                                                                System.out.println("amttext==" + amttext);
                                                                textdthcustclose.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        dialog1.dismiss();
                                                                    }
                                                                });

                                                                dialog1.show();
                                                            }
                                                        } else {
                                                            Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                                        }
                                                    }

                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                    Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                                }

                                            } else {
                                                Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                            }
                                            break;
                                    }
                                }
                            };

                            @Override
                            public void run() {
                                try {
                                    grpresp.what = 2;
                                    resp = CustomHttpClient.executeHttpGet(parameter22);
                                    System.out.println("oper==" + resp);
                                    Bundle b = new Bundle();
                                    b.putString("text", "");
                                    grpresp.setData(b);
                                } catch (Exception ex) {
                                    Bundle b = new Bundle();
                                    b.putString("text", "");
                                    grpresp.setData(b);
                                    ex.printStackTrace();
                                    resp = "";
                                }
                                grpmessageHandler2.sendMessage(grpresp);
                            }
                        }.start();
                    }

                }
                else{
                    // Shown when the account field was empty at click time.
                    Toast.makeText(getActivity(), "Invalid Number.",Toast.LENGTH_LONG).show();
                }
            }
        });
        // Shown only after every row has its views, so the dialog opens fully built.
        myDialog.show();
    }

    /**
     * Builds the base entry dialog from mydialog1, full width and content height, titled from
     * selectedMenuIndex and labelled with the selected provider. OK builds the command with
     * getCommandStringh(position), opens the confirm dialog and dismisses myDialog; Cancel only
     * dismisses myDialog. Callers add the input views after this returns, so the OK handler reads
     * the editText fields at click time.
     */
    private Dialog getMyDialogHome(int position) {
        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.mydialog1);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView text = (TextView) dialog.findViewById(R.id.textViewtitle);
        // Utility codes get fixed titles; any other value indexes menuItemsHome.
        if (selectedMenuIndex == 200) {
            text.setText("Electricity");
        } else if (selectedMenuIndex == 201) {
            text.setText("GAS");
        } else if (selectedMenuIndex == 203) {
            text.setText("Water");
        } else if (selectedMenuIndex == 204) {
            text.setText("BroadBand");
        } else if (selectedMenuIndex == 205) {
            text.setText("Postpaid Bills");
        } else {
            text.setText(menuItemsHome[selectedMenuIndex]);
        }

        textViewProvider = (TextView) dialog.findViewById(R.id.textViewProvider);
        textViewProvider.setText(selectedoperatornameHome);
        // Callers switch this back to cancelable after the dialog is returned.
        dialog.setCancelable(false);

        Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK);
        buttonOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The user type is read again at click time instead of taken from usertype.
                String ut1 = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("", "Unknown");
                if (ut1.equalsIgnoreCase("FOS")) {
                    // For "FOS" users, code 4 is handled as a PIN change: editText1 must equal the
                    // stored request PIN and editText2 must be non-empty, otherwise a toast is
                    // shown and the dialog stays open.
                    if (selectedMenuIndex == 4) {
                        String pinn = editText1.getText().toString().trim();
                        String pinnew = editText2.getText().toString().trim();
                        String oldpin = PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
                        if (oldpin.equalsIgnoreCase(pinn)) {
                            if (pinnew.length() > 0) {

                            } else {
                                Toast.makeText(getActivity(), "Invalid New Pin.", Toast.LENGTH_LONG).show();
                                return;
                            }
                        } else {
                            Toast.makeText(getActivity(), "Old Pin wrong.", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }
                // The command is built first; getCommandStringh ends with reset(), which clears
                // editText1 and editText2 after reading them, and only then is the entry dialog
                // closed.
                createConfirmDialog(getCommandStringh(position));
                myDialog.dismiss();

            }
        });
        Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL);
        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes through the field, which the caller set to this same dialog.
                myDialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Builds the entry dialog for gas, water, broadband and postpaid. custinfo selects the account
     * hint, where "pp" asks for a mobile number, and the bill-fetch branch, one of "gas", "wat",
     * "bro" or "pp"; any other value makes the fetch button show a toast. Name, mobile and amount
     * sit one row higher than in the electricity dialog, in tableRow22my, tableRow3my and
     * tableRow5my.
     */
    private void getUTDialogHome(String selectedoperatorshortcd2, int position,String custinfo) {
        // selectedMenuIndex and the selected operator name have to be set before this call, since
        // getMyDialogHome reads them for the title and provider label.
        myDialog = getMyDialogHome(position);
        myDialog.setCancelable(true);
        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText1.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(12)
        });
        imgView = getImgView();
        TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1my);
        if(custinfo.equalsIgnoreCase("pp")){
            editText1.setHint("Mobile No");
        }
        else{
            editText1.setHint("Account No");
        }
        tableRow1.addView(editText1);
        tableRow1.addView(imgView);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                FetchFromContact(editText1);
            }
        });
        TableRow tableRow3 = (TableRow) myDialog.findViewById(R.id.tableRow2my);
        // The row is cleared first so only the extra field chosen below is present.
        tableRow3.removeAllViews();
        // Only this gas provider asks for a bill group; the fetch branch and getCommandStringh
        // read it from editText3 under the same name check.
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
        editText6.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(10)
        });
        editText6.setHint("Cust Mobile No");
        tableRow24.addView(editText6);
        TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow5my);
        editText2 = getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText2.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(8)
        });
        editText2.setHint("Amount");
        tableRow2.addView(editText2);

        Button BTN_bsnlinfo = (Button) myDialog.findViewById(R.id.BTN_bsnlinfo);
        Button BTN_bsnlvalidity = (Button) myDialog.findViewById(R.id.BTN_bsnlvalidity);
        // The provider-info button is shown only for the postpaid provider matched here by name;
        // the validity button is hidden in both branches.
        if(selectedoperatorshortcd2.equalsIgnoreCase("BSNL")){
            BTN_bsnlinfo.setVisibility(View.VISIBLE);
            BTN_bsnlvalidity.setVisibility(View.GONE);
        }
        else{
            BTN_bsnlinfo.setVisibility(View.GONE);
            BTN_bsnlvalidity.setVisibility(View.GONE);
        }
        BTN_bsnlinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mob = editText1.getText().toString().trim();
                // Requires exactly ten digits before calling getBSNLpostpaid; nine or eleven
                // digits show the invalid-number toast.
                if(mob.length() == 10){
                    getBSNLpostpaid(mob);
                }
                else{
                    Toast.makeText(getActivity(), "Invalid Mobile Number.",Toast.LENGTH_LONG).show();
                }
            }
        });
        Button textcustinfoutility = (Button) myDialog.findViewById(R.id.BTN_dthroffer);
        textcustinfoutility.setText("Bill Fetch Info");
        textcustinfoutility.setVisibility(View.VISIBLE);
        textcustinfoutility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String accno= editText1.getText().toString().trim();
                // An empty account number ends in the "Invalid Number." toast without a request.
                if(accno.length() > 0 ){
                    String billfetchurl = "";
                    if(custinfo.equalsIgnoreCase("gas")){
                        // The bill group is mandatory for this provider and goes into the first
                        // extra token; an empty value stops with a toast.
                        if(selectedoperatorshortcd2.equalsIgnoreCase("MahanagarGas")){
                            String billgrp= editText3.getText().toString().trim();
                            if(billgrp.length() > 0){
                                billfetchurl = "";
                                billfetchurl = billfetchurl.replaceAll("<srtyp>", "BP");
                                billfetchurl = billfetchurl.replaceAll("<opnm>", selectedoperatorshortcd2);
                                billfetchurl = billfetchurl.replaceAll("<accno>", accno);
                                billfetchurl = billfetchurl.replaceAll("<op1>", billgrp);
                                billfetchurl = billfetchurl.replaceAll("<op2>", "");
                            }
                            else{
                                Toast.makeText(getActivity(), "Invalid Bill Group.", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                        else{
                            billfetchurl = "";
                            billfetchurl = billfetchurl.replaceAll("<srtyp>", "BP");
                            billfetchurl = billfetchurl.replaceAll("<opnm>", selectedoperatorshortcd2);
                            billfetchurl = billfetchurl.replaceAll("<accno>", accno);
                            billfetchurl = billfetchurl.replaceAll("<op1>", "");
                            billfetchurl = billfetchurl.replaceAll("<op2>", "");
                        }
                    }
                    else if(custinfo.equalsIgnoreCase("wat")){
                        // Water, broadband and postpaid fill the same tokens: service type,
                        // provider name, account and empty extras.
                        billfetchurl = "";
                        billfetchurl = billfetchurl.replaceAll("<srtyp>", "BP");
                        billfetchurl = billfetchurl.replaceAll("<opnm>", selectedoperatorshortcd2);
                        billfetchurl = billfetchurl.replaceAll("<accno>", accno);
                        billfetchurl = billfetchurl.replaceAll("<op1>", "");
                        billfetchurl = billfetchurl.replaceAll("<op2>", "");
                    }
                    else if(custinfo.equalsIgnoreCase("bro")){
                        billfetchurl = "";
                        billfetchurl = billfetchurl.replaceAll("<srtyp>", "BP");
                        billfetchurl = billfetchurl.replaceAll("<opnm>", selectedoperatorshortcd2);
                        billfetchurl = billfetchurl.replaceAll("<accno>", accno);
                        billfetchurl = billfetchurl.replaceAll("<op1>", "");
                        billfetchurl = billfetchurl.replaceAll("<op2>", "");
                    }
                    else if(custinfo.equalsIgnoreCase("pp")){
                        billfetchurl = "";
                        billfetchurl = billfetchurl.replaceAll("<srtyp>", "BP");
                        billfetchurl = billfetchurl.replaceAll("<opnm>", selectedoperatorshortcd2);
                        billfetchurl = billfetchurl.replaceAll("<accno>", accno);
                        billfetchurl = billfetchurl.replaceAll("<op1>", "");
                        billfetchurl = billfetchurl.replaceAll("<op2>", "");
                    }
                    else{
                        // Reached when custinfo is none of the four known codes; no request is
                        // made.
                        Toast.makeText(getActivity(), "Customer Info not available for "+selectedoperatorshortcd2, Toast.LENGTH_LONG).show();
                        return;
                    }
                    PreferenceManager.getDefaultSharedPreferences(getActivity());
                    final String billfetchurlfinal = billfetchurl;
                    System.out.println("billfetchurlfinal=="+billfetchurlfinal);
                    // From here on the request and reply handling match the generic electricity
                    // branch, Message parsing included.
                    final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                    new Thread() {
                        String resp = "";
                        Message grpresp = Message.obtain();

                        private Handler grpmessageHandler2 = new Handler() {

                            @Override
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
                                                resp = "["+resp+"]";
                                                JSONArray ja = new JSONArray(resp);
                                                for(int i=0;i<ja.length();i++) {
                                                    JSONObject jo = ja.getJSONObject(i);
                                                    // Same angle-bracket parsing as the electricity bill
                                                    // fetch: "<500.40><B7><D1><D2><0><Y><Ann>" becomes
                                                    // "500.40,B7,D1,D2,0,Y,Ann", and the amount field
                                                    // receives "500".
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
                                                        billamount = ""+arr[0].trim();
                                                        if(billamount.contains(".")){
                                                            billamount = billamount.substring(0,billamount.lastIndexOf(".")).trim();
                                                        }
                                                        billno = ""+arr[1].trim();
                                                        billdate = ""+arr[2].trim();
                                                        billduedate = ""+arr[3].trim();
                                                        outstandingamount = ""+arr[4].trim();
                                                        partialbill = ""+arr[5].trim();
                                                        custname = ""+arr[6].trim();
                                                    }
                                                    catch (Exception ex){

                                                    }
                                                    final Dialog dialog1 = new Dialog(getActivity());
                                                    dialog1.getWindow();
                                                    dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                    dialog1.setContentView(R.layout.dthcustinfodialog);
                                                    dialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                                    dialog1.setCancelable(true);
                                                    TextView textcustinfottl = (TextView) dialog1.findViewById(R.id.textcustinfottl);
                                                    TextView textdthoperator = (TextView) dialog1.findViewById(R.id.textdthoperator);
                                                    TextView textdthcustname = (TextView) dialog1.findViewById(R.id.textdthcustname);
                                                    TextView textdthstatus = (TextView) dialog1.findViewById(R.id.textdthstatus);
                                                    TextView textdthmonthrech = (TextView) dialog1.findViewById(R.id.textdthmonthrech);
                                                    TextView textdthbalance = (TextView) dialog1.findViewById(R.id.textdthbalance);
                                                    TextView textdthplan = (TextView) dialog1.findViewById(R.id.textdthplan);
                                                    TextView textdthnextrech = (TextView) dialog1.findViewById(R.id.textdthnextrech);
                                                    Button textdthcustclose = (Button) dialog1.findViewById(R.id.textdthcustclose);

                                                    textcustinfottl.setText("Customer Info");
                                                    textdthoperator.setText(selectedoperatorshortcd2);
                                                    textdthcustname.setText("Cust Name : " + custname);
                                                    textdthstatus.setText("Bill No : "+billno+"\nPatial Pay : "+partialbill);
                                                    textdthmonthrech.setText("Bill Amount : "+billamount);
                                                    textdthbalance.setText("Bill Date : "+billdate);
                                                    textdthplan.setText("Due Date : "+billduedate);
                                                    textdthnextrech.setText("Outstanding Amount : "+outstandingamount);
                                                    editText2.setText(""+billamount);
                                                    textdthcustclose.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            dialog1.dismiss();
                                                        }
                                                    });
                                                    dialog1.show();
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                                Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                            }

                                        } else {
                                            Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                        }
                                        break;
                                }
                            }
                        };

                        @Override
                        public void run() {
                            try {
                                grpresp.what = 2;
                                resp = CustomHttpClient.executeHttpGet(billfetchurlfinal);
                                System.out.println("oper==" + resp);
                                Bundle b = new Bundle();
                                b.putString("text", "");
                                grpresp.setData(b);
                            } catch (Exception ex) {
                                Bundle b = new Bundle();
                                b.putString("text", "");
                                grpresp.setData(b);
                                ex.printStackTrace();
                                resp = "";
                            }
                            grpmessageHandler2.sendMessage(grpresp);
                        }
                    }.start();
                }
                else{
                    Toast.makeText(getActivity(), "Invalid Number.",Toast.LENGTH_LONG).show();
                }
            }
        });
        myDialog.show();

    }

    /**
     * Each call makes a new view, stores it in editText1 and returns it, so the field refers to
     * the view of the dialog built last. editText1 and editText2 use bold 20dp text; the other
     * fields use 18sp.
     */
    private EditText getEditText1() {
        editText1 = new EditText(getActivity());
        editText1.setMaxLines(1);
        editText1.setTypeface(editText1.getTypeface(), Typeface.BOLD);
        editText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        return editText1;
    }

    /**
     * Same pattern for the amount field: the view of the previous dialog is replaced in the field.
     */
    private EditText getEditText2() {
        editText2 = new EditText(getActivity());
        editText2.setMaxLines(1);
        editText2.setTypeface(editText2.getTypeface(), Typeface.BOLD);
        editText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        return editText2;
    }
    /**
     * Extra-value field holding the cycle, sub division code or bill group; created only for the
     * providers that ask for one.
     */
    private EditText getEditText3() {
        editText3 = new EditText(getActivity());
        editText3.setMaxLines(1);
        editText3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        return editText3;
    }
    /**
     * Customer name field.
     */
    private EditText getEditText5() {
        editText5 = new EditText(getActivity());
        editText5.setMaxLines(1);
        editText5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        return editText5;
    }
    /**
     * Customer mobile field.
     */
    private EditText getEditText6() {
        editText6 = new EditText(getActivity());
        editText6.setMaxLines(1);
        editText6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        return editText6;
    }
    /**
     * Billing unit field, created only for the providers that ask for a billing unit.
     */
    private EditText getEditText4() {
        editText4 = new EditText(getActivity());
        editText4.setMaxLines(1);
        editText4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        return editText4;
    }

    /**
     * Contact icon with the phonebook drawable; a new view each time, because a view can have only
     * one parent.
     */
    private ImageView getImgView() {
        imgView = new ImageView(getActivity());

        imgView.setImageResource(R.drawable.ic_phonebooks);
        return imgView;
    }

    /**
     * Asks the plan service about a postpaid number and shows each record's desc text in a
     * KAlertDialog titled "Recharge Information". Uses the same worker Thread and main-thread
     * Handler arrangement as the bill fetches.
     */
    private void getBSNLpostpaid(String mob) {
        String urloperator = "https://plan-api.provider.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Bsnlpost";
        // mob has already passed the ten-digit check in the caller.
        urloperator=urloperator.replaceAll("<mobi>", mob);
        final String parameter22 = urloperator;

        final android.app.Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();

            private Handler grpmessageHandler2 = new Handler() {

                @Override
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
                                    // Wrapped in brackets so a single object parses as a
                                    // one-element array.
                                    resp = "["+resp+"]";
                                    JSONArray ja = new JSONArray(resp);
                                    for(int i=0;i<ja.length();i++) {
                                        JSONObject jo = ja.getJSONObject(i);
                                        // The values are not kept, but getString throws when a key
                                        // is missing, so a reply without tel or operator goes to
                                        // the catch and the not-available toast.
                                        jo.getString("tel").trim();
                                        jo.getString("operator").trim();
                                        String records1 = jo.getString("records").trim();
                                        // records may arrive as one object or as an array; text
                                        // without "[" is wrapped, so {"desc":"x"} becomes
                                        // [{"desc":"x"}].
                                        if(!records1.contains("[")){
                                            records1 = "["+records1+"]";
                                        }
                                        JSONArray jarr = new JSONArray(records1);
                                        for (int i5 = 0; i5 < jarr.length(); i5++) {
                                            JSONObject jorr = jarr.getJSONObject(i5);
                                            // Message text: a fixed header line, the queried
                                            // number, then "Desc :" and the record's desc on the
                                            // following lines.
                                            String fnlmsg = "BSNL Postpaid\n"+mob+"\nDesc :\n";
                                            String CustomerName = jorr.getString("desc").trim();
                                            fnlmsg = fnlmsg+CustomerName;
                                            // One dialog per record.
                                            getInfoDialog(fnlmsg);
                                        }
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    // Toasts here use conthome instead of getActivity; the guard
                                    // above has already checked that the fragment is attached.
                                    Toast.makeText(conthome, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                }

                            } else {
                                Toast.makeText(conthome, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }

                            break;
                    }
                }
            };

            @Override
            public void run() {
                try {
                    grpresp.what = 2;
                    System.out.println("oper==" + parameter22);
                    resp = CustomHttpClient.executeHttpGet(parameter22);
                    System.out.println("oper==" + resp);
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                } catch (Exception ex) {
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                    ex.printStackTrace();
                    resp = "";
                }
                grpmessageHandler2.sendMessage(grpresp);
            }
        }.start();
    }

    /**
     * Grid adapter for the report tiles. Images and Name are parallel arrays: getCount uses
     * Images.length and getView indexes both by position, so Name must be at least as long as
     * Images.
     */
    public class MyAdapter extends BaseAdapter {
        /**
         * Used to get the layout inflater in getView.
         */
        private Context context; // Global Context
        int[] Images;
        String[] Name;

        public MyAdapter(Context c) {
            context = c;
        }

        /**
         * The constructor used by onCreateView; it keeps references to the arrays passed in.
         */
        public MyAdapter(FragmentActivity activity, int[] retailerImages, String[] retailerName) {
            context = activity;
            Images = retailerImages;
            Name = retailerName;
        }

        @Override
        public int getCount() {
            return Images.length;
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself; the tile data comes from Name and Images, not from this
            // method.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            LayoutInflater lf = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View grid;
            // A recycled view is reused as it is; only a missing one is inflated from design_grid.
            if (view == null) {
                grid = new View(context);
                grid = lf.inflate(R.layout.design_grid, null);

            } else {
                grid = view;
            }
            TextView text_grid = (TextView) grid.findViewById(R.id.text_grid);
            ImageView image_grid = (ImageView) grid.findViewById(R.id.image_grid);
            LinearLayout item = (LinearLayout) grid.findViewById(R.id.line);

            text_grid.setText(Name[i]);
            image_grid.setImageResource(Images[i]);

            // The listener is set on every bind, replacing the one a recycled view held, so each
            // tile dispatches on its current position i.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dispatch is by label, ignoring case; a label that matches none of these
                    // strings does nothing.
                    String name = Name[i].trim();
                    if (name.equalsIgnoreCase("Search Recharge")) {
                        Intent intent = new Intent(getActivity(), DMRSearchReportActivity.class);
                        startActivity(intent);
                    } else if (name.equalsIgnoreCase("Transaction Report")) {
                        Intent intent = new Intent(getActivity(), DMRTransactionActivity.class);
                        startActivity(intent);
                    } else if (name.equalsIgnoreCase("Account Report")) {
                        Intent intent = new Intent(getActivity(), DMRAccountReport.class);
                        startActivity(intent);
                    } else if (name.equalsIgnoreCase("Balance Report")) {
                        Intent intent = new Intent(getActivity(), DMRBalanceActivity.class);
                        startActivity(intent);
                    } else if (name.equalsIgnoreCase("Create User")) {
                        Intent intent = new Intent(getActivity(), UserReportActivity.class);
                        startActivity(intent);
                    } else if (name.equalsIgnoreCase("Payment Request")) {
                        Intent intent = new Intent(getActivity(), DMRPaymentActivity.class);
                        startActivity(intent);
                    } else if (name.equalsIgnoreCase("Outstanding Report")) {
                        Intent intent = new Intent(getActivity(), DMROutstandingActivity.class);
                        startActivity(intent);
                    } else if (name.equalsIgnoreCase("Complain")) {
                        Intent intent = new Intent(getActivity(), DMRComplainActivity.class);
                        startActivity(intent);
                    } else if (name.equalsIgnoreCase("Child List")) {
                        Intent intent = new Intent(getActivity(), DMRChildListActivity.class);
                        startActivity(intent);
                    }
                }
            });
            return grid;
        }
    }

    /**
     * Opens a full-screen contact picker over the device's phone numbers, sorted and filterable
     * through the search box. Picking a row keeps only the digits of its number, shortens them to
     * the last ten and writes them into editText12. The method returns before the user picks, so
     * the value returned is whatever cnumber22 held from the previous pick; the callers here do
     * not use it.
     */
    public String FetchFromContact(final EditText editText12) {

        final Dialog viewDialog1123 = new Dialog(getActivity());
        viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater lin1 = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View dialogView1123 = lin1.inflate(R.layout.contactsearchrecharge, null);
        viewDialog1123.setContentView(dialogView1123);
        viewDialog1123.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialog1123.show();

        EditText EditText01 = dialogView1123.findViewById(R.id.EditText01);
        ListView listView = dialogView1123.findViewById(R.id.ListView01);

        // Cleared so repeated calls do not duplicate entries.
        list22.clear();
        nameList22.clear();
        // Queries every phone row; this needs the contacts read permission to be granted at run
        // time.
        Cursor localCursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        // One entry per phone row, so a contact with two numbers appears twice.
        while (localCursor.moveToNext()) {
            String str1 = localCursor.getString(localCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String str2 = localCursor.getString(localCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactBean sche = new ContactBean();
            sche.setName(str1);
            sche.setPhoneNo(str2);
            list22.add(sche);
            nameList22.add(str1 + "\n" + str2);
        }
        // Closed once all rows have been copied into the lists.
        localCursor.close();

        if (nameList22 != null && nameList22.size() != 0) {
            // Natural string order compares the name first, so "Ann\n555" sorts before "Bob\n111".
            Collections.sort(nameList22);
        }
        adaptercontH22 = new ArrayAdapter<String>(getActivity(), R.layout.contactrww, nameList22);
        listView.setAdapter(adaptercontH22);
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> paramAnonymousAdapterView, View paramAnonymousView, int paramAnonymousInt, long paramAnonymousLong) {

                // Row text is name, newline, number. For "Ann\n+91 12345 67890", the substring
                // from the newline, trimmed, is "+91 12345 67890"; SplRemoverInt gives
                // "911234567890" with 12 digits, and the last ten, "1234567890", are written to
                // the field.
                cnumber22 = ((TextView) paramAnonymousView).getText().toString();
                // A row without a newline would make indexOf return -1 and substring throw; every
                // row built above contains one.
                cnumber22 = cnumber22.substring(cnumber22.indexOf("\n"));
                fetchednumber22 = cnumber22;
                fetchednumber22 = fetchednumber22.trim();
                fetchednumber22 = SplRemoverInt(fetchednumber22);
                viewDialog1123.dismiss();
                // Numbers of ten digits or fewer are written unchanged.
                if (fetchednumber22.length() > 10) {
                    fetchednumber22 = fetchednumber22.substring(fetchednumber22.length() - 10);
                }
                System.out.println("Fetch number---- " + fetchednumber22);
                editText12.setText(fetchednumber22, TextView.BufferType.EDITABLE);
                fetchednumber22="";
            }
        });
        EditText01.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable paramAnonymousEditable) {
            }
            @Override
            public void beforeTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) {
            }
            @Override
            public void onTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) {
                // Uses ArrayAdapter's filter on the full name-and-number text; the list updates
                // asynchronously as the user types.
                adaptercontH22.getFilter().filter(paramAnonymousCharSequence);
            }
        });
        return cnumber22;
    }

    /**
     * Creates the city spinner and keeps it in commonSpinnercirclehd, where the bill fetch and
     * getCommandStringh look up the chosen city.
     */
    private Spinner getSpinnerCircle(String[] values, Integer[] arrayimages) {
        commonSpinnercirclehd = new Spinner(getActivity());
        commonSpinnercirclehd.setPrompt("Select Circle");
        CustomAdapter adapter = new CustomAdapter(getActivity(), R.layout.spinner, values, arrayimages);
        commonSpinnercirclehd.setAdapter(adapter);
        return commonSpinnercirclehd;
    }

    /**
     * Shows the command for confirmation with the request PIN masked, then sends the unmasked
     * command through doRequest when OK is tapped. Both branches build the same dialog; the "FOS"
     * branch differs only in also logging the command through maskPin.
     */
    private void createConfirmDialog(final String message) {

        String ut1 = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("", "Unknown");
        if (!ut1.equalsIgnoreCase("FOS")) {
            System.out.println("Ifffffffffffffffffffffffffffffffffffffffff");
            final Dialog dialog1 = new Dialog(getActivity());
            dialog1.getWindow();
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog1.setContentView(R.layout.customdialog);
            dialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView texttitle = (TextView) dialog1.findViewById(R.id.textViewtitle1);
            texttitle.setText("Confirm Details");
            // One asterisk per PIN character.
            String maskedPw = "";
            for (int j = 0; j < PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN).length(); j++) {
                maskedPw = maskedPw + "*";
            }
            // Only the PIN preceded by a space is masked: with PIN "4321", "BP W 123-NA-NA-Ann-999
            // 500 4321" is shown as "BP W 123-NA-NA-Ann-999 500 ****".
            String msg = message.replace(" " + (PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)), " " + maskedPw);
            TextView textmsg = (TextView) dialog1.findViewById(R.id.textViewmsg1);
            textmsg.setText(msg);
            dialog1.setCancelable(true);
            final Button buttonOK = (Button) dialog1.findViewById(R.id.BTN_OK1);
            buttonOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Hidden before the request so a second tap cannot send the command twice.
                        buttonOK.setVisibility(View.INVISIBLE);
                        // The original message, not the masked one, is sent; the sender number
                        // comes from the stored request mobile number.
                        doRequest(PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO), message);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Any exception thrown by doRequest, including parse errors in its reply
                        // handling, ends here with the error toast; the dialog closes either way.
                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                    dialog1.dismiss();
                }
            });
            Button buttonCancel = (Button) dialog1.findViewById(R.id.BTN_CANCEL1);
            buttonCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog1.dismiss();
                }
            });
            dialog1.show();
        } else {
            System.out.println("Elllllllllllllllllllllllllllllllllllse");
            final Dialog dialog1 = new Dialog(getActivity());
            dialog1.getWindow();
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog1.setContentView(R.layout.customdialog);
            dialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView texttitle = (TextView) dialog1.findViewById(R.id.textViewtitle1);
            texttitle.setText("Confirm Details");
            String maskedPw = "";
            for (int j = 0; j < PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN).length(); j++) {
                maskedPw = maskedPw + "*";
            }
            String msg = message.replace(" " + (PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)), " " + maskedPw);
            TextView textmsg = (TextView) dialog1.findViewById(R.id.textViewmsg1);
            textmsg.setText(msg);
            dialog1.setCancelable(true);
            final Button buttonOK = (Button) dialog1.findViewById(R.id.BTN_OK1);
            buttonOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        buttonOK.setVisibility(View.INVISIBLE);
                        System.out.println("message-----===" + maskPin(message));
                        doRequest(PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO), message);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                    dialog1.dismiss();
                }
            });
            Button buttonCancel = (Button) dialog1.findViewById(R.id.BTN_CANCEL1);
            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog1.dismiss();
                }
            });
            dialog1.show();
        }
    }

    /**
     * Reads all six fields, using empty text for a field that was never created, then builds a
     * space-separated command from the user type and selectedMenuIndex. For "FOS", or for any type
     * other than retailer, dealer or user, the result is empty. Utility commands follow "BP
     * operator account-extra1-extra2-name-mobile amount PIN", for example "BP W
     * 123-NA-NA-Ann_Lee-999 500 PIN" for water. The command is logged with the PIN masked, and
     * editText1 and editText2 are cleared before returning.
     */
    private String getCommandStringh(int position) {
        String command = "";
        String value1 = "";
        String value3 = "";
        String value4 = "";
        String value5 = "";
        String value6 = "";
        if (editText1 != null) {
            value1 = editText1.getText().toString();
        }
        if (editText2 != null) {
            // value2 is a field, so the amount read here stays available after reset() clears
            // editText2.
            value2 = editText2.getText().toString();
        }
        if (editText3 != null) {
            value3 = editText3.getText().toString();
        }
        if (editText4 != null) {
            value4 = editText4.getText().toString();
        }
        if (editText5 != null) {
            value5 = editText5.getText().toString();
        }
        if (editText6 != null) {
            value6 = editText6.getText().toString();
        }
        System.out.println("Selected Menu :: " + selectedMenuIndex);
        String ut1 = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("", "Unknown");
        // "FOS" users get no command from this method; their PIN check in getMyDialogHome's OK
        // handler runs before it.
        if (ut1.equalsIgnoreCase("FOS")) {
        } else {
            if (ut1.toLowerCase().equalsIgnoreCase("retailer") || ut1.toLowerCase().equalsIgnoreCase("dealer") || ut1.toLowerCase().equalsIgnoreCase("user")) {
                if (selectedMenuIndex == 5) {
                    command = "Last5" + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
                } else if (selectedMenuIndex == 4) {
                    // position is the grid position from the postpaid picker and must index this
                    // array in the same order.
                    String opp = postpaidProviderArray[position];
                    command = "PP" + " " + (opp) + " " + (value1) + " " + (value2) + " " + (PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                }
                else if (selectedMenuIndex == 7) {
                    command = "comstatus" + " " + (value1) + " " + (PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                }
                else if (selectedMenuIndex == 8) {
                    command = "srcmob" + " " + (value1) + " " + (PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                }
                else if (selectedMenuIndex == 6) {
                    // Only the trailing value is URL-encoded here; doRequest encodes the whole
                    // message again when it builds the URL.
                    command = "com" + " " + (value1) + " " + (PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))+" "+URLEncoder.encode(value2);
                }
                else if (selectedMenuIndex == 200){
                    System.out.println("GPRS menu selection--- electricity");
                    if (selectedoperatorshortcdh.equalsIgnoreCase("TorrentPower")) {
                        // City provider: the chosen city fills the first extra segment and the
                        // second is "NA".
                        String selectedCirclenm = commonSpinnercirclehd.getSelectedItem().toString();
                        // Spaces in the name become underscores because spaces separate the
                        // command fields.
                        command = "BP"+" "+selectedoperatorshortcdh+" "+value1+"-"+selectedCirclenm+"-"+"NA"+"-"+value5.replace(" ","_")+"-"+value6+" "+value2+" "+(PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                    }
                    else{
                        if(selectedoperatorshortcdh.equalsIgnoreCase("MSEDCLimited")){
                            // Cycle and billing unit fill both extra segments.
                            command = "BP"+" "+selectedoperatorshortcdh+" "+value1+"-"+value3+"-"+value4+"-"+value5.replace(" ","_")+"-"+value6+" "+value2+" "+(PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                        }
                        else if(selectedoperatorshortcdh.equalsIgnoreCase("AdaniElectricityMumbaiLimited")){
                            command = "BP"+" "+selectedoperatorshortcdh+" "+value1+"-"+value3+"-"+"NA"+"-"+value5.replace(" ","_")+"-"+value6+" "+value2+" "+(PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                        }
                        else if(selectedoperatorshortcdh.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")){
                            command = "BP"+" "+selectedoperatorshortcdh+" "+value1+"-"+value3+"-"+"NA"+"-"+value5.replace(" ","_")+"-"+value6+" "+value2+" "+(PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                        }
                        else{
                            if(selectedoperatorshortcdh.equalsIgnoreCase("DakshinHaryanaBijliVitranNigam") || selectedoperatorshortcdh.equalsIgnoreCase("WestBengalStateElectricity")){
                                // These two providers send the customer mobile in the first extra
                                // segment as well as in the mobile segment.
                                command = "BP"+" "+selectedoperatorshortcdh+" "+value1+"-"+value6+"-"+"NA"+"-"+value5.replace(" ","_")+"-"+value6+" "+value2+" "+(PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                            }
                            else{
                                // Any other electricity provider sends "NA" for both extras.
                                command = "BP"+" "+selectedoperatorshortcdh+" "+value1+"-"+"NA"+"-"+"NA"+"-"+value5.replace(" ","_")+"-"+value6+" "+value2+" "+(PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                            }
                        }
                    }
                }
                else if (selectedMenuIndex == 201){
                    System.out.println("GPRS menu selection--- gas");
                    if (selectedoperatorshortcdh.equalsIgnoreCase("MahanagarGas")) {
                        // The bill group from editText3 fills the first extra segment for this gas
                        // provider only.
                        command = "BP"+" "+selectedoperatorshortcdh+" "+value1+"-"+value3+"-"+"NA"+"-"+value5.replace(" ","_")+"-"+value6+" "+value2+" "+(PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                    }
                    else{
                        command = "BP"+" "+selectedoperatorshortcdh+" "+value1+"-"+"NA"+"-"+"NA"+"-"+value5.replace(" ","_")+"-"+value6+" "+value2+" "+(PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                    }
                }
                else if (selectedMenuIndex == 203){
                    // Water, broadband and postpaid, codes 203, 204 and 205, all use the plain
                    // format with both extras "NA".
                    command = "BP"+" "+selectedoperatorshortcdh+" "+value1+"-"+"NA"+"-"+"NA"+"-"+value5.replace(" ","_")+"-"+value6+" "+value2+" "+(PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                }
                else if (selectedMenuIndex == 204){
                    command = "BP"+" "+selectedoperatorshortcdh+" "+value1+"-"+"NA"+"-"+"NA"+"-"+value5.replace(" ","_")+"-"+value6+" "+value2+" "+(PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                }
                else if (selectedMenuIndex == 205){
                    command = "BP"+" "+selectedoperatorshortcdh+" "+value1+"-"+"NA"+"-"+"NA"+"-"+value5.replace(" ","_")+"-"+value6+" "+value2+" "+(PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                }
            }
        }
        Log.i("command",":"+maskPin(command));
        // Clears only editText1 and editText2; the other fields keep their text.
        reset();
        return command;
    }

    // Hides the request PIN before a command or request URL is written to the log
    private String maskPin(String text) {
        // Returns the text unchanged when it is null or no PIN is stored.
        String pin = PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
        if (text == null || pin == null || pin.length() == 0) {
            return text;
        }
        // Every occurrence is replaced, not only the trailing PIN field: with PIN "12", "BP X 1123
        // 12" is logged as "BP X 1****3 ****".
        return text.replace(pin, "****");
    }

    /**
     * Shows text in a KAlertDialog titled "Recharge Information"; the confirm button only closes
     * it.
     */
    private void getInfoDialog(final String message) {
        new KAlertDialog(getActivity())
                .setTitleText("Recharge Information")
                .setContentText(message)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    /**
     * Clears the account and amount fields after a command is built, so a second OK in the same
     * dialog reads them as empty.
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
     * Keeps only the characters matched by \d, which without the UNICODE_CHARACTER_CLASS flag are
     * 0 to 9: "+91-12" becomes "9112".
     */
    public String SplRemoverInt(String paramString) {
        String str = paramString.replaceAll("[^\\d]", "");
        return str;
    }

    /**
     * Sends the command to the recharge endpoint as a GET with the sender number, the URL-encoded
     * message and a fixed source, then shows the reply according to user type and
     * selectedMenuIndex. Replies are shown raw in a dialog, or parsed from "<br>"-separated,
     * "*"-delimited records into transaction or credit-debit lists. Exceptions, including those
     * raised while parsing, propagate to the caller.
     */
    private void doRequest(String mobileNumber, final String message) throws Exception {

        Log.i("doRequest", "Message Format :: " + maskPin(message));
        Log.i("doRequest", "mobile number :: " + mobileNumber);
        System.out.println("Received----,msg-----" + maskPin(message));

        String res = "";
        String URL = new String("https://portal.provider.example/ReCharge/APIs.aspx?");
        String parameter = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
        // The message is inserted first. URLEncoder turns "<" into "%3C" and escapes "$" and "\",
        // so the encoded text cannot contain the mobile-number token and holds no character that
        // replaceAll treats as special in a replacement.
        parameter = parameter.replaceAll("<message>", URLEncoder.encode(message)).replaceAll("<mobile_number>", mobileNumber);

        PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Copied once so the branch below uses the index as it was when the request started.
        int selmenu = selectedMenuIndex;
        String ut1 = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("", "Unknown");
        System.out.println("uttt=" + ut1);
        Log.i("doRequest", "Mode :: GPRS");
        // Utility and postpaid requests from retailer, dealer and user go without the DMR balance flag
        if(selmenu == 200 || selmenu == 201 || selmenu == 203 || selmenu == 204 || selmenu == 205 || selmenu==4){
            System.out.println("urldmrrrrrrr=" + maskPin(URL + parameter));
            // retailer, dealer and user go without the balance flag; every other type adds it.
            if (ut1.toLowerCase().equalsIgnoreCase("retailer") || ut1.toLowerCase().equalsIgnoreCase("dealer") || ut1.toLowerCase().equalsIgnoreCase("user")){
                res = CustomHttpClient.executeHttpGet(URL + parameter);
            }
            else{
                res = CustomHttpClient.executeHttpGet(URL + parameter +"&balance=DMR");
            }
        }
        else {
            System.out.println("urldmrrrrrrr=" + maskPin(URL + parameter+"&balance=DMR"));
            // Menu codes outside the utility set and 4 carry the balance flag whatever the user
            // type.
            res = CustomHttpClient.executeHttpGet(URL + parameter +"&balance=DMR");

        }
        System.out.println("dmrresp==" + res);
        // Reply handling splits first on user type: "FOS", then retailer, dealer or user, then
        // everything else.
        if (ut1.equalsIgnoreCase("FOS")) {
            System.out.println("Do req------- else");
            System.out.println("fosss=res===" + res);
            System.out.println("else-----> fos dialog" + res);
            if (selectedMenuIndex == 4 ) {
                // A null reply, or one without "change successfully", is shown as it is.
                if (res != null && res.contains("change successfully")) {
                    // The new PIN is the last four characters of the command
                    String p = message.trim();
                    // For a message ending "1234 5678", reversing gives "8765 4321...", the first
                    // four characters are "8765", and reversing those back gives "5678", which is
                    // stored under "pin".
                    String fir = new StringBuffer(p).reverse().toString().trim().substring(0, 4).trim();
                    String sec = new StringBuffer(fir).reverse().toString().trim();
                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor editor = sharedPrefs.edit();

                    editor.putString("pin", sec);
                    // commit writes synchronously, so the new PIN is saved before the method goes
                    // on.
                    editor.commit();
                } else {
                    getInfoDialogFOS(res);
                }
            }
            else if (selectedMenuIndex == 5 || selectedMenuIndex == 6) {
                // Replies for codes 5 and 6 are split into "<br>" pieces and each piece into "*"
                // fields; the loop stops before the last piece, so "A<br>B<br>C" handles A and B.
                List<TranslistBean> translist22 = new ArrayList<TranslistBean>();
                List<String> detaillist22 = new ArrayList<String>();
                if (res != null) {
                    if (res.indexOf("<br>") >= 0) {
                        translist22.clear();
                        String[] trnxArr = res.split("<br>");

                        for (int i = 0; i < trnxArr.length - 1; i++) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("( "+(i+1)+" )\n");
                            String[] txnItemsArr = trnxArr[i].split("\\*");
                            // Seven fields fill every line including the remark; a shorter piece
                            // still reads indexes 0 to 5 and leaves the remark empty, so a piece
                            // with fewer than six fields throws ArrayIndexOutOfBoundsException,
                            // which reaches the caller's catch.
                            if (txnItemsArr.length == 7) {
                                TranslistBean trbn = new TranslistBean();
                                // List row text: the first three fields joined by " - ", with
                                // field 5 as the second line.
                                trbn.setRr1(txnItemsArr[0].trim()+" - "+txnItemsArr[1].trim()+" - "+txnItemsArr[2].trim());
                                trbn.setRr2(txnItemsArr[5].trim());

                                sb.append("Amount : " + txnItemsArr[0].trim());
                                sb.append("\nCurrent Amt : " + txnItemsArr[1].trim());
                                sb.append("\nTxn Type : " + txnItemsArr[2].trim());
                                sb.append("\nUserName : " + txnItemsArr[3].trim());
                                sb.append("\nPaymentType : " + txnItemsArr[4].trim());
                                sb.append("\nDate-Time:" + txnItemsArr[5].trim());
                                sb.append("\nRemark : " + txnItemsArr[6].trim());

                                translist22.add(trbn);
                                detaillist22.add(sb.toString());
                            } else if (txnItemsArr.length > 0) {
                                TranslistBean trbn = new TranslistBean();
                                trbn.setRr1(txnItemsArr[0].trim()+" - "+txnItemsArr[1].trim()+" - "+txnItemsArr[2].trim());
                                trbn.setRr2(txnItemsArr[5].trim());

                                sb.append("Amount : " + txnItemsArr[0].trim());
                                sb.append("\nCurrent Amt : " + txnItemsArr[1].trim());
                                sb.append("\nTxn Type : " + txnItemsArr[2].trim());
                                sb.append("\nUserName : " + txnItemsArr[3].trim());
                                sb.append("\nPaymentType : " + txnItemsArr[4].trim());
                                sb.append("\nDate-Time:" + txnItemsArr[5].trim());
                                sb.append("\nRemark : ");

                                translist22.add(trbn);
                                detaillist22.add(sb.toString());
                            }
                        }
                    }
                }
                // Called even when the reply was null or had no "<br>", which gives an empty list
                // dialog.
                getCrdDbtInfoDialog(translist22, detaillist22);
            } else {
                System.out.println("If-----> fos dialog" + res);
                getInfoDialogFOS(res);
            }
        }
        else {
            System.out.println("res=" + res);
            if (ut1.toLowerCase().equalsIgnoreCase("retailer") || ut1.toLowerCase().equalsIgnoreCase("dealer") || ut1.toLowerCase().equalsIgnoreCase("user")) {
                // For retailer, dealer or user, codes 5 and 8 are parsed as transaction records
                // with a print option; any other code shows the raw reply.
                if (selectedMenuIndex == 5 || selectedMenuIndex == 8) {
                    List<TranslistBean> translist22 = new ArrayList<TranslistBean>();
                    List<String> detaillist22 = new ArrayList<String>();
                    List<LastTransBean> translistprint = new ArrayList<LastTransBean>();
                    List<String> rechidlist22 = new ArrayList<String>();
                    if (res != null) {
                        if (res.indexOf("<br>") >= 0) {
                            String[] trnxArr = res.split("<br>");
                            translist22.clear();
                            for (int i = 0; i < trnxArr.length - 1; i++) {
                                trnxArr[i] = trnxArr[i].replaceAll("<br>", "");
                                // Commas are removed from each piece before splitting, so an
                                // amount such as "1,000" becomes "1000".
                                trnxArr[i] = trnxArr[i].replaceAll(",", "");
                                StringBuilder sb = new StringBuilder();
                                sb.append("( "+(i+1)+" )\n");
                                String[] txnItemsArr = trnxArr[i].split("\\*");
                                if (txnItemsArr.length > 0) {
                                    TranslistBean trbn = new TranslistBean();
                                    LastTransBean trbnprint = new LastTransBean();
                                    // The status is the part of field 0 after its first ":",
                                    // upper-cased, so "Status:success" gives "SUCCESS"; a field
                                    // without ":" is kept whole, because indexOf returns -1 and
                                    // the substring starts at 0.
                                    String st=txnItemsArr[0].substring(txnItemsArr[0].indexOf(":") + 1, txnItemsArr[0].length()).toString().toUpperCase().trim();
                                    String status = st;
                                    String refno = txnItemsArr[1].trim();
                                    String mobile = txnItemsArr[2].trim();
                                    String operator = txnItemsArr[3].trim().toUpperCase();
                                    String opbal = txnItemsArr[4].trim();
                                    String amount = txnItemsArr[5].trim();
                                    String clbal = txnItemsArr[6].trim();
                                    // Fields 1 to 8 are required; a piece with fewer than nine
                                    // fields throws and reaches the caller's catch.
                                    String commision = txnItemsArr[7].trim();
                                    String datetime = txnItemsArr[8].trim();
                                    String txnid = "";
                                    try{
                                        // The transaction id in field 9 is optional: when it is
                                        // absent the exception is swallowed and txnid stays empty.
                                        txnid = txnItemsArr[9].trim();
                                    }
                                    catch (Exception ex){

                                    }

                                    trbnprint.setStatus(status);
                                    trbnprint.setRefno(refno);
                                    trbnprint.setTxnid(txnid);
                                    trbnprint.setMobile(mobile);
                                    trbnprint.setOperator(operator);
                                    trbnprint.setOpbal(opbal);
                                    trbnprint.setAmount(amount);
                                    trbnprint.setClbal(clbal);
                                    trbnprint.setCommision(commision);
                                    trbnprint.setDatetime(datetime);
                                    // translistprint, translist22, detaillist22 and rechidlist22
                                    // each get one entry per parsed piece, so the same index
                                    // refers to one transaction in all four.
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

                                    rechidlist22.add(txnid);
                                    translist22.add(trbn);
                                    detaillist22.add(sb.toString());
                                }
                            }
                        }
                    }

                    // Called even when nothing was parsed, which gives an empty list dialog.
                    getTransactionInfoDialog(translist22, rechidlist22, detaillist22, translistprint);
                } else {
                    System.out.println("If-----> fos dialog" + res);
                    getInfoDialog(res);
                }
            }
            else{
                // User types outside "FOS", retailer, dealer and user parse codes 9 and 10 as
                // transaction records and codes 5 and 6 as credit-debit lines, and see anything
                // else raw.
                if (selectedMenuIndex == 9 || selectedMenuIndex == 10) {
                    List<TranslistBean> translist22 = new ArrayList<TranslistBean>();
                    List<String> detaillist22 = new ArrayList<String>();
                    List<LastTransBean> translistprint = new ArrayList<LastTransBean>();
                    List<String> rechidlist22 = new ArrayList<String>();
                    if (res != null) {
                        if (res.indexOf("<br>") >= 0) {
                            String[] trnxArr = res.split("<br>");
                            translist22.clear();
                            translistprint.clear();
                            for (int i = 0; i < trnxArr.length - 1; i++) {
                                trnxArr[i] = trnxArr[i].replaceAll("<br>", "");
                                trnxArr[i] = trnxArr[i].replaceAll(",", "");
                                StringBuilder sb = new StringBuilder();
                                sb.append("( "+(i+1)+" )\n");
                                String[] txnItemsArr = trnxArr[i].split("\\*");
                                if (txnItemsArr.length > 0) {
                                    TranslistBean trbn = new TranslistBean();
                                    LastTransBean trbnprint = new LastTransBean();
                                    String st=txnItemsArr[0].substring(txnItemsArr[0].indexOf(":") + 1, txnItemsArr[0].length()).toString().toUpperCase().trim();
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
                                    try{
                                        txnid = txnItemsArr[9].trim();
                                    }
                                    catch (Exception ex){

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

                                    rechidlist22.add(txnid);
                                    translist22.add(trbn);
                                    detaillist22.add(sb.toString());
                                }
                            }
                        }
                    }

                    // The same four parallel lists as in the retailer branch, shown in the same
                    // dialog.
                    getTransactionInfoDialog(translist22, rechidlist22, detaillist22, translistprint);
                }
                else if (selectedMenuIndex == 5 || selectedMenuIndex == 6) {
                    List<TranslistBean> translist22 = new ArrayList<TranslistBean>();
                    List<String> detaillist22 = new ArrayList<String>();
                    if (res != null) {
                        if (res.indexOf("<br>") >= 0) {
                            translist22.clear();
                            String[] trnxArr = res.split("<br>");

                            for (int i = 0; i < trnxArr.length - 1; i++) {
                                StringBuilder sb = new StringBuilder();
                                sb.append("( "+(i+1)+" )\n");
                                String[] txnItemsArr = trnxArr[i].split("\\*");
                                if (txnItemsArr.length == 7) {
                                    TranslistBean trbn = new TranslistBean();
                                    trbn.setRr1(txnItemsArr[0].trim()+" - "+txnItemsArr[1].trim()+" - "+txnItemsArr[2].trim());
                                    trbn.setRr2(txnItemsArr[5].trim());

                                    sb.append("Amount : " + txnItemsArr[0].trim());
                                    sb.append("\nCurrent Amt : " + txnItemsArr[1].trim());
                                    sb.append("\nTxn Type : " + txnItemsArr[2].trim());
                                    sb.append("\nUserName : " + txnItemsArr[3].trim());
                                    sb.append("\nPaymentType : " + txnItemsArr[4].trim());
                                    sb.append("\nDate-Time:" + txnItemsArr[5].trim());
                                    sb.append("\nRemark : " + txnItemsArr[6].trim());

                                    translist22.add(trbn);
                                    detaillist22.add(sb.toString());
                                } else if (txnItemsArr.length > 0) {
                                    TranslistBean trbn = new TranslistBean();
                                    trbn.setRr1(txnItemsArr[0].trim()+" - "+txnItemsArr[1].trim()+" - "+txnItemsArr[2].trim());
                                    trbn.setRr2(txnItemsArr[5].trim());

                                    sb.append("Amount : " + txnItemsArr[0].trim());
                                    sb.append("\nCurrent Amt : " + txnItemsArr[1].trim());
                                    sb.append("\nTxn Type : " + txnItemsArr[2].trim());
                                    sb.append("\nUserName : " + txnItemsArr[3].trim());
                                    sb.append("\nPaymentType : " + txnItemsArr[4].trim());
                                    sb.append("\nDate-Time:" + txnItemsArr[5].trim());
                                    sb.append("\nRemark : ");

                                    translist22.add(trbn);
                                    detaillist22.add(sb.toString());
                                }
                            }
                        }
                    }
                    // Same credit-debit parsing as the "FOS" branch.
                    getCrdDbtInfoDialog(translist22, detaillist22);
                } else {
                    System.out.println("If-----> fos dialog" + res);
                    getInfoDialog(res);
                }

            }
        }
    }

    /**
     * Same dialog as getInfoDialog, used for "FOS" replies.
     */
    private void getInfoDialogFOS(final String message) {
        new KAlertDialog(getActivity())
                .setTitleText("Recharge Information")
                .setContentText(message)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    /**
     * Non-cancelable list dialog of credit-debit lines; tapping a row opens its detail text.
     * translst and detaillist are built together, so a row's position selects its own detail
     * string.
     */
    private void getCrdDbtInfoDialog(List<TranslistBean> translst,final List<String> detaillist) {
        final Dialog dialog2 = new Dialog(conthome);
        dialog2.getWindow();
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.crdrlistdialog);
        dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView texttitle = (TextView) dialog2.findViewById(R.id.textViewtitle111);
        // Both list dialogs use the same short title text.
        texttitle.setText(" Info");
        ListView listmsg = (ListView) dialog2.findViewById(R.id.lvtransaction111);

        TansAdapter adapter = new TansAdapter(getActivity(), translst);
        listmsg.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listmsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Indexed by the tapped position; the adapter shows translst in the same order.
                String transdetials = detaillist.get(arg2);
                final Dialog dialog1 = new Dialog(getActivity());
                dialog1.getWindow();
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.customdialog);
                dialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView texttitle = (TextView) dialog1.findViewById(R.id.textViewtitle1);
                texttitle.setText("Detail Info");
                TextView textmsg = (TextView) dialog1.findViewById(R.id.textViewmsg1);
                textmsg.setText("" + transdetials);
                Button buttonOK = (Button) dialog1.findViewById(R.id.BTN_OK1);
                // Both buttons of the detail dialog only close it; the list stays open.
                buttonOK.setText("OK");
                buttonOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });
                Button buttonCancel = (Button) dialog1.findViewById(R.id.BTN_CANCEL1);
                buttonCancel.setText("Cancel");
                buttonCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });
                dialog1.show();
            }
        });
        // Closable only through its two buttons, both of which just dismiss it.
        dialog2.setCancelable(false);
        Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK111);
        buttonOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL111);
        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        dialog2.show();
    }

    /**
     * List adapter for TranslistBean rows using a view holder: the two text views are looked up
     * once when a row is inflated and stored as its tag.
     */
    public class TansAdapter extends BaseAdapter {
        private Context context; // Global Context
        private LayoutInflater inflater;
        /**
         * Kept by reference; the dialogs fill the list before creating the adapter.
         */
        private List<TranslistBean> translst11;
        /**
         * Holder of the row being bound; overwritten on every getView call, so it is only
         * meaningful inside that call.
         */
        private ViewHolder holder;


        public TansAdapter(Context homeScreenActivity, List<TranslistBean> translst) {
            this.context = homeScreenActivity;
            this.translst11 = translst;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        public View getView(final int i, View convertView, ViewGroup parent) {
            // A new row is inflated and its two text views are cached; a recycled row takes the
            // cached ones from its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.translist, parent, false);
                holder = new ViewHolder();
                holder.row00 = (TextView) convertView.findViewById(R.id.txtrow1);
                holder.row11 = (TextView) convertView.findViewById(R.id.txtrow2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            TranslistBean tsb = translst11.get(i);
            // Concatenating with "" shows a null value as the text "null" instead of throwing.
            holder.row00.setText("" + tsb.getRr1());
            holder.row11.setText("" + tsb.getRr2());
            return convertView;
        }

        /**
         * Holds the two text views of one row.
         */
        public class ViewHolder {
            public TextView row00;
            public TextView row11;
        }
    }
    /**
     * Non-cancelable list dialog for parsed transactions. Tapping a row shows its details with a
     * "Print Receipt" button, which closes both dialogs and prepares a receipt file name and
     * receipt folders on external storage. translst, detaillist and translistprint are read at the
     * same index, so they have to be built in lockstep.
     */
    private void getTransactionInfoDialog(List<TranslistBean> translst,final List<String> rchgid,final List<String> detaillist,final List<LastTransBean> translistprint) {
        final Dialog dialog2 = new Dialog(conthome);
        dialog2.getWindow();
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.complistdialog);
        dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView texttitle = (TextView) dialog2.findViewById(R.id.textViewtitle123);
        texttitle.setText(" Info");
        ListView listmsg = (ListView) dialog2.findViewById(R.id.lvtransaction123);

        TansAdapter adapter = new TansAdapter(getActivity(), translst);
        listmsg.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listmsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                String transdetials = detaillist.get(arg2);
                // The print data comes from translistprint at the tapped index, parallel to the
                // detail text.
                final LastTransBean ltbprint = translistprint.get(arg2);
                final Dialog dialog1 = new Dialog(getActivity());
                dialog1.getWindow();
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.customdialog);
                dialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView texttitle = (TextView) dialog1.findViewById(R.id.textViewtitle1);
                texttitle.setText("Detail Info");
                TextView textmsg = (TextView) dialog1.findViewById(R.id.textViewmsg1);
                textmsg.setText(""+transdetials);
                Button buttonOK = (Button) dialog1.findViewById(R.id.BTN_OK1);
                buttonOK.setText("Print Receipt");
                buttonOK.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Both dialogs close before the receipt steps run.
                        dialog1.dismiss();
                        dialog2.dismiss();
                        try {
                            String mobbb = ltbprint.getMobile().trim();
                            // The file name is "UT", the transaction's mobile, "_", then day,
                            // month, year, "_", hour, minute and second, and ".pdf"; for mobile
                            // 1234567890 it begins "UT1234567890_".
                            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy_hhmmss");
                            String finaldt = df.format(new Date()).toString();
                            String s = "UT" + mobbb + "_" + finaldt + ".pdf";

                            String extStorageDirectoryMain = Environment.getExternalStorageDirectory().toString();
                            File bonrixNewFolder = new File(extStorageDirectoryMain + "/AppReceipts");
                            // mkdir creates one directory level, so AppReceipts is made before
                            // ReceiptFolder inside it; a folder that already exists is left as it
                            // is.
                            bonrixNewFolder.mkdir();
                            String extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/AppReceipts";
                            File myNewFolder = new File(extStorageDirectory + "/ReceiptFolder");
                            myNewFolder.mkdir();
                        } catch (Exception ex) {
                            // Any failure while preparing the receipt shows this toast; the
                            // dialogs are already closed.
                            Toast.makeText(getActivity(), "Something wrong to Print Receipt.", Toast.LENGTH_LONG).show();
                        }

                    }
                });
                Button buttonCancel = (Button) dialog1.findViewById(R.id.BTN_CANCEL1);
                buttonCancel.setText("Close");
                buttonCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });
                dialog1.show();
            }
        });
        // Like the credit-debit dialog, it can be closed only through its buttons.
        dialog2.setCancelable(false);
        Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK123);
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL123);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        dialog2.show();
    }

}
