/*
 * Sends the app's HTTP calls through Volley and turns each reply into a model that goes, with the
 * caller's integer request id, to ResponseListener.onSuccess. Each public method checks the URL
 * and builds one request as an anonymous subclass that supplies headers and a parseNetworkError
 * hook. It then sets a retry policy and queues the request through LanlaTraBaseAction. On delivery
 * the id selects a Gson class or a hand-written parser, and an id a method doesn't list gives no
 * callback. Failures end in toasts, LanlaTraBaseAction.onServerError or ResponseListener.onError,
 * in a mix that differs per method. The single shared instance holds SharedPreferences handles
 * that several methods overwrite.
 */
package com.lanlatra.lanlatra.lanlatra_s_comm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Header;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.alldeal.AllDealFilterFragment;
import com.lanlatra.lanlatra.cache.CacheClearer;
import com.lanlatra.lanlatra.cache.ResponseCacheWriter;
import com.lanlatra.lanlatra.categoryfilter.CategoryKeyFilterFragment;
import com.lanlatra.lanlatra.categoryfilter.CategoryTreeSecondLevelFragment;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.PorductDetailVoSecondTime;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.SearchNew.CategorySuggestion;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.SearchNew.SearchHit;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.SearchNew.CouponsViewModelListPOJO;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.SearchNew.DealViewModel;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.SearchNew.DealsViewModelListPOJO;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.SearchNew.SearchMainModel;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.SearchNew.SearchResultParser;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.SearchNew.SuggestionContainer;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.SearchNew.SuggestionGroup;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.SearchNew.SuggestionOption;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO.AllDealVO;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.appConfigVo.AppConfigMain;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.category.FilterTag;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.categoryTree.CategoryTree;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.commonDiscussionModel.DiscussionParser;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.commonDiscussionModel.Discussion2;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.commonDiscussionModel.DiscussionViewModelListPOJO;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.compareGraphVO.CompareGraphVO;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.couponStore.CouponStore;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.getFilterVO.GetFilter;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.home.CouponDataBean;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.home.Home;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.home.ProductDetailVO;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.login.ForgotPasswordBean;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.login.LoginAuthData;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.login.LoginAuthData1;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.login.SignUpVo;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.postdeal.DealPostBean;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.priceDrops.PriceDropsVO;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.product.ProductVO;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.productdeatailViewModel.Data;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.productdeatailViewModel.DiscussionJsonParser;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.productdeatailViewModel.PostsComments;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.productdeatailViewModel.ProductDeatilViewModel;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.productdeatailViewModel.ProductDetailViewModelListPOJO;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.refreshProduct.RefreshDataVo;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.search.SearchVO;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.search.SuggestionVO;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.subscribeViewModel.SubscribeViewModel;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.subscribeViewModel.SubscribeViewModelListPojo;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.subscribeViewModel.SubscribeViewModelParser;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.updateDealDetail.UpdateDealDetailVO;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.userDetail.UserDetail;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.wishListVO.WishListVO;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds and queues the app's Volley requests and hands the parsed results,
 * keyed by request id, to a {@link ResponseListener}.
 */
public class ApiClient {
    /**
     * Created on the first getInstance call and then returned to every caller, so the
     * SharedPreferences fields below are shared by all requests in flight.
     */
    private static ApiClient instance;
    /**
     * Editor for the CookieLogin file. postAuthRequest and postDiscussionRequest assign it when a
     * call starts. postAuthRequest's parseNetworkResponse then replaces it with a fresh editor
     * before writing cookies, so the request that ran last owns it.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Assigned only inside postAuthRequest's parseNetworkResponse, where it supplies the editor
     * that stores the reply's cookies.
     */
    SharedPreferences cookiePrefs;
    /**
     * Points at the SaftyNet file. getAppConfig, subscribeTopic and subscribeUserTopic reassign it
     * each time they build headers and read its g_token2 entry.
     */
    SharedPreferences safetyNetPrefs;

