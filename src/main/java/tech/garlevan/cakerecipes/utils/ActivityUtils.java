/*
 * Maps a link URL to the screen that shows it. It records the URL in preferences, strips the site
 * prefix and picks an activity from the first path segment. Any other segment falls back to a
 * generic view intent, and the caller starts the returned intent.
 */
package tech.garlevan.cakerecipes.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import tech.garlevan.cakerecipes.activities.RecipeDetailsActivity;
import tech.garlevan.cakerecipes.activities.SearchResultsActivity;
import tech.garlevan.cakerecipes.activities.TagBasedRecipesActivity;

public class ActivityUtils {
    public static Intent nextActivity(Context context, String url){
        PreferenceUtils.setOpenUrl(context,url);
        String path = url.replace("http://www.cookbook.example/", "");
        Log.e("nextURL", path);
        // a path without a slash is treated as a single segment
        int slashIndex = path.indexOf('/');
        String segment = slashIndex >= 0 ? path.substring(0, slashIndex) : path;
        Intent intent;
        switch (segment){
            case "tag":
            case "tags":
                intent = new Intent(context, TagBasedRecipesActivity.class);
                break;
            case "recipes":
            case "recipe":
                intent = new Intent(context, RecipeDetailsActivity.class);
                break;
            case "search":
                intent = new Intent(context, SearchResultsActivity.class);
                break;
            default:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
        }
        return intent;
    }
}
