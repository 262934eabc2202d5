/*
 * Holds one record parsed from JSON by Gson, mixing product and price data, merchant and banner
 * display fields, category and tag fields, and discussion data with permission flags, counts,
 * votes and times in one flat class. Gson fills the annotated fields by reflection, each from the
 * key named in its @SerializedName, so the getters and setters serve code that reads or edits the
 * object afterwards. Some keys are named by more than one field, and the extra fields are
 * transient, so Gson binds only one field for each key. Lists of nested records, including lists
 * of this same class, carry no annotations and are reached through setters and an add method.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.productdeatailViewModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.product.ID;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.product.Linkid;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.product.TdaCategory;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * There is no explicit constructor, so Gson builds instances with the implicit no-argument one,
 * and the list initializers below run before any JSON value is applied. Java serialization leaves
 * out the transient fields. Every non-null object reachable from the other fields, such as ID,
 * Linkid, TdaCategory, Data and PostsComments values and the nested lists, must also be
 * serializable, or writing the object throws NotSerializableException.
 */
public class ProductDeatilViewModel implements Serializable {
    /**
     * Prices such as this one, apicurrentPrice, MRP, maxPrice, discount and cashBack are kept as
     * text. Gson's String handling also accepts a JSON number or boolean, so "currentPrice": 499
     * is stored as "499". The class never parses or compares prices, so any arithmetic must parse
     * these strings first and handle null when the key is absent.
     */
    @Expose
    @SerializedName("currentPrice")
    private String currentPrice;
    @Expose
    @SerializedName("apicurrentPrice")
    private String apicurrentPrice;
    @Expose
    @SerializedName("MRP")
    private String MRP;
    @Expose
    @SerializedName("maxPrice")
    private String maxPrice;
    @Expose
    @SerializedName("discount")
    private String discount;
    @Expose
    @SerializedName("cashBack")
    private String cashBack;
    @Expose
    @SerializedName("couponcode")
    private String couponcode;
    @Expose
    @SerializedName("discussionType")
    private String dataDiscussionType;

    public String getSecondarytag() {
        return secondarytag;
    }

    public void setSecondarytag(String secondarytag) {
        this.secondarytag = secondarytag;
    }

    @Expose
    @SerializedName("secondarytag")
    private String secondarytag;



    public String getProductCategory() {
        return ProductCategory;
    }

    public void setProductCategory(String productCategory) {
        ProductCategory = productCategory;
    }

    /**
     * productID, pid, _id and id are four separate identifiers, each bound to its own key. Nothing
     * here copies one into another, so a record may carry any subset of them, and code must read
     * the one its source actually sends.
     */
    @Expose
    @SerializedName("productID")
    private String productID;
    @Expose
    @SerializedName("productName")
    private String productName;
    /**
     * productOutOfStock and isOutofStock come from two different keys and stay independent. Both
     * are strings, so a JSON true arrives as "true", and a check must compare text rather than
     * test a boolean. dealStock is a third, unrelated stock value.
     */
    @Expose
    @SerializedName("productOutOfStock")
    private String productOutOfStock;
    /**
     * The key is matched case-sensitively, so only "ProductCategory" with a capital P fills this
     * field, and a key spelled "productCategory" is ignored. setProductCategory writes it without
     * this. because the parameter name differs only in its first letter.
     */
    @Expose
    @SerializedName("ProductCategory")
    private String ProductCategory;
    /**
     * Being transient is what lets the class bind at all. Gson refuses to build an adapter for a
     * class in which two included fields declare the same JSON name, and id already claims "id".
     * Dropping transient here would make parsing this class throw IllegalArgumentException. No
     * code in this class writes the field, so it stays null.
     */
    @Expose(serialize = false, deserialize = false)
    @SerializedName("id")
    private transient String discussionId;

    public String getOffers() {
        return offers;
    }

    public void setOffers(String offers) {
        this.offers = offers;
    }

    @Expose
    @SerializedName("offers")
    private String offers;

    public String getSizeVariants() {
        return sizeVariants;
    }

