package it.telteto.diablosuperbiker

import app.di.BaseApplication

/**
 * The application. Its Hilt base, app/di/BaseApplication, creates the program's component (app/di/AppComponentImpl)
 * and injects it through ApplicationInjector in onCreate.
 */
class DiabloApplication : BaseApplication()
