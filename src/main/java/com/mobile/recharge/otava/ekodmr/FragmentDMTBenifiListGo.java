/*
 * Runs the money-transfer screen for one validated customer, whose mobile is kept in the "valimob"
 * preference. It loads and searches that customer's beneficiaries, adds and verifies new ones,
 * sends transfers, and lists past transactions with status check, complaint, refund and PDF
 * receipt actions. Most requests build a GET URL by putting the saved login mobile, the PIN and
 * the AppUtilsCommon.getiIMEI key into placeholders, run it on a worker thread or an AsyncTask,
 * and read the bracket-wrapped JSON reply on the UI thread, often in two passes because Data holds
 * nested JSON text. intbalance and intremain, parsed from the balance and limit replies, gate
 * every transfer. AppUtils.allbanklist, with a "Select" entry at index 0, backs the bank spinner,
 * the bank search dialog and the bank-code lookups.
 */
package com.mobile.recharge.otava.ekodmr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.drawable.ColorDrawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.BankBean;
import com.mobile.recharge.otava.model.DMTTransBean;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// DMT beneficiary screen: beneficiary list with search, add-beneficiary form
// with bank lookup and account verification, and the transaction list.
/**
 * Activity that lists DMT beneficiaries and reports transfers. Every network call posts message
 * code 2 back to a Handler, and all UI updates happen in that Handler.
 */
public class FragmentDMTBenifiListGo extends Activity
{
	/**
	 * Holds the activity itself, assigned at the start of onCreate. Inner adapters, anonymous
	 * handlers and tasks use it as the Context for dialogs, toasts, inflaters and the default
	 * shared preferences, so it must be set before any of them run.
	 */
	private Context contfrginquiry ;


	/**
	 * Search box above the beneficiary list. Each change in its text is passed to the current
	 * BenAdapter's filter, which matches it against name, bank, mobile and account.
	 */
	private EditText edtsearchbene;
	/**
	 * remainingtext shows the available limit written by DownloadRemain, and balancetext shows the
	 * wallet balance written by DownloadBal. Both keep their old text when a reply is empty or
	 * fails to parse.
	 */
	private TextView remainingtext,balancetext;
	/**
	 * Set to true only when the bank-detail reply for the selected bank has Ifsc "True". While it
	 * is true, verify and submit both require an IFSC longer than 4 characters and submit sends
	 * it. Otherwise submit sends an empty IfscCode. A new bank selection, the add tab and several
	 * failure paths reset it to false.
	 */
	private boolean ifscboolbb=false;

	/**
	 * Container of the search box and the beneficiary list. It is visible only while the first tab
	 * is active.
	 */
	private LinearLayout lvbenilistlinlay;

	/**
	 * Add-form buttons. Verify asks the server to check the account and fill the name, and submit
	 * sends AddBeneficiary through doRequestBB.
	 */
	private Button dmtbtnsubmitaddbb,dmtbtnverifybb;

	/**
	 * Underline markers under the three tabs. Exactly one is VISIBLE to mark the active tab, and
	 * the others are set INVISIBLE rather than GONE, so they keep their space in the header.
	 */
	private TextView txtlinerechargebb,
	txtlinestvbb,txtlinetrbb;

	/**
	 * Both values are whole rupees after truncation, and 0 means not loaded or unparseable.
	 */
	private int intbalance=0,intremain=0;

	/**
	 * Add-beneficiary form, visible only on the second tab.
	 */
	private ScrollView scrollViewaddbene;

	/**
	 * Add-form inputs. The name and IFSC fields start hidden and are shown only when the
	 * bank-detail or verify reply calls for them.
	 */
	private EditText dmtedtmobilenoaddbb,dmtedtaccnobb,dmtedtaccnamebb,dmtedtifscbb;

	/**
	 * Bank picker backed by AppUtils.allbanklist. Position 0 is the "Select" placeholder, so every
	 * check on the selection rejects positions of 0 or less.
	 */
	private Spinner dmtspinbankbb;

	/**
	 * Opens a full-screen searchable bank list, whose row taps move this spinner to the chosen
	 * bank.
	 */
	private ImageView imagesearchspinnerbb;

	/**
	 * Collects one result line per transfer part. It is cleared when Proceed is pressed, and it is
	 * read when the last part completes to build the summary dialog.
	 */
	private List<String> splitlist=new ArrayList<String>();

	/**
	 * Source list of the current BenAdapter. doRequest clears and refills it in its handler, then
	 * attaches a new adapter over it.
	 */
	private List<BenBean> benbeanlist=new ArrayList<BenBean>();
	/**
	 * Beneficiary rows, one per BenBean, each with verify, transfer and delete controls.
	 */
	private ListView lvbenilist;
	private Dialog viewDialog112bb;
    /**
     * This list is shared with the current TransAdapter, so it is changed only on the UI thread
     * inside the handler.
     */
	private List<DMTTransBean> transbeanlist=new ArrayList<DMTTransBean>();
	/**
	 * Transaction list, visible only on the third tab.
	 */
	private ListView lvtranslist;
	/**
	 * Replaced by a new BenAdapter after every beneficiary load, so the search filter always
	 * belongs to the latest list.
	 */
	private BenAdapter adapterbb;

	/**
	 * Rebuilt each time the third tab is opened and again when the transaction reply arrives.
	 */
	private TransAdapter adaptertrans;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Every view looked up below must exist in this layout. findViewById returns null for a
		// missing id, and the first setVisibility or listener call on it would then throw.
		setContentView(R.layout.frgmntdmtbenlistgo_eko);
		// Network requests are made on the main thread, so the strict mode checks are relaxed
		if (android.os.Build.VERSION.SDK_INT > 9)
		{
			android.os.StrictMode.ThreadPolicy policy = new android.os.StrictMode.ThreadPolicy.Builder().permitAll().build();
			android.os.StrictMode.setThreadPolicy(policy);
		}

		contfrginquiry = this;

		ImageView imageViewback=(ImageView)findViewById(R.id.imageViewback);
		lvbenilist=(ListView)FragmentDMTBenifiListGo.this.findViewById(R.id.lvbenilist);
		lvbenilistlinlay=(LinearLayout)FragmentDMTBenifiListGo.this.findViewById(R.id.lvbenilistlinlay);

		lvtranslist=(ListView)FragmentDMTBenifiListGo.this.findViewById(R.id.lvtranslist);
		edtsearchbene=(EditText)FragmentDMTBenifiListGo.this.findViewById(R.id.edtsearchbene);
		remainingtext=(TextView)FragmentDMTBenifiListGo.this.findViewById(R.id.remainingtext);
		balancetext=(TextView)FragmentDMTBenifiListGo.this.findViewById(R.id.balancetext);
		Button btnbalrefreshdmr=(Button)FragmentDMTBenifiListGo.this.findViewById(R.id.btnbalrefreshdmr);

		LinearLayout linlayhrzrechargebb=(LinearLayout)FragmentDMTBenifiListGo.this.findViewById(R.id.linlayhrzrechargebb);
		LinearLayout linlayhrzstvbb=(LinearLayout)FragmentDMTBenifiListGo.this.findViewById(R.id.linlayhrzstvbb);
		LinearLayout linlayhrztrbb=(LinearLayout)FragmentDMTBenifiListGo.this.findViewById(R.id.linlayhrztrbb);

		txtlinerechargebb=(TextView)FragmentDMTBenifiListGo.this.findViewById(R.id.txtlinerechargebb);
		txtlinestvbb=(TextView)FragmentDMTBenifiListGo.this.findViewById(R.id.txtlinestvbb);
		txtlinetrbb=(TextView)FragmentDMTBenifiListGo.this.findViewById(R.id.txtlinetrbb);

		scrollViewaddbene=(ScrollView)FragmentDMTBenifiListGo.this.findViewById(R.id.scrollViewaddbene);

		dmtedtmobilenoaddbb=(EditText)FragmentDMTBenifiListGo.this.findViewById(R.id.dmtedtmobilenoaddbb);
		dmtedtaccnobb=(EditText)FragmentDMTBenifiListGo.this.findViewById(R.id.dmtedtaccnobb);
		dmtedtaccnamebb=(EditText)FragmentDMTBenifiListGo.this.findViewById(R.id.dmtedtaccnamebb);
		dmtspinbankbb=(Spinner)FragmentDMTBenifiListGo.this.findViewById(R.id.dmtspinbankbb);
		imagesearchspinnerbb=(ImageView)FragmentDMTBenifiListGo.this.findViewById(R.id.imagesearchspinnerbb);
		dmtedtifscbb=(EditText)FragmentDMTBenifiListGo.this.findViewById(R.id.dmtedtifscbb);

		dmtbtnsubmitaddbb=(Button)FragmentDMTBenifiListGo.this.findViewById(R.id.dmtbtnsubmitaddbb);
		dmtbtnverifybb=(Button)FragmentDMTBenifiListGo.this.findViewById(R.id.dmtbtnverifybb);

		// Start on the beneficiary tab, with the same visibility that a click on the first tab
		// sets: its marker and list are shown, and the add form and transaction list are hidden.
		txtlinerechargebb.setVisibility(View.VISIBLE);
		txtlinestvbb.setVisibility(View.INVISIBLE);
		txtlinetrbb.setVisibility(View.INVISIBLE);
		lvtranslist.setVisibility(View.GONE);
		lvbenilistlinlay.setVisibility(View.VISIBLE);
		scrollViewaddbene.setVisibility(View.GONE);

		// The validated customer mobile. It prefills the add form's mobile field, and submit sends
		// it as both MobileNumber and CustomerMobileNo.
		String valdmob=PreferenceManager.getDefaultSharedPreferences(contfrginquiry)
		.getString("valimob", "");

		// Create the adapter to convert the array to views
		benbeanlist.clear();
		// An empty adapter is attached first, so the list has an adapter before doRequest's reply
		// replaces it with a filled one.
		adapterbb = new BenAdapter(contfrginquiry,benbeanlist);
		// Attach the adapter to a ListView
		lvbenilist.setAdapter(adapterbb);
		adapterbb.notifyDataSetChanged();

		try {
			// Balance and remaining limit load in parallel with the beneficiary list. Until their
			// replies arrive, intbalance and intremain stay 0, so the transfer checks refuse any
			// positive amount.
			balanceMethod();
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		try {
			remainingMethod();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		edtsearchbene.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start,int before, int count) 
			{
				try 
				{
					// The filter searches the adapter's full list each time, not the rows already
					// shown, so deleting characters widens the result again.
					adapterbb.getFilter().filter(s);
				}catch (Exception f) {
					f.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,int count, int after) 
			{


			}

			@Override    
			public void afterTextChanged(Editable s)
			{     

			}
		});

