/*
 * Hosts the main screen and turns incoming intents into navigation routes. onCreate fetches
 * AttendeeService and inflates the binding before it calls handleIntent, and the binding supplies
 * getContainerId to the base activity. handleIntent first tries a JSON route in the "onTap" extra
 * and stops if that decodes. Otherwise it resolves a data URI with the app's deep-link scheme by
 * its host. The chosen route goes to the navigation view model, and only deep-link routes also
 * record a DeepLinkEvent.
 */
package com.allevan.app

import android.Manifest
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import base.BaseActivity

import com.allevan.interfacekit.navigation.route.Route
import com.allevan.thuzi.services.attendee.AttendeeService
import com.nfl.fanmobilepass.R
import com.nfl.fanmobilepass.databinding.ActivityMainBinding

import deeplink.DeepLinkResolver

import di.container
import di.error

import events.DeepLinkEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

import params.Parameters

import tracking.trackEvent

class MainActivity : BaseActivity() {

    lateinit var viewBinding: ActivityMainBinding

    lateinit var attendeeService: AttendeeService

    /**
     * These permissions are handed to the base activity through getRequiredPermissions.
     */
    val permissions = listOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        Manifest.permission.CAMERA
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onResume calls refresh on this lateinit, so it has to be assigned here in onCreate.
        attendeeService = container().get(AttendeeService::class, Unit, Parameters()).getOrThrow() as AttendeeService

        viewBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        lifecycleScope.launch {
            prepareInBackground()
        }

        // Handles the launch intent; later intents arrive through onNewIntent.
        handleIntent(intent)
    }

    private suspend fun prepareInBackground() {
        withContext(Dispatchers.IO) {
        }
    }

    override fun getRequiredPermissions(): List<String> {
        return permissions
    }

    /**
     * viewBinding is only set in onCreate, so calling this earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun getContainerId(): Int {
        return viewBinding.mainContainer.id
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let(::handleIntent)
    }

    override fun onResume() {
        super.onResume()

        attendeeService.refresh()
    }

    fun handleIntent(intent: Intent) {
        var route: Route? = null

        intent.extras?.let { b ->
            route = runCatching { Json.decodeFromString<Route>(b.getString("onTap").orEmpty()) }
                .onFailure { container().logger.error("Couldn't resolve route", throwable = it) }
                .getOrNull()

            route?.let {
                getNavigationViewModel().currentRoute.value = it
                // Returns from handleIntent, so the data URI is never checked and no deep-link
                // event is tracked.
                return
            }
        }

        intent.data?.let { data ->
            if (data.scheme == getString(R.string.deeplink_scheme)) {
                route = (container().get(DeepLinkResolver::class, Unit, Parameters()).getOrThrow() as DeepLinkResolver)
                    .resolve(data.host.orEmpty())
            }

            // A scheme that doesn't match leaves route null, so nothing is navigated or tracked.
            route?.let {
                getNavigationViewModel().currentRoute.value = it
                container().trackEvent(
                    DeepLinkEvent(data)
                )
            }
        }
    }
}
