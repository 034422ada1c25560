/*
 * Checks the sender form and sends it for registration, keeps the OTP reference from the reply,
 * and in an OTP dialog sends the code or asks for it again. All three calls go through doRequest,
 * and its step number decides how the reply is handled. On submit the sender mobile is saved under
 * the default shared preference "valimob", and both OTP calls read it back from there. otpRefId
 * and otpDialog carry state from the registration reply to the OTP step.
 */
package com.mobile.recharge.otava.ekodmr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * EKO2 sender registration: RegisterCustomer, then the OTP step (VerifyCustomer, ResendOTP);
 * a verified sender goes on to the beneficiary screen.
 */
public class FragmentDMTRegistrationGo extends Activity {

	/**
	 * The activity itself, used as the context for toasts, dialogs and preferences.
	 */
	private Context contfrginquiry55;
	private EditText dmtedtmobileno, dmtedtname, dmtedtdob, dmtedtline, dmtedtarea, dmtedtcity, dmtedtdistrict, dmtedtstate, dmtedtpincode;
	/**
	 * Starts empty. A registration reply sets it, a resend reply that carries a non-empty
	 * reference replaces it, and it is sent with the OTP.
	 */
	private String otpRefId = "";
	/**
	 * Set by showOtpDialog and dismissed on a successful step 2; step 2 can only start from that
	 * dialog, so the field is set by then.
	 */
	private Dialog otpDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration_go);
		// Relaxes the thread policy on API levels above 9, so the main thread is allowed any disk
		// or network access.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		contfrginquiry55 = FragmentDMTRegistrationGo.this;

		ImageView imageViewback = (ImageView) findViewById(R.id.imageViewback);
		dmtedtmobileno = (EditText) findViewById(R.id.dmtedtmobileno);
		dmtedtname = (EditText) findViewById(R.id.dmtedtname);
		dmtedtdob = (EditText) findViewById(R.id.dmtedtdob);
		dmtedtline = (EditText) findViewById(R.id.dmtedtline);
		dmtedtarea = (EditText) findViewById(R.id.dmtedtarea);
		dmtedtcity = (EditText) findViewById(R.id.dmtedtcity);
		dmtedtdistrict = (EditText) findViewById(R.id.dmtedtdistrict);
		dmtedtstate = (EditText) findViewById(R.id.dmtedtstate);
		dmtedtpincode = (EditText) findViewById(R.id.dmtedtpincode);
		Button dmtbtnsubmitreg = (Button) findViewById(R.id.dmtbtnsubmitreg);

		SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(contfrginquiry55);
		// Prefills the sender mobile saved at the last submit; it is empty the first time.
		dmtedtmobileno.setText(sharedPrefsdd.getString("valimob", ""));

		dmtbtnsubmitreg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mobval = dmtedtmobileno.getText().toString().trim();
				if (mobval.length() != 10) {
					Toast.makeText(contfrginquiry55, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
					return;
				}
				String name = dmtedtname.getText().toString().trim();
				if (name.length() <= 0) {
					Toast.makeText(contfrginquiry55, "Invalid Name.", Toast.LENGTH_SHORT).show();
					return;
				}
				String dob = dmtedtdob.getText().toString().trim();
				if (dob.length() <= 0) {
					Toast.makeText(contfrginquiry55, "Invalid Date of Birth.", Toast.LENGTH_SHORT).show();
					return;
				}
				String pincd = dmtedtpincode.getText().toString().trim();
				// The pincode needs at least five characters: "4000" is refused and "40001"
				// passes. The address fields (line, area, city, district, state) are not checked.
				if (pincd.length() <= 4) {
					Toast.makeText(contfrginquiry55, "Invalid PinCode.", Toast.LENGTH_SHORT).show();
					return;
				}

				// The mobile is saved before sending, so the OTP calls use this number even if the
				// field is edited later; apply writes in the background, but later reads see the
				// new value at once.
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(contfrginquiry55).edit();
				editor.putString("valimob", mobval);
				editor.apply();

				String parameter = AppUtils.Register_Cust_DMT;
				// Typed values are URL-encoded below, while the stored mobile, PIN and key go in
				// as they are.
				parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(FragmentDMTRegistrationGo.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
				parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(FragmentDMTRegistrationGo.this, PrefManager.RECHARGE_REQUEST_PIN));
				parameter = parameter.replaceAll("<validation_mobileno>", mobval);
				parameter = parameter.replaceAll("<flname>", URLEncoder.encode(name));
				parameter = parameter.replaceAll("<aaa>", URLEncoder.encode(dmtedtarea.getText().toString().trim()));
				parameter = parameter.replaceAll("<ccc>", URLEncoder.encode(dmtedtcity.getText().toString().trim()));
				parameter = parameter.replaceAll("<ddd>", URLEncoder.encode(dmtedtdistrict.getText().toString().trim()));
				parameter = parameter.replaceAll("<lll>", URLEncoder.encode(dmtedtline.getText().toString().trim()));
				parameter = parameter.replaceAll("<ppp>", URLEncoder.encode(pincd));
				parameter = parameter.replaceAll("<sss>", URLEncoder.encode(dmtedtstate.getText().toString().trim()));
				parameter = parameter.replaceAll("<dob>", URLEncoder.encode(dob));
				parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(FragmentDMTRegistrationGo.this));

				// doRequest is declared to throw Exception, so the call needs this catch to
				// compile.
				try {
					doRequest(parameter, 1);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(contfrginquiry55, "Error in sending request.", Toast.LENGTH_LONG).show();
				}
			}
		});

		imageViewback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Runs one EKO2 call and hands the reply to the step it belongs to:
	 * 1 = RegisterCustomer, 2 = VerifyCustomer, 3 = ResendOTP.
	 */
	private void doRequest(final String url, final int step) throws Exception {
		// A new progress dialog for each request; the handler closure keeps it and dismisses it
		// when the reply arrives.
		final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(FragmentDMTRegistrationGo.this);

		new Thread() {
			// run fills this before it posts its message, and the handler reads it only when that
			// message is handled.
			String res = "";

			// The field is set while the Thread subclass is built on the calling main thread, so
			// the Handler binds to the main looper and handleMessage runs on the UI thread.
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);
					// If the activity was destroyed before the reply came, no toast or dialog is
					// shown.
					if (isDestroyed()) {
						return;
					}
					// Only what 2 is handled, which is the code run sends.
					switch (grpmsg2.what) {
					case 2:
						progressDialog.dismiss();

						String status = "";
						String message = "";
						String innerStatus = "";
						String refId = "";
						// An empty reply leaves every value empty, and that is reported as an
						// error.
						if (res != null && res.length() > 0) {
							try {
								JSONObject jo = new JSONObject(res.trim());
								status = jo.getString("Status").trim();
								message = jo.getString("Message").trim();
								try {
									// getString returns the text of a nested object, so Data
									// parses whether it comes as an object or as a string holding
									// JSON; a non-empty inner Message replaces the outer one.
									JSONObject joData = new JSONObject(jo.getString("Data"));
									innerStatus = joData.optString("Status").trim();
									if (joData.optString("Message").trim().length() > 0) {
										message = joData.optString("Message").trim();
									}
									refId = joData.optString("OTPRefId").trim();
								} catch (Exception e) {
									// no Data object
								}
							} catch (Exception e) {
								// Status is reset on any parse error. For example, a reply with
								// Status but no Message throws at getString and is then treated as
								// no response.
								status = "";
							}
						}

						if (status.length() <= 0) {
							Toast.makeText(contfrginquiry55, "Error to get response.", Toast.LENGTH_LONG).show();
						} else if (step == 3) {
							if (refId.length() > 0) {
								otpRefId = refId;
							}
							Toast.makeText(contfrginquiry55, "" + message, Toast.LENGTH_LONG).show();
						} else if (status.equalsIgnoreCase("True") && innerStatus.equalsIgnoreCase("True")) {
							Toast.makeText(contfrginquiry55, "" + message, Toast.LENGTH_LONG).show();
							// Step 1 stores the reference, even an empty one, and opens the OTP
							// dialog; step 2 closes the dialog and this screen, then opens the
							// beneficiary list.
							if (step == 1) {
								otpRefId = refId;
								showOtpDialog();
							} else {
								otpDialog.dismiss();
								finish();
								Intent homeScreenIntent = new Intent(FragmentDMTRegistrationGo.this, FragmentDMTBenifiListGo.class);
								startActivity(homeScreenIntent);
							}
						} else {
							Toast.makeText(contfrginquiry55, "" + message, Toast.LENGTH_LONG).show();
						}
						break;
					}
				}
			};

			@Override
			public void run() {
				try {
					// Any failure leaves res empty, which the handler reports as "Error to get
					// response."
					res = CustomHttpClient.executeHttpGet(url);
				} catch (Exception e) {
					res = "";
					e.printStackTrace();
				}
				Message grpresp = Message.obtain();
				// Must match the case label in handleMessage.
				grpresp.what = 2;
				grpmessageHandler2.sendMessage(grpresp);
			}
		}.start();
	}

	private void showOtpDialog() {
		final Dialog viewDialog112 = new Dialog(contfrginquiry55);
		// Dims the form behind the dialog.
		viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) contfrginquiry55.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View dialogView112 = inflater.inflate(R.layout.otp, null);
		viewDialog112.setContentView(dialogView112);
		// Not cancelable, so the back key does not close it; only the Cancel button does.
		viewDialog112.setCancelable(false);
		viewDialog112.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		viewDialog112.show();
		// Kept so a successful verification can dismiss it from the reply handler.
		otpDialog = viewDialog112;

		final EditText edtotp = (EditText) dialogView112.findViewById(R.id.edtotp);
		Button btnotpsendresend = (Button) dialogView112.findViewById(R.id.btnotpsendresend);
		Button btnotpsend = (Button) dialogView112.findViewById(R.id.btnotpsend);
		Button btnotpcancel = (Button) dialogView112.findViewById(R.id.btnotpcancel);

		btnotpsend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String strotp = edtotp.getText().toString().trim();
				// Any non-empty OTP is sent; the server decides whether it is right.
				if (strotp.length() <= 0) {
					Toast.makeText(contfrginquiry55, "Incorrect OTP.", Toast.LENGTH_LONG).show();
					return;
				}
				String parameter = AppUtils.RegisterOTP_Cust_DMT;
				parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(FragmentDMTRegistrationGo.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
				parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(FragmentDMTRegistrationGo.this, PrefManager.RECHARGE_REQUEST_PIN));
				// Uses the mobile saved at submit, not the current field text.
				parameter = parameter.replaceAll("<validation_mobileno>", PreferenceManager.getDefaultSharedPreferences(contfrginquiry55).getString("valimob", ""));
				parameter = parameter.replaceAll("<otp>", URLEncoder.encode(strotp));
				// The reference from the latest registration reply, or from a resend reply that
				// gave one.
				parameter = parameter.replaceAll("<orfid>", URLEncoder.encode(otpRefId));
				parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(FragmentDMTRegistrationGo.this));
				try {
					// The dialog stays open while verifying, so after a failed check the user can
					// try again.
					doRequest(parameter, 2);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(contfrginquiry55, "Error in sending request.", Toast.LENGTH_LONG).show();
				}
			}
		});

		btnotpsendresend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks for a new OTP for the same sender; the reply may replace otpRefId.
				String parameter = AppUtils.ResendOTP_DMT;
				parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(FragmentDMTRegistrationGo.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
				parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(FragmentDMTRegistrationGo.this, PrefManager.RECHARGE_REQUEST_PIN));
				parameter = parameter.replaceAll("<validation_mobileno>", PreferenceManager.getDefaultSharedPreferences(contfrginquiry55).getString("valimob", ""));
				parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(FragmentDMTRegistrationGo.this));
				try {
					doRequest(parameter, 3);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(contfrginquiry55, "Error in sending request.", Toast.LENGTH_LONG).show();
				}
			}
		});

		btnotpcancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes only the dialog; the form stays, and submitting again starts a new
				// registration.
				viewDialog112.dismiss();
			}
		});
	}
}
