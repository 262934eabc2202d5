/*
 * Holds the attribute block of one discussion or deal record as Gson decodes it from JSON, with
 * one field per key named in @SerializedName. Gson fills the fields by reflection, so the getters
 * and setters take no part in decoding; the rest of the app uses them to read values and to build
 * or adjust instances by hand. Most values stay as text, three are primitive booleans and three
 * are boxed Booleans, and nested values decode into Linkid, TdaCategory and ID. PostDiscussionData
 * and PostDiscussionIncluded both use this class for their attributes.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.postdiscussionVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.product.ID;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.product.Linkid;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.product.TdaCategory;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

import java.util.ArrayList;

public class PostDiscussionAttributes implements AppBeanData {
    @SerializedName("avatarUrl")
    @Expose
    private String avatarUrl;
    @SerializedName("backgroundMode")
    @Expose
    private String backgroundMode;
    @SerializedName("backgroundUrl")
    @Expose
    private String backgroundUrl;
    @SerializedName("badgeText")
    @Expose
    private String badgeText;
    @SerializedName("bannerImagePath")
    @Expose
    private String bannerImagePath;
    @SerializedName("brand")
    @Expose
    private String brand;
    /**
     * Most permission-style flags are String fields. Gson's string adapter turns a JSON true or
     * false into the text "true" or "false" and a number into its digits, so a check on one of
     * these has to compare text rather than test a boolean.
     */
    @SerializedName("canAddToDiscussion")
    @Expose
    private String canAddToDiscussion;
    @SerializedName("canDelete")
    @Expose
    private String canDelete;
    /**
     * Primitive boolean, like canFlag and canLike. An absent or null key leaves false, so "not
     * sent" and "false" look the same. A JSON string value is parsed with Boolean.parseBoolean,
     * which gives true only for "true" in any letter case.
     */
    @SerializedName("canEdit")
    @Expose
    private boolean canEdit;
    @SerializedName("canExpired")
    @Expose
    private String canExpired;
    @SerializedName("canFeatured")
    @Expose
    private String canFeatured;
    /**
     * Read through isCanFlag rather than a get-prefixed getter, as with the other two primitive
     * flags.
     */
    @SerializedName("canFlag")
    @Expose
    private boolean canFlag;
    @SerializedName("canHide")
    @Expose
    private String canHide;
    @SerializedName("canHotDeal")
    @Expose
    private String canHotDeal;
    @SerializedName("canLike")
    @Expose
    private boolean canLike;
    @SerializedName("canLock")
    @Expose
    private String canLock;
    @SerializedName("canOffer")
    @Expose
    private String canOffer;
    @SerializedName("canRename")
    @Expose
    private String canRename;
    @SerializedName("canReply")
    @Expose
    private String canReply;
    @SerializedName("canSeeVotes")
    @Expose
    private String canSeeVotes;
    @SerializedName("canStartDiscussion")
    @Expose
    private String canStartDiscussion;
    @SerializedName("canSticky")
    @Expose
    private String canSticky;
    @SerializedName("canStrike")
    @Expose
    private String canStrike;
    @SerializedName("canTag")
    @Expose
    private String canTag;
    @SerializedName("canVote")
    @Expose
    private String canVote;
    @SerializedName("cashBack")
    @Expose
    private String cashBack;
    @SerializedName("categoryID")
    @Expose
    private String categoryID;
    @SerializedName("color")
    @Expose
    private String color;
    /**
     * Counts such as this one, discussionsCount, participantsCount, lastPostNumber and votes are
     * kept as text. A JSON number 12 arrives as "12" and must be parsed, for example with
     * Integer.parseInt, before any arithmetic; parseInt throws NumberFormatException on null or
     * non-numeric text.
     */
    @SerializedName("commentsCount")
    @Expose
    private String commentsCount;
    /**
     * Stored exactly as received; nothing in this class escapes or strips the markup.
     */
    @SerializedName("contentHtml")
    @Expose
    private String contentHtml;
    @SerializedName("contentType")
    @Expose
    private String contentType;
    @SerializedName("couponcode")
    @Expose
    private String couponcode;
    @SerializedName("crawledUrl")
    @Expose
    private String crawledUrl;
    @SerializedName("currency")
    @Expose
    private String currency;
    /**
     * Prices (currentPrice, MRP, maxPrice, discount, cashBack) are strings as well, so comparing
     * two of them as text puts "100" before "99"; convert them to numbers first.
     */
    @SerializedName("currentPrice")
    @Expose
    private String currentPrice;
    @SerializedName("dealStock")
    @Expose
    private String dealStock;
    @SerializedName("defaultSort")
    @Expose
    private String defaultSort;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("discount")
    @Expose
    private String discount;
    @SerializedName("discussionType")
    @Expose
    private String discussionType;
    @SerializedName("discussionsCount")
    @Expose
    private String discussionsCount;
    @SerializedName("iconUrl")
    @Expose
    private String iconUrl;
    /**
     * This "id" inside the attributes is separate from the "id" beside attributes in
     * PostDiscussionData and PostDiscussionIncluded, and from "_id" below. Each is decoded on its
     * own, and nothing here keeps them equal.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("imagePath")
    @Expose
    private String imagePath;
    /**
     * Each of the three image sizes is its own key and may be missing independently, so a fallback
     * from one size to another has to test each for null.
     */
    @SerializedName("imageUrl_lg")
    @Expose
    private String imageUrl_lg;
    @SerializedName("imageUrl_md")
    @Expose
    private String imageUrl_md;
    @SerializedName("imageUrl_sm")
    @Expose
    private String imageUrl_sm;
    @SerializedName("isApproved")
    @Expose
    private String isApproved;
    @SerializedName("isChild")
    @Expose
    private String isChild;
    @SerializedName("isExpired")
    @Expose
    private String isExpired;
    /**
     * Boxed Boolean, as are isHotDeal and showonHomePage, so it is null when the key is missing or
     * null. Unboxing getFeatured() directly in a condition then throws NullPointerException;
     * Boolean.TRUE.equals(getFeatured()) tests it without that.
     */
    @SerializedName("isFeatured")
    @Expose
    private Boolean isFeatured;
    @SerializedName("isHidden")
    @Expose
    private String isHidden;
    @SerializedName("isHotDeal")
    @Expose
    private Boolean isHotDeal;
    @SerializedName("isLocked")
    @Expose
    private String isLocked;
    @SerializedName("isSticky")
    @Expose
    private String isSticky;
    @SerializedName("lastPostNumber")
    @Expose
    private String lastPostNumber;
    @SerializedName("lastSeenTime")
    @Expose
    private String lastSeenTime;
    @SerializedName("lastTime")
    @Expose
    private String lastTime;
    /**
     * A nested JSON object decoded into a Linkid by Gson's rules for that class; null when the key
     * is absent.
     */
    @SerializedName("linkid")
    @Expose
    private Linkid linkid;
    /**
     * JSON keys are case-sensitive, so this field only picks up "MRP" in capitals. MerchantID,
     * ProductCategory and TitleKey likewise only match their exact capitalised keys, and a key
     * such as "merchantID" would be ignored.
     */
    @SerializedName("MRP")
    @Expose
    private String MRP;
    @SerializedName("maxPrice")
    @Expose
    private String maxPrice;
    @SerializedName("MerchantID")
    @Expose
    private String MerchantID;
    @SerializedName("merchantName")
    @Expose
    private String merchantName;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("number")
    @Expose
    private String number;
    @SerializedName("offers")
    @Expose
    private String offers;
    @SerializedName("parentID")
    @Expose
    private String parentID;
    @SerializedName("participantsCount")
    @Expose
    private String participantsCount;
    /**
     * pid, productID and parentID are separate keys decoded independently; nothing here links one
     * to another.
     */
    @SerializedName("pid")
    @Expose
    private String pid;
    @SerializedName("position")
    @Expose
    private String position;
    @SerializedName("productBrand")
    @Expose
    private String productBrand;
    @SerializedName("ProductCategory")
    @Expose
    private String ProductCategory;
    @SerializedName("productID")
    @Expose
    private String productID;
    @SerializedName("productInfo")
    @Expose
    private String productInfo;
    @SerializedName("productName")
    @Expose
    private String productName;
    @SerializedName("productOutOfStock")
    @Expose
    private String productOutOfStock;
    @SerializedName("productURL")
    @Expose
    private String productURL;
    @SerializedName("refreshDate")
    @Expose
    private String refreshDate;
    @SerializedName("responseMsg")
    @Expose
    private String responseMsg;
    @SerializedName("secondarytag")
    @Expose
    private String secondarytag;
    @SerializedName("showInTagLabels")
    @Expose
    private String showInTagLabels;
    @SerializedName("showonHomePage")
    @Expose
    private Boolean showonHomePage;
    @SerializedName("sizeAndUnit")
    @Expose
    private String sizeAndUnit;
    @SerializedName("sizeVariants")
    @Expose
    private String sizeVariants;
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("startTime")
    @Expose
    private String startTime;
    /**
     * A JSON array decodes into a new ArrayList of TdaCategory. An absent key leaves null rather
     * than an empty list, so a loop over it needs a null check first.
     */
    @SerializedName("tdaCategory")
    @Expose
    private ArrayList<TdaCategory> tdaCategory;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * List of strings under the capitalised key "TitleKey"; like tdaCategory, it is null rather
     * than empty when the key is absent.
     */
    @SerializedName("TitleKey")
    @Expose
    private ArrayList<String> TitleKey;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("validFor")
    @Expose
    private String validFor;
    /**
     * validFrom, validTo, startTime, time, lastTime, lastSeenTime and refreshDate are stored as
     * text in whatever format the JSON used. Nothing here parses them or checks that validFrom
     * comes before validTo.
     */
    @SerializedName("validFrom")
    @Expose
    private String validFrom;
    @SerializedName("validTo")
    @Expose
    private String validTo;
    @SerializedName("votes")
    @Expose
    private String votes;
    @SerializedName("votes_discussion")
    @Expose
    private String votes_discussion;
    /**
     * Decoded from the key "_id". It is independent of the "id" string above, and both may be
     * present at once.
     */
    @SerializedName("_id")
    @Expose
    private ID _id;

    /**
     * Getters return the stored value unchanged and apply no default, so a key the JSON lacked
     * comes back as null.
     */
    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBackgroundMode() {
        return backgroundMode;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getBadgeText() {
        return badgeText;
    }

    public String getBannerImagePath() {
        return bannerImagePath;
    }

    public String getBrand() {
        return brand;
    }

    public String getCanAddToDiscussion() {
        return canAddToDiscussion;
    }

    public String getCanDelete() {
        return canDelete;
    }

    public String getCanExpired() {
        return canExpired;
    }

    public String getCanFeatured() {
        return canFeatured;
    }

    public String getCanHide() {
        return canHide;
    }

    public String getCanHotDeal() {
        return canHotDeal;
    }

    public String getCanLock() {
        return canLock;
    }

    public String getCanOffer() {
        return canOffer;
    }

    public String getCanRename() {
        return canRename;
    }

    public String getCanReply() {
        return canReply;
    }

    public String getCanSeeVotes() {
        return canSeeVotes;
    }

    public String getCanStartDiscussion() {
        return canStartDiscussion;
    }

    public String getCanSticky() {
        return canSticky;
    }

    public String getCanStrike() {
        return canStrike;
    }

    public String getCanTag() {
        return canTag;
    }

    public String getCanVote() {
        return canVote;
    }

    public String getCashBack() {
        return cashBack;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public String getColor() {
        return color;
    }

    public String getCommentsCount() {
        return commentsCount;
    }

    public String getContentHtml() {
        return contentHtml;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCouponcode() {
        return couponcode;
    }

    public String getCrawledUrl() {
        return crawledUrl;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getDealStock() {
        return dealStock;
    }

    public String getDefaultSort() {
        return defaultSort;
    }

    public String getDescription() {
        return description;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscussionType() {
        return discussionType;
    }

    public String getDiscussionsCount() {
        return discussionsCount;
    }

    /**
     * Returns the boxed value, which is null when the key was missing, so a caller that unboxes it
     * needs a null check.
     */
    public Boolean getFeatured() {
        return isFeatured;
    }

    public Boolean getHotDeal() {
        return isHotDeal;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImageUrl_lg() {
        return imageUrl_lg;
    }

    public String getImageUrl_md() {
        return imageUrl_md;
    }

    public String getImageUrl_sm() {
        return imageUrl_sm;
    }

    public String getIsApproved() {
        return isApproved;
    }

    public String getIsChild() {
        return isChild;
    }

    public String getIsExpired() {
        return isExpired;
    }

    public String getIsHidden() {
        return isHidden;
    }

    public String getIsLocked() {
        return isLocked;
    }

    public String getIsSticky() {
        return isSticky;
    }

    public String getLastPostNumber() {
        return lastPostNumber;
    }

    public String getLastSeenTime() {
        return lastSeenTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    /**
     * Returns the same Linkid instance held here, not a copy.
     */
    public Linkid getLinkid() {
        return linkid;
    }

    public String getMRP() {
        return MRP;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getMerchantID() {
        return MerchantID;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getOffers() {
        return offers;
    }

    public String getParentID() {
        return parentID;
    }

    public String getParticipantsCount() {
        return participantsCount;
    }

    public String getPid() {
        return pid;
    }

    public String getPosition() {
        return position;
    }

    public String getProductBrand() {
        return productBrand;
    }

    public String getProductCategory() {
        return ProductCategory;
    }

    public String getProductID() {
        return productID;
    }

    public String getProductInfo() {
        return productInfo;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductOutOfStock() {
        return productOutOfStock;
    }

    public String getProductURL() {
        return productURL;
    }

    public String getRefreshDate() {
        return refreshDate;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public String getSecondarytag() {
        return secondarytag;
    }

    public String getShowInTagLabels() {
        return showInTagLabels;
    }

    public Boolean getShowonHomePage() {
        return showonHomePage;
    }

    public String getSizeAndUnit() {
        return sizeAndUnit;
    }

    public String getSizeVariants() {
        return sizeVariants;
    }

    public String getSlug() {
        return slug;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this object. Returns null when the key was absent.
     */
    public ArrayList<TdaCategory> getTdaCategory() {
        return tdaCategory;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Same sharing as getTdaCategory: the caller receives this object's own list, or null.
     */
    public ArrayList<String> getTitleKey() {
        return TitleKey;
    }

    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    public String getValidFor() {
        return validFor;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public String getValidTo() {
        return validTo;
    }

    public String getVotes() {
        return votes;
    }

    public String getVotes_discussion() {
        return votes_discussion;
    }

    /**
     * Returns the object decoded from "_id"; it is unrelated to getId, which returns the "id"
     * text.
     */
    public ID get_id() {
        return _id;
    }

    /**
     * Primitive getters never return null; false covers both a false value and a missing key.
     */
    public boolean isCanEdit() {
        return canEdit;
    }

    public boolean isCanFlag() {
        return canFlag;
    }

    public boolean isCanLike() {
        return canLike;
    }

    /**
     * Setters only assign and do not validate. Gson does not call them, because it writes fields
     * directly, but a value set here is what toJson would later write under the same key.
     */
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBackgroundMode(String backgroundMode) {
        this.backgroundMode = backgroundMode;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
    }

    public void setBannerImagePath(String bannerImagePath) {
        this.bannerImagePath = bannerImagePath;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCanAddToDiscussion(String canAddToDiscussion) {
        this.canAddToDiscussion = canAddToDiscussion;
    }

    public void setCanDelete(String canDelete) {
        this.canDelete = canDelete;
    }

    /**
     * Takes a primitive, so unlike setFeatured it cannot restore a "not sent" state; the flag is
     * always true or false.
     */
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setCanExpired(String canExpired) {
        this.canExpired = canExpired;
    }

    public void setCanFeatured(String canFeatured) {
        this.canFeatured = canFeatured;
    }

    public void setCanFlag(boolean canFlag) {
        this.canFlag = canFlag;
    }

    public void setCanHide(String canHide) {
        this.canHide = canHide;
    }

    public void setCanHotDeal(String canHotDeal) {
        this.canHotDeal = canHotDeal;
    }

    public void setCanLike(boolean canLike) {
        this.canLike = canLike;
    }

    public void setCanLock(String canLock) {
        this.canLock = canLock;
    }

    public void setCanOffer(String canOffer) {
        this.canOffer = canOffer;
    }

    public void setCanRename(String canRename) {
        this.canRename = canRename;
    }

    public void setCanReply(String canReply) {
        this.canReply = canReply;
    }

    public void setCanSeeVotes(String canSeeVotes) {
        this.canSeeVotes = canSeeVotes;
    }

    public void setCanStartDiscussion(String canStartDiscussion) {
        this.canStartDiscussion = canStartDiscussion;
    }

    public void setCanSticky(String canSticky) {
        this.canSticky = canSticky;
    }

    public void setCanStrike(String canStrike) {
        this.canStrike = canStrike;
    }

    public void setCanTag(String canTag) {
        this.canTag = canTag;
    }

    public void setCanVote(String canVote) {
        this.canVote = canVote;
    }

    public void setCashBack(String cashBack) {
        this.cashBack = cashBack;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCommentsCount(String commentsCount) {
        this.commentsCount = commentsCount;
    }

    public void setContentHtml(String contentHtml) {
        this.contentHtml = contentHtml;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCouponcode(String couponcode) {
        this.couponcode = couponcode;
    }

    public void setCrawledUrl(String crawledUrl) {
        this.crawledUrl = crawledUrl;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setDealStock(String dealStock) {
        this.dealStock = dealStock;
    }

    public void setDefaultSort(String defaultSort) {
        this.defaultSort = defaultSort;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscussionType(String discussionType) {
        this.discussionType = discussionType;
    }

    public void setDiscussionsCount(String discussionsCount) {
        this.discussionsCount = discussionsCount;
    }

    /**
     * The parameter name differs from isFeatured, so the bare assignment reaches the field.
     * Passing null returns the flag to its "key absent" state, and by default Gson leaves null
     * fields out of its output.
     */
    public void setFeatured(Boolean featured) {
        isFeatured = featured;
    }

    public void setHotDeal(Boolean hotDeal) {
        isHotDeal = hotDeal;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUrl_lg(String imageUrl_lg) {
        this.imageUrl_lg = imageUrl_lg;
    }

    public void setImageUrl_md(String imageUrl_md) {
        this.imageUrl_md = imageUrl_md;
    }

    public void setImageUrl_sm(String imageUrl_sm) {
        this.imageUrl_sm = imageUrl_sm;
    }

    public void setIsApproved(String isApproved) {
        this.isApproved = isApproved;
    }

    public void setIsChild(String isChild) {
        this.isChild = isChild;
    }

    public void setIsExpired(String isExpired) {
        this.isExpired = isExpired;
    }

    public void setIsHidden(String isHidden) {
        this.isHidden = isHidden;
    }

    public void setIsLocked(String isLocked) {
        this.isLocked = isLocked;
    }

    public void setIsSticky(String isSticky) {
        this.isSticky = isSticky;
    }

    public void setLastPostNumber(String lastPostNumber) {
        this.lastPostNumber = lastPostNumber;
    }

    public void setLastSeenTime(String lastSeenTime) {
        this.lastSeenTime = lastSeenTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setLinkid(Linkid linkid) {
        this.linkid = linkid;
    }

    public void setMRP(String MRP) {
        this.MRP = MRP;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    /**
     * The parameter is merchantID in lower case, so the bare name on the left is the field
     * MerchantID and not the parameter.
     */
    public void setMerchantID(String merchantID) {
        MerchantID = merchantID;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOffers(String offers) {
        this.offers = offers;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public void setParticipantsCount(String participantsCount) {
        this.participantsCount = participantsCount;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setProductBrand(String productBrand) {
        this.productBrand = productBrand;
    }

    /**
     * As with setMerchantID, the capitalised name on the left is the field ProductCategory.
     */
    public void setProductCategory(String productCategory) {
        ProductCategory = productCategory;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductInfo(String productInfo) {
        this.productInfo = productInfo;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductOutOfStock(String productOutOfStock) {
        this.productOutOfStock = productOutOfStock;
    }

    public void setProductURL(String productURL) {
        this.productURL = productURL;
    }

    public void setRefreshDate(String refreshDate) {
        this.refreshDate = refreshDate;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public void setSecondarytag(String secondarytag) {
        this.secondarytag = secondarytag;
    }

    public void setShowInTagLabels(String showInTagLabels) {
        this.showInTagLabels = showInTagLabels;
    }

    public void setShowonHomePage(Boolean showonHomePage) {
        this.showonHomePage = showonHomePage;
    }

    public void setSizeAndUnit(String sizeAndUnit) {
        this.sizeAndUnit = sizeAndUnit;
    }

    public void setSizeVariants(String sizeVariants) {
        this.sizeVariants = sizeVariants;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * also show through getTdaCategory.
     */
    public void setTdaCategory(ArrayList<TdaCategory> tdaCategory) {
        this.tdaCategory = tdaCategory;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Keeps the given list reference, as setTdaCategory does; passing null makes getTitleKey
     * return null again.
     */
    public void setTitleKey(ArrayList<String> titleKey) {
        TitleKey = titleKey;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setValidFor(String validFor) {
        this.validFor = validFor;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    /**
     * Takes the text unchecked; no ordering against validFrom is enforced.
     */
    public void setValidTo(String validTo) {
        this.validTo = validTo;
    }

    public void setVotes(String votes) {
        this.votes = votes;
    }

    public void setVotes_discussion(String votes_discussion) {
        this.votes_discussion = votes_discussion;
    }

    /**
     * Replaces only the "_id" object; the separate id string is left as it was.
     */
    public void set_id(ID _id) {
        this._id = _id;
    }
}
