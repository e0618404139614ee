/*
 * Holds one string and uses it in one of two ways. apply runs it as a SQL statement on a database.
 * test treats it as an event name and checks it against a campaign's triggering conditions.
 */
package app.inappmessaging;

import com.google.internal.firebase.inappmessaging.v1.CampaignProto$ThickContent;
import com.google.protobuf.Internal;

import commontypes.TriggeringCondition;
import functions.Predicate;
import logging.CompareUtils;
import sqlite.SupportSQLiteDatabase;

public final class EventTriggerFilter implements arch.Function, Predicate {
    public final String eventName;

    public EventTriggerFilter(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public final Object apply(Object arg) {
        ((SupportSQLiteDatabase)arg).execSQL(eventName);
        return null;
    }

    @Override
    public final boolean test(Object arg) {
        CampaignProto$ThickContent message = (CampaignProto$ThickContent)arg;
        String event = eventName;
        // A test campaign always matches the foreground event. Any other event, or a non-test
        // campaign, matches only if some trigger's in-app trigger name or analytics event name
        // equals the stored string.
        if (!event.equals("ON_FOREGROUND") || !message.getIsTestCampaign()) {
            for (TriggeringCondition trigger : (Internal.ProtobufList<TriggeringCondition>) message.getTriggeringConditionsList()) {
                if (trigger.getFiamTrigger().toString().equals(event) || trigger.getEvent().getName().equals(event)) {
                    CompareUtils.logDebug(String.format("The event %s is contained in the list of triggers", event));
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
