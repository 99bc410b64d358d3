package tech.garlevan.cakerecipes.models;

import java.util.ArrayList;

/**
 * One page of the recipes under a tag. An empty page means there are no more.
 */
public class TagAPIResponse {
    ArrayList<RecipeData> recipeData;

    public ArrayList<RecipeData> getRecipeData() {
        return recipeData;
    }

    /**
     * A tag's recipe carries the same fields as a search result.
     */
    public static class RecipeData extends SearchAPIResponse.RecipeData {
    }
}
