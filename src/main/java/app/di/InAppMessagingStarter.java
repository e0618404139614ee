/*
 * Stateless static helpers used across the app: emitting Compose layout nodes and setting their
 * properties, hash and string building steps, a fixed service-factory lookup, map copies, and
 * wrapping the component's switching providers. Every helper works only on its arguments, so the
 * methods share no state and can be called in any order. The instance side is separate. As a
 * ResultListener it logs the installation ID it receives, and as a FeatureCheck it always reports
 * disabled.
 */
package app.di;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.h1_2;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.fragment.app.Fragment;

import caching.CachedProvider;

import compose.ComposerApi;
import compose.NodeUpdater;

import flags.FeatureCheck;

import functions.TwoArgFunction;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ServiceConfigurationError;

import layout.LayoutPolicy;

import nullchecks.NullChecks;

import platform.PlatformServiceFactory;

import provider.ValueProvider;

import services.ServiceFactory;

import tasks.ResultListener;

import ui.UiModifier;

import unit.ScreenDensity;

import util.CompareUtils;

public final class InAppMessagingStarter implements ResultListener, FeatureCheck {
    /**
     * The call order is fixed: t on composer, then the node is emitted on composer1, then its four
     * properties are set, then i on composer. Each setNodeProperty call pairs a value with the
     * setter that ComposeUiNode.Companion returns for it. The result wraps composer7 after
     * composer6 has been initialized.
     */
    public static NodeUpdater emitLayoutNode(ComposerImpl composer, ComposerImpl composer1, ComposerImpl composer2, LayoutPolicy measurePolicy, ComposerImpl composer3, ScreenDensity density, ComposerImpl composer4, LayoutDirection layoutDirection, ComposerImpl composer5, h1_2 viewConfiguration, ComposerImpl composer6, ComposerImpl composer7) {
        composer.t();
        CompareUtils.emitNode(composer1);
        CompareUtils.setNodeProperty(composer2, measurePolicy, ComposeUiNode.Companion.d());
        CompareUtils.setNodeProperty(composer3, density, ComposeUiNode.Companion.b());
        CompareUtils.setNodeProperty(composer4, layoutDirection, ComposeUiNode.Companion.c());
        CompareUtils.setNodeProperty(composer5, viewConfiguration, ComposeUiNode.Companion.e());
        composer.i();
        NodeUpdater.initialize(composer6);
        return NodeUpdater.wrap(composer7);
    }

    /**
     * Sets one property through the given setter, then calls i on the same composer, and returns a
     * fresh NodeUpdater over composer1.
     */
    public static NodeUpdater setValueAndEndNode(ComposerImpl composer, h1_2 value, TwoArgFunction setter, ComposerImpl composer1) {
        CompareUtils.setNodeProperty(composer, value, setter);
        composer.i();
        return new NodeUpdater<>(composer1);
    }

    /**
     * One step of a combined hash: (hash + offset) * factor, with int arithmetic that wraps on
     * overflow. This and the next five helpers use the same formula; for example, hashInt(3, 0,
     * 31) gives (3 + 0) * 31 = 93.
     */
    public static int hashDouble(double value, int offset, int factor) {
        return (Double.hashCode(value) + offset) * factor;
    }

    public static int hashFloat(float value, int offset, int factor) {
        return (Float.hashCode(value) + offset) * factor;
    }

    public static int hashInt(int value, int offset, int factor) {
        return (Integer.hashCode(value) + offset) * factor;
    }

    public static int hashLong(long value, int offset, int factor) {
        return (Long.hashCode(value) + offset) * factor;
    }

    /**
     * A null value throws NullPointerException, because hashCode is called on it directly.
     */
    public static int hashString(String value, int offset, int factor) {
        return (value.hashCode() + offset) * factor;
    }

    public static int hashList(List list, int offset, int factor) {
        return (list.hashCode() + offset) * factor;
    }

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false, so hashBoolean(true, 0, 31) =
     * 38161.
     */
    public static int hashBoolean(boolean value, int offset, int factor) {
        return (Boolean.hashCode(value) + offset) * factor;
    }

