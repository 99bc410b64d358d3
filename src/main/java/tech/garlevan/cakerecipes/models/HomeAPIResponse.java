package tech.garlevan.cakerecipes.models;

import java.util.ArrayList;

/**
 * The home layout from the recipe API: one entry per section, in display order. Also stored as
 * JSON by PreferenceUtils, so field names are the JSON keys in both places.
 */
public class HomeAPIResponse {
    ArrayList<HomeData> data;

    public ArrayList<HomeData> getData() {
        return data;
    }

    /**
     * One home section. layoutType is 0 grid, 1 banner, 2 rate-us card and 3 hero banner.
     */
    public static class HomeData {
        int layoutType;
        String id;
        String name;
        String displayName;
        String displayTagName;
        String showTitle;
        String image;
        String url;
        int isAdvertisement;
        AdvertisementDetails advertisementDetails;
        ArrayList<Recipe> recipes;

        public int getLayoutType() {
            return layoutType;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getDisplayTagName() {
            return displayTagName;
        }

        public String getShowTitle() {
            return showTitle;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public int getIsAdvertisement() {
            return isAdvertisement;
        }

        public AdvertisementDetails getAdvertisementDetails() {
            return advertisementDetails;
        }

        public ArrayList<Recipe> getRecipes() {
            return recipes;
        }
    }

    /**
     * What a section shows instead when it is an advertisement. type "1" is an image ad.
     */
    public static class AdvertisementDetails {
        String type;
        String image;
        String url;

        public String getType() {
            return type;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class Recipe {
        String id;
        String title;
        String url;
        ArrayList<String> sourceImages;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public ArrayList<String> getSourceImages() {
            return sourceImages;
        }
    }
}
