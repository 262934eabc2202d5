package com.lanlatra.lanlatra.lanlatra_b_modalVO.home;

/**
 * One resource of an "included" array: the same keys as a Data resource.
 */
public class Included extends Data {
}
