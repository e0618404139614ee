/*
 * Makes the JSON builder lenient, so it accepts input that strict parsing rejects.
 */
package com.telteto.onelogin.inject

import kotlinx.serialization.json.JsonBuilder

internal object InternalModuleProvideJsonConverterFactoryJsonClosure : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.isLenient = true
    }
}
