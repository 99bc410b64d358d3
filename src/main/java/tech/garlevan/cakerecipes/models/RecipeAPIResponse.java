/*
 * Holds one recipe as read from JSON: a wrapper whose data is a RecipeData with title, cooking
 * time, servings, image URLs, ingredients and ordered preparation steps. There are no setters or
 * constructors, so every value comes from filling the fields directly, and the getters hand back
 * the stored lists themselves.
 */
package tech.garlevan.cakerecipes.models;

import java.util.ArrayList;

/**
 * One recipe from the recipe API. The offline recipes are stored as a JSON list of these.
 */
public class RecipeAPIResponse {
    RecipeData data;

    public RecipeData getData() {
        return data;
    }

    public static class RecipeData {
        String title;
        /**
         * Cooking time and servings stay strings, shown as given and never parsed into numbers.
         */
        String cookingTime;
        String serves;
        ArrayList<String> sourceImages;
        ArrayList<Ingredient> ingredients;
        /**
         * The list order is the order the steps are shown and cooked in.
         */
        ArrayList<PreparationStep> preparationSteps;

        public String getTitle() {
            return title;
        }

        public String getCookingTime() {
            return cookingTime;
        }

        public String getServes() {
            return serves;
        }

        public ArrayList<String> getSourceImages() {
            return sourceImages;
        }

        public ArrayList<Ingredient> getIngredients() {
            return ingredients;
        }

        public ArrayList<PreparationStep> getPreparationSteps() {
            return preparationSteps;
        }
    }

    public static class Ingredient {
        String description;

        public String getDescription() {
            return description;
        }
    }

    public static class PreparationStep {
        String description;

        public String getDescription() {
            return description;
        }
    }
}
