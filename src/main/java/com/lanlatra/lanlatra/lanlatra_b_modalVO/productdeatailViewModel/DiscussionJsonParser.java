/*
 * Converts responses made of a "data" member and an "included" array of side-loaded records into
 * PostsComments, ProductDeatilViewModel and Data objects. Each parser is a static method that
 * takes the parsed response and a caller-owned list, appends what it builds to that list, and
 * returns the same list, so results can build up across calls. Records under "data" carry
 * "attributes" and "relationships". Relationships hold only type and id pairs, so the parsers find
 * names and avatars by scanning "included" for a record with the same id. Exceptions raised while
 * reading a response are caught inside each method, so a failed parse shows only as fewer list
 * entries; the response object itself must not be null, because its has check runs before any try.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.productdeatailViewModel;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods and no fields, so calls share no state and need no instance.
 */
public class DiscussionJsonParser {


    /**
     * Parses a single post comment and its author from the "data" object and the "included" array.
     * @param jObjectMain : response holding "data" and "included"
     * @param postsCommentsList : list the parsed comment is added to
     * @return postsCommentsList
     */
    public static ArrayList<PostsComments> parseComment(JSONObject jObjectMain, ArrayList<PostsComments> postsCommentsList) {
        // Either key is enough to get in, but both are read below: data as a JSONObject and
        // included as a JSONArray. A response of another shape ends in an exception that the outer
        // catch absorbs, and the list is returned without a new comment.
        if (jObjectMain.has("data") || jObjectMain.has("included")) {
            try {
                // opt returns null for a missing key, so the cast itself passes, and any failure
                // comes at the first use of the value.
                JSONObject jsObjData = (JSONObject) jObjectMain.opt("data");
                JSONArray jsIncludedArray = (JSONArray) jObjectMain.opt("included");
                // The comment is filled step by step and added only at the end, so a throw at any
                // step means it never reaches the list.
                PostsComments postsComments = new PostsComments();
                //type
                postsComments.setType(jsObjData.optString("type"));
                //id
                postsComments.setPostsid(jsObjData.optString("id"));
                // optJSONObject gives null both for an absent key and for a value that is not an
                // object.
                JSONObject jsObjectAttribute = jsObjData.optJSONObject("attributes");
                JSONObject jsObjectRelationship = jsObjData.optJSONObject("relationships");
                // The block is entered when either object exists, yet attributes and relationships
                // are both dereferenced inside it, so a fully filled comment needs both to be
                // present.
                if (((jsObjectAttribute != null) && (jsObjectAttribute instanceof JSONObject))
                        || ((jsObjectRelationship != null) && (jsObjectRelationship instanceof JSONObject))) {
                    // optString returns an empty string for an absent key and the text form of
                    // other values, so a numeric number such as 3 is stored as "3".
                    postsComments.setNumber(jsObjectAttribute.optString("number"));
                    postsComments.setcommentTime(jsObjectAttribute.optString("time"));
                    postsComments.setCreatedAt(jsObjectAttribute.optString("createdAt"));
                    postsComments.setContentType(jsObjectAttribute.optString("contentType"));
                    postsComments.setContentHtml(jsObjectAttribute.optString("contentHtml"));
                    // optBoolean yields false when a flag is absent, so a missing permission reads
                    // as not allowed.
                    postsComments.setCanEdit(jsObjectAttribute.optBoolean("canEdit"));
                    postsComments.setCanDelete(jsObjectAttribute.optBoolean("canDelete"));
                    postsComments.setCanFlag(jsObjectAttribute.optBoolean("canFlag"));
                    postsComments.setCanLike(jsObjectAttribute.optBoolean("canLike"));
                    // Unlike the optBoolean calls above, getBoolean throws JSONException when
                    // isHidden is absent or cannot be read as a boolean, and the outer catch then
                    // drops the whole comment.
                    postsComments.setHidden(jsObjectAttribute.getBoolean("isHidden"));
                    // The author reference sits two levels down, under user and then data, and
                    // only its id is kept; an empty or missing data object means setUserid is
                    // never called.
                    if (jsObjectRelationship.has("user")) {
                        JSONObject dataObj;
                        dataObj = jsObjectRelationship.optJSONObject("user").optJSONObject("data");
                        if (dataObj != null && dataObj.length() > 0) {
                            postsComments.setUserid(dataObj.optString("id"));
                        }
                    }
                    // The discussion reference is read the same way, and its id is stored on the
                    // comment.
                    if (jsObjectRelationship.has("discussion")) {
                        JSONObject dataObj;
                        dataObj = jsObjectRelationship.optJSONObject("discussion").optJSONObject("data");
                        if (dataObj != null && dataObj.length() > 0) {
                            postsComments.setDiscussionid(dataObj.optString("id"));
                        }

                    }

                    /*
                    * Get username info from include array
                    */
                    for (int kp = 0; kp < jsIncludedArray.length(); kp++) {
                        // The per-record try lets the scan skip a bad entry, such as a null
                        // element or a matching record without attributes, and go on with the
                        // next.
                        try {
                            JSONObject jsObjectIncluded = jsIncludedArray.optJSONObject(kp);
                            String idVal = jsObjectIncluded.optString("id");
                            //take user id code from included from attribute
                            JSONObject jsObjectAttributeIncluded = jsObjectIncluded.optJSONObject("attributes");
                            // The null and empty checks stop a comment with an empty author id
                            // from matching an included record whose id is also empty.
                            if ((postsComments.getUserid() != null) && !postsComments.getUserid().equalsIgnoreCase("") && postsComments.getUserid().equals(idVal)) {
                                postsComments.setUsername(jsObjectAttributeIncluded.optString("username"));
                                postsComments.setAvatarUrl(jsObjectAttributeIncluded.optString("avatarUrl"));
                                postsComments.setLastseentime(jsObjectAttributeIncluded.optString("lastSeenTime"));
                            }
                        } catch (Exception e) {
                            e.toString();
                        }
                    }
                }
                // The comment is added even when the attributes block was skipped; it then carries
                // only type and id.
                postsCommentsList.add(postsComments);

            } catch (Exception e) {
                e.toString();
                // The failure is logged with the exception text under the tag TAG, and the list
                // comes back without the new comment.
                Log.d("TAG", "PostCommentException : " + e.toString());
            }
        }
        // The caller's own list instance is returned, so the return value and the argument are the
        // same object.
        return postsCommentsList;
    }


