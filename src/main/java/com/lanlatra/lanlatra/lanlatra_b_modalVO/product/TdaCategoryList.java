package com.lanlatra.lanlatra.lanlatra_b_modalVO.product;

/**
 * One entry of a product's "tdaCategoryList": the same keys as a TdaCategory.
 */
public class TdaCategoryList extends TdaCategory {
}
