/*
 * Holds app-wide constants and a few stateless helpers in one static class. Most fields are
 * request-URL templates whose query values appear as angle-bracket tokens such as <MobileNo> or
 * <ApiAuthKey>; nothing in this class fills them, so a caller must replace each token with its
 * value before sending the request. Other fields are short key strings, SMS text templates, and
 * mutable static fields and lists that any screen can read and write as shared in-memory state.
 * The methods join strings, check connectivity, hide the soft keyboard and show a blocking
 * progress dialog; none of them reads the static fields, so they can be called in any order.
 */
package com.mobile.recharge.otava.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.BankBean;
import com.mobile.recharge.otava.model.BankIfscBean;
import com.mobile.recharge.otava.model.BenificiaryListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so callers use the class name directly; an instance made through the
 * public constructor holds no state of its own.
 */
public class AppUtils {

    /**
     * A scheme prefix with no host; joining it with one of the host strings below still needs a
     * '/' before a path segment such as FOLDERNAME_URL, since none of these pieces carries a
     * separator.
     */
    public static final String HTTP_URL = "http://";
    public static final String Directreplace_URL = "www.www.rechargeportal.example";
    public static final String Direct_URL = "203.0.113.10";
    public static final String FOLDERNAME_URL = "RechargePortal";
    /**
     * Ends with '?', and RECHARGE_REQUEST_URL_PARAMETERS has no leading '?', so concatenating the
     * two gives a complete query such as
     * ...APIs.aspx?Mob=<mobile_number>&message=<message>&source=ANDROID before substitution.
     */
    public static final String RECHARGE_REQUEST_URL = "https://rechargeportal.example/ReCharge/APIs.aspx?";
    /**
     * Ends with '/', so a web-method name appended to it becomes the last path segment, with its
     * query added after that.
     */
    public static final String RECHARGE_REQUEST_URL1 = "https://rechargeportal.example/ReCharge/AndroidApi.asmx/";
    /**
     * Tokens are replaced by plain text substitution, so a value containing '&', '=' or spaces
     * would add or break query pairs unless it is URL-encoded before it goes in.
     */
    public static final String RECHARGE_REQUEST_URL_PARAMETERS = "Mob=<mobile_number>&message=<message>&source=ANDROID";
    public static final String gpaycode_URL = "https://rechargeportal.example//ReCharge/APIs.aspx?Mob=<Mob>&message=<message>&source=ANDROID&ApiAuthKey=<ApiAuthKey>";

    public static final String PAYTM_WALLET_OTP_URL = "https://rechargeportal.example/ReCharge/PaytmWallet.asmx/VerifyPaytmWallet?mobileno=<mobile_number>&amount=<amount>&ApiAuthKey=<ApiAuthKey>";
    public static final String MOBIKWIK_WALLET_OTP_URL = "https://rechargeportal.example/ReCharge/PaytmWallet.asmx/VerifyPaytmWallet?mobileno=<mobile_number>&amount=<amount>&ApiAuthKey=<ApiAuthKey>";
    /**
     * Takes the same tokens as RECHARGE_REQUEST_URL_PARAMETERS; the fixed pair source=API instead
     * of source=ANDROID is the only difference between the two strings.
     */
    public static final String PAYTM_RECHARGE_REQUEST_URL_PARAMETERS = "Mob=<mobile_number>&message=<message>&source=API";
    /**
     * Starts with '?', so it is appended to DTH_PAYMENT_REQUEST_URL, which has no query of its
     * own; the Cmd value comes from the <comm> token.
     */
    public static final String DTH_PAYMENT_REQUEST_URL_PARAMETERS = "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID";
    /**
     * The same shape as the previous parameter string plus a ServiceId pair from <serviceid>; it
     * too begins with '?' and so must follow a base URL that has no query yet.
     */
    public static final String DTH_SCHEME_REQUEST_URL_PARAMETERS = "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&ServiceId=<serviceid>&source=ANDROID";
    public static final String DTH_PAYMENT_REQUEST_URL = "https://rechargeportal.example/ReCharge/APIAndroid.aspx";
    public static final String SERVER_URL = "http://pushserver.example";
    /**
     * Here the <cli> token is a path segment rather than a query value, and the trailing '/'
     * leaves room for a file name appended after substitution.
     */
    public static final String DOWNLOAD_IMAGE_URL = "http://pushserver.example/upload/<cli>/";
    public static final String SERCH_USER_URL = "https://rechargeportal.example/Recharge/AndroidApi.asmx/GetUserName?UserName=<UserName>&ApiAuthKey=<ApiAuthKey>";
    /**
     * Plain key strings, not URLs; any code that stores or looks up data under them must use this
     * exact text, so editing a value changes which entries match.
     */
    public static final String WS_KEY_USER_ID = "userID";
    public static final String WS_KEY_PIN = "pinNo";
    /**
     * From here on many templates are non-final statics, so any code can reassign them at runtime
     * and every later reader sees the new value. <CALLBACK_URL> takes a whole URL as one query
     * value, so its own ':', '/', '?' and '&' must be encoded before substitution or they split
     * this query.
     */
    public static String PAYTM_CheckSum_URL = "https://rechargeportal.example/ReCharge/Paytmpg.asmx/CheckSumCustom?OrderId=<OrderId>&Amount=<Amount>&MobileNo=<MobileNo>&PinNo=<PinNo>&ChannelId=WAP&CALLBACK_URL=<CALLBACK_URL>&ApiAuthKey=<ApiAuthKey>";
    public static String MID_URL = "https://rechargeportal.example/ReCharge/Paytmpg.asmx/MID?MobileNo=<MobileNo>&PinNo=<PinNo>&ApiAuthKey=<ApiAuthKey>";
    /**
     * Holds no query and no tokens; any parameters for this endpoint, and for LOG_URL below, must
     * be added by the caller.
     */
    public static String BASE_URL = "https://rechargeportal.example/ReCharge/Paytmpg.asmx/CallbackStatus";
    public static String LOG_URL = "https://rechargeportal.example/ReCharge/Paytmpg.asmx/DMRLog";
    public static String PAYTM_ROUTE_URL = "https://rechargeportal.example/ReCharge/AndroidApi.asmx/PaymentGatewayRoutingRuleTable?MobileNo=<MobileNo>&PinNo=<PinNo>&ApiAuthKey=<ApiAuthKey>";
    public static String Charges_URL = "https://rechargeportal.example/ReCharge/Paytmpg.asmx/Charges?MobileNo=<MobileNo>&PinNo=<PinNo>&ApiAuthKey=<ApiAuthKey>";
    /**
     * Token names here are lower-case (<mobileno>, <pinnumber>, <startdt>, <enddt>) while most
     * templates use <MobileNo> and <PinNo>; substitution matches exact text, so replacement code
     * must use these spellings for this string.
     */
    public static String TXNLISTURL = "https://rechargeportal.example/ReCharge/PaytmPg.asmx/AppPaytmPaymentReport?MobileNo=<mobileno>&PinNo=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>&ApiAuthKey=<ApiAuthKey>";
    public static String TXNSTATUSURL = "https://rechargeportal.example/ReCharge/PaytmPg.asmx/PaymentStatusCheck?MobileNo=<MobileNo>&PinNo=<PinNo>&OrderID=<odid>&ApiAuthKey=<ApiAuthKey>";
    /**
     * Calls the same web method as the routing-rule template a few lines above, but with the
     * tokens <mob> and <pass>, so building the same request from the two strings needs different
     * replacement code.
     */
    public static String PaymentGatewayRoutingRuleTable = "https://rechargeportal.example/ReCharge/AndroidApi.asmx/PaymentGatewayRoutingRuleTable?MobileNo=<mob>&PinNo=<pass>&ApiAuthKey=<ApiAuthKey>";

