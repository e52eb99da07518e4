/*
 * Reads the metadata of one attachment (id, name, content type and byte size) from a JSON object
 * into fields that only have getters.
 */
package com.landador.geoapi.esri.objects;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class AttachmentInfo {

    private int id;                     // "id" : <id>,
    private String contentType;         // "contentType" : "<contentType>",
    private Long size;                  // "size" : <size>,
    private String name;                // "name" : "<name>",

    /**
     * All four keys are required, so a missing one makes its getter throw JSONException and the
     * object is never built.
     */
    public AttachmentInfo(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getInt("id");
        this.name = jsonObject.getString("name");
        this.contentType = jsonObject.getString("contentType");
        // getLong gives a primitive long that is autoboxed into the Long field, so size is not
        // null after construction.
        this.size = jsonObject.getLong("size");
    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @return the contentType
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * @return the size
     */
    public Long getSize() {
        return size;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

}
