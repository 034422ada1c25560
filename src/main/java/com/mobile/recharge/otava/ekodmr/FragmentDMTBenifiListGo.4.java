package com.mobile.recharge.otava.ekodmr;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that lists DMT beneficiaries and reports transfers. Every network call posts message
 * code 2 back to a Handler, and all UI updates happen in that Handler.
 */
public class FragmentDMTBenifiListGo extends Activity {

	private TextView txtlinerechargebb;
	private TextView txtlinetrbb;
	private LinearLayout lvbenilistlinlay;
	private ListView lvtranslist;

	private ListView lvbenilist;
	private TextView txtlinestvbb;
	private ScrollView scrollViewaddbene;

	private BenAdapter adapterbb;
	private Context contfrginquiry;
	private List<BenBean> benbeanlist = new ArrayList<BenBean>();
	private List<String> splitlist = new ArrayList<String>();

	private void doRequestTransferbbsingletxn(final String message,
			final String fnlsplitmsg, final int txnIndex,
			final int countforloop, final int amount) throws Exception {
		final Dialog progressDialog1 = AppUtilsCommon
				.showDialogProgressBarNew(this);
		Thread t = new Thread() {
			String res = "";

			/** Defining the Handler to set the data at the end of thread execution **/
			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);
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

										msg1ddd = txnIndex + "). Transfer Amount = Rs."
												+ amount + " [" + msg1 + "]";
									}
								} catch (Exception e) {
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
	 * thread and blocks it until the reply comes. The dialog and list updates also run on that
	 * thread.
	 */
	private void doRequestTransferbb(final String message,
			final String fnlsplitmsg, final int txnIndex,
			final int countforloop, final int amount) throws Exception {
		try {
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
			splitlist.add(msg1ddd);
			// The summary, balance and remaining refresh run once, when the last index in the
			// batch has been processed.
			if (txnIndex == countforloop) {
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

	/**
	 * Adapter over DMTTransBean rows, using a ViewHolder for the row text and the action icons.
	 */
	public class TransAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private List<DMTTransBean> translst11;
		private ViewHolder holder;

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

	}

}