    /**
     * This group shares the tokens <mob>, <pass> and <ApiAuthKey>; each template adds its own,
     * such as <amnt>, <transId>, <startDate> or <systemtransactionId>.
     */
    public static String MROBO_LoadWalletlimit = "https://rechargeportal.example/ReCharge/MroboupiTransfer.asmx/LoadWalletlimit?MobileNo=<mob>&PinNo=<pass>&ApiAuthKey=<ApiAuthKey>";
    public static String MROBO_CHARGES = "https://rechargeportal.example/ReCharge/MroboupiTransfer.asmx/Charges?MobileNo=<mob>&PinNo=<pass>&ApiAuthKey=<ApiAuthKey>";
    /**
     * Remark is fixed to NA in the text, so among the per-request values only the amount from
     * <amnt> varies besides the shared tokens.
     */
    public static String MROBO_Generate_ICICI_QrCode = "https://rechargeportal.example/ReCharge/MroboupiTransfer.asmx/GenerateQrCode?MobileNo=<mob>&PinNo=<pass>&Remark=NA&Amount=<amnt>&ApiAuthKey=<ApiAuthKey>";
    /**
     * Calls the same StatusCheckfromBank method as the template two lines below, but the
     * transaction id token is spelled <transId> here and <systemtransactionId> there.
     */
    public static String MROBO_Verify_Status = "https://rechargeportal.example/ReCharge/MroboupiTransfer.asmx/StatusCheckfromBank?MobileNo=<mob>&PinNo=<pass>&systemtransactionId=<transId>&ApiAuthKey=<ApiAuthKey>";
    public static String MROBO_UPIReport = "https://rechargeportal.example/ReCharge/MroboupiTransfer.asmx/APPICICIUPIReport?MobileNo=<mob>&PinNo=<pass>&startDate=<startDate>&endDate=<endDate>&ApiAuthKey=<ApiAuthKey>";
    public static String MROBO_StatusCheckfromBank = "https://rechargeportal.example/ReCharge/MroboupiTransfer.asmx/StatusCheckfromBank?MobileNo=<mob>&PinNo=<pass>&systemtransactionId=<systemtransactionId>&ApiAuthKey=<ApiAuthKey>";

    /**
     * Ends with '/', so an image file name can be appended directly to form the full path.
     */
    public static String IMG_PATH = "https://rechargeportal.example/Recharge/uploadimages/";
    /**
     * Takes <mob>, <pin>, <pid>, <sdt>, <edt> and <ApiAuthKey>; the downline variant on the next
     * line swaps <pid> for <cid> under the Cid name.
     */
    public static final String MYOUTSTANDINGSTATEMENT_URL = "https://rechargeportal.example/Recharge/AndroidApi.asmx/GetMyOutstandingStatement?MobileNo=<mob>&PinNo=<pin>&Pid=<pid>&StartDate=<sdt>&EndDate=<edt>&ApiAuthKey=<ApiAuthKey>";
    public static final String OUTSTANDINGSTATEMENT_URL = "https://rechargeportal.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingStatement?MobileNo=<mob>&PinNo=<pin>&Cid=<cid>&StartDate=<sdt>&EndDate=<edt>&ApiAuthKey=<ApiAuthKey>";

    /**
     * Every permission flag is fixed to false in the text, so only the profile fields in angle
     * brackets vary. Values such as <address> or <firstname> may hold spaces or commas and must be
     * encoded before substitution.
     */
    public static String SIGNUPURL = "https://rechargeportal.example/ReCharge/APIAndroid.aspx?Mob=<MobileNo>&pin=<PinNo>&source=ANDROID&Cmd=RegAcDirect&username=<username>&firstname=<firstname>&lastname=<lastname>&mobileno=<mobileno>&emailid=<emailid>&address=<address>&city=<city>&sms=false&gprsweb=false&gprsapp=false&webaccess=false&paytransfer=false&payrevert=false&gtalk=false&smssend=false&rechargeright=false&paytransferdmr=false&payrevertdmr=false&pancardno=<pancardno>&aadharno=<aadharno>&ApiAuthKey=<ApiAuthKey>";
    /**
     * This and most of the following templates use the pair <MobileNo> and <PinNo>; String.replace
     * changes every occurrence, so a token that appears twice in a string gets the same value both
     * times.
     */
    public static String LOGINURL = "https://rechargeportal.example/ReCharge/AndroidApi.asmx/Authentication?&MobileNo=<MobileNo>&PinNo=<PinNo>&ApiAuthKey=<ApiAuthKey>";
    public static String BALANCEURL = "https://rechargeportal.example/ReCharge/AndroidApi.asmx/Balance?&MobileNo=<MobileNo>&PinNo=<PinNo>&ApiAuthKey=<ApiAuthKey>";
    public static String DASHBOARDDETAILSURL = "https://rechargeportal.example/ReCharge/AndroidApi.asmx/TodayRechrageSummary?&MobileNo=<MobileNo>&PinNo=<PinNo>&ApiAuthKey=<ApiAuthKey>";
    public static String SEARCHNUMBERURL = "https://rechargeportal.example/ReCharge/AndroidApi.asmx/Inquiry?&MobileNo=<MobileNo>&PinNo=<PinNo>&SearchMobileNo=<SearchMobileNo>&ApiAuthKey=<ApiAuthKey>";
    public static String RECHARGEREPORTURL ="https://rechargeportal.example/ReCharge/AndroidApi.asmx/RechargeSearch?&MobileNo=<MobileNo>&PinNo=<PinNo>&StartDate=<StartDate>&EndDate=<EndDate>&ApiAuthKey=<ApiAuthKey>";
    public static String STATEMENTREPORTURL ="https://rechargeportal.example/ReCharge/AndroidApi.asmx/Statement?&MobileNo=<MobileNo>&PinNo=<PinNo>&StartDate=<StartDate>&EndDate=<EndDate>&ApiAuthKey=<ApiAuthKey>";
    public static String DAILYREPORTURL ="https://rechargeportal.example/ReCharge/AndroidApi.asmx/DailyStatement?&MobileNo=<MobileNo>&PinNo=<PinNo>&StartDate=<StartDate>&EndDate=<EndDate>&ApiAuthKey=<ApiAuthKey>";
    /**
     * Ends with an empty Balance= pair after the key, so any text appended to the built string
     * becomes the Balance value; appending nothing sends it empty.
     */
    public static String COMMISSIONURL ="https://rechargeportal.example/ReCharge/AndroidApi.asmx/CommissionList?&MobileNo=<MobileNo>&PinNo=<PinNo>&ApiAuthKey=<ApiAuthKey>&Balance=";
    /**
     * StartDate and EndDate are fixed empty, so this request carries no date range of its own.
     */
    public static String COMPLAINTLIST_URL = "https://rechargeportal.example/ReCharge/AndroidApi.asmx/UserwiseComplain?&MobileNo=<MobileNo>&PinNo=<PinNo>&StartDate=&EndDate=&ApiAuthKey=<ApiAuthKey>";
    /**
     * Balance is sent empty while the single date comes from the <Date> token.
     */
    public static String DATECOMMISSIONURL ="https://rechargeportal.example/ReCharge/AndroidApi.asmx/DateWiseCommission?&MobileNo=<MobileNo>&PinNo=<PinNo>&Balance=&Date=<Date>&ApiAuthKey=<ApiAuthKey>";
    public static String TOPUPREPORTURL ="https://rechargeportal.example/ReCharge/AndroidApi.asmx/MyTopUpDate?&MobileNo=<MobileNo>&PinNo=<PinNo>&StartDate=<StartDate>&EndDate=<EndDate>&ApiAuthKey=<ApiAuthKey>";
    /**
     * PageSize is fixed at 25 in the text, so the page length cannot change through token
     * substitution; editing that number is the only way.
     */
    public static String LASTTRANSACTIONURL ="https://rechargeportal.example/ReCharge/AndroidApi.asmx/LastTransaction?&MobileNo=<MobileNo>&PinNo=<PinNo>&PageSize=25&ApiAuthKey=<ApiAuthKey>";
    public static String CREDITLISTURL ="https://rechargeportal.example/ReCharge/AndroidApi.asmx/CreditList?&MobileNo=<MobileNo>&PinNo=<PinNo>&ApiAuthKey=<ApiAuthKey>";
    public static String DEBITLISTURL ="https://rechargeportal.example/ReCharge/AndroidApi.asmx/DebitList?&MobileNo=<MobileNo>&PinNo=<PinNo>&ApiAuthKey=<ApiAuthKey>";
    /**
     * Calls the same GetchiledTree method as GETCHILD_URL_PARAMETERS below; this one fills UserId
     * and UserMobileNo from <uid> and <umob>, while that one sends both empty at the end of its
     * query.
     */
    public static final String CHILDTREE_URL_PARAMETERS = "https://rechargeportal.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>&ApiAuthKey=<ApiAuthKey>";
    public static String GETCHILD_URL_PARAMETERS = "https://rechargeportal.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<ApiAuthKey>&UserId=&UserMobileNo=";
    public static String DOWNLINEREPORTURL ="https://rechargeportal.example/ReCharge/AndroidApi.asmx/MydownLinePaymentDate?&MobileNo=<MobileNo>&PinNo=<PinNo>&StartDate=<StartDate>&EndDate=<EndDate>&ApiAuthKey=<ApiAuthKey>";
    public static String PaymentRequestList_URL ="https://rechargeportal.example/ReCharge/AndroidApi.asmx/PaymentRequestList?&MobileNo=<MobileNo>&PinNo=<PinNo>&ApiAuthKey=<ApiAuthKey>";
    public static String SLIDERURL ="https://rechargeportal.example/ReCharge/AndroidApi.asmx/MobileBannerList?&MobileNo=<MobileNo>&PinNo=<PinNo>&ApiAuthKey=<ApiAuthKey>";

