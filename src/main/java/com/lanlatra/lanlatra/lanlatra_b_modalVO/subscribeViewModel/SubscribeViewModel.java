/*
 * Carries the four string values of a topic subscription reply, filled either by Gson from the
 * JSON keys in the @SerializedName annotations or by SubscribeViewModelParser through the setters;
 * every field stays null until one of these sets it.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.subscribeViewModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscribeViewModel {

    @SerializedName("action")
    @Expose
    private String action;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("result")
    @Expose
    private String result;
    /**
     * The JSON key is topic_name with an underscore, so Gson would not fill this field from a
     * topicName key.
     */
    @SerializedName("topic_name")
    @Expose
    private String topicName;

    public String getAction() {
        return action;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    public String getTopicName() {
        return topicName;
    }

    // The screens read the same four values under these names: topic_name, message, action
    // ("subscribe"/"unsubscribe") and result ("success").
    public String getTopic() { return topicName; }
    public String getTopicTitle() { return topicName; }
    public String getDesc() { return message; }
    public String getStatus() { return action; }
    public String getStatusCode() { return result; }

    public void setAction(String action) {
        this.action = action;
    }

    public void setId(String id) {
    }

    public void setType(String type) {
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
