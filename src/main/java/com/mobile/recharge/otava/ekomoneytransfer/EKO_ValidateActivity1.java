package com.mobile.recharge.otava.ekomoneytransfer;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.pageelements.Label;
import com.kinda.alert.KAlertDialog;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.activity.BaseActivity;
import com.mobile.recharge.otava.activitydmr.FragmentDMTBenifiListcby;
import com.mobile.recharge.otava.model.ContactBean;
import com.mobile.recharge.otava.model.DMTTransBeanNewAll;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;
import com.mukesh.OtpView;

import java.io.File;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EKO_ValidateActivity1 extends BaseActivity implements View.OnClickListener {

	String TAG = "AddwalletActivity";
	Toolbar toolbar;
	private EditText inputnumber;
	Button history, validate;
	ImageView ivicon, phonebok;
	// contact opertions
	private List<ContactBean> listc = new ArrayList<ContactBean>();
	private List<String> nameListc = new ArrayList<String>();
	private ArrayAdapter<String> adapterc;
	String cnumberc = "";
	String fetchednumberc = "";


	private List<DMTTransBeanNewAll> transbeanlistall = new ArrayList<DMTTransBeanNewAll>();
	private TransAdapterAll adaptertransall;

	private int pYear;
	private int pMonth;
	private int pDay;

	private int pYear1;
	private int pMonth1;
	private int pDay1;

	private EditText edtStartDTdmr, edtEndDTdmr;
	private ListView lazyListdmr;

	private String arrDay[] = {"01", "02", "03", "04", "05", "06", "07", "08",
			"09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19",
			"20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30",
			"31"};

	private String arrMonth[] = {"01", "02", "03", "04", "05", "06", "07", "08",
			"09", "10", "11", "12"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_validate_eko);
		initComponent();
	}

	private void initComponent() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		inputnumber = (EditText) findViewById(R.id.input_amount);
		ivicon = (ImageView) findViewById(R.id.ivicon);
		phonebok = (ImageView) findViewById(R.id.phonebok);
		validate = (Button) findViewById(R.id.validate);
		history = (Button) findViewById(R.id.history);
		history.setOnClickListener(this);
		validate.setOnClickListener(this);
		ivicon.setOnClickListener(this);
		phonebok.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {

		if (view == ivicon) {
			EKO_ValidateActivity1.this.finish();
		}

		if (view == history) {
			final Dialog dialog9 = new Dialog(this);
			dialog9.getWindow();
			dialog9.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog9.setContentView(R.layout.dmrtrans_listforvalidatescreen);
			dialog9.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			dialog9.setCancelable(true);

			edtStartDTdmr = (EditText) dialog9.findViewById(R.id.edtStartDTdmr);
			edtEndDTdmr = (EditText) dialog9.findViewById(R.id.edtEndDTdmr);
			Button btnSubmitdmr = (Button) dialog9
					.findViewById(R.id.btnSubmitdmr);
			lazyListdmr = (ListView) dialog9.findViewById(R.id.lazyListdmr);

			// get the current date
			final Calendar c = Calendar.getInstance();
			pYear = c.get(Calendar.YEAR);
			pMonth = c.get(Calendar.MONTH);
			pDay = c.get(Calendar.DAY_OF_MONTH);

			pYear1 = c.get(Calendar.YEAR);
			pMonth1 = c.get(Calendar.MONTH);
			pDay1 = c.get(Calendar.DAY_OF_MONTH);

			// set current date into textview
			edtStartDTdmr.setText(new StringBuilder()
					.append(pYear).append("-").append(arrMonth[pMonth])
					.append("-").append(arrDay[pDay - 1]));
			edtEndDTdmr.setText(new StringBuilder()
					.append(pYear1).append("-").append(arrMonth[pMonth1])
					.append("-").append(arrDay[pDay1 - 1]));

			// open a date picker when a date field is tapped
			edtStartDTdmr.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new DatePickerDialog(EKO_ValidateActivity1.this,
							datePickerListener1, pYear, pMonth, pDay).show();
				}
			});
			edtEndDTdmr.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new DatePickerDialog(EKO_ValidateActivity1.this,
							datePickerListener2, pYear1, pMonth1, pDay1).show();
				}
			});

			transbeanlistall.clear();
			adaptertransall = new TransAdapterAll(EKO_ValidateActivity1.this,
					transbeanlistall);
			lazyListdmr.setAdapter(adaptertransall);
			adaptertransall.notifyDataSetChanged();

			// load data first time
			final String startDT1 = edtStartDTdmr.getText().toString().trim();
			final String endDT1 = edtEndDTdmr.getText().toString().trim();
			String daily_stmt1 = "https://recharge.example/ReCharge/AndroidApi.asmx/DMRTransactionListByDateIdandGateWay?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<dt1>&EndDate=<dt2>&DMRGateway=All&ApiAuthKey=<ApiAuthKey>"
					.replace("<mobile_number>", PrefManager.getPref(this,
							PrefManager.RECHARGE_REQUEST_MOBILENO)).replace(
							"<pinno>",
							PrefManager.getPref(this,
									PrefManager.RECHARGE_REQUEST_PIN));
			daily_stmt1 = daily_stmt1.replace("<dt1>",
					URLEncoder.encode(startDT1));
			daily_stmt1 = daily_stmt1
					.replace("<dt2>", URLEncoder.encode(endDT1));
			daily_stmt1 = daily_stmt1.replace("<ApiAuthKey>",
					AppUtilsCommon.getiIMEI(EKO_ValidateActivity1.this));
			try {
				doRequestTransAll(daily_stmt1);
			} catch (Exception e2) {
				e2.printStackTrace();
				Toast.makeText(EKO_ValidateActivity1.this,
						"Error in sending request.", Toast.LENGTH_LONG).show();
			}

			btnSubmitdmr.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final String startDT = edtStartDTdmr.getText().toString()
							.trim();
					final String endDT = edtEndDTdmr.getText().toString()
							.trim();

					String daily_stmt = "https://recharge.example/ReCharge/AndroidApi.asmx/DMRTransactionListByDateIdandGateWay?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<dt1>&EndDate=<dt2>&DMRGateway=All&ApiAuthKey=<ApiAuthKey>"
							.replace("<mobile_number>", PrefManager.getPref(
									EKO_ValidateActivity1.this,
									PrefManager.RECHARGE_REQUEST_MOBILENO))
							.replace(
									"<pinno>",
									PrefManager.getPref(
											EKO_ValidateActivity1.this,
											PrefManager.RECHARGE_REQUEST_PIN));
					daily_stmt = daily_stmt.replace("<dt1>",
							URLEncoder.encode(startDT));
					daily_stmt = daily_stmt.replace("<dt2>",
							URLEncoder.encode(endDT));
					daily_stmt = daily_stmt.replace("<ApiAuthKey>",
							AppUtilsCommon.getiIMEI(EKO_ValidateActivity1.this));
					try {
						doRequestTransAll(daily_stmt);
					} catch (Exception e1) {
						e1.printStackTrace();
						Toast.makeText(EKO_ValidateActivity1.this,
								"Error in sending request.", Toast.LENGTH_LONG)
								.show();
					}
				}
			});
			dialog9.show();
		}

		if (view == phonebok) {
			FetchFromContact(inputnumber);
		}

		if (view == validate) {
			String mobval = inputnumber.getText().toString().trim();
			if (mobval.length() != 10) {
				AppUtilsCommon.showSnackbar(this, "", "Invalid Mobile No");
			} else {
				SharedPreferences sharedPrefs1 = PreferenceManager
						.getDefaultSharedPreferences(EKO_ValidateActivity1.this);
				SharedPreferences.Editor editor1 = sharedPrefs1.edit();
				editor1.putString("valimob", mobval);
				editor1.commit();
				try {
					AppUtils.hideKeyBoard(this);
					doRequest(mobval);
				} catch (Exception e) {
					e.printStackTrace();
					AppUtilsCommon.showSnackbar(this, "",
							"Error in sending request");
				}
			}
		}

	}

	private void doRequestTransAll(String urll) throws Exception {
		// Show a progress bar
		final Dialog progressDialog = AppUtilsCommon
				.showDialogProgressBarNew(EKO_ValidateActivity1.this);
		new Thread() {
			String res = "";

			@Override
			public void run() {

				final String uuu = urll;
				PreferenceManager
						.getDefaultSharedPreferences(EKO_ValidateActivity1.this);
				try {
					res = CustomHttpClient.executeHttpGet(uuu);
				} catch (Exception e2) {
					res = "";
					e2.printStackTrace();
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
							res = "[" + res + "]";
							transbeanlistall.clear();
							if (res != null && res.length() > 0) {
								try {
									JSONArray ja1 = new JSONArray(res);
									for (int i = 0; i < ja1.length(); i++) {
										JSONObject jo1 = (JSONObject) ja1.getJSONObject(i);
										String data1 = jo1.getString("Data").trim();
										JSONArray ja = new JSONArray(data1);
										for (int j = 0; j < ja.length(); j++) {
											JSONObject jo = (JSONObject) ja.getJSONObject(j);
											DMTTransBeanNewAll dtb = new DMTTransBeanNewAll();
											try {
												String Id = jo.getString("Id").trim();
												System.out.println("Id==" + Id);
												dtb.setId(Id);
											} catch (Exception e) {
												System.out.println("error to get id-------------");
												dtb.setId("0");
											}
											try {
												String MobileNo = jo.getString("MobileNo")
														.trim();
												dtb.setMobileNo(MobileNo);
											} catch (Exception e) {
												dtb.setMobileNo("NA");
											}

											String failrs = null;
											try {
												failrs = "NA";
												failrs = jo.getString("FailReason").trim();

											} catch (Exception e) {

											}

											try {
												failrs = jo.getString("failReason").trim();

											} catch (Exception e) {

											}
											dtb.setFailreason(failrs);

											try {
												String RecipientId = jo.getString("RecipientId")
														.trim();
												dtb.setRecipientId(RecipientId);
											} catch (Exception e) {
												dtb.setRecipientId("NA");
											}

											try {
												String recipient_mobile = jo.getString(
														"recipient_mobile").trim();
												dtb.setRecipient_mobile(recipient_mobile);
											} catch (Exception e) {
												dtb.setRecipient_mobile("NA");
											}

											try {
												String recipient_name = jo.getString(
														"recipient_name").trim();
												dtb.setRecipient_name(recipient_name);
											} catch (Exception e) {
												dtb.setRecipient_name("NA");
											}

											try {
												String accountno = jo.getString("accountno")
														.trim();
												dtb.setAccountno(accountno);
											} catch (Exception e) {
												dtb.setAccountno("NA");
											}

											try {
												String bankName = jo.getString("bankName")
														.trim();
												dtb.setBankName(bankName);
											} catch (Exception e) {
												dtb.setBankName("NA");
											}

											try {
												String ifsc = jo.getString("ifsc").trim();
												dtb.setIfsc(ifsc);
											} catch (Exception e) {
												dtb.setIfsc("NA");
											}

											try {
												String Amount = jo.getString("Amount")
														.trim();
												System.out.println("Amount==" + Amount);
												dtb.setAmount(Amount);
											} catch (Exception e) {
												System.out
														.println("error to get amount----------");
												dtb.setAmount("0");
											}

											try {
												String ServiceName = jo.getString(
														"ServiceName").trim();
												dtb.setServiceName(ServiceName);
											} catch (Exception e) {
												dtb.setServiceName("NA");
											}

											try {
												String MDSName = jo.getString("MDSName").trim();
												dtb.setMDSName(MDSName);
											} catch (Exception e) {
												dtb.setMDSName("NA");
											}

											try {
												String DistName = jo.getString("DistName")
														.trim();
												dtb.setDistName(DistName);
											} catch (Exception e) {
												dtb.setDistName("NA");
											}

											try {
												String CreateByUserName = jo.getString(
														"CreateByUserName").trim();
												dtb.setCreateByUserName(CreateByUserName);
											} catch (Exception e) {
												dtb.setCreateByUserName("NA");
											}

											try {
												String CreatedDate = jo.getString("CreatedDate")
														.trim();
												dtb.setCreatedDate(CreatedDate);
											} catch (Exception e) {
												dtb.setCreatedDate("NA");
											}

											try {
												String RechargeId = jo.getString("RechargeId")
														.trim();
												dtb.setRechargeId(RechargeId);
											} catch (Exception e) {
												dtb.setRechargeId("NA");
											}

											try {
												String TransactionId = jo.getString(
														"TransactionId").trim();
												dtb.setTransactionId(TransactionId);
											} catch (Exception e) {
												dtb.setTransactionId("NA");
											}

											try {
												String BankRefrenceNo = jo.getString(
														"BankRefrenceNo").trim();
												dtb.setBankRefrenceNo(BankRefrenceNo);
											} catch (Exception e) {
												dtb.setBankRefrenceNo("NA");
											}

											try {
												String TransactionStatus = jo.getString(
														"TransactionStatus").trim();
												dtb.setTransactionStatus(TransactionStatus);
											} catch (Exception e) {
												dtb.setTransactionStatus("NA");
											}

											try {
												String recipient_id_type = jo.getString(
														"recipient_id_type").trim();
												dtb.setRecipient_id_type(recipient_id_type);
											} catch (Exception e) {
												dtb.setRecipient_id_type("NA");
											}

											try {
												dtb.setPrintyesno(false);
											} catch (Exception e) {
												dtb.setPrintyesno(false);
											}

											transbeanlistall.add(dtb);

										}

									}

								} catch (Exception e) {
									transbeanlistall.clear();
								}

							}
							if (transbeanlistall.size() <= 0) {
								Toast.makeText(EKO_ValidateActivity1.this,
										"Data Not Available.", Toast.LENGTH_LONG).show();

							}

							adaptertransall = new TransAdapterAll(EKO_ValidateActivity1.this,
									transbeanlistall);
							lazyListdmr.setAdapter(adaptertransall);
							adaptertransall.notifyDataSetChanged();

							break;
					}
				}
			};
		}.start();
	}

	public class TransAdapterAll extends BaseAdapter {

		private Context context;
		private LayoutInflater inflater;
		private List<DMTTransBeanNewAll> translst11;
		private ViewHolder holder;

		public class ViewHolder {

			public TextView row00;
			public ImageView imagechkst;
			public ImageView imagerefund;
			public ImageView imagecomplaint;
			public CheckBox checkboxprint;
			public ImageView imageprintrec;

		}

		public TransAdapterAll(Context homeScreenActivity,
							   List<DMTTransBeanNewAll> translst) {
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
		public View getView(final int position, View convertView,
							ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.transrowdmt11, parent,
						false);
				holder = new ViewHolder();
				holder.row00 = (TextView) convertView
						.findViewById(R.id.transTarget1);
				holder.imagechkst = (ImageView) convertView
						.findViewById(R.id.imagechkst);
				holder.imagerefund = (ImageView) convertView
						.findViewById(R.id.imagerefund);
				holder.imagecomplaint = (ImageView) convertView
						.findViewById(R.id.imagecomplaint);
				holder.imageprintrec = (ImageView) convertView
						.findViewById(R.id.imageprintrec);
				holder.checkboxprint = (CheckBox) convertView
						.findViewById(R.id.checkboxprint);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final DMTTransBeanNewAll bb = translst11.get(position);
			final String bbstr1 = bb.getRecipient_name().toUpperCase();
			final String bbstr2 = bb.getRecipient_mobile();
			final String bbstr3 = bb.getBankName().toUpperCase();
			final String bbstr30 = bb.getCreatedDate();
			final String bbstr4 = bb.getIfsc().toUpperCase();
			final String bbstr5 = bb.getAccountno();
			final String bbstr6 = bb.getServiceName().toUpperCase();
			final String bbstr7 = bb.getAmount();
			final String bbstr8 = bb.getRechargeId();
			final String bbstr9 = bb.getTransactionId();
			final String bbstr20 = bb.getMobileNo();
			final String bnkref = bb.getBankRefrenceNo();
			final String stid = bb.getTransactionStatus();
			final String bbfailrsn = bb.getFailreason().trim();

			String finalst = "";
			if (stid.equalsIgnoreCase("7")) {
				finalst = "Success";
				holder.imagechkst.setVisibility(View.GONE);
			} else if (stid.equalsIgnoreCase("6")) {
				holder.imagechkst.setVisibility(View.GONE);
				finalst = "Fail";
			} else if (stid.equalsIgnoreCase("5")) {
				holder.imagechkst.setVisibility(View.VISIBLE);
				finalst = "Response Awaited/Initiated";
			} else if (stid.equalsIgnoreCase("3")) {
				holder.imagechkst.setVisibility(View.GONE);
				finalst = "Refund Pending";
			} else if (stid.equalsIgnoreCase("4")) {
				holder.imagechkst.setVisibility(View.GONE);
				finalst = "Refunded";
			} else if (stid.equalsIgnoreCase("")) {
				holder.imagechkst.setVisibility(View.GONE);
				finalst = "Request Rejected";
			} else {
				holder.imagechkst.setVisibility(View.GONE);
				finalst = "Unknown";
			}

			holder.imagerefund.setVisibility(View.GONE);
			holder.imagecomplaint.setVisibility(View.GONE);

			if (finalst.equalsIgnoreCase("Success")) {
				holder.imagecomplaint.setVisibility(View.GONE);
			} else {
				holder.imagecomplaint.setVisibility(View.VISIBLE);
			}

			String ndt = bbstr30.replace("\\", "");
			ndt = ndt.replace("/", "");
			ndt = ndt.replace("Date", "");
			ndt = ndt.replace("(", "");
			ndt = ndt.replace(")", "");
			ndt = ndt.replace(" ", "");
			ndt = ndt.trim();
			if (ndt.length() > 8) {
				try {
					DateFormat formatter = new SimpleDateFormat(
							"dd-MM-yyyy HH:mm:ss");
					long dtlng = Long.parseLong(ndt);
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(dtlng);
					ndt = formatter.format(calendar.getTime());
				} catch (Exception e) {

				}
			}

			String b0to0 = ndt
					+

					"<br><b><font color=#ff0000>Sender Mobile: " + "</font>"
					+ "<font color=#ff0000>" + bbstr20 + "</font></b>"
					+ "<br><b><font color=#ff0000>Status: " + "</font>"
					+ "<font color=#ff0000>" + finalst + "</font></b>"
					+ "<br><font color=#0000ff>Amount: " + "</font>" + bbstr7
					+ "<br><font color=#0000ff>Name: " + "</font>" + bbstr1
					+ "<br><font color=#0000ff>Recipient Mobile: " + "</font>"
					+ bbstr2 + "<br><font color=#0000ff>Bank: " + "</font>"
					+ bbstr3 + " (" + bbstr4 + ")"
					+ "<br><font color=#0000ff>Acc: " + "</font>" + bbstr5
					+ " (" + bbstr6 + ")"
					+ "<br><font color=#0000ff>RechargeId: " + "</font>"
					+ bbstr8 + "<br><font color=#0000ff>TransactionId: "
					+ "</font>" + bbstr9
					+ "<br><font color=#0000ff>BankRefrenceNo: " + "</font>"
					+ bnkref + "<br><font color=#0000ff>Reason: " + "</font>"
					+ bbfailrsn;

			holder.row00.setText(Html.fromHtml(b0to0));
			holder.checkboxprint.setChecked(bb.isPrintyesno());

			holder.checkboxprint.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println("tick on print==" + position);

					boolean tickyn = bb.isPrintyesno();
					System.out.println("tick on print===" + tickyn);

					if (tickyn == true) {
						bb.setPrintyesno(false);
						((DMTTransBeanNewAll) translst11.get(position))
								.setPrintyesno(false);
						notifyDataSetChanged();
					} else {
						bb.setPrintyesno(true);
						((DMTTransBeanNewAll) translst11.get(position))
								.setPrintyesno(true);
						notifyDataSetChanged();
					}
				}
			});

			holder.imageprintrec.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean tickynforthis = bb.isPrintyesno();
					if (tickynforthis == true) {
						List<DMTTransBeanNewAll> tcklst = new ArrayList<DMTTransBeanNewAll>();
						for (int i = 0; i < translst11.size(); i++) {
							DMTTransBeanNewAll bbyn = (DMTTransBeanNewAll) translst11
									.get(i);
							boolean tickyn = bbyn.isPrintyesno();
							if (tickyn == true) {
								tcklst.add(bbyn);
							}
						}
						System.out.println("ynprnt==" + tcklst.size());

						if (tcklst.size() > 0) {
							int vari = 0;
							int ttlamnt = 0;
							String mobbb = "";
							for (int i = 0; i < tcklst.size(); i++) {
								DMTTransBeanNewAll bbyghghn = (DMTTransBeanNewAll) tcklst
										.get(i);
								final String bbstr7p0 = bbyghghn.getAmount()
										.trim();
								try {
									int ddam5 = Integer.parseInt(bbstr7p0);
									ttlamnt = ttlamnt + ddam5;
								} catch (Exception e) {

								}

								DMTTransBeanNewAll bbyn = (DMTTransBeanNewAll) tcklst
										.get(0);
								final String bbstr1p = bbyn.getRecipient_name()
										.toUpperCase();
								final String bbstr2p = bbyn
										.getRecipient_mobile();
								mobbb = "" + bbstr2p;
								final String bbstr3p = bbyn.getBankName()
										.toUpperCase();
								final String bbstr4p = bbyn.getIfsc()
										.toUpperCase();
								final String bbstr5p = bbyn.getAccountno();

								if (i > 0) {
									DMTTransBeanNewAll bbyn0 = (DMTTransBeanNewAll) tcklst
											.get(i);
									final String bbstr1p0 = bbyn0
											.getRecipient_name().toUpperCase();
									final String bbstr2p0 = bbyn0
											.getRecipient_mobile();
									final String bbstr3p0 = bbyn0
											.getBankName().toUpperCase();
									final String bbstr4p0 = bbyn0.getIfsc()
											.toUpperCase();
									final String bbstr5p0 = bbyn0
											.getAccountno();

									if (bbstr1p.equalsIgnoreCase(bbstr1p0)
											&& bbstr2p.equalsIgnoreCase(bbstr2p0)
											&& bbstr3p.equalsIgnoreCase(bbstr3p0)
											&& bbstr4p.equalsIgnoreCase(bbstr4p0)
											&& bbstr5p.equalsIgnoreCase(bbstr5p0)) {
									} else {
										vari = vari + 1;
									}
								}
							}

							if (vari > 0) {
								System.out.println("wrong something trans=="
										+ vari);

								Toast.makeText(
										EKO_ValidateActivity1.this,
										"We found some selected Transactions not Match with other selected. So please double check selected Transactions.",
										Toast.LENGTH_LONG).show();

							} else {
								System.out.println("ttlamnt==" + ttlamnt);
								System.out.println("tcklst.size()=="
										+ tcklst.size());

								SimpleDateFormat df = new SimpleDateFormat(
										"ddMMyyyy_hhmmss");
								String finaldt = df.format(new Date())
										.toString();
								final String filenm = "DMR" + mobbb + "_"
										+ finaldt + ".pdf";
								String extStorageDirectoryMain = Environment
										.getExternalStorageDirectory()
										.toString();
								File appNewFolder = new File(
										extStorageDirectoryMain
												+ "/SampleSoft");
								appNewFolder.mkdir();
								String extStorageDirectory = Environment
										.getExternalStorageDirectory()
										.toString()
										+ "/SampleSoft";
								File myNewFolder = new File(
										extStorageDirectory + "/ReceiptFolder");
								myNewFolder.mkdir();
								try {
									generatePDFFile20dmr(extStorageDirectory
											+ "/ReceiptFolder/" + filenm,
											tcklst, ttlamnt);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						}
					} else {
						Toast.makeText(
								EKO_ValidateActivity1.this,
								"To Print Receipt please first tick Print Checkbox.",
								Toast.LENGTH_LONG).show();
					}

				}
			});

			holder.imagechkst.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String bbstr823 = bb.getRechargeId();

					if (bbstr823.length() <= 0) {
						Toast.makeText(EKO_ValidateActivity1.this,
								"Invalid Recharge Id. You can not check Status.",
								Toast.LENGTH_LONG).show();
					} else {
						String parameter = "https://recharge.example/ReCharge/CBRMoneytransfer.asmx/StatusCheck?MobileNo=<mobile_number>&PinNo=<pinno>&RechargeId=<rid>&ApiAuthKey=<ApiAuthKey>";
						parameter = parameter.replaceAll("<rid>",
								URLEncoder.encode(bbstr823));
						parameter = parameter.replaceAll(
								"<pinno>",
								PrefManager.getPref(EKO_ValidateActivity1.this,
										PrefManager.RECHARGE_REQUEST_PIN));
						parameter = parameter.replaceAll(
								"<mobile_number>",
								PrefManager.getPref(EKO_ValidateActivity1.this,
										PrefManager.RECHARGE_REQUEST_MOBILENO));
						parameter = parameter.replaceAll("<ApiAuthKey>",
								AppUtilsCommon.getiIMEI(EKO_ValidateActivity1.this));
						final String fnlurl67 = parameter;
						PreferenceManager
								.getDefaultSharedPreferences(EKO_ValidateActivity1.this);
						System.out.println(fnlurl67);
						final String fnlurl = fnlurl67;
						AppUtils.hideKeyBoard(EKO_ValidateActivity1.this);
						final Dialog progressDialog = AppUtilsCommon
								.showDialogProgressBarNew(EKO_ValidateActivity1.this);
						new Thread() {
							String res = "";

							@Override
							public void run() {
								try {
									res = CustomHttpClient
											.executeHttpGet(fnlurl);
								} catch (Exception e2) {
									res = "";
									e2.printStackTrace();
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

											String msr = "";
											if (res != null && res.length() > 0) {
												try {
													JSONObject jo = new JSONObject(res);
													msr = jo.getString("Message").trim();

												} catch (Exception e) {
													e.printStackTrace();
												}

												getInfoDialog(res);

											} else {
												getInfoDialog(res);
											}
											break;
									}
								}
							};
						}.start();
					}
				}
			});

			holder.imagecomplaint.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String bbstr823 = bb.getRechargeId();
					if (bbstr823.length() <= 0) {
						Toast.makeText(EKO_ValidateActivity1.this,
								"Invalid Recharge Id. You can not Complaint.",
								Toast.LENGTH_LONG).show();
					} else {
						String rmk = "ComplaintforDMR RechargeId-" + bbstr823;

						String comm = "com "
								+ bbstr823
								+ " "
								+ PrefManager.getPref(
								EKO_ValidateActivity1.this,
								PrefManager.RECHARGE_REQUEST_PIN) + " " + rmk;
						String URL = "https://recharge.example/ReCharge/APIs.aspx?";
						String parameter = "Mob=<mobile_number>&message=<message>&source=ANDROID";
						parameter = parameter
								.replaceAll("<message>", URLEncoder.encode(comm));
						parameter = parameter.replaceAll(
								"<mobile_number>",
								PrefManager.getPref(EKO_ValidateActivity1.this,
										PrefManager.RECHARGE_REQUEST_MOBILENO));
						String s = URL + parameter + "&balance=" + "DMR";

						final String fnlurl67 = s;
						PreferenceManager
								.getDefaultSharedPreferences(EKO_ValidateActivity1.this);
						System.out.println(fnlurl67);
						final String fnlurl = fnlurl67;
						AppUtils.hideKeyBoard(EKO_ValidateActivity1.this);
						final Dialog progressDialog = AppUtilsCommon
								.showDialogProgressBarNew(EKO_ValidateActivity1.this);
						new Thread() {
							String res = "";

							@Override
							public void run() {
								try {
									res = CustomHttpClient
											.executeHttpGet(fnlurl);
								} catch (Exception e2) {
									res = "";
									e2.printStackTrace();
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
											getInfoDialog(res);
											break;
									}
								}
							};
						}.start();
					}
				}
			});

			return convertView;

		}

	}

	private void generatePDFFile20dmr(String filepath,
									  List<DMTTransBeanNewAll> tcklst, int ttlamnt) {
		try {

			Document objDocument = new Document();
			objDocument.setCreator("SampleSoft");
			objDocument.setAuthor("SampleSoft");
			objDocument.setTitle("pdf");

			Page objPage = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30);

			String strText = "PayQuick";
			Label objLabel = new Label(strText, 0, 0, 580, 25,
					Font.getHelveticaBold(), 30, TextAlign.CENTER,
					Color.fromName("blue"));
			objPage.getElements().add(objLabel);

			String strTexttt = "Transaction Receipt";
			Label objLabeltt = new Label(strTexttt, 0, 60, 580, 25,
					Font.getHelveticaBold(), 16, TextAlign.CENTER);
			objPage.getElements().add(objLabeltt);

			String strText0 = "--------------------------------";
			Label objLabel0 = new Label(strText0, 0, 70, 580, 25,
					Font.getHelveticaBold(), 16, TextAlign.CENTER);
			objPage.getElements().add(objLabel0);

			String ddate = tcklst.get(0).getCreatedDate();
			ddate = ddate.replace("\\", "");
			ddate = ddate.replace("/", "");
			ddate = ddate.replace("Date", "");
			ddate = ddate.replace("(", "");
			ddate = ddate.replace(")", "");
			ddate = ddate.replace(" ", "");
			ddate = ddate.trim();
			String ndt = ddate;
			if (ndt.length() > 8) {
				try {
					DateFormat formatter = new SimpleDateFormat(
							"dd-MM-yyyy HH:mm:ss");
					long dtlng = Long.parseLong(ndt);
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(dtlng);
					ndt = formatter.format(calendar.getTime());
				} catch (Exception e) {
					ndt = ddate;
				}
			}

			String strText1 = "Date : " + ndt;
			Label objLabel1 = new Label(strText1, 0, 90, 580, 25,
					Font.getHelvetica(), 14, TextAlign.LEFT);
			objPage.getElements().add(objLabel1);

			String strText2 = "Name/Mobile : "
					+ tcklst.get(0).getRecipient_name().toUpperCase() + " / "
					+ tcklst.get(0).getRecipient_mobile();
			Label objLabel2 = new Label(strText2, 0, 120, 580, 25,
					Font.getHelvetica(), 14, TextAlign.LEFT);
			objPage.getElements().add(objLabel2);

			String strText3 = "Bank : "
					+ tcklst.get(0).getBankName().toUpperCase() + " ("
					+ tcklst.get(0).getIfsc().toUpperCase() + ")";
			Label objLabel3 = new Label(strText3, 0, 150, 580, 25,
					Font.getHelvetica(), 14, TextAlign.LEFT);
			objPage.getElements().add(objLabel3);

			String strText4 = "Bank Acc : " + tcklst.get(0).getAccountno();
			Label objLabel4 = new Label(strText4, 0, 180, 580, 25,
					Font.getHelvetica(), 14, TextAlign.LEFT);
			objPage.getElements().add(objLabel4);

			String strText5 = "Amount : " + ttlamnt;
			Label objLabel5 = new Label(strText5, 0, 210, 580, 25,
					Font.getHelvetica(), 14, TextAlign.LEFT);
			objPage.getElements().add(objLabel5);

			String finalst = "";
			String stid = tcklst.get(0).getTransactionStatus().trim();
			if (stid.equalsIgnoreCase("7")) {
				finalst = "Success";
			} else if (stid.equalsIgnoreCase("6")) {
				finalst = "Fail";
			} else if (stid.equalsIgnoreCase("5")) {
				finalst = "Response Awaited/Initiated";
			} else if (stid.equalsIgnoreCase("3")) {
				finalst = "Refund Pending";
			} else if (stid.equalsIgnoreCase("4")) {
				finalst = "Refunded";
			} else if (stid.equalsIgnoreCase("")) {
				finalst = "Request Rejected";
			} else {
				finalst = "Unknown";
			}

			String stt = "Status : " + finalst;
			Label objLabel6 = new Label(stt, 0, 240, 580, 25,
					Font.getHelvetica(), 14, TextAlign.LEFT);
			objPage.getElements().add(objLabel6);

			// transaction ids, three per line
			int linepost = 270;
			String tx1 = "Txn. Id : ";
			String tx2 = "          ";
			String tx3 = "          ";
			String tx4 = "          ";
			int i = 0;
			int szlstt = tcklst.size() - 1;
			for (i = 0; i < tcklst.size(); i++) {
				if (i == 0) {
					String txi0 = tcklst.get(0).getTransactionId().trim();
					tx1 = tx1 + txi0;
					if (szlstt == 0) {
						Label objLabel7 = new Label(tx1, 0, linepost, 580,
								25, Font.getHelveticaBold(), 14,
								TextAlign.LEFT, Color.fromName("blue"));
						objPage.getElements().add(objLabel7);
					}
				} else if (i == 1) {
					String txi1 = tcklst.get(1).getTransactionId().trim();
					tx1 = tx1 + " , " + txi1;
					if (szlstt == 1) {
						Label objLabel7 = new Label(tx1, 0, linepost, 580,
								25, Font.getHelveticaBold(), 14,
								TextAlign.LEFT, Color.fromName("blue"));
						objPage.getElements().add(objLabel7);
					}
				} else if (i == 2) {
					String txi2 = tcklst.get(2).getTransactionId().trim();
					tx1 = tx1 + " , " + txi2;
					if (szlstt == 2) {
						Label objLabel7 = new Label(tx1, 0, linepost, 580,
								25, Font.getHelveticaBold(), 14,
								TextAlign.LEFT, Color.fromName("blue"));
						objPage.getElements().add(objLabel7);
					} else {
						tx1 = tx1 + " ,";
						Label objLabel7 = new Label(tx1, 0, linepost, 580,
								25, Font.getHelveticaBold(), 14,
								TextAlign.LEFT, Color.fromName("blue"));
						objPage.getElements().add(objLabel7);
					}
				} else if (i == 3) {
					linepost = linepost + 25;
					String txi3 = tcklst.get(3).getTransactionId().trim();
					tx2 = tx2 + txi3;
					if (szlstt == 3) {
						Label objLabel7 = new Label(tx2, 0, linepost, 580,
								25, Font.getHelveticaBold(), 14,
								TextAlign.LEFT, Color.fromName("blue"));
						objPage.getElements().add(objLabel7);
					}
				} else if (i == 4) {
					String txi4 = tcklst.get(4).getTransactionId().trim();
					tx2 = tx2 + " , " + txi4;
					if (szlstt == 4) {
						Label objLabel7 = new Label(tx2, 0, linepost, 580,
								25, Font.getHelveticaBold(), 14,
								TextAlign.LEFT, Color.fromName("blue"));
						objPage.getElements().add(objLabel7);
					}
				} else if (i == 5) {
					String txi5 = tcklst.get(5).getTransactionId().trim();
					tx2 = tx2 + " , " + txi5;
					if (szlstt == 5) {
						Label objLabel7 = new Label(tx2, 0, linepost, 580,
								25, Font.getHelveticaBold(), 14,
								TextAlign.LEFT, Color.fromName("blue"));
						objPage.getElements().add(objLabel7);
					} else {
						tx2 = tx2 + " ,";
						Label objLabel7 = new Label(tx2, 0, linepost, 580,
								25, Font.getHelveticaBold(), 14,
								TextAlign.LEFT, Color.fromName("blue"));
						objPage.getElements().add(objLabel7);
					}
				} else if (i == 6) {
					linepost = linepost + 25;
					String txi6 = tcklst.get(6).getTransactionId().trim();
					tx3 = tx3 + txi6;
					if (szlstt == 6) {
						Label objLabel7 = new Label(tx3, 0, linepost, 580,
								25, Font.getHelveticaBold(), 14,
								TextAlign.LEFT, Color.fromName("blue"));
						objPage.getElements().add(objLabel7);
					}
				} else if (i == 7) {
					String txi7 = tcklst.get(7).getTransactionId().trim();
					tx3 = tx3 + " , " + txi7;
					if (szlstt == 7) {
						Label objLabel7 = new Label(tx3, 0, linepost, 580,
								25, Font.getHelveticaBold(), 14,
								TextAlign.LEFT, Color.fromName("blue"));
						objPage.getElements().add(objLabel7);
					}
				} else if (i == 8) {
					String txi8 = tcklst.get(8).getTransactionId().trim();
					tx3 = tx3 + " , " + txi8;
					if (szlstt == 8) {
						Label objLabel7 = new Label(tx3, 0, linepost, 580,
								25, Font.getHelveticaBold(), 14,
								TextAlign.LEFT, Color.fromName("blue"));
						objPage.getElements().add(objLabel7);
					} else {
						tx3 = tx3 + " ,";
						Label objLabel7 = new Label(tx3, 0, linepost, 580,
								25, Font.getHelveticaBold(), 14,
								TextAlign.LEFT, Color.fromName("blue"));
						objPage.getElements().add(objLabel7);
					}
				} else if (i == 9) {
					linepost = linepost + 25;
					String txi9 = tcklst.get(9).getTransactionId().trim();
					tx4 = tx4 + txi9;
					if (szlstt == 9) {
						Label objLabel7 = new Label(tx4, 0, linepost, 580,
								25, Font.getHelveticaBold(), 14,
								TextAlign.LEFT, Color.fromName("blue"));
						objPage.getElements().add(objLabel7);
					}
				} else if (i == 10) {
					String txi10 = tcklst.get(10).getTransactionId().trim();
					tx4 = tx4 + " , " + txi10;
					if (szlstt == 10) {
						Label objLabel7 = new Label(tx4, 0, linepost, 580,
								25, Font.getHelveticaBold(), 14,
								TextAlign.LEFT, Color.fromName("blue"));
						objPage.getElements().add(objLabel7);
					}
				} else if (i == 11) {
					String txi11 = tcklst.get(11).getTransactionId().trim();
					tx4 = tx4 + " , " + txi11;
					if (szlstt == 11) {
						Label objLabel7 = new Label(tx4, 0, linepost, 580,
								25, Font.getHelveticaBold(), 14,
								TextAlign.LEFT, Color.fromName("blue"));
						objPage.getElements().add(objLabel7);
					} else {
						Label objLabel7 = new Label(tx4, 0, linepost, 580,
								25, Font.getHelveticaBold(), 14,
								TextAlign.LEFT, Color.fromName("blue"));
						objPage.getElements().add(objLabel7);
					}
				}
			}

			// bank reference numbers, two per line
			String tx12 = "Bank Ref Id : ";
			String tx22 = "              ";
			String tx32 = "              ";
			String tx42 = "              ";
			String tx52 = "              ";
			String tx62 = "              ";

			for (i = 0; i < tcklst.size(); i++) {
				if (i == 0) {
					linepost = linepost + 30;
					String txi0 = tcklst.get(0).getBankRefrenceNo().trim();
					tx12 = tx12 + txi0;
					if (szlstt == 0) {
						Label objLabel7 = new Label(tx12, 0, linepost, 580,
								25, Font.getHelveticaBold(), 14,
								TextAlign.LEFT, Color.fromName("blue"));
						objPage.getElements().add(objLabel7);
					}
				} else if (i == 1) {
					String txi2 = tcklst.get(1).getBankRefrenceNo().trim();
					tx12 = tx12 + " , " + txi2;
					if (szlstt == 1) {
						Label objLabel7 = new Label(tx12, 0, linepost, 580,
								25, Font.getHelveticaBold(), 14,
								TextAlign.LEFT, Color.fromName("blue"));
						objPage.getElements().add(objLabel7);
					} else {
						tx12 = tx12 + " ,";
						Label objLabel7 = new Label(tx12, 0, linepost, 580,
								25, Font.getHelveticaBold(), 14,
								TextAlign.LEFT, Color.fromName("blue"));
						objPage.getElements().add(objLabel7);
					}
				} else if (i == 2) {
					linepost = linepost + 25;
					String txi3 = tcklst.get(2).getBankRefrenceNo().trim();
					tx22 = tx22 + txi3;
					if (szlstt == 2) {
						Label objLabel7 = new Label(tx22, 0, linepost, 580,
								25, Font.getHelveticaBold(), 14,
								TextAlign.LEFT, Color.fromName("blue"));
						objPage.getElements().add(objLabel7);
					}
				} else if (i == 3) {
					String txi5 = tcklst.get(3).getBankRefrenceNo().trim();
					tx22 = tx22 + " , " + txi5;
					if (szlstt == 3) {
						Label objLabel7 = new Label(tx22, 0, linepost, 580,
								25, Font.getHelveticaBold(), 14,
								TextAlign.LEFT, Color.fromName("blue"));
						objPage.getElements().add(objLabel7);
					} else {
						tx22 = tx22 + " ,";
						Label objLabel7 = new Label(tx22, 0, linepost, 580,
								25, Font.getHelveticaBold(), 14,
								TextAlign.LEFT, Color.fromName("blue"));
						objPage.getElements().add(objLabel7);
					}
				} else if (i == 4) {
					linepost = linepost + 25;
					String txi6 = tcklst.get(4).getBankRefrenceNo().trim();
					tx32 = tx32 + txi6;
					if (szlstt == 4) {
						Label objLabel7 = new Label(tx32, 0, linepost, 580,
								25, Font.getHelveticaBold(), 14,
								TextAlign.LEFT, Color.fromName("blue"));
						objPage.getElements().add(objLabel7);
					}
				} else if (i == 5) {
					String txi8 = tcklst.get(5).getBankRefrenceNo().trim();
					tx32 = tx32 + " , " + txi8;
					if (szlstt == 5) {
						Label objLabel7 = new Label(tx32, 0, linepost, 580,
								25, Font.getHelveticaBold(), 14,
								TextAlign.LEFT, Color.fromName("blue"));
						objPage.getElements().add(objLabel7);
					} else {
						tx32 = tx32 + " ,";
						Label objLabel7 = new Label(tx32, 0, linepost, 580,
								25, Font.getHelveticaBold(), 14,
								TextAlign.LEFT, Color.fromName("blue"));
						objPage.getElements().add(objLabel7);
					}
				} else if (i == 6) {
					linepost = linepost + 25;
					String txi9 = tcklst.get(6).getBankRefrenceNo().trim();
					tx42 = tx42 + txi9;
					if (szlstt == 6) {
						Label objLabel7 = new Label(tx42, 0, linepost, 580,
								25, Font.getHelveticaBold(), 14,
								TextAlign.LEFT, Color.fromName("blue"));
						objPage.getElements().add(objLabel7);
					}
				} else if (i == 7) {
					String txi11 = tcklst.get(7).getBankRefrenceNo().trim();
					tx42 = tx42 + " , " + txi11;
					if (szlstt == 7) {
						Label objLabel7 = new Label(tx42, 0, linepost, 580,
								25, Font.getHelveticaBold(), 14,
								TextAlign.LEFT, Color.fromName("blue"));
						objPage.getElements().add(objLabel7);
					} else {
						tx42 = tx42 + " ,";
						Label objLabel7 = new Label(tx42, 0, linepost, 580,
								25, Font.getHelveticaBold(), 14,
								TextAlign.LEFT, Color.fromName("blue"));
						objPage.getElements().add(objLabel7);
					}
				} else if (i == 8) {
					linepost = linepost + 25;
					String txi9 = tcklst.get(8).getBankRefrenceNo().trim();
					tx52 = tx52 + txi9;
					if (szlstt == 8) {
						Label objLabel7 = new Label(tx52, 0, linepost, 580,
								25, Font.getHelveticaBold(), 14,
								TextAlign.LEFT, Color.fromName("blue"));
						objPage.getElements().add(objLabel7);
					}
				} else if (i == 9) {
					String txi11 = tcklst.get(9).getBankRefrenceNo().trim();
					tx52 = tx52 + " , " + txi11;
					if (szlstt == 9) {
						Label objLabel7 = new Label(tx52, 0, linepost, 580,
								25, Font.getHelveticaBold(), 14,
								TextAlign.LEFT, Color.fromName("blue"));
						objPage.getElements().add(objLabel7);
					} else {
						tx52 = tx52 + " ,";
						Label objLabel7 = new Label(tx52, 0, linepost, 580,
								25, Font.getHelveticaBold(), 14,
								TextAlign.LEFT, Color.fromName("blue"));
						objPage.getElements().add(objLabel7);
					}
				} else if (i == 10) {
					linepost = linepost + 25;
					String txi9 = tcklst.get(10).getBankRefrenceNo().trim();
					tx62 = tx62 + txi9;
					if (szlstt == 10) {
						Label objLabel7 = new Label(tx62, 0, linepost, 580,
								25, Font.getHelveticaBold(), 14,
								TextAlign.LEFT, Color.fromName("blue"));
						objPage.getElements().add(objLabel7);
					}
				} else if (i == 11) {
					String txi11 = tcklst.get(11).getBankRefrenceNo()
							.trim();
					tx62 = tx62 + " , " + txi11;
					if (szlstt == 11) {
						Label objLabel7 = new Label(tx62, 0, linepost, 580,
								25, Font.getHelveticaBold(), 14,
								TextAlign.LEFT, Color.fromName("blue"));
						objPage.getElements().add(objLabel7);
					} else {
						Label objLabel7 = new Label(tx62, 0, linepost, 580,
								25, Font.getHelveticaBold(), 14,
								TextAlign.LEFT, Color.fromName("blue"));
						objPage.getElements().add(objLabel7);
					}
				}
			}

			linepost = linepost + 40;
			String strTextj = "Retailer Info";
			Label objLabelj = new Label(strTextj, 0, linepost, 580, 25,
					Font.getHelveticaBold(), 16, TextAlign.CENTER);
			objPage.getElements().add(objLabelj);

			linepost = linepost + 10;
			String strText0j = "--------------------------------";
			Label objLabel0j = new Label(strText0j, 0, linepost, 580, 25,
					Font.getHelveticaBold(), 16, TextAlign.CENTER);
			objPage.getElements().add(objLabel0j);

			linepost = linepost + 20;
			SharedPreferences mPrefs = PreferenceManager
					.getDefaultSharedPreferences(EKO_ValidateActivity1.this);
			String userName = mPrefs.getString("un_name", "");
			String strText1j = "Name : " + userName;
			Label objLabel1j = new Label(strText1j, 0, linepost, 580, 25,
					Font.getHelvetica(), 14, TextAlign.LEFT);
			objPage.getElements().add(objLabel1j);

			linepost = linepost + 30;
			String strText1jk = "Mobile No : "
					+ PrefManager.getPref(EKO_ValidateActivity1.this,
					PrefManager.RECHARGE_REQUEST_MOBILENO);
			Label objLabel1jk = new Label(strText1jk, 0, linepost, 580, 25,
					Font.getHelvetica(), 14, TextAlign.LEFT);
			objPage.getElements().add(objLabel1jk);

			objDocument.getPages().add(objPage);

			objDocument.draw(filepath);

			File gpxfile = new File(filepath);
			if (gpxfile.exists() == false) {
				return;
			}

			try {
				File imageFileToShare = new File(gpxfile.toString());

				Uri photoURI = FileProvider.getUriForFile(
						EKO_ValidateActivity1.this,
						"com.qpssolution.mobilerecharge.provider",
						imageFileToShare);

				Intent share = new Intent(Intent.ACTION_SEND);
				share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				share.putExtra(Intent.EXTRA_STREAM, photoURI);
				share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				share.setType("text/*");
				startActivity(Intent.createChooser(share, "Share Receipt via"));

			} catch (Exception e) {

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getInfoDialog(String message) {
		new KAlertDialog(this).setTitleText("")
				.setContentText(message)
				.setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(KAlertDialog kAlertDialog) {
						kAlertDialog.dismissWithAnimation();
					}
				}).show();
	}

	private void doRequest(final String messagevali) throws Exception {
		// Show a progress bar
		final Dialog progressDialog = AppUtilsCommon
				.showDialogProgressBarNew(EKO_ValidateActivity1.this);
		progressDialog.show();
		new Thread() {
			String res = "";

			@Override
			public void run() {
				try {
					String parameter = new String(
							"https://recharge.example/ReCharge/EKOMoneyTransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>");
					parameter = parameter.replaceAll("<mobile_number>",
							PrefManager.getPref(EKO_ValidateActivity1.this,
									PrefManager.RECHARGE_REQUEST_MOBILENO));
					parameter = parameter.replaceAll("<validation_mobileno>",
							messagevali);
					parameter = parameter.replaceAll("<pinno>",
							PrefManager.getPref(EKO_ValidateActivity1.this,
									PrefManager.RECHARGE_REQUEST_PIN));
					parameter = parameter.replaceAll("<ApiAuthKey>",
							AppUtilsCommon.getiIMEI(EKO_ValidateActivity1.this));

					try {
						res = CustomHttpClient
								.executeHttpGet(parameter);
						System.out.println("res==" + res);
					} catch (Exception e) {
						res = "";
						e.printStackTrace();
					}

					System.out.println("res==" + res);
				} catch (Exception e1) {
					res = "";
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

							String msg = "";
							String result = "";
							JSONObject jsonObj = null;
							try {
								jsonObj = new JSONObject(res);
								JSONObject jsonObject = jsonObj.getJSONObject("Data");
								result = jsonObject.getString("Status");
								msg = jsonObject.getString("Message").trim();
							} catch (JSONException e) {
								e.printStackTrace();
							}

							try {
								if (result.equalsIgnoreCase("true")) {
									Double limt = 0.0;
									try {
										JSONObject jsonObject1 = jsonObj.getJSONObject("CompanyData");
										JSONArray jsonArray = jsonObject1.getJSONArray("limit");

										// sum the remaining limit of all active entries
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject jsonObject2 = jsonArray.getJSONObject(i);
											if (jsonObject2.getString("status").equalsIgnoreCase("1"))
												limt = limt + jsonObject2.getDouble("remaining");
										}

										SharedPreferences sharedPrefs1 = PreferenceManager
												.getDefaultSharedPreferences(EKO_ValidateActivity1.this);
										SharedPreferences.Editor editor1 = sharedPrefs1.edit();
										editor1.putString("remaininglmtpref", limt.toString());
										editor1.commit();
										FragmentDMTBenifiListcby.textremaininglimit.setText(limt.toString());
									} catch (Exception e) {
										Log.e(TAG, "Exception  " + e.toString());
									}
									Log.e(TAG, "limt  " + limt);

									finish();
									Intent homeScreenIntent = new Intent(EKO_ValidateActivity1.this,
											EKO_MoneyHomeActivity.class);
									startActivity(homeScreenIntent);
									overridePendingTransition(
											R.anim.slide_in_left,
											R.anim.slide_out_left);

								} else if (result.equalsIgnoreCase("False")) {

									if (msg.contains("Verification pending")) {

										Toast.makeText(
												EKO_ValidateActivity1.this,
												"OTP sent on your Validate Number."
														+ msg,
												Toast.LENGTH_LONG).show();

										final Dialog viewDialog112 = new Dialog(
												EKO_ValidateActivity1.this);
										viewDialog112.getWindow().setFlags(
												WindowManager.LayoutParams.FLAG_DIM_BEHIND,
												WindowManager.LayoutParams.FLAG_DIM_BEHIND);
										viewDialog112
												.requestWindowFeature(Window.FEATURE_NO_TITLE);
										LayoutInflater lin = (LayoutInflater) EKO_ValidateActivity1.this
												.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
										View dialogView112 = lin.inflate(
												R.layout.otp111, null);
										viewDialog112
												.setContentView(dialogView112);
										viewDialog112.setCancelable(false);
										viewDialog112.getWindow().setLayout(
												ViewGroup.LayoutParams.MATCH_PARENT,
												ViewGroup.LayoutParams.WRAP_CONTENT);
										viewDialog112.show();

										final OtpView edtotpinsms = (OtpView) dialogView112
												.findViewById(R.id.edtotp);
										Button btnotpsendresend = (Button) dialogView112
												.findViewById(R.id.btnotpsendresend);
										Button btnotpsend = (Button) dialogView112
												.findViewById(R.id.btnotpsend);
										Button btnotpcancel = (Button) dialogView112
												.findViewById(R.id.btnotpcancel);
										btnotpsendresend
												.setVisibility(View.GONE);
										String currentString = msg;
										try {
											String grparr[] = currentString
													.split("~");
											@SuppressWarnings("unused")
											String grppp = grparr[4];
										} catch (Exception e) {

										}

										btnotpsend
												.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(
															View v) {

														final String strotp = edtotpinsms
																.getText()
																.toString()
																.trim();
														if (strotp.length() <= 0) {

															Toast.makeText(
																	EKO_ValidateActivity1.this,
																	"Incorrect OTP.",
																	Toast.LENGTH_LONG)
																	.show();

														} else {
															SharedPreferences sharedPrefsddt = PreferenceManager
																	.getDefaultSharedPreferences(EKO_ValidateActivity1.this);
															String valdmobew = sharedPrefsddt
																	.getString(
																			"valimob",
																			"");

															String parameter = "https://recharge.example/ReCharge/EKOMoneyTransfer.asmx/VerifyCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<VerifyReferenceNo>&OTP=<OTP>&ApiAuthKey=<ApiAuthKey>";
															parameter = parameter
																	.replaceAll(
																			"<mobile_number>",
																			PrefManager
																					.getPref(EKO_ValidateActivity1.this,
																							PrefManager.RECHARGE_REQUEST_MOBILENO));
															parameter = parameter
																	.replaceAll(
																			"<VerifyReferenceNo>",
																			valdmobew);
															parameter = parameter
																	.replaceAll("<pinno>",
																			PrefManager.getPref(EKO_ValidateActivity1.this, PrefManager.RECHARGE_REQUEST_PIN));
															parameter = parameter
																	.replaceAll(
																			"<OTP>",
																			strotp);
															parameter = parameter.replaceAll("<ApiAuthKey>",
																	AppUtilsCommon.getiIMEI(EKO_ValidateActivity1.this));
															PreferenceManager
																	.getDefaultSharedPreferences(EKO_ValidateActivity1.this);

															try {
																AppUtils.hideKeyBoard(EKO_ValidateActivity1.this);
																doRequestVarifyvalireg(parameter, viewDialog112);
															} catch (Exception e) {
																e.printStackTrace();
															}
														}
													}
												});

										btnotpcancel
												.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(
															View v) {
														viewDialog112.dismiss();
													}
												});

									} else if (msg
											.contains("customer_id does not exist")) {
										finish();
										Intent homeScreenIntent = new Intent(
												EKO_ValidateActivity1.this,
												EKO_RegistrationActivity.class);
										startActivity(homeScreenIntent);
										overridePendingTransition(
												R.anim.slide_in_left,
												R.anim.slide_out_left);
									} else {
										Toast.makeText(EKO_ValidateActivity1.this, msg,
												Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(EKO_ValidateActivity1.this, "Error...!!!",
											Toast.LENGTH_SHORT).show();
								}

							} catch (Exception e) {

							}

							break;
					}
				}
			};
		}.start();
	}

	private void doRequestVarifyvalireg(final String parameter,
			final Dialog viewDialog112) throws Exception {
		// Show a progress bar
		final Dialog progressDialog = AppUtilsCommon
				.showDialogProgressBarNew(EKO_ValidateActivity1.this);
		new Thread() {
			String res = "";

			@Override
			public void run() {
				try {
					res = CustomHttpClient
							.executeHttpGet(parameter);
				} catch (Exception e2) {
					res = "";
					e2.printStackTrace();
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
							res = "[" + res + "]";

							if (res != null && res.length() > 0) {
								try {
									JSONArray ja = new JSONArray(res);
									for (int i1 = 0; i1 < ja.length(); i1++) {
										JSONObject jo = (JSONObject) ja
												.getJSONObject(i1);
										JSONObject jsonObject = jo
												.getJSONObject("Data");
										final String msg1 = jsonObject
												.getString("Message").trim();
										final String result1 = jsonObject
												.getString("Status");
										Toast.makeText(EKO_ValidateActivity1.this,
												"" + msg1, Toast.LENGTH_LONG)
												.show();

										if (result1.equalsIgnoreCase("True")) {
											viewDialog112.dismiss();
											finish();
											Intent homeScreenIntent = new Intent(
													EKO_ValidateActivity1.this,
													EKO_MoneyHomeActivity.class);
											startActivity(homeScreenIntent);
											overridePendingTransition(
													R.anim.slide_in_left,
													R.anim.slide_out_left);

										}

									}

								} catch (Exception e) {
									Toast.makeText(
											EKO_ValidateActivity1.this,
											"Error!!! " + e.getMessage(),
											Toast.LENGTH_LONG).show();

								}

							} else {
								Toast.makeText(EKO_ValidateActivity1.this,
										"Error to get response.",
										Toast.LENGTH_LONG).show();
							}

							break;
					}
				}
			};
		}.start();
	}

	// FetchFromContact
	public String FetchFromContact(final EditText edt) {

		final Dialog viewDialog1123 = new Dialog(EKO_ValidateActivity1.this);
		viewDialog1123.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater lin1 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView1123 = lin1.inflate(R.layout.contactsearch, null);
		viewDialog1123.setContentView(dialogView1123);
		viewDialog1123.getWindow().setLayout(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		viewDialog1123.show();

		final ListView listView1 = (ListView) dialogView1123
				.findViewById(R.id.ListView01);
		listc.clear();
		nameListc.clear();
		ContentResolver localContentResolver = getContentResolver();
		Cursor localCursor = localContentResolver.query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
		while (localCursor.moveToNext()) {
			String str1 = localCursor
					.getString(localCursor
							.getColumnIndex("display_name"));
			String str2 = localCursor.getString(localCursor
					.getColumnIndex("data1"));
			ContactBean localContactBean = new ContactBean();
			localContactBean.setName(str1);
			localContactBean.setPhoneNo(str2);
			listc.add(localContactBean);
			nameListc.add(str1 + "\n" + str2);
		}
		localCursor.close();

		adapterc = new ArrayAdapter<String>(this,
				R.layout.contactrow, nameListc);
		listView1.setAdapter(adapterc);
		listView1.setTextFilterEnabled(true);
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> paramAnonymousAdapterView,
									View paramAnonymousView, int paramAnonymousInt,
									long paramAnonymousLong) {

				cnumberc = ((TextView) paramAnonymousView).getText().toString();
				cnumberc = cnumberc.substring(cnumberc.indexOf('\n'));
				fetchednumberc = cnumberc;
				fetchednumberc = fetchednumberc.trim();
				fetchednumberc = SplRemoverInt(fetchednumberc);
				viewDialog1123.dismiss();
				// keep only the last ten digits
				if (fetchednumberc.length() > 10) {
					fetchednumberc = fetchednumberc
							.substring(fetchednumberc.length() - 10);
				}
				edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
				fetchednumberc = "";
			}
		});

		EditText localEditText1 = (EditText) dialogView1123
				.findViewById(R.id.EditText01);
		localEditText1.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(
					Editable paramAnonymousEditable) {
			}

			public void beforeTextChanged(CharSequence paramAnonymousCharSequence,
										  int paramAnonymousInt1, int paramAnonymousInt2,
										  int paramAnonymousInt3) {
			}

			public void onTextChanged(CharSequence paramAnonymousCharSequence,
									  int paramAnonymousInt1, int paramAnonymousInt2,
									  int paramAnonymousInt3) {
				(EKO_ValidateActivity1.this).adapterc.getFilter().filter(
						paramAnonymousCharSequence);
			}
		});

		if ((listc != null) && (listc.size() != 0)) {
			Collections.sort(listc, new Comparator<ContactBean>() {
				public int compare(ContactBean paramAnonymousContactBean1,
								   ContactBean paramAnonymousContactBean2) {
					int num = paramAnonymousContactBean1.getName().compareTo(
							(paramAnonymousContactBean2).getName());
					return num;
				}
			});
		}

		return cnumberc;

	}

	public String SplRemoverInt(String paramString) {
		return paramString.replaceAll("[^\\d]", "");
	}

    private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {

        // called when a date has been picked
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            pYear = selectedYear;
            pMonth = selectedMonth;
            pDay = selectedDay;

            // show the selected date in the start field
            if (edtStartDTdmr != null) {
                edtStartDTdmr.setText(new StringBuilder()
                        .append(pYear).append("-")
                        .append(arrMonth[pMonth]).append("-")
                        .append(arrDay[pDay - 1]));
            }
        }
    };

    private DatePickerDialog.OnDateSetListener datePickerListener2 = new DatePickerDialog.OnDateSetListener() {

        // called when a date has been picked
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            pYear1 = selectedYear;
            pMonth1 = selectedMonth;
            pDay1 = selectedDay;

            // show the selected date in the end field
            if (edtEndDTdmr != null) {
                edtEndDTdmr.setText(new StringBuilder()
                        .append(pYear1).append("-")
                        .append(arrMonth[pMonth1]).append("-")
                        .append(arrDay[pDay1 - 1]));
            }
        }
    };
}