    /**
     * Parses a single post comment with its author and the users who liked it.
     * @param jObjectMain : response holding "data" and "included"
     * @param postsCommentsList : list the parsed comment is added to
     * @return postsCommentsList
     */
    public static ArrayList<PostsComments> parseCommentWithLikes(JSONObject jObjectMain, ArrayList<PostsComments> postsCommentsList) {
        // The opening steps match parseComment. What this version adds is the list of users who
        // liked the comment, built from the likes relationship and the included users.
        if (jObjectMain.has("data") || jObjectMain.has("included")) {
            try {
                JSONObject jsObjData = (JSONObject) jObjectMain.opt("data");
                JSONArray jsIncludedArray = (JSONArray) jObjectMain.opt("included");
                PostsComments postsComments = new PostsComments();
                //type
                postsComments.setType(jsObjData.optString("type"));
                //id
                postsComments.setPostsid(jsObjData.optString("id"));
                JSONObject jsObjectAttribute = jsObjData.optJSONObject("attributes");
                JSONObject jsObjectRelationship = jsObjData.optJSONObject("relationships");
                if (((jsObjectAttribute != null) && (jsObjectAttribute instanceof JSONObject))
                        || ((jsObjectRelationship != null) && (jsObjectRelationship instanceof JSONObject))) {
                    postsComments.setNumber(jsObjectAttribute.optString("number"));
                    postsComments.setcommentTime(jsObjectAttribute.optString("time"));
                    postsComments.setCreatedAt(jsObjectAttribute.optString("createdAt"));
                    postsComments.setContentType(jsObjectAttribute.optString("contentType"));
                    postsComments.setContentHtml(jsObjectAttribute.optString("contentHtml"));
                    postsComments.setCanEdit(jsObjectAttribute.optBoolean("canEdit"));
                    postsComments.setCanDelete(jsObjectAttribute.optBoolean("canDelete"));
                    postsComments.setCanFlag(jsObjectAttribute.optBoolean("canFlag"));
                    postsComments.setCanLike(jsObjectAttribute.optBoolean("canLike"));
                    // As in parseComment, a missing isHidden throws, and the comment is not added.
                    postsComments.setHidden(jsObjectAttribute.getBoolean("isHidden"));
                    if (jsObjectRelationship.has("user")) {
                        JSONObject dataObj;
                        dataObj = jsObjectRelationship.optJSONObject("user").optJSONObject("data");
                        if (dataObj != null && dataObj.length() > 0) {
                            postsComments.setUserid(dataObj.optString("id"));
                        }
                    }
                    if (jsObjectRelationship.has("discussion")) {
                        JSONObject dataObj;
                        dataObj = jsObjectRelationship.optJSONObject("discussion").optJSONObject("data");
                        if (dataObj != null && dataObj.length() > 0) {
                            postsComments.setDiscussionid(dataObj.optString("id"));
                        }

                    }

                    /*
                     * Like ids from the relationships object
                     */
                    if (jsObjectRelationship.has("likes")) {
                        JSONObject dataObj;
                        // likes holds a data array of type and id pairs, one per liking user, and
                        // each pair becomes a Data entry.
                        dataObj = jsObjectRelationship.optJSONObject("likes");
                        ArrayList<Data> likesIdPojoList = new ArrayList<>();
                        JSONArray jsArrLikes = (JSONArray) dataObj.opt("data");
                        for (int lp = 0; lp < jsArrLikes.length(); lp++) {
                            if (jsArrLikes != null && jsArrLikes instanceof JSONArray) {
                                JSONObject jsObjectLike = (JSONObject) jsArrLikes.opt(lp);
                                Data likesDataPojo = new Data();
                                likesDataPojo.setDataType(jsObjectLike.optString("type"));
                                likesDataPojo.setDataId(jsObjectLike.optString("id"));
                                likesIdPojoList.add(likesDataPojo);
                                // The list is set again after each addition, so the comment ends
                                // up holding the full list; with zero likes this setter is never
                                // called.
                                postsComments.setLikeDataUsernameArrayList(likesIdPojoList);
                            }
                        }
                    }

                    /*
                    * Get username and user id info form include array
                    */
                    ArrayList<Like> likeUsernameUserIdPojoList = new ArrayList<>();
                    // One pass over included does two jobs: it resolves the author as in
                    // parseComment, and it turns each users record whose id is among the like ids
                    // into a Like holding that id and the username.
                    for (int kp = 0; kp < jsIncludedArray.length(); kp++) {
                        try {
                            JSONObject jsObjectIncluded = jsIncludedArray.optJSONObject(kp);
                            String idVal = jsObjectIncluded.optString("id");
                            // type is compared case-insensitively with "users", so only user
                            // records can feed the list of like names.
                            String typeVal = jsObjectIncluded.optString("type");          //take user id code from included from attribute
                            JSONObject jsObjectAttributeIncluded = jsObjectIncluded.optJSONObject("attributes");
                            if ((postsComments.getUserid() != null) && !postsComments.getUserid().equalsIgnoreCase("") && postsComments.getUserid().equals(idVal)) {
                                postsComments.setUsername(jsObjectAttributeIncluded.optString("username"));
                                postsComments.setAvatarUrl(jsObjectAttributeIncluded.optString("avatarUrl"));
                                postsComments.setLastseentime(jsObjectAttributeIncluded.optString("lastSeenTime"));
                            }
                            /*
                            * Like username and id
                            */
                            if (typeVal.equalsIgnoreCase("users")) {
                                /*
                                * go upto likes list and check account with id
                                */
                                if (postsComments.getLikeDataArrayList().size() > 0) {
                                    // The inner loop stops at the first like id equal to this
                                    // record's id, compared case-insensitively, so each user
                                    // record adds at most one Like. Example: like ids 7 and 9 with
                                    // included users 9, 4 and 7 give Likes for 9 and then 7, in
                                    // included order, and user 4 adds nothing.
                                    for (int mm = 0; mm < postsComments.getLikeDataArrayList().size(); mm++) {
                                        Like pojo = new Like();
                                        if (postsComments.getLikeDataArrayList().get(mm).getDataId().equalsIgnoreCase(idVal)) {
                                            pojo.setLikeUserId(postsComments.getLikeDataArrayList().get(mm).getDataId());
                                            pojo.setLikeUserName(jsObjectAttributeIncluded.optString("username"));
                                            likeUsernameUserIdPojoList.add(pojo);
                                            break;
                                        }
                                    }
                                    // The same accumulating list object is set after every users
                                    // record when the like list is non-empty, so the last call
                                    // leaves all matches in place.
                                    postsComments.setLikeAllDataArraylist(likeUsernameUserIdPojoList);
                                }
                            }
                        } catch (Exception e) {
                            // A failure on one included record, such as a missing like list or
                            // attributes, skips only that record.
                            e.toString();
                        }
                    }
                }
                // The comment is added with whatever author and like data were resolved, since
                // failures inside the scan are caught per record.
                postsCommentsList.add(postsComments);

            } catch (Exception e) {
                // A failure here is not logged, and the list is returned without the new comment.
                e.toString();
            }
        }
        return postsCommentsList;
    }


