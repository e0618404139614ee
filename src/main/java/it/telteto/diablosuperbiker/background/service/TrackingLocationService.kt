package it.telteto.diablosuperbiker.background.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ServiceInfo
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import app.session.data.SessionRepository
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import dagger.hilt.android.internal.managers.ServiceComponentManager
import hostinjection.HostInjector
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.domain.model.LocationModel
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import session.SessionState
import tracking.ServiceError
import tracking.ServiceIdle
import tracking.ServiceRunning
import tracking.ServiceStarting
import tracking.ServiceState
import util.sessionTime

/** Records a ride: the session of the bike, track and usage type in its extras, with every fix, in Room. */
class TrackingLocationService : LifecycleService(), SensorEventListener {

    inner class LocalBinder : Binder() {
        fun getService(): TrackingLocationService = this@TrackingLocationService
    }

    @Inject
    lateinit var sessionRepository: SessionRepository

    private lateinit var fusedLocationClient: FusedLocationProviderClient

    private val binder = LocalBinder()
    private var sessionLocalId: Long? = null
    private val acceleration = FloatArray(3)

    private val mutableSessionStateFlow = MutableStateFlow(SessionState.IDLE)
    val sessionStateFlow: StateFlow<SessionState> = mutableSessionStateFlow

    private val mutableServiceState = MutableStateFlow<ServiceState>(ServiceIdle)
    val serviceState: StateFlow<ServiceState> = mutableServiceState

    /** The fixes in the order they came; one writer stores each after the one before. */
    private val fixes = Channel<LocationModel>(Channel.UNLIMITED)

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            val localId = sessionLocalId ?: return
            isStarted = true
            for (location in result.locations) fixes.trySend(location.toModel(localId))
        }
    }

    override fun onCreate() {
        (ServiceComponentManager(this).generatedComponent() as HostInjector).injectTrackingLocationService(this)
        super.onCreate()
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        lifecycleScope.launch(Dispatchers.IO) { for (fix in fixes) sessionRepository.insertLocation(fix.sessionId!!, fix) }
    }

    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        return binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        if (!WAS_BASE_SETTINGS_APPLIED && intent != null) {
            val bike = intent.getIntExtra(EXTRA_BIKE_ID, -1)
            val trackId = intent.getStringExtra(EXTRA_TRACK_ID)?.toIntOrNull()
            val usageType = UsageType.valueOf(intent.getStringExtra(EXTRA_USAGE_TYPE_ID) ?: UsageType.ROAD.name)
            startInForeground()
            WAS_BASE_SETTINGS_APPLIED = true
            isRunning = true
            isStarted = false
            bikeId = bike.toLong()
            startTime = System.currentTimeMillis()
            sessionStart = Instant.ofEpochMilli(startTime)
            mutableServiceState.value = ServiceStarting
            lifecycleScope.launch {
                sessionLocalId = withContext(Dispatchers.IO) {
                    sessionRepository.insertSession(bike, sessionStart.sessionTime().toString(), usageType, trackId)
                }
                if (sessionLocalId == null) {
                    onRecordingError(bike)
                } else {
                    mutableSessionStateFlow.value = SessionState.RECORDING
                    mutableServiceState.value = if (usageType == UsageType.TRACK) ServiceRunning(bike) else ServiceError(bike)
                    requestLocationUpdates(bike)
                }
            }
        }
        return START_STICKY
    }

    @Suppress("MissingPermission")
    private fun requestLocationUpdates(bike: Int) {
        val sensorManager = getSystemService(SensorManager::class.java)!!
        sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL)
        }
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, LOCATION_INTERVAL_MILLIS).build()
        fusedLocationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
            .addOnFailureListener { onRecordingError(bike) }
    }

    private fun onRecordingError(bike: Int) {
        mutableSessionStateFlow.value = SessionState.ERROR
        mutableServiceState.value = ServiceIdle
    }

    private fun startInForeground() {
        val manager = getSystemService(NotificationManager::class.java)!!
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.recording_channel_name), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val openApp = PendingIntent.getActivity(
            this,
            0,
            Intent().setClassName(this, "it.telteto.diablosuperbiker.screen.MainActivity"),
            PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(getString(R.string.recording_notification_title))
            .setSmallIcon(R.drawable.ic_notification)
            .setContentIntent(openApp)
            .setOngoing(true)
            .build()
        ServiceCompat.startForeground(
            this,
            NOTIFICATION_ID,
            notification,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION else 0
        )
    }

    /** Stops the recording: no more fixes, the session is closed, the service stops. */
    fun stopLocationService() {
        fusedLocationClient.removeLocationUpdates(locationCallback)
        getSystemService(SensorManager::class.java)!!.unregisterListener(this)
        val localId = sessionLocalId
        lifecycleScope.launch {
            if (localId != null) {
                withContext(Dispatchers.IO) { sessionRepository.closeSession(localId) }
            }
            sessionLocalId = null
            WAS_BASE_SETTINGS_APPLIED = false
            isRunning = false
            isStarted = false
            mutableSessionStateFlow.value = SessionState.IDLE
            mutableServiceState.value = ServiceIdle
            ServiceCompat.stopForeground(this@TrackingLocationService, ServiceCompat.STOP_FOREGROUND_REMOVE)
            stopSelf()
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        System.arraycopy(event.values, 0, acceleration, 0, 3)
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) = Unit

    // Speed in m/s, as the recap reads it
    private fun Location.toModel(localId: Long) = LocationModel(
        sessionId = localId,
        latitude = latitude,
        longitude = longitude,
        accuracyInMeter = accuracy,
        altitude = altitude,
        bearing = bearing,
        speed = speed.toInt(),
        accelX = acceleration[0],
        accelY = acceleration[1],
        accelZ = acceleration[2],
        timestamp = Instant.ofEpochMilli(time).sessionTime().toString()
    )

    companion object {
        const val EXTRA_BIKE_ID = "EXTRA_BIKE_ID"
        const val EXTRA_TRACK_ID = "EXTRA_TRACK_ID"
        const val EXTRA_USAGE_TYPE_ID = "EXTRA_USAGE_TYPE_ID"

        private const val CHANNEL_ID = "recording"
        private const val NOTIFICATION_ID = 1
        private const val LOCATION_INTERVAL_MILLIS = 1_000L

        /** A recording is live: MainActivity binds to it instead of starting the session workers. */
        @JvmField var WAS_BASE_SETTINGS_APPLIED = false
        @JvmField var isRunning = false
        /** The first fix of the recording has arrived. */
        @JvmField var isStarted = false
        /** When the recording started, in milliseconds since the epoch. */
        @JvmField var startTime = 0L
        /** When the recording started (the recap's title). */
        @JvmField var sessionStart: Instant = Instant.EPOCH
        @JvmField var bikeId: Long? = null
        @JvmField var isOpenedTrackSelectionWhileLocationServiceOpened = false
    }
}
