/*
 * Plain mutable holder: each setter stores its argument as given and each getter returns it, with
 * no checks or conversion. A field whose setter is never called stays null, and voteCount stays 0,
 * so readers must allow for missing values.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.SearchNew;

/**
 * One deal hit as ApiClient's parseDealHits fills it from result.hits.hits[i]._source. No Gson
 * annotations: only the hand parser writes it.
 */
public class DealViewModel {

    /**
     * Prices are kept as text, not numbers, so any comparison or arithmetic on currentPrice and
     * maxPrice is left to the code that reads them.
     */
    private String id, badgeText, imageUrlSmall, imagePath, merchantName, title, currentPrice, maxPrice,
            description, avatarPath, username, tagSlug;
    /**
     * The only numeric field. It reads 0 both when it was never set and when it was set to zero.
     */
    private int voteCount;

    public String getId() { return id; }
    public String getBadgeText() { return badgeText; }
    public String getImageUrlSmall() { return imageUrlSmall; }
    public String getImagePath() { return imagePath; }
    public String getMerchantName() { return merchantName; }
    public String getTitle() { return title; }
    public String getCurrentPrice() { return currentPrice; }
    public String getMaxPrice() { return maxPrice; }
    public String getDescription() { return description; }
    public int getVoteCount() { return voteCount; }
    public String getAvatarPath() { return avatarPath; }
    public String getUsername() { return username; }
    public String getTagSlug() { return tagSlug; }

    public void setId(String id) { this.id = id; }
    public void setBadgeText(String badgeText) { this.badgeText = badgeText; }
    public void setImageUrlSmall(String imageUrlSmall) { this.imageUrlSmall = imageUrlSmall; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
    public void setMerchantName(String merchantName) { this.merchantName = merchantName; }
    public void setTitle(String title) { this.title = title; }
    public void setCurrentPrice(String currentPrice) { this.currentPrice = currentPrice; }
    public void setMaxPrice(String maxPrice) { this.maxPrice = maxPrice; }
    public void setDescription(String description) { this.description = description; }
    /**
     * Takes an int, so a count that arrives as text has to be converted before this setter is
     * called.
     */
    public void setVoteCount(int voteCount) { this.voteCount = voteCount; }
    public void setAvatarPath(String avatarPath) { this.avatarPath = avatarPath; }
    public void setUsername(String username) { this.username = username; }
    public void setTagSlug(String tagSlug) { this.tagSlug = tagSlug; }
}
