/*
 * Shows a grid of bill-payment tiles and walks each tile through a chain of full-screen dialogs: a
 * provider picker, an entry form, an optional bill lookup, and a confirmation that sends a text
 * command to the recharge service. The tile picked is kept in selectedMenuIndex and the provider
 * picked in selectedoperatorshortcdh. Together with the form's editText fields, which are rebuilt
 * for every form, these are shared state that getMyDialogHome, getCommandStringh and doRequest
 * read later, so they must be set before the form opens. Network calls run on plain threads and
 * hand their results to a Handler on the main thread. There the JSON or "<br>"-separated text is
 * parsed into info dialogs or transaction lists. The contact picker can fill the account field.
 */
package com.mobile.recharge.otava.dmrfragments;

import android.app.Dialog;
import android.content.ContentResolver;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kinda.alert.KAlertDialog;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.activity.BaseNavigationActivity;
import com.mobile.recharge.otava.activity.OperatorActivity;
import com.mobile.recharge.otava.activitydmr.ValidateActivity;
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

/**
 * Home fragment for the bill-payment side of the app. All provider menus are held as pairs of
 * parallel arrays: a name array and a drawable array of the same length and order.
 * MenuArrayAdapter receives both, and click handlers turn a grid position back into a name by
 * indexing the name array. Adding, removing or reordering an entry in one array without the other
 * shifts logos against names.
 */
public class DMRHomeFragment extends BaseFragment {

    private String TAG = "HomeFragment";

    /**
     * Bound by ButterKnife in onCreateView. Exactly one of rltv_info and gridHome is made visible,
     * depending on the user type read from preferences.
     */
    @BindView(R.id.rltv_info)
    RelativeLayout rltv_info;
    @BindView(R.id.grid_home)
    GridView gridHome;
    private Context conthome;
    /**
     * Tile icons for the home grid, index for index with Name. MyAdapter sizes the grid from this
     * array's length. The click listener in onCreateView maps positions 0 to 5 to fixed actions,
     * so reordering these arrays also means reordering that listener.
     */
    int[] Images = {R.drawable.money, R.drawable.ic_postpaid, R.drawable.router, R.drawable.light,
            R.drawable.gas, R.drawable.water};
    String[] Name = {"Money Transfer", "Postpaid", "Broadband", "Electricity", "Gas", "Water"};
    /**
     * User type string read from default preferences in onCreateView. Only the exact
     * case-insensitive value "Dealer" shows the tile grid.
     */
    String usertype;
    String mobNo = "";
    private String userName;
    /**
     * The current entry form. Each call to getUTDialogHome or getUTDialogHomeonlyele replaces it.
     * The OK and Cancel listeners built in getMyDialogHome dismiss whatever dialog this field
     * holds at click time.
     */
    private Dialog myDialog;
    private ImageView imgView;
    private TextView textViewProvider;
    /**
     * Form fields, recreated by the getEditText helpers for every form. editText1 holds the
     * account or mobile number, editText2 the amount, editText3 and editText4 the
     * provider-specific extras, editText5 the customer name and editText6 the customer mobile.
     * getCommandStringh reads the latest instances, so a field left over from an earlier form
     * still contributes its text when it is not null.
     */
    private EditText editText1;
    private EditText editText2;
    private EditText editText3;
    private EditText editText4;
    private EditText editText5;
    private EditText editText6;
    /**
     * Provider name shown in the form header by getMyDialogHome. It must be assigned before
     * getMyDialogHome runs, as both grid click handlers do.
     */
    private String selectedoperatornameHome = "";
    private String selectedoperatorshortcd = "";

    /**
     * Which tile flow is active. Within this class it is only ever set to 200 (electricity), 201
     * (gas), 203 (water) or 204 (broadband). getMyDialogHome uses it for the form title,
     * getCommandStringh uses it for the command format, and doRequest uses it for the balance
     * parameter and for how the reply is parsed. The smaller values tested in those methods are
     * never assigned here.
     */
    private int selectedMenuIndex = -1;

    private ImageView imgViewchild;
    ArrayAdapter<String> adaptercontH22;
    /**
     * Contact picker state. cnumber22 and fetchednumber22 hold the text of the row tapped and the
     * digits taken from it. list22 and nameList22 are cleared and refilled on every
     * FetchFromContact call.
     */
    String cnumber22 = "";
    String fetchednumber22 = "";
    private String value2 = "";
    private List<ContactBean> list22 = new ArrayList<ContactBean>();
    private List<String> nameList22 = new ArrayList<String>();

    /**
     * Holds whichever picker dialog (region or provider) was opened last. Each opener overwrites
     * it, so the dismiss call in the region picker's click handler closes that region dialog only
     * because nothing else has been opened since.
     */
    private Dialog viewDialogrHome;

    /**
     * Names and logos of the provider grid currently shown. The provider picker's click handler
     * indexes menuItemsoperatorHome by grid position, so these must still describe the visible
     * grid when the click arrives.
     */
    private String[] menuItemsoperatorHome;
    private Integer[] mThumbIdsfinaloperatorh;
    /**
     * The chosen provider's display name, copied directly from menuItemsoperatorHome. Every
     * provider-specific branch compares it with equalsIgnoreCase, and getCommandStringh inserts it
     * verbatim as the operator word of the command.
     */
    private String selectedoperatorshortcdh;
    /**
     * City spinner. getSpinnerCircle creates it only when the first Gujarat provider is chosen.
     * The bill lookup and getCommandStringh read its selected item only in that provider's branch;
     * anywhere else it may be null or belong to an earlier form.
     */
    private Spinner commonSpinnercirclehd;

    private DthBookPlanListAdapter adapterPlanList;

    private Integer[] mThumbIdsfinal = new Integer[]{};
    private String[] menuItemsHome = new String[]{};

    //      GAS MENU DATA
    private final String[] gasProvidershh = new String[]{"MahanagarGas", "IndraprastGas",
            "GujaratGascompanyLimited", "ADANIGAS", "HaryanaCitygas", "SitiEnergy",
            "TripuraNaturalGasCompanyLtd", "SabarmatiGasLimited", "UniqueCentralPipedGasesPvtLtd", "VadodaraGasLimited",
    };

    /**
     * Gas logos, index for index with gasProvidershh. Case 201 of methodOperatorSelectHomeUT
     * passes both to MenuArrayAdapter.
     */
    private final Integer[] gasProvidersImageshh = new Integer[]{R.drawable.mgas,
            R.drawable.igl, R.drawable.ggas, R.drawable.adani, R.drawable.hcg, R.drawable.sitigas,
            R.drawable.tngcl, R.drawable.sabarmatigas, R.drawable.ucpgl, R.drawable.vadogas
    };



    //    WATER MENU DATA
    private final String[] waterProvidershh = new String[]{"UITBhiwadi-Retail", "UITBhiwadi-Online",
            "UttarakhandJalSansthan-Retail", "UttarakhandJalSansthan-Online", "DelhiJalBoard-Retail",
            "DelhiJalBoard-Online", "MunicipalCorporationofGurugram-Retail", "MunicipalCorporationofGurugram-Online"
    };
    /**
     * Water logos, index for index with waterProvidershh. Each Retail/Online pair of names shares
     * one drawable, so consecutive entries repeat.
     */
    private final Integer[] waterProvidersImageshh = new Integer[]{R.drawable.uitbhiwandi,
            R.drawable.uitbhiwandi, R.drawable.uttjal, R.drawable.uttjal, R.drawable.djb, R.drawable.djb, R.drawable.mcg, R.drawable.mcg
    };



    //    BROADBAND MENU DATA
    private final String[] broadProvidershh = new String[]{"ConnectBroadband-Retail", "ConnectBroadband-Online",
            "HathwayBroadband-Retail", "HathwayBroadband-Online"
    };
    /**
     * Broadband logos, index for index with broadProvidershh. As with water, each Retail/Online
     * pair reuses one drawable.
     */
    private final Integer[] broadProvidersImageshh = new Integer[]{R.drawable.connect,
            R.drawable.connect, R.drawable.hathway, R.drawable.hathway
    };



    /**
     * City choices for the first Gujarat provider's spinner. The bill lookup compares the selected
     * text against these exact strings to choose an operator code. getCommandStringh also puts the
     * text itself into the command, so renaming an entry changes both.
     */
    private final String[] cityarray = new String[]{"Agra", "Ahmedabad", "Bhiwandi", "Surat"};
    /**
     * Spinner icons passed to CustomAdapter together with cityarray. Keep the two arrays the same
     * length.
     */
    private final Integer[] cityarrayImages = new Integer[]{
            R.drawable.aaa, R.drawable.aaa, R.drawable.bbb, R.drawable.sss,};







    private final String[] dthBookProviders = new String[]{"AirtelDTH SD", "AirtelDTH HD", "DishTV SD",
            "DishTV HD", "TataSky SD", "TataSky HD", "VideoconD2H SD", "VideoconD2H HD"
    };
    private final Integer[] dthBookProvidersImages = new Integer[]{R.drawable.airteldth,
            R.drawable.airteldth, R.drawable.dishtv, R.drawable.dishtv, R.drawable.tatasky,
            R.drawable.tatasky, R.drawable.videocond2h, R.drawable.videocond2h
    };


    //    POST PAID MENU DATA
    private final String[] postpaidProviderArray = new String[]{"Vodafone", "Idea", "Airtel",
            "Docomo", "BSNL", "RelianceJio"
    };
    /**
     * Postpaid logos matching postpaidProviderArray. getCommandStringh also indexes
     * postpaidProviderArray by form position in its selectedMenuIndex 4 branch, so the order must
     * match the picker grid.
     */
    private final Integer[] postpaidProviderArrayImages = new Integer[]{R.drawable.vodafone,
            R.drawable.idea, R.drawable.airtel, R.drawable.tatadoco, R.drawable.bsnl, R.drawable.reliancejio
    };



    /**
     * Gujarat electricity provider names shown in the picker when region code 1 is chosen.
     */
    private final String[] eleProvidersgujaratdd = new String[]{"TorrentPower", "UttarGujaratVijCompanyLimited", "DakshinGujaratVijCompanyLimited",
            "MadhyaGujaratVijCompanyLimited", "PaschimGujaratVijCompanyLimited", "DamanandDiuElectricityDepartment",};

    /**
     * Short operator codes for the Gujarat lookup, index for index with eleProvidersgujaratdd. The
     * bill lookup reads eleProvidersgujaratbbmplaninfo[position] using the picker position. Only
     * positions 1 to 5 reach that lookup, because position 0 takes the city-based branch.
     */
    private final String[] eleProvidersgujaratbbmplaninfo = new String[]{"TorrentPower", "UGVCL", "DGVCL",
            "MGVCL", "PGVCL", "DNDE",};

    /**
     * Gujarat logos, same order and length as eleProvidersgujaratdd.
     */
    private final Integer[] eleProvidersgujaratImage = new Integer[]{R.drawable.torrent, R.drawable.uttargujvij, R.drawable.dakshingujvij,
            R.drawable.madhyagujvij, R.drawable.paschimgujvij, R.drawable.ddl,};


    //    ELECTRICITY MENU DATA RAJASTHAN
    private final String[] eleProvidersrajasthan = new String[]{"JaipurandAjmerViyutVitranNigam", "JodhpurVidyutVitranNigamLtd",
            "BharatpurElectricityServicesLtd", "BikanerElectricitySupplyLimited", "KotaElectricityDistributionLtd",
            "RajasthanVidyutVitranNigamLimited", "TPAjmerDistributionLtd",};

    /**
     * Rajasthan logos, index for index with eleProvidersrajasthan. Some drawables are shared by
     * more than one provider.
     */
    private final Integer[] eleProvidersrajasthanImage = new Integer[]{R.drawable.avvnl,
            R.drawable.jovvnl, R.drawable.cesce, R.drawable.cesce, R.drawable.kedl,
            R.drawable.rajele, R.drawable.tpadl,};


    //    ELECTRICITY MENU DATA MAHARASTRA
    private final String[] eleProvidersmaharashtra = new String[]{"MSEDCLimited", "BrihanMumbaiElectricSupplyandTransportUndertaking",
            "AdaniElectricityMumbaiLimited", "TataPower\u2013Mumbai",};

