/*
 * The event tracked for a deep link; its toString shows the uri.
 */
package events

import android.net.Uri

data class DeepLinkEvent(val uri: Uri)
