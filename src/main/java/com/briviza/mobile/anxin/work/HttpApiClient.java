/*
 * Sends form-encoded POST requests that carry a signature header, and returns the response body as
 * a string. postSigned merges into one map the url's query parameters, a fixed set of common
 * values and every entry of the caller's request maps. RequestSigner.sign turns that map into the
 * signature. The same request maps, without the query or common values, become the form body.
 * getLocalIp fills the clientIP header. Failures while sending are printed, and the caller
 * receives null.
 */
package com.briviza.mobile.anxin.work;

import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpApiClient {


    /**
     * Returns the first non-loopback address across all interfaces in enumeration order. It may be
     * IPv6 or IPv4. It is null when there is none or when listing the interfaces throws.
     */
    public static String getLocalIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return null;
    }


    public static String postSigned(String url, List requestArrays) {

        long time = System.currentTimeMillis();
        String strResult = null;
        HttpPost httpRequest = new HttpPost(url);

        // query parameters of the url are signed together with the common and request parameters
        String[] heads = url.split("\\?");

        Map headParams = new HashMap();
        List list = new ArrayList();
        // Only a url that splits into exactly two parts around '?' contributes query parameters.
        // "a=1&b" adds a=1 and b with an empty value, and the split limit of 2 keeps any '='
        // inside a value.
        if (heads.length == 2) {
            String[] paramsStringArray = heads[1].split("&");
            for (String s : paramsStringArray) {
                String[] param = s.split("=", 2);
                headParams.put(param[0], param.length == 2 ? param[1] : "");
            }
        }
        headParams.put("userID", "YOUR_USER_ID");
        headParams.put("apiVersion", "1.2");
        headParams.put("clientVersion", "Android v1.2");
        // time is stored as a Long and sent as the same number in the time header, so the signed
        // value and the header agree.
        headParams.put("time", time);
        // Later puts win. A request key that equals a query or common key replaces it in the
        // signed set, and a key repeated across request maps keeps its last value.
        if (requestArrays != null) {
            for (Object o : requestArrays) {
                Map item = (Map) o;
                for (Object objectEntry : item.entrySet()) {
                    Map.Entry entry = (Map.Entry) objectEntry;
                    headParams.put(entry.getKey(), entry.getValue());
                }
            }
        }
        list.add(headParams);


        httpRequest.addHeader("apiVersion", "1.2");
        httpRequest.addHeader("OSVersion", "android " + Build.VERSION.RELEASE);

        httpRequest.addHeader("clientType", Build.MODEL);
        httpRequest.addHeader("clientVersion", "Android v1.2");
        httpRequest.addHeader("clientIP", getLocalIp());
        httpRequest.addHeader("userID", "YOUR_USER_ID");

        httpRequest.addHeader("time", "" + time);
        httpRequest.addHeader("channelName", "channelname");


        // sign receives a one-element list holding the merged map.
        httpRequest.addHeader("signature", RequestSigner.sign(list));

        List clientParams = new ArrayList();

        if (requestArrays != null) {
            for (Object o : requestArrays) {
                Map item = ((Map) o);
                for (Object objectEntry : item.entrySet()) {
                    Map.Entry entry = (Map.Entry) objectEntry;
                    // Values pass through string concatenation, so a null value is sent as "null".
                    // A key that is not a String makes this cast throw before the try block.
                    clientParams.add(new BasicNameValuePair((String) entry.getKey(), entry.getValue() + ""));
                }
            }
        }


        try {
            httpRequest.setEntity(new UrlEncodedFormEntity(clientParams, "UTF-8"));
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
            // Only status 200 yields a body. Any other status logs the body and returns null.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                strResult = EntityUtils.toString(httpResponse.getEntity());
            } else {
                strResult = null;
                Log.e("strResult", EntityUtils.toString(httpResponse.getEntity()));
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strResult;
    }
}
