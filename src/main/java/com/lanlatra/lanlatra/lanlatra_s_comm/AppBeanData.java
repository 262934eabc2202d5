package com.lanlatra.lanlatra.lanlatra_s_comm;

/**
 * Marker for every model that ApiClient hands to a {@link ResponseListener}.
 */
public interface AppBeanData {
}
