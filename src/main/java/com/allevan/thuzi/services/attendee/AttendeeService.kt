package com.allevan.thuzi.services.attendee

import android.util.Log

import log.Logger

import tracking.UserProperties

/** The attendee is the app's user, as described by the user properties. */
class AttendeeService(private val logger: Logger, private val userProperties: UserProperties) {

    fun refresh() {
        logger.log(Log.INFO, "AttendeeService", "attendee refreshed: ${userProperties.attributes}")
    }
}
