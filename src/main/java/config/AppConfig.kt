package config

/** The app's build configuration as the screens get it injected (the session detail keeps a reference; nothing read yet). */
class AppConfig
