/*
 * Bundles a second set of small callbacks behind one class, and the constructor's int chooses the
 * branch each interface method runs. Branches log campaign fetch, cache and rate-limit results,
 * and query the event store's SQLite tables. Others filter displayable in-app messages, parse
 * crash-report thread JSON, and describe the device form factor and target SDK. The rest create
 * registered components. Some branches hand work to other instances. The transport-context query
 * reads its rows through SwitchedCallbacks kind 6, and the thread parser reads each frame through
 * this class's kind 19, which lands on the default frame parser.
 */
package app.inappmessaging;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.JsonReader;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto$ThickContent;

import callbacks.ResultDispatcher;
import campaigns.FetchEligibleCampaignsResponse;
import components.ComponentContainer;
import components.ComponentFactory;
import display.InstallationIdResult;
import encoders.DataEncoder;
import functions.Action;
import functions.Consumer;
import functions.Predicate;
import inject.Deferred;
import inject.Provider;
import logging.CompareUtils;
import maybe.MaybeEmpty;
import messaging.MessagingEncoders;
import messagingreporting.MessagingClientEventExtension;
import model.ThreadValue;
import model.WeatherNetworkClient;
import observable.ObservableFromIterable;
import persistence.SQLiteEventStore;
import platforminfo.DefaultUserAgentPublisher;
import platforminfo.GlobalLibraryVersionRegistrar;
import platforminfo.LibraryVersion;
import platforminfo.LibraryVersionComponent;
import protoencoding.ProtobufEncoder;
import reactivex.Maybe;
import serialization.CrashlyticsReportJsonTransform;
import sqlite.SupportSQLiteDatabase;
import sqlite.SupportSQLiteStatement;
import state.StateTracker;
import tasks.SuccessContinuation;
import tasks.Task;
import tasks.Tasks;
import text.StringConcat;
import transport.Encoding;
import transport.Transformer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class SwitchedProviders implements arch.Function, ResultDispatcher.Callback, SQLiteEventStore.Function,
        StateTracker.Listener, LibraryVersionComponent.VersionExtractor, Deferred.DeferredHandler,
        CrashlyticsReportJsonTransform.ObjectParser, Action, functions.Function, Predicate, Transformer,
        SuccessContinuation, ActivityResultCallback, Consumer, ComponentFactory {

    // Selects which of the merged callbacks this instance performs.
    public final int kind;

    /**
     * Any int is accepted; a kind a method does not list runs that method's default branch.
     */
    public SwitchedProviders(int kind) {
        this.kind = kind;
    }


    @Override
    public void onActivityResult(Object arg) {
        Boolean visible = (Boolean)arg;
    }

    /**
     * Kinds 0, 1 and 3 and the default expect a Throwable and log its message as a warning. Kind 2
     * logs the foreground rate-limit Boolean, and 4 logs how many messages the backend response
     * carried, formatted with Locale.US.
     */
    @Override
    public void accept(Object arg) {
        switch (kind) {
            case 0:
                CompareUtils.logWarning("Cache read error: " + ((Throwable) arg).getMessage());
                return;
            case 1:
                CompareUtils.logWarning("Impressions store read fail: " + ((Throwable) arg).getMessage());
                return;
            case 2:
                CompareUtils.logInfo("App foreground rate limited ? : " + ((Boolean) arg));
                return;
            case 3:
                CompareUtils.logWarning("Cache write error: " + ((Throwable) arg).getMessage());
                return;
            case 4:
                FetchEligibleCampaignsResponse this_append = (FetchEligibleCampaignsResponse) arg;
                CompareUtils.logInfo(String.format(Locale.US, "Successfully fetched %d messages from backend", this_append.getMessagesList().size()));
                return;
            default:
                Throwable e = (Throwable)arg;
                CompareUtils.logWarning("Service fetch error: " + e.getMessage());
        }
    }

    /**
     * Dispatches by kind over database handles, statements, cursors, lists and campaign messages.
     * Any kind not listed is treated as a messaging client event to encode.
     */
    @Override
    public Object apply(Object arg) {
        switch (kind) {
            case 0:
                return ((SupportSQLiteDatabase)arg).getPath();
            case 2:
                return ((SupportSQLiteDatabase)arg).getVersion();
            case 3:
                return ((SupportSQLiteStatement)arg).executeInsert();
            case 6:
                SQLiteDatabase database1 = (SQLiteDatabase)arg;
                Encoding logger0 = SQLiteEventStore.PROTOBUF_ENCODING;
                // Selects only contexts referenced by at least one event, and distinct removes the
                // duplicates the join produces. Column order must stay as listed because
                // SwitchedCallbacks kind 6 reads backend name, priority and extras from columns 1
                // to 3.
                List transportContexts = (List) SQLiteEventStore.tryWithCursor(database1.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new SwitchedCallbacks(6));
                return transportContexts;
            case 7:
                Throwable e2 = (Throwable)arg;
                Encoding logger1 = SQLiteEventStore.PROTOBUF_ENCODING;
                // Always throws, turning a database-open timeout into a SynchronizationException
                // with the original cause attached.
                throw new SynchronizationException("Timed out while trying to open db.", e2);
            case 8:
                Cursor resCursor = (Cursor)arg;
                Encoding logger2 = SQLiteEventStore.PROTOBUF_ENCODING;
                // True when the query returned at least one row. The cursor position is not moved.
                return resCursor.getCount() <= 0 ? false : true;
            case 9:
                return ((Cursor)arg).moveToNext();
            case 10:
                Cursor cursor = (Cursor)arg;
                Encoding logger = SQLiteEventStore.PROTOBUF_ENCODING;
                // Returns null and not 0 when there is no row, so a missing id can be told apart
                // from one stored as 0, unlike SwitchedCallbacks kind 4.
                Long somethingTodoID = !cursor.moveToNext() ? null : cursor.getLong(0);
                return somethingTodoID;
            case 22:
                List source = (List)arg;
                // A null list is rejected with a clear message before the observable is built.
                if (source == null) {
                    throw new NullPointerException("source is null");
                }
                ObservableFromIterable fObs = new ObservableFromIterable<>(source);
                return fObs;
            case 23:
                CampaignProto$ThickContent thickContent = (CampaignProto$ThickContent) arg;
                // Branches on the ordinal of the message-details case. Ordinals 0 to 3 pass the
                // message through unchanged, so ordinal 2 gives Maybe.just(thickContent). Any
                // other ordinal, such as 4, is logged as non-displayable and dropped by returning
                // the empty Maybe.
                int id = thickContent.getContent().getMessageDetailsCase().ordinal();
                switch (id) {
                    case 0:
                        return Maybe.just(thickContent);
                    case 1:
                        return Maybe.just(thickContent);
                    case 2:
                        return Maybe.just(thickContent);
                    case 3:
                        return Maybe.just(thickContent);
                    default:
                        CompareUtils.logDebug("Filtering non-displayable message");
                        return MaybeEmpty.INSTANCE;
                }
            default:
                // Encodes the messaging client event with the protobuf encoder into an in-memory
                // stream and returns the stream's bytes.
                MessagingClientEventExtension cs = (MessagingClientEventExtension)arg;
                ProtobufEncoder encoder = MessagingEncoders.ENCODER;
                encoder.getClass();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    encoder.encode(cs, stream);
                } catch (IOException e) {
                }
                return stream.toByteArray();
        }
    }

    /**
     * Kind 16 parses an event, 17 a custom attribute and 18 a thread. Any other kind, including
     * the 19 used for frames, parses an event frame.
     */
    @Override
    public Object parse(JsonReader reader) throws IOException {
        switch (kind) {
            case 16:
                return CrashlyticsReportJsonTransform.parseEvent(reader);
            case 17:
                return CrashlyticsReportJsonTransform.parseCustomAttribute(reader);
            case 18:
                DataEncoder encoder = CrashlyticsReportJsonTransform.CRASHLYTICS_REPORT_JSON_ENCODER;
                reader.beginObject();
                String name = null;
                Integer importance = null;
                WeatherNetworkClient frames = null;
                while (reader.hasNext()) {
                    switch (reader.nextName()) {
                        case "name":
                            name = reader.nextString();
                            if (name == null) {
                                throw new NullPointerException("Null name");
                            }
                            break;
                        case "frames":
                            // Each element of the frames array is parsed by a kind-19 instance,
                            // which reaches the default event-frame branch of this method.
                            frames = CrashlyticsReportJsonTransform.parseArray(reader, new SwitchedProviders(19));
                            break;
                        case "importance":
                            importance = reader.nextInt();
                            break;
                        default:
                            reader.skipValue();
                    }
                }
                reader.endObject();
                // Gathers all missing keys before throwing; an object with only frames fails with
                // "Missing required properties: name importance". This check also keeps the later
                // unboxing of importance from hitting null.
                String missingProperties;
                if (name == null) {
                    missingProperties = " name";
                } else {
                    missingProperties = "";
                }
                if (importance == null) {
                    missingProperties = missingProperties.concat(" importance");
                }
                if (frames == null) {
                    missingProperties = StringConcat.concat(missingProperties, " frames");
                }
                if (!missingProperties.isEmpty()) {
                    throw new IllegalStateException("Missing required properties:".concat(missingProperties));
                }
                return new ThreadValue(name, importance.intValue(), frames);
            default:
                return CrashlyticsReportJsonTransform.parseEventFrame(reader);
        }
    }

    /**
     * Kind 13 returns the app's target SDK level, or an empty string when no application info is
     * available. Every other kind returns a form-factor label.
     */
    @Override
    public String extract(Context context) {
        switch (kind) {
            case 13:
                ApplicationInfo info = context.getApplicationInfo();
                if (info != null) {
                    return String.valueOf(info.targetSdkVersion);
                }
                break;

            default:
                String versionName = "";
                // Features are checked in a fixed order and the first match wins, so a device
                // reporting both television and watch is labelled tv. A device with none of these
                // features gives an empty string.
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                    versionName = "tv";
                } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                    versionName = "watch";
                } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                    versionName = "auto";
                } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                    versionName = "embedded";
                }
                return versionName;
        }
        return "";
    }

    @Override
    public void handle(Provider arg) {
    }


    /**
     * Kind 20 logs an impression store write success. Every other kind logs a rate limiter write
     * success.
     */
    @Override
    public void run() {

        switch (kind) {
            case 20:
                CompareUtils.logDebug("Impression store write success");
                return;
            default:
                CompareUtils.logDebug("Rate limiter client write success");
        }
    }

    /**
     * Kinds 0 to 3 and the default delegate to their library registrar. Kind 4 builds the user
     * agent publisher from all registered library versions plus the process-wide version
     * registrar.
     */
    @Override
    public Object create(ComponentContainer cp) {
        switch (kind) {
            case 0:
                return AbtRegistrar.createInstance(cp);
            case 1:
                return TransportRegistrar.createInstance(cp);
            case 2:
                return FirebaseInstallationsRegistrar.createInstance(cp);
            case 3:
                return FirebaseMessagingRegistrar.createInstance(cp);
            case 4:
                Set set = cp.setOf(LibraryVersion.class);
                GlobalLibraryVersionRegistrar registrar = GlobalLibraryVersionRegistrar.INSTANCE;
                // Lazy creation with double checking: the first read skips the lock once the
                // registrar exists. The second read inside the lock stops two threads that both
                // saw null from each creating and storing a registrar.
                if (registrar == null) {
                    synchronized (GlobalLibraryVersionRegistrar.class) {
                        registrar = GlobalLibraryVersionRegistrar.INSTANCE;
                        if (registrar == null) {
                            registrar = new GlobalLibraryVersionRegistrar();
                            GlobalLibraryVersionRegistrar.INSTANCE = registrar;
                        }
                    }
                }
                return new DefaultUserAgentPublisher(set, registrar);
            default:
                return RemoteConfigRegistrar.createInstance(cp);
        }
    }

    /**
     * For every kind, ignores the fetch response and returns an already completed task whose
     * result is null.
     */
    @Override
    public Task then(Object arg) {
        com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse metadata = (com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse) arg;
        return Tasks.forResult(null);
    }

    /**
     * Passes only when both the installation id and its token are non-empty. A null or empty id
     * returns false without reading the token.
     */
    @Override
    public boolean test(Object arg) {
        InstallationIdResult result = (InstallationIdResult) arg;
        return TextUtils.isEmpty(result.installationId()) ? false : !TextUtils.isEmpty(result.installationTokenResult().getToken());
    }
}
