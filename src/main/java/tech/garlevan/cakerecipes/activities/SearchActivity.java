/*
 * Takes a search term from the user, shows matching keyword suggestions from a local database
 * while they type, and opens the results screen for the chosen term. onCreate binds the views,
 * starts the keyword from the optional "searchText" intent extra, prepares the database and the
 * list adapter, and installs the text and keyboard listeners. Each text change updates the shared
 * keyword field and reschedules a delayed lookup on a Handler, so the database is queried only
 * after typing pauses. The lookup fills the same list the adapter was built over. Both the
 * keyboard search action and a tap on the hint row log an analytics event and call search.
 */
package tech.garlevan.cakerecipes.activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;
import java.util.ArrayList;

import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.adapters.SearchHintListAdapter;
import tech.garlevan.cakerecipes.utils.AnalyticsUtils;
import tech.garlevan.cakerecipes.utils.BaseActivity;
import tech.garlevan.cakerecipes.utils.DataBaseHelper;
import tech.garlevan.cakerecipes.utils.PreferenceUtils;
import tech.garlevan.cakerecipes.utils.SimpleDividerItemDecoration;
import tech.garlevan.cakerecipes.utils.StringUtils;
import tech.garlevan.cakerecipes.views.TextViewPlus;

public class SearchActivity extends BaseActivity {

  @BindView(R.id.search_view) EditText mSearchView;
  @BindView(R.id.back_button) ImageButton mBackButton;
  @BindView(R.id.search_results) RecyclerView mSearchHintList;
  @BindView(R.id.clear_button) ImageButton mClearButton;
  @BindView(R.id.search_hint_layout) RelativeLayout mSearchHintLayout;
  @BindView(R.id.search_hint) TextViewPlus mSearchHint;
  Bundle bundle;
  /**
   * Holds the camel-cased search text. It is never null after onCreate, because a missing extra is
   * replaced with "".
   */
  String keyword = "";
  DataBaseHelper mDataBaseHelper;
  /**
   * A single list instance that the adapter keeps. The lookup clears and refills it in place and
   * then notifies the adapter, rather than replacing it.
   */
  ArrayList<String> mSearchHints;
  SearchHintListAdapter mRecipeSearchListAdapter;
  /**
   * The column names passed to getWordMatches for each lookup.
   */
  String[] words = {
      "recipe_keyword"
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);
    ButterKnife.bind(this);

    bundle = new Bundle();
    bundle.putString("Screen", "Search Screen");
    AnalyticsUtils.getFirebase(this).logEvent("Visited_Screen", bundle);

    // This is null when the activity is started without the extra.
    keyword = getIntent().getStringExtra("searchText");
    if (keyword != null) {
      keyword = StringUtils.toCamelCase(keyword);
      mSearchView.setText(keyword);
      mSearchHintLayout.setVisibility(View.VISIBLE);
      mSearchHint.setText(keyword);
    } else {
      keyword = "";
      mSearchHintLayout.setVisibility(View.GONE);
      mClearButton.setVisibility(View.GONE);
    }
    // The font is loaded from an asset whose path is stored in a string resource.
    mSearchView.setTypeface(Typeface.createFromAsset(SearchActivity.this.getAssets(), getString(R.string.font_regular)));
    mSearchView.requestFocus();

    mDataBaseHelper = new DataBaseHelper(this);
    // An IOException here is only printed and the screen still opens; a later lookup failure is
    // caught inside the runnable.
    try {
      mDataBaseHelper.createDataBase();
    } catch (IOException e) {
      e.printStackTrace();
    }
    // Must exist before setRecipeGridAdapter, which hands this list to the adapter, and before the
    // first lookup is posted.
    mSearchHints = new ArrayList<>();
    setRecipeGridAdapter();
    // Runs a first lookup 200 ms after creation, so a keyword passed in the intent shows
    // suggestions without any typing.
    handler.postDelayed(searchRunnable, 200);

