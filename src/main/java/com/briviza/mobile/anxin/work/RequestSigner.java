/*
 * Builds a request signature as the MD5 of every key=value entry plus the secret entry, sorted and
 * joined.
 */
package com.briviza.mobile.anxin.work;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RequestSigner {

    /**
     * @param requestArrays http请求的所有参数
     * @return 返回 本次请求的 signature签名部分
     */
    public static String sign(List requestArrays) {
        List requestParamList = new ArrayList();//请求参数列表
        for (Object o : requestArrays) {
            Map item = ((Map) o);
            for (Object objectEntry : item.entrySet()) {
                Map.Entry entry = (Map.Entry) objectEntry;
                // Pairs are later joined with no separator. So {b=2, a=1} plus the secret entry
                // becomes "a=1b=2" followed by the secret entry.
                requestParamList.add(entry.getKey() + "=" + entry.getValue());
            }
        }
        requestParamList.add("secret=YOUR_API_SECRET");//添加 Secret
        // Whole "key=value" strings are compared, so "a=2" precedes "a_b=1" because '=' sorts
        // before '_'.
        Collections.sort(requestParamList);//对 请求参数列表按照ASCII顺序进行排序
        String sortedString = "";
        Iterator paramIter = requestParamList.iterator();
        while (paramIter.hasNext()) {
            sortedString += paramIter.next();
        }
        return Md5Util.md5(sortedString);
    }

}