    /**
     * Parses a list of post comments with their authors.
     * @param jObjectMain : response holding the "data" array and "included"
     * @param postsCommentsList : list the parsed comments are added to
     * @return postsCommentsList
     */
    public static ArrayList<PostsComments> parseCommentList(JSONObject jObjectMain, ArrayList<PostsComments> postsCommentsList) {
        // Here data is an array of post records. Each one is read like the single comment in
        // parseComment, inside its own try, and added to the list in array order.
        if (jObjectMain.has("data") || jObjectMain.has("included")) {
            try {
                JSONArray jsObjData = (JSONArray) jObjectMain.opt("data");
                JSONArray jsIncludedArray = (JSONArray) jObjectMain.opt("included");
                // Both members must be arrays to go on; otherwise no item is parsed and the list
                // comes back unchanged. A null from opt also fails instanceof, so a response
                // without included skips every item.
                if ((jsObjData instanceof JSONArray) && (jsIncludedArray instanceof JSONArray)) {
                    for (int i = 0; i < jsObjData.length(); i++) {
                        try {
                        PostsComments postsComments = new PostsComments();
                        // optJSONObject returns null for a non-object element, and the first call
                        // on it then throws, which skips that item through the per-item catch.
                        JSONObject jsObjDataObeject = jsObjData.optJSONObject(i);
                        //type
                        postsComments.setType(jsObjDataObeject.optString("type"));
                        //id
                        postsComments.setPostsid(jsObjDataObeject.optString("id"));
                        JSONObject jsObjectAttribute = jsObjDataObeject.optJSONObject("attributes");
                        JSONObject jsObjectRelationship = jsObjDataObeject.optJSONObject("relationships");

                        if (((jsObjectAttribute != null) && (jsObjectAttribute instanceof JSONObject))
                                || ((jsObjectRelationship != null) && (jsObjectRelationship instanceof JSONObject))) {
                            postsComments.setNumber(jsObjectAttribute.optString("number"));
                            postsComments.setcommentTime(jsObjectAttribute.optString("time"));
                            postsComments.setCreatedAt(jsObjectAttribute.optString("createdAt"));
                            postsComments.setContentType(jsObjectAttribute.optString("contentType"));
                            // contentHtml takes priority, and content is stored only when
                            // contentHtml is missing, so an item sets at most one of the two.
                            if (jsObjectAttribute.has("contentHtml")) {
                                postsComments.setContentHtml(jsObjectAttribute.optString("contentHtml"));
                            } else {
                                if (jsObjectAttribute.has("content")) {
                                    postsComments.setContent(jsObjectAttribute.optString("content"));
                                }
                            }

                            postsComments.setCanEdit(jsObjectAttribute.optBoolean("canEdit"));
                            postsComments.setCanDelete(jsObjectAttribute.optBoolean("canDelete"));
                            postsComments.setCanFlag(jsObjectAttribute.optBoolean("canFlag"));
                            postsComments.setCanLike(jsObjectAttribute.optBoolean("canLike"));
                            // A missing "isHidden" throws here and skips only this item; see the
                            // add below.
                            postsComments.setHidden(jsObjectAttribute.getBoolean("isHidden"));
                            // The author and discussion ids are read as in parseComment.
                            if (jsObjectRelationship.has("user")) {
                                JSONObject dataObj;
                                dataObj = jsObjectRelationship.optJSONObject("user").optJSONObject("data");
                                if (dataObj != null && dataObj.length() > 0) {
                                    postsComments.setUserid(dataObj.optString("id"));
                                }
                            }
                            if (jsObjectRelationship.has("discussion")) {
                                JSONObject dataObj;
                                dataObj = jsObjectRelationship.optJSONObject("discussion").optJSONObject("data");
                                if (dataObj != null && dataObj.length() > 0) {
                                    postsComments.setDiscussionid(dataObj.optString("id"));
                                }

                            }

                            // Unlike the single-comment parsers, this scan breaks at the first
                            // included record whose id equals the author id, so with duplicate ids
                            // the first match wins. A matching record that fails, for instance one
                            // without attributes, is skipped by the inner catch, and the scan goes
                            // on looking.
                            for (int k = 0; k < jsIncludedArray.length(); k++) {
                                try {
                                    JSONObject jsObjectIncluded = jsIncludedArray.optJSONObject(k);
                                    String idVal = jsObjectIncluded.optString("id");
                                    //take user id code from included from attribute
                                    JSONObject jsObjectAttributeIncluded = jsObjectIncluded.optJSONObject("attributes");
                                    // A null author id skips the comparison, and an empty one is
                                    // ruled out so that it cannot match a record that has no id.
                                    if (postsComments.getUserid() != null) {
                                        if ((!postsComments.getUserid().equalsIgnoreCase("")) && (postsComments.getUserid().equals(idVal))) {
                                            postsComments.setUsername(jsObjectAttributeIncluded.optString("username"));
                                            postsComments.setAvatarUrl(jsObjectAttributeIncluded.optString("avatarUrl"));
                                            postsComments.setLastseentime(jsObjectAttributeIncluded.optString("lastSeenTime"));
                                            break;
                                        }
                                    }

                                } catch (Exception e) {
                                    e.toString();
                                }
                            }
                        }

                        // Each comment is added as soon as it is parsed, so a failure drops only
                        // that item. With five items where the third lacks "isHidden", four are
                        // added.
                        postsCommentsList.add(postsComments);
                        } catch (Exception e) {
                            e.toString();
                        }
                    }
                }


            } catch (Exception e) {
                // Reached only for failures outside the per-item try, such as a data or included
                // value that does not fit its cast.
                e.toString();
            }
        }
        return postsCommentsList;
    }

