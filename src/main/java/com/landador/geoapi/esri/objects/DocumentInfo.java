/*
 * Copies a map document's descriptive text properties from JSON into strings, and splits the
 * comma-separated keywords into an array; every key is optional.
 */
package com.landador.geoapi.esri.objects;

import org.codehaus.jettison.json.JSONObject;

public class DocumentInfo {

    /**
     * Package-private, so other classes in this package can read these directly instead of through
     * the getters.
     */
    String title, author, comments, subject, category, credits, antialiasingMode, textAntialiasingMode;
    String[] keywords;

    public DocumentInfo(JSONObject jsonObject) {

        // With null input every field stays null, including keywords, so each getter can return
        // null.
        if (jsonObject==null) return;

        // optString gives an empty string for an absent key rather than throwing.
        this.title = jsonObject.optString("Title");
        this.author = jsonObject.optString("Author");
        this.comments = jsonObject.optString("Comments");
        this.subject = jsonObject.optString("Subject");
        this.category = jsonObject.optString("Category");
        // The split keeps surrounding spaces and empty entries: "roads, rivers" becomes ["roads",
        // " rivers"], and an absent key gives a one-element array holding an empty string.
        this.keywords = jsonObject.optString("Keywords").split(",");
        this.credits = jsonObject.optString("Credits");

        this.antialiasingMode = jsonObject.optString("AntialiasingMode");
        this.textAntialiasingMode = jsonObject.optString("TextAntialiasingMode");
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return the author
     */
    public String getAuthor() {
        return author;
    }

    /**
     * @return the comments
     */
    public String getComments() {
        return comments;
    }

    /**
     * @return the subject
     */
    public String getSubject() {
        return subject;
    }

    /**
     * @return the category
     */
    public String getCategory() {
        return category;
    }

    /**
     * @return the keywords
     */
    public String[] getKeywords() {
        return keywords;
    }

    /**
     * @return the credits
     */
    public String getCredits() {
        return credits;
    }

    /**
     * @return the antialiasingMode
     */
    public String getAntialiasingMode() {
        return antialiasingMode;
    }

    /**
     * @return the textAntialiasingMode
     */
    public String getTextAntialiasingMode() {
        return textAntialiasingMode;
    }
}
