package su.lornero.record.review

import android.content.pm.PackageInfo
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.ResultReceiver
import androidx.fragment.app.FragmentActivity
import app.prefs.AndroidPrefs
import app.prefs.TtlPreferences
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.components.ComponentDiscoveryService
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.remoteconfig.RemoteConfigRegistrar
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.time.Duration
import java.util.Calendar
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import review.ReviewController
import review.ReviewFlowCompleteListener
import review.ReviewRequestListener
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException
import ru.rustore.sdk.core.exception.RuStoreOutdatedException
import su.lornero.record.TestApp
import su.lornero.record.flags.Flag
import usage.FirstOpenTracker

/**
 * J25, the review prompt. RadiosFragment is not built yet, so [userStartedPlay] calls
 * ReviewController as RadiosFragment.onPlaybackStateChanged does after the first user-started
 * play. No Play Store runs here: Play's review manager fails the request, so the Play Store's
 * answer is given to the code's completion listener as FakeReviewManager's, and the Play
 * dialog's end is sent through the result receiver the library hands to its dialog activity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class ReviewPromptTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = AndroidPrefs(app) { System.currentTimeMillis() }
    private val controller = ReviewController(prefs, app, FirstOpenTracker(prefs))
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val events = mutableListOf<String>()

    @Before
    fun reviewFlagOn() {
        // The REVIEW flag, from Remote Config's defaults on a FirebaseApp with local options. The
        // Firebase components the libraries' manifests would list (Robolectric reads only the app's).
        if (FirebaseApp.getApps(app).isEmpty()) {
            shadowOf(app.packageManager).addOrUpdateService(ServiceInfo().apply {
                packageName = app.packageName
                name = ComponentDiscoveryService::class.java.name
                metaData = Bundle().apply {
                    listOf(RemoteConfigRegistrar::class.java, AbtRegistrar::class.java,
                        FirebaseInstallationsRegistrar::class.java).forEach {
                        putString("com.google.firebase.components:" + it.name, ComponentRegistrar::class.java.name)
                    }
                }
            })
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setProjectId("local").setApiKey("local").build())
        }
        val defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("REVIEW" to true))
        idleUntil { defaults.isComplete }
    }

    private fun launches(daysAgo: Int, openings: Int) {
        TtlPreferences.setFirstOpenDate(prefs, System.currentTimeMillis() - daysAgo * 86_400_000L - 60_000L)
        TtlPreferences.putInt(prefs, "OPENING_TIMES", openings)
    }

    // As RadiosFragment.onPlaybackStateChanged on the first STATE_PLAYING after a user's play.
    private fun userStartedPlay() {
        if (!Flag.REVIEW) return
        val onEvent: (String) -> Unit = { events += it }
        val launchInfo = controller.launchInfo
        val calendar = Calendar.getInstance()
        calendar.time = Date(launchInfo.getFirstOpenDate())
        calendar.add(Calendar.DAY_OF_MONTH, 2)
        if (calendar.before(Calendar.getInstance()) &&
            !TtlPreferences.readBoolean(controller.preferences, "FORM_SHOWN") &&
            launchInfo.simpleStorage.prefs.getInt("OPENING_TIMES", 0) > 2
        ) {
            onEvent("REVIEW_FORM_REQUESTED")
            controller.reviewManager.requestReviewFlow()
                .addOnCompleteListener(ReviewFlowCompleteListener(controller, activity, onEvent))
            val installer = runCatching {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    activity.packageManager.getInstallSourceInfo(activity.packageName).installingPackageName
                } else {
                    activity.packageManager.getInstallerPackageName(activity.packageName)
                }
            }.getOrNull()
            if (installer == "ru.vk.store") {
                val listener = ReviewRequestListener(onEvent, controller)
                controller.ruStoreReviewManager.requestReviewFlow()
                    .addOnSuccessListener(listener).addOnFailureListener(listener)
            }
        }
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @Test
    fun twoDaysAndThreeOpeningsAskOnceAndStoreFormShown() {
        launches(daysAgo = 2, openings = 3)
        userStartedPlay()
        assertEquals(listOf("REVIEW_FORM_REQUESTED", "REVIEW_FORM_ERROR"), events)

        // The Play Store answers the request; the listener launches Play's review dialog.
        ReviewFlowCompleteListener(controller, activity) { events += it }
            .onComplete(FakeReviewManager(app).requestReviewFlow())
        val dialog = shadowOf(activity).nextStartedActivity
        @Suppress("DEPRECATION")
        dialog.getParcelableExtra<ResultReceiver>("result_receiver")!!.send(0, Bundle())
        idle()
        assertEquals("REVIEW_FORM_SHOWN", events.last())
        assertTrue(TtlPreferences.readBoolean(prefs, "FORM_SHOWN"))

        events.clear()
        userStartedPlay()
        assertEquals(emptyList<String>(), events)
    }

    @Test
    fun oneDayOrTwoOpeningsDoNotAsk() {
        launches(daysAgo = 1, openings = 3)
        userStartedPlay()
        launches(daysAgo = 2, openings = 2)
        userStartedPlay()
        assertEquals(emptyList<String>(), events)
        assertFalse(TtlPreferences.readBoolean(prefs, "FORM_SHOWN"))
    }

    @Test
    fun installedFromRuStoreWithoutRuStoreFailsQuietly() {
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, "ru.vk.store", "ru.vk.store")
        launches(daysAgo = 2, openings = 3)
        userStartedPlay()
        idleUntil { "RU_REVIEW_FORM_ERROR" in events }
        assertFalse(TtlPreferences.readBoolean(prefs, "FORM_SHOWN"))
    }

    @Test
    fun ruStoreRequestFailsNotInstalledThenOutdatedWithoutItsService() {
        val errors = mutableListOf<Throwable>()
        controller.ruStoreReviewManager.requestReviewFlow().addOnFailureListener { errors += it }
        idleUntil { errors.size == 1 }
        assertTrue(errors[0] is RuStoreNotInstalledException)

        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "ru.vk.store" })
        controller.ruStoreReviewManager.requestReviewFlow().addOnFailureListener { errors += it }
        idleUntil { errors.size == 2 }
        assertTrue(errors[1] is RuStoreOutdatedException)
    }
}
