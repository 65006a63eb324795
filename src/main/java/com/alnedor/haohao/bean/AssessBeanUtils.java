package com.alnedor.haohao.bean;

/**
 * Held by the appraise adapters (AssessAdapter and NowAppraiseActivity's AppraiseAdapter), which
 * only create it: the comment and star count of each row are written straight into its
 * OrderDetails.OrdersBean.MergedSkuVOBean, so there is nothing for this class to keep.
 */
public class AssessBeanUtils {

    public AssessBeanUtils() {
    }
}
