/*
 * Declares store persistence: latest update date, listing, id lookup by name, updating by name,
 * bulk insert and clearing.
 */
package com.lanlatra.lanlatra.dao;

import com.lanlatra.lanlatra.entity.StoreEntity;

import java.util.List;

public interface StoreDao {
	String getMaxUpdatedDate();

	List<StoreEntity> getAll();

	int getIdByStoreName(String store);

	void updateStore(String storeName, String torb, String prefix, String date);

	void insertAll(StoreEntity... stores);

	void deleteAll();
}
