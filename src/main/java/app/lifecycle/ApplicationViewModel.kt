package app.lifecycle

import android.app.Application
import androidx.lifecycle.ViewModel

/**
 * Простой клон AndroidViewModel.
 */
open class ApplicationViewModel(
    application: Application,
) : ViewModel()
