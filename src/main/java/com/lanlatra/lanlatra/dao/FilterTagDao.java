/*
 * Declares reading one filter tag, inserting many, and clearing every tag.
 */
package com.lanlatra.lanlatra.dao;

import com.lanlatra.lanlatra.lanlatra_b_modalVO.category.FilterTag;

public interface FilterTagDao {

	FilterTag getTag();

	void insertAll(FilterTag... filterTags);

	void deleteAll();
}
