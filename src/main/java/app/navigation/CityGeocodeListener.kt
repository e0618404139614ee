package app.navigation

import android.location.Address
import android.location.Geocoder
import it.telteto.diablosuperbiker.screen.home.HomeViewModel

/** Hands the addresses the geocoder found for the current location (API 33+) to the home screen's city. */
internal class CityGeocodeListener(private val context: HomeViewModel) : Geocoder.GeocodeListener {
    override fun onGeocode(addresses: MutableList<Address>) {
        context.updateCity(addresses)
    }
}
