package binding

import android.view.LayoutInflater
import android.widget.LinearLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zentelix.android.R

/**
 * The views of R.layout.main_activity that activity.v2.MainActivity reads: the root it shows and
 * the bottom navigation under the fragments' navigation host.
 */
class ActivityMainBinding private constructor(
    val root: LinearLayout,
    val bottomNavMenu: BottomNavigationView,
) {
    companion object {
        /**
         * Inflates with no parent; the activity's own inflater is needed, so that the layout's
         * FragmentContainerView adds its NavHostFragment to the activity's fragment manager.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMainBinding {
            val root = inflater.inflate(R.layout.main_activity, null, false) as LinearLayout
            return ActivityMainBinding(root, root.findViewById(R.id.bottom_nav_menu))
        }
    }
}
