/*
 * Reads a string map of payment outcome values into a read-only holder. The constructor scans the
 * map once and keeps only the resultStatus, result and memo entries. The three getters and
 * toString only read what the constructor stored, and there are no setters, so the values cannot
 * change after construction. Any key the map lacks stays null.
 */
package com.zalneren.storage.bean;

import android.text.TextUtils;

import java.util.Map;

public class ALiPayResult {
    /**
     * 支付结果状态。
     */
    private String resultStatus;

    /**
     * 记录支付的信息。
     */
    private String result;

    /**
     * 描述支付结果。
     */
    private String memo;

    /**
     * @param rawResult 传入Map结构：<p>
     *                  <table border="0">
     *                  <tr>
     *                  <td><b>key</b></td>
     *                  <td><b>说明</b></td>
     *                  </tr>
     *                  <tr>
     *                  <td>resultStatus</td>
     *                  <td>支付结果状态</td>
     *                  </tr>
     *                  <tr>
     *                  <td>result</td>
     *                  <td>记录支付的信息</td>
     *                  </tr>
     *                  <tr>
     *                  <td>memo</td>
     *                  <td>描述支付结果</td>
     *                  </tr>
     *                  </table>
     */
    public ALiPayResult(Map<String, String> rawResult) {
        // A null map does not throw: every field stays null, so callers of the getters must handle
        // null.
        if (rawResult == null) {
            return;
        }

        // Each key is matched by exact, case-sensitive text. Keys other than the three named ones
        // are ignored, and a present key whose value is null still leaves that field null.
        for (String key : rawResult.keySet()) {
            // TextUtils.equals accepts null, so a null key in the map matches nothing here instead
            // of throwing.
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    @Override
    public String toString() {
        // The label printed is PayResult, not the class name, and a missing field prints as the
        // text null.
        return "PayResult{" +
                "resultStatus='" + resultStatus + '\'' +
                ", result='" + result + '\'' +
                ", memo='" + memo + '\'' +
                '}';
    }

    /**
     * @return the resultStatus
     */
    public String getResultStatus() {
        // Returns null when the map was null or had no resultStatus key; the same holds for memo
        // and result.
        return resultStatus;
    }

    /**
     * @return the memo
     */
    public String getMemo() {
        return memo;
    }

    /**
     * @return the result
     */
    public String getResult() {
        return result;
    }
}
