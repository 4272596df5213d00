/*
 * Shows the current senior's profile as a pager of three or four child pages, switched through a
 * bottom navigation bar. Tapping a tab moves the pager, hides the keyboard and calls
 * onSelectFragment on that page's live fragment. The adapter finds each live fragment in a
 * position map that instantiateItem fills and destroyItem empties. The fourth tab and page exist
 * only when the senior's first module has getIdTmoMod 3. The menu and getCount each test this on
 * their own, so the two must stay in step. Activity results go to whichever page is currently
 * shown.
 */
package net.talvotec.senior.relatives.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;
import net.talvotec.senior.relatives.ui.view.NonSwipeableViewPager;

public class SeniorProfilePagerFragment extends Fragment {

    /**
     * Built in onCreateView and then used by the tab listener and onActivityResult to reach the
     * live page fragments.
     */
    private ChildrenProfilePagerAdapter mAdapter;

    private NonSwipeableViewPager mViewPager;

    private BottomNavigationView mBottomNavigationView;

    public SeniorProfilePagerFragment() {
    }

    /**
     * With null args no arguments are set, so getArguments returns null and that null is what each
     * page's newInstance receives.
     */
    public static SeniorProfilePagerFragment newInstance(Bundle args) {
        SeniorProfilePagerFragment fragment = new SeniorProfilePagerFragment();
        if(args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Si estamos en el activity contidiner actualizamos el título de la página
        if(getActivity().getClass() == HomeActivity.class) {

            Toolbar mToolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
            mToolbar.setTitle(getString(R.string.title_fragment_chilfren_profile));
            // Requires TalvotecSeniorContext to already hold a senior.
            mToolbar.setSubtitle(TalvotecSeniorContext.getSenior().getNombreCompletoMay());
        }

        View rootView = inflater.inflate(R.layout.fragment_default_viewpager, container, false);

        mBottomNavigationView = rootView.findViewById(R.id.bottom_navigation);
        mViewPager = (NonSwipeableViewPager) rootView.findViewById(R.id.viewpager);

        // BottomNavigationView
        mBottomNavigationView.setVisibility(View.VISIBLE);
        // The menu is inflated first so that four_tab can be removed below when the fourth page is
        // not offered.
        mBottomNavigationView.inflateMenu(R.menu.menu_senior);
        mBottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Tab ids map to page indices 0 to 3. An unmatched id leaves the page as it is but
                // still hides the keyboard and notifies the current page.
                switch (item.getItemId()) {
                    case R.id.one_tab:
                        mViewPager.setCurrentItem(0);
                        break;
                    case R.id.two_tab:
                        mViewPager.setCurrentItem(1);
                        break;
                    case R.id.three_tab:
                        mViewPager.setCurrentItem(2);
                        break;
                    case R.id.four_tab:
                        mViewPager.setCurrentItem(3);
                        break;
                }

                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // Looks the fragment up by the pager's current index, so it relies on that page
                // having gone through instantiateItem.
                mAdapter.getRegisteredFragment(mViewPager.getCurrentItem()).onSelectFragment();

                return true;
            }
        });

        // For example, with getIdTmoMod 2 the fourth tab is removed and getCount returns 3,
        // leaving pages 0 to 2.
        if(TalvotecSeniorContext.getSenior().getMayoresModulos().get(0).getModulo().getIdTmoMod() != 3){
            Menu bottomNavigationMenu = mBottomNavigationView.getMenu();
            bottomNavigationMenu.removeItem(R.id.four_tab);
        }

        mAdapter = new ChildrenProfilePagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Keeps up to two pages on each side alive. With four pages and page 0 shown, pages 0 to 2
        // stay instantiated while page 3 is destroyed and drops out of the map.
        mViewPager.setOffscreenPageLimit(2);

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result to the page on screen rather than to this fragment.
        mAdapter.getRegisteredFragment(mViewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    private class ChildrenProfilePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Position to live page fragment. An entry exists only between instantiateItem and
         * destroyItem for that position.
         */
        SparseArray<VolleyFragment> registeredFragments = new SparseArray<VolleyFragment>();

        private ChildrenProfilePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Position 3 is reached only when getCount returns 4. Any other out-of-range position
            // falls back to the profile page.
            switch (position) {
                case 0:
                    return SeniorProfileFragment.newInstance(getArguments());

                case 1:
                    return SeniorHealthFragment.newInstance(getArguments());

                case 2:
                    return SeniorGeneralFragment.newInstance(getArguments());

                case 3:
                    return SeniorSadFragment.newInstance(getArguments());

                default:
                    return SeniorProfileFragment.newInstance(getArguments());
            }
        }

        @Override
        public int getCount() {
            if(TalvotecSeniorContext.getSenior().getMayoresModulos().get(0).getModulo().getIdTmoMod() == 3){
                return 4;
            }
            return 3;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns either a restored fragment or one from getItem. The cast
            // means every page must be a VolleyFragment.
            VolleyFragment fragment = (VolleyFragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);

            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The entry is removed before the superclass tears the fragment down, so the map never
            // keeps a destroyed page.
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        /**
         * Returns null for a position that is not currently instantiated.
         */
        private VolleyFragment getRegisteredFragment(int position) {
            return registeredFragments.get(position);
        }
    }
}
