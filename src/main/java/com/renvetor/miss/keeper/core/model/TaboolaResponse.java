package com.renvetor.miss.keeper.core.model;

import java.util.List;

/**
 * Body of GET "recommendations.get": the recommended items, each with its thumbnails.
 */
public class TaboolaResponse {

    public List<Item> list;

    public static class Item {
        public String name;
        public String branding;
        public String url;
        public List<Thumbnail> thumbnail;

        /**
         * The first thumbnail's url, or null when there is none.
         */
        public String getThumbnailUrl() {
            return thumbnail == null || thumbnail.isEmpty() ? null : thumbnail.get(0).url;
        }
    }

    public static class Thumbnail {
        public String url;
    }
}
