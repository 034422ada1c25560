/*
 * Lets the user add a money-transfer beneficiary: it collects a mobile number, account number,
 * name, bank and an optional IFSC code, and sends them as query parameters of HTTP GET requests.
 * The bank list lives in the static AppUtils.allbanklist. It is reused when it is already filled,
 * and otherwise DownloadBanksbb fetches it and puts a "Select Bank" placeholder at position 0,
 * which the validation relies on. Picking a bank, either in the spinner or in the search dialog
 * driven by BankAdapterlstbb, starts GetInfoFromBankCode, which sets isIfscrequired and shows or
 * hides the IFSC row. Verify calls VerifyAccount and fills in the name and IFSC; submit calls
 * AddBeneficiary and, when it succeeds, swaps in EKO_BenificiaryListFragment.
 */
package com.mobile.recharge.otava.ekomoneytransfer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.adapter.BankAdapter;
import com.mobile.recharge.otava.model.BankBean;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EKO_AddBenificiaryFragment extends Fragment implements
		View.OnClickListener {
	/**
	 * Log tag used only by the spinner selection listener.
	 */
	private String TAG = "DMRBenificiaryListFragment";
	View view;
	ImageView ivicon;
	private EditText dmtedtmobilenoaddbb, dmtedtaccnobb,
			dmtedtaccnamebbfirstlast, dmtedtifscbby,
			dmtedtmobilenoaddbbcust;
	private Spinner dmtspinbankbb;
	private ImageView imagesearchspinnerbb;
	private Button dmtbtnsubmitaddbb, dmtbtnverifybb;

	Dialog progressDialog;
	Toolbar toolbar;
	/**
	 * Short code of the chosen bank, sent as the BankCode parameter; the validation in onClick and
	 * a tap in the search dialog both overwrite it.
	 */
	private String bankcode = "";
	private LinearLayout line_ifsc;
	/**
	 * Raw Status string from the Data2 object of the last bank lookup; it stays empty until a
	 * lookup succeeds, and only a case-insensitive "true" makes the IFSC check and IFSC autofill
	 * apply.
	 */
	private String isIfscrequired = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_addben1_eko, container, false);

		// initComponent looks its widgets up through the view field, so the inflate above must
		// come first.
		initComponent();
		return view;

	}

	/**
	 * Binds the widgets, pre-fills the mobile field from the default preference "valimob" ("" when
	 * absent), fills the bank spinner from the cache or the network, and wires the spinner
	 * listener.
	 */
	private void initComponent() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		String valdmob = prefs.getString("valimob", "");
		ivicon = (ImageView) view.findViewById(R.id.ivicon);
		toolbar = view.findViewById(R.id.toolbar);
		line_ifsc = (LinearLayout) view.findViewById(R.id.line_ifsc);
		dmtedtmobilenoaddbb = (EditText) view
				.findViewById(R.id.dmtedtmobilenoaddbb);

		dmtedtaccnobb = (EditText) view.findViewById(R.id.dmtedtaccnobb);
		dmtedtaccnamebbfirstlast = (EditText) view.findViewById(R.id.dmtedtaccnamebbfirstlast);
		dmtspinbankbb = (Spinner) view.findViewById(R.id.dmtspinbankbb);
		imagesearchspinnerbb = (ImageView) view
				.findViewById(R.id.imagesearchspinnerbb);
		dmtedtifscbby = (EditText) view.findViewById(R.id.dmtedtifscbb);

		dmtedtmobilenoaddbbcust = (EditText) view.findViewById(R.id.dmtedtmobilenoaddbbcust);
		dmtbtnsubmitaddbb = (Button) view.findViewById(R.id.dmtbtnsubmitaddbb);
		dmtbtnverifybb = (Button) view.findViewById(R.id.dmtbtnverifybb);

		dmtedtmobilenoaddbb.setText(valdmob);


		ivicon.setOnClickListener(this);
		dmtbtnsubmitaddbb.setOnClickListener(this);
		dmtbtnverifybb.setOnClickListener(this);
		imagesearchspinnerbb.setOnClickListener(this);

		// A non-empty cached list is bound at once; otherwise loadBanks fetches it and binds the
		// adapter itself in onPostExecute.
		if (AppUtils.allbanklist.size() > 0) {
			System.out.println("AppUtils.allbanklist.size()=="+AppUtils.allbanklist.size());
			BankAdapter adapter = new BankAdapter(getActivity(),
					R.layout.spinner, AppUtils.allbanklist);
			dmtspinbankbb.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} else {
			AppUtils.hideKeyBoard(getActivity());
			loadBanks();
		}
		dmtspinbankbb
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Indexes allbanklist by spinner position, which holds only because the
						// spinner adapter is built on that same list.
						Log.e(TAG,
								"bank code   "
										+ AppUtils.allbanklist.get(position)
										.getShortCode());

						String shortcode=AppUtils.allbanklist.get(position).getShortCode();

						// The placeholder at position 0 has an empty short code, so selecting it
						// starts no lookup; every real bank starts a fresh GetInfoFromBankCode.
						if (!TextUtils.isEmpty(shortcode))
						{
							GetInfoFromBankCode taskbanksbb = new GetInfoFromBankCode(shortcode);
							// On API 11+ the task goes to the thread pool, so lookups started
							// close together can run in parallel instead of waiting in the serial
							// default executor.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
								taskbanksbb.executeOnExecutor(
										AsyncTask.THREAD_POOL_EXECUTOR);
							} else {
								taskbanksbb.execute();
							}
						}

					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}

	private void loadBanks() {
		DownloadBanksbb taskbanksbb = new DownloadBanksbb();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			taskbanksbb.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			taskbanksbb.execute();
		}
	}

	/**
	 * Downloads the bank list for the logged-in user; doInBackground returns "" on any exception,
	 * and onPostExecute treats that as "keep the current list".
	 */
	public class DownloadBanksbb extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {
			String response = null;
			try {
				// replaceAll reads its first argument as a regular expression; these angle-bracket
				// placeholders contain nothing special, so each one is matched literally.
				String parameter ="https://api.moneyportal.example/ReCharge/EKOMoneyTransfer.asmx/BankList?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>";
				parameter = parameter.replaceAll("<pinno>",
						PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
				parameter = parameter.replaceAll("<mobile_number>",
						PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
				parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

				PreferenceManager
						.getDefaultSharedPreferences(getActivity());
				String res = CustomHttpClient.executeHttpGet(parameter);
				response = res.toString();
			} catch (Exception e) {
				response = "";
				e.printStackTrace();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String result) {

			if (result != null && result.length() > 0) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					JSONArray ja = jsonObject.getJSONArray("Data");
					// Clearing and then adding the placeholder keeps "Select Bank" at index 0 and
					// the real banks from index 1: a Data array of 3 banks gives a list of size 4.
					AppUtils.allbanklist.clear();
					BankBean bb1 = new BankBean();
					String bankname = "Select Bank";
					String shortcode = "";
					bb1.setBankName(bankname);
					bb1.setShortCode(shortcode);
					AppUtils.allbanklist.add(bb1);
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jo = ja.getJSONObject(i);
						BankBean bb = new BankBean();
						String name =	jo.getString("BankName").trim();
						String code =	jo.getString("ShortCode").trim();
						bb.setBankName(name);
						bb.setShortCode(code);
						AppUtils.allbanklist.add(bb);

					}
				} catch (Exception e) {
					Toast.makeText(getActivity(),
							e.getMessage(), Toast.LENGTH_LONG).show();
				}

				// The adapter is rebuilt even when parsing threw, so the spinner shows whatever
				// entries were added before the failure.
				BankAdapter adapter = new BankAdapter(getActivity(),
						R.layout.spinner, AppUtils.allbanklist);
				dmtspinbankbb.setAdapter(adapter);
				adapter.notifyDataSetChanged();

			}

		}

	}

	/**
	 * Dispatches on which view was clicked by comparing references; the branches are independent,
	 * and the two form branches end early with a toast on the first failed check.
	 */
	@Override
	public void onClick(View v) {

		if (v == ivicon) {
			// The back icon closes the whole host activity, not only this fragment.
			getActivity().finish();
		}

		if (v == imagesearchspinnerbb) {
			// The search dialog opens only once the bank list has entries.
			if (AppUtils.allbanklist.size() > 0) {
				final Dialog viewDialog1123 = new Dialog(getActivity());
				viewDialog1123.getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_DIM_BEHIND,
						WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				// requestWindowFeature has to run before setContentView, or the framework throws.
				viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
				LayoutInflater li1122 = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View view121 = li1122.inflate(R.layout.contactsearchh, null);
				viewDialog1123.setContentView(view121);
				// -1 is MATCH_PARENT, so the dialog fills the screen in both directions.
				viewDialog1123.getWindow().setLayout(-1, -1);
				viewDialog1123.show();
				ListView listView = (ListView) view121
						.findViewById(R.id.ListView01);
				EditText inputSearch = (EditText) view121
						.findViewById(R.id.EditText01);

				// The same list is passed twice: the first reference is the displayed list, which
				// the filter replaces; the second stays as the unfiltered source every search runs
				// against.
				final BankAdapterlstbb adapterbnkbb = new BankAdapterlstbb(
						getActivity(), AppUtils.allbanklist,
						AppUtils.allbanklist, viewDialog1123);
				listView.setAdapter(adapterbnkbb);
				listView.setTextFilterEnabled(true);
				adapterbnkbb.notifyDataSetChanged();
				inputSearch.addTextChangedListener(new TextWatcher() {
					public void afterTextChanged(Editable paramAnonymousEditable) {
					}

					public void beforeTextChanged(
							CharSequence paramAnonymousCharSequence,
							int paramAnonymousInt1, int paramAnonymousInt2,
							int paramAnonymousInt3) {
					}

					public void onTextChanged(
							CharSequence paramAnonymousCharSequence,
							int paramAnonymousInt1, int paramAnonymousInt2,
							int paramAnonymousInt3) {

						// Each keystroke re-runs the filter against the full list, so deleting
						// characters widens the results again.
						adapterbnkbb.getFilter().filter(paramAnonymousCharSequence);

					}
				});

			}
		}
		if (v == dmtbtnsubmitaddbb) {
			String mobval1 = dmtedtmobilenoaddbb.getText().toString().trim();
			// Validation order is mobile (exactly 10 characters after trim), account (6 or more),
			// name (2 or more), bank (not the placeholder), then IFSC (5 or more, checked only
			// when the last lookup said it is required).
			if (mobval1.length() != 10) {
				Toast.makeText(getActivity(), "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
				return;
			}

			String accno = dmtedtaccnobb.getText().toString().trim();
			if (accno.length() <= 5) {
				Toast.makeText(getActivity(), "Invalid Account Number.", Toast.LENGTH_SHORT).show();
				return;
			}
			String accnmffll = dmtedtaccnamebbfirstlast.getText().toString().trim();
			if (accnmffll.length() <= 1) {
				Toast.makeText(getActivity(), "Invalid Beneficiary Name.", Toast.LENGTH_SHORT).show();
				return;
			}
			int p = dmtspinbankbb.getSelectedItemPosition();
			if (p == 0) {
				Toast.makeText(getActivity(), "Select Bank",
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				// The short code is read back from allbanklist at the spinner position, so a bank
				// picked in the search dialog is honoured through the setSelection call made
				// there.
				bankcode = AppUtils.allbanklist.get(p).getShortCode();
			}
			String ifsc = dmtedtifscbby.getText().toString().trim();
			if (isIfscrequired.equalsIgnoreCase("true")) {
				if (ifsc.length() <= 4) {
					Toast.makeText(getActivity(), "Invalid IFSC Code.", Toast.LENGTH_SHORT).show();
					return;
				}
			}

			String parameter = new String("https://api.moneyportal.example/ReCharge/EKOMoneyTransfer.asmx/AddBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<mobilenumber>&BankCode=<BankName>&Name=<BeneficiaryName>&AccountNo=<AccountNo>&IfscCode=<IFSC>&CustomerMobileNo=<CustomerMobileNo>&ApiAuthKey=<ApiAuthKey>");
			parameter = parameter.replaceAll("<mobile_number>",
					PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
			parameter = parameter.replaceAll("<pinno>",
					PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
			// User-typed values are URL-encoded, so a name such as "ab cd" is sent as "ab+cd"; the
			// one-argument encode uses the platform default charset.
			parameter = parameter.replaceAll("<BeneficiaryName>", URLEncoder.encode(accnmffll))
					.replaceAll("<AccountNo>", URLEncoder.encode(accno))
					.replaceAll("<IFSC>", URLEncoder.encode(ifsc));
			parameter = parameter.replaceAll("<mobilenumber>", URLEncoder.encode(mobval1));
			parameter = parameter.replaceAll("<BankName>", URLEncoder.encode(bankcode));
			// CustomerMobileNo is filled from the stored login mobile number, not from the number
			// typed on the form.
			parameter = parameter.replaceAll("<CustomerMobileNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
			parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

			final String fnlpara = parameter;
			AppUtils.hideKeyBoard(getActivity());
			try {
				 // The progress dialog is shown before the thread starts and is dismissed only in
				 // the handler's case 2.
				 final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

				new Thread() {
					String res = "";

					@Override
					public void run() {
						try {
							// On a thrown exception res becomes "", which the handler reports as
							// "Error to get response.".
							res = CustomHttpClient.executeHttpGet(fnlpara);
						} catch (Exception e1) {
							res = "";
							e1.printStackTrace();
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

					// This field is initialised when the anonymous Thread is constructed inside
					// onClick on the main thread, so the Handler is bound to the main looper and
					// handleMessage can update the UI.
					private Handler grpmessageHandler2 = new Handler() {

						@Override
						public void handleMessage(Message grpmsg2) {
							super.handleMessage(grpmsg2);
							// If the fragment has been detached by the time the reply arrives,
							// nothing in the UI is touched.
							if (getActivity() == null) {
								return;
							}
							switch (grpmsg2.what) {
								case 2:
									progressDialog.dismiss();
									String msg1 = "";
									if (res!=null && res.length()>0)
									{

										try {
											// The reply is expected as an object whose "Data"
											// object carries "Message" and "Status"; Status is
											// compared case-insensitively with "True".
											JSONObject jsonObject = new JSONObject(res);
											JSONObject jo = jsonObject.getJSONObject("Data");
											msg1 = jo.getString("Message").trim();
											String salesrereportstatus = jo.getString("Status");
											if (salesrereportstatus.equalsIgnoreCase("True")) {
												Toast.makeText(getActivity(), msg1, Toast.LENGTH_LONG).show();
												try {
													AppUtils.hideKeyBoard(getActivity());
													// Success moves to the beneficiary list; a failed
													// transaction commit is caught and shown as a toast.
													replaceFragment(new EKO_BenificiaryListFragment(), R.id.rootLayout,
															EKO_BenificiaryListFragment.class.getName());
												} catch (Exception e) {
													e.printStackTrace();
													Toast.makeText(getActivity(), "Error in sending request.",
															Toast.LENGTH_LONG).show();
												}

											}
											else {
												Toast.makeText(getActivity(),msg1,Toast.LENGTH_LONG).show();
											}
										} catch (Exception e) {
											// On a parse failure msg1 is still "" unless Message
											// was read before the exception, so the toast may be
											// empty.
											Toast.makeText(getActivity(), "" + msg1, Toast.LENGTH_LONG).show();
										}
									}else
									{
										Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
									}


									break;
							}
						}
					};
				}.start();

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
			}

		}
		if (v == dmtbtnverifybb) {
			// Verification uses the same checks as submit except the name, because a successful
			// verify fills the name in.
			String mobval1 = dmtedtmobilenoaddbb.getText().toString().trim();
			if (mobval1.length() != 10) {
				Toast.makeText(getActivity(), "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
				return;
			}

			String accno = dmtedtaccnobb.getText().toString().trim();
			if (accno.length() <= 5) {
				Toast.makeText(getActivity(), "Invalid Account Number.", Toast.LENGTH_SHORT).show();
				return;
			}

			int p = dmtspinbankbb.getSelectedItemPosition();
			if (p == 0) {
				Toast.makeText(getActivity(), "Select Bank",
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				bankcode = AppUtils.allbanklist.get(p).getShortCode();
			}
			String ifsc = dmtedtifscbby.getText().toString().trim();
			if (isIfscrequired.equalsIgnoreCase("true")) {
				if (ifsc.length() <= 4) {
					Toast.makeText(getActivity(), "Invalid IFSC Code.", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			String parameter = new String("https://api.moneyportal.example/ReCharge/EKOMoneyTransfer.asmx/VerifyAccount?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BankCode=<bnkcd>&AccountNo=<accno>&IfscCode=<ifsccd>&ApiAuthKey=<ApiAuthKey>");
			// The URL is filled in stages; only the user-typed values are URL-encoded, while the
			// login mobile number and PIN are inserted as stored.
			String parameter1 = parameter.replaceAll("<mobile_number>",
					PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).	replaceAll("<validation_mobileno>", URLEncoder.encode(mobval1));
			parameter1 = parameter1.replaceAll("<bnkcd>",	URLEncoder.encode(bankcode))
					.replaceAll("<accno>",	URLEncoder.encode(accno))
					.replaceAll("<ifsccd>", URLEncoder.encode(ifsc));

			String parameter2 = parameter1.replaceAll("<pinno>",
					PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
			parameter2 = parameter2.replaceAll("<imei>", "12345678901254");
			String parameter3 = parameter2.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));


			final String parafinal = parameter3;
			ProgressDialog progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage("Please Wait...");
			progressDialog.show();
			new Thread() {
				String res = "";

				@Override
				public void run() {
					try {

						res = CustomHttpClient.executeHttpGet(parafinal);
						System.out.println("res==" + res);

					} catch (Exception e1) {
						e1.printStackTrace();
					}

					Message grpresp = Message.obtain();
					grpresp.what = 2;
					String grptext = "done";
					Bundle b = new Bundle();
					b.putString("text", grptext);
					grpresp.setData(b);
					grpmessageHandler2.sendMessage(grpresp);
				}

				// Like the submit handler, this one is created on the main thread when the Thread
				// object is built, so its callbacks run on the UI thread.
				private Handler grpmessageHandler2 = new Handler() {

					@Override
					public void handleMessage(Message grpmsg2) {
						super.handleMessage(grpmsg2);
						if (getActivity() == null) {
							return;
						}
						switch (grpmsg2.what) {
							case 2:
								try {
									String result1 = "";
									String msg1 = "";
									String data1 = "";
									// An empty response shows no message at all; the dialog is
									// still dismissed below.
									if (res == null || res.equals(""))
									{

									} else {
										try {
											// Wrapping the body in brackets turns the single JSON
											// object into a one-element array; the loop keeps the
											// values of the last element, so
											// {"Status":"True","Message":"ok","Data":{...}} gives
											// result1 "True".
											res = "[" + res + "]";
											JSONArray ja = new JSONArray(res);
											for (int i = 0; i < ja.length(); i++) {
												JSONObject jo = ja.getJSONObject(i);
												result1 = jo.getString("Status").trim();
												msg1 = jo.getString("Message").trim();
												// getString coerces a nested object to its JSON
												// text, which is why Data is parsed again below with
												// the same bracket wrapping.
												data1 = jo.getString("Data").trim();
											}
										} catch (Exception e) {
											Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
										}


										if (result1.equalsIgnoreCase("True")) {

											data1 = "[" + data1 + "]";

											String Status123 = "";
											String msg123 = "";
											String RecipientName123 = "";
											String IFSC123 = "";
											try {
												JSONArray ja = new JSONArray(data1);
												for (int i = 0; i < ja.length(); i++) {
													JSONObject jo = ja.getJSONObject(i);
													Status123 = jo.getString("Status").trim();
													msg123 = jo.getString("Message").trim();
													try {
														// RecipientName and IFSC are optional in the reply;
														// when either is missing, the field becomes ""
														// instead of aborting the whole parse.
														RecipientName123 = jo.getString("RecipientName").trim();
													} catch (Exception e) {
														RecipientName123 = "";
													}
													try {
														IFSC123 = jo.getString("IFSC").trim();
													} catch (Exception e) {
														IFSC123 = "";
													}
												}
											} catch (Exception e) {
												Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
											}

											// Only an inner Status of "True" fills the form; any
											// other value just shows the inner message.
											if (Status123.equalsIgnoreCase("True")) {
												dmtedtaccnamebbfirstlast.setText("" + RecipientName123);
												if (isIfscrequired.equalsIgnoreCase("true")) {
													// getString turns a JSON null into the text "null",
													// so this check keeps that text out of the IFSC
													// field.
													if (!IFSC123.equalsIgnoreCase("null")) {
														dmtedtifscbby.setText("" + IFSC123);
													}
												} else {
													// When the chosen bank does not need an IFSC code,
													// the IFSC field itself is hidden.
													dmtedtifscbby.setVisibility(View.GONE);
												}
													// After a successful verification the verify button
													// is hidden and submit is enabled, leaving submit as
													// the only action on this form.
													dmtbtnverifybb.setVisibility(View.GONE);
												dmtbtnsubmitaddbb.setEnabled(true);

											} else {
												Toast.makeText(getActivity(), msg123, Toast.LENGTH_LONG).show();

											}

										} else {
											Toast.makeText(getActivity(), msg1, Toast.LENGTH_LONG).show();
										}
									}

								} catch (Exception e) {

								}
								progressDialog.dismiss();
								break;
						}
					}
				};
			}.start();

		}

	}

	/**
	 * Replaces whatever is in container id and commits without adding to the back stack, so Back
	 * does not return to this form; tag is not passed to the transaction.
	 */
	public void replaceFragment(Fragment mFragment, int id, String tag) {

		FragmentManager mManager = getActivity().getSupportFragmentManager();
		FragmentTransaction mTransaction = mManager.beginTransaction();
		mTransaction.replace(id, mFragment);
		mTransaction.commit();

	}


	/**
	 * List adapter for the bank search dialog: it shows translst11, filters from translst1122, and
	 * maps a tapped row back to its index in AppUtils.allbanklist by bank name.
	 */
	public class BankAdapterlstbb extends BaseAdapter {
		private Context context;
		private List<BankBean> translst11;
		private List<BankBean> translst1122;
		private Dialog viewDialog11;
		private LayoutInflater inflater;
		/**
		 * A single holder field is reused: getView overwrites it on every call before using it.
		 */
		private ViewHolder holder;

		public BankAdapterlstbb(Context homeScreenActivity,
								List<com.mobile.recharge.otava.model.BankBean> translst,
								List<com.mobile.recharge.otava.model.BankBean> allbanklist,
								Dialog viewDialog1123) {
			this.context = homeScreenActivity;
			translst11 = translst;
			translst1122=allbanklist;
			viewDialog11 = viewDialog1123;

			inflater = (LayoutInflater) homeScreenActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public class ViewHolder {

			public TextView row00;
		}

		@Override
		public int getCount() {
			return translst11.size();
		}

		/**
		 * getItem returns the position itself, not the BankBean.
		 */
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
			// New rows are inflated and tagged with a holder; recycled rows reuse the holder
			// stored in their tag.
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
			final com.mobile.recharge.otava.model.BankBean bb=translst11.get(position);
			String varif=bb.getBankName();
			holder.row00.setText(varif);
			// A row click looks the bank up by name because the row's position in a filtered list
			// differs from its index in allbanklist.
			holder.row00.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					String varif11=bb.getBankName();
					for (int i=0; i<AppUtils.allbanklist.size(); i++)
					{
						com.mobile.recharge.otava.model.BankBean bbb=AppUtils.allbanklist.get(i);
						String varif22=bbb.getBankName();
						String ifsc22=bbb.getShortCode().trim();
						// The match ignores case, and every matching entry is processed, so
						// duplicate names would each dismiss the dialog, move the selection and
						// start a lookup, with the last match left selected.
						if (varif22.equalsIgnoreCase(varif11))
						{
							viewDialog11.dismiss();
							dmtspinbankbb.setSelection(i);
							bankcode=ifsc22;
							String shortcode=AppUtils.allbanklist.get(i).getShortCode();

							if (!TextUtils.isEmpty(shortcode))
							{
								GetInfoFromBankCode taskbanksbb = new GetInfoFromBankCode(shortcode);
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
									taskbanksbb.executeOnExecutor(
											AsyncTask.THREAD_POOL_EXECUTOR);
								} else {
									taskbanksbb.execute();
								}
							}
						}
					}

				}
			});

			return convertView;
		}

		private Filter fRecords;

		public Filter getFilter() {
			// The filter is created on the first request and then reused for every later
			// keystroke.
			if (fRecords == null)
				fRecords = new RecordFilter();
			return fRecords;
		}

		private class RecordFilter extends Filter {
			/**
			 * Runs on Filter's worker thread and does a case-insensitive substring match on the
			 * bank name: "bank" keeps "Select Bank" as well as every name that contains that word.
			 */
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				System.out.println("filter text====" + constraint);
				if (constraint != null && constraint.length() != 0) {
					List<com.mobile.recharge.otava.model.BankBean> fRecords = new ArrayList<com.mobile.recharge.otava.model.BankBean>();
					for (com.mobile.recharge.otava.model.BankBean s : translst1122) {
						if (s.getBankName().toUpperCase()
								.contains(constraint.toString().toUpperCase())) {

							fRecords.add(s);
						}
					}
					results.values = fRecords;
					results.count = fRecords.size();
				} else {
					System.out.println("---------No need for filter--------");
					// An empty or null constraint returns the whole source list, restoring the
					// unfiltered view.
					List<BankBean> fRecords = translst1122;
					results.values = fRecords;
					results.count = fRecords.size();
				}

				return results;
			}

			/**
			 * Runs on the UI thread; both branches do the same thing, so zero matches simply shows
			 * an empty list.
			 */
			protected void publishResults(CharSequence constraint,
										  FilterResults results) {

				if (results.count == 0) {
					System.out.println("if results.count == 0");

					translst11 = (List<com.mobile.recharge.otava.model.BankBean>) results.values;
					notifyDataSetChanged();
				} else {
					System.out.println("else results.count == 0");

					translst11 = (List<com.mobile.recharge.otava.model.BankBean>) results.values;
					notifyDataSetChanged();
				}

			}

		}
	}


	/**
	 * Looks up per-bank details for one short code and updates whether the IFSC row and IFSC check
	 * apply; it runs once for each bank selection.
	 */
	public class GetInfoFromBankCode extends AsyncTask<String, Void, String> {
		private String shortcode;
		Dialog dialog;

		public GetInfoFromBankCode(String shortcode) {
			this.shortcode = shortcode;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog is created before the background work starts and is dismissed
			// first thing in onPostExecute.
			dialog=AppUtilsCommon.showDialogProgressBarNew(getActivity());
		}

		@Override
		protected String doInBackground(String... urls) {
			String response;
			try {
				String parameter = "https://api.moneyportal.example/ReCharge/EKOMoneyTransfer.asmx/AllBankDetailByEKOAPI?MobileNo=<mobile_number>&PinNo=<pinno>&BankCode=<BankCode>&ApiAuthKey=<ApiAuthKey>";
				parameter = parameter.replaceAll("<pinno>",
						PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
				parameter = parameter.replaceAll("<mobile_number>",
						PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
				// The short code goes into the URL without URL-encoding, unlike the form values in
				// onClick.
				parameter = parameter.replaceAll("<BankCode>", shortcode);
				parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

				String res = CustomHttpClient.executeHttpGet(parameter);
				response = res.toString();
			} catch (Exception e) {
				response = "";
				e.printStackTrace();
			}


			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog is dismissed before the detachment check so that it is closed even when
			// the fragment is gone.
			dialog.dismiss();
			if (getActivity() == null) {
				return;
			}
			// An empty result leaves isIfscrequired and the IFSC row as the previous bank set
			// them.
			if (result != null && result.length() > 0) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result.trim());

				} catch (Exception e) {
					Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
					// Unparseable JSON ends handling after the toast, so the IFSC state also stays
					// unchanged.
					return;
				}
				try {
					JSONObject jsonObject1 = jsonObject.getJSONObject("Data1");
					String statusNonIFSC = jsonObject1.getString("Status");

				} catch (Exception e) {

				}
				try {

					// "Data2" tells whether an IFSC code is required for this bank
					JSONObject jsonObject1 = jsonObject.getJSONObject("Data2");
					String statusIfsc = jsonObject1.getString("Status");
					// The raw Status text is stored so that onClick can compare it later; any
					// value other than a case-insensitive "true" hides the IFSC row and skips the
					// IFSC length check.
					isIfscrequired=jsonObject1.getString("Status");
					if (statusIfsc.equalsIgnoreCase("true"))
					{
					line_ifsc.setVisibility(View.VISIBLE);
					}else
					{
					line_ifsc.setVisibility(View.GONE);
					}

				} catch (Exception e) {

				}

			}

		}

	}
}
