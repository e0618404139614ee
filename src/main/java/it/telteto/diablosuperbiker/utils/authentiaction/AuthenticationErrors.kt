package it.telteto.diablosuperbiker.utils.authentiaction

// Why a OneLogin login failed (the error of a Result2.Failure)

object NetworkError

object GenericError

object UnknownError
