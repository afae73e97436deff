/*
 * A navigation destination, named by its path and JSON-serializable.
 */
package com.allevan.interfacekit.navigation.route

import kotlinx.serialization.Serializable

@Serializable
data class Route(val path: String)
