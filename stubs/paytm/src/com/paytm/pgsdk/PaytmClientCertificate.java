// Stand-in for the Paytm payment SDK: the client certificate type (the app passes none).
package com.paytm.pgsdk;

public class PaytmClientCertificate {
}