    /**
     * Parses a discussion with its post ids, votes, attributes, comments and vendor tag.
     *
     * @param jObjectMain : response holding "data" and "included"
     * @param dataArrList : list the parsed discussion is added to
     * @return dataArrList
     */
    public static ArrayList<ProductDeatilViewModel> parseDiscussion (JSONObject jObjectMain, ArrayList<ProductDeatilViewModel> dataArrList) throws JSONException {
        // Builds one discussion from a data object, then walks included once to collect the
        // discussion's posts as comments, resolve their authors and likers, set the discussion
        // author from the first post, and pick the vendor tag.
        if(jObjectMain.has("data") || jObjectMain.has("included") )
        {
            try
            {
                //take data object
                JSONObject jsObjData = (JSONObject) jObjectMain.opt("data");
                // included stays null when absent. The included scan below is guarded by
                // jObjectMain.has("included"), so a discussion without included still gets its ids
                // and attributes.
                JSONArray jsIncludedArray = (JSONArray) jObjectMain.opt("included");
                // The discussion is added at the end whether or not relationships or attributes
                // were present; with neither, it carries only type and id.
                ProductDeatilViewModel discussion=new ProductDeatilViewModel();

                //type
                discussion.setDiscussionType(jsObjData.optString("type"));
                //id
                discussion.setId(jsObjData.optString("id"));
                // Both stay null unless data has relationships or attributes, and the whole
                // relationship and attribute section is skipped in that case.
                JSONObject jsObjectAttribute=null;
                JSONObject jsObjectRelationship=null;
                if(jsObjData.has("relationships") || jsObjData.has("attributes")) {

                    //relationships
                    jsObjectRelationship = jsObjData.optJSONObject("relationships");
                    //Attribute object
                    jsObjectAttribute = jsObjData.optJSONObject("attributes");

                    // The post id list is declared outside the relationship block because the
                    // included scan later checks each included record against it.
                    ArrayList<Data> postsIdPojoList = new ArrayList<>();
                    if ((jsObjectRelationship != null  && (jsObjectRelationship instanceof JSONObject))
                            || (((jsObjectAttribute != null)  && (jsObjectAttribute instanceof JSONObject)))){
                        /*
                        * Post ids
                         */
                        if(jsObjectRelationship.has("posts"))
                        {
                            // posts holds a data array of type and id pairs in response order.
                            // Each pair becomes a Data entry, and the list is set on the
                            // discussion again after each addition.
                            JSONObject dataObj1=jsObjectRelationship.optJSONObject("posts");
                            JSONArray jsArr = (JSONArray) dataObj1.opt("data");
                            for(int rp=0;rp<jsArr.length();rp++)
                            {
                                if(jsArr!=null&&jsArr instanceof JSONArray){
                                    JSONObject jsObject=(JSONObject)jsArr.opt(rp);
                                    Data postPojo=new Data();
                                    postPojo.setDataType(jsObject.optString("type"));
                                    postPojo.setDataId(jsObject.optString("id"));
                                    postsIdPojoList.add(postPojo);
                                    discussion.setDataPostsArrayList(postsIdPojoList);
                                }

                            }
                        }

                        // firstPostsId keeps the raw posts array so that the included scan can
                        // tell which post comes first. It stays null without a posts relationship,
                        // but it is only read inside the has("posts") branch, where it has been
                        // set.
                        JSONArray firstPostsId = null;
                        /*
                        * First post id
                         */
                        if(jsObjectRelationship.has("posts"))
                        {
                            JSONObject dataObj1=jsObjectRelationship.optJSONObject("posts");
                            firstPostsId = (JSONArray) dataObj1.opt("data");
                            ArrayList<Data> post=new ArrayList<>();
                            for(int rp1=0;rp1<firstPostsId.length();rp1++)
                            {
                                // Only index 0 does any work, so startPost holds a single Data for
                                // the first entry, and an empty posts array leaves startPost
                                // unset. Example: posts 12, 15 and 19 give a start post with id
                                // 12.
                                if (rp1==0)
                                {
                                    Data startPostPojo=new Data();
                                    JSONObject dataObj=(JSONObject)firstPostsId.get(0);
                                    startPostPojo.setDataType(dataObj.optString("type"));
                                    startPostPojo.setDataId(dataObj.optString("id"));
                                    post.add(startPostPojo);
                                    discussion.setStartPost(post);
                                }
                            }
                        }


                        /*
                        * Tag ids
                         */
                        if (jsObjectRelationship.has("tags")) {
                            // Tag ids are copied the same way as post ids, into their own list,
                            // which is set on the discussion after each addition.
                            JSONObject dataObj;
                            dataObj = jsObjectRelationship.optJSONObject("tags");
                            ArrayList<Data> tagsIdPojoList = new ArrayList<>();
                            JSONArray jsArrTags = (JSONArray) dataObj.opt("data");
                            for (int rp = 0; rp < jsArrTags.length(); rp++) {
                                if (jsArrTags != null && jsArrTags instanceof JSONArray) {
                                    JSONObject jsObject = (JSONObject) jsArrTags.opt(rp);
                                    Data tagsPojo = new Data();
                                    tagsPojo.setDataType(jsObject.optString("type"));
                                    tagsPojo.setDataId(jsObject.optString("id"));
                                    tagsIdPojoList.add(tagsPojo);
                                    discussion.setDataTagsArrayList(tagsIdPojoList);
                                }

                            }
                        }
                        /*
                        * Upvote ids
                         */
                        if (jsObjectRelationship.has("upvotesD")) {
                            // Upvote references under the key upvotesD become their own list of
                            // type and id pairs; with an empty data array the setter is never
                            // called.
                            JSONObject dataObj;
                            dataObj = jsObjectRelationship.optJSONObject("upvotesD");
                            ArrayList<Data> upVotesIdPojoList = new ArrayList<>();
                            JSONArray jsArrUpvotes = (JSONArray) dataObj.opt("data");
                            for (int rp = 0; rp < jsArrUpvotes.length(); rp++) {
                                if (jsArrUpvotes != null && jsArrUpvotes instanceof JSONArray) {
                                    JSONObject jsObject = (JSONObject) jsArrUpvotes.opt(rp);
                                    Data upvotesDPojo = new Data();
                                    upvotesDPojo.setDataType(jsObject.optString("type"));
                                    upvotesDPojo.setDataId(jsObject.optString("id"));
                                    upVotesIdPojoList.add(upvotesDPojo);
                                    discussion.setDataUpvotesDArrayList(upVotesIdPojoList);
                                }

                            }
                        }

                        /*
                        * Downvote ids
                         */
                        if (jsObjectRelationship.has("downvotesD")) {
                            // Downvote references under downvotesD follow the same pattern in a
                            // separate list, so the up and down lists never mix.
                            JSONObject dataObj;
                            dataObj = jsObjectRelationship.optJSONObject("downvotesD");
                            ArrayList<Data> downVotesIdPojoList = new ArrayList<>();
                            JSONArray jsArrDownvotes = (JSONArray) dataObj.opt("data");
                            for (int rp = 0; rp < jsArrDownvotes.length(); rp++) {
                                Data downvoteDpojo = new Data();
                                if (jsArrDownvotes != null && jsArrDownvotes instanceof JSONArray) {
                                    JSONObject jsObject = (JSONObject) jsArrDownvotes.opt(rp);
                                    downvoteDpojo.setDataType(jsObject.optString("type"));
                                    downvoteDpojo.setDataId(jsObject.optString("id"));
                                    downVotesIdPojoList.add(downvoteDpojo);
                                    discussion.setDataDownvotesDArrayList(downVotesIdPojoList);
                                }

                            }
                        }



                        //title
                        if(jsObjectAttribute.has("title")) {
                            // title is copied only when present, unlike the fields below, which
                            // optString fills with an empty string when their key is absent.
                            discussion.setTitle(jsObjectAttribute.optString("title"));
                        }
                        //slug
                        discussion.setSlug(jsObjectAttribute.optString("slug"));
                        //comment count
                        discussion.setCommentsCount(jsObjectAttribute.optString("commentCount"));
                        //participants count
                        discussion.setParticipantsCount(jsObjectAttribute.optString("participantsCount"));
                        //start time
                        discussion.setStartTime(jsObjectAttribute.optString("createdAt"));
                        // lastPostedAt and lastPostNumber are kept as text, for example a numeric
                        // 8 is stored as "8".
                        discussion.setLastTime(jsObjectAttribute.optString("lastPostedAt"));
                        discussion.setLastPostNumber(jsObjectAttribute.optString("lastPostNumber"));
                        // Permission and state flags here are read with optString, so they are
                        // stored as text such as "true" or "false", or as an empty string when
                        // absent. Only isFeatured and isHotDeal below use optBoolean and become
                        // real booleans.
                        discussion.setCanReply(jsObjectAttribute.optString("canReply"));
                        discussion.setCanRename(jsObjectAttribute.optString("canRename"));
                        discussion.setCanDelete(jsObjectAttribute.optString("canDelete"));
                        discussion.setCanHide(jsObjectAttribute.optString("canHide"));
                        discussion.setIsLocked(jsObjectAttribute.optString("isLocked"));
                        discussion.setCanLock(jsObjectAttribute.optString("canLock"));
                        discussion.setVotes(jsObjectAttribute.optString("votes"));
                        discussion.setCanVote(jsObjectAttribute.optString("canVote"));
                        discussion.setCanSeeVotes(jsObjectAttribute.optString("canSeeVotes"));
                        discussion.setCanStrike(jsObjectAttribute.optString("canStrike"));
                        discussion.setIsSticky(jsObjectAttribute.optString("isSticky"));
                        discussion.setCanSticky(jsObjectAttribute.optString("canSticky"));
                        discussion.setCanTag(jsObjectAttribute.optString("canTag"));
                        discussion.setVotes_discussion(jsObjectAttribute.optString("votes_discussion"));
                        discussion.setCanVote_discussion(jsObjectAttribute.optString("canVote_discussion"));
                        discussion.setCanSeeVotes_discussion(jsObjectAttribute.optString("canSeeVotes_discussion"));
                        discussion.setUrl(jsObjectAttribute.optString("url"));
                        discussion.setProductID(jsObjectAttribute.optString("productID"));
                        discussion.setProductBrand(jsObjectAttribute.optString("productBrand"));
                        discussion.setProductName(jsObjectAttribute.optString("productName"));
                        discussion.setProductInfo(jsObjectAttribute.optString("productInfo"));
                        discussion.setCategoryID(jsObjectAttribute.optString("categoryID"));
                        // The key is looked up as "MerchantID", with a capital M, unlike the other
                        // keys here.
                        discussion.setMerchantID(jsObjectAttribute.optString("MerchantID"));
                        discussion.setMaxPrice(jsObjectAttribute.optString("maxPrice"));
                        discussion.setCurrentPrice(jsObjectAttribute.optString("currentPrice"));
                        discussion.setApicurrentPrice(jsObjectAttribute.optString("apicurrentPrice"));
                        discussion.setDiscount(jsObjectAttribute.optString("discount"));
                        discussion.setCurrency(jsObjectAttribute.optString("currency"));
                        discussion.setImageUrl_sm(jsObjectAttribute.optString("imageUrl_sm"));
                        discussion.setImageUrl_md(jsObjectAttribute.optString("imageUrl_md"));
                        discussion.setImageUrl_lg(jsObjectAttribute.optString("imageUrl_lg"));
                        discussion.setdataDiscussionType(jsObjectAttribute.optString("discussionType"));
                        discussion.setCouponcode(jsObjectAttribute.optString("couponcode"));
                        discussion.setValidFrom(jsObjectAttribute.optString("validFrom"));
                        discussion.setValidTo(jsObjectAttribute.optString("validTo"));
                        discussion.setValidFor(jsObjectAttribute.optString("validFor"));
                        discussion.setBadgeText(jsObjectAttribute.optString("badgeText"));
                        discussion.setIsOutofStock(jsObjectAttribute.optString("isOutofStock"));
                        discussion.setRefreshDate(jsObjectAttribute.optString("refreshDate"));
                        discussion.setSecondarytag(jsObjectAttribute.optString("secondarytag"));
                        // optBoolean turns an absent isFeatured or isHotDeal into false.
                        discussion.setFeatured(jsObjectAttribute.optBoolean("isFeatured"));
                        discussion.setHotDeal(jsObjectAttribute.optBoolean("isHotDeal"));
                        discussion.setCanFeatured(jsObjectAttribute.optString("canFeatured"));
                        discussion.setCanOffer(jsObjectAttribute.optString("canOffer"));
                        discussion.setCanHotDeal(jsObjectAttribute.optString("canHotDeal"));
                        discussion.setCanExpired(jsObjectAttribute.optString("canExpired"));
                        discussion.setIsExpired(jsObjectAttribute.optString("isExpired"));
                        // The keys isApproveDeal and canApprove feed setIsApproved and
                        // setCanApproved, so these key names differ from the setter names.
                        discussion.setIsApproved(jsObjectAttribute.optString("isApproveDeal"));
                        discussion.setCanApproved(jsObjectAttribute.optString("canApprove"));

                        // The included scan runs only when the response has included, and it walks
                        // the jsIncludedArray read at the start.
                        if(jObjectMain.has("included"))
                        {
                            // This list is shared by the whole scan and collects one PostsComments
                            // for each included post that the discussion lists.
                            ArrayList<PostsComments> postsCommentsList = new ArrayList<>();
                            // vendorFound lets only the first qualifying vendor tag set the vendor
                            // fields in the tag branch below.
                            boolean vendorFound = false;
                            //get object
                            for (int i = 0; i < jsIncludedArray.length(); i++) {
                                // A fresh PostsComments is made for every included record, but it
                                // is added only when the record is one of the discussion's posts.
                                PostsComments postsComments = new PostsComments();
                                // getJSONObject throws for a non-object element, and that ends the
                                // whole parse through the outer catch, so the discussion itself is
                                // not added.
                                JSONObject jsonObject = jsIncludedArray.getJSONObject(i);
                                //type
                                String valType = jsonObject.optString("type");
                                String idValInc = jsonObject.optString("id");
                                JSONObject jsObjectAttributeIn = ((JSONObject) jsIncludedArray.get(i)).optJSONObject("attributes");
                                JSONObject jsObjectRelationshipIn = ((JSONObject) jsIncludedArray.get(i)).optJSONObject("relationships");

                                /*
                                * Only included posts listed in the discussion become comments
                                 */
                                if (jsObjectRelationship.has("posts")) {
                                    // The record must match one of the listed post ids and have a
                                    // type containing "posts". The break after the add stops at
                                    // the first id match, so a record is added at most once.
                                    // Comments therefore follow included order, not posts order:
                                    // posts 12 and 15 with included post 15, user 3 and post 12
                                    // give comments 15 and then 12.
                                    for (int o = 0; o < postsIdPojoList.size(); o++) {
                                        if (postsIdPojoList.get(o).getDataId().equals(jsonObject.optString("id"))
                                                && jsonObject.optString("type").contains("posts")) {
                                            postsComments.setPostsid(jsonObject.optString("id"));
                                            postsComments.setType(jsonObject.optString("type"));
                                            postsComments.setNumber(jsObjectAttributeIn.optString("number"));
                                            postsComments.setcommentTime(jsObjectAttributeIn.optString("time"));
                                            postsComments.setCreatedAt(jsObjectAttributeIn.optString("createdAt"));
                                            postsComments.setContentType(jsObjectAttributeIn.optString("contentType"));
                                            postsComments.setContentHtml(jsObjectAttributeIn.optString("contentHtml"));
                                            postsComments.setCanFlag(jsObjectAttributeIn.optBoolean("canFlag"));
                                            postsComments.setCanLike(jsObjectAttributeIn.optBoolean("canLike"));
                                            // Here isHidden is read with optBoolean, so a missing
                                            // flag gives false instead of dropping the post as the
                                            // single-comment parsers do.
                                            postsComments.setHidden(jsObjectAttributeIn.optBoolean("isHidden"));
                                            // Everything from the likes to the add sits inside
                                            // this check, so a listed post without relationships
                                            // is never added to the comment list.
                                            if (jsObjectRelationshipIn != null) {
                                                // take like id from relationship object
                                                if (jsObjectRelationshipIn.has("likes")) {
                                                    JSONObject dataObj;
                                                    // Like ids are collected as in
                                                    // parseCommentWithLikes, into a new list for this
                                                    // post.
                                                    dataObj = jsObjectRelationshipIn.optJSONObject("likes");
                                                    ArrayList<Data> likesIdPojoList = new ArrayList<>();
                                                    JSONArray jsArrLikes = (JSONArray) dataObj.opt("data");
                                                    for (int lp = 0; lp < jsArrLikes.length(); lp++) {
                                                        if (jsArrLikes != null && jsArrLikes instanceof JSONArray) {
                                                            JSONObject jsObjectLike = (JSONObject) jsArrLikes.opt(lp);
                                                            Data likesDataPojo = new Data();
                                                            likesDataPojo.setDataType(jsObjectLike.optString("type"));
                                                            likesDataPojo.setDataId(jsObjectLike.optString("id"));
                                                            likesIdPojoList.add(likesDataPojo);
                                                            postsComments.setLikeDataUsernameArrayList(likesIdPojoList);
                                                        }
                                                    }
                                                }
                                                //userid
                                                JSONObject userRel = jsObjectRelationshipIn.optJSONObject("user");
                                                // A missing user relationship or user data falls
                                                // back to an empty object, so the user id becomes an
                                                // empty string instead of throwing.
                                                JSONObject userData = (userRel != null && userRel.optJSONObject("data") != null) ? userRel.optJSONObject("data") : new JSONObject();
                                                postsComments.setUserid(userData.optString("id"));
                                                // The author is looked up among the included records
                                                // whose type contains "users". This loop has no
                                                // break, so every users record is compared with the
                                                // author id.
                                                for (int m = 0; m < jsIncludedArray.length(); m++) {
                                                    JSONObject includedObj = jsIncludedArray.optJSONObject(m);
                                                    if (includedObj.optString("type").contains("users")) {
                                                        String idvalcheck = includedObj.optString("id");
                                                        //check user id is equal in both section
                                                        if (userData.optString("id").equals(idvalcheck)) {
                                                            JSONObject jsonAttribute = includedObj.optJSONObject("attributes");
                                                            //username
                                                            postsComments.setUsername(jsonAttribute.optString("username"));
                                                            postsComments.setAvatarUrl(jsonAttribute.optString("avatarUrl"));
                                                            postsComments.setLastseentime(jsonAttribute.optString("lastSeenTime"));
                                                            // canDelete and canEdit are set only after the
                                                            // author is found in included, so for a post whose
                                                            // author record is absent these two setters are
                                                            // never called.
                                                            postsComments.setCanDelete(jsObjectAttributeIn.optBoolean("canDelete"));
                                                            postsComments.setCanEdit(jsObjectAttributeIn.optBoolean("canEdit"));
                                                            // This commentCount comes from the user's
                                                            // attributes, not from the post's.
                                                            postsComments.setCommentsCount(jsonAttribute.optString("commentCount"));
                                                            // the author of the first post is the discussion author
                                                            if (firstPostsId.length() != 0
                                                                    && firstPostsId.getJSONObject(0).getString("id").equals(jsonObject.optString("id"))) {
                                                                JSONObject startUserData = jsObjectRelationshipIn.optJSONObject("user").optJSONObject("data");
                                                                postsComments.setUserid(startUserData.optString("id"));
                                                                // This inner scan only confirms that a users record
                                                                // with the start author's id exists; the values
                                                                // copied come from jsonAttribute, the author record
                                                                // already matched above.
                                                                for (int n = 0; n < jsIncludedArray.length(); n++) {
                                                                    JSONObject userObj = jsIncludedArray.optJSONObject(n);
                                                                    if (userObj.optString("type").contains("users")) {
                                                                        String userIdVal = userObj.optString("id");
                                                                        if (startUserData.optString("id").equals(userIdVal)) {
                                                                            discussion.setUsername(jsonAttribute.optString("username"));
                                                                            discussion.setAvatarUrl(jsonAttribute.optString("avatarUrl"));
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            /*
                                                            * Like username and id
                                                            */
                                                            ArrayList<Like> likeUsernameUserIdPojoList = new ArrayList<>();
                                                            // For each author match, included is scanned again
                                                            // to build the like names for this post as in
                                                            // parseCommentWithLikes. The first branch rewrites
                                                            // the author fields from any record of any type
                                                            // whose id equals the author id.
                                                            for (int kp = 0; kp < jsIncludedArray.length(); kp++) {
                                                                try {
                                                                    JSONObject jsObjectIncluded = jsIncludedArray.optJSONObject(kp);
                                                                    String idVal = jsObjectIncluded.optString("id");
                                                                    String typeVal = jsObjectIncluded.optString("type");
                                                                    JSONObject jsObjectAttributeIncluded = jsObjectIncluded.optJSONObject("attributes");
                                                                    if ((postsComments.getUserid() != null) && !postsComments.getUserid().equalsIgnoreCase("") && postsComments.getUserid().equals(idVal)) {
                                                                        postsComments.setUsername(jsObjectAttributeIncluded.optString("username"));
                                                                        postsComments.setAvatarUrl(jsObjectAttributeIncluded.optString("avatarUrl"));
                                                                        postsComments.setLastseentime(jsObjectAttributeIncluded.optString("lastSeenTime"));
                                                                    }
                                                                    // Like names come only from records whose type
                                                                    // equals "users" case-insensitively, while the
                                                                    // author lookup above accepts any type containing
                                                                    // "users".
                                                                    if (typeVal.equalsIgnoreCase("users") && postsComments.getLikeDataArrayList().size() > 0) {
                                                                        for (int mm = 0; mm < postsComments.getLikeDataArrayList().size(); mm++) {
                                                                            Like pojo = new Like();
                                                                            if (postsComments.getLikeDataArrayList().get(mm).getDataId().equalsIgnoreCase(idVal)) {
                                                                                pojo.setLikeUserId(postsComments.getLikeDataArrayList().get(mm).getDataId());
                                                                                pojo.setLikeUserName(jsObjectAttributeIncluded.optString("username"));
                                                                                likeUsernameUserIdPojoList.add(pojo);
                                                                                break;
                                                                            }
                                                                        }
                                                                        postsComments.setLikeAllDataArraylist(likeUsernameUserIdPojoList);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.toString();
                                                                }
                                                            }
                                                        } else if (includedObj.optString("type").equals("tags")) {
                                                            JSONObject tagAttribute = (JSONObject) includedObj.opt("attributes");
                                                            if (tagAttribute.optString("parentID") != null && tagAttribute.optString("parentID").equals("4")) {
                                                                if (tagAttribute.optString("slug") != null && !tagAttribute.optString("slug").isEmpty()) {
                                                                    discussion.setVendorName(tagAttribute.optString("name"));
                                                                    discussion.setVendorSlug(tagAttribute.optString("slug"));
                                                                }
                                                                if (tagAttribute.optString("imagePath") != null && !tagAttribute.optString("imagePath").isEmpty()) {
                                                                    discussion.setVendorImagePath(tagAttribute.optString("imagePath"));
                                                                }
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                                // The post is added even if no author record
                                                // matched, and the break then leaves the post id
                                                // loop.
                                                postsCommentsList.add(postsComments);
                                                break;
                                            }
                                        }
                                    }
                                }

                                /*
                                * Vendor tag
                                 */
                                if (jsObjectRelationship.has("tags")) {
                                    // This check runs for every included record, post or not, once
                                    // the discussion has a tags relationship, and it looks at
                                    // records whose type is exactly "tags". It does not compare
                                    // the tag's id with the discussion's tag ids.
                                    if (!vendorFound && jsonObject.optString("type").equals("tags")) {
                                        JSONObject jsonAttribute = (JSONObject) jsonObject.opt("attributes");
                                        if (jsonAttribute.optString("parentID") != null) {
                                            // parentID is compared as text, so a numeric 4 in the
                                            // JSON matches too, because optString turns it into
                                            // "4".
                                            if (jsonAttribute.optString("parentID").equals("4")) {
                                                // Name and slug are set only when slug is non-empty,
                                                // and the image path only when it is non-empty, so a
                                                // vendor tag without a slug can still set an image
                                                // path.
                                                if (jsonAttribute.optString("slug") != null && !jsonAttribute.optString("slug").isEmpty()) {
                                                    discussion.setVendorName(jsonAttribute.optString("name"));
                                                    discussion.setVendorSlug(jsonAttribute.optString("slug"));
                                                }
                                                if (jsonAttribute.optString("imagePath") != null && !jsonAttribute.optString("imagePath").isEmpty()) {
                                                    discussion.setVendorImagePath(jsonAttribute.optString("imagePath"));
                                                }
                                                // Later tags whose parentID is "4" are skipped, so
                                                // the first one sets the vendor.
                                                vendorFound = true;
                                            }
                                        }
                                    }
                                }

                                // The same list object is set on the discussion after every
                                // included record, so its final state holds every added post. With
                                // an empty included array this setter is never called.
                                discussion.setPostsIncludedArrayList(postsCommentsList);
                            }
                        }
                    }

                }

                // Reached only when nothing above threw, so any failure leaves dataArrList without
                // this discussion.
                dataArrList.add(discussion);

            }
            catch (Exception e)
            {
                // The stack trace is printed, and the method returns normally despite its throws
                // clause.
                e.printStackTrace();
            }
        }
        return dataArrList;
    }


    /**
     * Parses the vote count and the upvote and downvote ids of a discussion.
     * @param jObjectMain : response holding "data"
     * @param dataArrList : list the parsed discussion is added to
     * @return dataArrList
     */
    public static ArrayList<ProductDeatilViewModel> parseDiscussionVotes (JSONObject jObjectMain, ArrayList<ProductDeatilViewModel> dataArrList) {
        // Reads the same data object as parseDiscussion but keeps only type, id, votes_discussion
        // and the upvote and downvote id lists, and it never reads included.
        if(jObjectMain.has("data") || jObjectMain.has("included") )
        {
            try
            {
                JSONObject jsObjData = (JSONObject)jObjectMain.opt("data");
                ProductDeatilViewModel discussion=new ProductDeatilViewModel();
                //type
                discussion.setDiscussionType(jsObjData.optString("type"));
                //id
                discussion.setId(jsObjData.optString("id"));
                JSONObject jsObjectAttribute=null;
                JSONObject jsObjectRelationship=null;
                if(jsObjData.has("relationships") || jsObjData.has("attributes")) {

                    //relationships
                    jsObjectRelationship = jsObjData.optJSONObject("relationships");
                    //Attribute object
                    jsObjectAttribute = jsObjData.optJSONObject("attributes");

                    if ((jsObjectRelationship != null && jsObjectRelationship instanceof JSONObject)
                            || (jsObjectAttribute != null && jsObjectAttribute instanceof JSONObject)) {
                        // votes_discussion is stored as text, or as an empty string when absent.
                        discussion.setVotes_discussion(jsObjectAttribute.optString("votes_discussion"));
                    }

                    /*
                    * Upvote ids
                     */
                    if(jsObjectRelationship.has("upvotesD"))
                    {
                        // Upvote and downvote ids go into separate lists of type and id pairs, and
                        // an empty data array leaves the matching setter uncalled.
                        JSONObject dataObj1=jsObjectRelationship.optJSONObject("upvotesD");
                        ArrayList<Data> upVotesIdPojoList=new ArrayList<>();
                        JSONArray jsArr = (JSONArray)dataObj1.opt("data");
                        for(int rp=0;rp<jsArr.length();rp++)
                        {
                            if(jsArr!=null&&jsArr instanceof JSONArray){
                                JSONObject jsObject=(JSONObject)jsArr.opt(rp);
                                Data upvotesDPojo=new Data();
                                upvotesDPojo.setDataType(jsObject.optString("type"));
                                upvotesDPojo.setDataId(jsObject.optString("id"));
                                upVotesIdPojoList.add(upvotesDPojo);
                                discussion.setDataUpvotesDArrayList(upVotesIdPojoList);
                            }

                        }
                    }

                    /*
                    * Downvote ids
                     */
                    if(jsObjectRelationship.has("downvotesD"))
                    {
                        JSONObject dataObj1=jsObjectRelationship.optJSONObject("downvotesD");
                        ArrayList<Data> downVotesIdPojoList=new ArrayList<>();
                        JSONArray jsArr = (JSONArray)dataObj1.opt("data");
                        for(int rp=0;rp<jsArr.length();rp++)
                        {   Data downvoteDpojo=new Data();
                            if(jsArr!=null&&jsArr instanceof JSONArray){
                                JSONObject jsObject=(JSONObject)jsArr.opt(rp);
                                downvoteDpojo.setDataType(jsObject.optString("type"));
                                downvoteDpojo.setDataId(jsObject.optString("id"));
                                downVotesIdPojoList.add(downvoteDpojo);
                                discussion.setDataDownvotesDArrayList(downVotesIdPojoList);
                            }

                        }
                    }

                }

                // A discussion with neither relationships nor attributes is still added, carrying
                // only type and id.
                dataArrList.add(discussion);

            }
            catch (Exception e)
            {
                // A failure is not logged, and the list is returned without the new discussion.
                e.toString();
            }
        }
        return dataArrList;
    }

    /**
     * Turns the data array into Data entries that hold only id and type, in array order, without
     * reading included. Example: a data array holding one object with type "tags" and id "5" adds
     * one Data with id "5" and type "tags".
     */
    public static ArrayList<Data> parseDataList (JSONObject jObjectMain, ArrayList<Data> dataArrList) throws JSONException {
        // Only data is required here, while the other parsers accept a response with either data
        // or included.
        if(jObjectMain.has("data") )
        {
            try
            {
                //take data object
                JSONArray jsObjData = (JSONArray) jObjectMain.opt("data");
                // Each Data is added as soon as it is built, so a failure midway keeps the entries
                // already added. A non-object element makes optJSONObject return null, the next
                // call throws, and the catch ends the loop.
                for (int i = 0; i<jsObjData.length(); i++)
                {
                    JSONObject jsonObject = jsObjData.optJSONObject(i);
                    Data data = new Data();
                    //id
                    data.setDataId(jsonObject.optString("id"));
                    //type
                    data.setDataType(jsonObject.optString("type"));
                    dataArrList.add(data);
                    JSONObject jsObjectAttr = jsonObject.optJSONObject("attributes");
                }


            }
            catch (Exception e)
            {
                e.toString();
            }
        }
        // The caller's list is returned, including any entries added before a failure.
        return dataArrList;
    }
}
