/*
 * Lists ten countries, pairing each two-letter country code with an English name; declaration
 * order fixes their sequence when the entries are iterated.
 */
package it.telteto.diablosuperbiker.screen.user

enum class FirstCountriesInList(
    val countryCode: String,
    val countryName: String
) {
    ITALY("IT", "Italy"),
    FRANCE("FR", "France"),
    GERMANY("DE", "Germany"),
    SPAIN("ES", "Spain"),
    MALAYSIA("MY", "Malaysia"),
    UNITED_STATES("US", "United States"),
    UNITED_KINGDOM("GB", "United Kingdom"),
    BRAZIL("BR", "Brazil"),
    JAPAN("JP", "Japan"),
    PORTUGAL("PT", "Portugal"),
}
