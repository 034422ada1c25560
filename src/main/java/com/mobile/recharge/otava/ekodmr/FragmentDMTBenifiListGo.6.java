package com.mobile.recharge.otava.ekodmr;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentDMTBenifiListGo extends Activity {

	private List<String> splitlist = new ArrayList<String>();
	private Context contfrginquiry;
	private int intbalance = 0;
	private int intremain = 0;

	public class BenAdapter extends BaseAdapter {

		private ViewHolder holder;
		private LayoutInflater inflater;
		private List<BenBean> translst11;

		public class ViewHolder {

			public TextView row00;
			public Button btntransfer;
			public ImageView imagedeletebene;
			public Button btnverify;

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
					if(AppUtils.allbanklist.size()>0){
						for (int k=0;k<AppUtils.allbanklist.size();k++){
							String bnknm = AppUtils.allbanklist.get(k).getBankName().trim();
							Log.e("TAG", "bnknm  "+bnknm);
							if (bnknm.equalsIgnoreCase(bankname)){
								String bnkcd = AppUtils.allbanklist.get(k).getShortCode().replace("null","").trim();
								bkcd = bkcd+bnkcd;
								break;
							}
						}
					}
					Log.e("TAG", "bkcd  "+bkcd);
					if (bkcd.length()<=1){
						Toast.makeText(contfrginquiry,"Invalid Bank to Verify Account." , Toast.LENGTH_LONG).show();
						return;
					}

					SharedPreferences prefs =PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
					String valdmob = prefs.getString("valimob", "");
					if (valdmob.length()!=10){
						Toast.makeText(contfrginquiry,"Invalid Mobile No." , Toast.LENGTH_LONG).show();
						return;
					}

					String parameter = new String("https://dmt-service.example/ReCharge/EKO2DMRTansfer.asmx/VerifyAccount?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BankCode=<bnkcd>&AccountNo=<accno>&IfscCode=<ifsccd>&ApiAuthKey=<ApiAuthKey>");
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
								switch (grpmsg2.what) {
									case 2:
										progressDialog.dismiss();

										String result = "";
										String msg = "";
										String data = "";
										String RecipientName = "";
										String Message = "";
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

					if (allowableavailableChannels.equalsIgnoreCase("1")) {
						radioButtonneft.setVisibility(View.VISIBLE);
						radioButtonimps.setVisibility(View.GONE);
						radioButtonneft.setChecked(true);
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

							String amntdmt = dmtedtamnt.getText().toString().trim();

							int amtint = 0;
							try
							{amtint = Integer.parseInt(amntdmt);}catch (Exception f){}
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
											switch (grpmsg2.what) {
												case 2:
													String DMRCharge = "";
													progressDialog.dismiss();
													if (res != null && res.length() > 0) {

														try {
															JSONObject jo = new JSONObject(res);
															String Status = jo.getString("Status").trim();
															String Message = jo.getString("Message").trim();
															DMRCharge = Message.trim();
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
								if(intbalance<amtint){
									Toast.makeText(contfrginquiry,"Balance is lower than transfer amount." , Toast.LENGTH_LONG).show();
									return;
								}
								if(intremain<amtint){
									Toast.makeText(contfrginquiry,"Remaining amount is lower than transfer amount." , Toast.LENGTH_LONG).show();
									return;
								}


								int amntmmmmm = amtint;
								int amntttttt= amtint;
								int countforloopppppp = 0;

								// Split amounts above 5000 into chunks of 5000 plus the remainder
								try{

									System.out.println(amntttttt+"=="+countforloopppppp);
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

											SimpleDateFormat df = new SimpleDateFormat("yyddMMHHmmss");
											String finaldt = df.format(new Date()).toString();
											finaldt = "A"+finaldt;

											if (countforloop>0) {

												final ProgressDialog progressDialog = new ProgressDialog(contfrginquiry);
												progressDialog.setMessage("Please Wait...");

												progressDialog.show();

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
												progressDialog.dismiss();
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
	}

}
