package brandsearch

/** An event of the bike brand search screen. */
sealed class BrandSearchAction
