/*
 * Defines a top-level constant naming the API key header.
 */
@file:JvmName("DataSourceModuleKt")

package it.telteto.diablosuperbiker.datasource.inject.module

const val API_KEY_PARAM = "X-Api-Key"
