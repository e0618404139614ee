package it.telteto.diablosuperbiker

import app.di.BaseApplication

/** The application. */
class DiabloApplication : BaseApplication()
