/*
 * Persists app state in the default SharedPreferences file through typed getters and setters, one
 * pair per key constant. Model objects, namely the cached home response, the current offline
 * recipe and the offline recipe list, are stored as JSON strings written with Gson and decoded on
 * read. Simple values go through the generic set and get helpers at the end, which also accept any
 * other key. Writes use apply, so the value changes in memory at once and the disk write follows
 * in the background.
 */
package tech.garlevan.cakerecipes.utils;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import tech.garlevan.cakerecipes.models.HomeAPIResponse;
import tech.garlevan.cakerecipes.models.RecipeAPIResponse;

public class PreferenceUtils {
    /**
     * Each constant is a stored key. Renaming one leaves the value saved under the old key
     * unreachable, so existing users fall back to the default.
     */
    private static final String HOME_API_RESPONSE = "pref_home_api_response";
    private static final String CURRENT_OFFLINE_RECIPE = "pref_current_offline_recipe";
    private static final String OFFLINE_RECIPES = "pref_offline_recipes";
    private static final String SHOW_OFFLINE_RECIPE = "pref_show_offline_recipe";
    private static final String OPEN_URL = "pref_open_url";
    private static final String USERS_VISIT_NO = "pref_users_visit_no";
    private static final String RATE_US_SHOWN_AT = "pref_rate_us_shown_at";
    private static final String SHOW_STEP_RATE_US = "pref_step_rate_us";
    private static final String RATED_US = "pref_rated_us";
    private static final String STEP_ONE_COMPLETED = "pref_step_one_completed";
    private static final String STEP_TWO_COMPLETED = "pref_step_two_completed";
    private static final String STEP_TWO_COMPLETE_MSG = "pref_step_two_complete_message";

    public static void setHomeApiResponse(Context context, HomeAPIResponse homeData){
        Gson gson = new Gson();
        // Gson writes a null homeData as the string "null", which reads back as null.
        String json = gson.toJson(homeData);
        PreferenceUtils.setString(context,HOME_API_RESPONSE,json);
    }

    public static HomeAPIResponse getHomeApiResponse(Context context){
        // Before any save the default "" applies, and Gson decodes an empty string to null, so
        // callers must handle a null result.
        String json = PreferenceUtils.getString(context,HOME_API_RESPONSE,"");
        Type type = new TypeToken<HomeAPIResponse>(){}.getType();
        Gson gson = new Gson();
        HomeAPIResponse homeData = gson.fromJson(json,type);
        return homeData;
    }
    public static void setShowOfflineRecipe(Context context, boolean showOfflineRecipe) {
        PreferenceUtils.setBoolean(context,SHOW_OFFLINE_RECIPE,showOfflineRecipe);
    }

    public static boolean getShowOfflineRecipe(Context context) {
        // Uses the two-argument getBoolean, so the value is false until it is first set.
        return PreferenceUtils.getBoolean(context,SHOW_OFFLINE_RECIPE);
    }

    public static void setCurrentOfflineRecipe(Context context, RecipeAPIResponse recipeAPIResponse){
        Gson gson = new Gson();
        String json = gson.toJson(recipeAPIResponse);
        PreferenceUtils.setString(context,CURRENT_OFFLINE_RECIPE,json);
    }

    public static RecipeAPIResponse getCurrentOfflineRecipe(Context context){
        // Follows the same rule as the home response: null before the first save.
        String json = PreferenceUtils.getString(context,CURRENT_OFFLINE_RECIPE,"");
        Type type = new TypeToken<RecipeAPIResponse>(){}.getType();
        Gson gson = new Gson();
        RecipeAPIResponse recipeData = gson.fromJson(json,type);
        return recipeData;
    }

    public static void setOfflineRecipes(Context context,ArrayList<RecipeAPIResponse> recipeList){
        Gson gson = new Gson();
        // Serializes the whole list on each call. To add or remove one recipe, read the list,
        // change it and write the whole list back.
        String json = gson.toJson(recipeList);
        PreferenceUtils.setString(context,OFFLINE_RECIPES,json);
    }

