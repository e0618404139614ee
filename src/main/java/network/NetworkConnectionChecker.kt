package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Tells whether the device is online. */
class NetworkConnectionChecker(context: Context) {
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val connected = MutableLiveData<Boolean>()
    val isConnectedLiveData: LiveData<Boolean> = connected

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            connected.postValue(true)
        }

        override fun onLost(network: Network) {
            connected.postValue(false)
        }
    }
    private var registered = false

    fun isNetworkAvailable(): Boolean {
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    fun isConnected(): Boolean = isNetworkAvailable()

    fun registerDefaultNetwork() {
        if (!registered) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
            registered = true
        }
    }

    fun unregisterDefaultNetwork() {
        if (registered) {
            connectivityManager.unregisterNetworkCallback(networkCallback)
            registered = false
        }
    }
}