    /**
     * Begins a group carrying a fixed Balance=DMR pair; from DMR_STATEMENTREPORTURL through
     * DMR_RECHARGEURL the templates have no <ApiAuthKey> token, so no key substitution takes place
     * for them.
     */
    public static String DASHBOARDDETAILADMINSURL = "https://rechargeportal.example/ReCharge/AndroidApi.asmx/TodayRechrageSummaryDMR?&MobileNo=<MobileNo>&PinNo=<PinNo>&Balance=DMR&ApiAuthKey=<ApiAuthKey>";
    public static String DMR_STATEMENTREPORTURL = "https://rechargeportal.example/ReCharge/AndroidApi.asmx/StatementDMR?&MobileNo=<MobileNo>&PinNo=<PinNo>&StartDate=<StartDate>&EndDate=<EndDate>&Balance=DMR";
    public static String DMR_DAILYREPORTURL ="https://rechargeportal.example/ReCharge/AndroidApi.asmx/DailyStatementDMR?&MobileNo=<MobileNo>&PinNo=<PinNo>&StartDate=<StartDate>&EndDate=<EndDate>&Balance=DMR";
    public static String DMR_RECHARGEREPORTURL ="https://rechargeportal.example/ReCharge/AndroidApi.asmx/RechargeSearchDMR?&MobileNo=<MobileNo>&PinNo=<PinNo>&StartDate=<StartDate>&EndDate=<EndDate>&Balance=DMR";
    public static String DMR_LASTTRANSACTIONURL ="https://rechargeportal.example/ReCharge/AndroidApi.asmx/LastTransactionDMR?&MobileNo=<MobileNo>&PinNo=<PinNo>&PageSize=25&Balance=DMR";
    public static String DMR_CREDITLISTURL ="https://rechargeportal.example/ReCharge/AndroidApi.asmx/CreditListDMR?&MobileNo=<MobileNo>&PinNo=<PinNo>&Balance=DMR";
    public static String DMR_DEBITLISTURL ="https://rechargeportal.example/ReCharge/AndroidApi.asmx/DebitListDMR?&MobileNo=<MobileNo>&PinNo=<PinNo>&Balance=DMR";
    public static String DMR_TOPUPREPORTURL ="https://rechargeportal.example/ReCharge/AndroidApi.asmx/MyTopUpDateDMR?&MobileNo=<MobileNo>&PinNo=<PinNo>&StartDate=<StartDate>&EndDate=<EndDate>&Balance=DMR";
    public static String DMR_DOWNLINEREPORTURL ="https://rechargeportal.example/ReCharge/AndroidApi.asmx/MydownLinePaymentDateDMR?&MobileNo=<MobileNo>&PinNo=<PinNo>&StartDate=<StartDate>&EndDate=<EndDate>&Balance=DMR";
    public static String DMR_RECHARGEURL = "https://rechargeportal.example/ReCharge/APIs.aspx?Mob=<mobile_number>&message=<message>&source=ANDROID&Balance=DMR";
    /**
     * Holds the same text as RECHARGEURL further down, so a request built from either field is
     * identical for identical inputs.
     */
    public static String NEWSURL = "https://rechargeportal.example/ReCharge/APIs.aspx?Mob=<mobile_number>&message=<message>&source=ANDROID&ApiAuthKey=<ApiAuthKey>";
    /**
     * Takes <comm> as the Cmd value on the APIAndroid.aspx path; ADMINREQUEST on the next line has
     * the same tokens on the APIs.aspx path.
     */
    public static String BANKLIST = "https://rechargeportal.example/ReCharge/APIAndroid.aspx?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID&ApiAuthKey=<ApiAuthKey>";
    public static String ADMINREQUEST = "https://rechargeportal.example/ReCharge/APIs.aspx?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID&ApiAuthKey=<ApiAuthKey>";
    public static String RECHARGEURL = "https://rechargeportal.example/ReCharge/APIs.aspx?Mob=<mobile_number>&message=<message>&source=ANDROID&ApiAuthKey=<ApiAuthKey>";
    public static String GETFULLCHILDURL ="https://rechargeportal.example/ReCharge/AndroidApi.asmx/GetChildFullDetail?&MobileNo=<MobileNo>&PinNo=<PinNo>&ApiAuthKey=<ApiAuthKey>";
    public static final String OUTSTANDINGBALANCE_URL = "https://rechargeportal.example/Recharge/AndroidApi.asmx/OutstadingBalance?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<ApiAuthKey>";
    /**
     * Ends with an empty Cid= pair, so a child id appended to the built string becomes its value.
     */
    public static final String OUTSTANDINGDOWNLINE_URL = "https://rechargeportal.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingList?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<ApiAuthKey>&Cid=";

    public static final String DMROUTSTANDINGBALANCE_URL = "https://rechargeportal.example/Recharge/AndroidApi.asmx/OutstadingBalanceDMR?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<ApiAuthKey>";
    /**
     * Cid, StartDate and EndDate are fixed empty, so only the caller's mobile, pin and key vary.
     */
    public static final String DMROUTSTANDINGDOWNLINE_URL = "https://rechargeportal.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingStatementDMR?MobileNo=<mob>&PinNo=<pin>&Cid=&StartDate=&EndDate=&Balance=DMR&ApiAuthKey=<ApiAuthKey>";

