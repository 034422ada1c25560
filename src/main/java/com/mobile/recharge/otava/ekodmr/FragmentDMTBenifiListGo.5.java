package com.mobile.recharge.otava.ekodmr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import java.io.File;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FragmentDMTBenifiListGo extends Activity {
	
	private Context contfrginquiry;
	
	// Render Row Data for Listview
	public class TransAdapter extends BaseAdapter {
		public class ViewHolder {
			public TextView row00;
			public ImageView imagechkst;
			public ImageView imagerefund;
			public ImageView imagecomplaint;
			public ImageView imageprint;
		}

		private LayoutInflater inflater;
		private List<DMTTransBean> translst11;
		private ViewHolder holder;

		@SuppressLint("DefaultLocale")
		@Override
		public View getView(final int position,
				View convertView, final ViewGroup parent) {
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
			holder.row00.setText(Html.fromHtml(TextUtils.htmlEncode(ndt)+"<br><font color=#0000ff>Status: </font>"+TextUtils.htmlEncode(finalst)+"<br><font color=#0000ff>Amount: </font>"+TextUtils.htmlEncode(String.valueOf(bbstr7))+
					"<br><font color=#0000ff>Name: </font>"+TextUtils.htmlEncode(bbstr1)+"<br><font color=#0000ff>Mobile: </font>"+TextUtils.htmlEncode(String.valueOf(bbstr2))+"<br><font color=#0000ff>Bank: </font>"+
					TextUtils.htmlEncode(bbstr3)+" ("+TextUtils.htmlEncode(bbstr4)+")<br><font color=#0000ff>Acc: </font>"+TextUtils.htmlEncode(String.valueOf(bbstr5))+
					" ("+TextUtils.htmlEncode(bbstr6)+")<br><font color=#0000ff>RechargeId: </font>"+TextUtils.htmlEncode(String.valueOf(bbstr8))+"<br><font color=#0000ff>TransactionId: </font>"+TextUtils.htmlEncode(String.valueOf(bbstr9))+"<br><font color=#0000ff>BankRefrenceNo: </font>"+TextUtils.htmlEncode(String.valueOf(bnkref))));
			holder.imageprint.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					try 
					{
						DMTTransBean modelpdf= TransAdapter.this.translst11.get(position);
						String rcid=modelpdf.getReceiptId();

						SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy_hhmmss");
						String finaldt = df.format(new Date()).toString();
						String filenm=modelpdf.getServiceName().toLowerCase().replace(" ", "_")+modelpdf.getMobileNo()+"_"+finaldt+".pdf";	


						String extStorageDirectoryMain = Environment.getExternalStorageDirectory().toString();
						File myNewFolder9 = new File(extStorageDirectoryMain + "/RechargeApp");

						myNewFolder9.mkdir();

						String extStorageDirectory = Environment.getExternalStorageDirectory().toString()+"/RechargeApp";
						File myNewFolder = new File(extStorageDirectory + "/ReceiptFolder");
						myNewFolder.mkdir();

						// rows sharing one receipt id go into the same receipt
						List<DMTTransBean> lsttxnpdf =new ArrayList<DMTTransBean>();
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
					final String bbstr82=bb.getRechargeId();
					if(bbstr82.length()<=0)
					{
						Toast.makeText(contfrginquiry, "Invalid Recharge Id. You can not Complaint.", Toast.LENGTH_LONG).show();

					}
					else
					{
						String rmk="Complaint for Recharge Id "+bbstr82;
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
		private Filter fRecords;
		public class ViewHolder {
			public TextView row00;
			public Button btnverify;
			public Button btntransfer;
			public ImageView imagedeletebene;
		}

		private Context context;
		private LayoutInflater inflater;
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


	}
}
