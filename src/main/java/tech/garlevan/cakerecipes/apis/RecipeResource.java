package tech.garlevan.cakerecipes.apis;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import tech.garlevan.cakerecipes.models.HomeAPIResponse;
import tech.garlevan.cakerecipes.models.RecipeAPIResponse;
import tech.garlevan.cakerecipes.models.SearchAPIResponse;
import tech.garlevan.cakerecipes.models.TagAPIResponse;

/**
 * Retrofit endpoints of the recipe API.
 */

public interface RecipeResource {

    // Get recipes based on the tags that has been passed as parameter to the request
    @GET("tags/{id}/recipes")
    Call<TagAPIResponse> getTagBasedRecipes(@Path("id") String id,
                                            @Query("skip_limit") int skipLimit,
                                            @Query("limit") int limit);

    // Get recipe for the given id
    @GET("recipes/{id}")
    Call<RecipeAPIResponse> getRecipe(@Path("id") String id);

    // Get Search based recipes
    @GET("search")
    Call<SearchAPIResponse> getSearchBasedRecipes(@Query("app_package_name") String appPackageName,
                                                  @Query("search_query") String searchQuery);

    // Get Home Layout
    @GET("home")
    Call<HomeAPIResponse> getHomeLayout(@Query("app_package_name") String appPackageName);


}
