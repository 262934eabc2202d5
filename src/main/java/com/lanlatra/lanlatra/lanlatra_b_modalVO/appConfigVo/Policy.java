/*
 * Empty type for the entries of the "policy" list; it holds no fields.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.appConfigVo;

import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class Policy implements AppBeanData {
}
