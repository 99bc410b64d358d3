/*
 * Builds the fixed lists shown in the app's UI: the navigation drawer's icon resources and the
 * catalogue of recipe apps offered under more apps. Both methods build a new list on every call,
 * so a caller may change its copy without affecting later calls.
 */
package tech.garlevan.cakerecipes.utils;

import android.content.Context;

import java.util.ArrayList;

import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.models.AppDetails;

public class DataUtils {
    public static ArrayList<Integer> getDrawerIcons(Context context){
        ArrayList<Integer> drawerIcons = new ArrayList<>();
        // Six entries in a fixed order; inserting or moving one shifts the index of every later
        // entry.
        drawerIcons.add(R.drawable.ic_offline_recipes);
        drawerIcons.add(R.drawable.ic_rate);
        drawerIcons.add(R.drawable.ic_share);
        drawerIcons.add(R.drawable.ic_feedback);
        drawerIcons.add(R.drawable.ic_contact);
        drawerIcons.add(R.drawable.ic_more_apps);
        return drawerIcons;
    }
    public static ArrayList<AppDetails> getMoreApps(Context context){
        ArrayList<AppDetails> appList = new ArrayList<>();
        // Each entry pairs a localized name and a drawable id with a package string, all read from
        // resources. There are eight entries in total, in this fixed order.
        appList.add(new AppDetails(context.getString(R.string.chicken_recipes),R.drawable.chicken_recipes,context.getString(R.string.chicken_recipes_package)));
        appList.add(new AppDetails(context.getString(R.string.indian_recipes),R.drawable.indian_recipes,context.getString(R.string.indian_recipes_package)));
        appList.add(new AppDetails(context.getString(R.string.healthy_recipes),R.drawable.healthy_recipes,context.getString(R.string.healthy_recipes_package)));
        appList.add(new AppDetails(context.getString(R.string.chinese_recipes),R.drawable.chinese_recipes,context.getString(R.string.chinese_recipes_package)));
        appList.add(new AppDetails(context.getString(R.string.soup_recipes),R.drawable.soup_recipes,context.getString(R.string.soup_recipes_package)));
        appList.add(new AppDetails(context.getString(R.string.salad_recipes),R.drawable.salad_recipes,context.getString(R.string.salad_recipes_package)));
        appList.add(new AppDetails(context.getString(R.string.american_recipes),R.drawable.american_recipes,context.getString(R.string.american_recipes_package)));
        appList.add(new AppDetails(context.getString(R.string.cake_recipes),R.drawable.cake_recipes,context.getString(R.string.cake_recipes_package)));
        return appList;
    }
}
