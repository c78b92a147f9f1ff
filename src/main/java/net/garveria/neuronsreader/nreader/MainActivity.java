/*
 * Hosts the headline list for one provider, with a navigation drawer of categories. Selecting a
 * category replaces the container with a new PlaceholderFragment, which creates its own adapter
 * and starts a HeadLineDownloadTask. Refresh reuses the same path with the last selected category.
 * The action bar title comes from the provider name in the launching intent and is reapplied when
 * the options menu is built while the drawer is closed.
 */
package net.garveria.neuronsreader.nreader;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import net.garveria.neuronsreader.downloaders.HeadLineDownloadTask;
import net.garveria.neuronsreader.model.Category;
import net.garveria.neuronsreader.model.HeadLine;
import net.garveria.neuronsreader.utils.Utility;

public class MainActivity extends Activity
        implements NavigationDrawerFragment.NavigationDrawerCallbacks {

    private NavigationDrawerFragment mNavigationDrawerFragment;

    private CharSequence mTitle;
    private static final String PROVIDER_NAME = "name";
    /**
     * Last category chosen in the drawer, kept so the refresh action can rebuild the same list.
     */
    Category cat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getFragmentManager().findFragmentById(R.id.navigation_drawer);
        // The title is read once here from the extra that LandingActivity sets under the same key.
        mTitle = Utility.capitalizeWord(getIntent().getStringExtra(PROVIDER_NAME)); //get the title to display as activity title

        // Set up the drawer.
        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout));
    }

    @Override
    public void onNavigationDrawerItemSelected(Category category) {

        cat = category;

        FragmentManager fragmentManager = getFragmentManager();

        // replace discards the previous fragment, so each selection gets a fresh adapter and
        // download instead of appending to the old list.
        fragmentManager.beginTransaction()
                .replace(R.id.container, PlaceholderFragment.newInstance(category))
                .commit();
    }

    /**
     * Fragments made by newInstance carry no section number, so getInt in onAttach yields 0, no
     * case matches, and the provider title is kept.
     */
    public void onSectionAttached(int number) {
        switch (number) {
            case 1:
                mTitle = "item 1";
                break;
            case 2:
                mTitle = "item 2";
                break;
            case 3:
                mTitle = "item 3";
                break;
        }
    }

    public void restoreActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(mTitle);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        boolean ret;

        // The main menu and title are applied only while the drawer is closed; otherwise the
        // default handling is used.
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            getMenuInflater().inflate(R.menu.main, menu);
            restoreActionBar();
            ret = true;
        }

        else ret = super.onCreateOptionsMenu(menu);

        return ret;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean ret = true;

        int id = item.getItemId();

        //handle refresh action
        if (id == R.id.action_refresh_main) {
            // Refresh re-runs the drawer selection with the stored category, which builds a new
            // fragment and therefore a new download.
            onNavigationDrawerItemSelected(cat);
        }
        else if(id == R.id.action_home_main)
        {
            // Finishing returns to LandingActivity, which started this activity.
            finish(); //destroy the activity to go back
        }

        else ret = super.onOptionsItemSelected(item);

        return ret;
    }

    /**
     * Shows the headline list for the Category passed in its arguments and starts the download as
     * soon as its view is created.
     */
    public static class PlaceholderFragment extends Fragment {

        private static final String ARG_SECTION_NUMBER = "section_number";
        HeadlineAdapter adapter;
        HeadLineDownloadTask mainTask;

        public static PlaceholderFragment newInstance(Category category) {

            //create a new fragment and pass the category as parameter
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            // The Category travels as a Parcelable in the fragment arguments, so it is available
            // again if the system recreates the fragment.
            args.putParcelable("Category", category);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View rootView = inflater.inflate(R.layout.fragment_main, container, false);

            Category category = getArguments().getParcelable("Category"); //get the passed category

            final ListView newsListView = (ListView) rootView.findViewById(R.id.newsView);

            newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent intent = new Intent(getActivity(), DetailActivity.class); //create intent object from current activity to detail activity
                    HeadLine headline = (HeadLine) newsListView.getItemAtPosition(position);
                    // The HeadLine is put into the intent as an extra, so DetailActivity receives
                    // it through the intent.
                    intent.putExtra("HeadLine", headline); //put the HeadLine to intent

                    startActivity(intent);

                }
            });

            adapter = new HeadlineAdapter(getActivity(), R.layout.item_headline, category.getProviderName()); //bind adapter
            newsListView.setAdapter(adapter);

            mainTask = new HeadLineDownloadTask(adapter);
            // setProgressBar must come before execute because the task's onPreExecute reads the
            // progress bar reference.
            mainTask.setProgressBar((ProgressBar) rootView.findViewById(R.id.progressBar_main));
            mainTask.execute(category); //execute the task

            return rootView;
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            ((MainActivity) activity).onSectionAttached(
                    getArguments().getInt(ARG_SECTION_NUMBER));
        }

        @Override
        public void onDestroy(){

            // Frees the images this fragment's loader kept in memory; adapter is set in
            // onCreateView, which runs before onDestroy for a fragment that was shown.
            adapter.imageLoader.clearMemoryCache();
            // A download still running for this fragment is of no more use.
            mainTask.cancel(true);

            super.onDestroy();
        }
    }

}