    /**
     * The capacity only sizes the builder's initial buffer; longer text is still appended in full.
     * The expression string is passed to the check along with the result.
     */
    public static String buildCheckedString(int capacity, String text, String expression) {
        String result = new StringBuilder(capacity).append(text).toString();
        NullChecks.checkValueNotNull(result, expression);
        return result;
    }

    public static String appendLong(String prefix, long value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    /**
     * Mutates the caller's builder, so the appended text stays in it. This and the next three
     * helpers all work this way; for example, a builder holding "x=" passed to appendInt(b, 5,
     * ')') returns "x=5)".
     */
    public static String appendFloat(StringBuilder builder, float value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }

    public static String appendInt(StringBuilder builder, int value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }

    public static String appendList(StringBuilder builder, List list, char end) {
        builder.append(list);
        builder.append(end);
        return builder.toString();
    }

    public static String appendBoolean(StringBuilder builder, boolean value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }

    /**
     * A null text is appended as the four characters "null", per StringBuilder.append.
     */
    public static StringBuilder startBuilder(String text) {
        return new StringBuilder().append(text);
    }

    /**
     * The int value of number is read and discarded. The modifier check runs before the group is
     * started.
     */
    public static void checkModifierAndStartGroup(Number number, UiModifier modifier, String name, ComposerApi composer, int group) {
        number.intValue();
        NullChecks.checkParameterNotNull(modifier, name);
        composer.startGroup(group);
    }

    /**
     * Returns a mutable HashMap holding exactly one entry keyed by the class.
     */
    public static HashMap singletonHashMap(Class type, com.google.firebase.encoders.proto.a_2 value) {
        HashMap map = new HashMap<>();
        map.put(type, value);
        return map;
    }

    // Service lookup resolved to a fixed list of implementations.
    public static Iterator loadServiceFactories() {
        // The provider list is a fixed single PlatformServiceFactory rather than a classpath scan.
        // The returned iterator comes from Arrays.asList, so calling remove on it throws
        // UnsupportedOperationException.
        try {
            return Arrays.asList(new ServiceFactory[]{new PlatformServiceFactory()}).iterator();
        } catch (Throwable e) {
            // Any failure while building the list is rethrown as ServiceConfigurationError, the
            // same error type ServiceLoader uses, so callers can keep one catch clause.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    /**
     * Copies the map first, so later changes to the argument do not show through. The returned
     * view rejects every modification.
     */
    public static Map unmodifiableCopy(HashMap map) {
        return Collections.unmodifiableMap(new HashMap<>(map));
    }

    /**
     * Pairs the component with the integer id in a SwitchingProvider and passes it to
     * CachedProvider.of.
     */
    public static ValueProvider cachedSwitchingProvider(AppComponentImpl component, int id) {
        return CachedProvider.of(new AppComponentImpl.SwitchingProvider<>(component, id));
    }

    /**
     * The content lambda runs first, and only then are group and nextGroup passed, in that order,
     * to f. invokeContent below makes the same sequence through ComposerApi.startGroup.
     */
    public static void invokeContentOnImpl(int changed, ComposableLambdaImpl content, NodeUpdater updater, ComposerImpl composer, int group, int nextGroup) {
        content.P(updater, composer, changed);
        composer.f(group);
        composer.f(nextGroup);
    }

    public static void invokeContent(int changed, ComposableLambdaImpl content, NodeUpdater updater, ComposerApi composer, int group, int nextGroup) {
        content.P(updater, composer, changed);
        composer.startGroup(group);
        composer.startGroup(nextGroup);
    }

    /**
     * Passes the four flags to T strictly in argument order.
     */
    public static void recordChanged(ComposerImpl composer, boolean first, boolean second, boolean third, boolean fourth) {
        composer.T(first);
        composer.T(second);
        composer.T(third);
        composer.T(fourth);
    }

    /**
     * Always false, whatever the state of the app.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    /**
     * The cast needs a String result; any other type throws ClassCastException, and null is logged
     * as "null".
     */
    @Override
    public void onResult(Object o) {
        CompareUtils.logInfo("Starting InAppMessaging runtime with Installation ID " + (String) o);
    }
}
