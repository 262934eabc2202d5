package com.lanlatra.lanlatra.lanlatra_b_modalVO.login;

import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

/**
 * Reply model of ApiClient.postAuthRequest for one request id. Nothing reads its keys.
 */
public class LoginAuthData1 implements AppBeanData {
}
