package com.lanlatra.lanlatra.dao;

import com.lanlatra.lanlatra.entity.KeyValueEntity;

import java.util.List;

/**
 * Key/value config rows in table Features: FeatureName holds the key, FeatureStatus the value and
 * UpdatedDate the app id.
 */
public interface FeatureDao {
	List<KeyValueEntity> getAll();

	int countByKey(String key);

	void insert(KeyValueEntity entity);

	void update(String key, String value, String appId);

	void deleteAll();
}
