/*
 * The harness asserts nothing, so a run fails only on an exception. Without -Dserver it draws the
 * settings screen alone. With it, the paused main looper is moved 100 ms for each 100 ms of real
 * sleep, so simulated and real time keep pace and network answers can arrive between samples.
 */
package si.garleno.wifianalyzer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.wifi.WifiManager
import android.os.Looper
import android.widget.TextView
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowWifiInfo

/**
 * The app's start here, with Robolectric as its host (README): the WiFi connection comes from
 * -Dbssid, -Drssi and -Dlinkspeed; with -Dserver (and -Duser, -Dpassword) it types the settings,
 * presses Next and Start and samples for -Dseconds. The screen is written to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    @Test
    fun run() {
        val info = ShadowWifiInfo.newInstance()
        // Each property falls back to a default, so the harness runs with no arguments; a
        // non-numeric -Drssi or -Dlinkspeed fails at toInt().
        shadowOf(info).setBSSID(System.getProperty("bssid", "02:00:00:00:00:01"))
        shadowOf(info).setRssi(System.getProperty("rssi", "-60").toInt())
        shadowOf(info).setLinkSpeed(System.getProperty("linkspeed", "72").toInt())
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager::class.java)).setConnectionInfo(info)

        val activity = Robolectric.setupActivity(MainActivity::class.java)
        val server = System.getProperty("server")
        if (server != null) {
            activity.requireViewById<TextView>(R.id.web_service_address).text = server
            activity.requireViewById<TextView>(R.id.web_service_user).text = System.getProperty("user", "")
            activity.requireViewById<TextView>(R.id.web_service_password).text = System.getProperty("password", "")
            activity.requireViewById<TextView>(R.id.button_first).performClick()
            // Idling commits the fragment transaction, so the Start button exists before it is
            // looked up.
            shadowOf(Looper.getMainLooper()).idle()
            // No idle follows this click, so the first sample runs in the first round below; with
            // -Dseconds=0 there are no rounds and no sample.
            activity.requireViewById<TextView>(R.id.button_start_stop).performClick()
            // -Dseconds=3 gives 30 rounds and 3000 ms of looper time: one sample at once, then
            // about one per simulated second.
            repeat(System.getProperty("seconds", "3").toInt() * 10) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
        }

        val screen = activity.window.decorView
        // setupActivity has laid out the decor view, so its size is that of the emulated screen.
        // NATIVE graphics mode on the class makes the drawing produce real pixels.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target folder must already exist,
        // or opening the stream throws.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