    /**
     * These three templates put the token <imei> in the ApiAuthKey position instead of
     * <ApiAuthKey>, so replacement code written for the other templates leaves that pair unfilled
     * here; VERIFY_OTP also takes <otp>.
     */
    public static final String GET_OTP = "https://rechargeportal.example/ReCharge/AndroidAPI.asmx/SendOTP?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";
    public static final String RESEND_OTP = "https://rechargeportal.example/ReCharge/AndroidAPI.asmx/ResendOTP?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";
    public static final String VERIFY_OTP = "https://rechargeportal.example/ReCharge/AndroidAPI.asmx/VerifyDevice?MobileNo=<mob>&PinNo=<pin>&OTP=<otp>&ApiAuthKey=<imei>";
    /**
     * Takes the requested mobile from <rmo>, the commission from <adcm>, the amount from <amt>,
     * the CrDr value from <cd> and the remark from <rmk>; a remark with spaces must be encoded
     * first.
     */
    public static final String ADDOUTSTANDING_URL = "https://rechargeportal.example/Recharge/AndroidApi.asmx/AddOutstanding?MobileNo=<mob>&PinNo=<pin>&RequestedMoNo=<rmo>&AdvanceCommision=<adcm>&Amount=<amt>&CrDr=<cd>&Remark=<rmk>&ApiAuthKey=<ApiAuthKey>";
    public static final String ADJUSTOUTSTANDING_URL = "https://rechargeportal.example/Recharge/AndroidApi.asmx/OutstadingAdjustment?MobileNo=<mob>&PinNo=<pin>&ParentId=<pid>&ParentUsername=<pnm>&ChildId=<cid>&ChildUsername=<cnm>&Amount=<amt>&CrDr=<cd>&Remark=<rmk>&ApiAuthKey=<ApiAuthKey>";
    public static final String BANKDETAIL_URL = "https://rechargeportal.example/Recharge/AndroidApi.asmx/GetMyBankDetail?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<ApiAuthKey>";
    /**
     * Differs from COLLECTIONWITHTFR_URL only by an AdvCommission pair from <advcomm> and a
     * PartialBalanceTransfer pair from <prtamt>; the rest of its tokens match.
     */
    public static final String COLLECTIONWITHTFRPARTIAL_URL = "https://rechargeportal.example/Recharge/AndroidApi.asmx/PaymentCollectionWithPartialTransfer?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&AdvCommission=<advcomm>&Flat=<flt>&Amounts=<amt>&PartialBalanceTransfer=<prtamt>&Remarks=<rmk>&ApiAuthKey=<ApiAuthKey>";
    public static final String COLLECTIONWITHTFR_URL = "https://rechargeportal.example/ReCharge/AndroidApi.asmx/PaymentCollectionWithTransfer?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&Flat=<flt>&Amounts=<amt>&Remarks=<rmk>&ApiAuthKey=<ApiAuthKey>";
    /**
     * Unlike the two templates above it has no Flat pair, and it sends <advcomm> under the name
     * AdvanceCommision.
     */
    public static final String COLLECTION_URL = "https://rechargeportal.example/ReCharge/AndroidApi.asmx/PaymentCollection?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&AdvanceCommision=<advcomm>&Amounts=<amt>&Remarks=<rmk>&ApiAuthKey=<ApiAuthKey>";
    public static final String CREATEUSER_URL_PARAMETERS = "https://rechargeportal.example/ReCharge/AndroidApi.asmx/CreateUser?MobileNo=<mob>&PinNo=<pin>&ParentId=<pid>&ParentMobileNo=<pmob>&UserName=<uname>&UserMobileNo=<umob>&ApiAuthKey=<ApiAuthKey>";
    public static final String AdminUpiDetails_URL = "https://www.rechargeportal.example/ReCharge/UpiPaymentRequestApi.asmx/AdminUpiDetails?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>";
    public static final String LOADBALANCEANDOID_Url = "https://www.rechargeportal.example/ReCharge/UpiPaymentRequestApi.asmx/LoadBalanceFromAdmin?MobileNo=<mobile_number>&PinNo=<pinno>&transferID=<transferID>&paidAmount=<paidAmount>&userRemark=<userRemark>&ApiAuthKey=<ApiAuthKey>";
    /**
     * Same tokens as LOADBALANCEANDOID_Url, but the <transferID> value is sent under the name
     * refNo instead of transferID.
     */
    public static final String LoadBalanceFromAdminViaRefNo_Url = "https://www.rechargeportal.example/ReCharge/UpiPaymentRequestApi.asmx/LoadBalanceFromAdminViaRefNo?MobileNo=<mobile_number>&PinNo=<pinno>&refNo=<transferID>&paidAmount=<paidAmount>&userRemark=<userRemark>&ApiAuthKey=<ApiAuthKey>";

    /**
     * <amnt> and <amt> are separate tokens: replacing the text "<amt>" leaves "<amnt>" untouched
     * because the two strings differ, so each must be replaced on its own. Example: <amnt>
     * replaced by 150.00 gives "Rs.150.00.".
     */
    public static final String OUTSTANDINGSMS_STRING = "Dear <child>, Your Oustanding Balance on Date <dt> is Rs.<amnt>. From <parent>";
    /**
     * Uses <amnt> for the balance figure and <amt> for the payment figure; swapping them in
     * replacement code swaps the two amounts in the message.
     */
    public static final String PAYMENTSMS_STRING = "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Payment of Rs.<amt>";
    public static final String PURCHASESMS_STRING = "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Purchase of Rs.<amt>";
    /**
     * Key strings for the three SMS texts; changing a value here makes any entry already saved
     * under the old text unreachable through the new key.
     */
    public static final String OUTSTANDINGSMS_PREFERENCE = "outsms";
    public static final String PAYMENTSMS_PREFERENCE = "paysms";
    public static final String PURCHASESMS_PREFERENCE = "pursms";

