/*
 * Drives the whole app under Robolectric. A shadowed WifiManager reports a fixed connection (BSSID
 * aa:bb:cc:dd:ee:ff, RSSI -55, 72 Mbps), and a MockWebServer on this machine plays the web
 * service. Each test opens the settings screen, types an address and login and presses Next. It
 * then works the sampling screen by clicking views and advancing the paused main looper. Network
 * answers arrive on other threads, so waitUntil alternates real sleeps with looper time until a
 * condition holds.
 */
package si.garleno.wifianalyzer

import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.charts.BarChart
import java.io.File
import java.security.KeyStore
import java.time.Duration
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo
import si.garleno.wifianalyzer.preferences.AppPreferences

@RunWith(RobolectricTestRunner::class)
class AppTest {

    private val server = MockWebServer()
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setBSSID("aa:bb:cc:dd:ee:ff")
        shadowOf(info).setRssi(-55)
        shadowOf(info).setLinkSpeed(72)
        // The connection is set on the application's WifiManager, the one SecondFragment reaches
        // through applicationContext.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager::class.java)).setConnectionInfo(info)
        server.start()
    }

    /** Finishing keeps a request still under way from showing its Toast in the next test. */
    @After
    fun tearDown() {
        if (::activity.isInitialized) activity.finish()
        server.shutdown()
    }

    private fun text(id: Int) = activity.requireViewById<TextView>(id).text.toString()

    /**
     * A chart with no data yet counts as zero bars.
     */
    private fun bars() = activity.requireViewById<BarChart>(R.id.barChart).data?.entryCount ?: 0

    private fun click(id: Int) {
        activity.requireViewById<View>(id).performClick()
        // The paused main looper runs nothing posted until it is idled. idle() runs only what is
        // due now without moving the clock, so the sampling loop's one-second delay is not passed
        // here.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets the main looper's clock run while OkHttp's threads answer. */
    private fun waitUntil(condition: () -> Boolean) {
        // Fails after five seconds of real time. Each round sleeps 10 ms and moves the looper
        // clock 100 ms, so the one-second sampling delay passes about every ten rounds.
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /**
     * Defaults to the mock server's root URL, which ends in a slash. A caller can pass an
     * unreachable or malformed address instead.
     */
    private fun openSamplingScreen(address: String = server.url("/").toString()) {
        activity = Robolectric.setupActivity(MainActivity::class.java)
        activity.requireViewById<TextView>(R.id.web_service_address).text = address
        activity.requireViewById<TextView>(R.id.web_service_user).text = "ana"
        activity.requireViewById<TextView>(R.id.web_service_password).text = "secret"
        // Clicking Next stores the typed values and swaps in SecondFragment. The click helper
        // idles the looper, so the transaction is committed before the test reads views.
        click(R.id.button_first)
    }

    @Test
    fun startShowsTheStoredSettings() {
        // Preferences are written before the activity starts, since FirstFragment reads them only
        // when its view is created.
        AppPreferences.setup(RuntimeEnvironment.getApplication())
        AppPreferences.setServerAddressUrl("http://wifi.test/")
        AppPreferences.setUsername("ana")
        AppPreferences.setPassword("secret")

        activity = Robolectric.setupActivity(MainActivity::class.java)

        assertEquals("http://wifi.test/", text(R.id.web_service_address))
        assertEquals("ana", text(R.id.web_service_user))
        assertEquals("secret", text(R.id.web_service_password))
    }

    @Test
    fun nextStoresTheSettingsAndOpensTheSamplingScreen() {
        openSamplingScreen("http://wifi.test/")

        assertEquals("http://wifi.test/", AppPreferences.getServerAddressUrl())
        assertEquals("ana", AppPreferences.getUsername())
        assertEquals("secret", AppPreferences.getPassword())
        // The settings button is gone because FirstFragment was replaced, not covered.
        assertNull(activity.findViewById<View>(R.id.button_first))
        assertEquals("Start", text(R.id.button_start_stop))
    }

    @Test
    fun startSamplesEverySecondUntilStop() {
        repeat(3) { server.enqueue(MockResponse().setBody("true")) }
        openSamplingScreen()

        // The first sample runs as soon as the launched job is dispatched, before any delay, so
        // the labels and one bar are there right after the click's idle().
        click(R.id.button_start_stop)
        assertEquals("Stop", text(R.id.button_start_stop))
        assertTrue(text(R.id.wifi_signal_rssi).contains("-55"))
        assertTrue(text(R.id.wifi_signal_bssid).contains("aa:bb:cc:dd:ee:ff"))
        assertTrue(text(R.id.wifi_link_speed).contains("72"))
        assertEquals(1, bars())
        // The second bar appears only after one simulated second has passed.
        waitUntil { bars() == 2 }

        click(R.id.button_start_stop)
        assertEquals("Start", text(R.id.button_start_stop))
        // With the job cancelled, three more simulated seconds add no bars.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(2, bars())
    }

    @Test
    fun previousGoesBackAndStopsSampling() {
        repeat(3) { server.enqueue(MockResponse().setBody("true")) }
        openSamplingScreen()
        click(R.id.button_start_stop)
        // Waiting for the first request ensures that a later rise in the count could only come
        // from sampling that kept going after Back.
        waitUntil { server.requestCount == 1 }

        // Back pops SecondFragment, whose onDestroyView cancels its scope; the settings screen
        // comes back showing the stored user.
        click(R.id.button_second)
        assertEquals("ana", text(R.id.web_service_user))
        // The real sleep gives any request under way on other threads time to arrive before the
        // count is checked.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(1, server.requestCount)
    }

    @Test
    fun aSampleReachesTheServerWithTheLogin() {
        server.enqueue(MockResponse().setBody("true"))
        openSamplingScreen()
        click(R.id.button_start_stop)

        // takeRequest waits up to five seconds of real time and gives null on timeout, which the
        // !! turns into a failure.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/ManagerApi.svc/document/updatenote", request.path)
        assertEquals("ana", request.getHeader("Username"))
        // The password does not travel as typed, but as this fixed uppercase hex string in its own
        // header beside the user name.
        assertEquals("5EF50BDFAEBA5BE9DABDC9804099A663", request.getHeader("PasswordMD5"))
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("\"bssid\":\"aa:bb:cc:dd:ee:ff\",\"rssi\":-55,\"linkSpeed\":72"))
        // The date goes out with a signed four-digit offset, the form DateFormTest checks in
        // detail.
        assertTrue(body, Regex("\"date\":\"/Date\\(\\d+[+-]\\d{4}\\)/\"").containsMatchIn(body))
    }

    @Test
    fun anUnreachableServerShowsAToastAndSamplingGoesOn() {
        val address = server.url("/").toString()
        // Shutting the server down first leaves an address nothing listens on, so every send fails
        // to connect.
        server.shutdown()
        openSamplingScreen(address)
        click(R.id.button_start_stop)

        waitUntil { ShadowToast.getLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Failed to connect"))
        // A second bar shows the loop survived the failed send.
        waitUntil { bars() == 2 }
    }

    @Test
    fun httpErrorsShowTheirCodeAndReachTheSenderAsApiException() {
        // The two queued errors answer the first two samples in order.
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setResponseCode(401).setBody("denied"))
        openSamplingScreen()
        click(R.id.button_start_stop)

        // Each HTTP error shows two Toasts, so a count of two covers the 500 sample and four the
        // 401 one. For the 401 the code and body are shown, then the code alone as the latest
        // Toast.
        waitUntil { ShadowToast.shownToastCount() == 2 }
        assertTrue(ShadowToast.showedToast("500"))
        waitUntil { ShadowToast.shownToastCount() == 4 }
        assertTrue(ShadowToast.showedToast("401 denied"))
        assertEquals("401", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun httpsSendsOnlyToATrustedCertificateForTheServersName() {
        // A new certificate authority becomes the only entry of a PKCS12 trust store. The
        // javax.net.ssl properties point the default trust manager at that store, and finally
        // clears them so later tests are not affected.
        val root = HeldCertificate.Builder().certificateAuthority(0).build()
        val trustStore = File.createTempFile("trust", ".p12")
        KeyStore.getInstance("PKCS12").apply { load(null); setCertificateEntry("root", root.certificate) }
            .let { keyStore -> trustStore.outputStream().use { keyStore.store(it, "secret".toCharArray()) } }
        System.setProperty("javax.net.ssl.trustStore", trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", "secret")

        // Reports whether a server holding a certificate for name, signed by issuer or self-signed
        // when issuer is null, received the sample. It waits for either a request or a Toast, then
        // presses Stop so sampling ends before the server closes.
        fun sends(name: String, issuer: HeldCertificate?) = MockWebServer().use { https ->
            val certificate = HeldCertificate.Builder().addSubjectAlternativeName(name).apply { issuer?.let { signedBy(it) } }.build()
            https.useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false)
            https.enqueue(MockResponse().setBody("true"))
            ShadowToast.reset()
            openSamplingScreen(https.url("/").toString())
            click(R.id.button_start_stop)
            waitUntil { https.requestCount == 1 || ShadowToast.getLatestToast() != null }
            click(R.id.button_start_stop)
            https.requestCount == 1
        }
        try {
            // A refused handshake must keep the request from arriving. Only a root-signed
            // certificate naming the server's own host lets it through.
            assertFalse("self-signed", sends(server.hostName, null))
            assertFalse("issued for another name", sends("wifi.test", root))
            assertTrue(sends(server.hostName, root))
        } finally {
            System.clearProperty("javax.net.ssl.trustStore")
            System.clearProperty("javax.net.ssl.trustStorePassword")
        }
    }

    @Test
    fun anAddressRetrofitRefusesShowsItsMessageAndDoesNotStart() {
        // Without the trailing slash the error comes from building the repository, before any job
        // is launched, so no bar appears.
        openSamplingScreen("http://wifi.test/api")
        click(R.id.button_start_stop)

        assertEquals("baseUrl must end in /: http://wifi.test/api", ShadowToast.getTextOfLatestToast())
        assertEquals("Start", text(R.id.button_start_stop))
        assertEquals(0, bars())
    }
}
