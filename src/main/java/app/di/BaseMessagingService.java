package app.di;

import components.ComponentMarker;

import contextfix.ContextFixSupport;

import it.telteto.diablosuperbiker.background.service.DiabloFirebaseMessagingService;

public abstract class BaseMessagingService implements ContextFixSupport.FixEntry, dagger.hilt.android.internal.managers.c_2.a_2,
        dagger.hilt.android.internal.managers.g_2.a_2, ComponentMarker, ApplicationInjector, DiabloFirebaseMessagingService.Injector {
}
