package com.lanlatra.lanlatra.lanlatra_b_modalVO.updateDealDetail;

import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

/**
 * One entry of UpdateDealDetailVO's "data" array (an object). Nothing reads its keys.
 */
public class UpdateData implements AppBeanData {
}