    /**
     * Non-final key strings, so reassigning one at runtime changes the key every later reader
     * uses.
     */
    public static String Outstanding_PID_PREF = "pidoutstanding";
    public static String Outstanding_CID_PREF = "cidoutstanding";
    public static String Outstanding_MOB_PREF = "moboutstanding";
    /**
     * Carries the fixed Balance=DMR pair and no <ApiAuthKey> token, so only <MobileNo> and <PinNo>
     * are substituted.
     */
    public static String DMRBALANCEURL = "https://rechargeportal.example/ReCharge/AndroidApi.asmx/BalanceDMR?&MobileNo=<MobileNo>&PinNo=<PinNo>&Balance=DMR";
    /**
     * From here to dmrwalletverifypurl the templates use a different token set, <username> and
     * <password> or the capitalised <Username> and <Password>, on endpoints under an android/
     * path.
     */
    public static String balanceUrl = "https://www.rechargeportal.example/android/Balance.php?username=<username>&password=<password>&msg=BAL";
    public static String searchreporturl = "https://www.rechargeportal.example/android/RchMobSearch.php?username=<username>&password=<password>&utype=<utype>&mobile=<mobile>";
    public static String transactionreporturl = "https://www.rechargeportal.example/android/TransactionReport.php?username=<username>&password=<password>&utype=<utype>&from=<from>&to=<to>";
    public static String disputeurl = "https://www.rechargeportal.example/android/complaint_register.php?username=<username>&password=<password>&utype=<utype>&txnid=<txnid>";
    public static String fundtransferurl = "https://www.rechargeportal.example/android/fund_transfer.php?username=<username>&password=<password>&mobile=<mobile>&utype=<utype>&amount=<amount>";
    public static String dmrfundtransferurl = "https://www.rechargeportal.example/android/fund_transfer-dmr.php?username=<username>&password=<password>&mobile=<mobile>&utype=<utype>&amount=<amount>";
    public static String commissionUrl = "https://www.rechargeportal.example/android/mycommission.php?username=<username>&password=<password>";
    /**
     * Tokens such as <Bank_UTR_Number> and <Transfer_Data> use their own capitalised spellings,
     * which replacement code must match exactly; the utype pair here is filled from <usertype>,
     * not <utype>.
     */
    public static String balancerequesturl = "https://www.rechargeportal.example/android/payment_request.php?username=<username>&password=<password>&utype=<usertype>&service_type=<ServiceType>&amount=<Amount>&transaction_id=<Bank_UTR_Number>&account_number=<Bank_Account_No>&payment_mode=<Payment_Mode>&payment_date=<Transfer_Data>&receipt=<receipt>";
    public static String changepasswordurl = "https://www.rechargeportal.example/android/change_password.php?username=<Username>&password=<Password>&newpassword=<NewPassword>";
    /**
     * No query and no tokens, so this string and the next one can be requested as they stand.
     */
    public static String bankdetailsurl = "https://www.rechargeportal.example/android/bank.php";
    public static String aboutdetailsurl = "https://www.rechargeportal.example/android/aboutus.php";
    public static String signupurl = "https://www.rechargeportal.example/android/register.php?name=<Name>&mobile=<Mobile>&email=<Email>";
    public static String forgotpasswordurl = "https://www.rechargeportal.example/android/forgot-password.php?username=<username>";
    public static String qrcodeurl = "https://www.rechargeportal.example/android/qr_code.php?username=<username>&password=<password>";
    public static String qrcodepayurl = "https://www.rechargeportal.example/android/qrcode_pay.php?username=<Username>&password=<Password>&utype=<utype>&mobile=<mobile>&amount=<Amount>";
    public static String dmrvalidatenumberurl = "https://www.rechargeportal.example/android/MONEYAPI/checkuser.php?username=<username>&password=<password>&mobile=<mobile>";
    /**
     * The pincode pair is fixed in the text, so only the mobile and <Customer_Name> vary besides
     * the login tokens.
     */
    public static String dmrcreateuserurl = "https://www.rechargeportal.example/android/MONEYAPI/createuser.php?username=<username>&password=<password>&mobile=<mobile>&name=<Customer_Name>&pincode=110001";
    public static String dmradduserurl = "https://www.rechargeportal.example/android/MONEYAPI/addbeneficiary.php?username=<username>&password=<password>&mobile=<mobile>&name=<Customer_Name>&account=<Bank_Account_Number>&ifsc=<IFSCCode>&remitid=<RemitterID>";
    /**
     * Takes both <BenificiaryID> and <RemitterID> plus <OTP>; the spellings must match exactly for
     * substitution to find them.
     */
    public static String dmradduserVeifyurl = "https://www.rechargeportal.example/android/MONEYAPI/beneficiaryverify.php?username=<username>&password=<password>&mobile=<mobile>&beneficiaryid=<BenificiaryID>&remitterid=<RemitterID>&otp=<OTP>";
    public static String dmrdeleteuserurl = "https://www.rechargeportal.example/android/MONEYAPI/beneficiarydelete.php?username=<username>&password=<password>&beneficiaryid=<BenificiaryID>&remitterid=<RemitterID>";
    public static String dmrVerifydeleteuserurl = "https://www.rechargeportal.example/android/MONEYAPI/beneficiarydelete-otp.php?username=<username>&password=<password>&beneficiaryid=<BenificiaryID>&remitterid=<RemitterID>&otp=<otp>";
    public static String dmrresendotpurl = "https://www.rechargeportal.example/android/MONEYAPI/resendotp.php?username=<username>&password=<password>&beneficiaryid=<BenificiaryID>&remitterid=<RemitterID>";
    public static String dmrmoneytransferpurl = "https://www.rechargeportal.example/android/MONEYAPI/moneytransfer.php?username=<username>&password=<password>&mobile=<Mobile>&beneficiaryid=<BenificiaryID>&amount=<Amount>&type=<TransType>";
    /**
     * Its path segment is MONEY_V2 while its neighbours use MONEYAPI, so it reaches a different
     * set of endpoints.
     */
    public static String dmrlimitcheckpurl = "https://www.rechargeportal.example/android/MONEY_V2/limitcheck.php?username=<username>&password=<password>&mobile=<mobile>";
    public static String dmrwalletverifypurl = "https://www.rechargeportal.example/android/MONEYAPI/wallet_verify.php?username=<Username>&password=<Password>&mobile=<Mobile>&remitterid=<RemiterID>&otp=<OTP>";
    /**
     * Key strings; code that saves and later reads under these names must agree on the exact text,
     * and PREF holds the name of the store they belong with.
     */
    public static final String USER_NAME_EDIT_TEXT_PREFERENCE = "username";
    public static final String PASSWORD_PREFERENCE = "password";
    public static final String PREF = "NewPref";
    public static final String DTHCODE_PREFERENCE = "dthcode";
    /**
     * Only <mob> and <ocd> vary in this string; the member and password pairs are fixed text.
     */
    public static final String DTHINFO_URL1 = "https://planapi.in/api/Mobile/DTHINFOCheck?apimember_id=YOUR_MEMBER_ID&api_password=YOUR_API_PASSWORD&mobile_no=<mob>&Opcode=<ocd>";
    public static final String ROFFER_URL1 = "https://planapi.in/api/Mobile/RofferCheck?apimember_id=YOUR_MEMBER_ID&api_password=YOUR_API_PASSWORD&mobile_no=<mob>&operator_code=<ocd>";
    /**
     * Takes the circle from <cir> and the operator code from <ocd>; the circle is sent under the
     * parameter name as spelled in the text.
     */
    public static final String PLAN_URL1 = "https://planapi.in/api/Mobile/Operatorplan?apimember_id=YOUR_MEMBER_ID&api_password=YOUR_API_PASSWORD&cricle=<cir>&operatorcode=<ocd>";
    /**
     * Everything after Url= is one query value: its pairs are separated by %7C, the
     * percent-encoding of '|', so the request carries a nested pipe-separated list, and <mobi> and
     * <cir> land inside that list.
     */
    public static final String VALIDATECHECK_BSNL_URL = "https://plan-api.rechargeportal.example/MPLAN/Services/API.asmx/Validity_Check?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlPP%7Ccircle=<cir>";
    public static final String VALIDATECHECK_VODAFONE_URL = "https://plan-api.rechargeportal.example/MPLAN/Services/API.asmx/Validity_Check?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Vodafone";

    public static final String DTHCODE_PREFERENCE1 = "dthcode1";
    /**
     * <optr> is the only token, placed inside the same nested Url= list.
     */
    public static final String DTH_PLANSIMPLE_URL = "https://plan-api.rechargeportal.example/MPLAN/Services/API.asmx/DTH?Url=apikey=YOUR_API_KEY%7Coperator=<optr>";
    public static final String PIN_EDIT_TEXT_PREFERENCE = "pin";
    public static final String USERID_PREFERENCE = "userid";
    public static final String UT_PREFERENCE = "";

    /**
     * Process-wide mutable strings shared between screens; they start empty each time the process
     * starts and hold whatever was last assigned.
     */
    public static String consumedlimit = "";
    public static String remaininglimit = "";

    /**
     * DMRGateway is fixed to All, and the date range comes from <dt1> and <dt2>.
     */
    public static final String DMRTRANSLIST_PARAMETERS1 = "https://rechargeportal.example/ReCharge/AndroidApi.asmx/DMRTransactionListByDateIdandGateWay?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<dt1>&EndDate=<dt2>&DMRGateway=All&ApiAuthKey=<ApiAuthKey>";
    /**
     * Starts with '&', so appending it to a URL whose query already exists adds one more pair.
     */
    public static final String DMR_EXTRA_PARAMETERS1 = "&balance=DMR";

    /**
     * The <mobno> token is a path segment here, not a query value.
     */
    public static final String Operator_Api = "https://www.freecharge.in/rest/operators/mapping/v3/<mobno>";
    /**
     * Three path tokens, <opr>, <cir> and <mobno>, in that order, with a fixed Mobile segment
     * between the second and third.
     */
    public static final String Plan_Api = "https://www.freecharge.in/rds/plans/<opr>/<cir>/Mobile/<mobno>";
    /**
     * Fixed digits sit directly before <mob> in the phone value, so the substituted number follows
     * them with no separator; <msg> becomes the text pair and must be URL-encoded first.
     */
    public static final String Whatsapp_Api = "https://api.whatsapp.com/send?phone=91<mob>&text=<msg>";

    /**
     * Like the templates below, it uses the nested Url= list with %7C separators; each fixes its
     * own offer and operator pairs and varies through tokens such as <mobi>, <optr> or <stdcd>.
     */
    public static final String DTH_INFO_URL = "https://plan-api.rechargeportal.example/MPLAN/Services/API.asmx/DTH_CUSTOMER_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
    /**
     * The circle token is spelled <cirl> here but <cir> in the next template, so each string needs
     * its own replacement.
     */
    public static final String SIMPLE_PLAN_URL = "https://plan-api.rechargeportal.example/MPLAN/Services/API.asmx/SIMPLE?Url=apikey=YOUR_API_KEY%7Ccricle=<cirl>%7Coperator=<optr>";
    public static final String BSNLPREPAID_INFO_URL = "https://plan-api.rechargeportal.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlPP%7Ccircle=<cir>";
    public static final String BSNLPOSTPAID_INFO_URL = "https://plan-api.rechargeportal.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Bsnlpost";
    /**
     * Takes <stdcd> for the stdcode pair in addition to <mobi>.
     */
    public static final String BSNLLANDLINE_INFO_URL = "https://plan-api.rechargeportal.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlLL%7Cstdcode=<stdcd>";
    public static final String DTH_REFRESH_URL = "https://plan-api.rechargeportal.example/MPLAN/Services/API.asmx/DTH_Heavy?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
    public static final String ROFFER_URL = "https://plan-api.rechargeportal.example/MPLAN/Services/API.asmx/ROFFER?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
    public static final String ELECTRICITY_INFO_URL = "https://plan-api.rechargeportal.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
    public static final String POSTPAID_INFO_URL = "https://plan-api.rechargeportal.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
    public static final String GAS_INFO_URL = "https://plan-api.rechargeportal.example/MPLAN/Services/API.asmx/GAS_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
    public static final String JIONAME_INFO_URL = "https://plan-api.rechargeportal.example/MPLAN/Services/API.asmx/JIO_NAME_CHECK?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jioname";
    public static final String JIONAME_GETOTP_URL = "https://plan-api.rechargeportal.example/MPLAN/Services/API.asmx/JIO_OTP?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>";
    /**
     * The only template in this group that also takes <otp>, placed inside the nested Url= list.
     */
    public static final String JIONAME_SENDOTP_URL = "https://plan-api.rechargeportal.example/MPLAN/Services/API.asmx/JIO_CHECK?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jiocheck%7Cotp=<otp>";