    mSearchView.addTextChangedListener(
        new TextWatcher() {
      // The listener is added after onCreate's setText, so it does not fire for the initial
      // keyword. It does fire for clearText's setText(""), which takes the empty branch.
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        keyword = StringUtils.toCamelCase(s.toString());
        if (keyword.length() == 0) {
          mSearchHintLayout.setVisibility(View.GONE);
          mClearButton.setVisibility(View.GONE);
        } else {
          mSearchHintLayout.setVisibility(View.VISIBLE);
          mClearButton.setVisibility(View.VISIBLE);
          mSearchHint.setText(keyword);
        }
        // Dropping the pending lookup before posting a new one means several keystrokes within 500
        // ms of each other produce a single query for the latest keyword.
        handler.removeCallbacks(searchRunnable);
        if (keyword.length() > 0) {
          handler.postDelayed(searchRunnable, 500);
        } else {
          // An empty keyword empties the suggestions at once, without querying.
          mSearchHints.clear();
          mRecipeSearchListAdapter.notifyDataSetChanged();
        }
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void afterTextChanged(Editable s) {
      }
    });

    mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns true for the search action even with an empty keyword, consuming it. Any other
        // action returns false so the default handling goes on.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          if (keyword.length() > 0) {
            bundle.clear();
            bundle.putString("Screen", "Search Screen");
            bundle.putString("search_term", keyword);
            bundle.putString("Source", "Keyboard");
            AnalyticsUtils.getFirebase(SearchActivity.this).logEvent("search", bundle);
            search();
          }
          return true;
        }
        return false;
      }
    });
  }

  /**
   * Created during activity construction on the main thread, so the posted lookup also runs there
   * and can update the adapter directly.
   */
  Handler handler = new Handler();

  Runnable searchRunnable = new Runnable() {
    @Override
    public void run() {
      try {
        // Reads keyword when the lookup runs, not when it was posted, so it always queries the
        // newest text.
        Cursor cursor = mDataBaseHelper.getWordMatches(keyword, words);
        mSearchHints.clear();
        // The cursor comes back already on its first row.
        if (cursor != null) {
          do {
            mSearchHints.add(cursor.getString(0));
          } while (cursor.moveToNext());
          cursor.close();
        }
        mRecipeSearchListAdapter.notifyItemRangeChanged(0, mSearchHints.size());
        mRecipeSearchListAdapter.notifyDataSetChanged();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  public void setRecipeGridAdapter() {
    // Promises the RecyclerView that changes to its contents will not change its own size.
    mSearchHintList.setHasFixedSize(true);
    mSearchHintList.addItemDecoration(new SimpleDividerItemDecoration(getResources()));
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    mSearchHintList.setLayoutManager(linearLayoutManager);
    mRecipeSearchListAdapter = new SearchHintListAdapter(SearchActivity.this, mSearchHints);
    mSearchHintList.setAdapter(mRecipeSearchListAdapter);
  }

  @OnClick(R.id.clear_button)
  public void clearText() {
    // With an empty keyword nothing happens, and the clear button is hidden in that state anyway.
    if (keyword.length() > 0) {
      bundle.clear();
      bundle.putString("Screen", "Search Screen");
      bundle.putString("Previous_keyword", keyword);
      AnalyticsUtils.getFirebase(this).logEvent("Clear_Search", bundle);

      // This fires onTextChanged, which hides the hint row and the clear button and empties the
      // suggestion list.
      mSearchView.setText("");
    }
  }

  @OnClick(R.id.search_hint_layout)
  public void search() {
    // Does nothing for an empty keyword. The results URL, with the keyword encoded as its last
    // segment, is stored through PreferenceUtils before the results screen starts, and the intent
    // itself carries no extras.
    if (keyword.length() > 0) {
      bundle.clear();
      bundle.putString("Screen", "Search Screen");
      bundle.putString("search_term", keyword);
      bundle.putString("Source", "Search Hint");
      AnalyticsUtils.getFirebase(this).logEvent("search", bundle);

      Intent intent = new Intent(getApplicationContext(), SearchResultsActivity.class);
      // Uri.encode escapes the keyword for use as a path segment; for example, "Chocolate Cake"
      // becomes "Chocolate%20Cake".
      PreferenceUtils.setOpenUrl(SearchActivity.this, "http://www.cakeapp.example/search/" + Uri.encode(keyword));
      startActivityWithAd(intent);
      // Replaces the default transition with the fade animations.
      overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
  }

  @OnClick(R.id.back_button)
  public void previousActivity() {
    // The back event is logged before the activity finishes.
    bundle.clear();
    bundle.putString("Screen", "Search Screen");
    AnalyticsUtils.getFirebase(this).logEvent("Back_Button", bundle);
    onBackPressed();
  }

  @Override
  public void onBackPressed() {
    // Only delegates to the superclass.
    super.onBackPressed();
  }
}
