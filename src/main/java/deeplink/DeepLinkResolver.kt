package deeplink

import com.allevan.interfacekit.navigation.route.Route

/** A deep link's host names the route's path; an empty host has no route. */
class DeepLinkResolver {

    fun resolve(host: String): Route? = if (host.isEmpty()) null else Route(host)
}