    public static ArrayList<RecipeAPIResponse> getOfflineRecipes(Context context){
        String json = PreferenceUtils.getString(context,OFFLINE_RECIPES,"");
        // The TypeToken keeps the generic element type, so entries decode as RecipeAPIResponse
        // objects rather than generic maps. Like the other readers, this returns null before the
        // first save.
        Type type = new TypeToken<ArrayList<RecipeAPIResponse>>(){}.getType();
        Gson gson = new Gson();
        Log.e("String",json);
        ArrayList<RecipeAPIResponse> recipeDataList= gson.fromJson(json,type);
        return recipeDataList;
    }

    public static String getOpenUrl(Context context) {
        // Holds the last URL passed to ActivityUtils.nextActivity, or "" if none has been
        // recorded.
        return PreferenceUtils.getString(context,OPEN_URL,"");
    }

    public static void setOpenUrl(Context context,String url) {
        // Passing null removes the key, so the next read returns "".
        PreferenceUtils.setString(context,OPEN_URL,url);
    }

    public static String getStepTwoCompleteMsg(Context context){
        return PreferenceUtils.getString(context,STEP_TWO_COMPLETE_MSG,"");
    }

    public static void setStepTwoCompleteMsg(Context context,String message) {
        PreferenceUtils.setString(context,STEP_TWO_COMPLETE_MSG,message);
    }

    public static long getRateUsShownAt(Context context){
        // Returns 0 when no value has been recorded.
        return PreferenceUtils.getLong(context,RATE_US_SHOWN_AT,0L);
    }

    public static void setRateUsShownAt(Context context,long rateUsShownAt) {
        PreferenceUtils.setLong(context,RATE_US_SHOWN_AT,rateUsShownAt);
    }

    public static int getUsersVisitNo(Context context){
        // Returns 0 until a visit number is stored.
        return PreferenceUtils.getInt(context,USERS_VISIT_NO);
    }

    public static void setUsersVisitNo(Context context,int visitNo){
        PreferenceUtils.setInt(context,USERS_VISIT_NO,visitNo);
    }

    public static boolean getShowStepRateUs(Context context){
        // This flag and the step and rating flags below read false until they are first set.
        return PreferenceUtils.getBoolean(context,SHOW_STEP_RATE_US,false);
    }

    public static void setShowStepRateUs(Context context,boolean showStepRateUs) {
        PreferenceUtils.setBoolean(context,SHOW_STEP_RATE_US,showStepRateUs);
    }

    public static boolean getRatedUs(Context context){
        return PreferenceUtils.getBoolean(context,RATED_US,false);
    }

    public static void setRatedUs(Context context,boolean ratedUs){
        PreferenceUtils.setBoolean(context,RATED_US,ratedUs);
    }

    public static boolean getStepOneCompleted(Context context){
        return PreferenceUtils.getBoolean(context,STEP_ONE_COMPLETED,false);
    }

    public static void setStepOneCompleted(Context context,boolean stepOneCompleted) {
        PreferenceUtils.setBoolean(context, STEP_ONE_COMPLETED, stepOneCompleted);
    }

    public static void setStepTwoCompleted(Context context,boolean stepTwoCompleted) {
        PreferenceUtils.setBoolean(context,STEP_TWO_COMPLETED,stepTwoCompleted);
    }
    public static boolean getStepTwoCompleted(Context context){
        return PreferenceUtils.getBoolean(context,STEP_TWO_COMPLETED,false);
    }

    public static void setString(Context context, String key, String value){
        // apply updates the in-memory preferences at once, so a get right after sees the new
        // value. The disk write happens in the background and reports no errors.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key,value).apply();
    }
    public static String getString(Context context, String key, String defaultValue){
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }
    public static void setLong(Context context, String key, long value){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key,value).apply();
    }
    public static long getLong(Context context, String key, long defaultValue){
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defaultValue);
    }
    public static void setBoolean(Context context, String key, boolean value){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key,value).apply();
    }
    /**
     * Defaults to false; use the three-argument overload for any other default.
     */
    public static boolean getBoolean(Context context, String key){
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key,false);
    }
    public static boolean getBoolean(Context context, String key,boolean defaultValue){
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key,defaultValue);
    }
    public static void setInt(Context context, String key, int value){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key,value).apply();
    }
    /**
     * Defaults to 0, just as getFloat defaults to 0f.
     */
    public static int getInt(Context context, String key){
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key,0);
    }
    public static void setFloat(Context context, String key, float value){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat(key,value).apply();
    }
    public static float getFloat(Context context, String key){
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat(key,0);
    }
}
