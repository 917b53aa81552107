/*
 * Sends a request body as an HTTP POST with Apache HttpClient and returns the response body as
 * text. Authentication settings come from the CommonUtil.LISTENERDETAILS row picked by
 * iListenerID. Column 5 gates the whole call and column 6 picks the auth scheme preference.
 * Columns 9, 10, 7 and 8 supply the NTCredentials user, password, workstation and domain. Each
 * call builds and shuts down its own client and logs its elapsed time.
 */
package com.garlevel.wsclient.main;

import com.garlevel.wsclient.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.NTCredentials;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;

public class RESTClient {

	/**
	 * Returns the response body, an empty string when column 5 is not "Y", or the exception
	 * message when any step fails.
	 */
	public String getResponse(int iListenerID, Logger lCLogger, Logger lELogger, Logger lTLogger, String sURL, String sDataForHeader, String sRequestMethod, String sContentType, String sRequestString) {

		lCLogger.debug("In getResponse method of RESTClient");
		lCLogger.debug("Request Parameters- sURL: " + sURL + "\nsRequestMethod: " + sRequestMethod + "\nsContentType: " + sContentType + "\nsRequestString: " + sRequestString);

		String sResponse = "";
		
		long lStartTime = System.currentTimeMillis();
		
		DefaultHttpClient httpclient = null;
		try {
			httpclient = new DefaultHttpClient();
			NTCredentials creds;

			// Nothing is sent unless this column is exactly "Y"; otherwise the method skips
			// straight to timing and returns "".
			if (CommonUtil.LISTENERDETAILS[iListenerID][5].equals("Y")) {
				List<String> authpref = new ArrayList<String>();
				// Any scheme other than "NTLM" leaves the preference list empty.
				if (CommonUtil.LISTENERDETAILS[iListenerID][6].equals("NTLM"))
					authpref.add("NTLM");
				httpclient.getParams().setParameter("http.auth.target-scheme-pref", authpref);
				creds = new NTCredentials(CommonUtil.LISTENERDETAILS[iListenerID][9], CommonUtil.LISTENERDETAILS[iListenerID][10], CommonUtil.LISTENERDETAILS[iListenerID][7], CommonUtil.LISTENERDETAILS[iListenerID][8]);

				httpclient.getCredentialsProvider().setCredentials(AuthScope.ANY, creds);
				HttpPost httppost = new HttpPost(sURL);

				String[] aHeaderData = null;
				// sDataForHeader holds "name:value" entries joined by ";". For example,
				// "A:1;B:x:y" sets A to "1" and B to "x:y", because only the first colon splits;
				// entries without a colon are skipped.
				if (sDataForHeader.length() > 0) {
					if (sDataForHeader.contains(";")) {
						aHeaderData = sDataForHeader.split(";");
					} else {
						aHeaderData = new String[1];
						aHeaderData[0] = sDataForHeader;
					}
					for (String HeaderData : aHeaderData) {
						if (HeaderData.contains(":")) {
							String[] aKeyValue = HeaderData.split(":", 2);
							httppost.setHeader(aKeyValue[0], aKeyValue[1]);
						}
					}
				}

				// Set after the custom headers, so it replaces any Content-Type given in
				// sDataForHeader.
				httppost.setHeader("Content-Type", sContentType);

				httppost.setEntity(new StringEntity(sRequestString));
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				sResponse = EntityUtils.toString(entity);

			}
		} catch (Exception e) {
			sResponse = e.getMessage();
			lELogger.error("Error:", e);
		} finally {
			// Shutting down the connection manager releases this per-call client's connections,
			// including after an exception.
			if (httpclient != null)
				httpclient.getConnectionManager().shutdown();
		}
		
		// Time is logged for failed and skipped calls as well.
		long lEndTime = System.currentTimeMillis();
		long difference = lEndTime - lStartTime;
		lTLogger.info("Time in Process Request-"  + sURL +" " + difference + " ms");
		
		return sResponse;

	}

}
