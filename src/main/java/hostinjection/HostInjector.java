package hostinjection;

import it.telteto.diablosuperbiker.background.service.TrackingLocationService;

/** Injects the recording service (Hilt's TrackingLocationService_GeneratedInjector), implemented by the service component. */
public interface HostInjector {
    void injectTrackingLocationService(TrackingLocationService service);
}
