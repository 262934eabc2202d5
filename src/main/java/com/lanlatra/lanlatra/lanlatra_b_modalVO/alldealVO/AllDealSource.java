/*
 * Holds one deal record as Gson reads it from a hit's "_source" object, with one field for each
 * JSON key named in an @SerializedName. Every value is kept as the raw String from the JSON except
 * hotness, a Double, so callers must parse or compare prices, counts, dates and is_ flags as text.
 * A key that is missing leaves its field null. Only getHotness derives a value; the other
 * accessors just read or write their field.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class AllDealSource implements AppBeanData {

    @Expose
    @SerializedName("refreshdate")
    private String refreshdate;
    /**
     * maxprice and currentprice stay as text; comparing them as strings puts "100" before "20", so
     * parse them before any numeric comparison.
     */
    @Expose
    @SerializedName("maxprice")
    private String maxprice;
    /**
     * The is_ flags are strings, so a check must compare against the exact text the feed sends
     * rather than test a boolean.
     */
    @Expose
    @SerializedName("is_offer")
    private String is_offer;
    @Expose
    @SerializedName("is_hotdeal")
    private String is_hotdeal;
    /**
     * The three image sizes arrive under separate keys (imageurl_lg, imageurl_md, imageurl_sm),
     * plus imagepath; each is filled on its own and any of them may be null.
     */
    @Expose
    @SerializedName("imageurl_lg")
    private String imageurl_lg;
    @Expose
    @SerializedName("is_expired")
    private String is_expired;
    @Expose
    @SerializedName("currentprice")
    private String currentprice;
    @Expose
    @SerializedName("currency")
    private String currency;
    @Expose
    @SerializedName("path")
    private String path;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("cat_name")
    private String cat_name;
    @Expose
    @SerializedName("slug")
    private String slug;
    @Expose
    @SerializedName("is_sticky")
    private String is_sticky;

    @Expose
    @SerializedName("imageurl_md")
    private String imageurl_md;
    @Expose
    @SerializedName("updated_date")
    private String updated_date;
    @Expose
    @SerializedName("avatar_path")
    private String avatar_path;
    @Expose
    @SerializedName("is_locked")
    private String is_locked;
    @Expose
    @SerializedName("merchantid")
    private String merchantid;
    /**
     * The JSON key begins with @, which a Java identifier cannot contain, so the field is named
     * version and the annotation carries the real key.
     */
    @Expose
    @SerializedName("@version")
    private String version;
    @Expose
    @SerializedName("is_approved")
    private String is_approved;
    @Expose
    @SerializedName("discount")
    private String discount;
    @Expose
    @SerializedName("last_time")
    private String last_time;

    @Expose
    @SerializedName("productid")
    private String productid;

    @Expose
    @SerializedName("last_post_id")
    private String last_post_id;
    @Expose
    @SerializedName("productinfo")
    private String productinfo;
    @Expose
    @SerializedName("votes_discussion")
    private String votes_discussion;
    @Expose
    @SerializedName("is_private")
    private String is_private;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("start_user_id")
    private String start_user_id;
    @Expose
    @SerializedName("productname")
    private String productname;
    @Expose
    @SerializedName("merchantname")
    private String merchantname;

    @Expose
    @SerializedName("hide_time")
    private String hide_time;
    @Expose
    @SerializedName("is_featured")
    private String is_featured;
    @Expose
    @SerializedName("username")
    private String username;
    @Expose
    @SerializedName("tag_name")
    private String tag_name;
    /**
     * The validity bounds validto and validfrom are plain strings, so any date check needs the
     * caller to parse them.
     */
    @Expose
    @SerializedName("validto")
    private String validto;
    @Expose
    @SerializedName("secondarytag")
    private String secondarytag;
    /**
     * Read from the "created_at" key even though the field and its accessors say start_time;
     * search for created_at when tracing where this value comes from.
     */
    @Expose
    @SerializedName("created_at")
    private String start_time;
    /**
     * The only non-String field. A JSON number lands here as a Double, and the field stays null
     * when the key is absent, which getHotness turns into 0.
     */
    @Expose
    @SerializedName("hotness")
    private Double hotness;
    @Expose
    @SerializedName("mongo_id")
    private String mongo_id;
    @Expose
    @SerializedName("imagepath")
    private String imagepath;

    /**
     * The JSON key is comment_count (singular) while the field is comments_count; the value is a
     * String, so "12" must be parsed before any arithmetic.
     */
    @Expose
    @SerializedName("comment_count")
    private String comments_count;

    @Expose
    @SerializedName("validfrom")
    private String validfrom;

    @Expose
    @SerializedName("tag_slug")
    private String tag_slug;

    @Expose
    @SerializedName("imageurl_sm")
    private String imageurl_sm;

    @Expose
    @SerializedName("couponcode")
    private String couponcode;

    /**
     * This is the record's own "id" key, kept apart from the enclosing hit's _id and from
     * mongo_id; nothing here links the three.
     */
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("badgetext")
    private String badgetext;

    @Expose
    @SerializedName("categoryid")
    private String categoryid;

    @Expose
    @SerializedName("hotness_discussion")
    private String hotness_discussion;

    @Expose
    @SerializedName("discussiontype")
    private String discussiontype;

    @Expose
    @SerializedName("@timestamp")
    private String timestamp;

    @Expose
    @SerializedName("hide_user_id")
    private String hide_user_id;

    public String getAvatar_path() {
        return avatar_path;
    }

    public String getBadgetext() {
        return badgetext;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getCategoryid() {
        return categoryid;
    }

    /**
     * Returns the text read from comment_count, or null when that key was missing, so check for
     * null before parsing it for display.
     */
    public String getComments_count() {
        return comments_count;
    }


    public String getCouponcode() {
        return couponcode;
    }


    public String getCurrency() {
        return currency;
    }

    public String getCurrentprice() {
        return currentprice;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscussiontype() {
        return discussiontype;
    }

    public String getHide_time() {
        return hide_time;
    }

    public String getHide_user_id() {
        return hide_user_id;
    }


    // Truncated hotness, or 0 when missing or when its value rounded to two decimals is below 1
    public int getHotness() {

        // Starts at 0 so that both the null branch and the non-positive branch return 0.
        int hotnessTemp = 0;

        if (hotness == null) {
            hotnessTemp = 0;
        } else {
            // Math.round gives a long of hotness times 100, dividing by 100.0 rounds to two
            // decimals, and the cast truncates: 5.7 gives 570, then 5.7, then 5; -3.2 gives -3;
            // 0.5 gives 0. NaN rounds to 0 and so ends up returning 0.
            hotnessTemp = (int) (Math.round(hotness * 100) / 100.0);
            // The two-decimal value only picks the branch; the value returned is recomputed from
            // the raw Double, so 0.996 rounds to 1.00 and passes, yet truncates to 0 below.
            if (hotnessTemp > 0) {
                // Plain truncation toward zero of the raw value: 5.7 returns 5, and values beyond
                // the int range cast to Integer.MAX_VALUE.
                hotnessTemp = (int) hotness.doubleValue();
            } else {
                // Negative, NaN and sub-1 values end here, so the result is never below 0.
                hotnessTemp = 0;
            }
        }

        return hotnessTemp;
    }

    public String getHotness_discussion() {
        return hotness_discussion;
    }

    public String getId() {
        return id;
    }

    public String getImagepath() {
        return imagepath;
    }

    public String getImageurl_lg() {
        return imageurl_lg;
    }

    public String getImageurl_md() {
        return imageurl_md;
    }

    public String getImageurl_sm() {
        return imageurl_sm;
    }

    public String getIs_approved() {
        return is_approved;
    }

    public String getIs_expired() {
        return is_expired;
    }

    public String getIs_featured() {
        return is_featured;
    }

    public String getIs_hotdeal() {
        return is_hotdeal;
    }

    public String getIs_locked() {
        return is_locked;
    }

    public String getIs_offer() {
        return is_offer;
    }

    public String getIs_private() {
        return is_private;
    }

    public String getIs_sticky() {
        return is_sticky;
    }

    public String getLast_post_id() {
        return last_post_id;
    }

    public String getLast_time() {
        return last_time;
    }

    public String getMaxprice() {
        return maxprice;
    }

    public String getMerchantid() {
        return merchantid;
    }

    public String getMerchantname() {
        return merchantname;
    }

    public String getMongo_id() {
        return mongo_id;
    }

    public String getPath() {
        return path;
    }

    public String getProductid() {
        return productid;
    }

    public String getProductinfo() {
        return productinfo;
    }

    public String getProductname() {
        return productname;
    }

    public String getRefreshdate() {
        return refreshdate;
    }

    public String getSecondarytag() {
        return secondarytag;
    }

    public String getSlug() {
        return slug;
    }

    /**
     * Returns the value read from created_at; there is no separate start key behind it.
     */
    public String getStart_time() {
        return start_time;
    }

    public String getStart_user_id() {
        return start_user_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public String getTag_slug() {
        return tag_slug;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    public String getValidfrom() {
        return validfrom;
    }

    public String getValidto() {
        return validto;
    }

    public String getVersion() {
        return version;
    }

    public String getVotes_discussion() {
        return votes_discussion;
    }

    public void setAvatar_path(String avatar_path) {
        this.avatar_path = avatar_path;
    }

    public void setBadgetext(String badgetext) {
        this.badgetext = badgetext;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public void setComments_count(String comments_count) {
        this.comments_count = comments_count;
    }

    public void setCouponcode(String couponcode) {
        this.couponcode = couponcode;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrentprice(String currentprice) {
        this.currentprice = currentprice;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscussiontype(String discussiontype) {
        this.discussiontype = discussiontype;
    }

    public void setHide_time(String hide_time) {
        this.hide_time = hide_time;
    }

    public void setHide_user_id(String hide_user_id) {
        this.hide_user_id = hide_user_id;
    }

    /**
     * Takes a Double while getHotness returns a processed int, so copying one into the other loses
     * the fraction: 5.7 read back as 5 stores 5.0. Passing null makes getHotness return 0.
     */
    public void setHotness(Double hotness) {
        this.hotness = hotness;
    }

    public void setHotness_discussion(String hotness_discussion) {
        this.hotness_discussion = hotness_discussion;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public void setImageurl_lg(String imageurl_lg) {
        this.imageurl_lg = imageurl_lg;
    }

    public void setImageurl_md(String imageurl_md) {
        this.imageurl_md = imageurl_md;
    }

    public void setImageurl_sm(String imageurl_sm) {
        this.imageurl_sm = imageurl_sm;
    }

    public void setIs_approved(String is_approved) {
        this.is_approved = is_approved;
    }

    public void setIs_expired(String is_expired) {
        this.is_expired = is_expired;
    }

    public void setIs_featured(String is_featured) {
        this.is_featured = is_featured;
    }

    public void setIs_hotdeal(String is_hotdeal) {
        this.is_hotdeal = is_hotdeal;
    }

    public void setIs_locked(String is_locked) {
        this.is_locked = is_locked;
    }

    public void setIs_offer(String is_offer) {
        this.is_offer = is_offer;
    }

    public void setIs_private(String is_private) {
        this.is_private = is_private;
    }

    public void setIs_sticky(String is_sticky) {
        this.is_sticky = is_sticky;
    }

    public void setLast_post_id(String last_post_id) {
        this.last_post_id = last_post_id;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public void setMaxprice(String maxprice) {
        this.maxprice = maxprice;
    }

    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    public void setMerchantname(String merchantname) {
        this.merchantname = merchantname;
    }

    public void setMongo_id(String mongo_id) {
        this.mongo_id = mongo_id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public void setProductinfo(String productinfo) {
        this.productinfo = productinfo;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public void setRefreshdate(String refreshdate) {
        this.refreshdate = refreshdate;
    }

    public void setSecondarytag(String secondarytag) {
        this.secondarytag = secondarytag;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    /**
     * Writes the field that Gson fills from created_at, so a value set here is what Gson would
     * write out under created_at.
     */
    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStart_user_id(String start_user_id) {
        this.start_user_id = start_user_id;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public void setTag_slug(String tag_slug) {
        this.tag_slug = tag_slug;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setValidfrom(String validfrom) {
        this.validfrom = validfrom;
    }

    public void setValidto(String validto) {
        this.validto = validto;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Stored as text like every field except hotness, so the caller must parse a vote count.
     */
    public void setVotes_discussion(String votes_discussion) {
        this.votes_discussion = votes_discussion;
    }
}
