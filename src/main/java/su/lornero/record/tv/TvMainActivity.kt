package su.lornero.record.tv

import android.os.Bundle
import androidx.activity.compose.setContent
import app.di2.TvMainActivityBase

/**
 * Entry point of the TV app; hosts the Compose UI.
 */
class TvMainActivity : TvMainActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base's component and view model factory are set up in super.onCreate, so it must run
        // before setContent.
        super.onCreate(savedInstanceState)
        setContent {
            TvApp()
        }
    }
}
