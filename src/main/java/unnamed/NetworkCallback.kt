/*
 * Forwards ConnectivityManager callbacks to a NetworkOwner, with type choosing the route. For type
 * 0, events go to the owner's NetworkListener and are skipped when it is null, with capabilities
 * reduced to Wi-Fi and cellular flags. Any other type sends available and lost events through
 * NetworkOwner.dispatch as true and false, and leaves capability changes to the base class. owner
 * must be a NetworkOwner, or the casts throw.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

class NetworkCallback(owner: Any, type: Int) : ConnectivityManager.NetworkCallback() {
    @JvmField
    val type = type

    @JvmField
    val owner = owner

    override fun onAvailable(network: Network) {
        if (type != 0) {
            NetworkOwner.dispatch(owner as NetworkOwner, network, true)
        } else {
            ((owner as NetworkOwner).listener as NetworkListener?)?.onAvailable()
        }
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        if (type != 0) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            return
        }
        // Only Wi-Fi and cellular transports are reported, so an Ethernet-only network yields
        // false and false.
        val hasWifi = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        val hasCellular = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        ((owner as NetworkOwner).listener as NetworkListener?)?.onCapabilitiesChanged(
            hasWifi,
            hasCellular
        )
    }

    override fun onLost(network: Network) {
        if (type != 0) {
            NetworkOwner.dispatch(owner as NetworkOwner, network, false)
        } else {
            ((owner as NetworkOwner).listener as NetworkListener?)?.onLost()
        }
    }
}
