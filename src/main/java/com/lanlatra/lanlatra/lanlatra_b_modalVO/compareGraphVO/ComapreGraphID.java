package com.lanlatra.lanlatra.lanlatra_b_modalVO.compareGraphVO;

import com.lanlatra.lanlatra.lanlatra_b_modalVO.product.ID;

/**
 * The "_id" object of a compare-graph entry: an ID.
 */
public class ComapreGraphID extends ID {
}
