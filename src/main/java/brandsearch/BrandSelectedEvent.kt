/*
 * A BrandSearchAction subtype carrying the id of the chosen brand.
 */
package brandsearch

data class BrandSelectedEvent(val brandId: Int) : BrandSearchAction()
