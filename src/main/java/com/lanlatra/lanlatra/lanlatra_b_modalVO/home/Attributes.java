/*
 * Holds the attributes of one record as parsed by Gson, with each field filled from the JSON key
 * named in its @SerializedName. The keys cover prices, text, image links, counters, nested objects
 * and a long run of can* and is* flags, so a given payload usually fills only some of them and the
 * rest keep Java defaults: null for objects, false for boolean, 0 for int. The accessors only read
 * and write fields, with no parsing or checks, so callers convert the text values themselves.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.product.ID;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.product.Linkid;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.product.TdaCategory;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

import java.util.ArrayList;

/**
 * Implementing AppBeanData lets this object go wherever that type is expected.
 */
public class Attributes implements AppBeanData {

	/**
	 * Gson matches the annotation string against the JSON key, case-sensitively. Renaming a Java
	 * field leaves parsing unchanged, but editing an annotation string changes which key fills
	 * that field.
	 */
	@Expose
	@SerializedName("bannerImagePath")
	private String bannerImagePath;
	@Expose
	@SerializedName("categoryID")
	private String categoryID;
	@Expose
	@SerializedName("contentHtml")
	private String contentHtml;
	@Expose
	@SerializedName("cashBack")
	private String cashBack;
	@Expose
	@SerializedName("color")
	private String color;
	/**
	 * This is kept as text: Gson's String adapter turns a JSON number such as 12 into "12". A
	 * count must be parsed by the caller, who must also handle null or non-numeric text.
	 */
	@Expose
	@SerializedName("commentsCount")
	private String commentsCount;
	@Expose
	@SerializedName("contentType")
	private String contentType;
	@Expose
	@SerializedName("couponcode")
	private String couponcode;
	@Expose
	@SerializedName("currency")
	private String currency;
	/**
	 * A price such as 499.00 arrives as the text "499.00", so no floating-point rounding happens
	 * here. Comparing or adding prices means parsing first.
	 */
	@Expose
	@SerializedName("currentPrice")
	private String currentPrice;
	@Expose
	@SerializedName("defaultSort")
	private String defaultSort;
	@Expose
	@SerializedName("description")
	private String description;
	@Expose
	@SerializedName("discount")
	private String discount;
	@Expose
	@SerializedName("iconUrl")
	private String iconUrl;
	@Expose
	@SerializedName("id")
	private String id;
	/**
	 * This is a String, not a boolean, so a JSON true is stored as "true". Checks must compare
	 * text rather than test a flag.
	 */
	@Expose
	@SerializedName("isChild")
	private String isChild;
	@Expose
	@SerializedName("isHidden")
	private String isHidden;

	/**
	 * This uses the Boolean wrapper, so it is null when the key is absent or null. Unboxing it in
	 * a condition then throws NullPointerException, while Boolean.TRUE.equals(...) treats null as
	 * false.
	 */
	@Expose
	@SerializedName("isHotDeal")
	private Boolean isHotDeal;

	@Expose
	@SerializedName("isSticky")
	private String isSticky;
	@Expose
	@SerializedName("lastTime")
	private String lastTime;
	@Expose
	@SerializedName("maxPrice")
	private String maxPrice;
	@Expose
	@SerializedName("merchantName")
	private String merchantName;
	@Expose
	@SerializedName("name")
	private String name;
	@Expose
	@SerializedName("offers")
	private String offers;
	@Expose
	@SerializedName("parentID")
	private String parentID;
	@Expose
	@SerializedName("participantsCount")
	private String participantsCount;
	@Expose
	@SerializedName("pid")
	private String pid;

	/**
	 * This is a nullable Boolean like isHotDeal, with the same unboxing rule.
	 */
	@Expose
	@SerializedName("showonHomePage")
	private Boolean showonHomePage;

	@Expose
	@SerializedName("slug")
	private String slug;
	@Expose
	@SerializedName("time")
	private String time;
	/**
	 * The list is null, not empty, when the key is missing. Gson builds each element with
	 * TdaCategory's own mapping.
	 */
	@Expose
	@SerializedName("tdaCategory")
	private ArrayList<TdaCategory> tdaCategory;
	@Expose
	@SerializedName("title")
	private String title;
	@Expose
	@SerializedName("validFor")
	private String validFor;
	@Expose
	@SerializedName("validTo")
	private String validTo;
	@Expose
	@SerializedName("validFrom")
	private String validFrom;
	@Expose
	@SerializedName("votes")
	private String votes;

	/**
	 * This reads its own key, separate from "votes", so the two are never merged.
	 */
	@Expose
	@SerializedName("votes_discussion")
	private String votes_discussion;

