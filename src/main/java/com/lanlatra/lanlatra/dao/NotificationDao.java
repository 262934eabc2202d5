package com.lanlatra.lanlatra.dao;

import com.lanlatra.lanlatra.entity.ConfigEntity;

import java.util.List;

/**
 * Subscribed notification topics in table NotificationSubscribed: Topicname holds the name,
 * topicPath the value and alertType the key.
 */
public interface NotificationDao {
	List<ConfigEntity> getAll();

	void insert(ConfigEntity config);

	void deleteByValue(String value);
}
