package it.telteto.diablosuperbiker.network.adapter

/** Marker of the objects holding Moshi `@FromJson`/`@ToJson` methods, added to the Moshi builder. */
interface MoshiAdapter
