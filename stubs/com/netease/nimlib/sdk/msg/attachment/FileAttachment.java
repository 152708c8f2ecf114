// Stand-in for the NetEase IM SDK: a file a message carries (its local path, URL, size, MD5,
// extension and display name).
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class FileAttachment implements MsgAttachment {

    protected String path;
    protected String url;
    protected long size;
    protected String md5;
    protected String extension;
    protected String displayName;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * The local thumbnail the SDK downloaded for the file, or null: with no server nothing is
     * downloaded, so there is none, and the app shows the file itself.
     */
    public String getThumbPath() {
        return null;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
            json.put("size", size);
            json.put("md5", md5);
            json.put("ext", extension);
            json.put("name", displayName);
            if (!send) {
                json.put("path", path);
            }
            fill(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /** Puts a subclass's own fields into the JSON. */
    protected void fill(JSONObject json) throws JSONException {
    }
}
