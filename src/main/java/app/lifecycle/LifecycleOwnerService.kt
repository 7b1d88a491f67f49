/*
 * A Service that is also a LifecycleOwner: each platform callback first reports its event to a
 * ServiceLifecycleDispatcher, which drives the lifecycle that observers see, and then runs the
 * normal Service code. Subclasses that override onCreate or onDestroy must call super so these
 * events still fire.
 */
package app.lifecycle

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher

/**
 * Простейший клон LifecycleService.
 */
open class LifecycleOwnerService : Service(), LifecycleOwner {

    private val dispatcher = ServiceLifecycleDispatcher(this)

    /**
     * Finalized and returning null, so no binder is ever offered to clients, while the dispatcher
     * still receives the bind event.
     */
    final override fun onBind(intent: Intent): IBinder? {
        dispatcher.onServicePreSuperOnBind()
        return null
    }

    override fun onCreate() {
        dispatcher.onServicePreSuperOnCreate()
        super.onCreate()
    }

    final override fun onStart(intent: Intent?, startId: Int) {
        dispatcher.onServicePreSuperOnStart()
        super.onStart(intent, startId)
    }

    /**
     * Only delegates; the base implementation calls onStart, which is where the start event
     * reaches the dispatcher.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    final override val lifecycle: Lifecycle
        get() = dispatcher.lifecycle

    override fun onDestroy() {
        dispatcher.onServicePreSuperOnDestroy()
        super.onDestroy()
    }
}
