package su.lornero.record.tv

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint

/**
 * Entry point of the TV app; hosts the Compose UI.
 */
@AndroidEntryPoint
class TvMainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt injects fields in super.onCreate, so it must run before setContent.
        super.onCreate(savedInstanceState)
        setContent {
            TvApp()
        }
    }
}
