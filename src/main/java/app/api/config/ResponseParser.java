/*
 * Maps a server JSON reply onto BaseEntity or ResultErrorEntity, copying each field only when its
 * key is present, so absent keys keep the entity's defaults. Parsing the success fields also
 * updates the shared client id. ApiConfig.uniqueId changes immediately, and the cached appUniqueId
 * is rewritten only when it differs. The two success parsers differ in extras: one reads clientId,
 * the other fullPath and message. The two error parsers differ in how errorContext is filled.
 */
package app.api.config;

import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
    public ResponseParser() {
    }

    public BaseEntity parseBaseEntity(JSONObject jObj) throws JSONException {
        BaseEntity baseEntity = new BaseEntity();
        if(jObj.has("state")) {
            // getInt throws JSONException when state is present but cannot be read as a number.
            baseEntity.state = jObj.getInt("state");
        }

        if(jObj.has("result")) {
            baseEntity.result = jObj.getString("result");
        }

        if(jObj.has("serverTime")) {
            baseEntity.serverTime = jObj.getString("serverTime");
        }

        if(jObj.has("user_state")) {
            baseEntity.userState = jObj.getString("user_state");
        }

        if(jObj.has("")) {
            baseEntity.uniqueID = jObj.getString("");
            ApiConfig.uniqueId = baseEntity.uniqueID;
            // Comparing first avoids rewriting the cache with the same id.
            if(!CacheUtil.getString(MainApplication.appContext, "appUniqueId", "").equals(baseEntity.uniqueID)) {
                CacheUtil.putString(MainApplication.appContext, "appUniqueId", baseEntity.uniqueID);
            }
        }

        // Read after the other id key, so clientId wins when both exist. A blank clientId still
        // overwrites baseEntity.uniqueID but leaves ApiConfig and the cache alone.
        if(jObj.has("clientId")) {
            baseEntity.uniqueID = jObj.getString("clientId");
            if(TextUtil.isNotBlank(baseEntity.uniqueID)) {
                ApiConfig.uniqueId = baseEntity.uniqueID;
                if(!CacheUtil.getString(MainApplication.appContext, "appUniqueId", "").equals(baseEntity.uniqueID)) {
                    CacheUtil.putString(MainApplication.appContext, "appUniqueId", baseEntity.uniqueID);
                }
            }
        }

        return baseEntity;
    }

    public ResultErrorEntity parseErrorEntity(JSONObject jObj) throws JSONException {
        ResultErrorEntity errorEntity = new ResultErrorEntity();
        if(jObj.has("error")) {
            // The error field is read as text and parsed again as its own JSON object; text that
            // is not an object makes this throw.
            JSONObject jErrObject = new JSONObject(jObj.getString("error"));
            if(jErrObject.has("code")) {
                errorEntity.errorCode = jErrObject.getString("code");
            }

            if(jErrObject.has("errorDescribe")) {
                errorEntity.errorDescribe = jErrObject.getString("errorDescribe");
            }

            if(jErrObject.has("errorContext")) {
                errorEntity.errorContext = jErrObject.getString("errorContext");
            }

            // serverTime is copied only for error replies that carry an error field.
            if(jObj.has("serverTime")) {
                errorEntity.serverTime = jObj.getString("serverTime");
            }
        } else {
            // Without an error field, the context is an empty string and the code and description
            // keep their defaults.
            errorEntity.errorContext = "";
        }

        return errorEntity;
    }

    public BaseEntity parseEntityWithFullPath(JSONObject jObj) throws JSONException {
        BaseEntity baseEntity = new BaseEntity();
        if(jObj.has("state")) {
            baseEntity.state = jObj.getInt("state");
        }

        if(jObj.has("result")) {
            baseEntity.result = jObj.getString("result");
        }

        if(jObj.has("serverTime")) {
            baseEntity.serverTime = jObj.getString("serverTime");
        }

        if(jObj.has("user_state")) {
            baseEntity.userState = jObj.getString("user_state");
        }

        if(jObj.has("")) {
            baseEntity.uniqueID = jObj.getString("");
            ApiConfig.uniqueId = baseEntity.uniqueID;
            if(!CacheUtil.getString(MainApplication.appContext, "appUniqueId", "").equals(baseEntity.uniqueID)) {
                CacheUtil.putString(MainApplication.appContext, "appUniqueId", baseEntity.uniqueID);
            }
        }

        // The path and message fields exist only in this variant; clientId is not read here.
        if(jObj.has("fullPath")) {
            baseEntity.fullPath = jObj.getString("fullPath");
        }

        if(jObj.has("message")) {
            baseEntity.message = jObj.getString("message");
        }

        return baseEntity;
    }

    public ResultErrorEntity parseErrorWithDescribe(JSONObject jObj) throws JSONException {
        ResultErrorEntity errorEntity = new ResultErrorEntity();
        if(jObj.has("error")) {
            JSONObject jErrObject = new JSONObject(jObj.getString("error"));
            if(jErrObject.has("code")) {
                errorEntity.errorCode = jErrObject.getString("code");
            }

            if(jErrObject.has("errorDescribe")) {
                errorEntity.errorDescribe = jErrObject.getString("errorDescribe");
                // Here the description doubles as the context, so errorContext is filled only when
                // errorDescribe is present.
                errorEntity.errorContext = jErrObject.getString("errorDescribe");
            }

            if(jObj.has("serverTime")) {
                errorEntity.serverTime = jObj.getString("serverTime");
            }
        } else {
            errorEntity.errorContext = "";
        }

        return errorEntity;
    }
}
