/*
 * Declares notification storage: list, count unread, mark read singly or all, delete by id, and
 * insert.
 */
package com.lanlatra.lanlatra.dao;

import com.lanlatra.lanlatra.entity.AppConfigEntity;

import java.util.List;

public interface NotificationDao2 {
	List<AppConfigEntity> getAll();

	int countUnread();

	void setAllRead(boolean isRead);

	void setReadById(int id, boolean isRead);

	void deleteById(int id);

	void insert(AppConfigEntity appConfig);
}