    /**
     * Builds the instance on the first call; every later call returns that same object, which
     * keeps no per-call state beyond the preference fields.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Fetches search suggestions with a GET. Ids 1047 and 1063 are read key by key with
     * parseSearchModel, 1048 and 1049 go through Gson into SearchMainModel, and any other id
     * delivers nothing. The listener's onError is never called from this method, so on failure the
     * caller sees only whatever toast the error listener shows.
     */
    public void getSearchSuggestions(final Context context, final int mRequestId, String url, final ResponseListener callback) {
        // The catch for JsonSyntaxException at the end covers only building and queuing the
        // request. The listeners and overrides run later, when Volley delivers, and are outside
        // it.
        try {
            // An invalid URL is only logged, and the method returns before building a request, so
            // neither onSuccess nor onError runs.
            if (!ViewUtils.isValidUrl(url)) {
                Log.d("inv url productdetails", url);
                return;
            }

            // A GET with no request body. Volley turns the reply into a JSONObject before
            // onResponse runs, so a reply that isn't a JSON object reaches the error listener as a
            // ParseError.
            final JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    String json = null;
                    AppBeanData mainModel = null;
                    SearchMainModel mainModel1 = null;

                    Gson gson = new Gson();

                    // With no listener there is nobody to receive the model, so parsing is skipped
                    // entirely.
                    if (jsonObject == null || callback == null) {
                        return;
                    }
                    // For 1047 the hand parser's result is held in mainModel1 first. If the parser
                    // throws JSONException, mainModel stays null and the null check at the end
                    // suppresses delivery.
                    if (mRequestId == 1047) {
                        try {
                            mainModel1 = parseSearchModel(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mainModel = mainModel1;
                    } else if (mRequestId == 1048 || mRequestId == 1049) {
                        json = jsonObject.toString();
                        // Gson maps keys onto SearchMainModel's fields by name: unknown keys are
                        // ignored, and missing ones leave fields at their defaults.
                        mainModel = (AppBeanData) gson.fromJson(json, SearchMainModel.class);
                    } else if (mRequestId == 1063) {
                        try {
                            // 1063 uses the same hand parser as 1047, and a JSONException likewise
                            // leaves mainModel null so nothing is delivered.
                            mainModel = parseSearchModel(jsonObject);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // onSuccess runs only when a branch produced a model; an unlisted id or a
                    // failed parse ends with no callback.
                    if (mainModel != null)
                        callback.onSuccess(mRequestId, mainModel);
                }

                // Copies the optional keys of the reply into a fresh SearchMainModel. String lists
                // come from parseStringArray, while category_suggestion entries and
                // suggestion.simple_phrase groups are built by hand with empty-string or zero
                // defaults. An absent key leaves its field unset, so an empty reply {} yields a
                // model with nothing set. A JSONException thrown along the way escapes to
                // onResponse, which then delivers nothing.
                private SearchMainModel parseSearchModel(JSONObject jsonObject) throws JSONException {
                    SearchMainModel searchModel = new SearchMainModel();

                    if (jsonObject != null) {
                        // org.json stores a JSON null as JSONObject.NULL, not as a JSONArray. The
                        // instanceof test therefore skips a null or scalar value instead of
                        // letting getJSONArray throw.
                        if (jsonObject.has("category") && ((jsonObject.get("category") instanceof JSONArray) && jsonObject.get("category") != null)) {
                            ArrayList<String> categories = new ArrayList<String>();
                            categories = parseStringArray(jsonObject, "category");
                            // The list is stored even when empty, so an empty array gives an empty
                            // list rather than an unset field.
                            searchModel.setCategory(categories);
                            if (categories.size() != 0) {
                                searchModel.setCategory(categories);
                            }
                        }
                        if (jsonObject.has("coupon_suggestion") && ((jsonObject.get("coupon_suggestion") instanceof JSONArray) && jsonObject.get("coupon_suggestion") != null)) {
                            ArrayList<String> couponsSuggestions = new ArrayList<String>();
                            couponsSuggestions = parseStringArray(jsonObject, "coupon_suggestion");
                            searchModel.setCoupon_suggestion(couponsSuggestions);
                            if (couponsSuggestions.size() != 0) {
                                searchModel.setCoupon_suggestion(couponsSuggestions);
                            }
                        }
                        // Only the key's presence is checked here; if its value isn't an array,
                        // nothing is set. Each array element is read as a JSONObject.
                        if (jsonObject.has("category_suggestion")) {
                            ArrayList<CategorySuggestion> category_sugg = new ArrayList<>();
                            if ((jsonObject.get("category_suggestion") instanceof JSONArray) && jsonObject.get("category_suggestion") != null) {
                                JSONArray category_arry = jsonObject.getJSONArray("category_suggestion");
                                int len = category_arry.length();

                                if (len > 0) {
                                    for (int i = 0; i < len; i++) {
                                        JSONObject object = (JSONObject) category_arry.get(i);
                                        CategorySuggestion model1 = new CategorySuggestion();
                                        // The defaults keep missing keys from showing up as null:
                                        // an entry {"heading":"Shoes"} becomes category "",
                                        // heading "Shoes" and subheading "".
                                        model1.setCategory("");
                                        model1.setHeading("");
                                        model1.setSubheading("");
                                        if (object.has("category")) {
                                            model1.setCategory(object.getString("category"));
                                        }
                                        if (object.has("heading")) {
                                            model1.setHeading(object.getString("heading"));
                                        }
                                        if (object.has("subheading")) {
                                            model1.setSubheading(object.getString("subheading"));
                                        }
                                        category_sugg.add(model1);
                                    }
                                }
                                // Set whenever the value is an array, so [] stores an empty list.
                                searchModel.setCategory_suggestion(category_sugg);
                            }
                        }
                        if (jsonObject.has("deal_suggestion") && ((jsonObject.get("deal_suggestion") instanceof JSONArray) &&
                                jsonObject.get("deal_suggestion") != null)) {
                            ArrayList<String> deal_suggestions = new ArrayList<String>();
                            deal_suggestions = parseStringArray(jsonObject, "deal_suggestion");
                            searchModel.setDeal_suggestion(deal_suggestions);
                            if (deal_suggestions.size() != 0) {
                                searchModel.setDeal_suggestion(deal_suggestions);
                            }
                        }

                        // The container is created up front but attached only when the reply has a
                        // suggestion key.
                        SuggestionContainer suggestion_obj = new SuggestionContainer();
                        if (jsonObject.has("suggestion")) {
                            // getJSONObject throws JSONException if suggestion isn't an object,
                            // which aborts the whole parse; for 1047 and 1063 that means no
                            // delivery.
                            JSONObject suggest_object = jsonObject.getJSONObject("suggestion");

                            if (suggest_object.has("simple_phrase")) {
                                ArrayList<SuggestionGroup> phrases = new ArrayList<SuggestionGroup>();

                                // The same rule holds for simple_phrase: a non-array value throws
                                // and aborts the parse.
                                JSONArray phrases_arry = suggest_object.getJSONArray("simple_phrase");

                                int len = phrases_arry.length();
                                if (len > 0) {
                                    for (int i = 0; i < len; i++) {
                                        // Each phrase becomes one SuggestionGroup seeded with
                                        // empty text and a zero index and count. Whichever of
                                        // text, offset and length the phrase holds then overwrites
                                        // those seeds.
                                        SuggestionGroup suggestion_text_obj = new SuggestionGroup();
                                        suggestion_text_obj.setText("");
                                        suggestion_text_obj.setLegacyIndex(0);
                                        suggestion_text_obj.setLegacyCount(0);
                                        ArrayList<SuggestionOption> options = new ArrayList<SuggestionOption>();

                                        JSONObject phrase_obj = (JSONObject) phrases_arry.get(i);

                                        if (phrase_obj.has("options")) {
                                            JSONArray options_arry = phrase_obj.getJSONArray("options");
                                            if (options_arry.length() > 0) {
                                                for (int j = 0; j < options_arry.length(); j++) {
                                                    // Each option starts with empty texts and a weight
                                                    // of 0.0. When present, text fills the text,
                                                    // highlightedText fills the legacy text and score
                                                    // fills the legacy weight.
                                                    SuggestionOption suggestion_o = new SuggestionOption();
                                                    suggestion_o.setText("");
                                                    suggestion_o.setLegacyText("");
                                                    suggestion_o.setLegacyWeight(0.0);

                                                    JSONObject options_obj = (JSONObject) options_arry.get(j);
                                                    if (options_obj.has("text")) {
                                                        suggestion_o.setText(options_obj.getString("text"));
                                                    }
                                                    if (options_obj.has("highlightedText")) {
                                                        suggestion_o.setLegacyText(options_obj.getString("highlightedText"));
                                                    }
                                                    if (options_obj.has("score")) {
                                                        // org.json's getDouble also accepts a numeric
                                                        // string, so a score of "2.5" reads as 2.5. A
                                                        // non-numeric string throws and aborts the parse.
                                                        suggestion_o.setLegacyWeight(options_obj.getDouble("score"));
                                                    }
                                                    options.add(suggestion_o);
                                                }
                                            }
                                        }
                                        // Options are attached even when the array was missing or
                                        // empty, so a group never carries a null option list.
                                        suggestion_text_obj.setOptions(options);
                                        if (phrase_obj.has("text")) {
                                            suggestion_text_obj.setText(phrase_obj.getString("text"));
                                        }
                                        if (phrase_obj.has("offset")) {
                                            // getInt truncates a fractional number, so an offset
                                            // of 3.7 is stored as 3.
                                            suggestion_text_obj.setLegacyIndex(phrase_obj.getInt("offset"));
                                        }
                                        if (phrase_obj.has("length")) {
                                            suggestion_text_obj.setLegacyCount(phrase_obj.getInt("length"));
                                        }
                                        phrases.add(suggestion_text_obj);
                                    }
                                }
                                // Set only when simple_phrase exists; otherwise the container is
                                // attached with no phrases set.
                                suggestion_obj.setSimplePhrase(phrases);
                            }
                            searchModel.setSuggestion(suggestion_obj);
                        }
                    }
                    return searchModel;
                }

                // Reads the array stored under the given key, passed in here as suggestion, into a
                // list of strings. Its callers have already checked that the value is a JSONArray,
                // so getJSONArray won't throw for them. An empty array returns an empty list.
                private ArrayList<String> parseStringArray(JSONObject jsonObject, String suggestion) throws JSONException {
                    ArrayList<String> result = new ArrayList<String>();
                    if (jsonObject.getJSONArray(suggestion).length() != 0) {
                        JSONArray array = jsonObject.getJSONArray(suggestion);
                        int len = array.length();
                        if (len > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                // toString turns every element into text: the number 5 becomes
                                // "5", a nested object becomes its JSON text and a JSON null
                                // becomes "null".
                                result.add(array.get(i).toString());
                            }
                        }
                    }
                    return result;
                }
            }, new Response.ErrorListener() {

                // No onError call happens here, so the caller learns nothing of a failure. A
                // NetworkError, NoConnectionError included, returns silently, and a ServerError
                // goes to LanlaTraBaseAction.onServerError.
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (volleyError != null) {
                        if (volleyError instanceof NetworkError) {
                            return;
                        } else if (volleyError instanceof ServerError) {
                            LanlaTraBaseAction.onServerError();
                            return;
                        }
                        // After the two early returns, only three types get a toast:
                        // AuthFailureError and ParseError get the generic text, and TimeoutError
                        // gets the slow-connection text. A plain VolleyError, such as the one
                        // parseNetworkError builds from an error body, gets none.
                        try {
                            String message = null;
                            if (volleyError instanceof NetworkError) {
                                message = "Cannot connect to Internet...Please check your connection!";
                            } else if (volleyError instanceof ServerError) {
                                message = "The server is currently unavailable. Please try again after some time!!";
                            } else if (volleyError instanceof AuthFailureError) {
                                message = "Something went wrong. Please try again after sometime";
                            } else if (volleyError instanceof ParseError) {
                                message = "Something went wrong. Please try again after sometime";
                            } else if (volleyError instanceof NoConnectionError) {
                                message = "Cannot connect to Internet...Please check your connection!";
                            } else if (volleyError instanceof TimeoutError) {
                                message = "Connection seems to be slow.. Please wait..";
                            }

                            if (message != null) {
                                ViewUtils.showToast(context, message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            NetworkResponse networkResponse = volleyError.networkResponse;
                            if (networkResponse != null) {
                                int statusCode = networkResponse.statusCode;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }) {

                // Every GET of this kind sends the shared default headers that LanlaTraBaseAction
                // builds for this context.
                @Override
                public Map<String, String> getHeaders() {
                    return LanlaTraBaseAction.getDefaultHeaders(context);
                }

                // Volley calls this on its network thread before the error listener. A 503 that
                // carries data shows a long toast through the main-thread helper and keeps its
                // original type. Any other status with data is replaced by a plain VolleyError
                // whose message is the body text, so the subclass is lost. A 404 with a body, for
                // example, reaches the listener as a plain VolleyError, not a ServerError. Errors
                // without a response, such as timeouts, pass through unchanged.
                @Override
                protected VolleyError parseNetworkError(VolleyError error) {
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null && networkResponse.data != null) {
                        switch (networkResponse.statusCode) {
                            case 503:
                                ViewUtils.showLongToastOnMainThread(context, "shopsite.example is under maintainance");
                                break;
                            default:
                                // new String(byte[]) decodes with the platform charset, which is
                                // UTF-8 on Android.
                                return new VolleyError(new String(error.networkResponse.data));
                        }
                    }
                    return error;
                }
            };

            // The first timeout is 15 s, with up to 3 retries and a multiplier of 1.0, so each
            // retry doubles the timeout. That gives 15, 30, 60 and 120 s over at most four
            // attempts, 225 s in the worst case.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0f));
            LanlaTraBaseAction.addToRequestQueue(stringRequest);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * The main GET dispatcher. Most ids map the whole reply with Gson. 1052 uses parseDealHits,
     * 1050 and 1054 use SearchResultParser, and 1028 and 1051 also tidy screens when the category
     * tree can't be mapped. Unlike getSearchSuggestions, its error listener calls onError for
     * every failure before any toast.
     */
    public void getJsonData(final Context context, final int mRequestId, String url, final ResponseListener callback) {
        try {
            if (!ViewUtils.isValidUrl(url)) {
                Log.d("inv url productdetails", url);
                return;
            }

            final JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET, url,
                    null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    DealsViewModelListPOJO pojo = null;
                    CouponsViewModelListPOJO couponsViewModelListPOJO = null;
                    String json = null;
                    AppBeanData mainModel = null;
                    Gson gson = new Gson();

                    if (jsonObject != null) {
                        if (callback != null) {
                            // 1008, 1005 and 1019 share the Home model; 1016, 1017 and 1032 below
                            // also map to Home, each in its own branch.
                            if (mRequestId == 1008 || mRequestId == 1005 || mRequestId == 1019) {
                                json = jsonObject.toString();
                                mainModel = (AppBeanData) gson.fromJson(json, Home.class);
                            } else if (mRequestId == 1009) {
                                json = jsonObject.toString();
                                mainModel = (AppBeanData) gson.fromJson(json, DealPostBean.class);
                            } else if (mRequestId == 1014) {
                                json = jsonObject.toString();
                                mainModel = (AppBeanData) gson.fromJson(json, AllDealVO.class);
                            } else if (mRequestId == 1045) {
                                json = jsonObject.toString();
                                mainModel = (AppBeanData) gson.fromJson(json, PorductDetailVoSecondTime.class);
                            } else if (mRequestId == 1010 || mRequestId == 1041) {
                                try {
                                    json = jsonObject.toString();
                                    mainModel = (AppBeanData) gson.fromJson(json, SearchVO.class);
                                } catch (IllegalStateException | JsonSyntaxException e) {
                                    // an unparsable search result is dropped
                                }
                            } else if (mRequestId == 1013) {
                                // The raw reply goes to ResponseCacheWriter before Gson maps it,
                                // so the write happens even when the mapping that follows fails.
                                ResponseCacheWriter.write(gson, jsonObject);
                                json = jsonObject.toString();
                                mainModel = (AppBeanData) gson.fromJson(json, FilterTag.class);
                            } else if (mRequestId == 1064) {
                                json = jsonObject.toString();
                                mainModel = (AppBeanData) gson.fromJson(json, CouponStore.class);
                            } else if (mRequestId == 1015) {
                                json = jsonObject.toString();
                                mainModel = (AppBeanData) gson.fromJson(json, UserDetail.class);
                            } else if (mRequestId == 1016 || mRequestId == 1017) {
                                json = jsonObject.toString();
                                mainModel = (AppBeanData) gson.fromJson(json, Home.class);
                            } else if (mRequestId == 1018) {
                                json = jsonObject.toString();
                                mainModel = (AppBeanData) gson.fromJson(json, CouponDataBean.class);
                            } else if (mRequestId == 1024) {
                                json = jsonObject.toString();
                                mainModel = (AppBeanData) gson.fromJson(json, AllDealVO.class);
                            } else if (mRequestId == 1025) {
                                json = jsonObject.toString();
                                mainModel = (AppBeanData) gson.fromJson(json, SuggestionVO.class);
                            } else if (mRequestId == 1032) {
                                json = jsonObject.toString();
                                mainModel = (AppBeanData) gson.fromJson(json, Home.class);
                            } else if (mRequestId == 1026 || mRequestId == 1065) {
                                json = jsonObject.toString();
                                mainModel = (AppBeanData) gson.fromJson(json, PriceDropsVO.class);
                            } else if (mRequestId == 1023) {
                                json = jsonObject.toString();
                                mainModel = (AppBeanData) gson.fromJson(json, ProductVO.class);
                            } else if (mRequestId == 1044) {
                                json = jsonObject.toString();
                                mainModel = (AppBeanData) gson.fromJson(json, CompareGraphVO.class);
                            } else if (mRequestId == 1066) {
                                json = jsonObject.toString();
                                mainModel = (AppBeanData) gson.fromJson(json, GetFilter.class);
                            } else if (mRequestId == 1027) {
                                json = jsonObject.toString();
                                mainModel = (AppBeanData) gson.fromJson(json, SearchVO.class);
                            } else if (mRequestId == 1052) {
                                // Deal hits are read by hand into DealViewModel items instead of
                                // through Gson.
                                ArrayList<DealViewModel> projectList = new ArrayList<>();
                                pojo = new DealsViewModelListPOJO();
                                // mainModel points at the pojo before parsing starts. A
                                // JSONException therefore still delivers a pojo, just one whose
                                // deal list was never set.
                                mainModel = pojo;
                                try {
                                    parseDealHits(jsonObject, projectList);
                                    pojo.setDealsViewModels(projectList);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else if (mRequestId == 1050) {
                                // Coupon hits come from SearchResultParser.parseHits. As with
                                // 1052, the pojo is delivered even if parsing throws, with its
                                // list left unset.
                                try {
                                    ArrayList<SearchHit> projectList1 = new ArrayList<>();
                                    couponsViewModelListPOJO = new CouponsViewModelListPOJO();
                                    try {
                                        SearchResultParser.parseHits(jsonObject, projectList1);
                                        couponsViewModelListPOJO.setCouponsViewModels(projectList1);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    mainModel = couponsViewModelListPOJO;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (mRequestId == 1054) {
                                try {
                                    // Handled exactly like 1050, with the same parser and the same
                                    // pojo type.
                                    ArrayList<SearchHit> projectList1 = new ArrayList<>();
                                    couponsViewModelListPOJO = new CouponsViewModelListPOJO();
                                    try {
                                        SearchResultParser.parseHits(jsonObject, projectList1);
                                        couponsViewModelListPOJO.setCouponsViewModels(projectList1);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    mainModel = couponsViewModelListPOJO;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (mRequestId == 1028) {
                                // When Gson can't map the tree, the catch below clears the loaders
                                // of the screens that display it.
                                try {
                                    if ((jsonObject instanceof JSONObject) || ((Object) jsonObject instanceof JSONArray)) {
                                        if (jsonObject != null) {
                                            json = jsonObject.toString();
                                            mainModel = (AppBeanData) gson.fromJson(json, CategoryTree.class);
                                        }
                                    }
                                } catch (IllegalStateException | JsonSyntaxException ex) {
                                    // hide the loaders of the screens waiting for the category tree
                                    if (AllDealFilterFragment.progressBar != null) {
                                        // Each screen's views are static fields that are set only
                                        // while that screen exists. The null check on progressBar
                                        // guards each block. The empty-state view beside it must
                                        // be set whenever progressBar is.
                                        AllDealFilterFragment.progressBar.setVisibility(View.GONE);
                                        AllDealFilterFragment.noStoreText.setVisibility(View.VISIBLE);
                                    }

                                    if (CategoryKeyFilterFragment.progressBar != null) {
                                        CategoryKeyFilterFragment.progressBar.setVisibility(View.GONE);
                                    }

                                    if (CategoryTreeSecondLevelFragment.progressBar != null) {
                                        CategoryTreeSecondLevelFragment.progressBar.setVisibility(View.GONE);
                                    }
                                    if (com.lanlatra.lanlatra.category2.CategoryTreeSecondLevelFragment.progressBar != null) {
                                        com.lanlatra.lanlatra.category2.CategoryTreeSecondLevelFragment.progressBar.setVisibility(View.GONE);
                                        com.lanlatra.lanlatra.category2.CategoryTreeSecondLevelFragment.noDataText.setVisibility(View.VISIBLE);

                                    }
                                    if (com.lanlatra.lanlatra.category2.CategoryTreeFirstFragment.progressBar != null) {
                                        com.lanlatra.lanlatra.category2.CategoryTreeFirstFragment.progressBar.setVisibility(View.GONE);
                                        com.lanlatra.lanlatra.category2.CategoryTreeFirstFragment.noDataView.setVisibility(View.VISIBLE);

                                    }
                                    if (com.lanlatra.lanlatra.category2.CategoryTreeThirdLevelFragment.progressBar != null) {
                                        com.lanlatra.lanlatra.category2.CategoryTreeThirdLevelFragment.progressBar.setVisibility(View.GONE);
                                        com.lanlatra.lanlatra.category2.CategoryTreeThirdLevelFragment.noDataText.setVisibility(View.VISIBLE);

                                    }
                                }
                            } else if (mRequestId == 1051) {
                                // 1051 maps to the same CategoryTree. Its failure path, though,
                                // only hides two progress bars and shows no empty-state views.
                                try {
                                    if ((jsonObject instanceof JSONObject) || ((Object) jsonObject instanceof JSONArray)) {
                                        if (jsonObject != null) {
                                            json = jsonObject.toString();
                                            mainModel = (AppBeanData) gson.fromJson(json, CategoryTree.class);
                                        }
                                    }
                                } catch (IllegalStateException | JsonSyntaxException ex) {
                                    if (CategoryKeyFilterFragment.progressBar != null) {
                                        CategoryKeyFilterFragment.progressBar.setVisibility(View.GONE);
                                    }

                                    if (CategoryTreeSecondLevelFragment.progressBar != null) {
                                        CategoryTreeSecondLevelFragment.progressBar.setVisibility(View.GONE);
                                    }

                                }
                            } else if (mRequestId == 1029) {
                                json = jsonObject.toString();
                                mainModel = (AppBeanData) gson.fromJson(json, ProductDetailVO.class);
                            }

                            // This chain is separate from the one above, but the ids don't
                            // overlap, so at most one branch assigns mainModel.
                            if (mRequestId == 1042) {
                                json = jsonObject.toString();
                                mainModel = (AppBeanData) gson.fromJson(json, UpdateDealDetailVO.class);
                            } else if (mRequestId == 1037) {
                                try {
                                    json = jsonObject.toString();
                                    mainModel = (AppBeanData) gson.fromJson(json, AllDealVO.class);
                                } catch (IllegalStateException | JsonSyntaxException e) {
                                    // an unparsable deal list is dropped
                                }
                            }
                        }
                        // Delivery needs a model. An unlisted id, or a Gson failure caught above
                        // for 1010, 1041 or 1037, sends no callback at all.
                        if (mainModel != null)
                            callback.onSuccess(mRequestId, mainModel);

                    }
                }

                // Walks result, then hits, then the inner hits array, reading each element's
                // _source into a DealViewModel appended to the list passed in, which is also
                // returned. If any level is missing or of the wrong kind, the list is left as it
                // was. A hit without _source still adds an item that holds only defaults.
                private ArrayList<DealViewModel> parseDealHits(JSONObject jsonObject, ArrayList<DealViewModel> dealViewModelArrayList) throws JSONException {
                    DealViewModel dealViewModel;

                    if (jsonObject.has("result")) {
                        JSONObject responseObject = (JSONObject) jsonObject.get("result");
                        if (responseObject.has("hits") && (responseObject.get("hits") instanceof JSONObject)) {
                            JSONObject hitsObject = (JSONObject) responseObject.get("hits");
                            if (hitsObject.has("hits") && (hitsObject.get("hits") instanceof JSONArray)) {
                                JSONArray hitsArray = (JSONArray) hitsObject.get("hits");
                                for (int i = 0; i < hitsArray.length(); i++) {
                                    dealViewModel = new DealViewModel();
                                    // Fields get empty-string or zero defaults so keys missing
                                    // from _source don't leave nulls. imagePath gets no default
                                    // and keeps whatever the model starts with.
                                    dealViewModel.setId("");
                                    dealViewModel.setBadgeText("");
                                    dealViewModel.setImageUrlSmall("");
                                    dealViewModel.setMerchantName("");
                                    dealViewModel.setTitle("");
                                    dealViewModel.setCurrentPrice("");
                                    dealViewModel.setMaxPrice("");
                                    dealViewModel.setDescription("");
                                    dealViewModel.setMerchantName("");
                                    dealViewModel.setVoteCount(0);
                                    dealViewModel.setAvatarPath("");
                                    dealViewModel.setUsername("");
                                    dealViewModel.setTagSlug("");

                                    JSONObject hit = (JSONObject) hitsArray.get(i);

                                    if (hit.has("_source")) {
                                        JSONObject source = (JSONObject) hit.get("_source");
                                        // Android's org.json getString returns a non-string value
                                        // as text, so a currentprice of 499 becomes "499". The has
                                        // check skips keys that are missing.
                                        if (source.has("badgetext") && (source.getString("badgetext") != null)) {
                                            dealViewModel.setBadgeText(source.getString("badgetext"));
                                        }
                                        if (source.has("imageurl_sm") && (source.getString("imageurl_sm") != null)) {
                                            dealViewModel.setImageUrlSmall(source.getString("imageurl_sm"));
                                        }
                                        if (source.has("imagepath") && (source.getString("imagepath") != null)) {
                                            dealViewModel.setImagePath(source.getString("imagepath"));
                                        }
                                        if (source.has("title") && (source.getString("title") != null)) {
                                            dealViewModel.setTitle(source.getString("title"));
                                        }
                                        if (source.has("id") && (source.getString("id") != null)) {
                                            dealViewModel.setId(source.getString("id"));
                                        }
                                        if (source.has("merchantname") && (source.getString("merchantname") != null)) {
                                            dealViewModel.setMerchantName(source.getString("merchantname"));
                                        }
                                        if (source.has("currentprice") && (source.getString("currentprice") != null)) {
                                            dealViewModel.setCurrentPrice(source.getString("currentprice"));
                                        }

                                        if (source.has("maxprice") && (source.getString("maxprice") != null)) {
                                            dealViewModel.setMaxPrice(source.getString("maxprice"));
                                        }

                                        if (source.has("avatar_path") && (source.getString("avatar_path") != null)) {
                                            dealViewModel.setAvatarPath(source.getString("avatar_path"));
                                        }

                                        if (source.has("username") && (source.getString("username") != null)) {
                                            dealViewModel.setUsername(source.getString("username"));
                                        }

                                        if (source.has("tag_slug") && (source.getString("tag_slug") != null)) {
                                            dealViewModel.setTagSlug(source.getString("tag_slug"));
                                        }

                                    }
                                    // Each hit is added whether or not it had _source, so the list
                                    // length equals the number of hits.
                                    dealViewModelArrayList.add(dealViewModel);
                                }

                            }
                        }
                    }
                    return dealViewModelArrayList;
                }


            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Volley delivers this on the main thread; the screen hears of every error.
                    if (callback != null)
                        callback.onError(error);
                    if (error != null) {
                        // NoConnectionError extends NetworkError, so it also returns without a
                        // toast. A ServerError goes to the shared handler without a toast.
                        if (error instanceof NetworkError) {
                            return;
                        } else if (error instanceof ServerError) {
                            LanlaTraBaseAction.onServerError();
                            return;
                        }
                        // Of the branches below, only AuthFailureError, ParseError and
                        // TimeoutError can still be reached. A plain VolleyError from
                        // parseNetworkError ends with the onError call above and no toast.
                        try {
                            String message = null;
                            if (error instanceof NetworkError) {
                                message = "Cannot connect to Internet...Please check your connection!";
                            } else if (error instanceof ServerError) {
                                message = "The server is currently unavailable. Please try again after some time!!";
                            } else if (error instanceof AuthFailureError) {
                                message = "Something went wrong. Please try again after sometime";
                            } else if (error instanceof ParseError) {
                                message = "Something went wrong. Please try again after sometime";
                            } else if (error instanceof NoConnectionError) {
                                message = "Cannot connect to Internet...Please check your connection!";
                            } else if (error instanceof TimeoutError) {
                                message = "Connection seems to be slow.. Please wait..";
                            }

                            if (message != null) {
                                ViewUtils.showToast(context, message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            NetworkResponse networkResponse = error.networkResponse;
                            if (networkResponse != null) {
                                int statusCode = networkResponse.statusCode;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }) {

                // Same default headers as getSearchSuggestions.
                @Override
                public Map<String, String> getHeaders() {
                    return LanlaTraBaseAction.getDefaultHeaders(context);
                }

                // Same conversion as in getSearchSuggestions. It runs first, so for any non-503
                // error with a body the onError call above receives the plain VolleyError carrying
                // the body text.
                @Override
                protected VolleyError parseNetworkError(VolleyError error) {
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null && networkResponse.data != null) {
                        switch (networkResponse.statusCode) {
                            case 503:
                                ViewUtils.showLongToastOnMainThread(context, "shopsite.example is under maintainance");
                                break;
                            default:
                                return new VolleyError(new String(error.networkResponse.data));
                        }
                    }
                    return error;
                }
            };

            // Same 15 s doubling policy, so the listener can wait up to 225 s for a final answer.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0f));
            LanlaTraBaseAction.addToRequestQueue(stringRequest);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * A GET that returns plain text and is sent with LanlaTraBaseAction's secure headers. Ids
     * 1029, 1007 or 1019, 1014 and 1018 map the text with Gson. The listener's onError is reached
     * only from parseNetworkError, so timeouts and lost connections never reach the caller.
     */
    public void getStringData(final Context context, final int mRequestId, String url, final HashMap<String, String> params1, final ResponseListener callback) {
        try {

            if (!ViewUtils.isValidUrl(url)) {
                Log.d("inv url productdetails", url);
                return;
            }

            final StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            Gson gson = new Gson();
                            AppBeanData mainModel = null;
                            if (response != null) {
                                Log.d("My Msg", "Response Is Coming From The Server");
                                Log.d(VolleyLog.TAG, "Register Response: " + response);
                                if (callback != null) {
                                    // Gson parses the text directly, so the body must be JSON that
                                    // matches the chosen class.
                                    if (mRequestId == 1029) {
                                        mainModel = gson.fromJson(response, ProductDetailVO.class);
                                    } else if (mRequestId == 1007 || mRequestId == 1019) {
                                        mainModel = gson.fromJson(response, Home.class);
                                    } else if (mRequestId == 1014) {
                                        mainModel = gson.fromJson(response, AllDealVO.class);
                                    } else if (mRequestId == 1018) {
                                        mainModel = gson.fromJson(response, CouponDataBean.class);
                                    } else {
                                        // Any other id logs the whole body and delivers nothing.
                                        Log.d("No Data Found", response);
                                    }
                                    if (mainModel != null)
                                        callback.onSuccess(mRequestId, mainModel);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (volleyError != null) {
                        // The test matches the error's text, which after parseNetworkError
                        // includes the body. A 403 whose body contains permission_denied shows the
                        // not-logged-in toast; any other error is only logged.
                        if (volleyError.toString().contains("permission_denied")) {
                            Toast.makeText(context, "Your are not logged in,please login", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.d("Error Listener", volleyError.toString());
                        }

                    }
                }
            }) {

                @Override
                public String getBodyContentType() {
                    return "application/json";
                }

                @Override
                public Map<String, String> getHeaders() {
                    // Sends LanlaTraBaseAction's secure header set instead of the default set used
                    // by the JSON GETs.
                    return LanlaTraBaseAction.getSecureHeaders(context);
                }

                @Override
                protected VolleyError parseNetworkError(VolleyError error) {
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null && networkResponse.data != null) {
                        switch (networkResponse.statusCode) {
                            case 503:
                                ViewUtils.showLongToastOnMainThread(context, "shopsite.example is under maintainance");
                                break;
                            default:
                                // The listener's onError is called directly from
                                // parseNetworkError, which Volley runs on its network thread. That
                                // listener must therefore post to the main thread before touching
                                // views.
                                error = new VolleyError(new String(error.networkResponse.data));
                                callback.onError(error);
                        }
                    }
                    return error;
                }


            };
            // Same 15 s doubling policy: 15, 30, 60 and 120 s.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0f));
            // Queued through addRequestToQueue, not the addToRequestQueue entry point that the
            // JSON requests use.
            LanlaTraBaseAction.addRequestToQueue(stringRequest);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

    }

    /**
     * A GET that also sends the app's version code. 1008 maps to Home, and 1024, 1014, 1047 and
     * 1067 map to AllDealVO. The same id can stand for a different model in another method, as
     * 1047 does in getSearchSuggestions, so the method called decides the mapping.
     */
    public void getVersionedData(final Context context, final int mRequestId, String url, final ResponseListener callback) {
        try {
            if (!ViewUtils.isValidUrl(url)) {
                Log.d("inv url productdetails", url);
                return;
            }

            final JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET, url,
                    null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    Gson gson = new Gson();
                    AppBeanData mainModel = null;
                    String json = null;

                    if (jsonObject != null) {
                        if (callback != null) {
                            if (mRequestId == 1008) {
                                json = jsonObject.toString();
                                mainModel = (AppBeanData) gson.fromJson(json, Home.class);
                            } else if (mRequestId == 1024 || mRequestId == 1014 || mRequestId == 1047 || mRequestId == 1067) {
                                json = jsonObject.toString();
                                mainModel = (AppBeanData) gson.fromJson(json, AllDealVO.class);
                            }
                        }
                        if (mainModel != null)
                            callback.onSuccess(mRequestId, mainModel);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Volley delivers this on the main thread; the screen hears of every error.
                    if (callback != null)
                        callback.onError(volleyError);
                    if (volleyError != null) {
                        // NoConnectionError extends NetworkError, so it also returns without a
                        // toast here.
                        if (volleyError instanceof NetworkError) {
                            return;
                        } else if (volleyError instanceof ServerError) {
                            LanlaTraBaseAction.onServerError();
                            return;
                        }
                        // Only AuthFailureError, ParseError and TimeoutError get a toast here. A
                        // plain VolleyError ends with the onError call above.
                        try {
                            String message = null;
                            if (volleyError instanceof NetworkError) {
                                message = "Cannot connect to Internet...Please check your connection!";
                            } else if (volleyError instanceof ServerError) {
                                message = "The server is currently unavailable. Please try again after some time!!";
                            } else if (volleyError instanceof AuthFailureError) {
                                message = "Something went wrong. Please try again after sometime";
                            } else if (volleyError instanceof ParseError) {
                                message = "Something went wrong. Please try again after sometime";
                            } else if (volleyError instanceof NoConnectionError) {
                                message = "Cannot connect to Internet...Please check your connection!";
                            } else if (volleyError instanceof TimeoutError) {
                                message = "Connection seems to be slow.. Please wait..";
                            }

                            if (message != null) {
                                ViewUtils.showToast(context, message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            NetworkResponse networkResponse = volleyError.networkResponse;
                            if (networkResponse != null) {
                                int statusCode = networkResponse.statusCode;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }) {

                @Override
                public Map<String, String> getHeaders() {
                    // The default headers are copied first and version is added after, so version
                    // wins if the defaults already hold that name. A version code of 42, for
                    // example, is sent as the string "42".
                    Map<String, String> params = new HashMap<String, String>();
                    params.putAll(LanlaTraBaseAction.getDefaultHeaders(context));
                    params.put("version", String.valueOf(ViewUtils.getVersionCode(context)));
                    return params;
                }

                @Override
                protected VolleyError parseNetworkError(VolleyError error) {
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null && networkResponse.data != null) {
                        switch (networkResponse.statusCode) {
                            case 503:
                                ViewUtils.showLongToastOnMainThread(context, "shopsite.example is under maintainance");
                                break;
                            default:
                                return new VolleyError(new String(error.networkResponse.data));
                        }
                    }
                    return error;
                }
            };
            // Same 15 s doubling policy as the other JSON GETs.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0f));
            LanlaTraBaseAction.addToRequestQueue(stringRequest);

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * A GET for discussion data with the session headers and a 20 s first timeout. 1019 and 1068
     * go through DiscussionParser into a DiscussionViewModelListPOJO, and 1029 goes through
     * DiscussionJsonParser into a ProductDetailViewModelListPOJO. 1026 goes through Gson into
     * PriceDropsVO, and any other id delivers nothing.
     */
    public void getDiscussionData(final Context context, final int mRequestId, String url, final ResponseListener callback) {
        try {
            if (ViewUtils.isValidUrl(url)) {

                final JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET, url,
                        null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        ArrayList<Discussion2> discussionViewModels;
                        DiscussionViewModelListPOJO discussionList = null;
                        String json = null;
                        Gson gson = new Gson();
                        AppBeanData mainModel = null;
                        ArrayList<ProductDeatilViewModel> projectList;
                        ProductDetailViewModelListPOJO pojo;

                        if (jsonObject != null) {
                            if (callback != null) {
                                // The pojo is created before parsing, so a JSONException still
                                // delivers it with its list left unset.
                                if (mRequestId == 1019) {
                                    try {
                                        discussionViewModels = new ArrayList<>();
                                        discussionList = new DiscussionViewModelListPOJO();
                                        DiscussionParser.parseDiscussions(jsonObject, discussionViewModels);
                                        discussionList.setDiscussionViewModels(discussionViewModels);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    mainModel = discussionList;
                                } else if (mRequestId == 1029) {
                                    // The product-detail discussion is read by hand, not by Gson,
                                    // and again the pojo is delivered even when parsing throws.
                                    projectList = new ArrayList<>();
                                    pojo = new ProductDetailViewModelListPOJO();
                                    try {
                                        DiscussionJsonParser.parseDiscussion(jsonObject, projectList);
                                        pojo.setProductdetailViewModels(projectList);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Hides the product-detail screen's loader whether or not
                                    // parsing succeeded. That screen's static mainProgressBar must
                                    // already be set when this reply arrives.
                                    com.lanlatra.lanlatra.productdetail.ProductDetailFragment.mainProgressBar.setVisibility(View.GONE);
                                    mainModel = pojo;
                                } else if (mRequestId == 1026) {
                                    json = jsonObject.toString();
                                    mainModel = (AppBeanData) gson.fromJson(json, PriceDropsVO.class);
                                } else if (mRequestId == 1068) {
                                    // Handled exactly like 1019.
                                    try {
                                        discussionViewModels = new ArrayList<>();
                                        discussionList = new DiscussionViewModelListPOJO();
                                        DiscussionParser.parseDiscussions(jsonObject, discussionViewModels);
                                        discussionList.setDiscussionViewModels(discussionViewModels);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    mainModel = discussionList;
                                }


                            }
                            if (mainModel != null)
                                callback.onSuccess(mRequestId, mainModel);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Volley delivers this on the main thread; the screen hears of every error.
                        if (callback != null)
                            callback.onError(volleyError);
                        // There is no null check here. instanceof is false for null, so a null
                        // error shows no toast.
                        try {
                            // With no early returns, every listed type gets a message.
                            // NetworkError and NoConnectionError get the connection text,
                            // ServerError the unavailable text and TimeoutError the
                            // slow-connection text; a plain VolleyError gets none.
                            String message = null;
                            if (volleyError instanceof NetworkError) {
                                message = "Cannot connect to Internet...Please check your connection!";
                            } else if (volleyError instanceof ServerError) {
                                message = "The server is currently unavailable. Please try again after some time!!";


                            } else if (volleyError instanceof AuthFailureError) {
                                message = "Something went wrong. Please try again after sometime";
                            } else if (volleyError instanceof ParseError) {
                                message = "Something went wrong. Please try again after sometime";
                            } else if (volleyError instanceof NoConnectionError) {
                                message = "Cannot connect to Internet...Please check your connection!";
                            } else if (volleyError instanceof TimeoutError) {
                                message = "Connection seems to be slow.. Please wait..";
                            }

                            if (message != null) {
                                ViewUtils.showToast(context, message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }) {

                    @Override
                    public String getBodyContentType() {
                        return "application/json";
                    }

                    @Override
                    public Map<String, String> getHeaders() {
                        // Sends the session header set from LanlaTraBaseAction.
                        return LanlaTraBaseAction.getSessionHeaders(context);
                    }

                    @Override
                    protected VolleyError parseNetworkError(VolleyError error) {
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null && networkResponse.data != null) {
                            switch (networkResponse.statusCode) {
                                case 503:
                                    ViewUtils.showLongToastOnMainThread(context, "shopsite.example is under maintainance");
                                    break;
                                default:
                                    return new VolleyError(new String(error.networkResponse.data));
                            }
                        }
                        return error;
                    }
                };

                // A 20 s first timeout that doubles on each of up to 3 retries: 20, 40, 80 and 160
                // s, 300 s in the worst case.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 3, 1.0f));
                LanlaTraBaseAction.addToRequestQueue(stringRequest);
            } else {
                Log.d("inv url productdetails", url);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * A GET for updated deal data that handles only 1042, read by
     * DiscussionJsonParser.parseDataList into a ProductDetailViewModelListPOJO. The error listener
     * never calls onError, so the caller hears of failures only through toasts.
     */
    public void getUpdatedDealData(final Context context, final int mRequestId, String url, final ResponseListener callback) {
        try {
            if (ViewUtils.isValidUrl(url)) {

                final JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET, url,
                        null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        ArrayList<Data> projectList2;
                        ProductDetailViewModelListPOJO pojo1 = null;
                        if (jsonObject != null) {
                            if (callback != null) {
                                // The pojo exists before parsing, so it is delivered even when
                                // parseDataList throws, in which case setUpdatedData is never
                                // called.
                                if (mRequestId == 1042) {
                                    projectList2 = new ArrayList<>();
                                    pojo1 = new ProductDetailViewModelListPOJO();
                                    try {
                                        DiscussionJsonParser.parseDataList(jsonObject, projectList2);
                                        pojo1.setUpdatedData(projectList2);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                            // pojo1 is non-null only for 1042 with a listener present, so this is
                            // the only delivery path.
                            if (pojo1 != null)
                                callback.onSuccess(mRequestId, pojo1);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Handled as in getSearchSuggestions: silence on NetworkError,
                        // onServerError on ServerError, and a toast only for AuthFailureError,
                        // ParseError or TimeoutError.
                        if (volleyError != null) {
                            if (volleyError instanceof NetworkError) {
                                return;
                            } else if (volleyError instanceof ServerError) {
                                LanlaTraBaseAction.onServerError();
                                return;
                            }
                            try {
                                String message = null;
                                if (volleyError instanceof NetworkError) {
                                    message = "Cannot connect to Internet...Please check your connection!";
                                } else if (volleyError instanceof ServerError) {
                                    message = "The server is currently unavailable. Please try again after some time!!";
                                } else if (volleyError instanceof AuthFailureError) {
                                    message = "Something went wrong. Please try again after sometime";
                                } else if (volleyError instanceof ParseError) {
                                    message = "Something went wrong. Please try again after sometime";
                                } else if (volleyError instanceof NoConnectionError) {
                                    message = "Cannot connect to Internet...Please check your connection!";
                                } else if (volleyError instanceof TimeoutError) {
                                    message = "Connection seems to be slow.. Please wait..";
                                }

                                if (message != null) {
                                    ViewUtils.showToast(context, message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                NetworkResponse networkResponse = volleyError.networkResponse;
                                if (networkResponse != null) {
                                    int statusCode = networkResponse.statusCode;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }) {

                    @Override
                    public Map<String, String> getHeaders() {
                        return LanlaTraBaseAction.getDefaultHeaders(context);
                    }

                    @Override
                    protected VolleyError parseNetworkError(VolleyError error) {
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null && networkResponse.data != null) {
                            switch (networkResponse.statusCode) {
                                case 503:
                                    ViewUtils.showLongToastOnMainThread(context, "shopsite.example is under maintainance");
                                    break;
                                default:
                                    return new VolleyError(new String(error.networkResponse.data));
                            }
                        }
                        return error;
                    }
                };

                // The same 20 s doubling policy as getDiscussionData.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 3, 1.0f));
                LanlaTraBaseAction.addToRequestQueue(stringRequest);
            } else {
                Log.d("inv url productdetails", url);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs the params map as a JSON object. 1006, 1012, 1020, 1011 and 1060 to 1062 map the reply
     * with Gson. Before the body is parsed, parseNetworkResponse saves cookies from the reply into
     * the CookieLogin preferences. onError can come from two places: parseNetworkError, for a
     * non-503 reply with a body, and the error listener, when it picks a message.
     */
    public void postAuthRequest(final Context context, final int mRequestId, final String url, final HashMap<String, String> params, final ResponseListener callback) {
        try {
            if (!ViewUtils.isValidUrl(url)) {
                Log.d("inv url productdetails", url);
                return;
            }

            // Set here and replaced again in parseNetworkResponse, which is where the cookie
            // writes happen.
            prefsEditor = context.getSharedPreferences("CookieLogin", Context.MODE_PRIVATE).edit();
            final JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url,
                    new JSONObject(params), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    AppBeanData mainModel = null;
                    String json = null;
                    Gson gson = new Gson();
                    if (jsonObject != null) {
                        Log.d("My Msg", "Response Is Coming From The Server");
                        // the login response may carry credentials, so its body is not logged
                        Log.d(VolleyLog.TAG, "Register Response received");
                        if (callback != null) {
                            // Each id maps the whole reply with Gson; 1011 and 1060 to 1062 share
                            // SignUpVo.
                            if (mRequestId == 1006) {
                                json = jsonObject.toString();
                                mainModel = (AppBeanData) gson.fromJson(json, LoginAuthData.class);
                            } else if (mRequestId == 1012) {
                                json = jsonObject.toString();
                                mainModel = (AppBeanData) gson.fromJson(json, ForgotPasswordBean.class);
                            } else if (mRequestId == 1020) {
                                json = jsonObject.toString();
                                mainModel = (AppBeanData) gson.fromJson(json, LoginAuthData1.class);
                            } else if (mRequestId == 1060 || mRequestId == 1061 || mRequestId == 1062) {
                                json = jsonObject.toString();
                                mainModel = (AppBeanData) gson.fromJson(json, SignUpVo.class);
                            } else if (mRequestId == 1011) {
                                json = jsonObject.toString();
                                mainModel = (AppBeanData) gson.fromJson(json, SignUpVo.class);

                            } else {
                                // An unlisted id only logs the reply and delivers nothing.
                                json = jsonObject.toString();
                                Log.d("No Data Found", json);
                            }
                        }
                    }
                    // mainModel is assigned only inside the callback check, so a non-null model
                    // means callback is non-null too.
                    if (mainModel != null)
                        callback.onSuccess(mRequestId, mainModel);
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        // A plain VolleyError from parseNetworkError leaves message null here.
                        // onError has already been called for it; the others are handed on below.
                        String message = null;
                        if (error instanceof NetworkError) {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ServerError) {
                            message = "The server is currently unavailable. Please try again after some time!!";

                        } else if (error instanceof AuthFailureError) {
                            message = "Something went wrong. Please try again after sometime";
                        } else if (error instanceof ParseError) {
                            message = "Something went wrong. Please try again after sometime";
                        } else if (error instanceof NoConnectionError) {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof TimeoutError) {
                            message = "Connection seems to be slow.. Please wait..";
                        }

                        // onError is called only when a message was chosen. A timeout gets the
                        // slow-connection toast and one onError. A 404 with a body arrives as a
                        // plain VolleyError that parseNetworkError already sent to onError, and it
                        // gets nothing more. A 503 with a body shows the maintenance toast there
                        // and the unavailable toast here, with onError once.
                        if (message != null) {
                            ViewUtils.showToast(context, message);
                            callback.onError(error);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }) {


                @Override
                public String getBodyContentType() {
                    return "application/json";
                }


                @Override
                public Map<String, String> getParams() {
                    Map<String, String> param = new HashMap<>();
                    return params;
                }

                // Runs on Volley's network thread for each successful reply, before the JSON body
                // is parsed, and stores cookies in the CookieLogin preferences. Failed replies
                // never pass through here.
                @Override
                protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                    cookiePrefs = context.getSharedPreferences("CookieLogin", Context.MODE_PRIVATE);
                    prefsEditor = cookiePrefs.edit();

                    // only the header names are logged, the values carry session cookies
                    Log.i("response", response.headers.keySet().toString());
                    // Initialise local variables

                    Map<String, String> responseHeaders = response.headers;
                    // Volley's headers map keeps only one value per header name. The full header
                    // list is therefore searched for the remember cookie, while the map supplies
                    // the single Set-Cookie value stored below.
                    List<Header> responseCookies = response.allHeaders;

                    // Get cookies
                    for (int i = 0; i < responseCookies.size(); i++) {
                        Header cookie = responseCookies.get(i);
                        // The first header whose value contains the remember-cookie name wins and
                        // ends the loop. If no header matches, that preference keeps its previous
                        // value.
                        if (cookie.getValue().contains("flarum_remember")) {
                            // Only the name=value part before the first semicolon is kept, so a
                            // value x=abc; Path=/; HttpOnly is stored as x=abc.
                            prefsEditor.putString("flarum_remember", cookie.getValue().split(";")[0]);
                            break;
                        }
                    }
                    // Get the cookies from the response headers
                    String cookies = responseHeaders.get("Set-Cookie");

                    //Saving the cookies
                    prefsEditor.putString("cookies", cookies);

                    // commit writes synchronously on this background thread, before the body is
                    // parsed. If the reply had no Set-Cookie, putString with null removes the
                    // stored cookies entry.
                    prefsEditor.commit();

                    // The stock JsonObjectRequest parsing then turns the body into the JSONObject
                    // that onResponse receives.
                    return super.parseNetworkResponse(response);
                }

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/json");
                    params.put("fcm_token", LanlaTraBaseAction.deviceToken);
                    params.put("Devicetoken", LanlaTraBaseAction.deviceToken);
                    // The defaults go in last, so they replace Content-Type or either token header
                    // if they use the same names.
                    params.putAll(LanlaTraBaseAction.getDefaultHeaders(context));
                    return params;
                }

                @Override
                protected VolleyError parseNetworkError(VolleyError error) {
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null && networkResponse.data != null) {
                        switch (networkResponse.statusCode) {
                            case 503:
                                ViewUtils.showLongToastOnMainThread(context, "shopsite.example is under maintainance");
                                break;
                            default:
                                error = new VolleyError(new String(error.networkResponse.data));
                                // This onError call runs on Volley's network thread, before the
                                // error listener runs on the main thread.
                                callback.onError(error);
                        }
                    }
                    return error;
                }
            };

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0f));
            LanlaTraBaseAction.addToRequestQueue(stringRequest);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs the caller's data string as the body, with headers built from the caller's map plus a
     * network token. 1030 and 1031 parse a posted comment, 1038, 1039 and 1040 a discussion, and
     * 1034 and 1035 votes. Each uses DiscussionJsonParser and fills a
     * ProductDetailViewModelListPOJO. There are no retries, and some errors open the login screen.
     */
    public void postDiscussionRequest(final Context context, final int mRequestId, final String url, final HashMap<String, String> headers, final ResponseListener callback, String data, FragmentManager fragmentManager) {
        try {
            if (!ViewUtils.isValidUrl(url)) {
                Log.d("inv url productdetails", url);
                return;
            }

            prefsEditor = context.getSharedPreferences("CookieLogin", Context.MODE_PRIVATE).edit();

            final StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String jsonObject) {
                    AppBeanData mainModel = null;
                    try {
                        Gson gson = new Gson();

                        Log.d("My Msg", "Response Is Coming From The Server");
                        Log.d(VolleyLog.TAG, "Register Response: " + jsonObject);
                        // The reply is text that each branch parses with new JSONObject. A
                        // non-JSON reply throws JSONException inside the branch, and the pojo is
                        // delivered with its list unset.
                        if (jsonObject != null) {

                            if (callback != null) {
                                // Comment replies fill the commentPostedData list; 1031 below does
                                // the same.
                                if (mRequestId == 1030) {
                                    ArrayList<PostsComments> reopnsePostedlistVOArrayList = new ArrayList<>();
                                    ProductDetailViewModelListPOJO reopnsePostedlistPojo = new ProductDetailViewModelListPOJO();
                                    try {
                                        DiscussionJsonParser.parseComment(new JSONObject(jsonObject), reopnsePostedlistVOArrayList);
                                        reopnsePostedlistPojo.setCommentPostedData(reopnsePostedlistVOArrayList);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    mainModel = reopnsePostedlistPojo;
                                } else if (mRequestId == 1038) {
                                    ArrayList<ProductDeatilViewModel> profileUpdateVOArrayList = new ArrayList<>();
                                    ProductDetailViewModelListPOJO profileUpdateVOPojo = new ProductDetailViewModelListPOJO();
                                    try {
                                        DiscussionJsonParser.parseDiscussion(new JSONObject(jsonObject), profileUpdateVOArrayList);
                                        profileUpdateVOPojo.setProductdetailViewModels(profileUpdateVOArrayList);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    mainModel = profileUpdateVOPojo;
                                } else if (mRequestId == 1034) {
                                    // Vote replies fill the vote list; 1035 is handled the same
                                    // way.
                                    ArrayList<ProductDeatilViewModel> emailChangeVOArrayList = new ArrayList<>();
                                    ProductDetailViewModelListPOJO emailChangeVOPojo = new ProductDetailViewModelListPOJO();
                                    try {
                                        DiscussionJsonParser.parseDiscussionVotes(new JSONObject(jsonObject), emailChangeVOArrayList);
                                        emailChangeVOPojo.setVoteViewModels(emailChangeVOArrayList);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    mainModel = emailChangeVOPojo;
                                } else if (mRequestId == 1035) {
                                    ArrayList<ProductDeatilViewModel> phoneChangeVOArrayList = new ArrayList<>();
                                    ProductDetailViewModelListPOJO phoneChangeVOPojo = new ProductDetailViewModelListPOJO();
                                    try {
                                        DiscussionJsonParser.parseDiscussionVotes(new JSONObject(jsonObject), phoneChangeVOArrayList);
                                        phoneChangeVOPojo.setVoteViewModels(phoneChangeVOArrayList);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    mainModel = phoneChangeVOPojo;
                                } else if (mRequestId == 1039) {
                                    ArrayList<ProductDeatilViewModel> accountSuspendVOArrayList = new ArrayList<>();
                                    ProductDetailViewModelListPOJO accountSuspendVOPojo = new ProductDetailViewModelListPOJO();
                                    try {
                                        DiscussionJsonParser.parseDiscussion(new JSONObject(jsonObject), accountSuspendVOArrayList);
                                        accountSuspendVOPojo.setProductdetailViewModels(accountSuspendVOArrayList);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    mainModel = accountSuspendVOPojo;
                                } else if (mRequestId == 1040) {
                                    ArrayList<ProductDeatilViewModel> accountDeleteVOArrayList = new ArrayList<>();
                                    ProductDetailViewModelListPOJO accountDeleteVOPojo = new ProductDetailViewModelListPOJO();
                                    try {
                                        DiscussionJsonParser.parseDiscussion(new JSONObject(jsonObject), accountDeleteVOArrayList);
                                        accountDeleteVOPojo.setProductdetailViewModels(accountDeleteVOArrayList);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    mainModel = accountDeleteVOPojo;
                                } else if (mRequestId == 1031) {
                                    ArrayList<PostsComments> commentPostedList = new ArrayList<>();
                                    ProductDetailViewModelListPOJO commentPostedPojo = new ProductDetailViewModelListPOJO();
                                    try {
                                        DiscussionJsonParser.parseComment(new JSONObject(jsonObject), commentPostedList);
                                        commentPostedPojo.setCommentPostedData(commentPostedList);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    mainModel = commentPostedPojo;
                                } else {
                                    Log.d("No Data Found", jsonObject);

                                }
                                // Every listed id always produces a pojo, so each is delivered
                                // even when its parse failed.
                                if (mainModel != null)
                                    callback.onSuccess(mRequestId, mainModel);
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }


            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        if ((error != null)) {
                            // Matches the error's text, which for a plain VolleyError from
                            // parseNetworkError includes the body. A 403 whose body contains
                            // permission_denied shows the localized not-logged-in toast and opens
                            // login, and the else branch below adds no second toast.
                            if (error.toString().contains("permission_denied")) {
                                Toast.makeText(context, ViewUtils.getStringForLocale(context, R.string.ur_not_login_pls_login), Toast.LENGTH_SHORT).show();
                                ViewUtils.openLogin(context);
                            }

                            String message = null;
                            if (error instanceof NetworkError) {
                                message = "Cannot connect to Internet...Please check your connection!";
                            } else if (error instanceof ServerError) {
                                // A ServerError that reaches here, such as a 503 with a body, also
                                // opens login. That reply shows the maintenance toast, this toast
                                // and the login screen.
                                Toast.makeText(context, ViewUtils.getStringForLocale(context, R.string.ur_not_login_pls_login), Toast.LENGTH_SHORT).show();
                                ViewUtils.openLogin(context);
                            } else if (error instanceof AuthFailureError) {
                                // An AuthFailureError shows the connection message here, not a
                                // sign-in prompt.
                                message = "Cannot connect to Internet...Please check your connection!";
                            } else if (error instanceof ParseError) {
                                message = "Parsing error! Please try again after some time!!";
                            } else if (error instanceof NoConnectionError) {
                                message = "Cannot connect to Internet...Please check your connection!";
                            } else if (error instanceof TimeoutError) {
                                message = "Connection TimeOut! Please check your internet connection.";
                            } else {
                                // A plain VolleyError, which parseNetworkError makes of every
                                // non-503 error with a body, lands here. The permission_denied
                                // case already opened login above; any other shows a message.
                                if (!error.toString().contains("permission_denied")) {
                                    message = "Something went wrong. Please try again after sometime";
                                }
                            }

                            if (message != null) {
                                ViewUtils.showToast(context, message);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }) {


                @Override
                public byte[] getBody() {
                    // A null data sends no body. A non-null one is sent as UTF-8 bytes.
                    return data == null ? null : data.getBytes(StandardCharsets.UTF_8);
                }


                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    // Boolean.parseBoolean accepts only "true" in any letter case. "TRUE"
                    // therefore adds the PATCH override, while "yes", a missing key or null does
                    // not.
                    if (Boolean.parseBoolean(headers.get("X-HTTP-METHOD-Override"))) {
                        params.put("X-HTTP-METHOD-Override", "PATCH");
                    }
                    params.put("Content-Type", "application/json; charset=UTF-8");
                    // The string concatenation sends a missing Cookie entry as the text "null".
                    params.put("Cookie", "" + headers.get("Cookie"));
                    // The token from ViewUtils.fetchNetworkToken is trimmed of surrounding
                    // whitespace before it is sent.
                    params.put("X-SECURE-TOKEN", "" + ViewUtils.fetchNetworkToken(context).trim());
                    return params;
                }

                // As in postAuthRequest, onError for a non-503 reply with a body is called here,
                // on the network thread.
                @Override
                protected VolleyError parseNetworkError(VolleyError error) {
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null && networkResponse.data != null) {
                        switch (networkResponse.statusCode) {
                            case 503:
                                ViewUtils.showLongToastOnMainThread(context, "shopsite.example is under maintainance");
                                break;
                            default:
                                error = new VolleyError(new String(error.networkResponse.data));
                                callback.onError(error);
                        }
                    }
                    return error;
                }

                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }
            };
            // No retries: a comment or vote POST that timed out may have reached the server.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
            // Queued through addRequestToQueue, like getStringData.
            LanlaTraBaseAction.addRequestToQueue(stringRequest);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }


    /**
     * POSTs a fixed test notification for the given token and ignores the reply. The listener's
     * onError is called only from parseNetworkError; the error listener only shows toasts.
     */
    public void sendTestNotification(final Context context, final String url, final String token, final ResponseListener callback) {
        try {
            if (!ViewUtils.isValidUrl(url)) {
                Log.d("inv url productdetails", url);
                return;
            }

            final StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String jsonObject) {
                        }
                    }, new Response.ErrorListener() {
                // Every non-null error ends in some toast. The listed types get their own message,
                // and anything else, such as the plain VolleyError built from an error body, gets
                // the not-logged-in toast.
                @Override
                public void onErrorResponse(VolleyError error) {
                    if ((error != null)) {
                        error.toString().contains("permission_denied");
                        String message = null;
                        if (error instanceof NetworkError) {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ServerError) {
                            message = "The server could not be found. Please try again after some time!!";

                        } else if (error instanceof AuthFailureError) {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ParseError) {
                            message = "Parsing error! Please try again after some time!!";
                        } else if (error instanceof NoConnectionError) {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof TimeoutError) {
                            message = "Connection TimeOut! Please check your internet connection.";
                        } else {
                            Toast.makeText(context, "Your are not logged in,please login", Toast.LENGTH_SHORT).show();
                        }

                        if (message != null) {
                            ViewUtils.showToast(context, message);
                        }
                    }
                }
            }) {


                // The body is getParams() as JSON, matching the Content-Type header.
                @Override
                public byte[] getBody() {
                    // Overriding getBody replaces Volley's default, which would form-encode
                    // getParams.
                    return new JSONObject(getParams()).toString().getBytes(StandardCharsets.UTF_8);
                }


                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/json");
                    return params;
                }

                // Title, body and an empty click URL are fixed; only msgToken varies, taken from
                // the token argument.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("msgNoteTitle", "Test Notification1");
                    params.put("msgNoteBody", "TestNotificationurlhit_1");
                    params.put("msgToken", token);
                    params.put("msgNoteClickURL", "");
                    return params;
                }

                @Override
                protected VolleyError parseNetworkError(VolleyError error) {
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null && networkResponse.data != null) {
                        switch (networkResponse.statusCode) {
                            case 503:
                                ViewUtils.showLongToastOnMainThread(context, "shopsite.example is under maintainance");
                                break;
                            default:
                                error = new VolleyError(new String(error.networkResponse.data));
                                callback.onError(error);
                        }
                    }
                    return error;
                }

                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }
            };
            // Same 15 s doubling policy, up to four attempts.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0f));
            LanlaTraBaseAction.addRequestToQueue(stringRequest);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * A GET for app configuration with a 25 s first timeout, sent with a stored token from the
     * SaftyNet preferences, the device token and the default headers. Only 1056 is mapped, to
     * AppConfigMain. The error listener never calls onError.
     */
    public void getAppConfig(final Context context, int requestId, String url, final ResponseListener callback) {
        try {
            if (ViewUtils.isValidUrl(url)) {

                JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET,
                        url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Gson gson = new Gson();
                        AppBeanData mainModel = null;
                        String json = null;

                        if (response != null) {
                            if (callback != null) {
                                // For 1056 the three local tables and the CacheClearer data are
                                // wiped before the new config is mapped and delivered, so the wipe
                                // happens even if mapping then fails. An exception during the wipe
                                // is printed, and the config is still mapped.
                                if (requestId == 1056) {
                                    if (response != null) {
                                        try {
                                            // drop the locally cached data before the new config is applied
                                            ViewUtils.appDatabase.getFeaturesDao().deleteAll();
                                            ViewUtils.appDatabase.getMenuDao().deleteAll();
                                            ViewUtils.appDatabase.getStoresDao().deleteAll();
                                            CacheClearer.clear(response);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    json = response.toString();
                                    mainModel = (AppBeanData) gson.fromJson(json, AppConfigMain.class);
                                }
                            }
                            if (mainModel != null)
                                callback.onSuccess(requestId, mainModel);
                        }
                    }
                }, new Response.ErrorListener() {
                    // Handled as in getSearchSuggestions' listener: no onError, silence on
                    // NetworkError and onServerError on ServerError.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (volleyError != null) {
                            if (volleyError instanceof NetworkError) {
                                return;
                            } else if (volleyError instanceof ServerError) {
                                LanlaTraBaseAction.onServerError();
                                return;
                            }
                            try {
                                String message = null;
                                if (volleyError instanceof NetworkError) {
                                    message = "Cannot connect to Internet...Please check your connection!";
                                } else if (volleyError instanceof ServerError) {
                                    message = "The server is currently unavailable. Please try again after some time!!";
                                } else if (volleyError instanceof AuthFailureError) {
                                    message = "Something went wrong. Please try again after sometime";
                                } else if (volleyError instanceof ParseError) {
                                    message = "Something went wrong. Please try again after sometime";
                                } else if (volleyError instanceof NoConnectionError) {
                                    message = "Cannot connect to Internet...Please check your connection!";
                                } else if (volleyError instanceof TimeoutError) {
                                    message = "Connection seems to be slow.. Please wait..";
                                }

                                if (message != null) {
                                    ViewUtils.showToast(context, message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                NetworkResponse networkResponse = volleyError.networkResponse;
                                if (networkResponse != null) {
                                    int statusCode = networkResponse.statusCode;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }) {

                    @Override
                    public String getBodyContentType() {
                        return "application/json";
                    }

                    @Override
                    protected VolleyError parseNetworkError(VolleyError error) {
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null && networkResponse.data != null) {
                            switch (networkResponse.statusCode) {
                                case 503:
                                    ViewUtils.showLongToastOnMainThread(context, "shopsite.example is under maintainance");
                                    break;
                                default:
                                    return new VolleyError(new String(error.networkResponse.data));
                            }
                        }
                        return error;
                    }

                    @Override
                    public HashMap<String, String> getHeaders() {
                        HashMap<String, String> params = new HashMap<>();
                        safetyNetPrefs = context.getSharedPreferences("SaftyNet", Context.MODE_PRIVATE);

                        // The "" + turns a null device token into the text "null". A missing
                        // g_token2 preference already falls back to "".
                        params.put("g_token", "" + safetyNetPrefs.getString("g_token2", ""));
                        params.put("dc_token", "" + LanlaTraBaseAction.deviceToken);
                        // The defaults are added last and overwrite g_token or dc_token if they
                        // share a name.
                        params.putAll(LanlaTraBaseAction.getDefaultHeaders(context));
                        return params;
                    }
                };
                // A 25 s first timeout that doubles: 25, 50, 100 and 200 s, up to 375 s in the
                // worst case.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 3, 1.0f));
                LanlaTraBaseAction.addToRequestQueue(stringRequest);
            } else {
                Log.d("inv url productdetails", url);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }


    /**
     * POSTs a topic request carrying actionReq and takes no listener. For 1055 the outcome is
     * written to the bSwitch1 flag in the MyPref preferences, and the FCM token may be synced. The
     * token is also synced after any error.
     */
    public void subscribeTopic(final String url, final Context context, final int requestId, final String topicName, final String actionReq) {
        // The keys come from string resources looked up for the current locale. If any put throws,
        // the exception is printed and the request is still sent with the keys added so far.
        JSONObject jsonRequest = new JSONObject();

        try {
            jsonRequest.put(ViewUtils.getStringForLocale(context, R.string.tropicana), topicName);
            jsonRequest.put(ViewUtils.getStringForLocale(context, R.string.fikattoke), "" + ViewUtils.getFcmToken(context));
            jsonRequest.put(ViewUtils.getStringForLocale(context, R.string.typhoid), ViewUtils.getStringForLocale(context, R.string.typhoidtypo));
            jsonRequest.put(ViewUtils.getStringForLocale(context, R.string.shendi), ViewUtils.getSerialHash());
            jsonRequest.put("action", actionReq);
            // The Settings.Secure ANDROID_ID value is sent as device_id.
            jsonRequest.put("device_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonRequest.put(ViewUtils.getStringForLocale(context, R.string.shendiOLD), ViewUtils.getMacHashToken(context));

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (ViewUtils.isValidUrl(url)) {
                // This Volley constructor makes a POST whenever the body is non-null. The body
                // here is never null, so the request is always a POST.
                JsonObjectRequest stringRequest = new JsonObjectRequest(url, jsonRequest,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                if (response instanceof JSONObject) {
                                    // Any other id only logs the reply.
                                    if (requestId == 1055) {
                                        SubscribeViewModelListPojo pojo = null;
                                        SubscribeViewModel subVO;
                                        try {
                                            subVO = new SubscribeViewModel();
                                            pojo = new SubscribeViewModelListPojo();
                                            SubscribeViewModel result = SubscribeViewModelParser.parseSubscribeViewModel(response, subVO);
                                            pojo.setSubscribeViewModels(result);
                                            // Success, the same topic and the action subscribe set
                                            // bSwitch1 to true. Success, the same topic and any
                                            // other action set it to false, as does any result
                                            // other than success. Success for a different topic
                                            // leaves the flag alone and skips the token sync. The
                                            // comparisons ignore case, so SUCCESS counts.
                                            if (result.getResult().equalsIgnoreCase("success")) {
                                                if (result.getTopicName().equalsIgnoreCase(topicName)) {

                                                    if (result.getAction().equalsIgnoreCase("subscribe")) {
                                                        SharedPreferences sp = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor spe = sp.edit();
                                                        spe.putBoolean("bSwitch1", true);
                                                        spe.commit();
                                                    } else {
                                                        SharedPreferences sp = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor spe = sp.edit();
                                                        spe.putBoolean("bSwitch1", false);
                                                        spe.commit();
                                                    }
                                                    ViewUtils.syncFcmToken(context);
                                                }

                                            } else {
                                                SharedPreferences sp = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor spe = sp.edit();
                                                spe.putBoolean("bSwitch1", false);
                                                spe.commit();
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Log.d("No Data Found", "" + response);
                                    }
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // NetworkError is silent and ServerError goes to onServerError. Of the
                        // remaining branches, only AuthFailureError, ParseError and TimeoutError
                        // yield a toast.
                        if (volleyError != null) {
                            if (!(volleyError instanceof NetworkError)) {
                                if (volleyError instanceof ServerError) {
                                    LanlaTraBaseAction.onServerError();
                                } else {
                                    try {
                                        String message = null;
                                        if (volleyError instanceof NetworkError) {
                                            message = "Cannot connect to Internet...Please check your connection!";
                                        } else if (volleyError instanceof ServerError) {
                                            message = "The server is currently unavailable. Please try again after some time!!";
                                        } else if (volleyError instanceof AuthFailureError) {
                                            message = "Something went wrong. Please try again after sometime";
                                        } else if (volleyError instanceof ParseError) {
                                            message = "Something went wrong. Please try again after sometime";
                                        } else if (volleyError instanceof NoConnectionError) {
                                            message = "Cannot connect to Internet...Please check your connection!";
                                        } else if (volleyError instanceof TimeoutError) {
                                            message = "Connection seems to be slow.. Please wait..";
                                        }

                                        if (message != null) {
                                            ViewUtils.showToast(context, message);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            try {
                                NetworkResponse networkResponse = volleyError.networkResponse;
                                if (networkResponse != null) {
                                    int statusCode = networkResponse.statusCode;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs after every error, whatever its type.
                        ViewUtils.syncFcmToken(context);
                    }
                }) {

                    @Override
                    public Map<String, String> getHeaders() {
                        HashMap<String, String> params = new HashMap<>();
                        safetyNetPrefs = context.getSharedPreferences("SaftyNet", Context.MODE_PRIVATE);

                        // Sent under the name gtoken here, not g_token as in getAppConfig. A
                        // missing preference gives an empty value.
                        params.put("gtoken", safetyNetPrefs.getString("g_token2", ""));

                        params.putAll(LanlaTraBaseAction.getDefaultHeaders(context));
                        return params;
                    }

                    @Override
                    protected VolleyError parseNetworkError(VolleyError error) {
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null && networkResponse.data != null) {
                            switch (networkResponse.statusCode) {
                                case 503:
                                    ViewUtils.showLongToastOnMainThread(context, "shopsite.example is under maintainance");
                                    break;
                                default:
                                    return new VolleyError(new String(error.networkResponse.data));
                            }
                        }
                        return error;
                    }
                };
                // Same 15 s doubling policy, 225 s in the worst case.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0f));
                LanlaTraBaseAction.addToRequestQueue(stringRequest);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same body as subscribeTopic, but reports to a listener and controls a CheckBox and
     * the activity window. For 1055 the parsed result is delivered after the FCM token sync.
     * Errors uncheck the box and call onError.
     */
    public void subscribeTopicWithCheckBox(final String url, final Context context, final int requestId, final String topicName, final String actionReq, final ResponseListener callback, final CheckBox chckbox, final Activity activity) {
        JSONObject jsonRequest = new JSONObject();

        try {

            jsonRequest.put(ViewUtils.getStringForLocale(context, R.string.tropicana), topicName);
            jsonRequest.put(ViewUtils.getStringForLocale(context, R.string.fikattoke), "" + ViewUtils.getFcmToken(context));
            jsonRequest.put(ViewUtils.getStringForLocale(context, R.string.typhoid), ViewUtils.getStringForLocale(context, R.string.typhoidtypo));
            jsonRequest.put(ViewUtils.getStringForLocale(context, R.string.shendi), ViewUtils.getSerialHash());
            jsonRequest.put("action", actionReq);
            jsonRequest.put("device_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonRequest.put(ViewUtils.getStringForLocale(context, R.string.shendiOLD), ViewUtils.getMacHashToken(context));

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (ViewUtils.isValidUrl(url)) {
                JsonObjectRequest stringRequest = new JsonObjectRequest(url, jsonRequest,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                ArrayList<SubscribeViewModel> discussionViewModels;
                                SubscribeViewModelListPojo discussionList = null;
                                SubscribeViewModel subVO;


                                // Nothing is parsed or delivered unless a listener is present.
                                if ((response != null) && response instanceof JSONObject) {
                                    if (callback != null) {
                                        if (requestId == 1055) {
                                            discussionViewModels = new ArrayList<>();
                                            subVO = new SubscribeViewModel();
                                            SubscribeViewModelListPojo subscribeList = new SubscribeViewModelListPojo();
                                            try {
                                                subscribeList.setSubscribeViewModels(SubscribeViewModelParser.parseSubscribeViewModel(response, subVO));
                                                // The token sync happens only when parsing
                                                // succeeded, and it comes before delivery.
                                                ViewUtils.syncFcmToken(context);
                                                discussionList = subscribeList;
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            Log.d("No Data Found", "" + response);
                                        }
                                    }
                                    // discussionList is set only after a successful parse, so a
                                    // JSONException here delivers nothing, unlike the discussion
                                    // methods.
                                    if ((discussionList != null))
                                        callback.onSuccess(requestId, discussionList);
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (volleyError != null) {
                            // On a NetworkError, which includes NoConnectionError, and on a
                            // ServerError, the checkbox is unchecked and the listener's onError
                            // runs, which gives the window its touches back.
                            if ((volleyError instanceof NetworkError || volleyError instanceof ServerError) && callback != null) {
                                chckbox.setChecked(false);
                                callback.onError(volleyError);
                            }
                            if (!(volleyError instanceof NetworkError)) {
                                if (volleyError instanceof ServerError) {
                                    LanlaTraBaseAction.onServerError();
                                } else {
                                    try {
                                        String message = null;
                                        if (volleyError instanceof NetworkError) {
                                            message = "Cannot connect to Internet...Please check your connection!";
                                        } else if (volleyError instanceof ServerError) {
                                            message = "The server is currently unavailable. Please try again after some time!!";
                                        } else if (volleyError instanceof AuthFailureError || volleyError instanceof ParseError
                                                || volleyError instanceof VolleyError) {
                                            // Every error reaching this ladder is a VolleyError,
                                            // so all of them, a TimeoutError included, get the
                                            // generic message.
                                            message = "Something went wrong. Please try again after sometime";
                                        } else if (volleyError instanceof NoConnectionError) {
                                            message = "Cannot connect to Internet...Please check your connection!";
                                        } else if (volleyError instanceof TimeoutError) {
                                            message = "Connection seems to be slow.. Please wait..";
                                        }

                                        // Every such error therefore shows the toast, unchecks the
                                        // box, gives the window its touches back and calls onError
                                        // once.
                                        if (message != null) {
                                            ViewUtils.showToast(context, message);
                                            chckbox.setChecked(false);
                                            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            callback.onError(volleyError);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            try {
                                NetworkResponse networkResponse = volleyError.networkResponse;
                                if (networkResponse != null) {
                                    int statusCode = networkResponse.statusCode;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The token sync follows every error, as in subscribeTopic.
                        ViewUtils.syncFcmToken(context);
                    }
                }) {


                    // Unlike the other two subscribe methods, this one sends only the default
                    // headers, with no gtoken.
                    @Override
                    public Map<String, String> getHeaders() {
                        return LanlaTraBaseAction.getDefaultHeaders(context);
                    }

                    @Override
                    protected VolleyError parseNetworkError(VolleyError error) {
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null && networkResponse.data != null) {
                            switch (networkResponse.statusCode) {
                                case 503:
                                    ViewUtils.showLongToastOnMainThread(context, "shopsite.example is under maintainance");
                                    break;
                                default:
                                    return new VolleyError(new String(error.networkResponse.data));
                            }
                        }
                        return error;
                    }
                };
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0f));
                LanlaTraBaseAction.addToRequestQueue(stringRequest);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like subscribeTopicWithCheckBox, but the body also names a user id and a type, and the
     * first timeout is 7.5 s. onError runs for every non-null error as soon as the error arrives.
     */
    public void subscribeUserTopic(final String url, final Context context, final int requestId, final String topicName, final String type, final String actionReq, final ResponseListener callback, final TextView textViewok, final int id, final Activity activity) {
        JSONObject jsonRequest = new JSONObject();

        try {

            jsonRequest.put(ViewUtils.getStringForLocale(context, R.string.tropicana), topicName);
            jsonRequest.put(ViewUtils.getStringForLocale(context, R.string.fikattoke), "" + ViewUtils.getFcmToken(context));
            jsonRequest.put(ViewUtils.getStringForLocale(context, R.string.typhoid), ViewUtils.getStringForLocale(context, R.string.typhoidtypo));
            jsonRequest.put(ViewUtils.getStringForLocale(context, R.string.shendi), ViewUtils.getSerialHash());
            jsonRequest.put("action", actionReq);
            jsonRequest.put("device_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonRequest.put(ViewUtils.getStringForLocale(context, R.string.shendiOLD), ViewUtils.getMacHashToken(context));
            // id is put as a number and type as given.
            jsonRequest.put("user_id", id);
            jsonRequest.put("type", type);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (ViewUtils.isValidUrl(url)) {
                JsonObjectRequest stringRequest = new JsonObjectRequest(url, jsonRequest,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                ArrayList<SubscribeViewModel> discussionViewModels;
                                SubscribeViewModelListPojo discussionList = null;
                                SubscribeViewModel subVO;


                                if ((response != null) && response instanceof JSONObject) {
                                    // the listener passed in receives the result
                                    if (callback != null) {
                                        if (requestId == 1055) {
                                            discussionViewModels = new ArrayList<>();
                                            subVO = new SubscribeViewModel();
                                            SubscribeViewModelListPojo subscribeList = new SubscribeViewModelListPojo();
                                            try {
                                                subscribeList.setSubscribeViewModels(SubscribeViewModelParser.parseSubscribeViewModel(response, subVO));
                                                ViewUtils.syncFcmToken(context);
                                                discussionList = subscribeList;
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            Log.d("No Data Found", "" + response);
                                        }
                                    }
                                    if ((discussionList != null))
                                        callback.onSuccess(requestId, discussionList);
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (volleyError != null) {
                            // This call comes before any branching, so a timeout, a parse or auth
                            // failure, or a plain VolleyError reaches onError twice: once here and
                            // again with the toast below. The listener must handle that double
                            // call.
                            callback.onError(volleyError);
                            if (!(volleyError instanceof NetworkError)) {
                                if (volleyError instanceof ServerError) {
                                    LanlaTraBaseAction.onServerError();
                                } else {
                                    try {
                                        String message = null;
                                        if (volleyError instanceof NetworkError) {
                                            message = "Cannot connect to Internet...Please check your connection!";
                                        } else if (volleyError instanceof ServerError) {
                                            message = "The server is currently unavailable. Please try again after some time!!";
                                        } else if (volleyError instanceof AuthFailureError || volleyError instanceof ParseError
                                                || volleyError instanceof VolleyError) {
                                            // As in subscribeTopicWithCheckBox, every error
                                            // reaching this ladder gets the generic message.
                                            message = "Something went wrong. Please try again after sometime";
                                        } else if (volleyError instanceof NoConnectionError) {
                                            message = "Cannot connect to Internet...Please check your connection!";
                                        } else if (volleyError instanceof TimeoutError) {
                                            message = "Connection seems to be slow.. Please wait..";
                                        }

                                        if (message != null) {
                                            callback.onError(volleyError);
                                            ViewUtils.showToast(context, message);
                                            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            try {
                                NetworkResponse networkResponse = volleyError.networkResponse;
                                if (networkResponse != null) {
                                    int statusCode = networkResponse.statusCode;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The token sync follows every error here too.
                        ViewUtils.syncFcmToken(context);
                    }
                }) {


                    @Override
                    public Map<String, String> getHeaders() {
                        HashMap<String, String> params = new HashMap<>();
                        safetyNetPrefs = context.getSharedPreferences("SaftyNet", Context.MODE_PRIVATE);

                        params.put("gtoken", safetyNetPrefs.getString("g_token2", ""));
                        params.putAll(LanlaTraBaseAction.getDefaultHeaders(context));
                        return params;
                    }

                    @Override
                    protected VolleyError parseNetworkError(VolleyError error) {
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null && networkResponse.data != null) {
                            switch (networkResponse.statusCode) {
                                case 503:
                                    ViewUtils.showLongToastOnMainThread(context, "shopsite.example is under maintainance");
                                    break;
                                default:
                                    return new VolleyError(new String(error.networkResponse.data));
                            }
                        }
                        return error;
                    }
                };
                // A 7.5 s first timeout that doubles: 7.5, 15, 30 and 60 s, 112.5 s in the worst
                // case.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(7500, 3, 1.0f));
                LanlaTraBaseAction.addToRequestQueue(stringRequest);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs the data string with the secure headers and maps the text reply with Gson: 1033 to
     * RefreshDataVo and 1069 to WishListVO. onError is reached only through parseNetworkError; the
     * error listener only shows toasts.
     */
    public void postRefreshRequest(final Context context, final int mRequestId, String url, final ResponseListener callback, String data) {
        try {
            if (!ViewUtils.isValidUrl(url)) {
                Log.d("inv url productdetails", url);
                return;
            }

            final StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String jsonObject) {
                            AppBeanData mainModel = null;
                            String json = null;
                            Gson gson = new Gson();
                            Log.d("My Msg", "Response Is Coming From The Server");
                            if (jsonObject != null) {
                                if (callback != null) {
                                    if (mRequestId == 1033) {
                                        json = jsonObject.toString();
                                        mainModel = (AppBeanData) gson.fromJson(json, RefreshDataVo.class);
                                    } else if (mRequestId == 1069) {
                                        json = jsonObject.toString();
                                        mainModel = (AppBeanData) gson.fromJson(json, WishListVO.class);
                                    } else {
                                        Log.d("No Data Found", jsonObject);
                                    }
                                }
                                // The reply text is logged only when a model was built; for an
                                // unlisted id it was already logged above.
                                if (mainModel != null) {
                                    Log.d(VolleyLog.TAG, "Register Response: " + jsonObject);
                                    callback.onSuccess(mRequestId, mainModel);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {

                // There are no early returns and no null check. instanceof is false for null, so a
                // null error shows nothing, and a plain VolleyError built from a body shows
                // nothing either.
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        String message = null;
                        if (error instanceof NetworkError) {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ServerError) {
                            message = "The server is currently unavailable. Please try again after some time!!";


                        } else if (error instanceof AuthFailureError) {
                            message = "Something went wrong. Please try again after sometime";
                        } else if (error instanceof ParseError) {
                            message = "Something went wrong. Please try again after sometime";
                        } else if (error instanceof NoConnectionError) {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof TimeoutError) {
                            message = "Connection seems to be slow.. Please wait..";
                        }

                        if (message != null) {
                            ViewUtils.showToast(context, message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }) {

                @Override
                public byte[] getBody() {
                    // A null data sends no body; any other string is sent as its UTF-8 bytes.
                    return data == null ? null : data.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public Map<String, String> getHeaders() {
                    return LanlaTraBaseAction.getSecureHeaders(context);
                }

                @Override
                protected VolleyError parseNetworkError(VolleyError error) {
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null && networkResponse.data != null) {
                        switch (networkResponse.statusCode) {
                            case 503:
                                ViewUtils.showLongToastOnMainThread(context, "shopsite.example is under maintainance");
                                break;
                            default:
                                // onError runs here, on the network thread, for any non-503 reply
                                // with a body.
                                error = new VolleyError(new String(error.networkResponse.data));
                                callback.onError(error);
                        }
                    }
                    return error;
                }
            };
            // Same 15 s doubling policy, up to four attempts.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0f));
            LanlaTraBaseAction.addRequestToQueue(stringRequest);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
}
