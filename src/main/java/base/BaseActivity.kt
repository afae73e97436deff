/*
 * Each lifecycle callback forwards its event to a LifecycleRegistry by hand, so lifecycle
 * observers follow the activity's own state. The navigation view model's currentRoute is a state
 * flow that starts as null. Subclasses name the permissions they need and the id of their
 * container view.
 */
package base

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import com.allevan.interfacekit.navigation.route.Route

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds the route to show; it is null until one is set.
 */
class NavigationViewModel {

    val currentRoute = MutableStateFlow<Route?>(null)
}

/**
 * An activity that is a LifecycleOwner, asks at create for the required permissions that are not
 * granted, and holds the navigation view model.
 */
abstract class BaseActivity : Activity(), LifecycleOwner {

    private val registry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = registry

    private val navigationViewModel = NavigationViewModel()

    fun getNavigationViewModel() = navigationViewModel

    abstract fun getRequiredPermissions(): List<String>

    abstract fun getContainerId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)

        // Only ungranted permissions are requested, so when all are granted or the list is empty
        // no request is made.
        val missing = getRequiredPermissions().filter { checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isNotEmpty()) {
            requestPermissions(missing.toTypedArray(), 1)
        }
    }

    override fun onStart() {
        super.onStart()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    /**
     * Down events go to the registry before super, mirroring create, start and resume, which are
     * sent after super.
     */
    override fun onPause() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
    }
}
