package com.mobile.recharge.otava.ekodmr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.BankBean;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// Money transfer screen: beneficiary and bank list adapters, their search filters, and the
// background tasks that load balances, limits and bank lists.
public class FragmentDMTBenifiListGo extends Activity {
	private Context contfrginquiry;

	/**
	 * Both values are whole rupees after truncation, and 0 means not loaded or unparseable.
	 */
	private int intbalance = 0;
	private int intremain = 0;
	private TextView balancetext;
	private TextView remainingtext;
	private Spinner dmtspinbankbb;

	public class DownloadBal extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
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

	public class BenAdapter extends BaseAdapter {
		private List<BenBean> items22;
		private List<BenBean> translst11;
		private Filter fRecords;

		public class ViewHolder {
			public TextView row00;
			public Button btntransfer;
			public Button btnverify;
			public ImageView imagedeletebene;
		}

		private class RecordFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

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

	public class BankAdapterlstbb extends BaseAdapter {
		private List<BankBean> translst11;
		private List<BankBean> translst1122;
		private Filter fRecords;
		private Dialog viewDialog11;
		private LayoutInflater inflater;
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