    public void setSizeVariants(String sizeVariants) {
        this.sizeVariants = sizeVariants;
    }

    /**
     * This is a single string. If the JSON sends an array or object under this key, Gson cannot
     * read it into a String and parsing the whole record fails with JsonSyntaxException. The same
     * holds for every String field in the class.
     */
    @Expose
    @SerializedName("sizeVariants")
    private String sizeVariants;
    @Expose
    @SerializedName("sizeAndUnit")
    private String sizeAndUnit;
    @Expose
    @SerializedName("categoryID")
    private String categoryID;
    @Expose
    @SerializedName("brand")
    private String brand;
    /**
     * A nested ID object built from the value under "_id". It is unrelated to the string field id,
     * which is bound to "id".
     */
    @SerializedName("_id")
    @Expose
    private ID _id;
    @SerializedName("imageUrl_md")
    @Expose
    private String imageUrl_md;
    @SerializedName("productInfo")
    @Expose
    private String productInfo;
    @Expose
    @SerializedName("productBrand")
    private String productBrand;
    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("dealStock")
    private String dealStock;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public ID get_id() {
        return _id;
    }

    public void set_id(ID _id) {
        this._id = _id;
    }

    public String getImageUrl_md() {
        return imageUrl_md;
    }

    public void setImageUrl_md(String imageUrl_md) {
        this.imageUrl_md = imageUrl_md;
    }

    public String getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(String productInfo) {
        this.productInfo = productInfo;
    }

    public String getProductBrand() {
        return productBrand;
    }

