/*
 * Gathers many small callbacks behind one class, and the int given to the constructor picks which
 * branch each interface method runs. The branches log impression, rate-limiter and cache results,
 * and read rows from the event store's cursors. Others serialize and parse crash-report JSON,
 * report app metadata for version strings, and build registered components. The kind must match
 * the role the caller relies on, because a kind a method does not list falls into that method's
 * default branch and does not fail.
 */
package app.inappmessaging;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;
import android.util.Log;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinkRegistrar;

import app.FirebaseApp;
import auth.TokenResult;
import campaigns.CampaignImpression;
import campaigns.CampaignImpressionList;
import campaigns.FetchEligibleCampaignsResponse;
import components.ComponentContainer;
import components.ComponentFactory;
import display.DisplayCallbacksImpl;
import encoders.DataEncoder;
import functions.Action;
import functions.Consumer;
import functions.Predicate;
import heartbeat.HeartBeatConsumer;
import logging.CompareUtils;
import messaging.FcmBroadcastProcessor;
import model.BinaryImageValue;
import model.CrashlyticsReport;
import model.FileValue;
import persistence.SQLiteEventStore;
import platforminfo.LibraryVersionComponent;
import platforminfo.UserAgentPublisher;
import runtime.TransportContext;
import runtime.TransportContextValue;
import send.DataTransportReportSender;
import serialization.CrashlyticsReportJsonTransform;
import sources.EmptySource;
import sqlite.SupportSQLiteDatabase;
import sqlite.SupportSQLiteStatement;
import tasks.Continuation;
import tasks.SuccessContinuation;
import tasks.Task;
import tasks.Tasks;
import transport.Encoding;
import transport.TransportScheduleCallback;
import transport.Transformer;
import util.PriorityMapping;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;