	/**
	 * Field order in the class does not matter to Gson or to these accessors, because no field
	 * initializer depends on another.
	 */
	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	/**
	 * The annotations apply to the next field declaration despite the blank line, so they bind to
	 * avatarUrl.
	 */
	@Expose
	@SerializedName("avatarUrl")

	private String avatarUrl;

	public String getBadgeText() {
		return badgeText;
	}

	public void setBadgeText(String badgeText) {
		this.badgeText = badgeText;
	}

	@Expose
	@SerializedName("badgeText")
	private String badgeText;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	@Expose
	@SerializedName("startTime")
	private String startTime;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getBackgroundUrl() {
		return backgroundUrl;
	}

	public void setBackgroundUrl(String backgroundUrl) {
		this.backgroundUrl = backgroundUrl;
	}

	@Expose
	@SerializedName("backgroundUrl")
	private String backgroundUrl;

	public String getBackgroundMode() {
		return backgroundMode;
	}

	public void setBackgroundMode(String backgroundMode) {
		this.backgroundMode = backgroundMode;
	}

	@Expose
	@SerializedName("backgroundMode")
	private String backgroundMode;
	@Expose
	@SerializedName("isExpired")
	private String isExpired;

	/**
	 * This is a nullable Boolean: null when the key is absent.
	 */
	@Expose
	@SerializedName("isFeatured")
	private Boolean isFeatured;

	/**
	 * Gson binds by field, not by accessor, so naming this getHotDeal instead of isHotDeal has no
	 * effect on parsing.
	 */
	public Boolean getHotDeal() {
		return isHotDeal;
	}

	/**
	 * The parameter name differs from the field name, so the assignment needs no this.
	 */
	public void setHotDeal(Boolean hotDeal) {
		isHotDeal = hotDeal;
	}

	public Boolean getFeatured() {
		return isFeatured;
	}

	public void setFeatured(Boolean featured) {
		isFeatured = featured;
	}

	/**
	 * This nested object is parsed with Linkid's own field mapping and is null when the key is
	 * missing.
	 */
	@Expose
	@SerializedName("linkid")
	private Linkid linkid;
	@Expose
	@SerializedName("isLocked")
	private String isLocked;

	@Expose
	@SerializedName("lastSeenTime")
	private String lastSeenTime;

	public String getLastSeenTime() {
		return lastSeenTime;
	}

	public void setLastSeenTime(String lastSeenTime) {
		this.lastSeenTime = lastSeenTime;
	}

	@Expose
	@SerializedName("discussionType")
	private String discussionType;

	/**
	 * isCanFlag and getCanFlag return the same field, so either naming style reads the same value.
	 */
	public boolean isCanFlag() {
		return canFlag;
	}

	public boolean getCanFlag() {
		return canFlag;
	}

	public void setCanFlag(boolean canFlag) {
		this.canFlag = canFlag;
	}

	public boolean isCanLike() {
		return canLike;
	}

	public boolean getCanLike() {
		return canLike;
	}

	public void setCanLike(boolean canLike) {
		this.canLike = canLike;
	}

	public boolean isCanEdit() {
		return canEdit;
	}

	public void setCanEdit(boolean canEdit) {
		this.canEdit = canEdit;
	}

	/**
	 * A primitive boolean cannot hold null. A missing key or a JSON null leaves it false, so false
	 * cannot tell "not allowed" from "not sent", unlike the String can* fields, which are null
	 * when absent.
	 */
	@Expose
	@SerializedName("canFlag")
	private boolean canFlag;

	/**
	 * As a String, a JSON true is held as "true" and a missing key as null.
	 */
	@Expose
	@SerializedName("canHide")
	private String canHide;

	@Expose
	@SerializedName("canHotDeal")
	private String canHotDeal;

	/**
	 * This is a primitive like canFlag: false when the key is absent. isCanLike and getCanLike
	 * both read it.
	 */
	@Expose
	@SerializedName("canLike")
	private boolean canLike;

	@Expose
	@SerializedName("canFeatured")
	private String canFeatured;

	public String getCanExpired() {
		return canExpired;
	}

	public void setCanExpired(String canExpired) {
		this.canExpired = canExpired;
	}

	public String getCanStartDiscussion() {
		return canStartDiscussion;
	}

	public void setCanStartDiscussion(String canStartDiscussion) {
		this.canStartDiscussion = canStartDiscussion;
	}

	@Expose
	@SerializedName("canStartDiscussion")
	private String canStartDiscussion;

