/*
 * Request that applies one operation type to several goods ids.
 */
package cn.fenvelio.app.my.bean;

import java.util.ArrayList;
import java.util.List;

public class GoodsManagerOperateRequest {
    /**
     * Starts as an empty list, so callers can add ids without a null check.
     */
    public List<String> ids = new ArrayList<>();
    public String distributionId;
    public String price;
    public String opType;
}