public final class SwitchedCallbacks implements arch.Function, TransportScheduleCallback,
        SQLiteEventStore.Function, LibraryVersionComponent.VersionExtractor,
        CrashlyticsReportJsonTransform.ObjectParser, Transformer, Action, functions.Function, Predicate,
        Continuation, SuccessContinuation, Consumer, ComponentFactory {

    // Selects which of the merged callbacks this instance performs.
    public final int kind;

    /**
     * Stores the selector with no range check, so any int is accepted and unmatched values run the
     * default branches.
     */
    public SwitchedCallbacks(int kind) {
        this.kind = kind;
    }

    /**
     * Kinds 0 and 1 log fixed write-failure messages and ignore the throwable's details. Kind 2
     * logs the triggered event name and 3 logs a cache hit. Every other kind expects a Throwable
     * and logs its message as an impression read warning.
     */
    @Override
    public void accept(Object arg) {
        switch (kind) {
            case 0:
                Throwable e0 = (Throwable)arg;
                Log.e("FIAM.Headless", "Impression store write failure");
                return;
            case 1:
                Throwable e1 = (Throwable)arg;
                Log.e("FIAM.Headless", "Rate limiter client write failure");
                return;
            case 2:
                CompareUtils.logDebug("Event Triggered: " + ((String)arg));
                return;
            case 3:
                FetchEligibleCampaignsResponse this_cache = (FetchEligibleCampaignsResponse)arg;
                CompareUtils.logDebug("Fetched from cache");
                return;
            default:
                Throwable e = (Throwable)arg;
                CompareUtils.logWarning("Impression store read fail: " + e.getMessage());
        }
    }

    /**
     * Dispatches by kind over database handles, statements and cursors. An unlisted kind, such as
     * 3, returns the argument cast to a byte array, so passing a non-array there throws
     * ClassCastException.
     */
    @Override
    public Object apply(Object arg) {
        switch (kind) {
            case 0:
                return ((SupportSQLiteDatabase)arg).getAttachedDbs();
            case 1:
                return ((SupportSQLiteDatabase)arg).isDatabaseIntegrityOk();
            case 2:
                return ((SupportSQLiteStatement)arg).executeUpdateDelete();
            case 4:
                Cursor cursorEvent = (Cursor)arg;
                Encoding logger = SQLiteEventStore.PROTOBUF_ENCODING;
                // Reads the first column of the next row as a long and falls back to 0 when there
                // is no row, so an empty result and a stored id of 0 give the same value here.
                long id = cursorEvent.moveToNext() ? cursorEvent.getLong(0) : 0L;
                return id;
            case 5:
                Throwable e = (Throwable)arg;
                Encoding logger1 = SQLiteEventStore.PROTOBUF_ENCODING;
                // This branch never returns normally: it turns the lock timeout into a
                // SynchronizationException and keeps the original cause.
                throw new SynchronizationException("Timed out while trying to acquire the lock.", e);
            case 6:
                Cursor cursorTC = (Cursor)arg;
                Encoding logger0 = SQLiteEventStore.PROTOBUF_ENCODING;
                ArrayList list0 = new ArrayList<>();
                // Builds one transport context per row from columns 1 to 3 as backend name,
                // priority code and Base64 extras. This matches the column order of the query in
                // SwitchedProviders kind 6, and column 0, the id, is not read.
                while (cursorTC.moveToNext()) {
                    TransportContextValue.Builder builder = TransportContext.builder();
                    builder.setBackendName(cursorTC.getString(1));
                    builder.setPriority(PriorityMapping.valueOf(cursorTC.getInt(2)));
                    String string = cursorTC.getString(3);
                    // A null extras column stays null and does not become an empty array. Flag 0
                    // is Base64.DEFAULT decoding.
                    builder.extras = string == null ? null : Base64.decode(string, 0);
                    list0.add(builder.build());
                }
                return list0;
            case 16:
                CrashlyticsReport report = (CrashlyticsReport)arg;
                DataTransportReportSender.TRANSFORM.getClass();
                DataEncoder encoder = CrashlyticsReportJsonTransform.CRASHLYTICS_REPORT_JSON_ENCODER;
                encoder.getClass();
                StringWriter stringWriter = new StringWriter();
                try {
                    encoder.encode(report, stringWriter);
                } catch (IOException e2) {
                }
                // The JSON text is turned into bytes with UTF-8 named explicitly, so the result
                // does not depend on the platform's default charset.
                byte[] contents = stringWriter.toString().getBytes(Charset.forName("UTF-8"));
                return contents;
            case 7:
                Cursor cursorEvents = (Cursor)arg;
                Encoding logger2 = SQLiteEventStore.PROTOBUF_ENCODING;
                ArrayList list = new ArrayList<>();
                int size = 0;
                // The first pass collects each blob and sums their lengths so the output can be
                // allocated once. For example, blobs of 3 and 5 bytes give an 8-byte array, with
                // the second blob copied at offset 3.
                while (cursorEvents.moveToNext()) {
                    byte[] data = cursorEvents.getBlob(0);
                    list.add(data);
                    size += data.length;
                }
                // An empty cursor yields a zero-length array, not null.
                byte[] retBlob = new byte[size];
                int offset = 0;
                for (int i = 0; i < list.size(); i++) {
                    byte[] array = (byte[])list.get(i);
                    System.arraycopy(array, 0, retBlob, offset, array.length);
                    offset += array.length;
                }
                return retBlob;
            case 18:
                return ((CampaignImpression)arg).getCampaignId();
            case 19:
                return ((CampaignImpressionList)arg).getAlreadySeenCampaignsList();
            case 23:
                // Returns the shared empty source whatever the argument is.
                return EmptySource.INSTANCE;
            default:
                return (byte[])arg;
        }
    }

    /**
     * Kind 12 reads a file object, 13 a custom attribute and 14 a binary image. Any other kind is
     * parsed as an event frame.
     */
    @Override
    public Object parse(JsonReader reader) throws IOException {
        switch (kind) {
            case 12:
                DataEncoder encoder = CrashlyticsReportJsonTransform.CRASHLYTICS_REPORT_JSON_ENCODER;
                reader.beginObject();
                String filename = null;
                byte[] contents = null;
                while (reader.hasNext()) {
                    // Keys may come in any order, and unknown keys are skipped so extra fields do
                    // not break parsing.
                    switch (reader.nextName()) {
                        case "filename": {
                            filename = reader.nextString();
                            if (filename == null) {
                                throw new NullPointerException("Null filename");
                            }
                            break;
                        }
                        case "contents": {
                            String base64 = reader.nextString();
                            // Flag 2 is Base64.NO_WRAP. Malformed Base64 makes decode throw
                            // IllegalArgumentException.
                            contents = Base64.decode(base64, 2);
                            if (contents == null) {
                                throw new NullPointerException("Null contents");
                            }
                            break;
                        }
                        default: {
                            reader.skipValue();
                        }
                    }
                }
                reader.endObject();
                // Collects every missing required key before failing. An object with neither key
                // fails with "Missing required properties: filename contents" in one exception.
                String missingProperties = "";
                if (filename == null) {
                    missingProperties = missingProperties + " filename";
                }
                if (contents == null) {
                    missingProperties = missingProperties + " contents";
                }
                if (!missingProperties.isEmpty()) {
                    throw new IllegalStateException("Missing required properties:" + missingProperties);
                }
                return new FileValue(filename, contents);
            case 13:
                return CrashlyticsReportJsonTransform.parseCustomAttribute(reader);
            case 14:
                DataEncoder encoder1 = CrashlyticsReportJsonTransform.CRASHLYTICS_REPORT_JSON_ENCODER;
                // Unlike the file branch, this one makes no presence check on the keys before
                // build is called.
                BinaryImageValue.Builder builder2 = new BinaryImageValue.Builder();
                reader.beginObject();
                while (reader.hasNext()) {
                    switch (reader.nextName()) {
                        case "baseAddress":
                            builder2.baseAddress = reader.nextLong();
                            break;
                        case "size":
                            builder2.size = reader.nextLong();
                            break;
                        case "name":
                            String name = reader.nextString();
                            if (name == null) {
                                throw new NullPointerException("Null name");
                            }
                            builder2.name = name;
                            break;
                        case "uuid":
                            String base64Uuid = reader.nextString();
                            // The uuid arrives Base64-encoded in the JSON and is decoded back into
                            // text with the report's UTF-8 charset.
                            byte[] bytes = Base64.decode(base64Uuid, 2);
                            builder2.uuid = new String(bytes, CrashlyticsReport.UTF_8);
                            break;
                        default:
                            reader.skipValue();
                    }
                }
                reader.endObject();
                return builder2.build();
            default:
                return CrashlyticsReportJsonTransform.parseEventFrame(reader);
        }
    }

    /**
     * Kind 10 returns the app's minimum SDK level, or an empty string when no application info is
     * available. Every other kind returns the installer package name passed through safeValue, or
     * an empty string when the package manager reports no installer.
     */
    @Override
    public String extract(Context context) {
        switch (kind) {
            case 10:
                ApplicationInfo info = context.getApplicationInfo();
                if (info != null) {
                    return String.valueOf(info.minSdkVersion);
                }
                break;
            default:
                String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                return ((installer != null) ? FirebaseCommonRegistrar.safeValue(installer) : "");
        }
        return "";
    }

    @Override
    public void onSchedule(Exception e) {
    }

    /**
     * Kind 0 delegates to the dynamic links registrar. Every other kind builds a heartbeat
     * controller from the container's context, the app's persistence key, all registered heartbeat
     * consumers and a provider of the user agent publisher.
     */
    @Override
    public Object create(ComponentContainer cp) {
        switch (kind) {
            case 0:
                return FirebaseDynamicLinkRegistrar.createInstance(cp);
            default:
                return new com.google.firebase.heartbeatinfo.DefaultHeartBeatController(cp.get(Context.class),
                        cp.get(FirebaseApp.class).getPersistenceKey(), cp.setOf(HeartBeatConsumer.class),
                        cp.getProvider(UserAgentPublisher.class));
        }
    }

    /**
     * For every kind, ignores the token result and returns an already completed task whose result
     * is null.
     */
    @Override
    public Task then(Object arg) {
        TokenResult r = (TokenResult)arg;
        return Tasks.forResult(null);
    }

    /**
     * Neither branch reads the task: kind 26 returns -1 and every other kind returns 403.
     */
    @Override
    public Object then(Task task) {
        switch (kind) {
            case 26:
                Object lock = FcmBroadcastProcessor.lock;
                return -1;
            default:
                Object lock1 = FcmBroadcastProcessor.lock;
                return 403;
        }
    }

    /**
     * Kind 17 sets a static flag on the display callbacks class, which every user of that class
     * sees. Other kinds only log a cache write.
     */
    @Override
    public void run() {
        switch (kind) {
            case 17:
                DisplayCallbacksImpl.wasImpressed = true;
                return;
            default:
                CompareUtils.logDebug("Wrote to cache");
        }
    }

    /**
     * Negates a Boolean argument for every kind. A null argument throws NullPointerException when
     * it is unboxed.
     */
    @Override
    public boolean test(Object arg) {
        switch (kind) {
            default:
                return !((Boolean)arg);
        }
    }
}
