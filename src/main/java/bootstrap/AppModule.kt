package bootstrap

import background.BackgroundSync

import com.allevan.app.AppLifecycleCallbacks
import com.allevan.thuzi.services.attendee.AttendeeService

import core.get

import deeplink.DeepLinkResolver

import modules.Module

import startup.StartupSync

/** The app's own parts: sync, lifecycle reporting, deep links and the attendee. */
class AppModule : Module({
    bind { StartupSync(logger, get()) }
    bind { BackgroundSync(logger, get()) }
    bind { AppLifecycleCallbacks(logger) }
    bind { DeepLinkResolver() }
    bind { AttendeeService(logger, get()) }
})
