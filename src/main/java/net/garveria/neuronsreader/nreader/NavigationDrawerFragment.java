/*
 * The navigation drawer of MainActivity: lists the categories of the provider in the activity's
 * "name" extra, from providers.xml, and reports the chosen one to the activity. The first
 * category is chosen as soon as the list is built, so headlines load without a tap.
 */
package net.garveria.neuronsreader.nreader;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.garveria.neuronsreader.model.Category;
import net.garveria.neuronsreader.parsers.CategoryLoader;
import net.garveria.neuronsreader.utils.FontLoader;
import net.garveria.neuronsreader.utils.Utility;

import org.jdom2.JDOMException;

/**
 * onAttach keeps the host as the callback, onCreateView reads the provider's categories and picks
 * the first, and setUp, called with the DrawerLayout, wires the shadow, home button and toggle.
 * selectItem is where list, drawer and host meet: it checks the row, closes the drawer and hands
 * the Category to the host. Because the first pick runs while the view is built and can come
 * before setUp, selectItem closes the drawer only once the layout is known, and the host hears of
 * the category either way.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Implemented by the activity that hosts the drawer.
     */
    public static interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(Category category);
    }

    /**
     * Key of the intent extra that names the provider whose categories are listed.
     */
    private static final String PROVIDER_NAME = "name";

    private NavigationDrawerCallbacks mCallbacks;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerListView;
    private View mFragmentContainerView;
    /**
     * Starts empty so that, if reading fails, the adapter still gets a list and no item is picked.
     */
    private List<Category> categories = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement the callbacks; otherwise this cast throws ClassCastException
        // while attaching.
        mCallbacks = (NavigationDrawerCallbacks) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true); //the drawer toggle handles the home button
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        mDrawerListView = (ListView) rootView.findViewById(R.id.categoryView);
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });

        // A parse or read failure leaves categories as the empty list and only shows a dialog.
        try {
            categories = CategoryLoader.getCategories(getActivity().getIntent().getStringExtra(PROVIDER_NAME), getActivity());
        } catch (JDOMException | IOException e) {
            Utility.displayErrorDialog(getActivity(), "Sorry! Categories could not be read.");
        }

        // getView is overridden to set the font and to show each category's title rather than the
        // text ArrayAdapter would take from toString.
        mDrawerListView.setAdapter(new ArrayAdapter<Category>(getActivity(), R.layout.item_category, categories) {
            @Override
            public View getView(int position, View rowView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, rowView, parent);
                textView.setTypeface(FontLoader.loadTypeface(FontLoader.MV_FASEYHA_FONT, getContext()));
                textView.setText(getItem(position).getTitle());
                return textView;
            }
        });

        // Picks the first category right away; on an empty list there is nothing to pick and
        // get(0) would throw.
        if (!categories.isEmpty()) selectItem(0);

        return rootView;
    }

    /**
     * False until setUp has supplied the DrawerLayout.
     */
    public boolean isDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    /**
     * Lays the drawer's shadow and lets the action bar's home button open and close the drawer.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // Needs the activity's view tree in place, since the drawer's container is found there by
        // id.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        ActionBar actionBar = getActivity().getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, R.drawable.ic_drawer,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu(); //MainActivity shows its menu only while closed
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                getActivity().invalidateOptionsMenu();
            }
        };

        // Shows the drawer indicator once the layout has restored its state
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
        // Registering the toggle as listener is what makes the open and closed callbacks above
        // run.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    private void selectItem(int position) {
        // Checking the row here keeps the highlight in step even when the pick comes from code, as
        // the first selection does.
        mDrawerListView.setItemChecked(position, true);
        if (mDrawerLayout != null) mDrawerLayout.closeDrawer(mFragmentContainerView);
        mCallbacks.onNavigationDrawerItemSelected(categories.get(position));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the item first, so the home button opens or closes the drawer; anything
        // else falls through to the superclass.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
