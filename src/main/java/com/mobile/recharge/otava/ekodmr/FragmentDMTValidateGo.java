/*
 * Collects a 10-character mobile number, either typed or picked from contacts, and sends it on a
 * worker thread to a remote customer-validation endpoint along with the stored recharge mobile
 * number, the PIN and the value from AppUtilsCommon.getiIMEI. A Handler returns the reply to the
 * main thread, where it is parsed as JSON and the company limits are saved to default shared
 * preferences. A nested status in the reply then decides which screen opens next. The
 * contactPicked flag lets a number picked in onActivityResult survive the onResume that follows,
 * because onResume otherwise clears the field.
 */
package com.mobile.recharge.otava.ekodmr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentDMTValidateGo extends Activity {

	private EditText dmtedtmobile;
	public Button dmtbtnproceed, btn_contactList;
	String TAG = FragmentDMTValidateGo.class.getSimpleName();
	private Context contMainabt;
	/**
	 * Set for request code 5 and cleared in onResume. Android delivers the activity result before
	 * onResume, so this flag is what keeps the picked number from being wiped.
	 */
	private boolean contactPicked = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_dmtvalidate);
		// Permits every thread-policy operation on the main thread. The network call itself still
		// runs on the worker thread in doRequest.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		contMainabt = FragmentDMTValidateGo.this;
		ImageView imageViewback = (ImageView) findViewById(R.id.imageViewback);
		dmtedtmobile = (EditText) findViewById(R.id.dmtedtmobile);
		dmtbtnproceed = (Button) findViewById(R.id.dmtbtnproceed);
		btn_contactList = (Button) findViewById(R.id.btn_phonebook);
		PreferenceManager.getDefaultSharedPreferences(contMainabt);
		dmtedtmobile.setText("");

		btn_contactList.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
				intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
				// Request code 5 must match the case in onActivityResult, otherwise the picked
				// contact is ignored.
				startActivityForResult(intent, 5);

			}
		});

		dmtbtnproceed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String registrationMoNumber = dmtedtmobile.getText().toString();
				// Only the character count is checked. Empty input or any other length shows a
				// toast and sends nothing.
				if (registrationMoNumber.length() != 10) {
					Toast.makeText(contMainabt, "Invalid Mobile Number", Toast.LENGTH_SHORT).show();
					return;
				}
				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(contMainabt);
				SharedPreferences.Editor editor = sharedPrefs.edit();
				// The number is saved under "valimob" before the request starts, so it is stored
				// whatever the validation result.
				editor.putString("valimob", registrationMoNumber);
				editor.apply();

				try {
					// The stored recharge mobile number fills the MobileNo parameter, and the
					// typed number fills MobileNumber.
					doRequest(PrefManager.getPref(FragmentDMTValidateGo.this, PrefManager.RECHARGE_REQUEST_MOBILENO), registrationMoNumber);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(contMainabt, "Error in sending request.", Toast.LENGTH_LONG).show();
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

	@Override
	public void onResume() {
		super.onResume();
		try {
			if (!contactPicked) {
				dmtedtmobile.setText("");
			}
			contactPicked = false;
		} catch (Exception e) {
			// do nothing
		}
	}

	/**
	 * Shows a progress dialog and then starts a thread that fetches the URL. The Handler field is
	 * initialised while the thread object is constructed on the calling UI thread, so
	 * handleMessage runs on the main looper and can touch views.
	 */
	private void doRequest(final String mobileNumber, final String message) throws Exception {
		final ProgressDialog progressDialog = ProgressDialog.show(contMainabt, "Sending Request!!!", "Please Wait...");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();

		Thread sendAirTelServerRequestThread = new Thread() {

			// Written by the worker thread and read by the handler after the message arrives. It
			// is empty after a failed request.
			String res = "";

			@Override
			public void run() {
				try {
					String url = "https://dmt-service.example/ReCharge/EKO2DMRTansfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&" +
							"PinNo=<pinno>&MobileNumber=" +
							"<validation_mobileno>&ApiAuthKey=<ApiAuthKey>";
					// replaceAll treats each placeholder as a regex. The angle-bracket tokens
					// contain no metacharacters, so each one matches literally.
					url = url.replaceAll("<mobile_number>", mobileNumber);
					url = url.replaceAll("<validation_mobileno>", message);
					url = url.replaceAll("<pinno>", PrefManager.getPref(FragmentDMTValidateGo.this, PrefManager.RECHARGE_REQUEST_PIN));
					url = url.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(FragmentDMTValidateGo.this));

					res = CustomHttpClient.executeHttpGet(url);

					System.out.println("res==" + res);

				} catch (Exception e) {
					// An empty reply makes the handler fall through to the "Error to get
					// response." toast.
					res = "";
					e.printStackTrace();
				}
				System.out.println("res==" + res);

				Message msg = Message.obtain();
				// Code 2 is the only value the handler acts on. The "text" bundle entry is never
				// read.
				msg.what = 2;
				String text = "done";
				Bundle b = new Bundle();
				b.putString("text", text);
				msg.setData(b);
				messageHandler.sendMessage(msg);

			}

			// messagehandler to listen the the messages from thread
			private Handler messageHandler = new Handler() {

				@Override
				public void handleMessage(Message msg) {

					super.handleMessage(msg);
					// Once the activity is destroyed, the reply is dropped instead of showing
					// toasts or starting screens.
					if (isDestroyed()) {
						return;
					}
					switch (msg.what) {
					case 2:
						progressDialog.dismiss();

						String status = "";
						String message = "";
						String data = "";

						if (res != null && res.length() > 0) {
							// Wraps a single object so it parses as a one-element array. For
							// example, {"Status":"True",...} becomes [{"Status":"True",...}] and
							// the loop runs once.
							res = "[" + res + "]";
							try {
								JSONArray ja = new JSONArray(res);
								for (int i = 0; i < ja.length(); i++) {
									JSONObject jo = ja.getJSONObject(i);
									status = jo.getString("Status").trim();
									message = jo.getString("Message").trim();

									// Data is optional. If it is missing, data stays empty, the
									// inner parse of "[]" yields no status, and the server message
									// is shown.
									try {
										data = jo.getString("Data").trim();
									} catch (Exception e) {
										// do nothing
									}

									// CompanyData arrives as a JSON string and is parsed
									// separately. available_limit is stored under the key
									// remain_limit. A failure here leaves status untouched.
									try {
										String CompanyData = jo.getString("CompanyData").trim();
										JSONObject joCompanyData = new JSONObject(CompanyData);

										String used_limit = joCompanyData.getString("used_limit").trim();
										String total_limit = joCompanyData.getString("total_limit").trim();
										String available_limit = joCompanyData.getString("available_limit").trim();

										SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(FragmentDMTValidateGo.this);
										SharedPreferences.Editor editor = sPrefs.edit();

										editor.putString("used_limit", "" + used_limit);
										editor.putString("total_limit", "" + total_limit);
										editor.putString("remain_limit", "" + available_limit);
										editor.apply();

									}catch (Exception e){
										e.printStackTrace();
									}

								}
							} catch (Exception e) {
								// Any failure parsing the outer reply falls through to the generic
								// error toast.
								status = "";
							}

						} else {
							status = "";
							message = "";
						}


						if (status.equalsIgnoreCase("True")) {

							// Data carries its own Status. "True" opens the beneficiary list,
							// "False" opens registration, and anything else shows the server
							// message.
							String data1 = "[" + data + "]";

							String RecipientId = "";
							try {
								JSONArray ja = new JSONArray(data1);
								for (int i = 0; i < ja.length(); i++) {
									JSONObject jo = ja.getJSONObject(i);
									RecipientId = jo.getString("Status").trim();
								}
							} catch (Exception e) {
								RecipientId = "";
							}

							if (RecipientId.equalsIgnoreCase("True")) {
								// finish runs before startActivity, so pressing back on the next
								// screen does not return here.
								finish();
								Intent homeScreenIntent = new Intent(FragmentDMTValidateGo.this, FragmentDMTBenifiListGo.class);
								startActivity(homeScreenIntent);
							} else if (RecipientId.equalsIgnoreCase("False")) {

								//registration screen

								finish();
								Intent homeScreenIntent = new Intent(FragmentDMTValidateGo.this, FragmentDMTRegistrationGo.class);
								startActivity(homeScreenIntent);

							} else {
								Toast.makeText(contMainabt, "" + message, Toast.LENGTH_LONG).show();
							}

						} else if (status.equalsIgnoreCase("False")) {

							// A "False" outer status means the server rejected the request, and
							// its Message is shown unchanged.
							Toast.makeText(contMainabt, "" + message, Toast.LENGTH_LONG).show();

						} else {
							Toast.makeText(contMainabt, "Error to get response.", Toast.LENGTH_LONG).show();
						}

						break;

					default:
						break;
					}
				}

			};
		};
		sendAirTelServerRequestThread.start();
	}


	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		switch (reqCode) {
		case (5):
			// Set even when the picker is cancelled, so a cancelled pick also keeps whatever was
			// in the field.
			contactPicked = true;
			if (resultCode == Activity.RESULT_OK) {
				Cursor c = null;
				try {
					Uri contactData = data.getData();
					c = getContentResolver().query(contactData, new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);

					if (c != null && c.moveToNext()) {
						String phone = c.getString(0).trim();
						System.out.println("phone1=" + phone);
						// Strips every non-digit. For example, "+91 98765-43210" becomes
						// "919876543210" (12 digits), which is then cut to its last 10 digits,
						// "9876543210".
						phone = phone.replaceAll("[\\D]", "").trim();

						System.out.println("phone2=" + phone);

						if (phone.length() >= 10) {
							if (phone.length() > 10) {
								phone = phone.substring(phone.length() - 10);
							}
							dmtedtmobile.setText("" + phone);
						} else {
							// Numbers with fewer than 10 digits leave the field unchanged.
							System.out.println("else phone1 length small");
						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			break;
		}

	}

}
