package cn.fenvelio.app.commonbusiness.data.bean.pay.ali;

import java.util.Map;

/**
 * Result map of the Alipay SDK's payV2: resultStatus ("9000" paid, "8000" pending, "6001"
 * cancelled), result and memo. A null map leaves all three null.
 */
public class AliPayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResult(Map<String, String> rawResult) {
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

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