	@Expose
	@SerializedName("canExpired")
	private String canExpired;

	/**
	 * This is a primitive like canFlag. isCanEdit and getCanEdit both return it.
	 */
	@Expose
	@SerializedName("canEdit")
	private boolean canEdit;

	@Expose
	@SerializedName("isApproved")
	private String isApproved;

	@Expose
	@SerializedName("canTag")
	private String canTag;

	public String getCanHotDeal() {
		return canHotDeal;
	}

	public void setCanHotDeal(String canHotDeal) {
		this.canHotDeal = canHotDeal;
	}

	public String getCanFeatured() {
		return canFeatured;
	}

	public void setCanFeatured(String canFeatured) {
		this.canFeatured = canFeatured;
	}

	/**
	 * Gson stores a JSON boolean here as its text, for example true as "true".
	 * "true".equals(getCanVote()) is a test that is false for both null and "false".
	 */
	@Expose
	@SerializedName("canVote")
	private String canVote;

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

	public String getIsApproved() {
		return isApproved;
	}

	public void setIsApproved(String isApproved) {
		this.isApproved = isApproved;
	}

	@Expose
	@SerializedName("canStrike")
	private String canStrike;

	public String getCanStrike() {
		return canStrike;
	}

	public void setCanStrike(String canStrike) {
		this.canStrike = canStrike;
	}

	@Expose
	@SerializedName("canSticky")
	private String canSticky;

	@Expose
	@SerializedName("canLock")
	private String canLock;

	/**
	 * This number is kept as text, as with the counters above. Ordering posts by it needs parsing,
	 * since "10" sorts before "9" as a string.
	 */
	@Expose
	@SerializedName("lastPostNumber")
	private String lastPostNumber;

	@Expose
	@SerializedName("canAddToDiscussion")
	private String canAddToDiscussion;

	@Expose
	@SerializedName("canReply")
	private String canReply;

	@Expose
	@SerializedName("canRename")
	private String canRename;

	@Expose
	@SerializedName("canSeeVotes")
	private String canSeeVotes;

	public String getCanRename() {
		return canRename;
	}

	public void setCanRename(String canRename) {
		this.canRename = canRename;
	}

	public String getCanSeeVotes() {
		return canSeeVotes;
	}

	public void setCanSeeVotes(String canSeeVotes) {
		this.canSeeVotes = canSeeVotes;
	}

	public String getDiscussionType() {
		return discussionType;
	}

	public void setDiscussionType(String discussionType) {
		this.discussionType = discussionType;
	}

	public String getVotes_discussion() {
		return votes_discussion;
	}

	public void setVotes_discussion(String votes_discussion) {
		this.votes_discussion = votes_discussion;
	}

	public String getCanAddToDiscussion() {
		return canAddToDiscussion;
	}

	public void setCanAddToDiscussion(String canAddToDiscussion) {
		this.canAddToDiscussion = canAddToDiscussion;
	}

	public String getCanReply() {
		return canReply;
	}

	public void setCanReply(String canReply) {
		this.canReply = canReply;
	}

	public String getLastPostNumber() {
		return lastPostNumber;
	}

	public void setLastPostNumber(String lastPostNumber) {
		this.lastPostNumber = lastPostNumber;
	}

	public String getCanLock() {
		return canLock;
	}

	public void setCanLock(String canLock) {
		this.canLock = canLock;
	}

	public String getCanSticky() {
		return canSticky;
	}

	public void setCanSticky(String canSticky) {
		this.canSticky = canSticky;
	}

	public String getCanHide() {
		return canHide;
	}

	public void setCanHide(String canHide) {
		this.canHide = canHide;
	}

	public String getCanDelete() {
		return canDelete;
	}

	public void setCanDelete(String canDelete) {
		this.canDelete = canDelete;
	}

	public String getIsLocked() {
		return isLocked;
	}

	public void setIsLocked(String isLocked) {
		this.isLocked = isLocked;
	}

	/**
	 * This is null when absent. Like the other String can* fields, it is not converted to a
	 * boolean.
	 */
	@Expose
	@SerializedName("canDelete")
	private String canDelete;

	public Linkid getLinkid() {
		return linkid;
	}

	public void setLinkid(Linkid linkid) {
		this.linkid = linkid;
	}

	/**
	 * This returns the same value as isCanEdit.
	 */
	public boolean getCanEdit() {
		return canEdit;
	}

	public String getIsExpired() {
		return isExpired;
	}

	public void setIsExpired(String isExpired) {
		this.isExpired = isExpired;
	}

	public Boolean getShowonHomePage() {
		return showonHomePage;
	}

