/*
 * Holds the search results read from JSON; each RecipeData carries only what a result row needs
 * (id, title, url, time, servings, images) and no ingredients or steps. TagAPIResponse's recipes
 * reuse this type by extending it.
 */
package tech.garlevan.cakerecipes.models;

import java.util.ArrayList;

/**
 * The recipes whose title matches a search query.
 */
public class SearchAPIResponse {
    ArrayList<RecipeData> recipes;

    public ArrayList<RecipeData> getRecipes() {
        return recipes;
    }

    public static class RecipeData {
        String id;
        String title;
        String url;
        String cookingTime;
        String serves;
        /**
         * The key here is images, unlike sourceImages in the home and recipe models.
         */
        ArrayList<String> images;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getCookingTime() {
            return cookingTime;
        }

        public String getServes() {
            return serves;
        }

        public ArrayList<String> getImages() {
            return images;
        }
    }
}
