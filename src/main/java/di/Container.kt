/*
 * The app-wide Injector, set before container() reads it, and error logging under Kiba.
 */
package di

import android.util.Log

import core.Injector

import log.Logger

lateinit var injector: Injector

fun container(): Injector = injector

fun Logger.error(message: String, throwable: Throwable? = null) = log(Log.ERROR, "Kiba", message, throwable)
