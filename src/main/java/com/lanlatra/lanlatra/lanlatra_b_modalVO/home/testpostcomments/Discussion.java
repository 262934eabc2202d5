package com.lanlatra.lanlatra.lanlatra_b_modalVO.home.testpostcomments;

import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

/**
 * The "Discussion" relationship of a post (an object). Nothing reads its keys.
 */
public class Discussion implements AppBeanData {
}
