package com.lanlatra.lanlatra.lanlatra_b_modalVO.home;

import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

/**
 * The page "links" object (first, next, prev). Nothing reads it through Home; DiscussionParser
 * reads the same keys by hand.
 */
public class Links implements AppBeanData {
}