    public static final String ELECTRICITYBILL_INFO_URL1 = "";

    /**
     * Mutable process-wide flag starting false; any screen can set or read it, and it keeps its
     * value only until the process ends.
     */
    public static boolean WECOME = false;

    /**
     * In this group every template takes <mobile_number>, <pinno> and <ApiAuthKey>;
     * <validation_mobileno> is a separate token, so the caller's number and the other number are
     * substituted independently.
     */
    public static final String EPTransferRegistration_cyber_DMT1 = "https://rechargeportal.example/ReCharge/EPTransfer.asmx/SenderRegistration?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&Name=<fname>&ApiAuthKey=<ApiAuthKey>";
    public static final String EPTransfer_Validate_cyber_DMT1 = "https://rechargeportal.example/ReCharge/EPTransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>";
    public static final String EPTransfer_VERIFYOTP_DMT1 = "https://rechargeportal.example/ReCharge/EPTransfer.asmx/VERIFYOTP?MobileNo=<mobile_number>&PinNo=<pinno>&VerifyReferenceNo=<VerifyReferenceNo>&OTP=<OTP>&ApiAuthKey=<ApiAuthKey>";
    /**
     * <mobilenumber>, with no underscore, is yet another distinct token from <mobile_number> and
     * <validation_mobileno>.
     */
    public static final String EPTransfer_AddBeneficiary_DMT1 = "https://rechargeportal.example/ReCharge/EPTransfer.asmx/AddBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<mobilenumber>&BankName=<BankName>&BeneficiaryName=<BeneficiaryName>&AccountNo=<AccountNo>&IFSC=<IFSC>&ApiAuthKey=<ApiAuthKey>";

    public static final String EPTransfer_BANKLIST_DMT1 = "https://rechargeportal.example/ReCharge/EPTransfer.asmx/Banklist?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>";
    public static final String EPTransfer_BENLIST_DMT1 = "https://rechargeportal.example/ReCharge/EPTransfer.asmx/AllBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>";

    public static final String EPTransfer_validatebeneficiary_DMT1 = "https://rechargeportal.example/ReCharge/EPTransfer.asmx/validatebeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<mobilenumber>&BenId=<BenId>&BenName=<BenName>&BankName=<BankName>&AccountNumber=<AccountNumber>&IFSCCode=<IFSCCode>&ApiAuthKey=<ApiAuthKey>";

    public static final String EPTransfer_CheckDealerROOT_cyber_DMT1 = "https://rechargeportal.example/ReCharge/EPTransfer.asmx/CheckDealerROOT?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<Amount>&ApiAuthKey=<ApiAuthKey>";

    /**
     * <pinno> and <pinno2> are distinct tokens: the text "<pinno>" is not found inside "<pinno2>",
     * so replacing one never touches the other and both need their own call.
     */
    public static final String EPTransfer_SendMoney_DMT1 = "https://rechargeportal.example/ReCharge/EPTransfer.asmx/SendMoney?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&pinnumber=<pinno2>&sndrmobile=<validation_mobileno>&servicename=<imnft>&benid=<benid>&benmobile=<benmob>&benname=<bennm>&benbankname=<bnknm>&benaccountno=<accno>&ifsc=<ifsc>&ApiAuthKey=<ApiAuthKey>";

    public static final String EPTransfer_DMRcharges_cyber_DMT1 = "https://rechargeportal.example/ReCharge/EPTransfer.asmx/DMRCharges?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&ApiAuthKey=<ApiAuthKey>";

    public static final String EPTransfer_Transactionlist_cyber_DMT1 = "https://rechargeportal.example/ReCharge/EPTransfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&SenderMobileno=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>";

    public static final String EPTransfer_deletebeneficiary_cyber_DMT1 = "https://rechargeportal.example/ReCharge/EPTransfer.asmx/deletebeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<mobilenumber>&BenCode=<BenCode>&ApiAuthKey=<ApiAuthKey>";

    /**
     * BankCode is filled from the <BankName> token and IfscCode from <IFSC>, so the names of
     * tokens and parameters do not line up.
     */
    public static final String EKO_AddBeneficiary = "https://rechargeportal.example/ReCharge/EKOMoneyTransfer.asmx/AddBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<mobilenumber>&BankCode=<BankName>&Name=<BeneficiaryName>&AccountNo=<AccountNo>&IfscCode=<IFSC>&CustomerMobileNo=<CustomerMobileNo>&ApiAuthKey=<ApiAuthKey>";
    public static final String EKO_AllBankDetailByEKOAPI_DMT1 = "https://rechargeportal.example/ReCharge/EKOMoneyTransfer.asmx/AllBankDetailByEKOAPI?MobileNo=<mobile_number>&PinNo=<pinno>&BankCode=<BankCode>&ApiAuthKey=<ApiAuthKey>";
    public static final String EKO_AllBeneficiary = "https://rechargeportal.example/ReCharge/EKOMoneyTransfer.asmx/AllBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>";
    public static final String EKO_BankList = "https://rechargeportal.example/ReCharge/EKOMoneyTransfer.asmx/BankList?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>";
    public static final String EKO_DMRCharges = "https://rechargeportal.example/ReCharge/EKOMoneyTransfer.asmx/DMRCharges?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&ApiAuthKey=<ApiAuthKey>";
    public static final String EKO_DeleteBeneficiary = "https://rechargeportal.example/ReCharge/EKOMoneyTransfer.asmx/DeleteBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<mobilenumber>&recipientid=<recipientid>&recipientidtype=<recipientidtype>&ApiAuthKey=<ApiAuthKey>";
    public static final String EKO_RegisterCustomer = "https://rechargeportal.example/ReCharge/EKOMoneyTransfer.asmx/RegisterCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&Name=<fname>&ApiAuthKey=<ApiAuthKey>";
    /**
     * Pincode is fixed in the text; the OTP pair comes from <OTP> and the Channel pair from
     * <imnft>.
     */
    public static final String EKO_SendMoney_DMT1 = "https://rechargeportal.example/ReCharge/EKOMoneyTransfer.asmx/TransferMoney?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&Pincode=110001&OTP=<OTP>&Channel=<imnft>&recipientid=<benid>&recipient_mobileno=<benmob>&recipient_name=<bennm>&BankName=<bnknm>&recipient_accountno=<accno>&IfscCode=<ifsc>&recipient_id_type=<recipient_id_type>&MerchantDocumentIdType=<MerchantDocumentIdType>&MerchantDocumentId=<MerchantDocumentId>&ApiAuthKey=<ApiAuthKey>";
    /**
     * Calls the CheckDealerROOT method of this service and takes only <Amount> besides the shared
     * tokens.
     */
    public static final String EKO_SplitTransferMoney = "https://rechargeportal.example/ReCharge/EKOMoneyTransfer.asmx/CheckDealerROOT?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<Amount>&ApiAuthKey=<ApiAuthKey>";
    public static final String EKO_Transactionlist_cyber_DMT1 = "https://rechargeportal.example/ReCharge/EKOMoneyTransfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>";
    public static final String EKO_ValidateCustomer = "https://rechargeportal.example/ReCharge/EKOMoneyTransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>";
    public static final String EKO_VerifyAccount = "https://rechargeportal.example/ReCharge/EKOMoneyTransfer.asmx/VerifyAccount?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<mobilenumber>&BankCode=<BankName>&AccountNo=<AccountNumber>&IfscCode=<IFSCCode>&ApiAuthKey=<ApiAuthKey>";
    /**
     * The MobileNumber pair is filled from the <VerifyReferenceNo> token rather than a
     * mobile-number token.
     */
    public static final String EKO_VerifyCustomer = "https://rechargeportal.example/ReCharge/EKOMoneyTransfer.asmx/VerifyCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<VerifyReferenceNo>&OTP=<OTP>&ApiAuthKey=<ApiAuthKey>";

