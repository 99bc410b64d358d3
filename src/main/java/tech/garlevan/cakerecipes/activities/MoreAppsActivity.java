/*
 * Displays a two-column staggered grid of other apps and reports screen visits and back-button
 * taps to Firebase analytics. onCreate sets the layout, binds views through ButterKnife, logs a
 * Visited_Screen event, sets up the toolbar and then loads the list. The adapter is built only
 * after DataUtils has returned the list, so it wraps the loaded data rather than the empty initial
 * list. The same bundle, tagged with the screen name, is reused for the back-button event.
 */
package tech.garlevan.cakerecipes.activities;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.adapters.MoreAppsListAdapter;
import tech.garlevan.cakerecipes.models.AppDetails;
import tech.garlevan.cakerecipes.utils.AnalyticsUtils;
import tech.garlevan.cakerecipes.utils.BaseActivity;
import tech.garlevan.cakerecipes.utils.DataUtils;

/**
 * Shows a list of more apps
 */

public class MoreAppsActivity extends BaseActivity {
    @BindView(R.id.list_more_apps)
    RecyclerView mMoreAppsList;
    @BindView(R.id.toolbar_more_apps)
    Toolbar mToolbar;

    ArrayList<AppDetails> mMoreApps = new ArrayList<>();
    MoreAppsListAdapter mMoreAppsListAdapter;

    Bundle analyticsBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_more_apps);

        // Must run after setContentView so the bound toolbar and list exist, since every later
        // step in onCreate uses them.
        ButterKnife.bind(this);

        analyticsBundle = new Bundle();
        analyticsBundle.putString("Screen", "More Apps Screen");

        AnalyticsUtils.getFirebase(this).logEvent("Visited_Screen", analyticsBundle);

        initializeToolbar();

        fetchApps();
    }

    public void initializeToolbar() {
        mToolbar.setTitle("");

        setSupportActionBar(mToolbar);

        // getSupportActionBar returns the toolbar installed on the line above, so it is non-null
        // here; the up arrow it enables arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void initializeAdapter() {
        mMoreAppsList.hasFixedSize();
        mMoreAppsList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        mMoreAppsListAdapter = new MoreAppsListAdapter(this, mMoreApps);
        mMoreAppsList.setAdapter(mMoreAppsListAdapter);
    }

    public void fetchApps() {
        // This replaces the empty initial list, so initializeAdapter has to run after this
        // assignment for the adapter to see the loaded apps.
        mMoreApps = DataUtils.getMoreApps(this);

        initializeAdapter();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            AnalyticsUtils.getFirebase(this).logEvent("Back_Button", analyticsBundle);

            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
