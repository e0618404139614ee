package app.di;

import components.ComponentMarker;

import retained.RetainedEntry;

public abstract class BaseEntryPoint implements RetainedEntry, dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3, ComponentMarker {
}
