package com.lanlatra.lanlatra.dao;

import com.lanlatra.lanlatra.entity.MenuItemEntity;

import java.util.List;

/**
 * Menu rows for the drawer and the bottom bar. Flags are text ("true"/"false"); UpdatedDate holds
 * the app id.
 */
public interface MenuDao {
	List<MenuItemEntity> getAll();

	// Rows with enabled = ? and showInBottomBar = ?.
	List<MenuItemEntity> getVisibleItems(String enabled, String showInBottomBar);

	// Rows with enabled = ? and showInSideMenu = ?.
	List<MenuItemEntity> getFilteredItems(String enabled, String showInSideMenu);

	int countById(int id);

	void insert(MenuItemEntity item);

	void update(int id, String title, String icon, String type, String subtype, String target, String enabled,
			Integer position, String showInSideMenu, String showInBottomBar, String showBadge, String badgeColor,
			String badgeText, String loginRequired, String hideMenuBar, String appId);

	void deleteAll();
}
