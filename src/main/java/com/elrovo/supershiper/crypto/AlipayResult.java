/*
 * Splits a raw payment result string into three fields when it is constructed. parse looks up each
 * key with valueOf and stores the text between that key's braces, or null when the raw string is
 * null or the key is absent.
 */
package com.elrovo.supershiper.crypto;

/**
 * 支付宝支付返回的结果, 格式为 resultStatus={9000};memo={...};result={...}
 */
public class AlipayResult {
    private final String rawResult;
    private String resultStatus;
    private String resultInfo;// memo
    private String result;

    public AlipayResult(String rawResult) {
        this.rawResult = rawResult;
        parse();
    }

    public void parse() {
        resultStatus = valueOf("resultStatus");
        resultInfo = valueOf("memo");
        result = valueOf("result");
    }

    /**
     * Takes the text after "key={" up to the next "};". The last field has no trailing ";", so it
     * runs up to the final "}" instead: in "memo={};result={ok}", memo gives "" and result gives
     * "ok".
     */
    private String valueOf(String key) {
        if (rawResult == null) {
            return null;
        }
        int start = rawResult.indexOf(key + "={");
        if (start < 0) {
            return null;
        }
        start += key.length() + 2;
        int end = rawResult.indexOf("};", start);
        if (end < 0) {
            end = rawResult.lastIndexOf("}");
        }
        return end < start ? null : rawResult.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public String getResult() {
        return result;
    }
}
