/*
 * Receives the DialogInterface button constant of the rating dialog button that was clicked.
 */
package com.lanlatra.lanlatra.rating;

public interface RatingCallback {
    void onButtonClicked(int which);
}