	public void setShowonHomePage(Boolean showonHomePage) {
		this.showonHomePage = showonHomePage;
	}

	public String getBannerImagePath() {
		return bannerImagePath;
	}

	public void setBannerImagePath(String bannerImagePath) {
		this.bannerImagePath = bannerImagePath;
	}

	public String getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}

	public String getCashBack() {
		return cashBack;
	}

	public void setCashBack(String cashBack) {
		this.cashBack = cashBack;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getCouponcode() {
		return couponcode;
	}

	public void setCouponcode(String couponcode) {
		this.couponcode = couponcode;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getCurrentPrice() {
		return currentPrice;
	}

	public void setCurrentPrice(String currentPrice) {
		this.currentPrice = currentPrice;
	}

	public String getDefaultSort() {
		return defaultSort;
	}

	public void setDefaultSort(String defaultSort) {
		this.defaultSort = defaultSort;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIsHidden() {
		return isHidden;
	}

	public void setIsHidden(String isHidden) {
		this.isHidden = isHidden;
	}

	public String getIsSticky() {
		return isSticky;
	}

	public void setIsSticky(String isSticky) {
		this.isSticky = isSticky;
	}

	public String getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(String maxPrice) {
		this.maxPrice = maxPrice;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOffers() {
		return offers;
	}

	public void setOffers(String offers) {
		this.offers = offers;
	}

	public String getParentID() {
		return parentID;
	}

	public void setParentID(String parentID) {
		this.parentID = parentID;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getSlug() {
		return slug;
	}

	public void setSlug(String slug) {
		this.slug = slug;
	}

	/**
	 * This returns the stored list itself, not a copy, so changes made through it alter this
	 * object.
	 */
	public ArrayList<TdaCategory> getTdaCategory() {
		return tdaCategory;
	}

	public void setTdaCategory(ArrayList<TdaCategory> tdaCategory) {
		this.tdaCategory = tdaCategory;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getValidTo() {
		return validTo;
	}

	public void setValidTo(String validTo) {
		this.validTo = validTo;
	}

	public String getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(String validFrom) {
		this.validFrom = validFrom;
	}

	public String getVotes() {
		return votes;
	}

	public void setVotes(String votes) {
		this.votes = votes;
	}

	public String getValidFor() {
		return validFor;
	}

	public void setValidFor(String validFor) {
		this.validFor = validFor;
	}

	public String getCommentsCount() {
		return commentsCount;
	}

	public void setCommentsCount(String commentsCount) {
		this.commentsCount = commentsCount;
	}

	public String getParticipantsCount() {
		return participantsCount;
	}

	public void setParticipantsCount(String participantsCount) {
		this.participantsCount = participantsCount;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getDiscussionsCount() {
		return discussionsCount;
	}

	public void setDiscussionsCount(String discussionsCount) {
		this.discussionsCount = discussionsCount;
	}

	public String getContentHtml() {
		return contentHtml;
	}

	public void setContentHtml(String contentHtml) {
		this.contentHtml = contentHtml;
	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public String getIsChild() {
		return isChild;
	}

	public void setIsChild(String isChild) {
		this.isChild = isChild;
	}

	/**
	 * The JSON key starts with a capital M. Gson matches case exactly, so "merchantID" would not
	 * fill this field.
	 */
	@Expose
	@SerializedName("MerchantID")
	private String MerchantID;

	@Expose
	@SerializedName("message")
	private String message;

	@Expose
	@SerializedName("number")
	private String number;

	@Expose
	@SerializedName("position")
	private String position;

	@Expose
	@SerializedName("responseMsg")
	private String responseMsg;

	@Expose
	@SerializedName("showInTagLabels")
	private String showInTagLabels;

	public String getResponseMsg() {
		return responseMsg;
	}

	public void setResponseMsg(String responseMsg) {
		this.responseMsg = responseMsg;
	}

	public String getShowInTagLabels() {
		return showInTagLabels;
	}

	public void setShowInTagLabels(String showInTagLabels) {
		this.showInTagLabels = showInTagLabels;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	/**
	 * This returns 0 when the key was absent, as with any int field left at its default.
	 */
	public int getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
	}

	@Expose
	@SerializedName("username")
	private String username;

	@Expose
	@SerializedName("discussionsCount")
	private String discussionsCount;

	/**
	 * Unlike the String fields, this is parsed as an int. Gson accepts 3 or "3", but a non-numeric
	 * value makes the whole parse fail with JsonSyntaxException.
	 */
	@Expose
	@SerializedName("displayOrder")
	private int displayOrder;

	/**
	 * The key is "_id", distinct from "id". This one is parsed as a nested ID object, and the
	 * other stays a plain String.
	 */
	@Expose
	@SerializedName("_id")
	private ID _id;

	/**
	 * This is the uppercase key "MRP". It is kept as text, like currentPrice and maxPrice.
	 */
	@Expose
	@SerializedName("MRP")
	private String MRP;

	@Expose
	@SerializedName("dealStock")
	private String dealStock;

	@Expose
	@SerializedName("productURL")
	private String productURL;

	@Expose
	@SerializedName("crawledUrl")
	private String crawledUrl;

	@Expose
	@SerializedName("brand")
	private String brand;

	@Expose
	@SerializedName("sizeVariants")
	private String sizeVariants;

	@Expose
	@SerializedName("imagePath")
	private String imagePath;

	/**
	 * The key starts with a capital P, and case must match exactly.
	 */
	@Expose
	@SerializedName("ProductCategory")
	private String ProductCategory;

	@Expose
	@SerializedName("productBrand")
	private String productBrand;

	@Expose
	@SerializedName("productID")
	private String productID;

	@Expose
	@SerializedName("productInfo")
	private String productInfo;

	@Expose
	@SerializedName("productName")
	private String productName;

	@Expose
	@SerializedName("productOutOfStock")
	private String productOutOfStock;

	@Expose
	@SerializedName("sizeAndUnit")
	private String sizeAndUnit;

	/**
	 * The key is the capitalised "TitleKey". It holds a JSON array of strings, null when the key
	 * is absent.
	 */
	@Expose
	@SerializedName("TitleKey")
	private ArrayList<String> TitleKey;

	@Expose
	@SerializedName("url")
	private String url;

	/**
	 * The three image sizes come from separate keys, so any one can be null while the others are
	 * set.
	 */
	@Expose
	@SerializedName("imageUrl_lg")
	private String imageUrl_lg;

	@Expose
	@SerializedName("imageUrl_md")
	private String imageUrl_md;

	@Expose
	@SerializedName("imageUrl_sm")
	private String imageUrl_sm;

	public void setImageUrl_lg(String imageUrl_lg) {
		this.imageUrl_lg = imageUrl_lg;
	}

	public void setImageUrl_md(String imageUrl_md) {
		this.imageUrl_md = imageUrl_md;
	}

	public void setImageUrl_sm(String imageUrl_sm) {
		this.imageUrl_sm = imageUrl_sm;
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

	public String getDealStock() {
		return dealStock;
	}

	public void setDealStock(String dealStock) {
		this.dealStock = dealStock;
	}

	public String getMRP() {
		return MRP;
	}

	/**
	 * The parameter differs in case from the field MRP, so the plain assignment targets the field
	 * without this.
	 */
	public void setMRP(String mRP) {
		MRP = mRP;
	}

	public String getMerchantID() {
		return MerchantID;
	}

	/**
	 * The parameter merchantID differs in case from the field MerchantID, so no this is needed.
	 */
	public void setMerchantID(String merchantID) {
		MerchantID = merchantID;
	}

	public String getProductURL() {
		return productURL;
	}

	public void setProductURL(String productURL) {
		this.productURL = productURL;
	}

	public String getCrawledUrl() {
		return crawledUrl;
	}

	public void setCrawledUrl(String crawledUrl) {
		this.crawledUrl = crawledUrl;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getSizeVariants() {
		return sizeVariants;
	}

	public void setSizeVariants(String sizeVariants) {
		this.sizeVariants = sizeVariants;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getProductCategory() {
		return ProductCategory;
	}

	/**
	 * The lowercase parameter assigns to the capitalised field ProductCategory.
	 */
	public void setProductCategory(String productCategory) {
		ProductCategory = productCategory;
	}

	public String getProductBrand() {
		return productBrand;
	}

	public void setProductBrand(String productBrand) {
		this.productBrand = productBrand;
	}

	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public String getProductInfo() {
		return productInfo;
	}

	public void setProductInfo(String productInfo) {
		this.productInfo = productInfo;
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

	/**
	 * This returns the stored list itself, so edits through it change this object.
	 */
	public ArrayList<String> getTitleKey() {
		return TitleKey;
	}

	/**
	 * The lowercase parameter assigns to the capitalised field TitleKey.
	 */
	public void setTitleKey(ArrayList<String> titleKey) {
		TitleKey = titleKey;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * The accessor names follow the field _id.
	 */
	public ID get_id() {
		return _id;
	}

	public void set_id(ID _id) {
		this._id = _id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
