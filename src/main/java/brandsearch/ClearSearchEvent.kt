/*
 * Data-free BrandSearchAction singleton, so every dispatch shares one instance.
 */
package brandsearch

object ClearSearchEvent : BrandSearchAction()
