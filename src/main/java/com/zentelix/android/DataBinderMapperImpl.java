/*
 * Maps layout resource ids to data binding classes for two layouts. b looks up a code for the
 * layout id in LAYOUT_IDS, checks the root view's tag against the exact expected string, and
 * builds the matching binding. a lists the base adapters mapper as one further mapper. c only
 * checks the tag on the first view for layouts known here, and otherwise gives null.
 */
package com.zentelix.android;

import android.util.SparseIntArray;
import android.view.View;

import binding.ActivityMainBinding;
import binding.EditLacquerUrlFragmentBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.e_2 {
    private static final int LAYOUT_EDITLACQUERURLFRAGMENT = 1;
    private static final int LAYOUT_MAINACTIVITY = 2;
    /**
     * Keys are layout resource ids and values are the codes above. SparseIntArray.get returns 0
     * for a missing key, which is why the codes start at 1.
     */
    private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(2);

    static {
        LAYOUT_IDS.put(R.layout.edit_veldalix_url_fragment, LAYOUT_EDITLACQUERURLFRAGMENT);
        LAYOUT_IDS.put(R.layout.main_activity, LAYOUT_MAINACTIVITY);
    }

    @Override
    public List<androidx.databinding.e_2> a() {
        ArrayList<androidx.databinding.e_2> result = new ArrayList<androidx.databinding.e_2>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public androidx.databinding.i_2 b(androidx.databinding.f_2 component, View view, int layoutId) {
        // A code of 0 means the layout is not mapped here, so the method returns null. For
        // example, R.layout.main_activity yields 2 and selects the ActivityMainBinding case.
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else {
                switch (localizedLayoutId) {
                    case LAYOUT_EDITLACQUERURLFRAGMENT:
                        // Only this exact tag builds the binding. Any other tag, such as one for a
                        // different layout, throws instead of binding the wrong class.
                        if ("layout/edit_veldalix_url_fragment_0".equals(tag)) {
                            return new EditLacquerUrlFragmentBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for edit_veldalix_url_fragment is invalid. Received: " + tag);
                    case LAYOUT_MAINACTIVITY:
                        if ("layout/main_activity_0".equals(tag)) {
                            return new ActivityMainBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
                }
            }

            return null;
        } else {
            return null;
        }
    }

    @Override
    public androidx.databinding.i_2 c(androidx.databinding.f_2 component, View[] views, int layoutId) {
        // Only views[0] is checked, and only for a mapped layout. Every call that does not throw
        // returns null.
        if (views != null && views.length != 0 && LAYOUT_IDS.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
}
