package com.lanlatra.lanlatra.lanlatra_b_modalVO.product;

/**
 * The "tdaCategoryId" object of a TdaCategory: an ID.
 */
public class TdaCategoryId extends ID {
}
