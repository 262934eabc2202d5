/*
 * Builds a SubscribeViewModel from a JSON reply shaped as data.attributes. When there is no data
 * key, or when parsing throws, the caller's model comes back unchanged.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.subscribeViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeViewModelParser {
    public static SubscribeViewModel parseSubscribeViewModel(JSONObject mJsonreObject, SubscribeViewModel subscribeViewModel) throws JSONException {

        try {
            if(mJsonreObject.has("data")){
                JSONObject jsonObject=(JSONObject)mJsonreObject.opt("data");
                SubscribeViewModel parsed=new SubscribeViewModel();
                parsed.setType(jsonObject.optString("type"));
                parsed.setId(jsonObject.optString("id"));
                // The four values are copied only when attributes exists and holds a result key;
                // otherwise a new, empty model still replaces the one passed in.
                if(jsonObject.has("attributes")){
                    JSONObject attributes=jsonObject.optJSONObject("attributes");
                    if(attributes.has("result")){
                        // optString returns an empty string for a missing key, so an absent
                        // message, action or topic_name becomes "" rather than null.
                        parsed.setMessage(attributes.optString("message"));
                        parsed.setResult(attributes.optString("result"));
                        parsed.setAction(attributes.optString("action"));
                        parsed.setTopicName(attributes.optString("topic_name"));
                    }

                }
                // only replace the passed-in model once parsing has completed
                subscribeViewModel=parsed;
            }

        }catch (Exception e){
            // Any exception, such as a ClassCastException when data is not an object, is printed
            // and swallowed, and the original model is returned.
            e.printStackTrace();
        }

        return subscribeViewModel;
    }
}
