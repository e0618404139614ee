package com.telteto.onelogin.inject

/** Holds the OneLogin component for the classes the system creates (the redirect activities). */
object AppHolder {
    var appComponent: OneLoginComponent? = null
}
