/*
 * Converts JSON objects to UserResponse values and back through Moshi, handing each property to a
 * per-type adapter fetched once when this adapter is built. Reading consumes the object once,
 * keeps the last value seen for each of the 15 properties, and clears one localMask bit per
 * property found. With every property present it calls the public constructor. Otherwise it calls
 * a reflectively found constructor that takes the mask, which is looked up on first need and
 * cached in constructorRef.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Locale

class UserResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserResponse>() {
    /**
     * The index of each name is what selectName returns, so this order must match the when
     * branches and the bits they clear: "id" is index and bit 0, and "email" is index and bit 14.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "accountId", "countryCode",
        "firstName", "hasAcceptedTncs", "languageLocaleKey", "lastName", "legalDocs",
        "externalLinks", "nickname", "profileComplete", "profilePhotoUrl", "userSettings",
        "username", "email")

    /**
     * One String adapter serves all nine String properties, although it is requested under the
     * name "id".
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * javaObjectType requests the boxed Boolean, so the result may be null; hasAcceptedTncs and
     * profileComplete share this adapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "hasAcceptedTncs")

    /**
     * Moshi has no built-in adapter for java.util.Locale, so the Moshi passed in must have one
     * registered or this lookup throws.
     */
    private val localeAdapter: JsonAdapter<Locale?> = moshi.adapter(Locale::class.java, emptySet(),
        "languageLocaleKey")

    private val legalDocsAdapter: JsonAdapter<List<LegalDocsResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LegalDocsResponse::class.java),
        emptySet(), "legalDocs")

    private val externalLinksAdapter: JsonAdapter<List<ExternalLinksResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ExternalLinksResponse::class.java),
        emptySet(), "externalLinks")

    private val settingsAdapter: JsonAdapter<SettingsResponse?> =
        moshi.adapter(SettingsResponse::class.java, emptySet(), "userSettings")

    /**
     * Holds the reflective constructor once it has been found. Volatile makes the stored value
     * visible across threads, and with no lock, concurrent first calls may each perform the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<UserResponse>? = null

    override fun fromJson(reader: JsonReader): UserResponse {
        var constructor: Constructor<UserResponse>? = null
        // Starts with every bit set. The branch for options index n clears bit n with the negative
        // constant ~(1 shl n): -2 clears bit 0, -3 clears bit 1, and -16385 clears bit 14.
        var localMask = -1
        var id: String? = null
        var accountId: String? = null
        var countryCode: String? = null
        var firstName: String? = null
        var hasAcceptedTncs: Boolean? = null
        var languageLocaleKey: Locale? = null
        var lastName: String? = null
        var legalDocs: List<LegalDocsResponse>? = null
        var externalLinks: List<ExternalLinksResponse>? = null
        var nickname: String? = null
        var profileComplete: Boolean? = null
        var profilePhotoUrl: String? = null
        var userSettings: SettingsResponse? = null
        var username: String? = null
        var email: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Any name not in options is skipped together with its whole value, nested
                    // objects included.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = this.stringAdapter.fromJson(reader)
                    // A key present with JSON null still clears its bit, so the null overrides the
                    // default; a repeated key overwrites the earlier value.
                    localMask = localMask and -2
                }
                1 -> {
                    accountId = this.stringAdapter.fromJson(reader)
                    localMask = localMask and -3
                }
                2 -> {
                    countryCode = this.stringAdapter.fromJson(reader)
                    localMask = localMask and -5
                }
                3 -> {
                    firstName = this.stringAdapter.fromJson(reader)
                    localMask = localMask and -9
                }
                4 -> {
                    hasAcceptedTncs = this.booleanAdapter.fromJson(reader)
                    localMask = localMask and -17
                }
                5 -> {
                    languageLocaleKey = this.localeAdapter.fromJson(reader)
                    localMask = localMask and -33
                }
                6 -> {
                    lastName = this.stringAdapter.fromJson(reader)
                    localMask = localMask and -65
                }
                7 -> {
                    legalDocs = this.legalDocsAdapter.fromJson(reader)
                    localMask = localMask and -129
                }
                8 -> {
                    externalLinks = this.externalLinksAdapter.fromJson(reader)
                    localMask = localMask and -257
                }
                9 -> {
                    nickname = this.stringAdapter.fromJson(reader)
                    localMask = localMask and -513
                }
                10 -> {
                    profileComplete = this.booleanAdapter.fromJson(reader)
                    localMask = localMask and -1025
                }
                11 -> {
                    profilePhotoUrl = this.stringAdapter.fromJson(reader)
                    localMask = localMask and -2049
                }
                12 -> {
                    userSettings = this.settingsAdapter.fromJson(reader)
                    localMask = localMask and -4097
                }
                13 -> {
                    username = this.stringAdapter.fromJson(reader)
                    localMask = localMask and -8193
                }
                14 -> {
                    email = this.stringAdapter.fromJson(reader)
                    localMask = localMask and -16385
                }
            }
        }
        reader.endObject()
        // All properties were present; otherwise the defaults constructor fills in the missing ones
        if (localMask == -32768) {
            // -1 with bits 0 to 14 cleared is -32768, which is reached only when all 15 keys
            // appeared at least once.
            return UserResponse(id, accountId, countryCode, firstName, hasAcceptedTncs,
                languageLocaleKey, lastName, legalDocs, externalLinks, nickname, profileComplete,
                profilePhotoUrl, userSettings, username, email)
        }

        constructor = constructorRef
        if (constructor == null) {
            // Parameter types are the 15 property types in declaration order, then the Int mask
            // and the marker class; MutableList::class.java is java.util.List. Any mismatch with
            // UserResponse's constructor throws NoSuchMethodException.
            constructor = UserResponse::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType,
                Locale::class.java,String::class.java, MutableList::class.java, MutableList::class.java,
                String::class.java, Boolean::class.javaObjectType, String::class.java,
                SettingsResponse::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructor
        }

        // Example: a body with only id and email gives -1 and -2 and -16385 = -16386, so bits 1 to
        // 13 stay set and those 13 parameters take their defaults. The final null fills the marker
        // parameter.
        return constructor.newInstance(id, accountId, countryCode, firstName, hasAcceptedTncs,
            languageLocaleKey, lastName, legalDocs, externalLinks, nickname, profileComplete,
            profilePhotoUrl, userSettings, username, email, localMask, null)
    }

    /**
     * Writes the 15 properties in options order and passes null values on to the property
     * adapters.
     */
    override fun toJson(writer: JsonWriter, value: UserResponse?) {
        if (value == null) {
            // A null UserResponse is refused here instead of being written as JSON null.
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("id")
            this.stringAdapter.toJson(writer, value.id)
            writer.name("accountId")
            this.stringAdapter.toJson(writer, value.accountId)
            writer.name("countryCode")
            this.stringAdapter.toJson(writer, value.countryCode)
            writer.name("firstName")
            this.stringAdapter.toJson(writer, value.firstName)
            writer.name("hasAcceptedTncs")
            this.booleanAdapter.toJson(writer, value.hasAcceptedTncs)
            writer.name("languageLocaleKey")
            this.localeAdapter.toJson(writer, value.languageLocaleKey)
            writer.name("lastName")
            this.stringAdapter.toJson(writer, value.lastName)
            writer.name("legalDocs")
            this.legalDocsAdapter.toJson(writer, value.legalDocs)
            writer.name("externalLinks")
            this.externalLinksAdapter.toJson(writer, value.externalLinks)
            writer.name("nickname")
            this.stringAdapter.toJson(writer, value.nickname)
            writer.name("profileComplete")
            this.booleanAdapter.toJson(writer, value.profileComplete)
            writer.name("profilePhotoUrl")
            this.stringAdapter.toJson(writer, value.profilePhotoUrl)
            writer.name("userSettings")
            this.settingsAdapter.toJson(writer, value.userSettings)
            writer.name("username")
            this.stringAdapter.toJson(writer, value.username)
            writer.name("email")
            this.stringAdapter.toJson(writer, value.email)
            writer.endObject()
        }
    }

    /**
     * 34 is the exact length: 21 for "GeneratedJsonAdapter(", 12 for "UserResponse" and 1 for the
     * parenthesis.
     */
    override fun toString(): String {
        val localStringBuilder = StringBuilder(34)
        return localStringBuilder.append("GeneratedJsonAdapter(").append("UserResponse").append(')').toString()
    }
}