    /**
     * Pincode is fixed in the text and the name is split into <fname> and <lname>.
     */
    public static final String Registration_cyber_DMT1 = "https://rechargeportal.example/ReCharge/CBRMoneytransfer.asmx/CreateAccount?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&FirstName=<fname>&LastName=<lname>&pincode=110001&ApiAuthKey=<ApiAuthKey>";

    public static final String Validate_cyber_DMT1 = "https://rechargeportal.example/ReCharge/CBRMoneytransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>";
    public static final String ValidateOTP_cyber_DMT1 = "https://rechargeportal.example/ReCharge/CBRMoneytransfer.asmx/ValidateCustomerOTP?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&OTP=<otp>&RemitterId=<rmid>&ApiAuthKey=<ApiAuthKey>";
    /**
     * <pinno> appears twice, once as PinNo and once as pinnno; a single String.replace fills both
     * with the same value.
     */
    public static final String ValidateBeneficiary_cyber_DMT1 = "https://rechargeportal.example/ReCharge/CBRMoneytransfer.asmx/validatebeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&sndrMobileNo=<validation_mobileno>&BenName=<bennm>&RecipientId=<benid>&BenAccountNo=<accno>&BenIFSC=<ifsc>&benbankname=<bnknm>&benmobileno=<benmo>&pinnno=<pinno>&ApiAuthKey=<ApiAuthKey>";

    public static final String AddBeneficiary_cyber_DMT1 = "https://rechargeportal.example/ReCharge/CBRMoneytransfer.asmx/AddRecipient?MobileNo=<mobile_number>&PinNo=<pinno>&RemId=<rmid>&FirstName=<fname>&LastName=<lname>&AccountNumber=<accno>&ifsc=<ifsccd>&benmobileno=<benmob>&ApiAuthKey=<ApiAuthKey>";
    public static final String VarifyBeneficiary_cyber_DMT1 = "https://rechargeportal.example/ReCharge/CBRMoneytransfer.asmx/VerifyBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&remid=<rmid>&benid=<benid>&otp=<otp>&ApiAuthKey=<ApiAuthKey>";

    public static final String Sendmoney_cyber_DMT1 = "https://rechargeportal.example/ReCharge/CBRMoneytransfer.asmx/SendMoney?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&pinnumber=<pinno2>&sndrmobile=<validation_mobileno>&servicename=<imnft>&benid=<benid>&benmobile=<benmob>&benname=<bennm>&benbankname=<bnknm>&benaccountno=<accno>&ifsc=<ifsc>&ApiAuthKey=<ApiAuthKey>";

    /**
     * <ApiAuthKey> appears twice in this string; a single replace call fills both pairs with the
     * same value.
     */
    public static final String PaytmCheck_Sendmoney_cyber_DMT1 = "https://rechargeportal.example/ReCharge/CBRMoneytransfer.asmx/PaytmRoot?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&ApiAuthKey=<ApiAuthKey>&ApiAuthKey=<ApiAuthKey>";
    public static final String PaytmSendmoney_cyber_DMT1 = "https://rechargeportal.example/ReCharge/CBRMoneytransfer.asmx/SendMoneyPaytm?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&pinnumber=<pinno2>&sndrmobile=<validation_mobileno>&servicename=<imnft>&benid=<benid>&benmobile=<benmob>&benname=<bennm>&benbankname=<bnknm>&benaccountno=<accno>&ifsc=<ifsc>&ApiAuthKey=<ApiAuthKey>";

    public static final String DMRcharges_cyber_DMT1 = "https://rechargeportal.example/ReCharge/CBRMoneytransfer.asmx/DMRCharges?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&ApiAuthKey=<ApiAuthKey>";

    public static final String Transactionlist_cyber_DMT1 = "https://rechargeportal.example/ReCharge/CBRMoneytransfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&SenderMobileno=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>";

    public static final String Statuscheck_cyber_DMT1 = "https://rechargeportal.example/ReCharge/CBRMoneytransfer.asmx/StatusCheck?MobileNo=<mobile_number>&PinNo=<pinno>&RechargeId=<rid>&ApiAuthKey=<ApiAuthKey>";
    /**
     * The bank-list templates differ by service path; Bankeko_DMT and BankIMPS_cyber_DMT1 below
     * also take <bnkcd> or <bknm>.
     */
    public static final String Banklist_DMT = "https://rechargeportal.example/ReCharge/EKO2DMRTansfer.asmx/BankList?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>";
    public static final String Banklist_cyber_DMT1 = "https://rechargeportal.example/ReCharge/CBRMoneytransfer.asmx/Banklist?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>";
    public static final String Banklistaeps_DMT = "https://rechargeportal.example/ReCharge/MoneyTransfer.asmx/BankList?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>";
    public static final String Bankeko_DMT = "https://rechargeportal.example/ReCharge/EKO2DMRTansfer.asmx/AllBankDetailByEKOAPI?MobileNo=<mobile_number>&PinNo=<pinno>&BankCode=<bnkcd>&ApiAuthKey=<ApiAuthKey>";
    /**
     * <bknm> comes first in the query, ahead of the usual mobile and pin pairs.
     */
    public static final String BankIMPS_cyber_DMT1 = "https://rechargeportal.example/ReCharge/CBRMoneytransfer.asmx/BankIMPS?BankName=<bknm>&MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>";
    /**
     * Each address part has its own token (<aaa>, <ccc>, <ddd>, <lll>, <ppp>, <sss>) plus <dob>;
     * any of them containing spaces must be encoded before substitution.
     */
    public static final String Register_Cust_DMT = "https://rechargeportal.example/ReCharge/EKO2DMRTansfer.asmx/RegisterCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&Name=<flname>&area=<aaa>&city=<ccc>&district=<ddd>&line=<lll>&pincode=<ppp>&state=<sss>&dob=<dob>&ApiAuthKey=<ApiAuthKey>";

    public static final String DMRCharges_DMT = "https://rechargeportal.example/ReCharge/EKO2DMRTansfer.asmx/DMRCharges?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amt>&ApiAuthKey=<ApiAuthKey>";
    /**
     * MerchantDocumentIdType and MerchantDocumentId are sent empty, and the OTP pair is filled
     * from <pinno2>.
     */
    public static final String TransferMoney_DMT = "https://rechargeportal.example/ReCharge/EKO2DMRTansfer.asmx/TransferMoneyNew?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&Amount=<amt>&BankName=<bnknm>&OTP=<pinno2>&recipientid=<rid>&recipient_mobileno=<rmob>&recipient_name=<rname>&recipient_id_type=<rtyp>&recipient_accountno=<raccno>&Channel=<chnl>&MerchantDocumentIdType=&MerchantDocumentId=&Pincode=<pncd>&ReceiptId=<rcid>&ApiAuthKey=<ApiAuthKey>";

    public static final String Validate_Cust_DMT = "https://rechargeportal.example/ReCharge/EKO2DMRTansfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>";
    /**
     * PinCode, LastName and FirstName are fixed text here, so only the tokens for mobile,
     * remitter, beneficiary, account and IFSC vary.
     */
    public static final String ResendOTP_cyber_DMT1 = "https://rechargeportal.example/ReCharge/CBRMoneytransfer.asmx/ResendOtp?MobileNo=<mobile_number>&PinNo=<pinno>&benmobilenumber=<benmob>&PinCode=110001&RemId=<rmid>&BenId=<benid>&LastName=abc&FirstName=rty&AccountNo=<accno>&IFSC=<ifsc>&ApiAuthKey=<ApiAuthKey>";

    public static final String ResendOTP_DMT = "https://rechargeportal.example/ReCharge/EKO2DMRTansfer.asmx/ResendOTP?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>";
    public static final String RegisterOTP_Cust_DMT = "https://rechargeportal.example/ReCharge/EKO2DMRTansfer.asmx/VerifyCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&OTP=<otp>&OTPRefId=<orfid>&ApiAuthKey=<ApiAuthKey>";
    /**
     * Same query as VarifyAccc_DMT on the next line but on a different service path, so the field
     * chosen decides which service answers.
     */
    public static final String VarifyAcc_DMT = "https://rechargeportal.example/ReCharge/EKOMoneyTransfer.asmx/VerifyAccount?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BankCode=<bnkcd>&AccountNo=<accno>&IfscCode=<ifsccd>&ApiAuthKey=<ApiAuthKey>";
    public static final String VarifyAccc_DMT = "https://rechargeportal.example/ReCharge/EKO2DMRTansfer.asmx/VerifyAccount?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BankCode=<bnkcd>&AccountNo=<accno>&IfscCode=<ifsccd>&ApiAuthKey=<ApiAuthKey>";

