package com.lanlatra.lanlatra.lanlatra_b_modalVO.search;

import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

import java.io.Serializable;

/**
 * One entry of SearchVO's "categoryList". Nothing reads its keys; SearchFragment only keeps the
 * list and hands it on in a Bundle, hence Serializable.
 */
public class CategoryList implements AppBeanData, Serializable {
}
