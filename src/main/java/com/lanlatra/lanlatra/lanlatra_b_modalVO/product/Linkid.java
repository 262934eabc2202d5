package com.lanlatra.lanlatra.lanlatra_b_modalVO.product;

/**
 * The "linkid" object of a product: an ID, read through getId().
 */
public class Linkid extends ID {
}