		// Refresh reruns both lookups. Each task updates its own text view and integer when its
		// reply arrives, in whatever order they finish.
		btnbalrefreshdmr.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				try {
					balanceMethod();
					remainingMethod();
				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}
		});

		try {
			// The first beneficiary load. Only a failure to start it is toasted here, because a
			// failed request is reported by doRequest's own handler.
			doRequest();
		} catch (Exception e3) {
			e3.printStackTrace();
			Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
		}
		// Reset the add form. The mobile starts as the validated customer mobile, and the other
		// fields start empty.
		dmtedtmobilenoaddbb.setText(valdmob);
		dmtedtaccnobb.setText("");
		dmtedtaccnamebb.setText("");
		dmtedtifscbb.setText("");

		// The bank list is shared through AppUtils.allbanklist, so it is downloaded only while
		// that list is empty and reused when it is already filled.
		if(AppUtils.allbanklist.size()>0)
		{
			System.out.println("AppUtils.allbanklist.size()=="+AppUtils.allbanklist.size());
			// The spinner adapter and allbanklist share indices, which the selection listener
			// relies on when it reads allbanklist.get(position).
			BankAdapter adapter = new BankAdapter(contfrginquiry,R.layout.spinner,AppUtils.allbanklist);
			dmtspinbankbb.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		else
		{
			loadBanks();
		}

		imageViewback.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				// The preference key is the empty string, so an unset value reads as "". Each
				// branch below calls finish(), so the back arrow always closes this screen,
				// whatever type is stored.
				String usertype=""+PreferenceManager.getDefaultSharedPreferences(FragmentDMTBenifiListGo.this)

				.getString("", "");

				if(usertype.toLowerCase().equalsIgnoreCase("dealer"))
				{
					finish();
				}
				else if(usertype.toLowerCase().equalsIgnoreCase("user"))
				{
					finish();
				}
				else if(usertype.toLowerCase().equalsIgnoreCase("admin"))
				{
					finish();
				}
				else if(usertype.toLowerCase().equalsIgnoreCase("fos"))
				{
					finish();
				}
				else
				{
					finish();
				}

			}
		});

		imagesearchspinnerbb.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				// The search dialog opens only once the bank list has loaded. With an empty list,
				// the tap does nothing.
				if(AppUtils.allbanklist.size()>0)
				{
					// Dimmed, full-screen dialog without a title, holding a search box and a bank
					// list. Tapping a row selects that bank in the spinner and dismisses the
					// dialog.
					final Dialog viewDialog1123 = new Dialog(contfrginquiry);
					viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND , WindowManager.LayoutParams.FLAG_DIM_BEHIND);
					viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);

					final LayoutInflater inflater1123 = (LayoutInflater)contfrginquiry.
							getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					final View dialogView1123 = inflater1123.inflate(R.layout.contactsearchh, null);   

					viewDialog1123.setContentView(dialogView1123);
					viewDialog1123.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					try 
					{
						viewDialog1123.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						viewDialog1123.getWindow().getAttributes().windowAnimations=R.style.DialogAnimation_2;

					}catch (Exception d) {
					}

					viewDialog1123.show();

					final ListView listView = (ListView) dialogView1123.findViewById(R.id.ListView01);
					final EditText inputSearch=(EditText) dialogView1123.findViewById(R.id.EditText01);

					// The same list is passed as both the shown list and the search source.
					// Filtering only swaps the adapter's shown reference, so AppUtils.allbanklist
					// itself is not modified.
					final BankAdapterlstbb adapterbnk=new BankAdapterlstbb(contfrginquiry,AppUtils.allbanklist,AppUtils.allbanklist,viewDialog1123); 
					listView.setAdapter(adapterbnk);

					listView.setTextFilterEnabled(true);

					adapterbnk.notifyDataSetChanged();

					inputSearch.addTextChangedListener(new TextWatcher()
					{
						@Override
						public void onTextChanged(CharSequence s, int start,int before, int count) 
						{
							// Each keystroke refilters against the full bank list by bank name.
							adapterbnk.getFilter().filter(s);
						}

						@Override
						public void beforeTextChanged(CharSequence s, int start,int count, int after) 
						{

						}

						@Override    
						public void afterTextChanged(Editable s)
						{

						}
					});  
				}

			}
		});

		dmtspinbankbb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id)
			{
				// Every selection hides the name and IFSC fields and clears the IFSC flag first.
				// They stay that way until the bank-detail reply for the new bank says otherwise.
				dmtedtaccnamebb.setVisibility(View.GONE);
				dmtedtifscbb.setVisibility(View.GONE);
				ifscboolbb=false;

				// The spinner position indexes AppUtils.allbanklist directly. Index 0 is the
				// placeholder with an empty short code.
				String bnkcd = AppUtils.allbanklist.get(position).getShortCode().trim();

				// Only a real bank, one with a non-empty code, triggers the detail lookup. The
				// placeholder goes to the else branch.
				if(bnkcd.length()>0)
				{

					// Shown until the handler has processed the reply. The dismiss call after the
					// try/catch runs on every outcome, including an empty reply and parse errors.
					final ProgressDialog progressDialog = new ProgressDialog(contfrginquiry);
					progressDialog.setMessage("Please Wait...");
					progressDialog.show();

					// The Handler below is a field of this anonymous Thread, so it is created on
					// the UI thread as the object is built. Its replies are therefore handled on
					// the UI thread, while run() does the request.
					Thread checkupdate = new Thread()
					{

						String res="";
						public void run() 
						{

							try 
							{
								// The placeholders take the login mobile, the PIN, the selected
								// bank's short code and the key from AppUtilsCommon.getiIMEI.
								String parameter=new String("https://dmr-service.example/ReCharge/EKO2DMRTansfer.asmx/AllBankDetailByEKOAPI?MobileNo=<mobile_number>&PinNo=<pinno>&BankCode=<bnkcd>&ApiAuthKey=<ApiAuthKey>");
								parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(FragmentDMTBenifiListGo.this,PrefManager.RECHARGE_REQUEST_MOBILENO));
								parameter = parameter.replaceAll("<bnkcd>", bnkcd);
								parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(FragmentDMTBenifiListGo.this,PrefManager.RECHARGE_REQUEST_PIN));
								parameter=parameter.replaceAll("<ApiAuthKey>",AppUtilsCommon.getiIMEI(FragmentDMTBenifiListGo.this));
								// An exception leaves res as "". The handler then skips all
								// parsing, the fields stay hidden, and only the progress dialog is
								// dismissed.
								res = CustomHttpClient.executeHttpGet(parameter);
								System.out.println("res=="+res);

							} catch (Exception e) {
								e.printStackTrace();
							}

							// The message only signals completion. The reply itself is read by the
							// handler from the thread's res field.
							Message grpresp = Message.obtain();
							int tg=2; 
							grpresp.what = tg;
							String grptext="done"; 
							Bundle b = new Bundle();
							b.putString("text",grptext);
							grpresp.setData(b);
							grpmessageHandler2.sendMessage(grpresp);
						}

						private Handler grpmessageHandler2 = new Handler()
						{
							@Override
							public void handleMessage(Message grpmsg2)
							{
								super.handleMessage(grpmsg2);
								if (isDestroyed()) {
									return;
								}

								switch (grpmsg2.what)
								{
								case 2:

								{

									try
									{
										String result1="";
										String msg1="";
										String data1="";
										String data2="";

										// An empty reply changes nothing: the fields stay hidden
										// as set above, and no toast appears.
										if (res != null && !res.equals(""))
										{
											try
											{
												// Wrap the single response object so it parses as an array
												res = "[" + res + "]";

												JSONArray ja = new JSONArray(res);
												for (int i = 0; i < ja.length(); i++)
												{
													JSONObject jo = (JSONObject) ja.getJSONObject(i);

													// getString throws if a key is missing, and the
													// catch toasts the error. If Status itself was
													// missing, result1 stays "", so the else branch
													// below hides the fields and toasts msg1.
													result1 =jo.getString("Status").trim();
													msg1 =jo.getString("Message").trim();
													data1=jo.getString("Data1").trim();
													data2=jo.getString("Data2").trim();

												}
											}
											catch(Exception e)
											{
												Toast.makeText(contfrginquiry,e.getMessage(),Toast.LENGTH_LONG).show();
											}

											// Data1 and Data2 are separate JSON objects sent as
											// text. Data1 carries IsVarify and Data2 carries Ifsc,
											// and each is parsed after its own bracket wrap.
											if(result1.equalsIgnoreCase("True"))
											{
												data1="["+data1+"]";

												String isvarify123= "";

												try
												{
													JSONArray ja = new JSONArray(data1);
													for (int i = 0; i < ja.length(); i++)
													{
														JSONObject jo = (JSONObject) ja.getJSONObject(i);

														isvarify123=jo.getString("IsVarify").trim();

													}

												}
												catch(Exception e)
												{
													Toast.makeText(contfrginquiry,e.getMessage(),Toast.LENGTH_LONG).show();
												}

												// IsVarify "True" keeps the name field hidden. Any
												// other value, including "" after a failed parse,
												// shows it so the user can type a name.
												if(isvarify123.equalsIgnoreCase("True"))
												{
													dmtedtaccnamebb.setVisibility(View.GONE);
													dmtedtifscbb.setVisibility(View.GONE);
												}
												else
												{
													dmtedtaccnamebb.setVisibility(View.VISIBLE);
													dmtedtifscbb.setVisibility(View.GONE);
												}

												data2="["+data2+"]";

												String Ifsc123= "";

												try
												{
													JSONArray ja = new JSONArray(data2);
													for (int i = 0; i < ja.length(); i++)
													{
														JSONObject jo = (JSONObject) ja.getJSONObject(i);

														Ifsc123=jo.getString("Ifsc").trim();

													}

												}
												catch(Exception e)
												{
													Toast.makeText(contfrginquiry,e.getMessage(),Toast.LENGTH_LONG).show();
												}

												// Only an Ifsc value of "True" shows the IFSC field
												// and makes it required. For example, Data2
												// {"Ifsc":"True"} sets ifscboolbb to true, and
												// {"Ifsc":"False"} leaves it false with the field
												// hidden.
												if(Ifsc123.equalsIgnoreCase("True"))
												{
													dmtedtifscbb.setVisibility(View.VISIBLE);
													ifscboolbb=true;
												}
												else
												{
													ifscboolbb=false;
													dmtedtifscbb.setVisibility(View.GONE);
												}
											}
											else
											{
												dmtedtaccnamebb.setVisibility(View.GONE);
												dmtedtifscbb.setVisibility(View.GONE);
												ifscboolbb=false;
												Toast.makeText(contfrginquiry,msg1,Toast.LENGTH_LONG).show();
											}
										}
									}
									catch(Exception e)
									{
										// An unexpected error leaves the form in the same state a
										// new selection starts from: both fields hidden and the
										// IFSC flag cleared.
										dmtedtaccnamebb.setVisibility(View.GONE);
										dmtedtifscbb.setVisibility(View.GONE);
										ifscboolbb=false;

										e.printStackTrace();
										Toast.makeText(contfrginquiry,"Error!!! "+e.getMessage(),Toast.LENGTH_LONG).show();
									}


									progressDialog.dismiss();

								}

								break;
								}
							}
						};
					};
					checkupdate.start();
				}
				else
				{
					// The placeholder row re-selects index 0. The fields were already hidden and
					// the flag cleared at the top of this method.
					dmtspinbankbb.setSelection(0);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{

			}
		});

		dmtbtnverifybb.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View arg0) 
			{
				String ifsc1="";

				try
				{
					ifsc1=dmtedtifscbb.getText().toString().trim();
				}
				catch (Exception c) 
				{
					c.printStackTrace();
				}

				// The IFSC is checked only when the selected bank requires one. Otherwise the
				// field's text, empty or not, is still placed in the request.
				if(ifscboolbb)
				{
					// Being longer than 4 characters is the only IFSC rule here. For example,
					// "ABCD" fails and "ABCD0" passes.
					if(ifsc1.length()<=4)
					{
						Toast.makeText(contfrginquiry,"Invalid IFSC Code.",0).show();
						return;
					}
				}

				String accno=dmtedtaccnobb.getText().toString().trim();

				// An account number needs at least 6 characters. Its content is not checked for
				// digits.
				if(accno.length()<=5)
				{
					Toast.makeText(contfrginquiry,"Invalid Account Number.",0).show();
					return;
				}

				String mobval1=dmtedtmobilenoaddbb.getText().toString().trim();

				// The typed customer mobile must be exactly 10 characters long.
				if(mobval1.length()!=10)
				{
					Toast.makeText(contfrginquiry,"Invalid Mobile No.",0).show();
					return;
				}

				int pos=dmtspinbankbb.getSelectedItemPosition();

				// Position 0 is the placeholder, and -1 is what the spinner reports when nothing
				// is selected. Both are rejected.
				if(pos<=0)
				{
					Toast.makeText(contfrginquiry,"Please Select Proper Bank.",0).show();
					return;
				}
				String bnkcd = AppUtils.allbanklist.get(pos).getShortCode().trim();

				// Values the user typed are URL-encoded before they are placed in the URL. The
				// login mobile, the PIN and the bank code go in as stored.
				String parameter=new String("https://dmr-service.example/ReCharge/EKO2DMRTansfer.asmx/VerifyAccount?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BankCode=<bnkcd>&AccountNo=<accno>&IfscCode=<ifsccd>&ApiAuthKey=<ApiAuthKey>");
				parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(FragmentDMTBenifiListGo.this,PrefManager.RECHARGE_REQUEST_MOBILENO)).replaceAll("<validation_mobileno>", URLEncoder.encode(mobval1)).replaceAll("<bnkcd>", bnkcd).replaceAll("<accno>", URLEncoder.encode(accno)).replaceAll("<ifsccd>", URLEncoder.encode(ifsc1));                           
				parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(FragmentDMTBenifiListGo.this,PrefManager.RECHARGE_REQUEST_PIN));
				parameter=parameter.replaceAll("<ApiAuthKey>",AppUtilsCommon.getiIMEI(FragmentDMTBenifiListGo.this));
				final String parafinal=parameter;

				final ProgressDialog progressDialog = new ProgressDialog(contfrginquiry);
				progressDialog.setMessage("Please Wait...");
				progressDialog.show();

				Thread checkupdate = new Thread()
				{
					String res="";

					public void run() 
					{
						try 
						{
							res = CustomHttpClient.executeHttpGet(parafinal);
							System.out.println("res=="+res);

						} catch (Exception e) {
							e.printStackTrace();
						}

						Message grpresp = Message.obtain();
						int tg=2; 
						grpresp.what = tg;
						String grptext="done"; 
						Bundle b = new Bundle();
						b.putString("text",grptext);
						grpresp.setData(b);
						grpmessageHandler2.sendMessage(grpresp);
					}

					private Handler grpmessageHandler2 = new Handler()
					{
						@Override
						public void handleMessage(Message grpmsg2) 
						{
							super.handleMessage(grpmsg2);
							if (isDestroyed()) {
								return;
							}

							switch (grpmsg2.what)
							{
							case 2:

							{
								try
								{
									String result1="";
									String msg1="";
									String data1="";

									// An empty reply only dismisses the dialog. The form keeps
									// whatever it showed before the tap.
									if (res != null && !res.equals(""))
									{
										try
										{
											res = "[" + res + "]";

											JSONArray ja = new JSONArray(res);
											for (int i = 0; i < ja.length(); i++)
											{
												JSONObject jo = (JSONObject) ja.getJSONObject(i);

												result1 =jo.getString("Status").trim();
												msg1 =jo.getString("Message").trim();
												data1=jo.getString("Data").trim();

											}
										}
										catch(Exception e)
										{
											Toast.makeText(contfrginquiry,e.getMessage(),Toast.LENGTH_LONG).show();
										}

										// Two status levels are checked. The outer Status decides
										// whether Data is read at all, and Data's own Status
										// decides how the name and IFSC fields are filled.
										if(result1.equalsIgnoreCase("True"))
										{
											data1="["+data1+"]";

											String Status123= "";
											String s1= "";
											String RecipientName123="";
											String IFSC123="";

											try
											{
												JSONArray ja = new JSONArray(data1);
												for (int i = 0; i < ja.length(); i++)
												{
													JSONObject jo = (JSONObject) ja.getJSONObject(i);

													Status123=jo.getString("Status").trim();
													s1=jo.getString("Message").trim();

													try
													{
														// RecipientName and IFSC may be absent from Data.
														// Each falls back to "" on its own, so a missing one
														// does not stop the other from being read.
														RecipientName123=jo.getString("RecipientName").trim();
													}
													catch(Exception f)
													{
														RecipientName123="";
													}

													try
													{
														IFSC123=jo.getString("IFSC").trim();
													}
													catch(Exception p)
													{
														IFSC123="";
													}

												}

											}
											catch(Exception e)
											{
												Toast.makeText(contfrginquiry,e.getMessage(),Toast.LENGTH_LONG).show();
											}

											// On success, the returned name fills the name field.
											// The IFSC field is filled only when the bank needs
											// one and the reply's IFSC is not the text "null".
											if(Status123.equalsIgnoreCase("True"))
											{
												dmtedtaccnamebb.setVisibility(View.VISIBLE);
												dmtedtaccnamebb.setText(""+RecipientName123);

												if(ifscboolbb)
												{
													dmtedtifscbb.setVisibility(View.VISIBLE);

													if(!IFSC123.equalsIgnoreCase("null"))
													{
														dmtedtifscbb.setText(""+IFSC123);
													}
												}
												else
												{
													dmtedtifscbb.setVisibility(View.GONE);
												}

											}
											else
											{
												// A failure message containing "invalid" in any
												// letter case hides both fields and clears the IFSC
												// flag. Any other failure still shows whatever name
												// and IFSC came back, then toasts the message.
												if(s1.toLowerCase().contains("invalid"))
												{
													dmtedtaccnamebb.setVisibility(View.GONE);
													dmtedtifscbb.setVisibility(View.GONE);
													ifscboolbb=false;
												}
												else
												{
													dmtedtaccnamebb.setVisibility(View.VISIBLE);
													dmtedtaccnamebb.setText(""+RecipientName123);

													if(ifscboolbb)
													{
														dmtedtifscbb.setVisibility(View.VISIBLE);

														if(!IFSC123.equalsIgnoreCase("null"))
														{
															dmtedtifscbb.setText(""+IFSC123);
														}
													}
													else
													{
														dmtedtifscbb.setVisibility(View.GONE);
													}
												}

												Toast.makeText(contfrginquiry,s1,Toast.LENGTH_LONG).show();
											}
										}
										else
										{
											dmtedtaccnamebb.setVisibility(View.GONE);
											dmtedtifscbb.setVisibility(View.GONE);
											ifscboolbb=false;
											Toast.makeText(contfrginquiry,msg1,Toast.LENGTH_LONG).show();
										}
									}
								}
								catch(Exception e)
								{
									dmtedtaccnamebb.setVisibility(View.GONE);
									dmtedtifscbb.setVisibility(View.GONE);
									ifscboolbb=false;


									e.printStackTrace();
									Toast.makeText(contfrginquiry,"Error!!! "+e.getMessage(),Toast.LENGTH_LONG).show();
								}

								progressDialog.dismiss();
							}
							break;
							}
						}
					};
				};
				checkupdate.start();

			}
		});

		dmtbtnsubmitaddbb.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View arg0) 
			{
				// The checks run in the order mobile, account, name, bank, then IFSC. The first
				// one that fails toasts and stops the submit.
				String mobval1=dmtedtmobilenoaddbb.getText().toString().trim();

				if(mobval1.length()!=10)
				{
					Toast.makeText(contfrginquiry,"Invalid Mobile No.",0).show();
					return;
				}

				String accno=dmtedtaccnobb.getText().toString().trim();

				if(accno.length()<=5)
				{
					Toast.makeText(contfrginquiry,"Invalid Account Number.",0).show();
					return;
				}

				String accnm=dmtedtaccnamebb.getText().toString().trim();

				// The name needs at least 2 characters. It is either filled by verify or typed
				// once the bank-detail reply has shown the field.
				if(accnm.length()<=1)
				{
					Toast.makeText(contfrginquiry,"Invalid Account Name.",0).show();
					return;
				}

				int pos=dmtspinbankbb.getSelectedItemPosition();

				if(pos<=0)
				{
					Toast.makeText(contfrginquiry,"Please Select Proper Bank.",0).show();
					return;
				}
				String bnkcd = AppUtils.allbanklist.get(pos).getShortCode().trim();

				String ifsc="";

				// Without the IFSC flag, ifsc stays "" and the IfscCode parameter is sent empty.
				if(ifscboolbb)
				{
					ifsc=dmtedtifscbb.getText().toString().trim();

					if(ifsc.length()<=4)
					{
						Toast.makeText(contfrginquiry,"Invalid IFSC Code.",0).show();
						return;
					}
				}

				// MobileNumber and CustomerMobileNo both receive the saved valimob value. The text
				// typed into the mobile field is used here only for the length check above.
				String parameter=new String("https://dmr-service.example/ReCharge/EKO2DMRTansfer.asmx/AddBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&MobileNumber=<validation_mobileno>&Name=<accname>&CustomerMobileNo=<validation_mobileno2>&AccountNo=<accno>&BankCode=<bnkcd>&ApiAuthKey=<ApiAuthKey>");

				parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(FragmentDMTBenifiListGo.this,PrefManager.RECHARGE_REQUEST_MOBILENO));
				parameter = parameter.replaceAll("<validation_mobileno>", valdmob);
				parameter = parameter.replaceAll("<validation_mobileno2>", valdmob);
				parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(FragmentDMTBenifiListGo.this,PrefManager.RECHARGE_REQUEST_PIN));


				// The values the user typed are URL-encoded. The stored login mobile, the PIN,
				// valimob and the bank code are substituted unchanged.
				parameter = parameter.replaceAll("<accname>", URLEncoder.encode(accnm));
				parameter = parameter.replaceAll("<accno>", URLEncoder.encode(accno));

				parameter = parameter.replaceAll("<ifsccd>", URLEncoder.encode(ifsc));
				parameter = parameter.replaceAll("<bnkcd>", bnkcd);
				parameter=parameter.replaceAll("<ApiAuthKey>",AppUtilsCommon.getiIMEI(FragmentDMTBenifiListGo.this));
				try {
					// doRequestBB handles the reply. If the add fails, the form keeps its values,
					// so the user can correct them and submit again.
					doRequestBB(parameter);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
				}

			}
		});

		linlayhrzstvbb.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View arg0)
			{
				// Second tab: show the add form and hide the list and transactions.
				txtlinerechargebb.setVisibility(View.INVISIBLE);
				txtlinestvbb.setVisibility(View.VISIBLE);

				lvbenilistlinlay.setVisibility(View.GONE);
				scrollViewaddbene.setVisibility(View.VISIBLE);


				txtlinetrbb.setVisibility(View.INVISIBLE);
				lvtranslist.setVisibility(View.GONE);

				// The lines below hide the fields and clear the flag directly. This resets the
				// form even when the spinner, already on index 0, reports no new selection.
				dmtspinbankbb.setSelection(0);
				dmtedtmobilenoaddbb.setText(valdmob);
				dmtedtaccnobb.setText("");
				dmtedtaccnamebb.setText("");
				dmtedtifscbb.setText("");

				dmtedtaccnamebb.setVisibility(View.GONE);
				dmtedtifscbb.setVisibility(View.GONE);
				ifscboolbb=false;


			}
		});


		linlayhrzrechargebb.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View arg0)
			{
				// First tab: show the list and reload the beneficiaries from the server every time
				// it is opened, so adds and deletes made elsewhere appear.
				txtlinerechargebb.setVisibility(View.VISIBLE);
				txtlinestvbb.setVisibility(View.INVISIBLE);
				lvbenilistlinlay.setVisibility(View.VISIBLE);
				scrollViewaddbene.setVisibility(View.GONE);

				txtlinetrbb.setVisibility(View.INVISIBLE);
				lvtranslist.setVisibility(View.GONE);

				try {
					doRequest();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
				}

			}
		});



		linlayhrztrbb.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View arg0)
			{
				// Third tab: an empty adapter is attached at once, so rows from an earlier visit
				// disappear before the new transaction list is requested.
				txtlinerechargebb.setVisibility(View.INVISIBLE);
				txtlinestvbb.setVisibility(View.INVISIBLE);

				lvbenilistlinlay.setVisibility(View.GONE);
				scrollViewaddbene.setVisibility(View.GONE);

				txtlinetrbb.setVisibility(View.VISIBLE);
				lvtranslist.setVisibility(View.VISIBLE);

				transbeanlist.clear();
				adaptertrans = new TransAdapter(contfrginquiry,transbeanlist);
				// Attach the adapter to a ListView
				lvtranslist.setAdapter(adaptertrans);
				adaptertrans.notifyDataSetChanged();

				try {
					doRequestTrans();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
				}


			}
		});



	}

    /**
     * This builds the ValidateCustomer request from saved preferences and runs it on
     * DownloadRemain. Exceptions while building or starting the task are only logged.
     */
    private void remainingMethod() {
        try {

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
            // The customer mobile whose remaining transfer limit is asked for. DownloadRemain
            // reads the limits from the reply's CompanyData.
            String valdmob = sharedPreferences.getString("valimob", "");

            String parameter = new String("https://recharge-api.example/ReCharge/EKO2DMRTansfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>");
            parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
            parameter = parameter.replaceAll("<validation_mobileno>", valdmob);
            parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_PIN));
            parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(FragmentDMTBenifiListGo.this));

            DownloadRemain tasknews = new DownloadRemain();

            // From HONEYCOMB on, execute() runs tasks one at a time on a single serial executor.
            // The thread pool lets this request run alongside the other tasks started here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                tasknews.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, parameter);
            } else {
                tasknews.execute(parameter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This fills the placeholders in AppUtils.BALANCEURL and starts DownloadBal. Only <PinNo>,
     * <MobileNo> and <ApiAuthKey> are replaced, so the template must use exactly those names.
     */
    private void balanceMethod() {
        try {
            // replaceAll returns new strings, so AppUtils.BALANCEURL itself keeps its placeholders
            // for the next refresh.
            String parameter = new String(AppUtils.BALANCEURL);
            // The same replaceAll rule applies here: a '$' or '\' in a preference value changes
            // the result.
            parameter = parameter.replaceAll("<PinNo>", PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_PIN));
            parameter = parameter.replaceAll("<MobileNo>", PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
            parameter = parameter.replaceAll("<ApiAuthKey>",AppUtilsCommon.getiIMEI(FragmentDMTBenifiListGo.this));

            // The task's onPostExecute runs on the UI thread and updates balancetext and
            // intbalance there.
            DownloadBal tasknews = new DownloadBal();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                tasknews.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, parameter);
            } else {
                tasknews.execute(parameter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        // An absent preference gives an empty string, so the checks below never see null.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(FragmentDMTBenifiListGo.this);
        String usertype = sp.getString("", "");

        // Every branch ends the activity, whatever the stored user type is.
        if (usertype.toLowerCase().equalsIgnoreCase("dealer") || usertype.toLowerCase().equalsIgnoreCase("user")) {
            finish();

        } else if (usertype.toLowerCase().equalsIgnoreCase("admin")) {
            finish();
        } else if (usertype.toLowerCase().equalsIgnoreCase("fos")) {
            finish();
        } else {
            finish();
        }

    }

    //---------------------------Banks-----------------------------------

    private void loadBanks() {
        // DownloadBanksbb builds its own URL and, when it finishes, refills AppUtils.allbanklist
        // and attaches a new spinner adapter.
        DownloadBanksbb taskbanksbb = new DownloadBanksbb();

        // The same executor choice as above lets the bank download run in parallel with the
        // balance and validation requests.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            taskbanksbb.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            taskbanksbb.execute();
        }

    }

    /**
     * This shows a progress dialog, fetches the transaction list on a background thread, then
     * parses the response and fills lvtranslist on the calling thread. It must be called from a
     * thread with a Looper, because the Handler binds to it.
     */
    private void doRequestTrans() throws Exception {

        // The dialog is dismissed only by the handler below, once the worker's message arrives.
        final ProgressDialog progressDialog = new ProgressDialog(contfrginquiry);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        new Thread() {
            String res = "";

            @Override
            public void run() {

                // An absent "valimob" preference is sent as an empty MobileNumber.
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
                String valdmob = sharedPreferences.getString("valimob", "");

                // Placeholders are replaced one by one with the saved login mobile, the "valimob"
                // validation mobile, the PIN and the device key. Every placeholder must be present
                // in the template for its value to be sent.
                String parameter = new String("https://recharge-api.example/ReCharge/EKO2DMRTansfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>");
                // replaceAll treats the first argument as a regex and the second as a replacement
                // pattern, so a '$' or '\' inside a value is read as a group reference or escape,
                // not as a literal.
                parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
                parameter = parameter.replaceAll("<validation_mobileno>", valdmob);
                parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_PIN));
                parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(FragmentDMTBenifiListGo.this));

                // A network failure leaves res empty rather than propagating, so the UI path below
                // still runs.
                try {
                    res = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception ex) {
                    res = "";
                    ex.printStackTrace();
                }
                System.out.println("res==" + res);

                // The message carries only a "done" marker. The response travels through the
                // shared res field, which is written before sendMessage and read in handleMessage.
                Message msg = Message.obtain();
                msg.what = 2;
                String text = "done";
                Bundle bnd = new Bundle();
                bnd.putString("text", text);
                msg.setData(bnd);

                grpmessageHandler2.sendMessage(msg);
            }

            // This Handler is a field of the anonymous Thread, so it is created while the Thread
            // object is built on the calling thread, before start(). It binds to that thread's
            // Looper, so handleMessage runs there and may touch the ListView. Building the Handler
            // inside run() would bind it to the worker thread, which has no Looper.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (isDestroyed()) {
                        return;
                    }

                    switch (msg.what) {

                        case 2:

                            // The dialog is dismissed only when message 2 arrives. The worker
                            // always sends it, even after a network exception, because the
                            // exception is caught and res is set to "".
                            progressDialog.dismiss();

                            // wrap the single response object so it parses as a JSON array
                            res = "[" + res + "]";

                            // The list is cleared before parsing because the same instance is
                            // handed to the new adapter below and is refilled on every request.
                            transbeanlist.clear();

                            if (res != null && res.length() > 0) {
                                try {
                                    // After the bracket wrap, a reply that is one object gives a
                                    // one-element array. If several objects arrived, each one's
                                    // Data would add its rows in turn.
                                    JSONArray jary = new JSONArray(res);
                                    for (int j = 0; j < jary.length(); j++) {
                                        JSONObject jbj = jary.getJSONObject(j);
                                        // Each element's "Data" holds a string that is itself a
                                        // JSON array of transactions, so it is parsed a second
                                        // time.
                                        String dataAry = jbj.getString("Data").trim();

                                        JSONArray jobArry = new JSONArray(dataAry);

                                        for (int i = 0; i < jobArry.length(); i++) {
                                            JSONObject jobj = jobArry.getJSONObject(i);
                                            DMTTransBean model = new DMTTransBean();

                                            // Each field is read on its own, so one missing key
                                            // does not drop the whole row. Missing text fields
                                            // become "NA", Id and Amount become "0", and ReceiptId
                                            // becomes "".
                                            try {
                                                String Id = jobj.getString("Id").trim();
                                                System.out.println("Id==" + Id);
                                                model.setId(Id);
                                            } catch (Exception ex) {
                                                System.out.println("error to get id-------------");
                                                model.setId("0");
                                            }

                                            try {
                                                String MobileNo = jobj.getString("MobileNo").trim();
                                                model.setMobileNo(MobileNo);
                                            } catch (Exception ex) {
                                                model.setMobileNo("NA");
                                            }

                                            try {
                                                String RecipientId = jobj.getString("RecipientId").trim();
                                                model.setRecipientId(RecipientId);
                                            } catch (Exception ex) {
                                                model.setRecipientId("NA");
                                            }

                                            try {
                                                String recipient_mobile = jobj.getString("recipient_mobile").trim();
                                                model.setRecipient_mobile(recipient_mobile);
                                            } catch (Exception ex) {
                                                model.setRecipient_mobile("NA");
                                            }

                                            try {
                                                String recipient_name = jobj.getString("recipient_name").trim();
                                                model.setRecipient_name(recipient_name);
                                            } catch (Exception ex) {
                                                model.setRecipient_name("NA");
                                            }

                                            try {
                                                String accountno = jobj.getString("accountno").trim();
                                                model.setAccountno(accountno);
                                            } catch (Exception ex) {
                                                model.setAccountno("NA");
                                            }

                                            try {
                                                String bankName = jobj.getString("bankName").trim();
                                                model.setBankName(bankName);
                                            } catch (Exception ex) {
                                                model.setBankName("NA");
                                            }

                                            try {
                                                String ifsc = jobj.getString("ifsc").trim();
                                                model.setIfsc(ifsc);
                                            } catch (Exception ex) {
                                                model.setIfsc("NA");
                                            }

                                            try {
                                                String Amount = jobj.getString("Amount").trim();
                                                System.out.println("Amount==" + Amount);
                                                model.setAmount(Amount);
                                            } catch (Exception ex) {
                                                System.out.println("error to get amount----------");
                                                model.setAmount("0");
                                            }

                                            try {
                                                String ServiceName = jobj.getString("ServiceName").trim();
                                                model.setServiceName(ServiceName);
                                            } catch (Exception ex) {
                                                model.setServiceName("NA");
                                            }

                                            try {
                                                String MDSName = jobj.getString("MDSName").trim();
                                                model.setMDSName(MDSName);
                                            } catch (Exception ex) {
                                                model.setMDSName("NA");
                                            }

                                            try {
                                                String DistName = jobj.getString("DistName").trim();
                                                model.setDistName(DistName);
                                            } catch (Exception ex) {
                                                model.setDistName("NA");
                                            }

                                            try {
                                                String CreateByUserName = jobj.getString("CreateByUserName").trim();
                                                model.setCreateByUserName(CreateByUserName);
                                            } catch (Exception ex) {
                                                model.setCreateByUserName("NA");
                                            }

                                            try {
                                                String CreatedDate = jobj.getString("CreatedDate").trim();
                                                model.setCreatedDate(CreatedDate);
                                            } catch (Exception ex) {
                                                model.setCreatedDate("NA");
                                            }

                                            try {
                                                String RechargeId = jobj.getString("RechargeId").trim();
                                                model.setRechargeId(RechargeId);
                                            } catch (Exception ex) {
                                                model.setRechargeId("NA");
                                            }

                                            try {
                                                String TransactionId = jobj.getString("TransactionId").trim();
                                                model.setTransactionId(TransactionId);
                                            } catch (Exception ex) {
                                                model.setTransactionId("NA");
                                            }

                                            try {
                                                String BankRefrenceNo = jobj.getString("BankRefrenceNo").trim();
                                                model.setBankRefrenceNo(BankRefrenceNo);
                                            } catch (Exception ex) {
                                                model.setBankRefrenceNo("NA");
                                            }

                                            try {
                                                String TransactionStatus = jobj.getString("TransactionStatus").trim();
                                                model.setTransactionStatus(TransactionStatus);
                                            } catch (Exception ex) {
                                                model.setTransactionStatus("NA");
                                            }

                                            try {
                                                String ReceiptId = jobj.getString("ReceiptId").trim();
                                                model.setReceiptId(ReceiptId);
                                            } catch (Exception ex) {
                                                model.setReceiptId("");
                                            }

                                            // Rows are appended in the order the server lists
                                            // them, and the adapter shows them in that order.
                                            transbeanlist.add(model);
                                        }
                                    }
                                } catch (Exception ex) {
                                    // Any parse failure discards every row built so far, so the
                                    // list is either complete or empty, never partial.
                                    transbeanlist.clear();
                                }
                            }

                            // Both an empty reply and a parse failure reach this check, since the
                            // catch above empties the list.
                            if (transbeanlist.size() <= 0) {
                                Toast.makeText(contfrginquiry, "Data Not Available.", Toast.LENGTH_LONG).show();
                            }

                            // The adapter is rebuilt on each response, and it is set even when the
                            // list is empty, so the view always shows the latest result.
                            adaptertrans = new TransAdapter(contfrginquiry, transbeanlist);
                            lvtranslist.setAdapter(adaptertrans);
                            adaptertrans.notifyDataSetChanged();

                            break;
                    }

                }
            };

        }.start();
    }

    /**
     * Builds a receipt from the assets template index.html, shows it in a WebView dialog, and on
     * Share renders it to a PDF at filepath.
     */
    private void generatePDFhtml(final String filepath, List<DMTTransBean> lsttxnpdf99) {
        String yourData = "";
        DMTTransBean modelpdf66=null;
        String strcust1 = "", strcust2 = "", strcust3 = "";
        String finalst = "", bbstr3 = "",bbstr30="", bbstr4 = "",bbstr5="";
        try {
            // Bank, IFSC, account, recipient and status are taken from the first transaction only,
            // so an empty list throws and no dialog is shown.
            modelpdf66=lsttxnpdf99.get(0);
            // The user name saved under "un_name" fills the receipt's username token. An absent
            // value prints as empty.
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
            final String userName = settings.getString("un_name", "");
            // A dialog with a WebView preview and Share and Cancel buttons, filling the screen.
            // Tapping outside it closes it, because it is cancelable.
            final Dialog dialog2 = new Dialog(contfrginquiry);
            dialog2.getWindow();
            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog2.setContentView(R.layout.resultchart);
            dialog2.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            try {
                dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog2.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
            } catch (Exception e) {
            }
            dialog2.setCancelable(true);
            WebView webViewresult = (WebView) dialog2.findViewById(R.id.webViewresult);
            webViewresult.getSettings().setJavaScriptEnabled(true);
            webViewresult.getSettings().setLoadWithOverviewMode(true);
            webViewresult.getSettings().setBuiltInZoomControls(true);
            webViewresult.getSettings().setSupportZoom(true);
            final WebView webViewresult1 = webViewresult;
            Button BTN_ShareChart = (Button) dialog2.findViewById(R.id.BTN_ShareChart);
            Button BTN_ChartCancel = (Button) dialog2.findViewById(R.id.BTN_ChartCancel);
            // The template is expected to contain the plain-text tokens replaced below, such as
            // cust1, optr, accno, sucfail, date, refid, ttlamnt, amnt, txnid, bnkid, username and
            // mobile.
            yourData = LoadData("index.html");
            // These beans come from the transaction parser, which puts "NA", "0" or "" in place of
            // missing fields. The getters therefore return text even when the server left a key
            // out.
            bbstr3 = modelpdf66.getBankName().toUpperCase();
            bbstr30 = modelpdf66.getCreatedDate();
            bbstr4 = modelpdf66.getIfsc().toUpperCase();
            bbstr5 = modelpdf66.getAccountno();
            String stid=modelpdf66.getTransactionStatus();
            // The status codes map as 5 = Pending, 6 = Fail and 7 = Success; any other code shows
            // Unknown. A null status throws here and aborts the whole dialog through the outer
            // catch.
            if (stid.equalsIgnoreCase("5")){
                finalst="Pending";
            }
            else if (stid.equalsIgnoreCase("6")){
                finalst="Fail";
            }
            else if (stid.equalsIgnoreCase("7")){
                finalst="Success";
            }
            else{
                finalst="Unknown";
            }
            String strfmdt=bbstr30;
            // Strips a wrapper such as "/Date(1234567890123)/" down to the bare digits
            // "1234567890123", which are then read as epoch milliseconds.
            String finaldt=strfmdt.replace("\\","").replace("/","").replace("Date","").replace("(","").replace(")","").replace(" ","").trim();
            // Values of 8 characters or fewer, or ones that fail to parse as a long, are shown as
            // they are after stripping.
            if (finaldt.length()>8){
                try {
                    // For example, a millisecond value becomes text in the form "31-01-2024
                    // 14:05:09", using the device's default time zone.
                    DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    long dtlng=Long.parseLong(finaldt);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(dtlng);
                    finaldt=formatter.format(calendar.getTime());
                }
                catch (Exception e){

                }
            }
            try {
                // htmlEncode turns characters such as < and & into entities, so server text
                // appears on the receipt as text rather than as markup.
                strcust1 = "Bank Name : " + TextUtils.htmlEncode(bbstr3);
            } catch (Exception e) {
            }
            try {
                strcust2 = "IFSC Code : " + TextUtils.htmlEncode(bbstr4);
            } catch (Exception e) {
            }
            try {
                strcust3 = "Account No : " + TextUtils.htmlEncode(bbstr5);
            } catch (Exception e) {
            }
            String stramnt = "", strrid = "", strTexert1 = "", rtrtr = "";
            // ttlsiz is the last index; that entry gets no trailing ",</br>", so the columns end
            // without a dangling separator.
            int ttlsiz = (lsttxnpdf99.size() - 1);
            double dblamnt = 0.0;
            try {
                // Each transaction adds one entry to four parallel columns, in list order: amount,
                // recharge id, bank reference and transaction id. It also adds its parsed amount
                // to the total.
                for (int u = 0; u < lsttxnpdf99.size(); u++) {
                    DMTTransBean jui = lsttxnpdf99.get(u);
                    String amnt = jui.getAmount().trim();
                    try {
                        // An amount that does not parse is left out of the total but still listed.
                        // For example, "100" and "50.5" give a total of 150.5.
                        double dblamnt22 = Double.parseDouble(amnt);
                        dblamnt += dblamnt22;
                    } catch (Exception y) {
                        y.printStackTrace();
                    }
                    if (u == ttlsiz) {

                        stramnt = stramnt + TextUtils.htmlEncode(amnt);
                        strrid = strrid + TextUtils.htmlEncode(jui.getRechargeId().trim());
                        strTexert1 = strTexert1 + TextUtils.htmlEncode(jui.getBankRefrenceNo().trim());
                        rtrtr = rtrtr + TextUtils.htmlEncode(jui.getTransactionId().toUpperCase().trim());
                    } else {
                        stramnt = stramnt + TextUtils.htmlEncode(amnt) + ",</br>";
                        strrid = strrid + TextUtils.htmlEncode(jui.getRechargeId().trim()) + ",</br>";
                        strTexert1 = strTexert1 + TextUtils.htmlEncode(jui.getBankRefrenceNo().trim()) + ",</br>";
                        rtrtr = rtrtr + TextUtils.htmlEncode(jui.getTransactionId().toUpperCase().trim()) + ",</br>";
                    }
                }
            } catch (Exception e) {
                // Any failure while building the columns empties all four of them, so the receipt
                // never shows columns of different lengths.
                stramnt = "";
                strrid = "";
                strTexert1 = "";
                rtrtr = "";
            }
            // The operator, recipient and status come from the first transaction, like the bank
            // fields above.
            String stroptr=TextUtils.htmlEncode(""+modelpdf66.getServiceName());
            String strrecname=modelpdf66.getRecipient_name().toUpperCase();
            String strrecmob=modelpdf66.getRecipient_mobile();
            // The accno token is filled with the upper-cased recipient name, a spaced dash, then
            // the recipient mobile, all HTML-escaped together.
            String strmobi=TextUtils.htmlEncode(strrecname+" - "+strrecmob);
            String strstt=TextUtils.htmlEncode(""+finalst.toUpperCase());
            String strusr=TextUtils.htmlEncode(""+userName);
            // The login mobile fills the mobile token, the last replacement in the chain below. In
            // that chain, ttlamnt is replaced before amnt because amnt occurs inside ttlamnt. The
            // total is printed as a double, so amounts "100" and "50" show as "Total Amount =
            // 150.0".
            String strmobusr=TextUtils.htmlEncode(""+PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
            // These are plain substring replacements applied in chain order, so a placeholder
            // whose text contains an earlier one is changed by that earlier call. Keep that in
            // mind when reordering or adding tokens. cust2 receives the account line and cust3 the
            // IFSC line.
            yourData = yourData.replace("cust1", strcust1).replace("cust2", strcust3).replace("cust3", strcust2).replace("optr",stroptr).replace("accno", strmobi).replace("sucfail", strstt).replace("date", TextUtils.htmlEncode(finaldt)).replace("refid", strrid).replace("ttlamnt", "Total Amount = " + dblamnt).replace("amnt", stramnt).replace("txnid", rtrtr).replace("bnkid", strTexert1).replace("username", strusr).replace("mobile", strmobusr);
            // The "./" base URL gives relative links in the template something to resolve against;
            // the page is loaded from memory, not from a file.
            webViewresult.loadDataWithBaseURL("./", yourData, "text/html", "UTF-8", null);

            // Share closes the preview, captures the rendered page, draws it onto a bitmap and
            // passes it to createPdf together with the target path.
            BTN_ShareChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog2.dismiss();
                    try {
                        // capturePicture records the whole laid-out page, not just the visible
                        // part, so w and h are the full content size. The dialog was already
                        // dismissed just above, yet the WebView keeps its content.
                        Picture picture = webViewresult1.capturePicture();
                        int w = picture.getWidth();
                        int h = picture.getHeight();
                        System.out.println("w=" + w + ", h=" + h);
                        // The bitmap size grows with the page size; a long receipt means a large
                        // ARGB_8888 allocation at 4 bytes per pixel.
                        Bitmap mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(mBitmap);
                        picture.draw(c);
                        // createPdf takes the height before the width, matching its parameter
                        // order.
                        createPdf(mBitmap,filepath,dialog2,h,w);
                    } catch (Exception e) {
                        System.out.println("error in cpmpress bitmap");
                        e.printStackTrace();
                    }
                }
            });

            BTN_ChartCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog2.dismiss();
                }
            });
            // The dialog is shown only after the page is loaded and both listeners are set.
            dialog2.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Writes a single-page PDF whose page size in points equals the bitmap size in pixels, then
     * offers the file through a share chooser.
     */
    private void createPdf(Bitmap bitmap,String filepath,Dialog dialog2,int convertHighet,int convertWidth) {
        try {
            PdfDocument document = new PdfDocument();
            // Page number 1, sized to the capture. For example, a 1080 by 4000 pixel bitmap gives
            // a 1080 by 4000 point page.
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(convertWidth, convertHighet, 1).create();
            PdfDocument.Page page = document.startPage(pageInfo);
            Canvas canvas = page.getCanvas();
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            // The page is filled white first, so transparent areas of the capture do not come out
            // black in viewers.
            canvas.drawPaint(paint);
            // The target size equals the capture size, so this keeps the image at the same size
            // rather than changing it.
            bitmap = Bitmap.createScaledBitmap(bitmap, convertWidth, convertHighet, true);
            canvas.drawBitmap(bitmap, 0, 0, null);
            document.finishPage(page);
            // filepath is built by the print handler under external storage's
            // RechargeApp/ReceiptFolder, with a timestamped name.
            File gpxfile = new File(filepath);
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(gpxfile);
                document.writeTo(fileOutputStream);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(FragmentDMTBenifiListGo.this, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
            }
            // The document is closed even if writing failed; the success toast still shows, and
            // the existence check below decides whether to share.
            document.close();
            Toast.makeText(FragmentDMTBenifiListGo.this, "PDF is created!!!", Toast.LENGTH_SHORT).show();
            dialog2.dismiss();
            if (gpxfile.exists()) {
                // The authority string must match the FileProvider declared in the manifest, or
                // getUriForFile throws, and filepath must lie under one of its configured paths.
                Uri photoURI = FileProvider.getUriForFile(contfrginquiry,
                        "com.mobile.recharge.otava.provider", gpxfile);
                Intent sendIntenttt = new Intent(Intent.ACTION_SEND);
                // NEW_TASK lets the chooser start from contexts that are not an Activity.
                sendIntenttt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendIntenttt.putExtra(Intent.EXTRA_STREAM, photoURI);
                sendIntenttt.setType("text/*");
                startActivity(Intent.createChooser(sendIntenttt, "Share with..."));
            } else {
                Toast.makeText(FragmentDMTBenifiListGo.this, "File not found!!!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(FragmentDMTBenifiListGo.this, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Reads an asset fully into a String using the platform default charset; it returns "" if the
     * asset cannot be opened.
     */
    private String LoadData(String inFile) {
        String tContents = "";
        try {
            InputStream stream = getResources().getAssets().open(inFile);
            // available() is taken as the full length and read in one call, which relies on asset
            // streams reporting their whole size up front.
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            tContents = new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tContents;
    }
    /**
     * Sends a GET to the given URL off the calling thread and toasts the Message field of the
     * reply.
     */
    private void doRequestRefund(final String message) throws Exception {
        final ProgressDialog progressDialog = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        // Started from the OTP dialog's Send button, with a fully built Refund URL that already
        // carries the OTP.
        Thread grctt = new Thread() {
            String res = "";
            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(message);// for http url connection
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                String grptext = "done";
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }
            // The Handler is built in a field initializer, which runs while the Thread object is
            // constructed on the caller's thread. It is therefore tied to that thread's Looper, so
            // handleMessage runs there and may touch dialogs and views, while run() does the
            // network call off that thread.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (isDestroyed()) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2:
                            progressDialog.dismiss();
                            // Wrapping the reply in brackets lets a single object, or several
                            // comma-separated objects, parse as a JSONArray. After wrapping, res
                            // is at least "[]", so an empty reply parses as an empty array and the
                            // toast shows an empty msg.
                            res="["+res+"]";
                            String msg = "";

                            if (res != null && res.length() > 0) {
                                try {
                                    JSONArray ja = new JSONArray(res);
                                    JSONObject jo = null;
                                    // If the array holds several objects, only the last one's
                                    // Message survives the loop.
                                    for (int i = 0; i < ja.length(); i++) {
                                        jo = ja.getJSONObject(i);
                                        msg = jo.getString("Message").trim();
                                    }
                                    Toast.makeText(contfrginquiry, msg, Toast.LENGTH_LONG).show();
                                }
                                catch (Exception e){
                                    // A reply that is not JSON is shown raw, including the
                                    // brackets added above.
                                    Toast.makeText(contfrginquiry,"Error!!! "+res, Toast.LENGTH_LONG).show();
                                }
                            }
                            else {
                                Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
                            }
                            break;
                    }
                }
            };
        };
        grctt.start();

    }
    /**
     * Sends a status-check GET; the outcome is shown in the info dialog rather than a toast.
     */
    private void doRequestCheckStatus(final String message) throws Exception {
        final ProgressDialog progressDialog = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        // Used by the status icon on a transaction row, with a URL that carries both the
        // transaction id and the recharge id.
        Thread grctt = new Thread() {
            String res = "";
            public void run() {
                try {

                    res = CustomHttpClient.executeHttpGet(message);// for http url connection
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                String grptext = "done";
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (isDestroyed()) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2:
                            progressDialog.dismiss();
                            // As in the refund flow, the bracket wrap turns a bare object into a
                            // one-element array, and an empty reply into "[]".
                            res="["+res+"]";
                            String result = "";
                            String msg = "";
                            String data="";

                            if (res != null && res.length() > 0) {
                                try {
                                    JSONArray ja = new JSONArray(res);
                                    JSONObject jo = null;
                                    // Status, Message and Data come from the last object in the
                                    // array. A missing key throws, and the catch below then shows
                                    // the raw res text.
                                    for (int i = 0; i < ja.length(); i++) {
                                        jo = ja.getJSONObject(i);
                                        result = jo.getString("Status").trim();
                                        msg = jo.getString("Message").trim();
                                        data = jo.getString("Data").trim();
                                    }
                                    // A Status other than "True", in any letter case, shows the
                                    // top-level Message; only "True" goes on to unwrap the nested
                                    // Data payload.
                                    if (!result.equalsIgnoreCase("True")){
                                        getInfoDialog(msg);
                                    }
                                    else {
                                        String Message="";
                                        // Data is itself treated as JSON text and wrapped again,
                                        // so its nested Message is read the same way as the outer
                                        // one.
                                        data="["+data+"]";
                                        try {
                                            ja = new JSONArray(data);
                                            jo = null;
                                            for (int i = 0; i < ja.length(); i++) {
                                                jo = ja.getJSONObject(i);
                                                Message = jo.getString("Message").trim();
                                            }
                                            // The nested Message is shown in the info dialog. A
                                            // missing nested Message throws, and a toast with the
                                            // error is shown instead.
                                            getInfoDialog(Message);
                                        }
                                        catch (Exception e){
                                            Toast.makeText(contfrginquiry,"Error!!! "+e.getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                                catch (Exception e){
                                    // Any parse failure, including a missing Status, Message or
                                    // Data key, shows the bracket-wrapped raw reply in the info
                                    // dialog.
                                    getInfoDialog(res);
                                }
                            }
                            else {
                                Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
                            }
                            break;
                    }
                }
            };
        };
        grctt.start();

    }

    /**
     * Shows a non-cancelable info dialog; only OK or Cancel closes it, and both simply dismiss it.
     */
    private void getInfoDialog(String disc) {
        // The customdialog layout must provide the title, the message and both button ids looked
        // up below.
        final Dialog dialog2 = new Dialog(contfrginquiry);
        dialog2.getWindow();
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.customdialog);
        dialog2.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        try {
            dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog2.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        } catch (Exception e) {
        }
        TextView textView = (TextView) dialog2.findViewById(R.id.textViewtitle1);
        textView.setText("Info");
        TextView textmsg = (TextView) dialog2.findViewById(R.id.textViewmsg1);
        // The text is set unchanged, so raw server replies appear exactly as they were received.
        textmsg.setText(disc);
        // The scrolling movement method lets a long server message scroll inside the fixed-height
        // text view.
        textmsg.setMovementMethod(new ScrollingMovementMethod());
        dialog2.setCancelable(false);
        Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
        buttonOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog2.dismiss();

            }
        });
        Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog2.dismiss();

            }
        });
        dialog2.show();
    }
    /**
     * Sends a GET request and, on a doubly confirmed success, returns the screen to the
     * beneficiary list and reloads it.
     */
    private void doRequestBB(final String message) throws Exception {
        // ProgressDialog.show displays the dialog with the title "Sending Request!!!". The handler
        // dismisses it before it parses anything.
        final ProgressDialog progressDialog = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Thread grctt = new Thread() {
            String res = "";
            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(message);// for http url connection
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                String grptext = "done";
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (isDestroyed()) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2:
                            progressDialog.dismiss();
                            res="["+res+"]";
                            String result = "";
                            String msg = "";
                            String data="";

                            if (res != null && res.length() > 0) {
                                try {
                                    JSONArray ja = new JSONArray(res);
                                    JSONObject jo = null;
                                    for (int i = 0; i < ja.length(); i++) {
                                        jo = ja.getJSONObject(i);
                                        result = jo.getString("Status").trim();
                                        msg = jo.getString("Message").trim();
                                        data = jo.getString("Data").trim();
                                    }
                                }
                                catch (Exception e){
                                    // A reply that does not parse toasts the error and forces
                                    // result to "". The final else then toasts msg as well, which
                                    // may be empty or hold a value read before the failure.
                                    Toast.makeText(contfrginquiry,"Error!!! "+e.getMessage(), Toast.LENGTH_LONG).show();
                                    result="";
                                }
                                if (result.equalsIgnoreCase("True")){
                                    String Status="";
                                    try {
                                        String Message="";
                                        data="["+data+"]";
                                        JSONArray ja = new JSONArray(data);
                                        JSONObject jo = null;
                                        for (int i = 0; i < ja.length(); i++) {
                                            jo = ja.getJSONObject(i);
                                            Status = jo.getString("Status").trim();
                                            Message = jo.getString("Message").trim();
                                        }
                                        // Both the outer Status and the nested Data Status must be
                                        // "True" before the list view is restored and reloaded.
                                        if (Status.equalsIgnoreCase("True")){

                                            // Switches back to the beneficiary list layout before
                                            // doRequest refreshes it, hiding the add form and the
                                            // transaction list.
                                            txtlinerechargebb.setVisibility(View.VISIBLE);
                                            txtlinestvbb.setVisibility(View.INVISIBLE);
                                            lvbenilistlinlay.setVisibility(View.VISIBLE);
                                            scrollViewaddbene.setVisibility(View.GONE);
                                            txtlinetrbb.setVisibility(View.INVISIBLE);
                                            lvtranslist.setVisibility(View.GONE);
                                            try {
                                                doRequest();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(contfrginquiry,"Error in sending request.",Toast.LENGTH_LONG).show();
                                            }
                                        }
                                        else{
                                            // An inner failure shows the inner Message and leaves
                                            // the add form as it was, so the entered values can be
                                            // fixed and sent again.
                                            Toast.makeText(contfrginquiry,Message, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                    catch (Exception e){
                                        Toast.makeText(contfrginquiry,"Error!!! "+e.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                }
                                else{
                                    Toast.makeText(contfrginquiry, msg, Toast.LENGTH_LONG).show();
                                }
                            }
                            else {
                                Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
                            }
                            break;
                    }
                }
            };
        };
        grctt.start();

    }

	/**
	 * Sends one transfer part on a worker thread and records its outcome line in splitlist. The
	 * handler shows the summary once the part whose index equals countforloop has reported. It is
	 * called for transfers that are not split, where the index and the count are both 0, so the
	 * summary follows the only reply.
	 */
	private void doRequestTransferbbsingletxn(final String message,
			final String fnlsplitmsg, final int txnIndex,
			final int countforloop, final int amount) throws Exception {
		// A progress dialog from AppUtilsCommon, dismissed first when the reply is handled.
		final Dialog progressDialog1 = AppUtilsCommon
				.showDialogProgressBarNew(this);
		Thread t = new Thread() {
			String res = "";

			/** Defining the Handler to set the data at the end of thread execution **/
			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);
					if (isDestroyed()) {
						return;
					}
					switch (grpmsg2.what) {
					case 2:
						progressDialog1.dismiss();
						try {
							String msg1ddd = "";
							if (res != null && res.length() > 0) {
								// Wrapping in brackets lets a single JSON object be parsed as a
								// one-element array. If the body already holds several objects,
								// the loop keeps only the last one's Message.
								res = "[" + res + "]";
								try {
									JSONArray ja = new JSONArray(res);

									for (int i = 0; i < ja.length(); i++) {
										JSONObject jo = ja.getJSONObject(i);
										String msg1 = jo.getString("Message")
												.trim();

										// For example, txnIndex 0, amount 3000 and Message
										// "Success" give the line "0). Transfer Amount = Rs.3000
										// [Success]".
										msg1ddd = txnIndex + "). Transfer Amount = Rs."
												+ amount + " [" + msg1 + "]";
									}
								} catch (Exception e) {
									// A reply that is not JSON is recorded raw, including the
									// brackets added above.
									msg1ddd = txnIndex + "). Transfer Amount = Rs."
											+ amount + " " + res;
								}
							} else {
								msg1ddd = txnIndex + "). Transfer Amount = Rs."
										+ amount + " No Response";
							}
							// splitlist collects one line per transfer across calls. Nothing here
							// clears it, so lines from earlier batches stay in it.
							splitlist.add(msg1ddd);
							try {
								// The summary dialog opens only for the call whose txnIndex equals
								// countforloop. With background threads, replies can arrive in any
								// order. Lines that arrive after that call are not shown, and the
								// order of lines follows arrival, not txnIndex.
								if (txnIndex == countforloop) {
									String Message1ddd = fnlsplitmsg;
									try {
										// Result: fnlsplitmsg followed by each collected line,
										// separated by a dashed rule. For example, with two
										// transfers of 500: header, then "1). Transfer Amount =
										// Rs.500 [..]", then "2). ...".
										for (int j = 0; j < splitlist.size(); j++) {
											Message1ddd += "\n----------------------------\n"
													+ splitlist.get(j);
										}
									} catch (Exception e22) {
									}
									try {
										// Balance and remaining limit are requested again after
										// the last part, so the header and the transfer checks use
										// the figures returned after the transfer.
										balanceMethod();
									} catch (Exception e) {
										e.printStackTrace();
									}
									try {
										remainingMethod();
									} catch (Exception eeg) {
										eeg.printStackTrace();
									}
									getInfoDialog(Message1ddd);
								}
							} catch (Exception rg) {
								rg.printStackTrace();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					}
				}
			};

			public void run() {
				try {
					// If the request throws, res keeps its initial "" and the handler reports "No
					// Response" for this transfer.
					res = CustomHttpClient.executeHttpGet(message);
					System.out.println(res);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message grpresp = Message.obtain();
				grpresp.what = 2;
				String grptext = "done";
				Bundle b = new Bundle();
				b.putString("text", grptext);
				grpresp.setData(b);
				grpmessageHandler2.sendMessage(grpresp);
			}
		};
		t.start();
	}

	/**
	 * Same result handling as doRequestTransferbbsingletxn, but the HTTP call runs on the caller's
	 * thread and blocks it until the reply comes. The closing balance refresh and dialog run on the
	 * main thread.
	 */
	private void doRequestTransferbb(final String message,
			final String fnlsplitmsg, final int txnIndex,
			final int countforloop, final int amount) throws Exception {
		try {
			// This call blocks until the reply comes. The split loop calls this method from its
			// own worker thread, one part at a time, so each part finishes before the next one is
			// sent.
			String res = CustomHttpClient.executeHttpGet(message);
			String msg1ddd = "";
			if (res != null && res.length() > 0) {
				res = "[" + res + "]";
				try {
					JSONArray ja = new JSONArray(res);

					for (int i = 0; i < ja.length(); i++) {
						JSONObject jo = ja.getJSONObject(i);
						String msg1 = jo.getString("Message").trim();
						msg1ddd = txnIndex + "). Transfer Amount = Rs."
								+ amount + " [" + msg1 + "]";
					}
				} catch (Exception e) {
					msg1ddd = txnIndex + "). Transfer Amount = Rs." + amount
							+ " " + res;
				}
			} else {
				msg1ddd = txnIndex + "). Transfer Amount = Rs." + amount
						+ " No Response";
			}
			// splitlist is an ArrayList written here on the worker thread. The runnable below,
			// which reads it on the UI thread, is posted only after the last part's line has been
			// added.
			splitlist.add(msg1ddd);
			// The summary, balance and remaining refresh run once, when the last index in the
			// batch has been processed.
			if (txnIndex == countforloop) {
				// Dialogs, toasts and starting the refresh tasks happen on the UI thread, so this
				// tail is posted there from the worker thread.
				runOnUiThread(() -> {
				String Message1ddd = fnlsplitmsg;
				try {
					for (int j = 0; j < splitlist.size(); j++) {
						Message1ddd += "\n----------------------------\n"
								+ splitlist.get(j);
					}
				} catch (Exception e22) {
				}
				try {
					balanceMethod();
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					remainingMethod();
				} catch (Exception eeg) {
					eeg.printStackTrace();
				}
				getInfoDialog(Message1ddd);
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sends the delete request, shows the server's Message, returns to the beneficiary list view
	 * and reloads it with doRequest.
	 */
	private void doRequestDeletebb(final String message) throws Exception {
		final ProgressDialog progressDialog = new ProgressDialog(
				contfrginquiry);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		Thread t = new Thread() {
			String res = "";

			/** Defining the Handler to set the data at the end of thread execution **/
			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);
					if (isDestroyed()) {
						return;
					}
					switch (grpmsg2.what) {
					case 2:
						progressDialog.dismiss();
						String result1 = "";
						if (res != null && res.length() > 0) {
							res = "[" + res + "]";
							try {
								JSONArray ja = new JSONArray(res);
								for (int i = 0; i < ja.length(); i++) {
									JSONObject jo = ja.getJSONObject(i);
									// If several objects come back, the last one's Message is the
									// one shown.
									result1 = jo.getString("Message").trim();
								}

							} catch (Exception e) {
								// The parse error text is shown to the user in place of a server
								// message.
								result1 = e.getMessage();
							}
						} else {
							result1 = "Error to get response.";
						}
						// Status is not read, so the server message is shown whatever the outcome
						// was, and the list is reloaded afterwards in either case.
						Toast.makeText(contfrginquiry, result1, Toast.LENGTH_LONG)
								.show();

						// The view visibility is reset before reloading, so the list panel shows
						// whatever the delete outcome was.
						txtlinerechargebb.setVisibility(View.VISIBLE);
						txtlinestvbb.setVisibility(View.INVISIBLE);
						lvbenilistlinlay.setVisibility(View.VISIBLE);
						scrollViewaddbene.setVisibility(View.GONE);
						txtlinetrbb.setVisibility(View.INVISIBLE);
						lvtranslist.setVisibility(View.GONE);
						try {
							doRequest();
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(contfrginquiry,
									"Error in sending request.", Toast.LENGTH_LONG)
									.show();
						}
						break;

					}
				}
			};

			public void run() {
				try {
					res = CustomHttpClient.executeHttpGet(message);
				} catch (Exception e) {
					res = "";
					e.printStackTrace();
				}
				System.out.println("res==" + res);
				Message grpresp = Message.obtain();
				grpresp.what = 2;
				String grptext = "done";
				Bundle b = new Bundle();
				b.putString("text", grptext);
				grpresp.setData(b);
				grpmessageHandler2.sendMessage(grpresp);
			}
		};
		t.start();
	}

	/**
	 * Fetches all beneficiaries and rebuilds the list. The reply is nested: the outer
	 * Status/Message/Data holds a Data string, which has its own Status/Message/Data, and the
	 * inner Data is the recipient array.
	 */
	private void doRequest() throws Exception {
		// Shown at once and dismissed first thing in the handler, before the list is cleared and
		// parsed.
		final ProgressDialog progressDialog = new ProgressDialog(
				contfrginquiry);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		Thread t = new Thread() {
			String res = "";

			/** Defining the Handler to set the data at the end of thread execution **/
			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);
					if (isDestroyed()) {
						return;
					}
					switch (grpmsg2.what) {
					case 2:
						progressDialog.dismiss();
						// The list is cleared before parsing, so any failure below leaves the list
						// empty rather than stale.
						benbeanlist.clear();
						if (res != null && res.length() > 0) {
							res = "[" + res + "]";
							String result1 = "";
							String msg1 = "";
							String data1 = "";
							try {
								JSONArray ja = new JSONArray(res);
								for (int i = 0; i < ja.length(); i++) {
									JSONObject jo = ja.getJSONObject(i);
									result1 = jo.getString("Status").trim();
									msg1 = jo.getString("Message").trim();
									data1 = jo.getString("Data").trim();
								}

							} catch (Exception e) {
								Toast.makeText(contfrginquiry, "Error!!! "+e.getMessage(), Toast.LENGTH_LONG).show();
							}
							// result1 stays "" if the outer parse fails, so that case lands in the
							// else branch and toasts msg1. That may also be "".
							if (result1.equalsIgnoreCase("True")) {
								// Data arrives as a JSON string, not an object, so it is wrapped
								// and parsed a second time.
								data1 = "[" + data1 + "]";
								String result12 = "";
								String msg12 = "";
								String data12 = "";
								try {
									JSONArray ja = new JSONArray(data1);
									for (int i = 0; i < ja.length(); i++) {
										JSONObject jo = ja.getJSONObject(i);
										result12 = jo.getString("Status").trim();
										msg12 = jo.getString("Message").trim();
										data12 = jo.getString("Data").trim();
									}

								} catch (Exception e) {
									Toast.makeText(contfrginquiry, "Error!!! "+e.getMessage(), Toast.LENGTH_LONG).show();
								}
								if (result12.equalsIgnoreCase("True")) {
									try {
										// The inner Data is parsed as-is because it is already an
										// array. Each element must have every field below, or
										// getString throws. A missing field in one element stops
										// the loop there, and only the beneficiaries added before
										// it are kept.
										JSONArray ja = new JSONArray(data12);
										for (int i = 0; i < ja.length(); i++) {
											JSONObject jo = ja.getJSONObject(i);
											String is_verified = jo.getString(
													"is_verified").trim();
											String is_otp_required = jo.getString(
													"is_otp_required").trim();
											String recipient_id = jo.getString(
													"recipient_id").trim();
											String recipient_mobile = jo.getString(
													"recipient_mobile").trim();
											String recipient_name = jo.getString(
													"recipient_name").trim();
											String recipient_id_type = jo
													.getString("recipient_id_type")
													.trim();
											String is_self_account = jo.getString(
													"is_self_account").trim();
											String allowed_channel = jo.getString(
													"allowed_channel").trim();
											String is_rblbc_recipient = jo
													.getString("is_rblbc_recipient")
													.trim();
											String account = jo.getString("account")
													.trim();
											String ifsc_status = jo.getString(
													"ifsc_status").trim();
											String bank = jo.getString("bank")
													.trim();
											String channel = jo.getString("channel")
													.trim();
											String available_channel = jo
													.getString("available_channel")
													.trim();
											String ifsc = jo.getString("ifsc")
													.trim();
											String account_type = jo.getString(
													"account_type").trim();

											// Each field is copied into a BenBean as a string. For
											// example, is_verified "0" is later shown by the
											// adapter as "Verified: No" with a VERIFY button.
											BenBean bb1 = new BenBean();
											bb1.setIs_verified(is_verified);
											bb1.setIs_otp_required(is_otp_required);
											bb1.setRecipient_id(recipient_id);
											bb1.setRecipient_mobile(recipient_mobile);
											bb1.setRecipient_name(recipient_name);
											bb1.setRecipient_id_type(recipient_id_type);
											bb1.setIs_self_account(is_self_account);
											bb1.setAllowed_channel(allowed_channel);
											bb1.setIs_rblbc_recipient(is_rblbc_recipient);
											bb1.setAccount(account);
											bb1.setIfsc_status(ifsc_status);
											bb1.setBank(bank);
											bb1.setChannel(channel);
											bb1.setAvailable_channel(available_channel);
											bb1.setIfsc(ifsc);
											bb1.setAccount_type(account_type);
											benbeanlist.add(bb1);
										}

									} catch (Exception e) {
										Toast.makeText(contfrginquiry, "Error!!! "+e.getMessage(), Toast.LENGTH_LONG).show();
									}
								} else {
									// An inner failure shows the inner message and leaves the list
									// empty, because it was cleared before parsing.
									Toast.makeText(contfrginquiry, msg12,
											Toast.LENGTH_LONG).show();
								}

							} else {
								Toast.makeText(contfrginquiry, msg1,
										Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(contfrginquiry,
									"Error to get response.", Toast.LENGTH_LONG)
									.show();
						}
						// A new adapter is created each time, even when the list is empty, so the
						// ListView always reflects the cleared or refilled benbeanlist.
						adapterbb = new BenAdapter(contfrginquiry, benbeanlist);
						lvbenilist.setAdapter(adapterbb);
						adapterbb.notifyDataSetChanged();
						break;

					}
				}
			};

			public void run() {
				// An empty "valimob" preference leaves the MobileNumber query parameter empty, not
				// absent.
				String valdmob = PreferenceManager.getDefaultSharedPreferences(
						contfrginquiry).getString("valimob", "");
				String parameter = "https://rechargeportal.example/ReCharge/EKO2DMRTansfer.asmx/AllBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>";
				// replaceAll treats its first argument as a regex and its replacement as a
				// pattern. In a replacement value, "$" and "\" are read as group references or
				// escapes, not as literal characters.
				parameter = parameter.replaceAll("<mobile_number>",
						PrefManager.getPref(FragmentDMTBenifiListGo.this,
								PrefManager.RECHARGE_REQUEST_MOBILENO))
						.replaceAll("<validation_mobileno>", valdmob);
				parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(
						FragmentDMTBenifiListGo.this,
						PrefManager.RECHARGE_REQUEST_PIN));
				// ApiAuthKey is filled from AppUtilsCommon.getiIMEI for this device.
				parameter = parameter.replaceAll("<ApiAuthKey>",
						AppUtilsCommon.getiIMEI(FragmentDMTBenifiListGo.this));

				try {
					res = CustomHttpClient.executeHttpGet(parameter);
				} catch (Exception e) {
					// A failed request is turned into "" so the handler shows "Error to get
					// response."
					res = "";
					e.printStackTrace();
				}
				System.out.println("res==" + res);
				Message grpresp = Message.obtain();
				grpresp.what = 2;
				String grptext = "done";
				Bundle b = new Bundle();
				b.putString("text", grptext);
				grpresp.setData(b);
				grpmessageHandler2.sendMessage(grpresp);
			}
		};
		t.start();
	}

	// Render Row Data for Listview
	/**
	 * Adapter over DMTTransBean rows, using a ViewHolder for the row text and the action icons.
	 */
	public class TransAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private List<DMTTransBean> translst11;
		/**
		 * A single holder field shared by all rows. Each getView call first points it at the
		 * current row's holder, so it is valid only during that call.
		 */
		private ViewHolder holder;

		/**
		 * Caches a row's views in its tag, so recycled rows skip the findViewById lookups.
		 */
		public class ViewHolder {

			public TextView row00;

			public ImageView imagechkst;

			public ImageView imageprint;

			public ImageView imagecomplaint;

			public ImageView imagerefund;
		}

		public TransAdapter(Context homeScreenActivity,
				List<DMTTransBean> translst) {
			context = homeScreenActivity;
			translst11 = translst;

			inflater = (LayoutInflater) homeScreenActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// Counts the list passed in, which is the activity's transbeanlist.
			return translst11.size();
		}

		@Override
		public Object getItem(int position) {
			// This returns the position, not the bean. Callers must index translst11 themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("DefaultLocale")
		@Override
		public View getView(final int position,
				View convertView, final ViewGroup parent) {
			// New rows inflate transrowdmt and store their holder in the view tag. Recycled rows
			// read the holder back from the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.transrowdmt, parent,
						false);
				holder = new ViewHolder();

				holder.row00 = (TextView) convertView.findViewById(R.id.transTarget1);				
				holder.imagechkst = (ImageView) convertView.findViewById(R.id.imagechkst);
				holder.imagerefund = (ImageView) convertView.findViewById(R.id.imagerefund);
				holder.imagecomplaint = (ImageView) convertView.findViewById(R.id.imagecomplaint);
				holder.imageprint = (ImageView) convertView.findViewById(R.id.imageprint);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}			
			// The getters below are used without null checks. Rows built by doRequestTrans always
			// hold text, with "NA", "0" or "" for missing keys.
			DMTTransBean bb = translst11.get(position);
			String bbstr1=bb.getRecipient_name().toUpperCase();
			String bbstr2=bb.getRecipient_mobile();
			String bbstr3=bb.getBankName().toUpperCase();
			String bbstr30=bb.getCreatedDate();
			String bbstr4=bb.getIfsc().toUpperCase();
			String bbstr5=bb.getAccountno();
			String bbstr6=bb.getServiceName().toUpperCase();
			String bbstr7=bb.getAmount();
			String bbstr8=bb.getRechargeId();
			String bbstr9=bb.getTransactionId();
			String bnkref=bb.getBankRefrenceNo();			
			String finalst="";	
			String stid=bb.getTransactionStatus();
			// The status codes are mapped the same way as in generatePDFhtml.
			if(stid.equalsIgnoreCase("5"))
			{
				finalst="Pending";
			}
			else if(stid.equalsIgnoreCase("6"))
			{
				finalst="Fail";
			}
			else if(stid.equalsIgnoreCase("7"))
			{
				finalst="Success";
			}
			else
			{
				finalst="Unknown";
			}
			// refund is offered only for pending transactions
			if(stid.equalsIgnoreCase("5"))
			{
				holder.imagerefund.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.imagerefund.setVisibility(View.GONE);
			}
			if(finalst.equalsIgnoreCase("Request Rejected"))
			{
				holder.imagechkst.setVisibility(View.GONE);
			}
			else
			{
				holder.imagechkst.setVisibility(View.VISIBLE);
			}
			// strip a "/Date(millis)/" wrapper down to its digits
			String ndt=bbstr30.replace("\\", "").replace("/", "").replace("Date", "").replace("(", "").replace(")", "").replace(" ", "").trim();
			// Only a value longer than 8 characters is tried as epoch milliseconds. For example,
			// "/Date(1700000000000)/" strips to 13 digits and is reformatted, while "NA" is shown
			// unchanged.
			if(ndt.length()>8)
			{
				try {
					DateFormat formatter ; 
					 formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
					 long dtlng=Long.parseLong(ndt);
					 Calendar calendar = Calendar.getInstance(); 
					 calendar.setTimeInMillis(dtlng); 
					 ndt=formatter.format(calendar.getTime());
				} 
				catch (Exception e1)
				{
					
				}
				
			}
			// Every value is HTML-escaped before it is joined with the fixed font and br tags, so
			// Html.fromHtml renders only those tags and shows the server text as text.
			holder.row00.setText(Html.fromHtml(TextUtils.htmlEncode(ndt)+"<br><font color=#0000ff>Status: </font>"+TextUtils.htmlEncode(finalst)+"<br><font color=#0000ff>Amount: </font>"+TextUtils.htmlEncode(String.valueOf(bbstr7))+
					"<br><font color=#0000ff>Name: </font>"+TextUtils.htmlEncode(bbstr1)+"<br><font color=#0000ff>Mobile: </font>"+TextUtils.htmlEncode(String.valueOf(bbstr2))+"<br><font color=#0000ff>Bank: </font>"+
					TextUtils.htmlEncode(bbstr3)+" ("+TextUtils.htmlEncode(bbstr4)+")<br><font color=#0000ff>Acc: </font>"+TextUtils.htmlEncode(String.valueOf(bbstr5))+
					" ("+TextUtils.htmlEncode(bbstr6)+")<br><font color=#0000ff>RechargeId: </font>"+TextUtils.htmlEncode(String.valueOf(bbstr8))+"<br><font color=#0000ff>TransactionId: </font>"+TextUtils.htmlEncode(String.valueOf(bbstr9))+"<br><font color=#0000ff>BankRefrenceNo: </font>"+TextUtils.htmlEncode(String.valueOf(bnkref))));
			// The listeners are set again on every bind, so a recycled row's icons act on the bean
			// now shown at this position.
			holder.imageprint.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					try 
					{
						// Read from the adapter's list at click time, using the position captured
						// when this row was bound.
						DMTTransBean modelpdf= TransAdapter.this.translst11.get(position);
						String rcid=modelpdf.getReceiptId();

						// hh is the 12-hour clock, so a time of 14:05:09 and one of 02:05:09 both
						// give the time part "020509".
						SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy_hhmmss");
						String finaldt = df.format(new Date()).toString();
						// The file name is the service name in lower case with spaces turned to
						// underscores, then the customer mobile, an underscore, the timestamp and
						// ".pdf".
						String filenm=modelpdf.getServiceName().toLowerCase().replace(" ", "_")+modelpdf.getMobileNo()+"_"+finaldt+".pdf";	


						String extStorageDirectoryMain = Environment.getExternalStorageDirectory().toString();
						File myNewFolder9 = new File(extStorageDirectoryMain + "/RechargeApp");

						// mkdir creates only one level and its result is ignored. The parent
						// folder is made first, because the receipt folder below is created with a
						// separate single-level call.
						myNewFolder9.mkdir();

						String extStorageDirectory = Environment.getExternalStorageDirectory().toString()+"/RechargeApp";
						File myNewFolder = new File(extStorageDirectory + "/ReceiptFolder");
						myNewFolder.mkdir();

						// rows sharing one receipt id go into the same receipt
						List<DMTTransBean> lsttxnpdf =new ArrayList<DMTTransBean>();
						// A receipt id longer than 5 characters collects every row in the list
						// that has the same id, ignoring case, and that includes the tapped row.
						// The transfer code sends one ReceiptId for all parts of a split transfer.
						// A shorter id prints the tapped row alone.
						if(rcid.length()>5)
						{
							for(int i=0;i<TransAdapter.this.translst11.size();i++)
							{
								DMTTransBean modelpdf66= TransAdapter.this.translst11.get(i);
								String rcid66=modelpdf66.getReceiptId();

								if(rcid.equalsIgnoreCase(rcid66))
								{
									lsttxnpdf.add(modelpdf66);
								}
							}
						}
						else
						{
							lsttxnpdf.add(modelpdf);
						}
						if(lsttxnpdf.size()>0)
						{
							try 
							{
								generatePDFhtml(extStorageDirectory+"/ReceiptFolder/"+filenm,lsttxnpdf);	
							} catch (Exception e) 
							{
								e.printStackTrace();
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});    

			holder.imagecomplaint.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					// bb is the bean captured when this row was bound.
					final String bbstr82=bb.getRechargeId();
					// An empty recharge id stops the complaint with a toast before any request is
					// built.
					if(bbstr82.length()<=0)
					{
						Toast.makeText(contfrginquiry, "Invalid Recharge Id. You can not Complaint.", Toast.LENGTH_LONG).show();

					}
					else
					{
						String rmk="Complaint for Recharge Id "+bbstr82;
						// The command is "com", the recharge id, the PIN and the remark, separated
						// by spaces. It is URL-encoded as a whole into the message parameter.
						String comm="com "+bbstr82+" "+PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_PIN)+" "+rmk;
						String URL = new String("https://recharge-service.example/ReCharge/APIs.aspx?");
						String parameter = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
						parameter = parameter.replaceAll("<message>", URLEncoder.encode(comm));
						parameter = parameter.replaceAll("<mobile_number>",PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_MOBILENO));		

						final String fnlurl=URL+parameter;


						final ProgressDialog progressDialog;
						progressDialog = ProgressDialog.show(contfrginquiry, "Sending Request!!!","Please Wait...");							
						progressDialog.setMessage("Please Wait...");
						progressDialog.show();
						Thread networkThread = new Thread(){
							public void run(){
								// The worker only waits about 300 ms in 100 ms steps. The
								// complaint request itself runs afterwards inside handleMessage,
								// on the UI thread, which the relaxed thread policy in onCreate
								// allows.
								int wait = 0;
								while(wait< 300)
								{
									try {
										sleep(100);
										wait = wait+100;
									} catch (InterruptedException e) {					
										e.printStackTrace();
										break;
									}
								}
								Message resp = Message.obtain();
								resp.what = 2;							
								String message="done";
								Bundle b = new Bundle();
								b.putString("text", message);
								resp.setData(b);
								grpmessageHandler2.sendMessage(resp);	  
							}

							private Handler grpmessageHandler2 = new Handler() {
								@Override
								public void handleMessage(Message grpmsg2) {
									super.handleMessage(grpmsg2);
									if (isDestroyed()) {
										return;
									}
									switch(grpmsg2.what)
									{
									case 2:
										String res="";
										try 
										{
											res = CustomHttpClient.executeHttpGet(fnlurl);
										}catch(Exception ex55)
										{
											ex55.printStackTrace();
										}
										System.out.println("res=="+res);

										progressDialog.dismiss();
										// The raw reply, which may be empty, is shown in the info
										// dialog.
										getInfoDialog(res);


										break;
									default:
										break;
									}
								}
							};
						};networkThread.start();
					}

				}
			});    

			holder.imagerefund.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					// The refund uses the transaction id for both the OTP request and the refund,
					// and it sends the recharge id as ClientRefferenceId.
					final String bbstr82=bb.getRechargeId();
					final String bbstr92=bb.getTransactionId();
					final Dialog dialog2 = new Dialog(contfrginquiry);
					dialog2.getWindow();
					dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);    
					dialog2.setContentView(R.layout.customdialog);
					dialog2.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
					try
					{
						ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
						dialog2.getWindow().setBackgroundDrawable(back);
						dialog2.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
					}
					catch(Exception e4)
					{

					}

					TextView textViewtitle1 = (TextView) dialog2.findViewById(R.id.textViewtitle1);
					textViewtitle1.setText("Refund ?");


					TextView textmsg=(TextView) dialog2.findViewById(R.id.textViewmsg1);
					textmsg.setText("Are you sure want to refund?");
					textmsg.setMovementMethod(new ScrollingMovementMethod());
					dialog2.setCancelable(false);
					Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
					buttonOK.setText("Proceed");
					buttonOK.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							dialog2.dismiss();
							PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
							// Proceed first asks the server to send an OTP for this transaction.
							// The reply is only logged and dismisses the progress dialog.
							String parameter = new String("https://recharge-service.example/ReCharge/EKO2DMRTansfer.asmx/RefundResendOTP?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>&ApiAuthKey=<ApiAuthKey>");
							parameter=parameter.replaceAll("<mobile_number>", PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
							parameter=parameter.replaceAll("<tid>", bbstr92);
							// In the refund and status requests the PIN is URL-encoded. The list,
							// add and transfer requests insert it unchanged.
							parameter=parameter.replaceAll("<pinno>", URLEncoder.encode(PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_PIN)));					    
							parameter=parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(FragmentDMTBenifiListGo.this));

							final String parameter1=parameter;


							final ProgressDialog progressDialog;
							progressDialog = ProgressDialog.show(contfrginquiry, "Sending Request!!!","Please Wait...");							
							progressDialog.setMessage("Please Wait...");
							progressDialog.show();
							Thread networkThread = new Thread(){
								public void run(){
									int wait = 0;
									while(wait< 300)
									{
										try {
											sleep(100);
											wait = wait+100;
										} catch (InterruptedException e) {					
											e.printStackTrace();
											break;
										}
									}
									Message resp = Message.obtain();
									resp.what = 2;							
									String message="done";
									Bundle b = new Bundle();
									b.putString("text", message);
									resp.setData(b);
									grpmessageHandler2.sendMessage(resp);	  
								}

								private Handler grpmessageHandler2 = new Handler() {
									@Override
									public void handleMessage(Message grpmsg2) {
										super.handleMessage(grpmsg2);
										if (isDestroyed()) {
											return;
										}
										switch(grpmsg2.what)
										{
										case 2:
											String res="";
											try 
											{
												res = CustomHttpClient.executeHttpGet(parameter1);
											}catch(Exception ex55)
											{
												ex55.printStackTrace();
											}
											System.out.println("res=="+res);
											
											progressDialog.dismiss();
											break;
										default:
											break;
										}
									}
								};
							};networkThread.start();
							
							// The OTP dialog opens right away, without waiting for the OTP request
							// to finish. Only its buttons close it.
							final Dialog viewDialog112 = new Dialog(contfrginquiry);
							viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
							viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
							LayoutInflater imageviewInflater112 = (LayoutInflater) contfrginquiry.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							View dialogView112 = imageviewInflater112.inflate(R.layout.otp, null);
							viewDialog112.setContentView(dialogView112);
							viewDialog112.setCancelable(false);
							viewDialog112.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
							try
							{
								ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
								viewDialog112.getWindow().setBackgroundDrawable(back);
								viewDialog112.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
							}
							catch(Exception e4)
							{

							}

							
							viewDialog112.show();
														
							final EditText edtotp=(EditText)dialogView112.findViewById(R.id.edtotp);
							final Button btnotpsendresend=(Button)dialogView112.findViewById(R.id.btnotpsendresend);
							final Button btnotpsend=(Button)dialogView112.findViewById(R.id.btnotpsend);
							final Button btnotpcancel=(Button)dialogView112.findViewById(R.id.btnotpcancel);
							
							// Resend repeats the same OTP request, with the same delay and the
							// same logging.
							btnotpsendresend.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// resend OTP
									PreferenceManager.getDefaultSharedPreferences(contfrginquiry);	
									String parameter = new String("https://recharge-service.example/ReCharge/EKO2DMRTansfer.asmx/RefundResendOTP?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>&ApiAuthKey=<ApiAuthKey>");
									parameter=parameter.replaceAll("<mobile_number>", PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
									parameter=parameter.replaceAll("<tid>", bbstr92);
									parameter=parameter.replaceAll("<pinno>", URLEncoder.encode(PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_PIN)));					    
									parameter=parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(FragmentDMTBenifiListGo.this));

									final String parameter1=parameter;


									final ProgressDialog progressDialog;
									progressDialog = ProgressDialog.show(contfrginquiry, "Sending Request!!!","Please Wait...");							
									progressDialog.setMessage("Please Wait...");
									progressDialog.show();
									Thread networkThread = new Thread(){
										public void run(){
											int wait = 0;
											while(wait< 300)
											{
												try {
													sleep(100);
													wait = wait+100;
												} catch (InterruptedException e) {					
													e.printStackTrace();
													break;
												}
											}
											Message resp = Message.obtain();
											resp.what = 2;							
											String message="done";
											Bundle b = new Bundle();
											b.putString("text", message);
											resp.setData(b);
											grpmessageHandler2.sendMessage(resp);	  
										}

										private Handler grpmessageHandler2 = new Handler() {
											@Override
											public void handleMessage(Message grpmsg2) {
												super.handleMessage(grpmsg2);
												if (isDestroyed()) {
													return;
												}
												switch(grpmsg2.what)
												{
												case 2:
													String res="";
													try 
													{
														res = CustomHttpClient.executeHttpGet(parameter1);
													}catch(Exception ex55)
													{
														ex55.printStackTrace();
													}
													System.out.println("res=="+res);
													
													progressDialog.dismiss();
													break;
												default:
													break;
												}
											}
										};
									};networkThread.start();
									

								}
							});
							btnotpsend.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// check otp and send refund request
									String strotp=edtotp.getText().toString().trim();
									// Only an empty OTP is rejected here. Any other text is
									// placed, URL-encoded, in the refund request.
									if(strotp.length()<=0)
									{
										Toast.makeText(contfrginquiry, "Incorrect OTP.", Toast.LENGTH_LONG).show();
									}
									else
									{
										PreferenceManager.getDefaultSharedPreferences(contfrginquiry);	
										String parameter = new String("https://recharge-service.example/ReCharge/EKO2DMRTansfer.asmx/Refund?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>&ClientRefferenceId=<rid>&OTP=<otp>&ApiAuthKey=<ApiAuthKey>");
										parameter=parameter.replaceAll("<mobile_number>", PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
										parameter=parameter.replaceAll("<tid>", bbstr92);
										parameter=parameter.replaceAll("<rid>", bbstr82);
										parameter=parameter.replaceAll("<pinno>", URLEncoder.encode(PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_PIN))).replaceAll("<otp>", URLEncoder.encode(strotp));					    
										parameter=parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(FragmentDMTBenifiListGo.this));
										try 
										{
											doRequestRefund(parameter);
										} catch (Exception e) {
											
											e.printStackTrace();
										}
										// The OTP dialog closes as soon as the refund request
										// starts. Its result appears later in doRequestRefund's
										// toast.
										viewDialog112.dismiss();
									}

								}
							});
							btnotpcancel.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									viewDialog112.dismiss();
								}
							});

						}
					});

					Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
					buttonCancel.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							dialog2.dismiss();
						}
					});
					dialog2.show();

				}
			});    

			holder.imagechkst.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					final String bbstr81=bb.getRechargeId();
					final String bbstr91=bb.getTransactionId();
					// The status check sends both the transaction id and the recharge id.
					// doRequestCheckStatus shows the outcome in the info dialog.
					String parameter = new String("https://recharge-service.example/ReCharge/EKO2DMRTansfer.asmx/StatusCheck?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>&RechargeId=<rid>&ApiAuthKey=<ApiAuthKey>");
					parameter=parameter.replaceAll("<mobile_number>", PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_MOBILENO)).replaceAll("<tid>", bbstr91);
					parameter=parameter.replaceAll("<pinno>", URLEncoder.encode(PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_PIN))).replaceAll("<rid>", bbstr81);					    
					parameter=parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(FragmentDMTBenifiListGo.this));
					try 
					{
						doRequestCheckStatus(parameter);
					} catch (Exception e) {
						
						e.printStackTrace();
						Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
					}

				}
			});    

			return convertView;
		}

	}
	// Render Row Data for Listview
	public class BenAdapter extends BaseAdapter {
		/**
		 * Created on the first getFilter call and reused for every later search.
		 */
		private Filter fRecords;
		public class ViewHolder {
			public TextView row00;
			public Button btnverify;
			public Button btntransfer;
			public ImageView imagedeletebene;
		}

		private Context context;
		private LayoutInflater inflater;
		/**
		 * The list currently shown. The filter replaces it, while items22 keeps the full list for
		 * searching.
		 */
		private List<BenBean> translst11;		
		private ViewHolder holder;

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
		/**
		 * The full list that the filter searches. It is the list object passed to the constructor,
		 * the activity's benbeanlist.
		 */
		private List<BenBean> items22;

		public BenAdapter(Context context, List<BenBean> translst) {
			this.context = context;
			this.translst11 = translst;
			items22 = translst;
			inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		public Filter getFilter() {
			if (fRecords == null) {

				fRecords = new RecordFilter();
			}
			return fRecords;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			if (convertView == null) {

				convertView = inflater.inflate(R.layout.benelistrow, parent,
						false);

				holder = new ViewHolder();

				holder.row00 = (TextView) convertView
						.findViewById(R.id.spinnerTarget1);

				holder.btntransfer = (Button) convertView
						.findViewById(R.id.btntransfer);

				holder.imagedeletebene = (ImageView) convertView
						.findViewById(R.id.imagedeletebene);

				holder.btnverify = (Button) convertView
						.findViewById(R.id.btnverify);


				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();

			}

			BenBean bb = translst11.get(position);

			String accname = "";
			String bankname = "";
			String accno = "";
			String ifsccd = "";
			String isver="";

	// Only "0" counts as unverified. Any other value, including empty, shows "Yes" and a RE-VERIFY
	// button.
	isver = bb.getIs_verified();
	if (isver.equalsIgnoreCase("0")){
		isver = "No";

		holder.btnverify.setText("VERIFY");
	}
	else{

		isver = "Yes";
		holder.btnverify.setText("RE-VERIFY");
	}
	accname = bb.getRecipient_name();
	bankname = bb.getBank();
	accno = bb.getAccount();
	ifsccd = bb.getIfsc();

	holder.row00.setText("Verified: "+isver+"\n"+"Name: "+accname+"\n"+"Bank: "+bankname+"\n"+"Acc No: "+accno+"\n"+"IFSC Code: "+ifsccd);





			holder.btnverify.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The bean is read again at click time from the shown list, so with a filter
					// active it is still the tapped row's bean.
					BenBean bb = translst11.get(position);
					String accname = "";
					String bankname = "";
					String accno = "";
					String ifsccd = "";
					String accmob="";
					String recipientid = "";
					String recipientidtype = "";
					String bkcd="";
					String allowableavailableChannels = "";
					String ifscstatus = "";

					accname = bb.getRecipient_name();
					bankname = bb.getBank();
					accno = bb.getAccount();
					ifsccd = bb.getIfsc();
					accmob = bb.getRecipient_mobile();
					recipientid=bb.getRecipient_id();
					recipientidtype = bb.getRecipient_id_type();
					allowableavailableChannels = bb.getAvailable_channel();
					ifscstatus = bb.getIfsc_status();

					Log.e("TAG", "AppUtils.allbanklist  "+AppUtils.allbanklist.size());
					// The beneficiary stores a bank name, not a code. The code is found by a
					// case-insensitive name match in AppUtils.allbanklist, and the loop stops at
					// the first match.
					if(AppUtils.allbanklist.size()>0){
						for (int k=0;k<AppUtils.allbanklist.size();k++){
							String bnknm = AppUtils.allbanklist.get(k).getBankName().trim();
							Log.e("TAG", "bnknm  "+bnknm);
							if (bnknm.equalsIgnoreCase(bankname)){
								// The text "null" is removed from the short code, so a code stored
								// as "null" becomes empty and fails the length check below.
								String bnkcd = AppUtils.allbanklist.get(k).getShortCode().replace("null","").trim();
								bkcd = bkcd+bnkcd;
								break;
							}
						}
					}
					Log.e("TAG", "bkcd  "+bkcd);
					// No match, an empty bank list, or a code of 0 or 1 characters stops the
					// verify here.
					if (bkcd.length()<=1){
						Toast.makeText(contfrginquiry,"Invalid Bank to Verify Account." , Toast.LENGTH_LONG).show();
						return;
					}

					SharedPreferences prefs =PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
					String valdmob = prefs.getString("valimob", "");
					// The saved customer mobile must be exactly 10 characters long.
					if (valdmob.length()!=10){
						Toast.makeText(contfrginquiry,"Invalid Mobile No." , Toast.LENGTH_LONG).show();
						return;
					}

					String parameter = new String("https://dmt-service.example/ReCharge/EKO2DMRTansfer.asmx/VerifyAccount?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BankCode=<bnkcd>&AccountNo=<accno>&IfscCode=<ifsccd>&ApiAuthKey=<ApiAuthKey>");
					// Here the bank code and the customer mobile are URL-encoded too. The login
					// mobile and the PIN are not.
					parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_MOBILENO)).replaceAll("<validation_mobileno>",URLEncoder.encode(valdmob)).replaceAll("<bnkcd>",URLEncoder.encode(bkcd)).replaceAll("<accno>",URLEncoder.encode(accno)).replaceAll("<ifsccd>",URLEncoder.encode(ifsccd));;
					parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_PIN));

					String ApiAuthKey = AppUtilsCommon.getiIMEI(FragmentDMTBenifiListGo.this);
					parameter = parameter.replaceAll("<ApiAuthKey>", ApiAuthKey);
					String parafinal = parameter;

					final ProgressDialog progressDialog = new ProgressDialog(contfrginquiry);
					progressDialog.setMessage("Please Wait...");

					progressDialog.show();

					Thread grpthreadget = new Thread() {
						private String res = "";

						@Override
						public void run() {
							try {
								res = CustomHttpClient
										.executeHttpGet(parafinal);
								System.out.println("res==" + res);
							} catch (Exception e) {
								e.printStackTrace();
							}
							Message grpresp = Message.obtain();
							grpresp.what = 2;
							String grptext = "done";
							Bundle b = new Bundle();
							b.putString("text", grptext);
							grpresp.setData(b);
							grpmessageHandler2.sendMessage(grpresp);
						}

						private Handler grpmessageHandler2 = new Handler() {
							@Override
							public void handleMessage(Message grpmsg2) {
								super.handleMessage(grpmsg2);
								if (isDestroyed()) {
									return;
								}
								switch (grpmsg2.what) {
									case 2:
										progressDialog.dismiss();

										String result = "";
										String msg = "";
										String data = "";
										String RecipientName = "";
										String Message = "";
										// A failed request leaves res at its initial "", so the
										// dialog is dismissed and nothing else is shown.
										if (res != null && !res.equals("")) {
											try {
												res = "["+res+"]";
												JSONArray ja = new JSONArray(res);
												for (int i = 0; i < ja.length(); i++) {

														JSONObject jo = ja.getJSONObject(i);
														result = jo.getString(
																"Status").trim();
														msg = jo.getString(
																"Message").trim();
														data = jo.getString(
																"Data").trim();

												}

											} catch (Exception e) {
												// A parse error's text replaces msg. If Status was
												// not read, the else branch shows that text as the
												// toast.
												msg=e.getMessage();
											}
											if (result.equalsIgnoreCase("True")) {
												data = "[" + data + "]";

												try {

													JSONArray ja = new JSONArray(data);
													for (int i = 0; i < ja
															.length(); i++) {

														JSONObject jo = ja
																.getJSONObject(i);
														Message = jo.getString(
																"Message")
																.trim();
														// This default stays only if RecipientName is
														// missing from the object. A name that is found
														// replaces it.
														RecipientName = "Verify Not Success. Please Contact to ADMIN.";
														try {
															RecipientName = jo
																	.getString(
																			"RecipientName")
																	.trim();
														} catch (Exception dgvd) {
														}

													}

												} catch (Exception e) {
													RecipientName=e.getMessage();
												}
												// The toast shows the name, or the default text, on
												// one line and the inner message on the next. The
												// list is not reloaded, so its Verified column keeps
												// its old value.
												Toast.makeText(contfrginquiry,RecipientName + "\n" + Message,Toast.LENGTH_LONG).show();

											} else {
												Toast.makeText(contfrginquiry,msg,Toast.LENGTH_LONG).show();
												break;
											}
										}
										break;
									default:
										break;
								}
							}
						};
					};
					grpthreadget.start();

				}
			});

			holder.btntransfer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A full-screen, non-cancelable transfer dialog. Only Cancel, or Proceed once
					// its checks pass, closes it.
					final Dialog ad = new Dialog(contfrginquiry);
					ad.getWindow();
					ad.requestWindowFeature(Window.FEATURE_NO_TITLE);
					ad.setContentView(R.layout.frgmntdmttransfer);
					ad.getWindow().setLayout(-1, -1);
					try{ad.getWindow().setBackgroundDrawable(new ColorDrawable(0));
						ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;}catch (Exception g){}
					ad.setCancelable(false);

					final RadioButton radioButtonimps = (RadioButton) ad
							.findViewById(R.id.radioButtonimps1);
					final RadioButton radioButtonneft = (RadioButton) ad
							.findViewById(R.id.radioButtonneft1);

					final TextView textbankdet = (TextView) ad.findViewById(R.id.textbankdet);
					final EditText dmtedtamnt = (EditText) ad.findViewById(R.id.dmtedtamnt);
					final Button dmtbtntfrproceed = (Button) ad.findViewById(R.id.dmtbtntfrproceed);
					final Button dmtbtntfrcancel = (Button) ad.findViewById(R.id.dmtbtntfrcancel);
					final Button dmtbtntdmrcharge = (Button) ad.findViewById(R.id.dmtbtntdmrcharge);

					final LinearLayout linlaydmtedtifsc = (LinearLayout) ad.findViewById(R.id.linlaydmtedtifsc);
					final EditText dmtedtifsc =	(EditText) ad.findViewById( R.id.dmtedtifsc );
					linlaydmtedtifsc.setVisibility(View.GONE);
					// The bean read at click time. Its values fill the dialog and are used again
					// by the charge and Proceed handlers below.
					BenBean bb = translst11.get(position);

					final String accname = bb.getRecipient_name();
					final String bankname = bb.getBank();
					final String accno = bb.getAccount();
					final String ifsccd = bb.getIfsc();
					String accmob = bb.getRecipient_mobile();
					String recipient_id = bb.getRecipient_id();
					String recipient_id_type = bb.getRecipient_id_type();
					String allowableavailableChannels = bb.getAvailable_channel();
					String ifscstatus = bb.getIfsc_status();
					final String tempifsc = bb.getIfsc();

					// available_channel "1" offers only the neft button, "2" only the imps button,
					// and any other value offers both, with imps preselected.
					if (allowableavailableChannels.equalsIgnoreCase("1")) {
						radioButtonneft.setVisibility(View.VISIBLE);
						radioButtonimps.setVisibility(View.GONE);
						radioButtonneft.setChecked(true);
						// The IFSC entry is shown only when ifsc_status is neither "1" nor "3" and
						// the stored IFSC has at most 1 character. Proceed applies the same rule
						// again.
						if (ifscstatus.equalsIgnoreCase("1") || ifscstatus.equalsIgnoreCase("3")) {
						} else {
							if (ifsccd.length() <= 1) {
								linlaydmtedtifsc.setVisibility(View.VISIBLE);
							}
							else {
								linlaydmtedtifsc.setVisibility(View.GONE);
							}
						}
					}
					else if (allowableavailableChannels.equalsIgnoreCase("2")) {
						radioButtonimps.setVisibility(View.VISIBLE);
						radioButtonneft.setVisibility(View.GONE);
						radioButtonimps.setChecked(true);
						linlaydmtedtifsc.setVisibility(View.GONE);
					}
					else {
								radioButtonneft.setVisibility(View.VISIBLE);
								radioButtonimps.setVisibility(View.VISIBLE);
								radioButtonimps.setChecked(true);
					}
					// Clicking neft shows the IFSC entry under the same rule, and clicking imps
					// always hides it.
					radioButtonneft.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (radioButtonneft.isChecked()){
								if (ifscstatus.equalsIgnoreCase("1") || ifscstatus.equalsIgnoreCase("3")){
									linlaydmtedtifsc.setVisibility(View.GONE);
								}
								else{
									if (ifsccd.length()<=1){
										linlaydmtedtifsc.setVisibility(View.VISIBLE);
									}
								}
							}
						}
					});
					radioButtonimps.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (radioButtonimps.isChecked()){
								linlaydmtedtifsc.setVisibility(View.GONE);
							}
						}
					});
					textbankdet.setText("Name: "+accname+"\n"+"Bank: "+bankname+"\n"+"Acc No: "+accno+"\n"+"IFSC Code: "+ifsccd);

					dmtbtntdmrcharge.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							// The charge is asked for the whole typed amount, before any split
							// into parts.
							String amntdmt = dmtedtamnt.getText().toString().trim();

							int amtint = 0;
							try
							{amtint = Integer.parseInt(amntdmt);}catch (Exception f){}
							// Integer.parseInt rejects decimals and text and leaves 0, so "100.5"
							// or "" is refused.
							if(amtint <=0){
								Toast.makeText(contfrginquiry,"Invalid Amount." , Toast.LENGTH_LONG).show();
								return;
							}

							String parameter = new String("https://dmt-service.example/ReCharge/EKO2DMRTansfer.asmx/DMRCharges?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amt>&ApiAuthKey=<ApiAuthKey>");
							parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
							parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_PIN));
							parameter = parameter.replaceAll("<amt>", ""+amntdmt);
							String ApiAuthKey = AppUtilsCommon.getiIMEI(FragmentDMTBenifiListGo.this);
							parameter = parameter.replaceAll("<ApiAuthKey>", ApiAuthKey);
							String fnlurl = parameter;
							try {
								final ProgressDialog progressDialog = new ProgressDialog(contfrginquiry);
								progressDialog.setMessage("Please Wait...");
								progressDialog.show();

								Thread grpthreadget = new Thread() {
									private String res = "";

									@Override
									public void run() {
										try {
											res = CustomHttpClient.executeHttpGet(fnlurl);
											System.out.println("res==" + res);
										} catch (Exception e) {
											res = "";
											e.printStackTrace();
										}
										Message grpresp = Message.obtain();
										grpresp.what = 2;
										String grptext = "done";
										Bundle b = new Bundle();
										b.putString("text", grptext);
										grpresp.setData(b);
										grpmessageHandler2.sendMessage(grpresp);
									}

									private Handler grpmessageHandler2 = new Handler() {
										@Override
										public void handleMessage(Message grpmsg2) {
											super.handleMessage(grpmsg2);
											if (isDestroyed()) {
												return;
											}
											switch (grpmsg2.what) {
												case 2:
													String DMRCharge = "";
													progressDialog.dismiss();
													if (res != null && res.length() > 0) {

														try {
															// This reply is parsed as a single JSONObject,
															// without the bracket wrap used elsewhere.
															JSONObject jo = new JSONObject(res);
															String Status = jo.getString("Status").trim();
															String Message = jo.getString("Message").trim();
															DMRCharge = Message.trim();
															// "True" shows DMRCharge, and any other status shows
															// Message. A parse failure leaves DMRCharge as it
															// was, possibly empty, and the dialog still opens.
															if (Status.equalsIgnoreCase("True")) {
																DMRCharge = jo.getString("DMRCharge").trim();

															} else {
															}

														} catch (Exception f) {
															f.printStackTrace();
														}
													}
													getInfoDialog(DMRCharge);
													break;
												default:
													break;
											}
										}
									};
								};
								grpthreadget.start();

							}
							catch (Exception xx){xx.printStackTrace();Toast.makeText(contfrginquiry,"Error to get DMR Charge." , Toast.LENGTH_LONG).show();}
						}
					});
					dmtbtntfrproceed.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Result lines from an earlier batch are discarded before this batch
							// starts.
							splitlist.clear();

							String allowableavailableChannels = "";
							String ifscstatus = "";
							String ifscCode = "";
							String transferType = "";
							String tempifsc = "";
							String recipient_mobile = "";
							String recipient_id = "";
							String recipient_id_type = "";
							String bankname = "";

							// The same channel and IFSC rules as the dialog setup. When an IFSC is
							// needed and the stored one has at most 1 character, it comes from the
							// typed field and must be longer than 1 character.
							allowableavailableChannels = bb.getAvailable_channel();
							ifscstatus = bb.getIfsc_status();
							ifscCode = bb.getIfsc();
							recipient_mobile= bb.getRecipient_mobile();
							recipient_id = bb.getRecipient_id();
							recipient_id_type = bb.getRecipient_id_type();
							bankname = bb.getBank();
							tempifsc = ifscCode;
							if (allowableavailableChannels.equalsIgnoreCase("1")) {
								transferType = "1";
								if (ifscstatus.equalsIgnoreCase("1") || ifscstatus.equalsIgnoreCase("3")){
								}
								else{
									if (ifscCode.length()<=1){
										tempifsc = dmtedtifsc.getText().toString().trim();
										if (tempifsc.length()<=1){
											Toast.makeText(contfrginquiry,"Invalid IFSC Code." , Toast.LENGTH_LONG).show();
											return;
										}
									}
								}
							}
							else  if (allowableavailableChannels.equalsIgnoreCase("2")) {
									transferType = "2";
							}
							else {
								if (radioButtonimps.isChecked()) {
									transferType = "2";
								}
								else {
									transferType = "1";
									if (ifscstatus.equalsIgnoreCase("1") || ifscstatus.equalsIgnoreCase("3")){
									}
									else{
										if (ifscCode.length()<=1){
											tempifsc = dmtedtifsc.getText().toString().trim();
											if (tempifsc.length()<=1){
												Toast.makeText(contfrginquiry,"Invalid IFSC Code." , Toast.LENGTH_LONG).show();
												return;
											}
										}
									}
								}
							}
							if(transferType.equalsIgnoreCase("0")){
								Toast.makeText(contfrginquiry,"Invalid Transfer Type." , Toast.LENGTH_LONG).show();
								return;
							}

							String amntdmt = dmtedtamnt.getText().toString().trim();

								int amtint = 0;
								try
								{amtint = Integer.parseInt(amntdmt);}catch (Exception f){}
								if(amtint <=0){
									Toast.makeText(contfrginquiry,"Invalid Amount." , Toast.LENGTH_LONG).show();
									return;
								}
								// Both figures are checked against the whole amount, not against
								// each part. For example, a balance of 12000 and a limit of 10000
								// allow at most 10000.
								if(intbalance<amtint){
									Toast.makeText(contfrginquiry,"Balance is lower than transfer amount." , Toast.LENGTH_LONG).show();
									return;
								}
								if(intremain<amtint){
									Toast.makeText(contfrginquiry,"Remaining amount is lower than transfer amount." , Toast.LENGTH_LONG).show();
									return;
								}


								// amntmmmmm keeps the full amount for the single-request path,
								// while amntttttt becomes the last part's amount.
								int amntmmmmm = amtint;
								int amntttttt= amtint;
								int countforloopppppp = 0;

								// Split amounts above 5000 into chunks of 5000 plus the remainder
								try{

									System.out.println(amntttttt+"=="+countforloopppppp);
									// For 12000: 7000 with count 1, then 2000 with count 2, so two
									// parts of 5000 and a last part of 2000 are sent. For 10000
									// the loop stops at 5000 with count 1, which gives two parts
									// of 5000. An amount of 5000 or less keeps count 0 and is sent
									// whole.
									if (amntttttt>5000){
										amntttttt=amntttttt-5000;
										countforloopppppp=countforloopppppp+1;
										System.out.println(amntttttt+"=="+countforloopppppp);
										while (amntttttt>5000){
											amntttttt=amntttttt-5000;
											countforloopppppp=countforloopppppp+1;
											System.out.println(amntttttt+"=="+countforloopppppp);
										}
									}
								}
								catch (Exception f){}
								System.out.println(amntttttt+"*==*"+countforloopppppp);
								final int amntttttt1 = amntttttt;
								final int countforloop = countforloopppppp;
								// Header of the summary dialog, also shown in the PIN dialog, for
								// example "Transfer Total Amount = 12000".
								final String fnlsplitmsg = "Transfer Total Amount = "+amtint;

								ad.dismiss();


								final String recipient_mobileno = recipient_mobile;
								final String recipient_name = accname;
								final String recipient_idfnl = recipient_id;
								final String recipient_id_typefnl = recipient_id_type;
								final String bnknmfnl = bankname;
								final String recipient_accountno = accno;
								final String transferTypeFinal = transferType;
								final String tempifscfnl = tempifsc;

								try {
								// The PIN dialog confirms the transfer. The typed text must match
								// the saved PIN, compared ignoring case, and the PIN is also sent
								// as the OTP parameter.
								final Dialog secondDialog = new Dialog( contfrginquiry );
								secondDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
								secondDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								LayoutInflater inflater11 = (LayoutInflater) contfrginquiry.getSystemService(LAYOUT_INFLATER_SERVICE);
								View view11 = inflater11.inflate(R.layout.pindialog, null);
								secondDialog.setContentView(view11);
								secondDialog.setCancelable(false);
								secondDialog.getWindow().setLayout(-1, -2);
								try{secondDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
									secondDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;}catch (Exception g){}
								secondDialog.show();

								final EditText edtotp = (EditText) view11.findViewById(R.id.edtotp);
								Button btnotpsend = (Button) view11.findViewById(R.id.btnotpsend);
								Button btnotpcancel = (Button) view11.findViewById(R.id.btnotpcancel);
								final TextView txtttlamount = (TextView) view11.findViewById(R.id.txtttlamount);
								txtttlamount.setText(""+fnlsplitmsg);
								btnotpsend.setOnClickListener(new OnClickListener() {
									public void onClick(View v) {



										SharedPreferences prefs =PreferenceManager.getDefaultSharedPreferences(contfrginquiry);

										String strotp = edtotp.getText().toString().trim();

										if(!strotp.equalsIgnoreCase(PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_PIN))){
											Toast.makeText(contfrginquiry,"Incorrect PIN." , Toast.LENGTH_LONG).show();
											return;
										} else {

											secondDialog.dismiss();

											// Every part of this transfer uses the same ReceiptId:
											// "A" followed by the twelve digits of yyddMMHHmmss,
											// 13 characters in all. That is longer than the 5
											// characters the print grouping needs.
											SimpleDateFormat df = new SimpleDateFormat("yyddMMHHmmss");
											final String finaldt = "A"+df.format(new Date()).toString();

											// With several parts, one worker thread sends them one
											// after another through doRequestTransferbb, which
											// blocks for each part. The parts therefore go in
											// index order, and the summary follows the last one.
											if (countforloop>0) {

												final ProgressDialog progressDialog = new ProgressDialog(contfrginquiry);
												progressDialog.setMessage("Please Wait...");

												progressDialog.show();

												new Thread(() -> {
												// Indexes 0 to countforloop-1 send 5000 each, and
												// the last index sends the remainder.
												for (int i=0;i<=countforloop;i++){

													if (i==countforloop){

														String parameter = new String("https://dmt-service.example/ReCharge/EKO2DMRTansfer.asmx/TransferMoneyNew?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&Amount=<amt>&BankName=<bnknm>&OTP=<pinno2>&recipientid=<rid>&recipient_mobileno=<rmob>&recipient_name=<rname>&recipient_id_type=<rtyp>&recipient_accountno=<raccno>&Channel=<chnl>&MerchantDocumentIdType=&MerchantDocumentId=&Pincode=<pncd>&ReceiptId=<rcid>&ApiAuthKey=<ApiAuthKey>");
														parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
														parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_PIN));
														parameter = parameter.replaceAll("<pinno2>", PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_PIN));
														parameter = parameter.replaceAll("<chnl>", transferTypeFinal);
														parameter = parameter.replaceAll("<amt>", ""+amntttttt1);
														parameter = parameter.replaceAll("<rname>", URLEncoder.encode( recipient_name));
														parameter = parameter.replaceAll("<bnknm>", URLEncoder.encode(bnknmfnl));
														parameter = parameter.replaceAll("<raccno>",URLEncoder.encode(recipient_accountno));
														parameter = parameter.replaceAll("<rid>",URLEncoder.encode(recipient_idfnl));
														parameter = parameter.replaceAll("<rtyp>",URLEncoder.encode(recipient_id_typefnl));
														parameter = parameter.replaceAll("<ifsccd>",URLEncoder.encode(tempifscfnl));
														parameter = parameter.replaceAll("<rmob>",URLEncoder.encode(recipient_mobileno));
														// Pincode is sent empty, as are the merchant
														// document fields that the template already leaves
														// blank.
														parameter = parameter.replaceAll("<pncd>","");
														parameter = parameter.replaceAll("<rcid>",finaldt);

														String ApiAuthKey = AppUtilsCommon.getiIMEI(FragmentDMTBenifiListGo.this);
														parameter = parameter.replaceAll("<ApiAuthKey>", ApiAuthKey);

														final String urlurl = parameter;

														try {
															doRequestTransferbb(urlurl, fnlsplitmsg, i, countforloop,amntttttt1);
														} catch (Exception e) {
															e.printStackTrace();
														}
													}
													else{

														String parameter = new String("https://dmt-service.example/ReCharge/EKO2DMRTansfer.asmx/TransferMoneyNew?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&Amount=<amt>&BankName=<bnknm>&OTP=<pinno2>&recipientid=<rid>&recipient_mobileno=<rmob>&recipient_name=<rname>&recipient_id_type=<rtyp>&recipient_accountno=<raccno>&Channel=<chnl>&MerchantDocumentIdType=&MerchantDocumentId=&Pincode=<pncd>&ReceiptId=<rcid>&ApiAuthKey=<ApiAuthKey>");
														parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
														parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_PIN));
														parameter = parameter.replaceAll("<pinno2>", PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_PIN));
														parameter = parameter.replaceAll("<chnl>", transferTypeFinal);
														parameter = parameter.replaceAll("<amt>", "5000");
														parameter = parameter.replaceAll("<rname>", URLEncoder.encode( recipient_name));
														parameter = parameter.replaceAll("<bnknm>", URLEncoder.encode(bnknmfnl));
														parameter = parameter.replaceAll("<raccno>",URLEncoder.encode(recipient_accountno));
														parameter = parameter.replaceAll("<rid>",URLEncoder.encode(recipient_idfnl));
														parameter = parameter.replaceAll("<rtyp>",URLEncoder.encode(recipient_id_typefnl));
														parameter = parameter.replaceAll("<ifsccd>",URLEncoder.encode(tempifscfnl));
														parameter = parameter.replaceAll("<rmob>",URLEncoder.encode(recipient_mobileno));
														parameter = parameter.replaceAll("<pncd>","");
														parameter = parameter.replaceAll("<rcid>",finaldt);

														String ApiAuthKey = AppUtilsCommon.getiIMEI(FragmentDMTBenifiListGo.this);
														parameter = parameter.replaceAll("<ApiAuthKey>", ApiAuthKey);

														final String urlurl = parameter;

														try {
															doRequestTransferbb(urlurl, fnlsplitmsg, i, countforloop,5000);
														} catch (Exception e) {
															e.printStackTrace();
														}
													}
												}
												// The progress dialog closes after every part has
												// been sent and its line recorded.
												runOnUiThread(progressDialog::dismiss);
												}).start();
											}
											else{

												String parameter = new String("https://dmt-service.example/ReCharge/EKO2DMRTansfer.asmx/TransferMoneyNew?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&Amount=<amt>&BankName=<bnknm>&OTP=<pinno2>&recipientid=<rid>&recipient_mobileno=<rmob>&recipient_name=<rname>&recipient_id_type=<rtyp>&recipient_accountno=<raccno>&Channel=<chnl>&MerchantDocumentIdType=&MerchantDocumentId=&Pincode=<pncd>&ReceiptId=<rcid>&ApiAuthKey=<ApiAuthKey>");
												parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
												parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_PIN));
												parameter = parameter.replaceAll("<pinno2>", PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_PIN));
												parameter = parameter.replaceAll("<chnl>", transferTypeFinal);
												parameter = parameter.replaceAll("<amt>", ""+amntmmmmm);
												parameter = parameter.replaceAll("<rname>", URLEncoder.encode( recipient_name));
												parameter = parameter.replaceAll("<bnknm>", URLEncoder.encode(bnknmfnl));
												parameter = parameter.replaceAll("<raccno>",URLEncoder.encode(recipient_accountno));
												parameter = parameter.replaceAll("<rid>",URLEncoder.encode(recipient_idfnl));
												parameter = parameter.replaceAll("<rtyp>",URLEncoder.encode(recipient_id_typefnl));
												parameter = parameter.replaceAll("<ifsccd>",URLEncoder.encode(tempifscfnl));
												parameter = parameter.replaceAll("<rmob>",URLEncoder.encode(recipient_mobileno));
												parameter = parameter.replaceAll("<pncd>","");
												parameter = parameter.replaceAll("<rcid>",finaldt);

												String ApiAuthKey = AppUtilsCommon.getiIMEI(FragmentDMTBenifiListGo.this);
												parameter = parameter.replaceAll("<ApiAuthKey>", ApiAuthKey);

												final String urlurl = parameter;

												try {
													// A single request uses the threaded variant, with
													// index and count both 0 and the full amount.
													doRequestTransferbbsingletxn(urlurl, fnlsplitmsg, 0, countforloop,amntttttt1);
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										}
									}
								});
								btnotpcancel.setOnClickListener(new OnClickListener() {
									public void onClick(View v) {
										secondDialog.dismiss();
									}
								});
								} catch (Exception u) {
									u.printStackTrace();
								}

						}
					});

					dmtbtntfrcancel.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							ad.dismiss();
						}
					});

					ad.show();
				}
			});

			holder.imagedeletebene.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Confirmation dialog. A failed check in Delete keeps it open, and a request
					// that is sent closes it.
					final Dialog dd = new Dialog(contfrginquiry);
					dd.getWindow();
					dd.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dd.setContentView(R.layout.customdialog);
					dd.getWindow().setLayout(-1, -2);
					try{dd.getWindow().setBackgroundDrawable(new ColorDrawable(0));
						dd.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;}catch (Exception g){}
					TextView textViewtitle = (TextView) dd.findViewById(R.id.textViewtitle1);
					textViewtitle.setText("Delete!!!");

					TextView textViewmsg = (TextView) dd.findViewById(R.id.textViewmsg1);
					textViewmsg.setText("Are you sure want to delete?");
					textViewmsg.setMovementMethod(new ScrollingMovementMethod());
					dd.setCancelable(false);

					Button buttonOK = (Button) dd.findViewById(R.id.BTN_OK1);
					buttonOK.setText("Delete");
					buttonOK.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							String bbstr1 = "";
							String bbstr2 = "";
							String valdmob = "";
							// Recipient id and type come from the bean at click time. The saved
							// customer mobile must be 10 characters, and both ids must be
							// non-empty.
							BenBean bb = translst11.get(position);
							bbstr1 = bb.getRecipient_id();
							bbstr2 = bb.getRecipient_id_type();

							SharedPreferences prefs =PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
							valdmob = prefs.getString("valimob", "");
							if (valdmob.length()!=10){
								Toast.makeText(contfrginquiry,"Invalid Mobile No." , Toast.LENGTH_LONG).show();
								return;
							}

							if (bbstr1.length()<=0){
								Toast.makeText(contfrginquiry,"Invalid Recipient Id." , Toast.LENGTH_LONG).show();
								return;
							}

							if (bbstr2.length()<=0){
								Toast.makeText(contfrginquiry,"Invalid Recipient Id Type." , Toast.LENGTH_LONG).show();
								return;
							}
							String parameter = new String("https://dmt-service.example/ReCharge/EKO2DMRTansfer.asmx/DeleteBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&recipientid=<rid>&recipientidtype=<rtyp>&ApiAuthKey=<ApiAuthKey>");
							parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_MOBILENO)).replaceAll("<validation_mobileno>",URLEncoder.encode(valdmob));
							parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_PIN)).replaceAll("<rid>", URLEncoder.encode(bbstr1)).replaceAll("<rtyp>", URLEncoder.encode(bbstr2));

							String ApiAuthKey = AppUtilsCommon.getiIMEI(FragmentDMTBenifiListGo.this);
							parameter = parameter.replaceAll("<ApiAuthKey>", ApiAuthKey);
							final String urlurl = parameter;
							try {
								doRequestDeletebb(urlurl);
							} catch (Exception e) {

								e.printStackTrace();
							}

							dd.dismiss();

						}
					});

					Button buttonCancel = (Button) dd.findViewById(R.id.BTN_CANCEL1);
					buttonCancel.setText("Cancel");
					buttonCancel.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dd.dismiss();
						}
					});
					dd.show();

				}
			});

			return convertView;
		}

		private class RecordFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				// Runs on the filter's worker thread and searches items22, the full list. The
				// matches are handed to publishResults, which runs on the UI thread.
				final FilterResults results = new FilterResults();

				// If there's nothing to filter on, return the original data for
				// your list
				System.out.println("filter text====" + constraint);
				// A null or empty constraint hands back the source list itself, not a new list.
				// After this, the shown list and the source are the same object.
				if (constraint == null || constraint.length() == 0) {
					System.out
							.println("---------No need for filter--------");

					List<BenBean> fRecords = items22;

					results.values = fRecords;

					results.count = fRecords.size();
				} else {
					List<BenBean> fRecords = new ArrayList<BenBean>();

					// For example, the text "123" keeps every row whose account or mobile contains
					// 123, whatever its name and bank.
					for (BenBean s : items22) {

						// This is a case-insensitive substring match. A row is kept if the text
						// appears in the recipient name, bank, recipient mobile or account.
						if (s.getRecipient_name().toUpperCase()
								.contains(constraint.toString().toUpperCase())
								|| s.getBank()
								.toUpperCase()
								.contains(
										constraint.toString().toUpperCase())
								|| s.getRecipient_mobile()
								.toUpperCase()
								.contains(
										constraint.toString().toUpperCase())
								|| s.getAccount()
								.toUpperCase()
								.contains(
										constraint.toString().toUpperCase())) {
							fRecords.add(s);

						}
					}

					results.values = fRecords;
					results.count = fRecords.size();
				}

				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
										  FilterResults results) {

				// Both branches do the same thing. The result list replaces the shown list, even
				// when it is empty, and the view is refreshed.
				if (results.count == 0) {
					System.out.println("if results.count == 0");
					translst11 = (List<BenBean>) results.values;

					notifyDataSetChanged();

				} else {
					System.out.println("else results.count == 0");
					translst11 = (List<BenBean>) results.values;

					notifyDataSetChanged();

				}

			}

		}
	}