    public static final String TransactionList_DMT = "https://rechargeportal.example/ReCharge/EKO2DMRTansfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>";
    public static final String CheckStatus_DMT = "https://rechargeportal.example/ReCharge/EKO2DMRTansfer.asmx/StatusCheck?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>&RechargeId=<rid>&ApiAuthKey=<ApiAuthKey>";
    /**
     * Takes <tid>, <rid> for ClientRefferenceId and <otp>; RefundOTP_DMT below needs only <tid>.
     */
    public static final String Refund_DMT = "https://rechargeportal.example/ReCharge/EKO2DMRTansfer.asmx/Refund?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>&ClientRefferenceId=<rid>&OTP=<otp>&ApiAuthKey=<ApiAuthKey>";
    public static final String RefundOTP_DMT = "https://rechargeportal.example/ReCharge/EKO2DMRTansfer.asmx/RefundResendOTP?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>&ApiAuthKey=<ApiAuthKey>";

    /**
     * <validation_mobileno> and <validation_mobileno2> are separate tokens; replacing the first
     * leaves the second intact because the first pattern ends with '>' right after mobileno.
     */
    public static final String AddBeneficiary_DMT = "https://rechargeportal.example/ReCharge/EKO2DMRTansfer.asmx/AddBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&MobileNumber=<validation_mobileno>&Name=<accname>&CustomerMobileNo=<validation_mobileno2>&AccountNo=<accno>&BankCode=<bnkcd>&ApiAuthKey=<ApiAuthKey>";
    public static final String BeneficiaryList_DMT = "https://rechargeportal.example/ReCharge/EKO2DMRTansfer.asmx/AllBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>";

    public static final String BeneficiaryDelete_DMT = "https://rechargeportal.example/ReCharge/EKO2DMRTansfer.asmx/DeleteBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&recipientid=<rid>&recipientidtype=<rtyp>&ApiAuthKey=<ApiAuthKey>";
    /**
     * Sends the pin under the name Pinno, still filled from the <pinno> token.
     */
    public static final String Check_DMR_Status1 = "https://rechargeportal.example/Recharge/MoneyTransfer.asmx/DMRGateWay?MobileNo=<mobile_number>&Pinno=<pinno>&ApiAuthKey=<ApiAuthKey>";
    /**
     * Key strings; changing any value makes data already saved under the old text unreachable
     * through the new key.
     */
    public static final String UN_PREFERENCE = "un_name";
    public static final String NewMsg_PREFERENCE = "newmsg";
    public static final String UN_TYPE = "un_type";
    public static final String UB_PREFERENCE = "ub_balance";
    public static final String remitterId_PREF = "remitterId";
    public static final String printstatus = "printstatus";

    public static final String UN_AMOUNT = "un_amt";
    public static final String pincode_PREF = "remitpincode";
    public static final String SUB_PROFILE_VIEW_SHARED_PREFERENCE_KEY = "sub_profie_view_shared_preference_key";
    public static final String DMRVerificationCharges_PREF = "DMRVerificationChargespref";

    /**
     * An action string in reverse-domain form; a sender and a receiver matching on it must use
     * exactly this text.
     */
    public static final String DISPLAY_MESSAGE_ACTION = "com.bonrix.mobilerecharge.airtailallinone.DISPLAY_MESSAGE";
    public static final String WELCOME_STATUS = "welcomestatus";
    public static final String LIMIT_AMOUNT_PREF = "limitamount";
    public static final String VALIDATE_MOB_PREF = "valimob";
    public static final String ConsumedLimit_PREF = "consumedlmtpref";
    public static final String RemainingLimit_PREF = "remaininglmtpref";

    /**
     * Process-wide mutable strings, starting empty on each process start; whichever screen assigns
     * last wins.
     */
    public static String MOBILE = "";
    public static String REMID = "";
    public static final String TotalLimit_Pref = "total_limit";
    public static final String UsedLimit_Pref = "used_limit";
    public static final String RemainingLimit_Pref = "remain_limit";
    public static String BENNUMBER = "";
    /**
     * Non-final, so the list object itself can be replaced; ArrayList is not synchronized, so
     * access from several threads needs outside locking.
     */
    public static ArrayList<String> sliderlist = new ArrayList<>();

    /**
     * Shared mutable index and date string, reset to 0 and empty only when the process restarts.
     */
    public static int position = 0;
    public static String date = "";
    // Login fragment id.
    public static final int LOGIN_FRAGMENT = 1;

    // Home fragment id.
    public static final int HOME_FRAGMENT = 2;
    /**
     * The reference is final, so this list object is never replaced, but any code can clear and
     * refill its contents; it is not synchronized.
     */
    public static final ArrayList<BenificiaryListModel> benificiaryListModels = new ArrayList<>();
    /**
     * Non-final shared lists; code can either replace the list or change its contents, and readers
     * holding the old reference will not see a replacement.
     */
    public static List<BankBean> allbanklist = new ArrayList<>();
    public static List<String> allNamebanklist = new ArrayList<>();
    public static List<BankIfscBean> allbankifsclist = new ArrayList<>();

    /**
     * Package-private and not initialised here, so it stays null until code in this package
     * assigns it.
     */
    static PowerManager.WakeLock wakeLock;


    /**
     * Instances hold nothing, since every field and method is static.
     */
    public AppUtils() { }

    /**
     * Get the version name of the app.
     *
     * @return Fixed version name of the app
     */
    public static String getAppVersion1() {

        // A literal string, so changing the reported version means editing this line.
        return "2.3";

    }

    /**
     * Joins the non-null, non-empty elements with commas in array order. Example: {"a", "", null,
     * "b"} keeps "a" at index 0, skips indexes 1 and 2, then appends ",b", giving "a,b"; an empty
     * array gives "", and a null array throws NullPointerException at data.length.
     */
    public static String arrayToString(String[] data){
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            // The element at index 0 is never preceded by a comma; every later kept element is.
            if(i==0){
                if(data[i] != null && !data[i].equals("")) {
                    sb.append(data[i]);
                }
            }else{
                if(data[i] != null && !data[i].equals("")) {
                    sb.append("," + data[i]);
                }
            }
        }
        return sb.toString();
    }

    public static boolean isNetworkAvailable(Context mContext){
        // getSystemService returns Object, hence the cast; CONNECTIVITY_SERVICE is a static
        // Context constant reached here through the instance.
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(mContext.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, for example in
        // airplane mode, and the next line turns that into false.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // isConnected reports that the link is up; it does not show that any server is reachable,
        // so requests can still fail after true.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void hideKeyBoard(Activity context){
        // The cast is needed because getSystemService returns Object.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);

        //Find the currently focused view, so we can grab the correct window token from it.
        View view = context.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(context);
        }
        // Flag 0 asks for the hide with no extra conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static Dialog showDialogProgressBar(Context context) {
        // show() needs a context that can host a window, such as an Activity.
        Dialog dialog = new Dialog(context);
        // Must run before setContentView; Android throws if a window feature is requested after
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches cannot close it, so the caller must keep the returned
        // dialog and call dismiss() when its work ends, or the screen stays blocked.
        dialog.setCancelable(false);
        // A transparent window background leaves only the layout's own views visible around the
        // spinner.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setContentView(R.layout.dialog);
        // findViewById returns null if R.layout.dialog has no view with the id progressBar, and
        // the next line would then throw NullPointerException.
        ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
        progressBar.setIndeterminate(true);
        // A freshly built dialog is not yet showing, so this check passes and show() is called on
        // every call of this method.
        if (!dialog.isShowing())
            dialog.show();
        // The same dialog is returned after show(), so the caller holds the only handle for
        // dismissing it.
        return dialog;
    }

}
