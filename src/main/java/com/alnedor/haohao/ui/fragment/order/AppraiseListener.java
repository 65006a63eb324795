package com.alnedor.haohao.ui.fragment.order;

import com.alnedor.haohao.bean.OrderDetails;

import java.util.List;

/**
 * 评价列表把所填的评价内容和星级交回给评价页面。
 */
public interface AppraiseListener {

    /**
     * Called with the adapter's whole list whenever a row's text or stars change.
     */
    void setSelectedSkus(List<OrderDetails.OrdersBean.MergedSkuVOBean> selectedSkus);
}