    /**
     * Maharashtra logos, index for index with eleProvidersmaharashtra.
     */
    private final Integer[] eleProvidersmaharashtraImage = new Integer[]{R.drawable.msedc,
            R.drawable.bestele, R.drawable.adani, R.drawable.tatapower,};


    //    ELECTRICITY MENU DATA OTHERS
    private final String[] eleProvidersothers = new String[]{"RAssamPowerDistributionCompanyLtd", "AssamPowerDistributionCompanyLtd",
            "BSESRajdhaniPowerLimitedDelhi", "BSESYamunaPowerLimitedDelhi", "BangaloreElectricitySupplyCompany",
            "CalcuttaElectricitySupplyLtd", "ChhattisgarhStateElectricityBoard", "ChamundeshwariElectricitySupplyCorpLtd",
            "DakshinHaryanaBijliVitranNigam", "DNHPowerDistributionCompanyLimited", "EasternPowerDistributionCompanyofAndhraPradeshLimited",
            "GulbargaElectricitySupplyCompanyLimited", "HubliElectricitySupplyCompanyLtd", "IndiaPowerCorporationLimited",
            "JamshedpurUtilitiesandServicesCompanyLimited", "JharkhandBijliVitranNigamLimited",
            "MadhyaPradeshPoorvKshetraVidyutVitaranCompanyLimited-Jabalpur", "MeghalayaPowerDistributionCorporationLtd",
            "MadhyaPradeshMadhyaKshetraVidyutVitaranCompany", "MadhyaPradeshPaschimKshetraVidyutVitaran",
            "northdelhipowerlimited", "NoidaPowerCompanyLimited", "NorthBiharPowerDistributionCompanyLtd",
            "ODISHADiscoms", "PunjabStatePowerCorporationLtd", "SouthernPowerDistributionCompanyofTelanganaLimited",
            "SouthernpowerDistributionCompanyLtdofAndhraPradesh", "SouthBiharPowerDistributionCompanyLtd",
            "SNDLNagpur", "TripuraStateElectricityCorporationLtd", "TamilNaduElectricityBoard",
            "UttarHaryanaBijliVitranNigam", "UttarakhandPowerCorporationLimited", "UttarPradeshPowerCorpLtd-URBAN",
            "UttarPradeshPowerCorpLtd-RURAL", "WestBengalStateElectricity"
    };

    /**
     * Logos for the Others electricity list, one per name in eleProvidersothers and in the same
     * order. Several providers reuse a drawable.
     */
    private final Integer[] eleProvidersothersImage = new Integer[]{R.drawable.apdcl,
            R.drawable.apdcl, R.drawable.bsesrajdhani, R.drawable.bsesyamuna, R.drawable.bescom, R.drawable.cesce,
            R.drawable.chattis, R.drawable.cesce, R.drawable.dhpvn, R.drawable.dnhpdcl, R.drawable.apepdcl,
            R.drawable.gescom, R.drawable.hescom, R.drawable.indiapower, R.drawable.jamshedpur, R.drawable.jbvnl,
            R.drawable.madhyaele, R.drawable.megapower, R.drawable.madhyaele,
            R.drawable.madhyaele, R.drawable.ndpl, R.drawable.noida, R.drawable.northbihar, R.drawable.odisha,
            R.drawable.pspcl, R.drawable.southernpower, R.drawable.southernpower, R.drawable.southbihar,
            R.drawable.sndl, R.drawable.tsecl, R.drawable.tneb, R.drawable.uhbvn, R.drawable.upcl,
            R.drawable.uppcl, R.drawable.uppcl, R.drawable.wbdcsel};


    /**
     * Public no-argument constructor. Android needs it to recreate the fragment from saved state.
     */
    public DMRHomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the home layout and binds the annotated views. AppUtils.position is then set
        // for the host's use.
        View view = inflater.inflate(R.layout.fragment_homedmr, container, false);
        ButterKnife.bind(this, view);
        conthome = getActivity();
        AppUtils.position = 2;

        // Reads the user type and user name from default SharedPreferences. Both are trimmed, so
        // stored surrounding spaces do not affect the "Dealer" comparison below.
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        usertype = mPrefs.getString("", "").trim();
        userName = mPrefs.getString("un_name", "").trim();     //Get User Name

        // Dealers see the tile grid. Every other user type sees the information layout with the
        // grid hidden, so none of the bill flows below can start for them from this screen.
        if (usertype.equalsIgnoreCase("Dealer")) {
            rltv_info.setVisibility(View.GONE);
            gridHome.setVisibility(View.VISIBLE);
        } else {
            rltv_info.setVisibility(View.VISIBLE);
            gridHome.setVisibility(View.GONE);
        }

