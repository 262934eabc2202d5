/*
 * Chooses which store intent the rating dialog's positive button opens; RatingConfig defaults to
 * GOOGLEPLAY.
 */
package com.lanlatra.lanlatra.rating;

public enum StoreType {
    GOOGLEPLAY,
    AMAZON;
}
