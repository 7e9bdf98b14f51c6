/*
 * Holds one blog article whose fields no code here assigns, and reads it through getters, two of
 * which turn a missing value into a default.
 */
package com.qualaro.model;

/**
 * An article of the store's blog, as the app's server sends it.
 */
public class Blog {

    private String title;
    private String body_html;
    private String author;
    private String created_at;
    private Image image;

    public String getTitle() {
        return title;
    }

    public String getBody_html() {
        // A missing body gives "" rather than null, so the result can be rendered without a null
        // check.
        return body_html == null ? "" : body_html;
    }

    public String getAuthor() {
        return author;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getImageSrc() {
        // Null when the article has no image object, otherwise that image's src.
        return image == null ? null : image.src;
    }

    /**
     * Only getImageSrc reads this.
     */
    private static class Image {
        private String src;
    }
}
