/*
 * Declares no fields, so Gson fills nothing when reading JSON into it.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.postdeal;

import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class ImageUrls implements AppBeanData {

}
