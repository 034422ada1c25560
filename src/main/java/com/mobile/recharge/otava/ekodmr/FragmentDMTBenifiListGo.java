package com.mobile.recharge.otava.ekodmr;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// DMT beneficiary screen: beneficiary list with search, add-beneficiary form
// with bank lookup and account verification, and the transaction list.
public class FragmentDMTBenifiListGo extends Activity
{
	private Context contfrginquiry ;


	private EditText edtsearchbene;
	private TextView remainingtext,balancetext;
	private boolean ifscboolbb=false;

	private LinearLayout lvbenilistlinlay;

	private Button dmtbtnsubmitaddbb,dmtbtnverifybb;

	private TextView txtlinerechargebb,
	txtlinestvbb,txtlinetrbb;

	private int intbalance=0,intremain=0;

	private ScrollView scrollViewaddbene;

	private EditText dmtedtmobilenoaddbb,dmtedtaccnobb,dmtedtaccnamebb,dmtedtifscbb;

	private Spinner dmtspinbankbb;

	private ImageView imagesearchspinnerbb;

	private List<String> splitlist=new ArrayList<String>();

	private List<BenBean> benbeanlist=new ArrayList<BenBean>();
	private ListView lvbenilist;
	private Dialog viewDialog112bb;
	private List<DMTTransBean> transbeanlist=new ArrayList<DMTTransBean>();
	private ListView lvtranslist;
	private BenAdapter adapterbb;

	private TransAdapter adaptertrans;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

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

		txtlinerechargebb.setVisibility(View.VISIBLE);
		txtlinestvbb.setVisibility(View.INVISIBLE);
		txtlinetrbb.setVisibility(View.INVISIBLE);
		lvtranslist.setVisibility(View.GONE);
		lvbenilistlinlay.setVisibility(View.VISIBLE);
		scrollViewaddbene.setVisibility(View.GONE);

		String valdmob=PreferenceManager.getDefaultSharedPreferences(contfrginquiry)
		.getString("valimob", "");

		// Create the adapter to convert the array to views
		benbeanlist.clear();
		adapterbb = new BenAdapter(contfrginquiry,benbeanlist);
		// Attach the adapter to a ListView
		lvbenilist.setAdapter(adapterbb);
		adapterbb.notifyDataSetChanged();

		try {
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
			doRequest();
		} catch (Exception e3) {
			e3.printStackTrace();
			Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
		}
		dmtedtmobilenoaddbb.setText(valdmob);
		dmtedtaccnobb.setText("");
		dmtedtaccnamebb.setText("");
		dmtedtifscbb.setText("");

		if(AppUtils.allbanklist.size()>0)
		{
			System.out.println("AppUtils.allbanklist.size()=="+AppUtils.allbanklist.size());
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
				if(AppUtils.allbanklist.size()>0)
				{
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

					final BankAdapterlstbb adapterbnk=new BankAdapterlstbb(contfrginquiry,AppUtils.allbanklist,AppUtils.allbanklist,viewDialog1123); 
					listView.setAdapter(adapterbnk);

					listView.setTextFilterEnabled(true);

					adapterbnk.notifyDataSetChanged();

					inputSearch.addTextChangedListener(new TextWatcher()
					{
						@Override
						public void onTextChanged(CharSequence s, int start,int before, int count) 
						{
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
				dmtedtaccnamebb.setVisibility(View.GONE);
				dmtedtifscbb.setVisibility(View.GONE);
				ifscboolbb=false;

				String bnkcd = AppUtils.allbanklist.get(position).getShortCode().trim();

				if(bnkcd.length()>0)
				{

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
								String parameter=new String("https://dmr-service.example/ReCharge/EKO2DMRTansfer.asmx/AllBankDetailByEKOAPI?MobileNo=<mobile_number>&PinNo=<pinno>&BankCode=<bnkcd>&ApiAuthKey=<ApiAuthKey>");
								parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(FragmentDMTBenifiListGo.this,PrefManager.RECHARGE_REQUEST_MOBILENO));
								parameter = parameter.replaceAll("<bnkcd>", bnkcd);
								parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(FragmentDMTBenifiListGo.this,PrefManager.RECHARGE_REQUEST_PIN));
								parameter=parameter.replaceAll("<ApiAuthKey>",AppUtilsCommon.getiIMEI(FragmentDMTBenifiListGo.this));
								res = CustomHttpClient.executeHttpGet(parameter);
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

				if(ifscboolbb)
				{
					if(ifsc1.length()<=4)
					{
						Toast.makeText(contfrginquiry,"Invalid IFSC Code.",0).show();
						return;
					}
				}

				String accno=dmtedtaccnobb.getText().toString().trim();

				if(accno.length()<=5)
				{
					Toast.makeText(contfrginquiry,"Invalid Account Number.",0).show();
					return;
				}

				String mobval1=dmtedtmobilenoaddbb.getText().toString().trim();

				if(mobval1.length()!=10)
				{
					Toast.makeText(contfrginquiry,"Invalid Mobile No.",0).show();
					return;
				}

				int pos=dmtspinbankbb.getSelectedItemPosition();

				if(pos<=0)
				{
					Toast.makeText(contfrginquiry,"Please Select Proper Bank.",0).show();
					return;
				}
				String bnkcd = AppUtils.allbanklist.get(pos).getShortCode().trim();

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

							switch (grpmsg2.what)
							{
							case 2:

							{
								try
								{
									String result1="";
									String msg1="";
									String data1="";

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

				if(ifscboolbb)
				{
					ifsc=dmtedtifscbb.getText().toString().trim();

					if(ifsc.length()<=4)
					{
						Toast.makeText(contfrginquiry,"Invalid IFSC Code.",0).show();
						return;
					}
				}

				String parameter=new String("https://dmr-service.example/ReCharge/EKO2DMRTansfer.asmx/AddBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&MobileNumber=<validation_mobileno>&Name=<accname>&CustomerMobileNo=<validation_mobileno2>&AccountNo=<accno>&BankCode=<bnkcd>&ApiAuthKey=<ApiAuthKey>");

				parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(FragmentDMTBenifiListGo.this,PrefManager.RECHARGE_REQUEST_MOBILENO));
				parameter = parameter.replaceAll("<validation_mobileno>", valdmob);
				parameter = parameter.replaceAll("<validation_mobileno2>", valdmob);
				parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(FragmentDMTBenifiListGo.this,PrefManager.RECHARGE_REQUEST_PIN));


				parameter = parameter.replaceAll("<accname>", URLEncoder.encode(accnm));
				parameter = parameter.replaceAll("<accno>", URLEncoder.encode(accno));

				parameter = parameter.replaceAll("<ifsccd>", URLEncoder.encode(ifsc));
				parameter = parameter.replaceAll("<bnkcd>", bnkcd);
				parameter=parameter.replaceAll("<ApiAuthKey>",AppUtilsCommon.getiIMEI(FragmentDMTBenifiListGo.this));
				try {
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
				txtlinerechargebb.setVisibility(View.INVISIBLE);
				txtlinestvbb.setVisibility(View.VISIBLE);

				lvbenilistlinlay.setVisibility(View.GONE);
				scrollViewaddbene.setVisibility(View.VISIBLE);


				txtlinetrbb.setVisibility(View.INVISIBLE);
				lvtranslist.setVisibility(View.GONE);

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



}
