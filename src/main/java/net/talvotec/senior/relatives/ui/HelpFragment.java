/*
 * Builds a pager of help images, one page per entry in pageKinds. onCreateView fills pageKinds
 * with the base kinds 0 to 2 and adds kinds 3 to 7 only for the features the current nursery home
 * configuration enables. It then attaches a HelpPagerAdapter. The adapter reads pageKinds for
 * every page: getItem turns a kind into the image and position arguments of an ImageFragment,
 * getPageTitle turns it into a section title, and getCount is the list's size. Page indices are
 * therefore positions in pageKinds, not kinds: with only messaging enabled, page 3 is kind 4.
 */
package net.talvotec.senior.relatives.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;
import net.talvotec.senior.relatives.ui.view.ImageFragment;

/**
 * Muestra el listado de ficheros images al usuario para gestionar la ayuda de uso de la app.
 *
 */
public class HelpFragment extends VolleyFragment {
    HelpPagerAdapter mPagerAdapter;
    ViewPager mViewPager;
    /**
     * Kinds in page order, with values 0 to 7, each present at most once per build.
     */
    ArrayList<Integer> pageKinds=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The list is refilled every time onCreateView runs, so a recreated view has no
        // duplicate pages.
        pageKinds.clear();
        // The three base kinds are always added, so the pager never has fewer than three pages.
        pageKinds.add(0);                                                                       // Senior
        pageKinds.add(1);                                                                       // Calendario
        pageKinds.add(2);                                                                       // Menú lateral

        // Each feature check requires a nursery home; with none set, only the three base pages are
        // shown.
        if (TalvotecSeniorContext.getNurseryHome() != null && TalvotecSeniorContext.getNurseryHome().getConfiguracionCen().getControlDiarioSet())
            pageKinds.add(3);                                                                   // Control diario
        if (TalvotecSeniorContext.getNurseryHome() != null && TalvotecSeniorContext.getNurseryHome().getConfiguracionCen().getMensajeSet())
            pageKinds.add(4);                                                                   // Mensajería
        if (TalvotecSeniorContext.getNurseryHome() != null && TalvotecSeniorContext.getNurseryHome().getConfiguracionCen().getConsultasSet())
            pageKinds.add(5);                                                                   // Consultas
        if (TalvotecSeniorContext.getNurseryHome() != null && TalvotecSeniorContext.getNurseryHome().getConfiguracionCen().getVisitasSet())
            pageKinds.add(6);                                                                   // Visitas
        if (TalvotecSeniorContext.getNurseryHome() != null && TalvotecSeniorContext.getNurseryHome().getConfiguracionCen().getSalidasSet())
            pageKinds.add(7);                                                                   // Salidas

        // The toolbar is found in the host activity's layout, not in this fragment's view.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.title_section_help));
        toolbar.setSubtitle(null);

        View rootView = inflater.inflate(R.layout.fragment_help, container, false);

        // The pages are nested fragments, so the pager uses this fragment's child manager.
        mPagerAdapter=new HelpPagerAdapter(getChildFragmentManager(),getActivity());
        mViewPager = (ViewPager) rootView.findViewById(R.id.pager);
        mViewPager.setAdapter(mPagerAdapter);
        // A 4 dp gap between pages, converted to pixels for the current display.
        mViewPager.setPageMargin((int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics()));
        return rootView;
    }

    /**
     * Non-static, so each call reads the fragment's current pageKinds. Changing that list requires
     * the adapter to be told of the change.
     */
    public class HelpPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Fragments currently instantiated, keyed by page position; filled in instantiateItem and
         * emptied in destroyItem.
         */
        SparseArray<ImageFragment> registeredFragments = new SparseArray<ImageFragment>();

        public HelpPagerAdapter(FragmentManager supportFragmentManager, Context context) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            Bundle bundle=new Bundle();
            // Kind k maps to image help_(k+1), and kind 7 falls in the default branch. Only kind 4
            // gets position 1; all others get 0. For example, pageKinds [0,1,2,4] makes page 3 use
            // help_5 with position 1.
            switch(pageKinds.get(i)) {
                case 0:
                    bundle.putInt("bg", R.mipmap.help_1);
                    bundle.putInt("position", 0);
                    break;
                case 1:
                    bundle.putInt("bg", R.mipmap.help_2);
                    bundle.putInt("position", 0);
                    break;
                case 2:
                    bundle.putInt("bg", R.mipmap.help_3);
                    bundle.putInt("position", 0);
                    break;
                case 3:
                    bundle.putInt("bg", R.mipmap.help_4);
                    bundle.putInt("position", 0);
                    break;
                case 4:
                    bundle.putInt("bg", R.mipmap.help_5);
                    bundle.putInt("position", 1);
                    break;
                case 5:
                    bundle.putInt("bg", R.mipmap.help_6);
                    bundle.putInt("position", 0);
                    break;
                case 6:
                    bundle.putInt("bg", R.mipmap.help_7);
                    bundle.putInt("position", 0);
                    break;
                default:
                    bundle.putInt("bg", R.mipmap.help_8);
                    bundle.putInt("position", 0);
                    break;
            }

            return ImageFragment.newInstance(bundle);
        }

        @Override
        public int getCount() {
            return pageKinds.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Same kind-to-section mapping as getItem; an unknown kind gives an empty title.
            switch(pageKinds.get(position)){
                case 0:
                    return getString(R.string.title_section_senior);
                case 1:
                    return getString(R.string.title_section_calendar);
                case 2:
                    return getString(R.string.title_section_menulat);
                case 3:
                    return getString(R.string.title_activity_daily_control);
                case 4:
                    return getString(R.string.title_section_messages);
                case 5:
                    return getString(R.string.title_section_consultation);
                case 6:
                    return getString(R.string.title_section_visits);
                case 7:
                    return getString(R.string.title_section_departures);
                default:
                    return "";
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int  position) {

            // The superclass may return a fragment restored from saved state rather than a new one
            // from getItem. Either way it is recorded under its position.
            ImageFragment fragment = (ImageFragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            return fragment;
        }




        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The entry is removed before the superclass destroys the fragment, so the array does
            // not keep a fragment whose page is gone.
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }
    }
}