        // MyAdapter draws one tile per entry of Images and Name.
        gridHome.setAdapter(new MyAdapter(getActivity()));
        // Tiles 0 and 1 leave this fragment for other activities; the Postpaid one passes its
        // title as an extra. Tiles 2, 4 and 5 open the provider picker directly with their menu
        // index and a custinfo tag ("bro", "gas", "wat"). Tile 3 first opens a region picker. Each
        // branch sets selectedMenuIndex before opening any dialog, because the form and the
        // command builder read it later.
        gridHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    Intent intent = new Intent(getActivity(), ValidateActivity.class);
                    startActivity(intent);
                }

                if (position == 1) {
                    Intent intent = new Intent(getActivity(), OperatorActivity.class);
                    intent.putExtra("title", "Postpaid");
                    startActivity(intent);
                }

                if (position == 2) {
                    selectedMenuIndex = 204;
                    methodOperatorSelectHomeUT("BroadBand", selectedMenuIndex, "bro");
                }

                if (position == 3) {
                    selectedMenuIndex = 200;
                    utilityMethodeleState("Electricity", selectedMenuIndex, "ele");
                }

                if (position == 4) {
                    selectedMenuIndex = 201;
                    methodOperatorSelectHomeUT("GAS", selectedMenuIndex, "gas");
                }

                if (position == 5) {
                    selectedMenuIndex = 203;
                    methodOperatorSelectHomeUT("Water", selectedMenuIndex, "wat");
                }
            }
        });
        return view;
    }

    /**
     * Opens the electricity region picker with four entries. A tap sets selectedMenuIndex to 200,
     * closes this picker and opens the provider grid for that region with codes 1 (Gujarat) to 4
     * (Others). The title is fixed to "Electricity" whatever is passed in.
     */
    private void utilityMethodeleState(String ele, int sele, String billfetc) {
        viewDialogrHome = new Dialog(conthome);
        // requestWindowFeature must be called before setContentView. Calling it afterwards throws
        // at runtime, so this order has to stay.
        viewDialogrHome.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater lin1 = (LayoutInflater) conthome.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogViewr = lin1.inflate(R.layout.home_grid, null);
        viewDialogrHome.setContentView(dialogViewr);
        viewDialogrHome.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        viewDialogrHome.show();

        TextView txtmenu = (TextView) dialogViewr.findViewById(R.id.texttitleoperator);
        GridView gridmenuop = (GridView) dialogViewr.findViewById(R.id.gridoperator);
        txtmenu.setText("Electricity");
        String[] reportmenu = new String[]{"Gujarat", "Rajasthan", "Maharashtra", "Others"};
        Integer[] reportmenuimages = new Integer[]{R.drawable.gujarat, R.drawable.rajasthan, R.drawable.maharastra,
                R.drawable.india};
        // The menu names go through AppUtils.arrayToString and are split again on commas. The
        // result must still line up with reportmenuimages entry for entry.
        reportmenu = (AppUtils.arrayToString(reportmenu)).split(",");
        MenuArrayAdapter maarech = new MenuArrayAdapter(conthome, reportmenu, reportmenuimages, "");
        gridmenuop.setAdapter(maarech);
        maarech.notifyDataSetChanged();
        gridmenuop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Region positions map one-to-one to the codes that
                // methodOperatorSelectHomeUTelestate switches on. A new region needs a case here,
                // an entry in both arrays above and a case in that switch.
                switch (position) {
                    case 0:
                        selectedMenuIndex = 200;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUTelestate("Gujarat", 1);
                        break;
                    case 1:
                        selectedMenuIndex = 200;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUTelestate("Rajasthan", 2);

                        break;
                    case 2:
                        selectedMenuIndex = 200;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUTelestate("Maharashtra", 3);

                        break;
                    case 3:
                        selectedMenuIndex = 200;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUTelestate("Others", 4);
                        break;
                }

            }
        });
    }

    /**
     * Builds the provider grid for one electricity region. The parameter selectedMenuIndex shadows
     * the field: here it is the region code 1 to 4, while the field keeps the 200 set by the
     * region picker. A code outside 1 to 4 leaves the arrays from the previous picker in place.
     */
    protected void methodOperatorSelectHomeUTelestate(String menuname, int selectedMenuIndex) {
        viewDialogrHome = new Dialog(conthome);
        viewDialogrHome.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater lin1 = (LayoutInflater) conthome.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogViewr = lin1.inflate(R.layout.home_grid, null);
        viewDialogrHome.setContentView(dialogViewr);
        viewDialogrHome.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        viewDialogrHome.show();

        TextView txtmenu = (TextView) dialogViewr.findViewById(R.id.texttitleoperator);
        GridView gridmenuop = (GridView) dialogViewr.findViewById(R.id.gridoperator);
        txtmenu.setText("" + menuname);
        switch (selectedMenuIndex) {
            case 1:
                menuItemsoperatorHome = eleProvidersgujaratdd;
                mThumbIdsfinaloperatorh = eleProvidersgujaratImage;
                menuItemsoperatorHome = (AppUtils.arrayToString(menuItemsoperatorHome)).split(",");
                break;
            case 2:
                menuItemsoperatorHome = eleProvidersrajasthan;
                mThumbIdsfinaloperatorh = eleProvidersrajasthanImage;
                menuItemsoperatorHome = (AppUtils.arrayToString(menuItemsoperatorHome)).split(",");
                break;
            case 3:
                menuItemsoperatorHome = eleProvidersmaharashtra;
                mThumbIdsfinaloperatorh = eleProvidersmaharashtraImage;
                menuItemsoperatorHome = (AppUtils.arrayToString(menuItemsoperatorHome)).split(",");
                break;
            case 4:
                menuItemsoperatorHome = eleProvidersothers;
                mThumbIdsfinaloperatorh = eleProvidersothersImage;
                menuItemsoperatorHome = (AppUtils.arrayToString(menuItemsoperatorHome)).split(",");
                break;
        }
        MenuArrayAdapter maarech = new MenuArrayAdapter(conthome, menuItemsoperatorHome, mThumbIdsfinaloperatorh, "");
        gridmenuop.setAdapter(maarech);
        maarech.notifyDataSetChanged();
        gridmenuop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped name is stored in both fields before the form is built.
                // getMyDialogHome reads the display name, and the form logic and command builder
                // read selectedoperatorshortcdh.
                selectedoperatornameHome = menuItemsoperatorHome[position];
                selectedoperatorshortcdh = menuItemsoperatorHome[position];
                System.out.println("Select Operator Position is: " + selectedoperatorshortcdh);

                // The grid position is passed on because the Gujarat lookup indexes
                // eleProvidersgujaratbbmplaninfo with it, and getMyDialogHome hands it to
                // getCommandStringh.
                getUTDialogHomeonlyele(selectedoperatorshortcdh, position);
            }
        });
    }

    /**
     * Builds the electricity form. Row 1 holds the account field and the contact-book icon. Rows 2
     * and 22 hold provider-specific extras, row 3 the customer name, row 5 the customer mobile and
     * row 6 the amount. The lookup button fetches bill details and fills the name and amount
     * fields. The OK button wired in getMyDialogHome turns the fields into a command.
     */
    private void getUTDialogHomeonlyele(String selectedoperatorshortcdh, int position) {
        // getMyDialogHome must run first: it creates the dialog whose rows are filled below, and
        // it reads selectedoperatornameHome and selectedMenuIndex for the header.
        myDialog = getMyDialogHome(position);
        myDialog.setCancelable(true);
        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Account numbers are capped at 12 characters, the customer mobile at 10 and the amount at
        // 8 digits. The amount field's number input type also keeps a decimal point out of the
        // value sent in the command.
        editText1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        imgView = getImgView();
        TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1my);
        // The first Gujarat provider labels its account as a service number; every other provider
        // uses "Account No".
        if (selectedoperatorshortcdh.equalsIgnoreCase("TorrentPower")) {
            editText1.setHint("Service No");
        } else {
            editText1.setHint("Account No");
        }

        tableRow1.addView(editText1);
        tableRow1.addView(imgView);

        imgView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The icon opens the contact picker, which writes up to the last 10 digits of the
                // chosen contact's number into editText1.
                FetchFromContact(editText1);

            }
        });

        // Both extra rows are emptied before anything provider-specific is added, so only this
        // provider's extras appear.
        TableRow tableRow3 = (TableRow) myDialog.findViewById(R.id.tableRow2my);
        tableRow3.removeAllViews();
        TableRow tableRow22 = (TableRow) myDialog.findViewById(R.id.tableRow22my);
        tableRow22.removeAllViews();


        // Extras by provider: the first Gujarat provider gets the city spinner. The first
        // Maharashtra provider (and one other name accepted in the same test) gets Cycle and
        // Billing Unit. The third Maharashtra provider gets only Cycle. The Others-list provider
        // tested last gets a Sub Division Code. Any other provider gets no extras.
        // getCommandStringh reads editText3 and editText4 for the same providers.
        if (selectedoperatorshortcdh.equalsIgnoreCase("TorrentPower")) {
            tableRow3.removeAllViews();
            tableRow22.removeAllViews();

            tableRow3.addView(getSpinnerCircle(cityarray, cityarrayImages));

        } else if (selectedoperatorshortcdh.equalsIgnoreCase("MSEDCLimited")
                || selectedoperatorshortcdh.equalsIgnoreCase("RelianceEnergyMumbai")) {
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
        } else if (selectedoperatorshortcdh.equalsIgnoreCase("AdaniElectricityMumbaiLimited")) {
            tableRow3.removeAllViews();
            tableRow22.removeAllViews();
            editText3 = getEditText3();
            editText3.setInputType(InputType.TYPE_CLASS_TEXT);
            editText3.setHint("Cycle");
            tableRow3.addView(editText3);
        } else if (selectedoperatorshortcdh.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")) {
            tableRow3.removeAllViews();
            tableRow22.removeAllViews();
            editText3 = getEditText3();
            editText3.setInputType(InputType.TYPE_CLASS_TEXT);
            editText3.setHint("Sub Division Code");
            tableRow3.addView(editText3);
        }

        // Name, mobile and amount rows are added for every provider. Lookup results later write
        // into editText5 and editText2.
        TableRow tableRow33 = (TableRow) myDialog.findViewById(R.id.tableRow3my);
        editText5 = getEditText5();
        editText5.setInputType(InputType.TYPE_CLASS_TEXT);
        editText5.setHint("Cust Name");
        tableRow33.addView(editText5);
        TableRow tableRow24 = (TableRow) myDialog.findViewById(R.id.tableRow5my);
        editText6 = getEditText6();
        editText6.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText6.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        editText6.setHint("Cust Mobile No");
        tableRow24.addView(editText6);

        TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow6my);
        editText2 = getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        editText2.setHint("Amount");
        tableRow2.addView(editText2);
        // The layout's offer button is reused as the bill lookup trigger. It is made visible and
        // relabelled here, so no other action is tied to it in this form.
        final Button textcustinfoutility = (Button) myDialog.findViewById(R.id.BTN_dthroffer);
        textcustinfoutility.setVisibility(View.VISIBLE);
        textcustinfoutility.setText("Bill Fetch Info");
        textcustinfoutility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The account field must be non-empty. Its length is not checked, so any number
                // from 1 to 12 digits is looked up.
                final String mob3 = editText1.getText().toString().trim();
                if (mob3.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Number.", Toast.LENGTH_LONG).show();
                    return;
                }

                // The first Gujarat provider's lookup needs the spinner city. Each of the four
                // cities substitutes its own operator code into the template. A city text that
                // matches none of them leaves urloperator empty.
                if (selectedoperatorshortcdh.equalsIgnoreCase("TorrentPower")) {
                    final String selectedCirclenm = commonSpinnercirclehd.getSelectedItem().toString();
                    if (selectedCirclenm.length() <= 0) {
                        Toast.makeText(getActivity(), "Invalid City Name.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    String urloperator = "";
                    if (selectedCirclenm.equalsIgnoreCase("Agra")) {
                        urloperator = "https://billinfo.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=" +
                                "apikey=YOUR_API_KEY" +
                                "%7Coffer=roffer" +
                                "%7Ctel=<mobi>" +
                                "%7Coperator=<optr>";
                        // Substitution with replaceAll: the account number and the URL-encoded
                        // operator code replace the <mobi> and <optr> placeholders. The
                        // replacement text is treated as a regex replacement, where "$" and "\"
                        // are special, so this relies on the account being plain digits.
                        urloperator = urloperator.replaceAll("<mobi>", mob3).
                                replaceAll("<optr>", URLEncoder.encode("TORRENTAGRA"));
                    } else if (selectedCirclenm.equalsIgnoreCase("Ahmedabad")) {
                        urloperator = "https://billinfo.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=" +
                                "apikey=YOUR_API_KEY" +
                                "%7Coffer=roffer" +
                                "%7Ctel=<mobi>" +
                                "%7Coperator=<optr>";
                        urloperator = urloperator.replaceAll("<mobi>", mob3).
                                replaceAll("<optr>", URLEncoder.encode("TORRENTAHME"));
                    } else if (selectedCirclenm.equalsIgnoreCase("Bhiwandi")) {
                        urloperator = "https://billinfo.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=" +
                                "apikey=YOUR_API_KEY" +
                                "%7Coffer=roffer" +
                                "%7Ctel=<mobi>" +
                                "%7Coperator=<optr>";
                        urloperator = urloperator.replaceAll("<mobi>", mob3).
                                replaceAll("<optr>", URLEncoder.encode("TORRENTBHIVA"));
                    } else if (selectedCirclenm.equalsIgnoreCase("Surat")) {
                        urloperator = "https://billinfo.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=" +
                                "apikey=YOUR_API_KEY" +
                                "%7Coffer=roffer" +
                                "%7Ctel=<mobi>" +
                                "%7Coperator=<optr>";
                        urloperator = urloperator.replaceAll("<mobi>", mob3).
                                replaceAll("<optr>", URLEncoder.encode("TORRENTSURAT"));
                    }

                    final String parameter22 = urloperator;
                    // The progress dialog is shown on the main thread before the request starts,
                    // and the handler dismisses it once the response is handled.
                    final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                    // Anonymous Thread whose run method does the HTTP GET off the main thread.
                    // resp and grpresp are instance fields of this thread, so the handler below
                    // reads the same resp that run wrote.
                    Thread thr = new Thread() {

                        String resp = "";
                        // what is set to 2 inside run and the handler only acts on case 2. Both
                        // the success and failure paths send the message, so the handler always
                        // runs once per request.
                        Message grpresp = Message.obtain();

                        public void run() {
                            try {
                                grpresp.what = 2;
                                resp = CustomHttpClient.executeHttpGet(parameter22);
                                System.out.println("oper==" + resp);
                                Bundle b = new Bundle();
                                b.putString("text", "");
                                grpresp.setData(b);
                            } catch (Exception e) {
                                Bundle b = new Bundle();
                                b.putString("text", "");
                                grpresp.setData(b);
                                e.printStackTrace();
                                // On any network error resp is cleared, which the handler treats
                                // as "Customer Info Not Available".
                                resp = "";
                            }
                            grpmessageHandler2.sendMessage(grpresp);
                        }

                        // The Handler is created by this thread object's field initializer, which
                        // runs in the constructor on the main thread inside the click listener. It
                        // is therefore bound to the main looper, so handleMessage may touch views
                        // even though run executes on the worker thread.
                        private Handler grpmessageHandler2 = new Handler() {
                            @Override
                            public void handleMessage(Message grpmsg2) {
                                super.handleMessage(grpmsg2);
                                // If the fragment is no longer attached, getActivity is null and
                                // the result is dropped before any view or Toast is used.
                                if (getActivity() == null) {
                                    return;
                                }
                                switch (grpmsg2.what) {
                                    case 2:
                                        progressDialog.dismiss();
                                        if (!resp.equalsIgnoreCase("")) {
                                            try {
                                                // The reply is one JSON object. Wrapping it in
                                                // brackets lets JSONArray parse it as a
                                                // single-element array, so the loop runs exactly
                                                // once for a well-formed reply.
                                                resp = "[" + resp + "]";
                                                JSONArray ja = new JSONArray(resp);
                                                for (int i = 0; i < ja.length(); i++) {
                                                    JSONObject jo = ja.getJSONObject(i);
                                                    final String tel1 = jo.getString("tel").trim();
                                                    final String operator1 = jo.getString("operator").trim();
                                                    final String records1 = jo.getString("records").trim();
                                                    final String status1 = jo.getString("status").trim();

                                                    // Only status "1" carries records. Any other status
                                                    // shows the not-available toast. A missing key makes
                                                    // getString throw, and the outer catch shows the
                                                    // same toast.
                                                    if (status1.equalsIgnoreCase("1")) {
                                                        // records is itself a JSON array held as a string.
                                                        // Each element opens its own info dialog and
                                                        // overwrites editText5 and editText2, so with
                                                        // several records the form ends up with the last
                                                        // one's values.
                                                        JSONArray jarr = new JSONArray(records1);
                                                        for (int i5 = 0; i5 < jarr.length(); i5++) {
                                                            JSONObject jorr = jarr.getJSONObject(i5);
                                                            final String Balance1 = jorr.getString("Billamount").trim();
                                                            System.out.println("Balance1==" + Balance1);
                                                            final String customerName1 = jorr.getString("CustomerName").trim();
                                                            final String NextRechargeDate1 = jorr.getString("Duedate").trim();
                                                            final String planname1 = jorr.getString("Billdate").trim();

                                                            final Dialog dialog = new Dialog(getActivity());
                                                            dialog.getWindow();
                                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                            dialog.setContentView(R.layout.dthcustinfodialog);
                                                            dialog
                                                                    .getWindow()
                                                                    .setLayout(
                                                                            WindowManager.LayoutParams.MATCH_PARENT,
                                                                            WindowManager.LayoutParams.MATCH_PARENT);
                                                            dialog.setCancelable(true);
                                                            TextView textcustinfottl = (TextView) dialog.findViewById(R.id.textcustinfottl);
                                                            TextView textdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                                            TextView textdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                                            TextView textdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                                            TextView textdthmonthrech = (TextView) dialog
                                                                    .findViewById(R.id.textdthmonthrech);
                                                            TextView textdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                                            TextView textdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
                                                            TextView textdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);
                                                            Button textdthcustclose = (Button) dialog.findViewById(R.id.textdthcustclose);

                                                            textcustinfottl.setText("Electricity Customer Info");
                                                            textdthoperator.setText(tel1 + " - " + operator1);


                                                            textdthcustname.setText("Name : " + customerName1);

                                                            textdthstatus.setText("");
                                                            textdthmonthrech.setText("Bill Amount : " +
                                                                    Balance1.replace("\\u00a0", "").trim());

                                                            System.out.println("text==" + Balance1.replace("\\u00a0", "").trim());

                                                            textdthbalance.setText("Bill Date : " + planname1);
                                                            textdthplan.setText("Due Date : " + NextRechargeDate1);
                                                            textdthnextrech.setText("");

                                                            // The customer name from the lookup is copied into
                                                            // the form, so the command built on OK carries it
                                                            // without retyping.
                                                            editText5.setText("" + customerName1.trim());

                                                            String amtwithdot = "" +
                                                                    Balance1.replace("\\u00a0", "").
                                                                            replace(" ", "").replace(",", "").
                                                                            replace("Rs.", "").trim().
                                                                            replaceAll("(^\\h*)|(\\h*$)", "");

                                                            // round the bill amount up to whole rupees, else show it as received
                                                            try {
                                                                // For example, "1234.50" parses to 1234.5, Math.ceil
                                                                // gives 1235.0 and the field gets "1235". A value
                                                                // that does not parse, such as an empty string, goes
                                                                // in unchanged.
                                                                double mtroun = Math.ceil(Double.parseDouble(amtwithdot));
                                                                int xval = (int) mtroun;
                                                                try {
                                                                    editText2.setText("" + xval);

                                                                } catch (Exception ex) {
                                                                    editText2.setText(amtwithdot);
                                                                }

                                                            } catch (Exception ex) {
                                                                editText2.setText(amtwithdot);
                                                            }

                                                            System.out.println("amttext==" + amtwithdot);

                                                            textdthcustclose.setOnClickListener(new View.OnClickListener() {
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
                                            } catch (Exception e) {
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
                    };
                    thr.start();
                } else if (selectedoperatorshortcdh.equalsIgnoreCase("UttarGujaratVijCompanyLimited")
                        || selectedoperatorshortcdh.equalsIgnoreCase("DakshinGujaratVijCompanyLimited")
                        || selectedoperatorshortcdh.equalsIgnoreCase("MadhyaGujaratVijCompanyLimited")
                        || selectedoperatorshortcdh.equalsIgnoreCase("PaschimGujaratVijCompanyLimited")
                        || selectedoperatorshortcdh.equalsIgnoreCase("DamanandDiuElectricityDepartment")) {
                    // The picker position picks the matching short code from the parallel array.
                    // For example, position 2 in the Gujarat grid gives the third code. The rest
                    // of the branch repeats the city branch's request and response handling with
                    // that code.
                    String eleinfoop = eleProvidersgujaratbbmplaninfo[position];
                    String urloperator = "https://billinfo.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=" +
                            "apikey=YOUR_API_KEY" +
                            "%7Coffer=roffer" +
                            "%7Ctel=<mobi>" +
                            "%7Coperator=<optr>";
                    urloperator = urloperator.replaceAll("<mobi>", mob3).
                            replaceAll("<optr>", URLEncoder.encode(eleinfoop));
                    final String parameter222 = urloperator;
                    final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                    Thread thr = new Thread() {

                        String resp = "";
                        Message grpresp = Message.obtain();

                        public void run() {
                            try {
                                grpresp.what = 2;
                                resp = CustomHttpClient.executeHttpGet(parameter222);
                                System.out.println("oper==" + resp);
                                Bundle b = new Bundle();
                                b.putString("text", "");
                                grpresp.setData(b);
                            } catch (Exception e) {
                                Bundle b = new Bundle();
                                b.putString("text", "");
                                grpresp.setData(b);
                                e.printStackTrace();
                                resp = "";
                            }
                            grpmessageHandler2.sendMessage(grpresp);
                        }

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
                                        // Response handling matches the city branch: empty reply
                                        // means not available, a status "1" record array opens one
                                        // info dialog per record and fills the name and rounded
                                        // amount.
                                        if (!resp.equalsIgnoreCase("")) {
                                            try {
                                                resp = "[" + resp + "]";
                                                JSONArray ja = new JSONArray(resp);
                                                for (int i = 0; i < ja.length(); i++) {
                                                    JSONObject jo = ja.getJSONObject(i);
                                                    final String tel1 = jo.getString("tel").trim();
                                                    final String operator1 = jo.getString("operator").trim();
                                                    final String records1 = jo.getString("records").trim();
                                                    final String status1 = jo.getString("status").trim();

                                                    if (status1.equalsIgnoreCase("1")) {
                                                        JSONArray jarr = new JSONArray(records1);
                                                        for (int i5 = 0; i5 < jarr.length(); i5++) {
                                                            JSONObject jorr = jarr.getJSONObject(i5);
                                                            final String Balance1 = jorr.getString("Billamount").trim();
                                                            System.out.println("Balance1==" + Balance1);
                                                            final String customerName1 = jorr.getString("CustomerName").trim();
                                                            final String NextRechargeDate1 = jorr.getString("Duedate").trim();
                                                            final String planname1 = jorr.getString("Billdate").trim();

                                                            final Dialog dialog = new Dialog(getActivity());
                                                            dialog.getWindow();
                                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                            dialog.setContentView(R.layout.dthcustinfodialog);
                                                            dialog
                                                                    .getWindow()
                                                                    .setLayout(
                                                                            WindowManager.LayoutParams.MATCH_PARENT,
                                                                            WindowManager.LayoutParams.MATCH_PARENT);
                                                            dialog.setCancelable(true);
                                                            TextView textcustinfottl = (TextView) dialog.findViewById(R.id.textcustinfottl);
                                                            TextView textdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                                            TextView textdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                                            TextView textdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                                            TextView textdthmonthrech = (TextView) dialog
                                                                    .findViewById(R.id.textdthmonthrech);
                                                            TextView textdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                                            TextView textdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
                                                            TextView textdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);
                                                            Button textdthcustclose = (Button) dialog.findViewById(R.id.textdthcustclose);

                                                            textcustinfottl.setText("Electricity Customer Info");
                                                            textdthoperator.setText(tel1 + " - " + operator1);


                                                            textdthcustname.setText("Name : " + customerName1);

                                                            textdthstatus.setText("");
                                                            textdthmonthrech.setText("Bill Amount : " +
                                                                    Balance1.replace("\\u00a0", "").trim());

                                                            System.out.println("text==" + Balance1.replace("\\u00a0", "").trim());

                                                            textdthbalance.setText("Bill Date : " + planname1);
                                                            textdthplan.setText("Due Date : " + NextRechargeDate1);
                                                            textdthnextrech.setText("");

                                                            editText5.setText("" + customerName1.trim());

                                                            String amtwithdot = "" +
                                                                    Balance1.replace("\\u00a0", "").
                                                                            replace(" ", "").replace(",", "").
                                                                            replace("Rs.", "").trim().
                                                                            replaceAll("(^\\h*)|(\\h*$)", "");

                                                            try {
                                                                double mtroun = Math.ceil(Double.parseDouble(amtwithdot));
                                                                int xval = (int) mtroun;
                                                                try {
                                                                    editText2.setText("" + xval);

                                                                } catch (Exception ex) {
                                                                    editText2.setText(amtwithdot);
                                                                }

                                                            } catch (Exception ex) {
                                                                editText2.setText(amtwithdot);
                                                            }

                                                            System.out.println("amttext==" + amtwithdot);

                                                            textdthcustclose.setOnClickListener(new View.OnClickListener() {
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
                                            } catch (Exception e) {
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
                    };
                    thr.start();
                } else {
                    String billfetchurl = "".replaceAll("<srtyp>", "BP").
                            replaceAll("<opnm>", selectedoperatorshortcdh).
                            replaceAll("<accno>", mob3);

                    // Providers with extras must have them filled before any request. An empty
                    // Cycle, Billing Unit or Sub Division Code shows a toast and returns before
                    // the progress dialog appears. The entered values then go into billfetchurl
                    // with the account and provider name.
                    if (selectedoperatorshortcdh.equalsIgnoreCase("MSEDCLimited")) {
                        final String cyc = editText3.getText().toString().trim();
                        final String bunt = editText4.getText().toString().trim();
                        if (cyc.length() <= 0) {
                            Toast.makeText(getActivity(), "Invalid Cycle.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (bunt.length() <= 0) {
                            Toast.makeText(getActivity(), "Invalid Bill Unit.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        billfetchurl = "".replaceAll("<srtyp>", "BP").
                                replaceAll("<opnm>", selectedoperatorshortcdh).
                                replaceAll("<accno>", mob3).
                                replaceAll("<op1>", cyc).
                                replaceAll("<op2>", bunt);
                    } else if (selectedoperatorshortcdh.equalsIgnoreCase("AdaniElectricityMumbaiLimited")) {
                        final String cycl = editText3.getText().toString().trim();
                        if (cycl.length() <= 0) {
                            Toast.makeText(getActivity(), "Invalid Cycle.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        billfetchurl = "".replaceAll("<srtyp>", "BP").
                                replaceAll("<opnm>", selectedoperatorshortcdh).
                                replaceAll("<accno>", mob3).
                                replaceAll("<op1>", cycl).
                                replaceAll("<op2>", "");
                    } else if (selectedoperatorshortcdh.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")) {
                        final String subdc = editText3.getText().toString().trim();
                        if (subdc.length() <= 0) {
                            Toast.makeText(getActivity(), "Invalid Sub Division Number.", Toast.LENGTH_LONG).show();
                            return;
                        } 
                        billfetchurl = "".replaceAll("<srtyp>", "BP").
                                replaceAll("<opnm>", selectedoperatorshortcdh).
                                replaceAll("<accno>", mob3).
                                replaceAll("<op1>", subdc).
                                replaceAll("<op2>", "");
                    }

                    final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    final String billfetchurlfinal = billfetchurl;
                    // The rest of this branch follows the same thread-and-handler pattern, but the
                    // reply is parsed from a single "Message" string instead of a records array.
                    final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                    Thread thr = new Thread() {

                        String resp = "";
                        Message grpresp = Message.obtain();

                        public void run() {
                            try {
                                grpresp.what = 2;
                                resp = CustomHttpClient.executeHttpGet(billfetchurlfinal);
                                System.out.println("oper==" + resp);
                                Bundle b = new Bundle();
                                b.putString("text", "");
                                grpresp.setData(b);
                            } catch (Exception e) {
                                Bundle b = new Bundle();
                                b.putString("text", "");
                                grpresp.setData(b);
                                e.printStackTrace();
                                resp = "";
                            }
                            grpmessageHandler2.sendMessage(grpresp);
                        }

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
                                                resp = "[" + resp + "]";
                                                JSONArray ja = new JSONArray(resp);
                                                for (int i = 0; i < ja.length(); i++) {
                                                    JSONObject jo = ja.getJSONObject(i);
                                                    // the message holds the bill fields as <a><b>...; turned into a comma separated list
                                                    final String tel1 = jo.getString("Message").trim().
                                                            replace("<", "").replace(">", ",").trim();

                                                    // Drops the trailing comma left by the last ">". For
                                                    // example, "<250.75><B1><D1><D2><0><N><X>" becomes
                                                    // "250.75,B1,D1,D2,0,N,X,", and then
                                                    // "250.75,B1,D1,D2,0,N,X".
                                                    final String fnlmsg = tel1.substring(0, tel1.length() - 1).trim();

                                                    String billamount = "";
                                                    String billno = "";
                                                    String billdate = "";
                                                    String billduedate = "";
                                                    String outstandingamount = "";
                                                    String partialbill = "";
                                                    String custname = "";
                                                    // Fields are positional: amount, bill number, bill
                                                    // date, due date, outstanding, partial-pay flag and
                                                    // customer name. A shorter message stops at the
                                                    // first missing index; fields already read keep
                                                    // their values and the rest stay empty.
                                                    try {
                                                        String[] arr = fnlmsg.split(",");
                                                        billamount = "" + arr[0].trim();
                                                        // Everything from the last dot on is cut, so
                                                        // "250.75" becomes "250". Unlike the rounding in the
                                                        // JSON branches, this truncates.
                                                        if (billamount.contains(".")) {
                                                            billamount = billamount.substring(0, billamount.lastIndexOf(".")).trim();
                                                        }

                                                        billno = "" + arr[1].trim();
                                                        billdate = "" + arr[2].trim();
                                                        billduedate = "" + arr[3].trim();
                                                        outstandingamount = "" + arr[4].trim();
                                                        partialbill = "" + arr[5].trim();
                                                        custname = "" + arr[6].trim();
                                                    } catch (Exception ex) {
                                                    }

                                                    final Dialog dialog = new Dialog(getActivity());
                                                    dialog.getWindow();
                                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                    dialog.setContentView(R.layout.dthcustinfodialog);
                                                    dialog
                                                            .getWindow()
                                                            .setLayout(
                                                                    WindowManager.LayoutParams.MATCH_PARENT,
                                                                    WindowManager.LayoutParams.MATCH_PARENT);
                                                    dialog.setCancelable(true);
                                                    TextView textcustinfottl = (TextView) dialog.findViewById(R.id.textcustinfottl);
                                                    TextView textdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                                    TextView textdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                                    TextView textdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                                    TextView textdthmonthrech = (TextView) dialog
                                                            .findViewById(R.id.textdthmonthrech);
                                                    TextView textdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                                    TextView textdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
                                                    TextView textdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);
                                                    Button textdthcustclose = (Button) dialog.findViewById(R.id.textdthcustclose);

                                                    textcustinfottl.setText("Customer Info");
                                                    textdthoperator.setText(selectedoperatorshortcdh);
                                                    textdthcustname.setText("Cust Name : " + custname);

                                                    textdthstatus.setText("Bill No : " + billno + "\nPatial Pay : " + partialbill);
                                                    textdthmonthrech.setText("Bill Amount : " + billamount);
                                                    textdthbalance.setText("Bill Date : " + billdate);
                                                    textdthplan.setText("Due Date : " + billduedate);
                                                    textdthnextrech.setText("Outstanding Amount : " + outstandingamount);

                                                    // The truncated amount goes into the amount field.
                                                    // Because the customer name is not copied here,
                                                    // editText5 keeps whatever the user typed.
                                                    editText2.setText("" + billamount);

                                                    textdthcustclose.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            dialog.dismiss();
                                                        }
                                                    });

                                                    dialog.show();
                                                }
                                            } catch (Exception e) {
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
                    };
                    thr.start();
                }
            }
        });

        // Shown only after every row and listener is in place, so the user never sees a half-built
        // form.
        this.myDialog.show();
    }

    /**
     * Creates a new spinner and also stores it in commonSpinnercirclehd, which is how the lookup
     * and getCommandStringh later find the city chosen in this form.
     */
    private Spinner getSpinnerCircle(String[] values, Integer[] arrayimages) {
        commonSpinnercirclehd = new Spinner(getActivity());
        commonSpinnercirclehd.setPrompt("Select Circle");
        final CustomAdapter adapter = new CustomAdapter(getActivity(), R.layout.spinner, values, arrayimages);
        commonSpinnercirclehd.setAdapter(adapter);

        return commonSpinnercirclehd;
    }

    /**
     * Casts the host to BaseNavigationActivity to set the toolbar title and hide both tab bars.
     * Any other host activity throws ClassCastException here.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().
                setText(getString(R.string.home));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);

    }



    /**
     * Builds the provider grid for the gas, water and broadband tiles, and for index 205 if it is
     * ever passed. custinfo is carried through to getUTDialogHome, where it chooses the hint and
     * the lookup branch.
     */
    protected void methodOperatorSelectHomeUT(String menuname, int selectedMenuIndex, String custinfo) {
        viewDialogrHome = new Dialog(conthome);
        viewDialogrHome.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater lin1 = (LayoutInflater) conthome.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogViewr = lin1.inflate(R.layout.home_grid, null);
        viewDialogrHome.setContentView(dialogViewr);
        viewDialogrHome.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        viewDialogrHome.show();

        TextView txtmenu = (TextView) dialogViewr.findViewById(R.id.texttitleoperator);
        GridView gridmenuop = (GridView) dialogViewr.findViewById(R.id.gridoperator);
        txtmenu.setText("" + menuname);
        // An index not covered here leaves the previous picker's arrays in menuItemsoperatorHome.
        // Callers in this class pass only 201, 203 or 204.
        switch (selectedMenuIndex) {
            case 201:
                menuItemsoperatorHome = gasProvidershh;
                mThumbIdsfinaloperatorh = gasProvidersImageshh;
                menuItemsoperatorHome = (AppUtils.arrayToString(menuItemsoperatorHome)).split(",");
                break;
            case 203:
                menuItemsoperatorHome = waterProvidershh;
                mThumbIdsfinaloperatorh = waterProvidersImageshh;
                menuItemsoperatorHome = (AppUtils.arrayToString(menuItemsoperatorHome)).split(",");
                break;
            case 204:
                menuItemsoperatorHome = broadProvidershh;
                mThumbIdsfinaloperatorh = broadProvidersImageshh;
                menuItemsoperatorHome = (AppUtils.arrayToString(menuItemsoperatorHome)).split(",");
                break;
            case 205:
                menuItemsoperatorHome = postpaidProviderArray;
                mThumbIdsfinaloperatorh = postpaidProviderArrayImages;
                menuItemsoperatorHome = (AppUtils.arrayToString(menuItemsoperatorHome)).split(",");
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

                getUTDialogHome(selectedoperatorshortcdh, position, custinfo);
            }
        });
    }

    /**
     * Builds the form for gas, water and broadband. The row use differs from the electricity form:
     * the single extra goes in row 2, the name in row 22, the mobile in row 3 and the amount in
     * row 5.
     */
    private void getUTDialogHome(String selectedoperatorshortcdh, int position, String custinfo) {
        myDialog = getMyDialogHome(position);
        myDialog.setCancelable(true);
        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        imgView = getImgView();
        TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1my);
        // The "pp" tag gives a mobile-number hint. The tiles in this class pass "bro", "gas" or
        // "wat", so they get "Account No".
        if (custinfo.equalsIgnoreCase("pp")) {
            editText1.setHint("Mobile No");
        } else {
            editText1.setHint("Account No");
        }

        tableRow1.addView(editText1);
        tableRow1.addView(imgView);

        imgView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FetchFromContact(editText1);

            }
        });

        TableRow tableRow3 = (TableRow) myDialog.findViewById(R.id.tableRow2my);
        tableRow3.removeAllViews();
        // Only the first gas provider gets the extra Bill Group field. getCommandStringh puts that
        // value into the second slot of the command for selectedMenuIndex 201.
        if (selectedoperatorshortcdh.equalsIgnoreCase("MahanagarGas")) {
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
        editText6.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        editText6.setHint("Cust Mobile No");
        tableRow24.addView(editText6);

        TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow5my);
        editText2 = getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        editText2.setHint("Amount");
        tableRow2.addView(editText2);

        // The info button is shown only for the one postpaid provider named in the test, and the
        // validity button is hidden in every case.
        final Button BTN_bsnlinfo = (Button) myDialog.findViewById(R.id.BTN_bsnlinfo);
        final Button BTN_bsnlvalidity = (Button) myDialog.findViewById(R.id.BTN_bsnlvalidity);
        if (selectedoperatorshortcdh.equalsIgnoreCase("BSNL")) {
            BTN_bsnlinfo.setVisibility(View.VISIBLE);
            BTN_bsnlvalidity.setVisibility(View.GONE);
        } else {
            BTN_bsnlinfo.setVisibility(View.GONE);
            BTN_bsnlvalidity.setVisibility(View.GONE);
        }

        BTN_bsnlinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String mob = editText1.getText().toString().trim();
                // This lookup needs exactly 10 digits. For example, "12345" is rejected, while a
                // 10-digit number from the contact picker passes.
                if (mob.length() != 10) {
                    Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();

                    return;
                }

                getBSNLpostpaid(mob);
            }
        });

        final Button textcustinfoutility = (Button) myDialog.findViewById(R.id.BTN_dthroffer);
        textcustinfoutility.setText("Bill Fetch Info");
        textcustinfoutility.setVisibility(View.VISIBLE);

        textcustinfoutility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String accno = editText1.getText().toString().trim();
                if (accno.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Number.", Toast.LENGTH_LONG).show();
                    return;
                }
                String billfetchurl = "";
                // custinfo picks the lookup branch. The first gas provider also requires a
                // non-empty Bill Group. An unknown tag shows a toast and sends nothing.
                if (custinfo.equalsIgnoreCase("gas")) {

                    if (selectedoperatorshortcdh.equalsIgnoreCase("MahanagarGas")) {
                        final String billgrp = editText3.getText().toString().trim();
                        if (billgrp.length() <= 0) {
                            Toast.makeText(getActivity(), "Invalid Bill Group.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        billfetchurl = "".replaceAll("<srtyp>", "BP").
                                replaceAll("<opnm>", selectedoperatorshortcdh).
                                replaceAll("<accno>", accno).
                                replaceAll("<op1>", billgrp).
                                replaceAll("<op2>", "");
                    } else {
                        billfetchurl = "".replaceAll("<srtyp>", "BP").
                                replaceAll("<opnm>", selectedoperatorshortcdh).
                                replaceAll("<accno>", accno).
                                replaceAll("<op1>", "").
                                replaceAll("<op2>", "");
                    }
                } else if (custinfo.equalsIgnoreCase("wat")) {
                    billfetchurl = "".replaceAll("<srtyp>", "BP").
                            replaceAll("<opnm>", selectedoperatorshortcdh).
                            replaceAll("<accno>", accno).
                            replaceAll("<op1>", "").
                            replaceAll("<op2>", "");
                } else if (custinfo.equalsIgnoreCase("bro")) {
                    billfetchurl = "".replaceAll("<srtyp>", "BP").
                            replaceAll("<opnm>", selectedoperatorshortcdh).
                            replaceAll("<accno>", accno).
                            replaceAll("<op1>", "").
                            replaceAll("<op2>", "");
                } else if (custinfo.equalsIgnoreCase("pp")) {
                    billfetchurl = "".replaceAll("<srtyp>", "BP").
                            replaceAll("<opnm>", selectedoperatorshortcdh).
                            replaceAll("<accno>", accno).
                            replaceAll("<op1>", "").
                            replaceAll("<op2>", "");
                } else {
                    Toast.makeText(getActivity(), "Customer Info not available for " + selectedoperatorshortcdh, Toast.LENGTH_LONG).show();
                    return;
                }

                final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

                final String billfetchurlfinal = billfetchurl;
                System.out.println("billfetchurlfinal==" + billfetchurlfinal);
                final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                // Same worker-thread and main-thread Handler pattern as the electricity lookups.
                // The reply is parsed positionally from the bracketed Message string described
                // there.
                Thread thr = new Thread() {

                    String resp = "";
                    Message grpresp = Message.obtain();

                    public void run() {
                        try {
                            grpresp.what = 2;
                            resp = CustomHttpClient.executeHttpGet(billfetchurlfinal);
                            System.out.println("oper==" + resp);
                            Bundle b = new Bundle();
                            b.putString("text", "");
                            grpresp.setData(b);
                        } catch (Exception e) {
                            Bundle b = new Bundle();
                            b.putString("text", "");
                            grpresp.setData(b);
                            e.printStackTrace();
                            resp = "";
                        }
                        grpmessageHandler2.sendMessage(grpresp);
                    }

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
                                            resp = "[" + resp + "]";
                                            JSONArray ja = new JSONArray(resp);
                                            for (int i = 0; i < ja.length(); i++) {
                                                JSONObject jo = ja.getJSONObject(i);
                                                final String tel1 = jo.getString("Message").trim().
                                                        replace("<", "").replace(">", ",").trim();

                                                final String fnlmsg = tel1.substring(0, tel1.length() - 1).trim();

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
                                                } catch (Exception ex) {
                                                }

                                                final Dialog dialog = new Dialog(getActivity());
                                                dialog.getWindow();
                                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                dialog.setContentView(R.layout.dthcustinfodialog);
                                                dialog
                                                        .getWindow()
                                                        .setLayout(
                                                                WindowManager.LayoutParams.MATCH_PARENT,
                                                                WindowManager.LayoutParams.MATCH_PARENT);
                                                dialog.setCancelable(true);
                                                TextView textcustinfottl = (TextView) dialog.findViewById(R.id.textcustinfottl);
                                                TextView textdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                                TextView textdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                                TextView textdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                                TextView textdthmonthrech = (TextView) dialog
                                                        .findViewById(R.id.textdthmonthrech);
                                                TextView textdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                                TextView textdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
                                                TextView textdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);
                                                Button textdthcustclose = (Button) dialog.findViewById(R.id.textdthcustclose);

                                                textcustinfottl.setText("Customer Info");
                                                textdthoperator.setText(selectedoperatorshortcdh);
                                                textdthcustname.setText("Cust Name : " + custname);

                                                textdthstatus.setText("Bill No : " + billno + "\nPatial Pay : " + partialbill);
                                                textdthmonthrech.setText("Bill Amount : " + billamount);
                                                textdthbalance.setText("Bill Date : " + billdate);
                                                textdthplan.setText("Due Date : " + billduedate);
                                                textdthnextrech.setText("Outstanding Amount : " + outstandingamount);

                                                // The truncated whole amount is copied into the
                                                // amount field for the command built on OK.
                                                editText2.setText("" + billamount);

                                                textdthcustclose.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.dismiss();
                                                    }
                                                });

                                                dialog.show();
                                            }
                                        } catch (Exception e) {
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
                };
                thr.start();
            }
        });

        this.myDialog.show();
    }


    /**
     * Creates the form dialog shell, sized full width with content height. The title comes from
     * selectedMenuIndex: 200 to 205 have fixed titles, and any other value indexes menuItemsHome.
     * The dialog starts non-cancelable, and callers override that with setCancelable(true).
     */
    private Dialog getMyDialogHome(int position) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.mydialog1);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView text = (TextView) dialog.findViewById(R.id.textViewtitle);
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
        dialog.setCancelable(false);
        Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK);
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For the FOS user type with selectedMenuIndex 4, the two fields are used as old
                // and new PIN. The old one must equal the stored recharge PIN and the new one must
                // be non-empty before the confirmation appears.
                String uttt = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("", "Unknown");
                if (uttt.equalsIgnoreCase("FOS")) {
                    if (selectedMenuIndex == 4) {
                        String pinn = editText1.getText().toString().trim();
                        String pinnew = editText2.getText().toString().trim();
                        if (!PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN).equalsIgnoreCase(pinn)) {
                            Toast.makeText(getActivity(), "Old Pin wrong.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (pinnew.length() <= 0) {
                            Toast.makeText(getActivity(), "Invalid New Pin.", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }
                // The command is built before the form is dismissed because getCommandStringh
                // reads the form's fields. getCommandStringh also clears editText1 and editText2
                // through reset, after their values have been read.
                createConfirmDialog(getCommandStringh(position));
                myDialog.dismiss();
            }
        });
        Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        return dialog;
    }


    /**
     * Turns the current form into the text command sent by doRequest. For bill payments the shape
     * is "BP <provider> <account>-<extra1>-<extra2>-<name>-<mobile> <amount> <pin>". Spaces in the
     * name become underscores, so the command splits on spaces into exactly five words. Any user
     * type other than retailer, dealer or user returns an empty command, FOS included.
     */
    private String getCommandStringh(int position) {
        String command = "";
        String value1 = "";
        String value3 = "";
        String value4 = "";
        String value5 = "";
        String value6 = "";
        // Fields that were never created in this fragment are read as empty strings. value2 is a
        // field, so it keeps the last amount read.
        if (editText1 != null) {
            value1 = editText1.getText().toString();
        }
        if (editText2 != null) {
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
        String uttt = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("", "Unknown");
        if (uttt.equalsIgnoreCase("FOS")) {
        } else if (uttt.toLowerCase().equalsIgnoreCase("retailer")
                || uttt.toLowerCase().equalsIgnoreCase("dealer")
                || uttt.toLowerCase().equalsIgnoreCase("user")) {
            if (selectedMenuIndex == 5) {
                // Index 5 sends only "Last5" and the PIN. doRequest parses the reply as a list of
                // past transactions.
                command = "Last5 " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
            } else if (selectedMenuIndex == 4) {
                String opp = postpaidProviderArray[position];
                command = "PP " + opp + " " + value1 + " " + value2 + " "
                        + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
            } else if (selectedMenuIndex == 7) {
                command = "comstatus " + value1 + " " + PrefManager.getPref(
                        getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
            } else if (selectedMenuIndex == 8) {
                command = "srcmob " + value1 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
            } else if (selectedMenuIndex == 6) {
                command = "com " + value1 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN) + " " +
                        URLEncoder.encode(value2);
            } else if (selectedMenuIndex == 200) {
                System.out.println("GPRS menu selection--- electricity");
                // Example for the first Gujarat provider: account "111", city "Surat", name "Ab
                // Cd", mobile "222", amount "500" and PIN "9" give "BP <provider>
                // 111-Surat-NA-Ab_Cd-222 500 9".
                if (selectedoperatorshortcdh.equalsIgnoreCase("TorrentPower")) {
                    final String selectedCirclenm = commonSpinnercirclehd.getSelectedItem().toString();
                    command = "BP " + selectedoperatorshortcdh +
                            " " + value1 + "-" +
                            selectedCirclenm + "-NA-" +
                            value5.replace(" ", "_") + "-" +
                            value6 + " " +
                            value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
                } else if (selectedoperatorshortcdh.equalsIgnoreCase("MSEDCLimited")) {
                    // For the first Maharashtra provider both extras are sent:
                    // account-cycle-billing unit-name-mobile.
                    command = "BP " + selectedoperatorshortcdh +
                            " " + value1 + "-" +
                            value3 + "-" +
                            value4 + "-" +
                            value5.replace(" ", "_") + "-" +
                            value6 + " " +
                            value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
                } else if (selectedoperatorshortcdh.equalsIgnoreCase("AdaniElectricityMumbaiLimited")) {
                    command = "BP " + selectedoperatorshortcdh +
                            " " + value1 + "-" +
                            value3 + "-NA-" +
                            value5.replace(" ", "_") + "-" +
                            value6 + " " +
                            value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
                } else if (selectedoperatorshortcdh.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")) {
                    command = "BP " + selectedoperatorshortcdh +
                            " " + value1 + "-" +
                            value3 + "-NA-" +
                            value5.replace(" ", "_") + "-" +
                            value6 + " " +
                            value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
                } else if (selectedoperatorshortcdh.equalsIgnoreCase("DakshinHaryanaBijliVitranNigam")
                        || selectedoperatorshortcdh.equalsIgnoreCase("WestBengalStateElectricity")) {
                    // For these two providers the second slot carries value6, the customer mobile,
                    // which also appears as the fifth slot.
                    command = "BP " + selectedoperatorshortcdh +
                            " " + value1 + "-" +
                            value6 + "-NA-" +
                            value5.replace(" ", "_") + "-" +
                            value6 + " " +
                            value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
                } else {
                    // Every other electricity provider sends "NA" in both extra slots. For
                    // example, account "111" gives "111-NA-NA-Ab_Cd-222".
                    command = "BP " + selectedoperatorshortcdh +
                            " " + value1 + "-NA-NA-" +
                            value5.replace(" ", "_") + "-" +
                            value6 + " " +
                            value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
                }
            } else if (selectedMenuIndex == 201) {
                System.out.println("GPRS menu selection--- gas");
                if (selectedoperatorshortcdh.equalsIgnoreCase("MahanagarGas")) {
                    // The first gas provider sends its Bill Group in the first extra slot. Other
                    // gas providers send "NA" in both.
                    command = "BP " + selectedoperatorshortcdh +
                            " " + value1 + "-" +
                            value3 + "-NA-" +
                            value5.replace(" ", "_") + "-" +
                            value6 + " " +
                            value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
                } else {
                    command = "BP " + selectedoperatorshortcdh +
                            " " + value1 + "-NA-NA-" +
                            value5.replace(" ", "_") + "-" +
                            value6 + " " +
                            value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
                }
            } else if (selectedMenuIndex == 203) {
                command = "BP " + selectedoperatorshortcdh +
                        " " + value1 + "-NA-NA-" +
                        value5.replace(" ", "_") + "-" +
                        value6 + " " +
                        value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
            } else if (selectedMenuIndex == 204) {
                command = "BP " + selectedoperatorshortcdh +
                        " " + value1 + "-NA-NA-" +
                        value5.replace(" ", "_") + "-" +
                        value6 + " " +
                        value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
            } else if (selectedMenuIndex == 205) {
                command = "BP " + selectedoperatorshortcdh +
                        " " + value1 + "-NA-NA-" +
                        value5.replace(" ", "_") + "-" +
                        value6 + " " +
                        value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
            }
        }
        // Clears only the account and amount fields, after the command has been assembled.
        reset();
        return command;
    }

    private void reset() {
        if (editText1 != null) {
            editText1.setText("");
        }
        if (editText2 != null) {
            editText2.setText("");
        }

    }

    /**
     * Shows the command for confirmation with the PIN masked, and sends it unmasked on OK. Both
     * branches of the user-type test build the same dialog and make the same call.
     */
    private void createConfirmDialog(final String message) {
        String uttt = PreferenceManager.
                getDefaultSharedPreferences(getActivity()).getString("", "Unknown");
        if (!uttt.equalsIgnoreCase("FOS")) {
            System.out.println("Ifffffffffffffffffffffffffffffffffffffffff");
            Dialog dialog = new Dialog(getActivity());
            dialog.getWindow();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.customdialog);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            TextView texttitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
            texttitle.setText("Confirm Details");
            // One asterisk per PIN character. For example, PIN "1234" becomes "****", and only a
            // space-preceded occurrence is replaced, so "... 500 1234" is shown as "... 500 ****".
            String maskedPw = "";
            for (int j = 0; j < PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN).length(); j++) {
                maskedPw += "*";
            }

            final String msg = message.replace(" " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN), " " + maskedPw);

            TextView textmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
            textmsg.setText(msg);

            dialog.setCancelable(true);
            final Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK1);
            buttonOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // The OK button is hidden before sending so a second tap cannot send the
                        // same command twice while the dialog is still closing.
                        buttonOK.setVisibility(View.INVISIBLE);
                        // The stored registered mobile number and the full, unmasked command go to
                        // doRequest. Only exceptions thrown synchronously are caught here; network
                        // failures are reported from doRequest's own thread.
                        doRequest(PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO), message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                    }

                    dialog.dismiss();
                }
            });
            Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            System.out.println("Elllllllllllllllllllllllllllllllllllse");

            Dialog dialog = new Dialog(getActivity());
            dialog.getWindow();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.customdialog);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            TextView texttitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
            texttitle.setText("Confirm Details");
            String maskedPw = "";
            for (int j = 0; j < PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN).length(); j++) {
                maskedPw += "*";
            }

            final String msg = message.replace(" " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN), " " + maskedPw);

            TextView textmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
            textmsg.setText(msg);

            dialog.setCancelable(true);
            final Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK1);
            buttonOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        buttonOK.setVisibility(View.INVISIBLE);
                        doRequest(PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO), message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                    }

                    dialog.dismiss();
                }
            });
            Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }


    /**
     * Each get-EditText helper builds a new view, stores it in the matching field and returns it.
     * A later call therefore replaces the field, and getCommandStringh always reads the most
     * recently built form.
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
     * Extra fields use 18sp text, while the account and amount fields use 20dip bold.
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
     * Contact-book icon placed beside the account field. Every call replaces imgView.
     */
    private ImageView getImgView() {

        imgView = new ImageView(getActivity());
        imgView.setImageResource(R.drawable.ic_phonebooks);
        return imgView;
    }

    private ImageView getImgViewchild() {

        imgViewchild = new ImageView(getActivity());
        imgViewchild.setImageResource(R.drawable.childlist);
        return imgViewchild;
    }

    /**
     * Opens a searchable list of every phone entry in the device contacts, as "name\nnumber" rows
     * sorted by that text. Tapping a row writes its digits into editText12 and closes the dialog.
     * The returned cnumber22 is the value from the previous pick at the time of the call, because
     * the new pick arrives later through the listener.
     */
    public String FetchFromContact(final EditText editText12) {
        final Dialog viewDialog1123 = new Dialog(getActivity());
        viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater lin1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView1123 = lin1.inflate(R.layout.contactsearchrecharge, null);
        viewDialog1123.setContentView(dialogView1123);
        viewDialog1123.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        viewDialog1123.show();
        EditText EditText01 = (EditText) dialogView1123.findViewById(R.id.EditText01);
        ListView listView = (ListView) dialogView1123.findViewById(R.id.ListView01);

        list22.clear();
        nameList22.clear();
        ContentResolver localContentResolver = getActivity().getContentResolver();
        // Reading the contacts provider needs the contacts read permission. Without it the query
        // throws a SecurityException.
        Cursor localCursor = localContentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null, null, null, null);

        while (localCursor.moveToNext()) {
            String contactName = localCursor.getString(localCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String contactNumber = localCursor.getString(localCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactBean localContactBean = new ContactBean();
            localContactBean.setName(contactName);
            localContactBean.setPhoneNo(contactNumber);
            list22.add(localContactBean);
            nameList22.add(contactName + "\n" + contactNumber);
        }
        localCursor.close();

        if (nameList22 != null && nameList22.size() != 0) {
            // Sorting puts rows in name order, since each row starts with the name. list22 is not
            // sorted with it, so its order no longer matches the visible rows.
            Collections.sort(nameList22);
        }
        adaptercontH22 = new ArrayAdapter(getActivity(), R.layout.contactrww, nameList22);
        listView.setAdapter(adaptercontH22);
        listView.setTextFilterEnabled(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the part from the newline on, strips non-digits and keeps the last 10
                // digits. For example, "Ab\n+1 (234) 567-8901" gives "12345678901" and then
                // "2345678901". A number with 10 or fewer digits is kept whole.
                cnumber22 = ((TextView) view).getText().toString();
                // each row is "name\nnumber"; keep only the digits of the last 10 places
                cnumber22 = cnumber22.substring(cnumber22.indexOf("\n"));
                fetchednumber22 = cnumber22;
                fetchednumber22 = fetchednumber22.trim();

                fetchednumber22 = SplRemoverInt(fetchednumber22);
                viewDialog1123.dismiss();
                if (fetchednumber22.length() > 10) {
                    fetchednumber22 = fetchednumber22.substring(fetchednumber22.length() - 10);
                }
                System.out.println("Fetch number---- " + fetchednumber22);
                editText12.setText(fetchednumber22, TextView.BufferType.EDITABLE);
                // Cleared after use so the next pick starts fresh. cnumber22 keeps the raw row
                // tail.
                fetchednumber22 = "";
            }
        });

        EditText01.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters the adapter's rows by the typed text, using
                // ArrayAdapter's built-in filter.
                adaptercontH22.getFilter().filter(s);
            }
        });
        return cnumber22;
    }

    /**
     * Adapter for the six home tiles. It reads the fragment's Name and Images arrays by position
     * and reuses recycled tile views when the grid offers them.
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
         * Inflates design_grid only when no recycled view is given. Text and icon are reset on
         * every call, so a recycled tile never shows stale content.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater lf = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View grid;
            if (view == null) {
                View itemView = new View(context);
                grid = lf.inflate(R.layout.design_grid, null);
            } else {
                grid = view;
            }

            TextView text_grid = grid.findViewById(R.id.text_grid);
            ImageView image_grid = grid.findViewById(R.id.image_grid);
            text_grid.setText(Name[i]);
            image_grid.setImageResource(Images[i]);

            return grid;
        }
    }

    /**
     * Looks up postpaid details for a 10-digit number. The reply's records are accepted either as
     * one JSON object or as an array, and each record's "desc" is shown in an info dialog.
     */
    private void getBSNLpostpaid(String mob) {
        String jiourloperator = "https://billinfo.example/MPLAN/Services/API.asmx/BSNL?Url=" +
                "apikey=YOUR_API_KEY" +
                "%7Coffer=roffer" +
                "%7Ctel=<mobi>" +
                "%7Coperator=Bsnlpost";
        // The number replaces the <mobi> placeholder. The operator part of the template is fixed.
        jiourloperator = jiourloperator.replaceAll("<mobi>", mob);

        final String parameter22 = jiourloperator;
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread thr = new Thread() {

            String resp = "";
            Message grpresp = Message.obtain();

            public void run() {
                try {
                    grpresp.what = 2;
                    System.out.println("oper==" + parameter22);
                    resp = CustomHttpClient.executeHttpGet(parameter22);
                    System.out.println("oper==" + resp);
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                } catch (Exception e) {
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                    e.printStackTrace();
                    resp = "";
                }
                grpmessageHandler2.sendMessage(grpresp);
            }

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
                                    resp = "[" + resp + "]";
                                    JSONArray ja = new JSONArray(resp);
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);
                                        final String tel1 = jo.getString("tel").trim();
                                        final String operator1 = jo.getString("operator").trim();
                                        final String records1 = jo.getString("records").trim();

                                        // A records value without "[" is taken as a single object
                                        // and wrapped, so both shapes parse with the same loop.
                                        // For example, {"desc":"x"} becomes [{"desc":"x"}].
                                        String rec11 = "" + records1;
                                        if (!rec11.contains("[")) {
                                            rec11 = "[" + records1 + "]";
                                        }

                                        JSONArray jarr = new JSONArray(rec11);
                                        for (int i5 = 0; i5 < jarr.length(); i5++) {
                                            JSONObject jorr = jarr.getJSONObject(i5);
                                            final String CustomerName = jorr.getString("desc").trim();
                                            final String fnljio = "BSNL Postpaid" + "\n" +
                                                    mob + "\nDesc :\n" + CustomerName;

                                            // One dialog per record, each showing the provider
                                            // label, the queried number and the description.
                                            getInfoDialog(fnljio);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(conthome, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(conthome, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }
                            break;
                    }
                }
            };
        };
        thr.start();
    }

    /**
     * Shows a message in a KAlertDialog with a fixed title. The confirm button dismisses it with
     * the library's animation.
     */
    private void getInfoDialog(final String message) {
        new KAlertDialog(getActivity()).setTitleText("Recharge Information").
                setContentText(message)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();
                    }
                }).show();
    }

    /**
     * Same dialog as getInfoDialog. It is used on the FOS paths of doRequest.
     */
    private void getInfoDialogFOS(final String message) {
        new KAlertDialog(getActivity()).setTitleText("Recharge Information").
                setContentText(message)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();
                    }
                }).show();
    }

    /**
     * Sends a command to the recharge service on a background thread and shows the reply on the
     * main thread. How the reply is read depends on the user type and on selectedMenuIndex at the
     * time the thread runs. Errors are reported as toasts and never reach the caller, even though
     * the method declares Exception.
     */
    private void doRequest(String mobileNumber, String message) throws Exception {
        Log.i("doRequest", "mobile number :: " + mobileNumber);
        String uttt = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("", "Unknown");

        System.out.println("uttt=" + uttt);
        Log.i("doRequest", "Mode :: GPRS");


        final String URL = new String("https://recharge-service.example/ReCharge/APIs.aspx?");
        String parameter = "Mob=<mobile_number>&message=<message>&source=ANDROID";

        // The command is URL-encoded because it contains spaces and other characters that must be
        // escaped in a query string. The mobile number is substituted as is.
        parameter = parameter.replaceAll("<message>", URLEncoder.encode(message)).replaceAll(
                "<mobile_number>", mobileNumber);

        final SharedPreferences mPrefs = PreferenceManager
                .getDefaultSharedPreferences(getActivity());

        final String requestParameter = parameter;
        // Created here on the calling main thread, so posted Runnables run on the main looper
        // where views and Toasts may be used.
        final Handler requestHandler = new Handler();
        // Inside these lambdas this still refers to the fragment, not to a Thread or Runnable, so
        // this.selectedMenuIndex reads the fragment field when the thread runs.
        new Thread(() -> {
        String res;
        try {

        // bill payments of retailer, dealer and user go to the main balance, everything else to the DMR balance
        if (this.selectedMenuIndex == 200
                || this.selectedMenuIndex == 201
                || this.selectedMenuIndex == 203
                || this.selectedMenuIndex == 204
                || this.selectedMenuIndex == 205
                || this.selectedMenuIndex == 4) {
            if (uttt.toLowerCase().equalsIgnoreCase("retailer")
                    || uttt.toLowerCase().equalsIgnoreCase("dealer")
                    || uttt.toLowerCase().equalsIgnoreCase("user")) {
                res = CustomHttpClient.executeHttpGet(URL + requestParameter);
            } else {
                res = CustomHttpClient.executeHttpGet(URL + requestParameter + "&balance=DMR");
            }
        } else {
            res = CustomHttpClient.executeHttpGet(URL + requestParameter + "&balance=DMR");
        }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed request only shows a toast and skips reply parsing.
            requestHandler.post(() -> Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show());
            return;
        }
        System.out.println("dmrresp==" + res);
        requestHandler.post(() -> {
        try {

        // Non-FOS types split into retailer, dealer or user versus the rest. Each then chooses a
        // transaction-list parser or a plain message dialog by selectedMenuIndex. FOS replies are
        // handled in the final else.
        if (uttt.equalsIgnoreCase("FOS") == false) {
            System.out.println("res=" + res);
            if (uttt.toLowerCase().equalsIgnoreCase("retailer")
                    || uttt.toLowerCase().equalsIgnoreCase("dealer")
                    || uttt.toLowerCase().equalsIgnoreCase("user")) {
                if (this.selectedMenuIndex == 5 ||
                        this.selectedMenuIndex == 8) {
                    List<TranslistBean> translist = new ArrayList<TranslistBean>();
                    List<LastTransBean> translistprint = new ArrayList<LastTransBean>();

                    List<String> detaillist = new ArrayList<String>();
                    List<String> rechidlist = new ArrayList<String>();

                    if (res != null) {
                        if (res.indexOf("<br>") >= 0) {
                            // The reply is a list of records separated by "<br>". Every segment
                            // except the last is parsed, each becoming one list row, one detail
                            // text and one printable bean at the same index.
                            String[] tnxn = res.split("<br>");
                            translist.clear();
                            translistprint.clear();

                            for (int i = 0; i < tnxn.length - 1; i++) {
                                tnxn[i] = tnxn[i].replaceAll("<br>", "");
                                // Commas are stripped from each record before splitting, so
                                // amounts like "1,000" come through as "1000".
                                tnxn[i] = tnxn[i].replaceAll(",", "");
                                StringBuilder sb = new StringBuilder();
                                sb.append("( " + (i + 1) + " )\n");
                                // Fields are separated by "*" in a fixed order: status (text after
                                // the first ":"), reference, mobile, operator, opening balance,
                                // amount, closing balance, commission, date-time and an optional
                                // transaction id. A record with fewer than nine fields throws, and
                                // the catch at the end turns that into the error toast.
                                String[] re = tnxn[i].split("\\*");
                                if (re.length > 0) {
                                    TranslistBean trbn = new TranslistBean();
                                    LastTransBean trbnprint = new LastTransBean();

                                    // Everything after the first colon is uppercased and trimmed.
                                    // For example, "Status:success" becomes "SUCCESS".
                                    String st = re[0].substring(re[0].indexOf(":") + 1, re[0].length()).toString().toUpperCase().trim();
                                    String refno = re[1].trim();
                                    String mobile = re[2].trim();
                                    String operator = re[3].trim().toUpperCase();
                                    String opbal = re[4].trim();
                                    String amount = re[5].trim();
                                    String clbal = re[6].trim();
                                    String commision = re[7].trim();
                                    String datetime = re[8].trim();

                                    String txnid = "";
                                    // The transaction id is the only optional field. Without a
                                    // tenth part it stays empty instead of failing the record.
                                    try {
                                        txnid = re[9].trim();
                                    } catch (Exception ex) {
                                    }

                                    trbnprint.setStatus(st);
                                    trbnprint.setRefno(refno);
                                    trbnprint.setTxnid(txnid);
                                    trbnprint.setMobile(mobile);
                                    trbnprint.setOperator(operator);
                                    trbnprint.setOpbal(opbal);
                                    trbnprint.setAmount(amount);
                                    trbnprint.setClbal(clbal);
                                    trbnprint.setCommision(commision);
                                    trbnprint.setDatetime(datetime);

                                    translistprint.add(trbnprint);

                                    // The list row reads "STATUS - amount - mobile", with the
                                    // date-time as its second line.
                                    trbn.setRr1(st + " - " + amount + " - " + mobile);

                                    trbn.setRr2(datetime);

                                    sb.append("Status : " + st);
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
                    getTransactionInfoDialog(translist, rechidlist, detaillist, translistprint);
                } else {
                    System.out.println("If-----> fos dialog" + res);
                    getInfoDialog(res);
                }
            } else {
                // For other user types, indexes 9 and 10 use the same transaction format as the
                // retailer branch.
                if (this.selectedMenuIndex == 9 || this.selectedMenuIndex == 10) {
                    List<TranslistBean> translist = new ArrayList<TranslistBean>();
                    List<LastTransBean> translistprint = new ArrayList<LastTransBean>();

                    List<String> detaillist = new ArrayList<String>();
                    List<String> rechidlist = new ArrayList<String>();

                    if (res != null) {
                        if (res.indexOf("<br>") >= 0) {
                            String[] tnxn = res.split("<br>");
                            translist.clear();
                            translistprint.clear();
                            for (int i = 0; i < tnxn.length - 1; i++) {
                                tnxn[i] = tnxn[i].replaceAll("<br>", "");
                                tnxn[i] = tnxn[i].replaceAll(",", "");
                                StringBuilder sb = new StringBuilder();
                                sb.append("( " + (i + 1) + " )\n");
                                String[] re = tnxn[i].split("\\*");

                                if (re.length > 0) {
                                    TranslistBean trbn = new TranslistBean();
                                    LastTransBean trbnprint = new LastTransBean();


                                    String st = re[0].substring(re[0].indexOf(":") + 1, re[0].length()).toString().toUpperCase().trim();
                                    String refno = re[1].trim();
                                    String mobile = re[2].trim();
                                    String operator = re[3].trim().toUpperCase();
                                    String opbal = re[4].trim();
                                    String amount = re[5].trim();
                                    String clbal = re[6].trim();
                                    String commision = re[7].trim();
                                    String datetime = re[8].trim();

                                    String txnid = "";
                                    try {
                                        txnid = re[9].trim();
                                    } catch (Exception ex) {
                                    }

                                    trbnprint.setStatus(st);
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


                                    trbn.setRr1(st + " - " + amount + " - " + mobile);
                                    trbn.setRr2(datetime);

                                    sb.append("Status : " + st);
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
                    getTransactionInfoDialog(translist, rechidlist, detaillist, translistprint);
                } else if (this.selectedMenuIndex == 5 ||
                        this.selectedMenuIndex == 6) {
                    List<TranslistBean> translist = new ArrayList<TranslistBean>();
                    List<String> detaillist = new ArrayList<String>();

                    if (res != null) {
                        if (res.indexOf("<br>") >= 0) {
                            translist.clear();
                            String[] tnxn = res.split("<br>");
                            for (int i = 0; i < tnxn.length - 1; i++) {
                                StringBuilder sb = new StringBuilder();
                                sb.append("( " + (i + 1) + " )\n");
                                String[] re = tnxn[i].split("\\*");
                                // Credit and debit entries have seven fields: amount, current
                                // amount, type, user name, payment type, date-time and remark.
                                // Entries with fewer fields still need at least six, and their
                                // remark is left empty.
                                if (re.length == 7) {
                                    TranslistBean trbn = new TranslistBean();
                                    trbn.setRr1(re[0].trim() + " - " + re[1].trim() + " - " + re[2].trim());
                                    trbn.setRr2(re[5].trim());

                                    sb.append("Amount : " + re[0].trim());
                                    sb.append("\nCurrent Amt : " + re[1].trim());
                                    sb.append("\nTxn Type : " + re[2].trim());
                                    sb.append("\nUserName : " + re[3].trim());
                                    sb.append("\nPaymentType : " + re[4].trim());
                                    sb.append("\nDate-Time:" + re[5].trim());
                                    sb.append("\nRemark : " + re[6].trim());

                                    translist.add(trbn);
                                    detaillist.add(sb.toString());
                                } else if (re.length > 0) {
                                    TranslistBean trbn = new TranslistBean();
                                    trbn.setRr1(re[0].trim() + " - " + re[1].trim() + " - " + re[2].trim());
                                    trbn.setRr2(re[5].trim());

                                    sb.append("Amount : " + re[0].trim());
                                    sb.append("\nCurrent Amt : " + re[1].trim());
                                    sb.append("\nTxn Type : " + re[2].trim());
                                    sb.append("\nUserName : " + re[3].trim());
                                    sb.append("\nPaymentType : " + re[4].trim());
                                    sb.append("\nDate-Time:" + re[5].trim());
                                    sb.append("\nRemark : ");

                                    translist.add(trbn);
                                    detaillist.add(sb.toString());
                                }
                            }
                        }
                    }
                    getCrdDbtInfoDialog(translist, detaillist);
                } else {
                    System.out.println("If-----> fos dialog" + res);
                    getInfoDialog(res);
                }
            }
        } else {
            System.out.println("Do req------- else");
            System.out.println("fosss=res===" + res);
            System.out.println("else-----> fos dialog" + res);

            // FOS with index 4 is the PIN change. A reply containing "change successfully" stores
            // the new PIN under "pin" and shows no dialog. Any other reply is shown as is.
            if (this.selectedMenuIndex == 4) {
                if (res != null) {
                    String p = "" + message.trim();

                    if (res.contains("change successfully")) {
                        // the new pin is the last four characters of the command
                        String fir = new StringBuffer(p).reverse().toString().trim().substring(0, 4).trim();
                        String sec = new StringBuffer(fir).reverse().toString().trim();
                        SharedPreferences mPrefs1 = PreferenceManager.getDefaultSharedPreferences(getActivity());
                        SharedPreferences.Editor sdEdit = mPrefs1.edit();
                        sdEdit.putString("pin", "" + sec);
                        sdEdit.commit();
                    } else {
                        getInfoDialogFOS(res);
                    }
                } else {
                    getInfoDialogFOS(res);
                }
            } else if (this.selectedMenuIndex == 5 ||
                    this.selectedMenuIndex == 6) {
                // FOS credit and debit listing, parsed exactly as in the non-FOS branch for
                // indexes 5 and 6.
                List<TranslistBean> translist = new ArrayList<TranslistBean>();

                List<String> detaillist = new ArrayList<String>();

                if (res != null) {
                    if (res.indexOf("<br>") >= 0) {
                        translist.clear();

                        String[] tnxn = res.split("<br>");
                        for (int i = 0; i < tnxn.length - 1; i++) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("( " + (i + 1) + " )\n");
                            String[] re = tnxn[i].split("\\*");
                            if (re.length == 7) {
                                TranslistBean trbn = new TranslistBean();
                                trbn.setRr1(re[0].trim() + " - " + re[1].trim() + " - " + re[2].trim());
                                trbn.setRr2(re[5].trim());

                                sb.append("Amount : " + re[0].trim());
                                sb.append("\nCurrent Amt : " + re[1].trim());
                                sb.append("\nTxn Type : " + re[2].trim());
                                sb.append("\nUserName : " + re[3].trim());
                                sb.append("\nPaymentType : " + re[4].trim());
                                sb.append("\nDate-Time:" + re[5].trim());
                                sb.append("\nRemark : " + re[6].trim());

                                translist.add(trbn);
                                detaillist.add(sb.toString());
                            } else if (re.length > 0) {
                                TranslistBean trbn = new TranslistBean();
                                trbn.setRr1(re[0].trim() + " - " + re[1].trim() + " - " + re[2].trim());
                                trbn.setRr2(re[5].trim());

                                sb.append("Amount : " + re[0].trim());
                                sb.append("\nCurrent Amt : " + re[1].trim());
                                sb.append("\nTxn Type : " + re[2].trim());
                                sb.append("\nUserName : " + re[3].trim());
                                sb.append("\nPaymentType : " + re[4].trim());
                                sb.append("\nDate-Time:" + re[5].trim());
                                sb.append("\nRemark : ");

                                translist.add(trbn);
                                detaillist.add(sb.toString());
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
        } catch (Exception e) {
            // Any parse failure on the main thread, such as a short record, ends here with the
            // error toast instead of crashing.
            e.printStackTrace();
            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
        }
        });
        }).start();
    }

    /**
     * List adapter showing each TranslistBean as two text lines (Rr1 over Rr2). It uses the
     * view-holder pattern so recycled rows skip the findViewById lookups.
     */
    public class TansAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ViewHolder holder;
        private List<TranslistBean> translst11;
        private Context context;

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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row gets a holder stored as its tag. A recycled row gets its holder back from
            // the tag, and both lines are rewritten, so no stale text remains.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.translist, parent, false);
                holder = new ViewHolder();
                holder.row00 = (TextView) convertView.findViewById(R.id.txtrow1);
                holder.row11 = (TextView) convertView.findViewById(R.id.txtrow2);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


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

    /**
     * Shows the credit and debit rows in a non-cancelable list dialog. Tapping a row opens its
     * detail text, taken from detaillist at the same position, so both lists must be built in
     * step.
     */
    private void getCrdDbtInfoDialog(final List<TranslistBean> translst,
                                     final List<String> detaillist) {
        final Dialog dialog = new Dialog(conthome);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.crdrlistdialog);
        dialog.getWindow()
                .setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);

        TextView textViewtitle = (TextView) dialog
                .findViewById(R.id.textViewtitle111);
        textViewtitle.setText(" Info");

        ListView listmsg = (ListView) dialog
                .findViewById(R.id.lvtransaction111);
        TansAdapter adapter = new TansAdapter(
                getActivity(), translst);
        listmsg.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        listmsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String transdetials = (String) detaillist.get(position);

                final Dialog dialog = new Dialog(getActivity());
                dialog.getWindow();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.customdialog);
                dialog
                        .getWindow()
                        .setLayout(
                                WindowManager.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.WRAP_CONTENT);

                TextView textViewtitle = (TextView) dialog
                        .findViewById(R.id.textViewtitle1);
                textViewtitle.setText("Detail Info");

                TextView textmsg = (TextView) dialog
                        .findViewById(R.id.textViewmsg1);
                textmsg.setText("" + transdetials);

                Button buttonOK1 = (Button) dialog.findViewById(R.id.BTN_OK1);
                buttonOK1.setText("OK");
                buttonOK1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });


                Button buttonCancel1 = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
                buttonCancel1.setText("Cancel");
                buttonCancel1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        dialog.setCancelable(false);

        Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK111);
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button buttonCancel = (Button) dialog
                .findViewById(R.id.BTN_CANCEL111);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();

    }

    /**
     * Shows parsed transactions in a non-cancelable list dialog. A tap opens the detail text with
     * a Print Receipt option. The three lists passed in must share indexes, as doRequest's parser
     * builds them.
     */
    private void getTransactionInfoDialog(final List<TranslistBean> translst,
                                          final List<String> rchgid, final List<String> detaillist,
                                          final List<LastTransBean> translistprint) {
        final Dialog dialog = new Dialog(conthome);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.complistdialog);
        dialog.getWindow()
                .setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);

        TextView textViewtitle = (TextView) dialog
                .findViewById(R.id.textViewtitle123);
        textViewtitle.setText(" Info");

        ListView listmsg = (ListView) dialog
                .findViewById(R.id.lvtransaction123);
        TansAdapter adapter = new TansAdapter(
                getActivity(), translst);
        listmsg.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        listmsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                final String transdetials = (String) detaillist.get(position);
                // The printable bean is fetched by the same position as the detail text, relying
                // on the parser having added to both lists together.
                final LastTransBean ltbprint = (LastTransBean) translistprint.get(position);
                final Dialog dialog1 = new Dialog(getActivity());
                dialog1.getWindow();
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.customdialog);
                dialog1
                        .getWindow()
                        .setLayout(
                                WindowManager.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.WRAP_CONTENT);

                TextView textViewtitle = (TextView) dialog1
                        .findViewById(R.id.textViewtitle1);
                textViewtitle.setText("Detail Info");

                TextView textmsg = (TextView) dialog1
                        .findViewById(R.id.textViewmsg1);
                textmsg.setText("" + transdetials);

                Button buttonOK1 = (Button) dialog1.findViewById(R.id.BTN_OK1);
                buttonOK1.setText("Print Receipt");
                buttonOK1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both the detail dialog and the list dialog close before the receipt
                        // folders are prepared.
                        dialog1.dismiss();
                        dialog.dismiss();

                        try {
                            String mobbb = "" + ltbprint.getMobile().trim();
                            // The receipt name is "UT", the transaction mobile, an underscore, the
                            // current time in the pattern ddMMyyyy_hhmmss and ".pdf". hh is the
                            // 12-hour clock with no AM/PM marker.
                            SimpleDateFormat df = new SimpleDateFormat(
                                    "ddMMyyyy_hhmmss");
                            String finaldt = df.format(new Date()).toString();
                            String s = "UT" + mobbb
                                    + "_" + finaldt + ".pdf";

                            String extStorageDirectoryMain = Environment
                                    .getExternalStorageDirectory().toString();
                            File bonrixNewFolder = new File(
                                    extStorageDirectoryMain + "/RechargeApp");
                            // mkdir returns false when the folder already exists, and that result
                            // is not treated as an error. The receipt folder is then made inside
                            // RechargeApp on external storage.
                            boolean success1 = bonrixNewFolder.mkdir();


                            String extStorageDirectory = Environment
                                    .getExternalStorageDirectory().toString()
                                    + "/RechargeApp";
                            File myNewFolder = new File(extStorageDirectory + "/ReceiptFolder");
                            boolean success = myNewFolder.mkdir();



                        } catch (Exception ex) {
                            Toast.makeText(getActivity(), "Something wrong to Print Receipt.", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                Button buttonCancel1 = (Button) dialog1.findViewById(R.id.BTN_CANCEL1);
                buttonCancel1.setText("Close");
                buttonCancel1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });
                dialog1.show();
            }
        });

        dialog.setCancelable(false);

        Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK123);
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button buttonCancel = (Button) dialog
                .findViewById(R.id.BTN_CANCEL123);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();

    }

    /**
     * Removes every non-digit character. For example, "+1 (234) 567-8901" becomes "12345678901",
     * and a string with no digits becomes empty.
     */
    public String SplRemoverInt(String text) {
        return text.replaceAll("[^\\d]", "");
    }
}
