/*
 * Registers a money-transfer remitter by checking four form fields, filling a CreateAccount GET
 * URL with stored credentials and the entered values, and sending it on a worker thread. Each
 * worker thread hands its response to a Handler that runs on the UI thread. That handler reads the
 * response status and message. It then either opens the beneficiary list screen right away, or
 * shows an OTP dialog whose submit sends a ValidateCustomerOTP request through
 * doRequestVarifyvalireg. The remitter id from the registration response is saved in the default
 * shared preferences under AppUtils.remitterId_PREF, and the OTP step reads the validation mobile
 * from the "valimob" preference.
 */
package com.mobile.recharge.otava.activitydmr;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.activity.BaseActivity;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;
import com.mukesh.OtpView;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDMTRegistrationcby extends BaseActivity {
	/**
	 * Static, so it holds the most recently created instance of this activity until the next
	 * onCreate replaces it. Every toast, dialog and preference lookup below goes through it.
	 */
	private static Context contfrginquiry55;
	private EditText dmtedtmobileno, dmtedtfirstname,dmtedtlastname,dmtedtpincode;
	ImageView ivicon;
	String TAG="DisputeActivity";



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dmrregistration);

		// Must be set before the preference read below and before any click, since those code
		// paths read this field.
		contfrginquiry55=FragmentDMTRegistrationcby.this;

		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}


		dmtedtmobileno = (EditText) findViewById(R.id.dmtedtmobileno);
		dmtedtfirstname = (EditText) findViewById(R.id.dmtedtfirstname);
		dmtedtlastname = (EditText) findViewById(R.id.dmtedtlastname);
		dmtedtpincode = (EditText) findViewById(R.id.dmtedtpincode);



		Button dmtbtnsubmitreg= (Button) findViewById(R.id.dmtbtnsubmitreg);

		SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(contfrginquiry55);
		// Pre-fills the validation mobile from the "valimob" preference, or an empty string if it
		// is absent. The OTP step reads the same key again.
		String valdmob = sharedPrefsdd.getString("valimob", "");
		dmtedtmobileno.setText(valdmob);

		dmtedtfirstname.setText("");
		dmtedtlastname.setText("");
		dmtedtpincode.setText("");

		AppUtils.hideKeyBoard(this);

		dmtbtnsubmitreg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				String mobval=dmtedtmobileno.getText().toString().trim();
				// Only the length is checked: exactly 10 characters after trimming, so 9 or 11
				// characters are rejected.
				if(mobval.length()!=10){
					Toast.makeText(contfrginquiry55,"Invalid Mobile No.",Toast.LENGTH_SHORT).show();
					return;
				}

				String fistnm=dmtedtfirstname.getText().toString().trim();
				if(fistnm.length()<=0){
					Toast.makeText(contfrginquiry55,"Invalid First Name.",Toast.LENGTH_SHORT).show();
					return;
				}

				String lastnm=dmtedtlastname.getText().toString().trim();
				if(lastnm.length()<=0){
					Toast.makeText(contfrginquiry55,"Invalid Last Name.",Toast.LENGTH_SHORT).show();
					return;
				}

				String pincd=dmtedtpincode.getText().toString().trim();
				// Needs at least 5 characters: "1234" is rejected and "12345" passes.
				if(pincd.length()<=4){
					Toast.makeText(contfrginquiry55,"Invalid PinCode.",Toast.LENGTH_SHORT).show();
					return;
				}

				// Each angle-bracket placeholder is replaced once below. As regex patterns they
				// contain no special characters, so each one matches literally.
				String parameter=new String("https://api.example/ReCharge/CBRMoneytransfer.asmx/CreateAccount?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&FirstName=<fname>&LastName=<lname>&pincode=<pincd>&ApiAuthKey=<ApiAuthKey>");


				// The account mobile and PIN come from PrefManager. The mobile typed on the form
				// fills only the mobilenumber parameter.
				parameter=parameter.replaceAll("<mobile_number>",PrefManager.getPref(FragmentDMTRegistrationcby.this,PrefManager.RECHARGE_REQUEST_MOBILENO));

				parameter=parameter.replaceAll("<validation_mobileno>",mobval);
				parameter=parameter.replaceAll("<pinno>",PrefManager.getPref(FragmentDMTRegistrationcby.this,PrefManager.RECHARGE_REQUEST_PIN));


				// Only the names and pincode are URL-encoded, so "Anna Maria" becomes
				// "Anna+Maria". The other values go in as they are.
				parameter=parameter.replaceAll("<fname>", URLEncoder.encode(fistnm));
				parameter=parameter.replaceAll("<lname>",URLEncoder.encode(lastnm));
				parameter=parameter.replaceAll("<pincd>",URLEncoder.encode(pincd));


				parameter=parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(FragmentDMTRegistrationcby.this));

				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(FragmentDMTRegistrationcby.this);

				try {
					AppUtils.hideKeyBoard(FragmentDMTRegistrationcby.this);

					// doRequest returns as soon as its thread starts, so this catch only sees
					// failures in building the dialog or starting the thread. Network errors are
					// handled inside the thread.
					doRequest(parameter);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(contfrginquiry55, "Error in sending request.", Toast.LENGTH_LONG).show();
				}
			}
		});

	}

	private void doRequest(final String message) throws Exception {

		final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(FragmentDMTRegistrationcby.this);
		progressDialog.show();

		new Thread() {
			// Set by run before the message is sent, and read by the handler only after that
			// message arrives.
			String res="";


			// Created while the thread object is constructed on the calling UI thread, so this
			// Handler binds to that thread's Looper. As a result handleMessage can touch views.
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);
					// If the activity was destroyed while the request ran, the response is dropped
					// without further handling.
					if (isDestroyed()) {
						return;
					}

					switch (grpmsg2.what) {
						case 2:

						progressDialog.dismiss();

						String message="";
						String innerStatus="";
						String RemitterId55="";


						try {

							// An empty response (the request failed) throws JSONException here and
							// leaves innerStatus empty, so the flow ends in the "Something wrong"
							// toast.
							JSONObject jsonObj = new JSONObject(res);

							// The value is discarded, but getString throws if "status" is missing,
							// which aborts parsing before message is read.
							jsonObj.getString("status");

							message = jsonObj.getString("message").trim();



							JSONObject jObject = jsonObj.getJSONObject("Data");

							innerStatus =jObject.getString("status");
							System.out.println("message=="+message);
							System.out.println("jObject=="+jObject.toString());

							System.out.println("innerStatus=="+innerStatus);


							try {
								// Nested so that a missing data, remitter or id leaves the message
								// and innerStatus already read intact. Only the remitter id falls
								// back to "".
								JSONObject jObjectdata=jObject.getJSONObject("data");
								JSONObject jObjectRemitterId=jObjectdata.getJSONObject("remitter");

								RemitterId55=jObjectRemitterId.getString("id");

								System.out.println("jObjectdata=="+jObjectdata.toString());
								System.out.println("jObjectRemitterId=="+jObjectRemitterId.toString());
								System.out.println("RemitterId55=="+RemitterId55);


							} catch (Exception e) {
								System.out.println("error remiteer=========");
								e.printStackTrace();

								RemitterId55="";
							}

						}
						catch (JSONException e) {
							e.printStackTrace();
						}

						final String RemitterId=RemitterId55;
						// Stored even when empty, which overwrites any earlier id. commit writes
						// synchronously on this thread.
						PreferenceManager.getDefaultSharedPreferences(contfrginquiry55).edit().putString(AppUtils.remitterId_PREF, RemitterId).commit();

						if(innerStatus.equalsIgnoreCase("True")){

							// Without an OTP step the remitter is already usable, go straight to the beneficiary list
							if(!message.toLowerCase().trim().contains("otp sent successfully") || RemitterId.length()<=0){
								// The message is matched case-insensitively. With status "True", a
								// message such as "Remitter registered" comes here, and so does
								// "OTP sent successfully" when the id is empty.
								FragmentDMTRegistrationcby.this.finish();
								Intent homeScreenIntent = new Intent(FragmentDMTRegistrationcby.this, FragmentDMTBenifiListcby.class);
								startActivity(homeScreenIntent);
								FragmentDMTRegistrationcby.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

								return;
							}

							// The server message is appended directly to the text, with no space
							// between them.
							Toast.makeText(contfrginquiry55,"OTP sent on your Validate Number."+message,Toast.LENGTH_LONG).show();

							final Dialog viewDialog112 = new Dialog(contfrginquiry55);
							viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
							viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
							LayoutInflater mPlayGameInflaterRT112 = (LayoutInflater) contfrginquiry55.getSystemService(contfrginquiry55.LAYOUT_INFLATER_SERVICE);
							final View dialogView112 = mPlayGameInflaterRT112.inflate(R.layout.otp111, null);
							viewDialog112.setContentView(dialogView112);
							// Not cancelable, so back and outside taps are ignored. Only the
							// cancel button or a successful validation dismisses it.
							viewDialog112.setCancelable(false);
							viewDialog112.getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,android.view.WindowManager.LayoutParams.WRAP_CONTENT);
							viewDialog112.show();


							final OtpView edtotpinsms = (OtpView) dialogView112.findViewById(R.id.edtotp);
							final Button btnotpsendresend = (Button) dialogView112.findViewById(R.id.btnotpsendresend);
							final Button btnotpsend = (Button) dialogView112.findViewById(R.id.btnotpsend);
							final Button btnotpcancel = (Button) dialogView112.findViewById(R.id.btnotpcancel);

							// This flow offers no resend, so the resend button is hidden.
							btnotpsendresend.setVisibility(View.GONE);

							btnotpsend.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									String strotp = edtotpinsms.getText().toString().trim();
									// Any non-empty OTP is sent; its length is not checked.
									if (strotp.length() <= 0) {
										Toast.makeText(contfrginquiry55, "Incorrect OTP.", Toast.LENGTH_LONG).show();
										return;
									} else {

										SharedPreferences sharedPrefsddt = PreferenceManager.getDefaultSharedPreferences(contfrginquiry55);
										// The validation mobile is taken from the "valimob"
										// preference, not from the form field.
										String valdmobew = sharedPrefsddt.getString("valimob", "");

										String parameter=new String("https://api.example/ReCharge/CBRMoneytransfer.asmx/ValidateCustomerOTP?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&OTP=<otp>&RemitterId=<rmid>&ApiAuthKey=<ApiAuthKey>");
										parameter=parameter.replaceAll("<mobile_number>",PrefManager.getPref(FragmentDMTRegistrationcby.this,PrefManager.RECHARGE_REQUEST_MOBILENO));
										// RemitterId is non-empty here, because the empty case
										// returned before the dialog was built. The OTP and ids
										// are inserted without URL encoding.
										parameter=parameter.replaceAll("<rmid>", RemitterId);
										parameter=parameter.replaceAll("<validation_mobileno>",valdmobew);
										parameter=parameter.replaceAll("<pinno>",PrefManager.getPref(FragmentDMTRegistrationcby.this,PrefManager.RECHARGE_REQUEST_PIN));
										parameter=parameter.replaceAll("<otp>",strotp);

										parameter=parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(FragmentDMTRegistrationcby.this));

										SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(contfrginquiry55);

										try {
											AppUtils.hideKeyBoard(FragmentDMTRegistrationcby.this);

											// The dialog is passed in so the verifier can dismiss
											// it on success. On failure it stays open for another
											// attempt.
											doRequestVarifyvalireg(parameter,viewDialog112);

										} catch (Exception e) {
											e.printStackTrace();
										}


										return;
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
						else {
							Toast.makeText(contfrginquiry55,"Something wrong. Please Try again with valid info.",Toast.LENGTH_LONG).show();
						}


						break;


					}}
			};
			@Override
			public void run() {
				try {

					// Any exception leaves res empty, so the message is still sent and the handler
					// still dismisses the progress dialog.
					res= CustomHttpClient.executeHttpGet(message);
				} catch (Exception e) {
					res="";
					e.printStackTrace();
				}
				System.out.println("res=="+res);
				Message grpresp = Message.obtain();
				// 2 is the only value the handler's switch acts on.
				grpresp.what =2;
				String grptext = "done";
				Bundle b = new Bundle();
				b.putString("text", grptext);
				grpresp.setData(b);
				grpmessageHandler2.sendMessage(grpresp);
			}
		}.start();


	}

	/**
	 * Sends the OTP validation URL on a worker thread. It parses the reply on the UI thread and,
	 * if the reply reports success, closes the OTP dialog and moves on to the beneficiary list.
	 */
	private void doRequestVarifyvalireg(final String parameter, final Dialog viewDialog112) throws Exception {

		final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(FragmentDMTRegistrationcby.this);

		new Thread() {
			String res="";


			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);
					if (isDestroyed()) {
						return;
					}

					String msg1="";

					switch (grpmsg2.what) {
						case 2:

							progressDialog.dismiss();

							// The response is a single object; wrap it so it parses as an array
							res="["+res+"]";
							if(res!=null && res.length()>0) {

								JSONArray ja = null;
								try {
									// An empty response becomes "[]", which parses to an empty
									// array: no toast is shown and the OTP dialog stays open. The
									// reply {"message":"OK","Data":{"status":"True"}} becomes a
									// one-element array.
									ja = new JSONArray(res);

									for (int i = 0; i < ja.length(); i++) {
										JSONObject jo = ja.getJSONObject(i);
										// A missing "message", "Data" or "status" throws and ends
										// in the "Error!!!" toast.
										msg1 =jo.getString("message").trim();
										JSONObject joData =jo.getJSONObject("Data");
										String result=joData.getString("status");

										// The server message is shown whether the validation
										// succeeded or not.
										Toast.makeText(contfrginquiry55,""+msg1,Toast.LENGTH_LONG).show();

										if(result.equalsIgnoreCase("True")){
											// The OTP dialog is dismissed before this activity
											// finishes. The list screen then opens with the same
											// slide transition as the direct path.
											viewDialog112.dismiss();

											FragmentDMTRegistrationcby.this.finish();
											Intent homeScreenIntent = new Intent(FragmentDMTRegistrationcby.this, FragmentDMTBenifiListcby.class);
											startActivity(homeScreenIntent);
											FragmentDMTRegistrationcby.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
										}


									}



								} catch (Exception e) {
									Toast.makeText(contfrginquiry55, "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
								}
							}
							else{
								Toast.makeText(contfrginquiry55,"Error to get response.",Toast.LENGTH_LONG).show();
							}
							break;


					}}
			};
			@Override
			public void run() {
				try {

					// As in doRequest, a failed request yields an empty res and the handler still
					// runs.
					res= CustomHttpClient.executeHttpGet(parameter);
				} catch (Exception e) {
					res="";
					e.printStackTrace();
				}
				System.out.println("res=="+res);
				Message grpresp = Message.obtain();
				grpresp.what =2;
				String grptext = "done";
				Bundle b = new Bundle();
				b.putString("text", grptext);
				grpresp.setData(b);
				grpmessageHandler2.sendMessage(grpresp);
			}
		}.start();


	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();

	}
}
