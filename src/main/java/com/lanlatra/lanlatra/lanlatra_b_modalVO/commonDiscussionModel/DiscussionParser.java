/*
 * Turns a discussion listing response into Discussion2 objects and appends them to the caller's
 * list. The response holds a "data" array with one element per discussion, a "links" object for
 * paging and an "included" array of related records. Each element's attributes fill the flags,
 * title, counts and time. Its user relationship picks the author out of "included", and its tag
 * ids pick the category and store tags. The list passed in is filled and returned, so reusing one
 * list across calls accumulates pages.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.commonDiscussionModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscussionParser {

    /**
     * Returns the list it was given: nothing is removed, and entries from earlier calls stay ahead
     * of the new ones. JSONException is declared, but every call that can throw it sits inside the
     * try below and is caught there. A key of the wrong type, such as "links" holding an array,
     * throws ClassCastException from the casts, and that exception is not caught.
     */
    public static ArrayList<Discussion2> parseDiscussions(JSONObject result, ArrayList<Discussion2> discussionArrayList) throws JSONException {
        // Any one of the three keys lets parsing start, but the next lines read all three with
        // get, which throws when a key is absent. For example, a response with "data" and "links"
        // but no "included" adds nothing.
        if (result.has("data") || result.has("included") || result.has("links")) {

            try {
                JSONObject jsonLinks = (JSONObject) result.get("links");
                JSONArray jsonData = (JSONArray) result.get("data");
                JSONArray jsonIncluded = (JSONArray) result.get("included");

                for (int i = 0; i < jsonData.length(); i++) {
                    Discussion2 discussion2 = new Discussion2();
                    JSONObject jsonObject = jsonData.getJSONObject(i);
                    // Refers to the same element as jsonObject; the attributes are read through
                    // one name and the relationships through the other.
                    JSONObject jsonDataRelationship = jsonData.getJSONObject(i);
                    String id = jsonData.getJSONObject(i).optString("id");
                    discussion2.setId(id);
                    String first = "";
                    if (jsonLinks.has("first") && jsonLinks.getString("first") != null) {
                        first = jsonLinks.optString("first");
                        discussion2.setFirst(first);
                    } else {
                        discussion2.setFirst(first);
                    }

                    String next = "";
                    // The same links object is read for every element, so each discussion from one
                    // response gets the same next value, or "" when the response has no "next"
                    // link.
                    if (jsonLinks.has("next") && jsonLinks.getString("next") != null) {
                        next = jsonLinks.optString("next");
                        discussion2.setNext(next);
                    } else {
                        discussion2.setNext(next);
                    }
                    String prev = "";
                    if (jsonLinks.has("prev") && jsonLinks.getString("prev") != null) {
                        prev = jsonLinks.optString("prev");
                        discussion2.setPrev(prev);
                    } else {
                        discussion2.setPrev(prev);
                    }

                    // work on data
                    if (jsonData.get(i) instanceof JSONObject) {
                        JSONObject jsonObjectAttributes = ((JSONObject) jsonData.get(i)).getJSONObject("attributes");
                        JSONObject jsonObjectRelationships = ((JSONObject) jsonData.get(i)).getJSONObject("relationships");
                        if ((jsonObjectAttributes != null && jsonObjectAttributes instanceof JSONObject) || (jsonObjectRelationships != null && jsonObjectRelationships instanceof JSONObject)) {

                            JSONObject jsonObjectAttributes2 = jsonObject.getJSONObject("attributes");
                            JSONObject jsonDataRelationShip = jsonDataRelationship.getJSONObject("relationships");
                            // The paths relationships.user.data and relationships.tags.data must
                            // both exist; a discussion without tags stops parsing in the same way.
                            JSONObject jsonObject2RelationshipUser = jsonDataRelationShip.getJSONObject("user");
                            JSONObject jsonObjectRelationShipTags = jsonDataRelationShip.getJSONObject("tags");
                            JSONArray jsonTagsData = jsonObjectRelationShipTags.getJSONArray("data");
                            JSONObject jsonObjectData = jsonObject2RelationshipUser.getJSONObject("data");

                            // The author's id, compared below against the id of each included
                            // record.
                            String typeForum = jsonObjectData.optString("type");
                            String idditForum = jsonObjectData.optString("id");

                            String title = "";
                            String userName = "";
                            String avatarUrl = "";
                            String isSticky = "";
                            String commentCount = "";
                            String discussionType = "";
                            String isApproveDeal = "";
                            String IsExpired = "";
                            String isHotDeal = "";
                            String lastTime = "";
                            String imagePath = "";
                            String fallbackName = "";
                            String name = "";
                            // Defaults every field to "" before the attributes are read, so a
                            // missing attribute leaves "" rather than null; isFeatured is not
                            // defaulted and stays null when absent.
                            discussion2.setLastTime(lastTime);
                            discussion2.setIsHotDeal(isHotDeal);
                            discussion2.setIsExpired(IsExpired);
                            discussion2.setType(discussionType);
                            discussion2.setTitle(title);
                            discussion2.setUsername(userName);
                            discussion2.setAvatarUrl(avatarUrl);
                            discussion2.setIsSticky(isSticky);
                            discussion2.setCommentCount(commentCount);
                            discussion2.setType(discussionType);
                            discussion2.setIsApproveDeal(isApproveDeal);
                            discussion2.setIsExpired(IsExpired);
                            discussion2.setIsHotDeal(isHotDeal);
                            discussion2.setLastTime(lastTime);
                            discussion2.setImagePath(imagePath);
                            discussion2.setFallbackName(fallbackName);
                            discussion2.setName(name);


                            // Each attribute replaces its default only when the key exists, and
                            // optString turns numbers and booleans into text: commentCount 12
                            // becomes "12" and isHotDeal true becomes "true".
                            if (jsonObjectAttributes2.has("lastTime")) {
                                lastTime = jsonObjectAttributes2.optString("lastTime");
                                discussion2.setLastTime(lastTime);

                            }
                            if (jsonObjectAttributes2.has("isHotDeal")) {
                                isHotDeal = jsonObjectAttributes2.optString("isHotDeal");
                                discussion2.setIsHotDeal(isHotDeal);
                            }

                            if (jsonObjectAttributes2.has("isExpired")) {
                                IsExpired = jsonObjectAttributes2.optString("isExpired");
                                discussion2.setIsExpired(IsExpired);
                            }
                            // The type field comes from the discussionType attribute, not from the
                            // element's own "type" key.
                            if (jsonObjectAttributes2.has("discussionType")) {
                                discussionType = jsonObjectAttributes2.optString("discussionType");
                                discussion2.setType(discussionType);
                            }
                            if (jsonObjectAttributes2.has("isFeatured")) {
                                String isFeatured = jsonObjectAttributes2.optString("isFeatured");
                                discussion2.setIsFeatured(isFeatured);
                            }
                            if (jsonObjectAttributes2.has("commentCount")) {
                                commentCount = jsonObjectAttributes2.optString("commentCount");
                                discussion2.setCommentCount(commentCount);
                            }
                            if (jsonObjectAttributes2.has("isApproveDeal")) {
                                isApproveDeal = jsonObjectAttributes2.optString("isApproveDeal");
                                discussion2.setIsApproveDeal(isApproveDeal);

                            }
                            if (jsonObjectAttributes2.has("title") && jsonObjectAttributes2.getString("title") != null) {
                                title = jsonObjectAttributes2.optString("title");
                                discussion2.setTitle(title);

                            }
                            // Kept only when the text contains "true"; a value of false leaves the
                            // "" default.
                            if (jsonObjectAttributes2.has("isSticky") && jsonObjectAttributes2.optString("isSticky").contains("true")) {
                                isSticky = jsonObjectAttributes2.optString("isSticky");
                                discussion2.setIsSticky(isSticky);
                            }

                            // work on included
                            for (int j = 0; j < jsonIncluded.length(); j++) {
                                JSONObject jsonI = jsonIncluded.getJSONObject(j);

                                String typel = jsonI.optString("type");
                                String iddl = jsonI.optString("id");

                                // The author is matched by id and by a type containing "users".
                                // The avatar is set only when avatarUrl is non-empty, while the
                                // username is set for every matched author.
                                if (idditForum.equals(jsonI.optString("id")) && jsonI.optString("type").contains("users")) {
                                    JSONObject objArray = ((JSONObject) jsonIncluded.get(j)).getJSONObject("attributes");

                                    if (objArray.optString("avatarUrl") != null && !objArray.optString("avatarUrl").isEmpty()) {
                                        avatarUrl = objArray.optString("avatarUrl");
                                        discussion2.setAvatarUrl(avatarUrl);
                                    }
                                    // A matched user with no "username" attribute sets username to
                                    // "", since optString falls back to "".
                                    userName = objArray.optString("username");
                                    discussion2.setUsername(userName);
                                }
                                for (int k = 0; k < jsonTagsData.length(); k++) {
                                    // A store tag (parentID "4") gives the store below, not the category name.
                                    String prevId = jsonTagsData.getJSONObject(k).optString("id");
                                    if (prevId.equals(jsonI.optString("id"))) {
                                        JSONObject objArray = ((JSONObject) jsonIncluded.get(j)).getJSONObject("attributes");
                                        // With several category tags, each match overwrites name,
                                        // so the last one in included order wins; a tag with an
                                        // empty name leaves the earlier value.
                                        if (objArray.optString("name") != null && !objArray.optString("name").isEmpty() && !objArray.optString("parentID").equals("4")) {
                                            name = objArray.optString("name");
                                            discussion2.setName(name);
                                        }
                                    }
                                    if (jsonTagsData.getJSONObject(k).optString("id").equals(jsonI.optString("id"))) {
                                        JSONObject objArray = ((JSONObject) jsonIncluded.get(j)).getJSONObject("attributes");
                                        // A store tag sets one field: imagePath when it has a
                                        // non-empty one, otherwise fallbackName from its name. For
                                        // example, a store tag with imagePath "" and name "Shop"
                                        // sets fallbackName to "Shop" and leaves imagePath as "".
                                        if (objArray.optString("parentID").equals("4")) {
                                            if (objArray.optString("imagePath") != null && !objArray.optString("imagePath").equals("")) {
                                                if (!objArray.optString("imagePath").isEmpty()) {
                                                    imagePath = objArray.optString("imagePath");
                                                    discussion2.setImagePath(imagePath);
                                                }
                                            } else {
                                                fallbackName = objArray.optString("name");
                                                discussion2.setFallbackName(fallbackName);
                                            }
                                        }
                                    }
                                }
                            }
                            // Reached only when every lookup above succeeded, after all included
                            // records were scanned.
                            discussionArrayList.add(discussion2);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return discussionArrayList;
    }
}
