/*
 * Shows the server address, user name and password held in AppPreferences in three text fields.
 * The first button writes whatever was typed back into AppPreferences, then replaces this fragment
 * with SecondFragment. AppPreferences must already be set up when the view is created, which
 * MainActivity does before adding this fragment.
 */
package si.garleno.wifianalyzer

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import si.garleno.wifianalyzer.databinding.FragmentFirstBinding
import si.garleno.wifianalyzer.preferences.AppPreferences

class FirstFragment : Fragment() {

    private var _binding: FragmentFirstBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws,
     * because _binding is null there.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFirstBinding.inflate(inflater, container, false)

        binding.webServiceAddress.setText(AppPreferences.getServerAddressUrl())
        binding.webServiceUser.setText(AppPreferences.getUsername())
        binding.webServicePassword.setText(AppPreferences.getPassword())

        binding.buttonFirst.setOnClickListener {
            AppPreferences.setServerAddressUrl(binding.webServiceAddress.text.toString())
            AppPreferences.setUsername(binding.webServiceUser.text.toString())
            AppPreferences.setPassword(binding.webServicePassword.text.toString())

            // Putting the transaction on the back stack lets SecondFragment's back button pop it;
            // this view is then created again and refilled from the values just saved.
            fragmentManager.beginTransaction()
                .replace(R.id.nav_host_fragment_content_main, SecondFragment())
                .addToBackStack(null)
                .commit()
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