    public void setProductBrand(String productBrand) {
        this.productBrand = productBrand;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getApicurrentPrice() {
        return apicurrentPrice;
    }

    public void setApicurrentPrice(String apicurrentPrice) {
        this.apicurrentPrice = apicurrentPrice;
    }

    public String getMRP() {
        return MRP;
    }

    public void setMRP(String MRP) {
        this.MRP = MRP;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getCashBack() {
        return cashBack;
    }

    public void setCashBack(String cashBack) {
        this.cashBack = cashBack;
    }

    public String getCouponcode() {
        return couponcode;
    }

    public void setCouponcode(String couponcode) {
        this.couponcode = couponcode;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductOutOfStock() {
        return productOutOfStock;
    }

    public void setProductOutOfStock(String productOutOfStock) {
        this.productOutOfStock = productOutOfStock;
    }

    public String getSizeAndUnit() {
        return sizeAndUnit;
    }

    public void setSizeAndUnit(String sizeAndUnit) {
        this.sizeAndUnit = sizeAndUnit;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }
    /**
     * avatarUrl, backgroundUrl, bannerImagePath, imagePath, iconUrl and the imageUrl_sm,
     * imageUrl_md and imageUrl_lg fields are independent strings. Nothing falls back from one to
     * another, so a size the JSON omits reads as null.
     */
    @Expose
    @SerializedName("avatarUrl")
    private String avatarUrl;

    public String getBackgroundMode() {
        return backgroundMode;
    }

    public void setBackgroundMode(String backgroundMode) {
        this.backgroundMode = backgroundMode;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getBannerImagePath() {
        return bannerImagePath;
    }

    public void setBannerImagePath(String bannerImagePath) {
        this.bannerImagePath = bannerImagePath;
    }

    public String getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(String merchantID) {
        MerchantID = merchantID;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageUrl_lg() {
        return imageUrl_lg;
    }

    public void setImageUrl_lg(String imageUrl_lg) {
        this.imageUrl_lg = imageUrl_lg;
    }

    public String getImageUrl_sm() {
        return imageUrl_sm;
    }

    public void setImageUrl_sm(String imageUrl_sm) {
        this.imageUrl_sm = imageUrl_sm;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getBadgeText() {
        return badgeText;
    }

    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getContentHtml() {
        return contentHtml;
    }

    public void setContentHtml(String contentHtml) {
        this.contentHtml = contentHtml;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getCrawledUrl() {
        return crawledUrl;
    }

    public void setCrawledUrl(String crawledUrl) {
        this.crawledUrl = crawledUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this object. It is null when the JSON had no "tdaCategory" key and no setter was called,
     * because the field has no initializer.
     */
    public ArrayList<TdaCategory> getTdaCategory() {
        return tdaCategory;
    }

    public void setTdaCategory(ArrayList<TdaCategory> tdaCategory) {
        this.tdaCategory = tdaCategory;
    }

    public String getProductURL() {
        return productURL;
    }

    public void setProductURL(String productURL) {
        this.productURL = productURL;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Linkid getLinkid() {
        return linkid;
    }

    public void setLinkid(Linkid linkid) {
        this.linkid = linkid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getDefaultSort() {
        return defaultSort;
    }

    public void setDefaultSort(String defaultSort) {
        this.defaultSort = defaultSort;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    @Expose
    @SerializedName("backgroundMode")
    private String backgroundMode;
    @Expose
    @SerializedName("backgroundUrl")
    private String backgroundUrl;
    @Expose
    @SerializedName("bannerImagePath")
    private String bannerImagePath;
    @Expose
    @SerializedName("MerchantID")
    private String MerchantID;
    @Expose
    @SerializedName("merchantName")
    private String merchantName;
    @Expose
    @SerializedName("imagePath")
    private String imagePath;
    @Expose
    @SerializedName("imageUrl_lg")
    private String imageUrl_lg;
    @Expose
    @SerializedName("imageUrl_sm")
    private String imageUrl_sm;
    @Expose
    @SerializedName("iconUrl")
    private String iconUrl;
    @Expose
    @SerializedName("badgeText")
    private String badgeText;
    @Expose
    @SerializedName("color")
    private String color;
    @Expose
    @SerializedName("contentHtml")
    private String contentHtml;
    @Expose
    @SerializedName("contentType")
    private String contentType;
    @Expose
    @SerializedName("crawledUrl")
    private String crawledUrl;
    /**
     * name is separate from productName, title, username and merchantName. Each has its own key
     * and none is derived from another.
     */
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Same "id" key as discussionId, startUserId and userId. getId reads this field, the only one
     * Gson fills from that key, while getUserId reads a different field naming the same key.
     */
    @Expose
    @SerializedName("id")
    private String id;
    /**
     * position and number arrive as strings, so sorting them as text puts "10" before "9". Parse
     * them first when numeric order matters.
     */
    @Expose
    @SerializedName("position")
    private String position;
    @Expose
    @SerializedName("number")
    private String number;
    @Expose
    @SerializedName("tdaCategory")
    private ArrayList<TdaCategory> tdaCategory;
    @Expose
    @SerializedName("productURL")
    private String productURL;
    @Expose
    @SerializedName("currency")
    private String currency;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("linkid")
    private Linkid linkid;
    @Expose
    @SerializedName("pid")
    private String pid;
    @Expose
    @SerializedName("defaultSort")
    private String defaultSort;
    /**
     * A boxed Boolean, unlike the primitive flags below, so it is null when the key is missing or
     * the JSON value is null. Unboxing the result of getShowonHomePage in an if condition then
     * throws NullPointerException, while Boolean.TRUE.equals on it treats null as false.
     */
    @Expose
    @SerializedName("showonHomePage")
    private Boolean showonHomePage;
    /**
     * Times such as refreshDate, createdAt, time, lastTime, lastSeenTime, validFrom and validTo
     * are stored as raw strings. The class does no date parsing or time-zone handling.
     */
    @Expose
    @SerializedName("refreshDate")
    private String refreshDate;
    @Expose
    @SerializedName("showInTagLabels")
    private String showInTagLabels;
    @Expose
    @SerializedName("slug")
    private String slug;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("title")
    private String title;
    /**
     * Bound to the key "createdAt" but named startTime, as are getStartTime and setStartTime. A
     * search for createdAt therefore finds only this annotation.
     */
    @Expose
    @SerializedName("createdAt")
    private String startTime;
    /**
     * Another field naming "id", next to startUserType, which names "type". Gson skips both, and
     * neither has an accessor in this class.
     */
    @Expose(serialize = false, deserialize = false)
    @SerializedName("id")
    private transient String startUserId;
    @Expose(serialize = false, deserialize = false)
    @SerializedName("type")
    private transient String startUserType;
    /**
     * parentID and isChild are independent strings. Nothing here checks that a record marked as a
     * child has a parent ID.
     */
    @Expose
    @SerializedName("parentID")
    private String parentID;
    /**
     * The can* permission fields mix types: most are String, but canLike, canFlag and canEdit are
     * primitive boolean. A String field turns JSON true into "true", so it must be compared as
     * text. A boolean field accepts true, false, or a string read by Boolean.parseBoolean, so
     * "yes" becomes false.
     */
    @Expose
    @SerializedName("canTag")
    private String canTag;
    @Expose
    @SerializedName("canVote")
    private String canVote;
    @Expose
    @SerializedName("canSeeVotes")
    private String canSeeVotes;
    @Expose
    @SerializedName("canOffer")
    private String canOffer;
    @Expose
    @SerializedName("canReply")
    private String canReply;
    @Expose
    @SerializedName("canLock")
    private String canLock;
    @Expose
    @SerializedName("canExpired")
    private String canExpired;
    /**
     * A primitive flag, so when the key is missing or the JSON value is null, Gson leaves it at
     * false. A false therefore cannot tell a denied permission from an absent one.
     */
    @Expose
    @SerializedName("canLike")
    private boolean canLike;
    @Expose
    @SerializedName("canSticky")
    private String canSticky;
    @Expose
    @SerializedName("canHotDeal")
    private String canHotDeal;
    @Expose
    @SerializedName("canFeatured")
    private String canFeatured;
    @Expose
    @SerializedName("canStrike")
    private String canStrike;
    @Expose
    @SerializedName("canRename")
    private String canRename;
    /**
     * Read and written by getCanApproved and setCanApproved, whose names add a d. No accessor is
     * named after canApprove itself, so a search for getCanApprove finds nothing.
     */
    @Expose
    @SerializedName("canApprove")
    private String canApprove;
    @Expose
    @SerializedName("canFlag")
    private boolean canFlag;
    @Expose
    @SerializedName("canHide")
    private String canHide;
    @Expose
    @SerializedName("canEdit")
    private boolean canEdit;
    @Expose
    @SerializedName("canDelete")
    private String canDelete;
    @Expose
    @SerializedName("isLocked")
    private String isLocked;
    @Expose
    @SerializedName("isSticky")
    private String isSticky;
    /**
     * Accessed through getHotDeal and setHotDeal, which drop the is prefix. Like the other
     * primitive flags, it reads false when the key is absent.
     */
    @Expose
    @SerializedName("isHotDeal")
    private boolean isHotDeal;
    @Expose
    @SerializedName("isApproved")
    private String isApproved;
    @Expose
    @SerializedName("isOutofStock")
    private String isOutofStock;
    /**
     * Written by two setFeatured overloads, one taking a primitive boolean and one taking a
     * Boolean that is unboxed on assignment.
     */
    @Expose
    @SerializedName("isFeatured")
    private boolean isFeatured;
    @Expose
    @SerializedName("isExpired")
    private String isExpired;
    /**
     * Read through isHidden() and written through setHidden. The method and the field share a
     * name, which Java allows because they are different kinds of members.
     */
    @Expose
    @SerializedName("isHidden")
    private boolean isHidden;
    @Expose
    @SerializedName("user")
    private String user;
    /**
     * upvotes and downvotes each hold one Data object from their own keys. dataUpvotesDArrayList
     * and dataDownvotesDArrayList are separate lists with no annotations, and setting one side
     * does not update the other.
     */
    @Expose
    @SerializedName("upvotes")
    private Data upvotes;
    @Expose
    @SerializedName("downvotes")
    private Data downvotes;
    @Expose
    @SerializedName("isChild")
    private String isChild;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    private String categoryName;

    public ArrayList<String> getTitleKey() {
        return TitleKey;
    }

    public void setTitleKey(ArrayList<String> titleKey) {
        this.TitleKey = titleKey;
    }

    /**
     * The key "TitleKey" is matched with its capitals. The list is null until that key is present
     * or setTitleKey is called.
     */
    @Expose
    @SerializedName("TitleKey")
    private ArrayList<String> TitleKey;

    @Expose
    @SerializedName("lastPostNumber")
    private String lastPostNumber;
    @Expose
    @SerializedName("discussionsCount")
    private String discussionsCount;
    /**
     * Bound to "commentCount", in the singular, while the field and its accessors say
     * commentsCount. A response that uses "commentsCount" leaves it null.
     */
    @Expose
    @SerializedName("commentCount")
    private String commentsCount;
    @Expose
    @SerializedName("lastTime")
    private String lastTime;
    @Expose
    @SerializedName("validFor")
    private String validFor;
    @Expose
    @SerializedName("lastSeenTime")
    private String lastSeenTime;
    /**
     * votes and votes_discussion are separate counts from separate keys, both strings. Parse them
     * before adding, since joining "3" and "2" as strings gives "32".
     */
    @Expose
    @SerializedName("votes")
    private String votes;
    @Expose
    @SerializedName("votes_discussion")
    private String votes_discussion;
    @Expose
    @SerializedName("validFrom")
    private String validFrom;
    @Expose
    @SerializedName("validTo")
    private String validTo;
    @Expose
    @SerializedName("participantsCount")
    private String participantsCount;
    @Expose
    @SerializedName("canAddToDiscussion")
    private String canAddToDiscussion;
    /**
     * Names the JSON key "type", not "discussionType", but Gson skips it, so only the setter fills
     * it. getDiscussionType and setDiscussionType
     * reach this field. The "discussionType" key lands in dataDiscussionType, read by
     * getDataDiscussionType. The key "type" is also declared on the fields type and startUserType.
     */
    @Expose(serialize = false, deserialize = false)
    @SerializedName("type")
    private transient String discussionType;
    @Expose
    @SerializedName("canSeeVotes_discussion")
    private String canSeeVotes_discussion;
    @Expose
    @SerializedName("canStartDiscussion")
    private String canStartDiscussion;
    @Expose
    @SerializedName("canVote_discussion")
    private String canVote_discussion;
    /**
     * Has no annotations and is reached only through getStartPost and setStartPost, whose names do
     * not match the field. With no initializer, it is null until set.
     */
    private ArrayList<Data> Posts;
    @Expose
    @SerializedName("time")
    private String time;
    /**
     * Transient like discussionId, so getUserId returns null after parsing unless setUserId was
     * called. The JSON "id" value is available through getId instead.
     */
    @Expose(serialize = false, deserialize = false)
    @SerializedName("id")
    private transient String userId;
    @Expose
    @SerializedName("username")
    private String username;
    @Expose
    @SerializedName("responseMsg")
    private String responseMsg;


    /**
     * Returns the live list. It starts empty rather than null, but setUserIncludedArrayList
     * replaces it, so passing null there makes later calls to this getter return null.
     */
    public ArrayList<ProductDeatilViewModel> getUserIncludedArrayList() {
        return userIncludedArrayList;
    }

    public void setUserIncludedArrayList(ArrayList<ProductDeatilViewModel> userIncludedArrayList) {
        this.userIncludedArrayList = userIncludedArrayList;
    }

    /**
     * Elements are full objects of this same class, so one record can hold others, and Java
     * serialization writes them recursively with their own nested lists.
     */
    private ArrayList<ProductDeatilViewModel> userIncludedArrayList=new ArrayList<>();

    public ArrayList<ProductDeatilViewModel> getTagsIncludedArrayList() {
        return tagsIncludedArrayList;
    }

    public void setTagsIncludedArrayList(ArrayList<ProductDeatilViewModel> tagsIncludedArrayList) {
        this.tagsIncludedArrayList = tagsIncludedArrayList;
    }

    private ArrayList<ProductDeatilViewModel> tagsIncludedArrayList=new ArrayList<>();

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Never filled from JSON, because its field is transient. It returns only what
     * setDiscussionType stored on this same object, and null after Java deserialization.
     */
    public String getDiscussionType() {
        return discussionType;
    }

    public void setDiscussionType(String discussionType) {
        this.discussionType = discussionType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Starts as an empty list so addPostsIncludedArrayList can append without a null check.
     * Replacing it with null through setPostsIncludedArrayList removes that guarantee.
     */
    private ArrayList<PostsComments> postsIncludedArrayList = new ArrayList<>();

    public ArrayList<Data> getDataDownvotesDArrayList() {
        return dataDownvotesDArrayList;
    }

    public void setDataDownvotesDArrayList(ArrayList<Data> dataDownvotesDArrayList) {
        this.dataDownvotesDArrayList = dataDownvotesDArrayList;
    }

    private ArrayList<Data> dataDownvotesDArrayList = new ArrayList<>();

    public ArrayList<Data> getDataTagsArrayList() {
        return dataTagsArrayList;
    }

    public void setDataTagsArrayList(ArrayList<Data> dataTagsArrayList) {
        this.dataTagsArrayList = dataTagsArrayList;
    }

    private ArrayList<Data> dataTagsArrayList=new ArrayList<>();

    public ArrayList<Data> getDataPostsArrayList() {
        return dataPostsArrayList;
    }

    public void setDataPostsArrayList(ArrayList<Data> dataPostsArrayList) {
        this.dataPostsArrayList = dataPostsArrayList;
    }

    /**
     * Unlike dataTagsArrayList and dataDownvotesDArrayList, this list has no initializer.
     * getDataPostsArrayList therefore returns null until setDataPostsArrayList is called, and
     * callers must check before iterating.
     */
    private ArrayList<Data> dataPostsArrayList;

    public ArrayList<Data> getDataUpvotesDArrayList() {
        return dataUpvotesDArrayList;
    }

    public void setDataUpvotesDArrayList(ArrayList<Data> dataUpvotesDArrayList) {
        this.dataUpvotesDArrayList = dataUpvotesDArrayList;
    }

    /**
     * Also has no initializer, so getDataUpvotesDArrayList returns null until a list is set. This
     * differs from dataDownvotesDArrayList, which starts empty.
     */
    private ArrayList<Data> dataUpvotesDArrayList;

    public ArrayList<PostsComments> getPostsIncludedArrayList() {
        return postsIncludedArrayList;
    }

    public void setPostsIncludedArrayList(ArrayList<PostsComments> postsIncludedArrayList) {
        this.postsIncludedArrayList = postsIncludedArrayList;
    }
    /**
     * Appends every element of the argument in order and keeps duplicates: with two posts held and
     * a list of three passed, the list then holds five. setPostsIncludedArrayList stores the
     * caller's list without copying, so appending here also grows that caller's list. A null
     * argument, or a field set to null, makes addAll throw NullPointerException.
     */
    public void addPostsIncludedArrayList(ArrayList<PostsComments> postsIncludedArrayList) {
        this.postsIncludedArrayList.addAll(postsIncludedArrayList);
    }

    /**
     * vendorName, vendorSlug and vendorImagePath have no annotations and no initial value. Under
     * expose-only Gson they are filled only by their setters and otherwise stay null.
     */
    private String vendorName;
    private String vendorSlug;
    private String vendorImagePath;

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getVendorSlug() {
        return vendorSlug;
    }

    public void setVendorSlug(String vendorSlug) {
        this.vendorSlug = vendorSlug;
    }

    public String getVendorImagePath() {
        return vendorImagePath;
    }

    public void setVendorImagePath(String vendorImagePath) {
        this.vendorImagePath = vendorImagePath;
    }



    public String getParticipantsCount() {
        return participantsCount;
    }

    public void setParticipantsCount(String participantsCount) {
        this.participantsCount = participantsCount;
    }

    public String getCanAddToDiscussion() {
        return canAddToDiscussion;
    }

    public void setCanAddToDiscussion(String canAddToDiscussion) {
        this.canAddToDiscussion = canAddToDiscussion;
    }

    public String getDataDiscussionType() {
        return dataDiscussionType;
    }

    /**
     * Writes dataDiscussionType even though the parameter is named discussionType.
     * setDiscussionType, with a capital D, writes the field naming "type" instead, so the case
     * of one letter decides which field is changed.
     */
    public void setdataDiscussionType(String discussionType) {
        this.dataDiscussionType = discussionType;
    }



    public String getCanSeeVotes_discussion() {
        return canSeeVotes_discussion;
    }

    public void setCanSeeVotes_discussion(String canSeeVotes_discussion) {
        this.canSeeVotes_discussion = canSeeVotes_discussion;
    }

    public String getCanStartDiscussion() {
        return canStartDiscussion;
    }

    public void setCanStartDiscussion(String canStartDiscussion) {
        this.canStartDiscussion = canStartDiscussion;
    }

    public String getCanVote_discussion() {
        return canVote_discussion;
    }

    public void setCanVote_discussion(String canVote_discussion) {
        this.canVote_discussion = canVote_discussion;
    }


    /**
     * Returns the Posts list itself, or null. Because the accessor names differ from the field,
     * renaming the field does not rename getStartPost or setStartPost.
     */
    public ArrayList<Data> getStartPost() {
        return Posts;
    }

    public void setStartPost(ArrayList<Data> posts) {
        this.Posts = posts;
    }


    public String getDiscussionsCount() {
        return discussionsCount;
    }

    public void setDiscussionsCount(String discussionsCount) {
        this.discussionsCount = discussionsCount;
    }

    public String getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(String commentsCount) {
        this.commentsCount = commentsCount;
    }

    public String getValidFor() {
        return validFor;
    }

    public void setValidFor(String validFor) {
        this.validFor = validFor;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public String getValidTo() {
        return validTo;
    }

    public void setValidTo(String validTo) {
        this.validTo = validTo;
    }

    public String getLastSeenTime() {
        return lastSeenTime;
    }

    public void setLastSeenTime(String lastSeenTime) {
        this.lastSeenTime = lastSeenTime;
    }

    public String getVotes() {
        return votes;
    }

    public void setVotes(String votes) {
        this.votes = votes;
    }
    public String getVotes_discussion() {
        return votes_discussion;
    }

    public void setVotes_discussion(String votes_discussion) {
        this.votes_discussion = votes_discussion;
    }


    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getLastPostNumber() {
        return lastPostNumber;
    }

    public void setLastPostNumber(String lastPostNumber) {
        this.lastPostNumber = lastPostNumber;
    }

    public String getIsChild() {
        return isChild;
    }

    public void setIsChild(String isChild) {
        this.isChild = isChild;
    }

    public Data getUpvotes() {
        return upvotes;
    }

    public void setUpvotes(Data upvotes) {
        this.upvotes = upvotes;
    }

    public Data getDownvotes() {
        return downvotes;
    }

    public void setDownvotes(Data downvotes) {
        this.downvotes = downvotes;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(String isExpired) {
        this.isExpired = isExpired;
    }

    public boolean isHidden() {
        return  isHidden;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public String getIsOutofStock() {
        return isOutofStock;
    }

    public void setIsOutofStock(String isOutofStock) {
        this.isOutofStock = isOutofStock;
    }

    public String getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(String isApproved) {
        this.isApproved = isApproved;
    }

    /**
     * Returns a primitive, so false covers both a JSON false and an absent key.
     */
    public boolean getFeatured() {
        return isFeatured;
    }

    public void setFeatured(boolean featured) {
        isFeatured = featured;
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException. A literal null resolves
     * to this overload, because a primitive boolean cannot take null.
     */
    public void setFeatured(Boolean featured) {
        isFeatured = featured;
    }

    public boolean getHotDeal() {
        return isHotDeal;
    }

    public void setHotDeal(boolean hotDeal) {
        isHotDeal = hotDeal;
    }

    public String getDealStock() {
        return dealStock;
    }

    public void setDealStock(String dealStock) {
        this.dealStock = dealStock;
    }

    public String getIsSticky() {
        return isSticky;
    }

    public void setIsSticky(String isSticky) {
        this.isSticky = isSticky;
    }

    public String getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(String isLocked) {
        this.isLocked = isLocked;
    }

    public String getCanDelete() {
        return canDelete;
    }

    public void setCanDelete(String canDelete) {
        this.canDelete = canDelete;
    }

    /**
     * isCanEdit, isCanFlag and isCanLike use the is prefix because their fields are primitive
     * boolean. The other can* getters use get and return strings.
     */
    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public String getCanHide() {
        return canHide;
    }

    public void setCanHide(String canHide) {
        this.canHide = canHide;
    }

    public boolean isCanFlag() {
        return canFlag;
    }

    public void setCanFlag(boolean canFlag) {
        this.canFlag = canFlag;
    }

    public String getCanApproved() {
        return canApprove;
    }

    public void setCanApproved(String canApproved) {
        this.canApprove = canApproved;
    }

    public String getCanRename() {
        return canRename;
    }

    public void setCanRename(String canRename) {
        this.canRename = canRename;
    }

    /**
     * Returns the boxed value unchanged, including null. The matching setter is at the end of the
     * class rather than next to this getter.
     */
    public Boolean getShowonHomePage() {
        return showonHomePage;
    }

    public String getCanStrike() {
        return canStrike;
    }

    public void setCanStrike(String canStrike) {
        this.canStrike = canStrike;
    }

    public String getCanFeatured() {
        return canFeatured;
    }

    public void setCanFeatured(String canFeatured) {
        this.canFeatured = canFeatured;
    }

    public String getCanHotDeal() {
        return canHotDeal;
    }

    public void setCanHotDeal(String canHotDeal) {
        this.canHotDeal = canHotDeal;
    }

    public String getCanSticky() {
        return canSticky;
    }

    public void setCanSticky(String canSticky) {
        this.canSticky = canSticky;
    }

    public boolean isCanLike() {
        return canLike;
    }

    public void setCanLike(boolean canLike) {
        this.canLike = canLike;
    }

    public String getCanExpired() {
        return canExpired;
    }

    public void setCanExpired(String canExpired) {
        this.canExpired = canExpired;
    }

    public String getCanLock() {
        return canLock;
    }

    public void setCanLock(String canLock) {
        this.canLock = canLock;
    }

    public String getCanReply() {
        return canReply;
    }

    public void setCanReply(String canReply) {
        this.canReply = canReply;
    }

    public String getCanOffer() {
        return canOffer;
    }

    public void setCanOffer(String canOffer) {
        this.canOffer = canOffer;
    }

    public String getCanSeeVotes() {
        return canSeeVotes;
    }

    public void setCanSeeVotes(String canSeeVotes) {
        this.canSeeVotes = canSeeVotes;
    }

    public String getCanVote() {
        return canVote;
    }

    public void setCanVote(String canVote) {
        this.canVote = canVote;
    }

    public String getCanTag() {
        return canTag;
    }

    public void setCanTag(String canTag) {
        this.canTag = canTag;
    }

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getShowInTagLabels() {
        return showInTagLabels;
    }

    public void setShowInTagLabels(String showInTagLabels) {
        this.showInTagLabels = showInTagLabels;
    }

    public String getRefreshDate() {
        return refreshDate;
    }

    public void setRefreshDate(String refreshDate) {
        this.refreshDate = refreshDate;
    }

    /**
     * Accepts null, which restores the absent state that getShowonHomePage then reports as null.
     */
    public void setShowonHomePage(Boolean showonHomePage) {
        this.showonHomePage = showonHomePage;
    }

}
