package com.lanlatra.lanlatra.lanlatra_b_modalVO.appConfigVo;

/**
 * One features.dynamicMenu[] entry of the app config: the same keys as an AppConfigItem.
 */
public class DynamicMenu extends AppConfigItem {
}
