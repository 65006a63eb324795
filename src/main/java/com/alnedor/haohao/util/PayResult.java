package com.alnedor.haohao.util;

import java.util.Map;

/**
 * 支付宝支付结果：payV2 返回的 resultStatus、result、memo。
 * "9000" 表示支付成功，其他状态（如 "6001" 用户取消）均未支付。
 */
public class PayResult {

    private Map<String, String> rawResult;
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
    }

    /**
     * Reads the three keys from the raw map. Before this call, or for a null map or a missing
     * key, the values are null.
     */
    public void parseResult() {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultMemo() {
        return memo;
    }
}
