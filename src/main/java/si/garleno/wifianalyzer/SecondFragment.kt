/*
 * Samples the current WiFi connection once a second while sampling is on. Each sample updates
 * three labels, appends an RSSI bar to the chart and posts a DummyNote through WebRepository. The
 * start/stop button toggles a coroutine job held in sampling. That job runs in MainScope, so the
 * loop and its view writes stay on the main thread. The chart entries belong to the fragment and
 * keep growing across stop and start.
 */
package si.garleno.wifianalyzer

import android.app.Fragment
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import si.garleno.wifianalyzer.data.DummyNote
import si.garleno.wifianalyzer.databinding.FragmentSecondBinding
import si.garleno.wifianalyzer.repository.ApiException
import si.garleno.wifianalyzer.repository.WebRepository
import si.garleno.wifianalyzer.web.WebApi

class SecondFragment : Fragment() {

    private var _binding: FragmentSecondBinding? = null
    private val binding get() = _binding!!

    private val scope = MainScope()
    private var sampling: Job? = null
    private val entries = ArrayList<BarEntry>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSecondBinding.inflate(inflater, container, false)

        binding.buttonStartStop.setOnClickListener {
            // A null sampling is the only record that sampling is off; stop() sets it back to null
            // so the next click starts again.
            if (sampling == null) start() else stop()
        }
        binding.buttonSecond.setOnClickListener {
            fragmentManager.popBackStack()
        }
        return binding.root
    }

    private fun start() {
        // Building the repository can throw IllegalArgumentException, for example for an address
        // without a trailing slash. Then no job is launched and the button keeps its Start text.
        val repository = try {
            WebRepository(WebApi(activity))
        } catch (e: IllegalArgumentException) {
            Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
            return
        }
        val wifiManager = activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        binding.buttonStartStop.text = "Stop"
        sampling = scope.launch {
            while (true) {
                val info = wifiManager.connectionInfo
                binding.wifiSignalRssi.text = "RSSI: ${info.rssi} dBm"
                binding.wifiSignalBssid.text = "BSSID: ${info.bssid}"
                binding.wifiLinkSpeed.text = "Link speed: ${info.linkSpeed} Mbps"

                // The x value is the count before adding, so the bars sit at 0, 1, 2 and so on in
                // sampling order.
                entries.add(BarEntry(entries.size.toFloat(), info.rssi.toFloat()))
                // A fresh BarData is built on each tick from the whole list, so the chart shows
                // every sample taken so far.
                binding.barChart.data = BarData(BarDataSet(entries, "RSSI"))
                binding.barChart.invalidate()

                // Only ApiException is caught, so a failed send shows a Toast and the loop goes on
                // to the next sample.
                try {
                    repository.sendDummyNote(DummyNote(info.bssid, info.rssi, info.linkSpeed, Date()))
                } catch (e: ApiException) {
                    Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
                }
                // The delay suspends the coroutine instead of blocking the main thread. A cancel
                // from stop() or onDestroyView takes effect at this point at the latest.
                delay(1000)
            }
        }
    }

    private fun stop() {
        sampling?.cancel()
        sampling = null
        binding.buttonStartStop.text = "Start"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling the scope ends the loop at its next suspension, so it does not write into the
        // views after they are gone.
        scope.cancel()
        _binding = null
    }
}
