/*
 * Sets up AppPreferences before any fragment can read it, then shows the settings screen in the
 * nav_host_fragment_content_main container.
 */
package si.garleno.wifianalyzer

import android.app.Activity
import android.os.Bundle
import si.garleno.wifianalyzer.preferences.AppPreferences

class MainActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppPreferences.setup(this)
        setContentView(R.layout.activity_main)

        // On recreation the fragment manager restores the fragments itself, and adding here too
        // would stack a second FirstFragment.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                .add(R.id.nav_host_fragment_content_main, FirstFragment())
                .commit()
        }
    }
}
