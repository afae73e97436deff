package params

/** What a lookup hands to the binding's factory; the app's bindings take none. */
class Parameters