// Money transfer screen: beneficiary and bank list adapters, their search filters, and the
// background tasks that load balances, limits and bank lists.
	public class DownloadBal extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			// Runs on the task's background thread. balanceMethod passes exactly one URL.
			String response = "";
			// Only the last URL's response is returned. Any failure yields an empty string, which
			// onPostExecute skips without a message.
			for (String url : urls) {
				try {
					String res = CustomHttpClient.executeHttpGet(url);
					response = res.toString();
					System.out.println("bal=" + response);

				} catch (Exception e) {
					response = "";
					e.printStackTrace();
				}
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			// An empty or null result leaves the balance text and intbalance unchanged.
			if(result!=null&&!result.equals("")){
				// Wrapping the body in brackets lets a single JSON object parse as a one-element
				// array. If several objects arrive, the loop keeps the values of the last one.
				String s = "[" + result + "]";

				String Status = "";
				String Data1 = "";
				String Balance="";
				try {
					JSONArray ja = new JSONArray(s);
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jo = ja.getJSONObject(i);
						Status = jo.getString("Status").trim();
						Data1 = jo.getString("Data").trim();
					}

					// Anything other than a case-insensitive "True" status leaves the balance
					// untouched.
					if (Status.equalsIgnoreCase("True")) {


						Data1 = "[" + Data1 + "]";
						JSONArray ja1 = new JSONArray(Data1);
						for (int i = 0; i < ja1.length(); i++) {
							JSONObject jo = ja1.getJSONObject(i);
							Balance = jo.getString("Balance").trim();

						}

						// The text view shows the balance as received, decimals included. Only
						// intbalance is cut to a whole number.
						balancetext.setText("Balance\n\u20B9 "+Balance);
						String bal = Balance;
						try {
							if (bal.contains(".")) {

								// This cuts everything from the last dot onward with no rounding.
								// For example, "1250.75" becomes "1250" and then 1250. Any text
								// that still fails to parse leaves intbalance at 0.
								bal = bal.substring(0, bal.lastIndexOf(".")).trim();

							}
							intbalance = Integer.parseInt(bal);
						} catch (Exception y) {
							y.printStackTrace();
							intbalance = 0;
						}
					}

				} catch (Exception e) {

				}

			}
		}
	}

	public class DownloadRemain extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			// Same single-URL fetch as DownloadBal. A failure returns "", and onPostExecute then
			// changes nothing.
			String response = "";
			for (String url : urls) {
				try {
					String res = CustomHttpClient.executeHttpGet(url);
					response = res.toString();
					System.out.println("bal=" + response);

				} catch (Exception e) {
					response = "";
					e.printStackTrace();
				}
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			if(result!=null&&!result.equals("")){
				String s = "[" + result + "]";

				try {
					JSONArray ja = new JSONArray(s);
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jo = ja.getJSONObject(i);

						// CompanyData is itself JSON text. It is parsed again as an object,
						// without a bracket wrap.
						String ccdata1 = jo.getString("CompanyData").trim();

						JSONObject jocd1 = new JSONObject(ccdata1);
						String used_limit = jocd1.getString("used_limit").trim();
						String total_limit = jocd1.getString("total_limit").trim();
						String available_limit = jocd1.getString("available_limit").trim();

						// The three limits go into the default shared preferences under
						// used_limit, total_limit and remain_limit. The available_limit value is
						// stored under the remain_limit key.
						SharedPreferences sharedPrefs2 = PreferenceManager
								.getDefaultSharedPreferences(FragmentDMTBenifiListGo.this);
						SharedPreferences.Editor editor2 = sharedPrefs2.edit();
						editor2.putString("used_limit", ""
								+ used_limit);
						editor2.putString("total_limit", ""
								+ total_limit);
						editor2.putString("remain_limit", ""
								+ available_limit);
						editor2.apply();


						// The shown text keeps any decimals. intremain below receives the cut-down
						// whole number.
						remainingtext.setText("Remaining Limit\n\u20B9 "+available_limit);
						String bal = available_limit;
						try {
							if (bal.contains(".")) {

								// Same truncation as the balance: "4999.99" becomes 4999. A parse
								// failure sets intremain to 0.
								bal = bal.substring(0, bal.lastIndexOf("."))
										.trim();

							}
							intremain = Integer.parseInt(bal);
						} catch (Exception y) {
							y.printStackTrace();
							intremain = 0;
						}

					}

				} catch (Exception e) {
					// A missing key stops the update, and the earlier text and intremain stay as
					// they were.
					e.printStackTrace();
				}

			}
		}
	}

	public class DownloadBanksbb extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			String response = "";
			try {
				// The URL is built here instead of being passed in, so loadBanks starts the task
				// with no arguments.
				String url = "https://dmt-service.example/ReCharge/EKO2DMRTansfer.asmx/BankList?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>";
				// replaceAll treats the placeholder as a regex and gives special meaning to $ and
				// \ in the replacement, so stored values containing those characters change the
				// result.
				url = url.replaceAll("<pinno>", PrefManager
						.getPref(FragmentDMTBenifiListGo.this,
								PrefManager.RECHARGE_REQUEST_PIN));

				url = url
						.replaceAll(
								"<mobile_number>",
								PrefManager
										.getPref(
												FragmentDMTBenifiListGo.this,
												PrefManager.RECHARGE_REQUEST_MOBILENO));
				// The ApiAuthKey comes from the device identifier helper, not from stored
				// preferences.
				url = url.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(FragmentDMTBenifiListGo.this));

				// Any exception during the build or the request yields "", which onPostExecute
				// reports as an error.
				String res = CustomHttpClient.executeHttpGet(url);
				response = res.toString();


			} catch (Exception e) {
				response = "";
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			// The response is bracketed so a single object parses as an array. A failed download
			// returns "" here, which becomes "[]", so the loop finds no object and result1 stays
			// empty.
			String s = "[" + result + "]";

			String result1 = "";
			String msg1 = "";
			String data1 = "";
			if (s != null && s.length() > 0) {
				try {
					JSONArray ja = new JSONArray(s);
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jo = ja.getJSONObject(i);
						result1 = jo.getString("Status").trim();
						msg1 = jo.getString("Message").trim();
						data1 = jo.getString("Data").trim();
					}
				} catch (Exception e) {
					// A parse failure clears the status, so the final else branch shows the
					// generic error as well as this toast.
					result1 = "";
					Toast.makeText(contfrginquiry, "Error!!! " + s, Toast.LENGTH_LONG)
							.show();
				}

			} else {
				result1 = "";

				Toast.makeText(contfrginquiry, "Error to get response.",
						Toast.LENGTH_LONG).show();
			}
			// Only a case-insensitive "True" rebuilds the bank list. "False" shows the server
			// message, and anything else shows a generic error.
			if (result1.equalsIgnoreCase("True")) {

				try {

					// The shared bank list is rebuilt from scratch. A "Select" entry with an empty
					// short code always sits at index 0, so real banks start at index 1 and
					// spinner positions equal list positions.
					AppUtils.allbanklist.clear();
					BankBean bb1=new BankBean();
					bb1.setBankName("Select");
					bb1.setShortCode("");
					AppUtils.allbanklist.add(bb1);

					JSONArray ja = new JSONArray(data1);
					for (int i = 0; i < ja.length(); i++) {

						JSONObject jo = ja.getJSONObject(i);
						BankBean bb=new BankBean();
						// BankName, ShortCode and BankId are all required. A missing key stops the
						// loop, and the catch toasts the error.
						String name123 = jo.getString("BankName").trim();
						String short123 = jo.getString("ShortCode").trim();
						String BankId123 = jo.getString("BankId").trim();


						bb.setBankId(BankId123);
						bb.setBankName(name123);
						bb.setShortCode(short123);
						AppUtils.allbanklist.add(bb);

					}

				} catch (Exception e) {
					Toast.makeText(contfrginquiry, e.getMessage(),
							Toast.LENGTH_LONG).show();
				}


				// The adapter is attached even if parsing stopped partway, so the spinner shows
				// whatever banks were added before the error.
				BankAdapter dd = new BankAdapter(
						contfrginquiry, R.layout.spinner,
						AppUtils.allbanklist);
				dmtspinbankbb.setAdapter(dd);
				dd.notifyDataSetChanged();


			} else if (result1.equalsIgnoreCase("False")) {

				// The server's message for a "False" status is shown as it was received.
				Toast.makeText(contfrginquiry, ""+msg1,
						Toast.LENGTH_LONG).show();

			} else {
				Toast.makeText(contfrginquiry, "Error to get response.",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	// custom adapter to show value in spinner
	public class BankAdapter extends ArrayAdapter<BankBean> {
		private Context activity;
		private List<BankBean> data;
		LayoutInflater inflater;

		/**
		 * The adapter keeps the list it is given, the shared AppUtils.allbanklist, and reads bank
		 * names from it by position.
		 */
		public BankAdapter(Context context,
						   int resource, List<BankBean> arraylist) {
			super(context, resource, arraylist);
			/********** Take passed values **********/
			activity = context;
			this.data = arraylist;

			/*********** Layout inflator to call external xml layout () **********************/
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		// called from the spinner
		@Override
		public View getDropDownView(int position, View convertView,
									ViewGroup parent) {
			// The dropdown rows use the separate spinnertitle layout, while the closed view uses
			// the adapter's resource layout.
			return getCustomView(position, convertView, parent);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// This is the closed spinner view. It takes its layout from the adapter resource and
			// forces black text.
			TextView v = (TextView) super.getView(position, convertView, parent);

			v.setTextColor(Color.parseColor("#000000"));

			String tempValues = data.get(position).getBankName();

			v.setText(tempValues);
			return v;
		}

		public View getCustomView(int position, View convertView, ViewGroup parent) {
			/********** Inflate spinnertitle.xml file for each row ************/
			View row = inflater.inflate(R.layout.spinnertitle, parent, false);

			/******** Set values for spinner each row ************/
			String tempValues = data.get(position).getBankName();

			// Each dropdown row is inflated fresh from spinnertitle, and convertView is not
			// reused.
			TextView label = (TextView) row.findViewById(R.id.spinnerTargetttl);
			label.setText(tempValues);

			return row;
		}
	}

	/**
	 * Adapter for the bank search dialog. It shows bank names, filters them by name, and on a tap
	 * selects that bank in the activity's spinner and closes the dialog.
	 */
	public class BankAdapterlstbb extends BaseAdapter {
		private List<BankBean> translst11;
		private List<BankBean> translst1122;
		private Filter fRecords;
		/**
		 * The dialog that is closed when a bank is chosen.
		 */
		private Dialog viewDialog11;
		private LayoutInflater inflater;
		/**
		 * A shared holder, valid only during a single getView call.
		 */
		private ViewHolder holder;
		private Context context;

		public class ViewHolder {
			public TextView row00;
		}

		private class RecordFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				final FilterResults results = new FilterResults();

				// If there's nothing to filter on, return the original data for
				// your list
				System.out.println("filter text====" + constraint);
				// An empty search returns the full source list itself, so every bank is shown
				// again.
				if (constraint == null || constraint.length() == 0) {
					System.out
							.println("---------No need for filter--------");

					List<BankBean> fRecords = translst1122;

					results.values = fRecords;

					results.count = fRecords.size();
				} else {
					List<BankBean> fRecords = new ArrayList<BankBean>();

					for (BankBean s : translst1122) {

						// Only the bank name is matched, case-insensitively, against the full list
						// passed in as translst22.
						if (s.getBankName()
								.toUpperCase()
								.contains(constraint.toString().toUpperCase())){
							fRecords.add(s);

						}
					}

					results.values = fRecords;
					results.count = fRecords.size();
				}

				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
										  FilterResults results) {

				// Both branches replace the shown list with the result, so an empty match shows no
				// rows.
				if (results.count == 0) {
					System.out.println("if results.count == 0");
					translst11 = (List<BankBean>) results.values;

					notifyDataSetChanged();

				} else {
					System.out.println("else results.count == 0");
					translst11 = (List<BankBean>) results.values;

					notifyDataSetChanged();

				}

			}

		}

		/**
		 * translst is the list shown on screen and changes with each filter run. translst22 is the
		 * source that filtering always searches.
		 */
		public BankAdapterlstbb(Context homeScreenActivity,
								List<BankBean> translst, List<BankBean> translst22,
								Dialog viewDialog1123) {
			context = homeScreenActivity;
			this.translst11 = translst;
			this.translst1122 = translst22;
			this.viewDialog11 = viewDialog1123;

			inflater = (LayoutInflater) homeScreenActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return translst11.size();
		}

		@Override
		public Object getItem(int position) {
			// This returns the position rather than the bank. Callers needing the bean must index
			// translst11 themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
							ViewGroup parent) {
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.spinnertitle, parent,
						false);

				holder = new ViewHolder();

				holder.row00 = (TextView) convertView
						.findViewById(R.id.spinnerTargetttl);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The bank is read from the currently shown (filtered) list, so the position is
			// relative to that list.
			final BankBean bb = translst11.get(position);
			String varif = bb.getBankName();

			holder.row00.setText(varif);


			// The listener is on the text view, so the tap is handled there rather than through
			// the ListView's item click.
			holder.row00.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					String varif11 = bb.getBankName();
					// The tapped row is matched back to the full bank list by case-insensitive
					// name. The selection uses the index in that full list, not the filtered
					// position. If two banks share a name, the last match is the one left
					// selected.
					for(int i=0;i<AppUtils.allbanklist.size();i++){
						BankBean bbb=AppUtils.allbanklist.get(i);
						String varif22=bbb.getBankName();
						if(varif22.equalsIgnoreCase(varif11)){
							// The dialog is dismissed on the first match. The loop still runs to
							// the end.
							viewDialog11.dismiss();
							dmtspinbankbb.setSelection(i);
						}
					}

				}
			});

			return convertView;
		}

		public Filter getFilter() {

			// The filter is built on first request and reused for every later call.
			if (fRecords == null) {

				fRecords = new RecordFilter();

			}

			return fRecords;
		}

	}

}
