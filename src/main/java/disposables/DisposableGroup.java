/*
 * Collects Disposable items so they can all be released in one call. Items join through add and
 * leave through remove or removeAndDispose. dispose releases every stored item, after which the
 * group stays disposed and add disposes each new item at once. The kind given at construction
 * picks the container and the branch every method takes. All changes to items happen under this
 * object's monitor, and the volatile disposed flag lets calls skip the lock once the group is
 * finished.
 */
package disposables;

import collections.ObjectHashSet;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import common.CompareUtils;
import disposal.DisposableSource;

public final class DisposableGroup implements Disposable, DisposableSource {

    // 0 keeps the items in an ObjectHashSet, any other value in a LinkedList
    public final int kind;
    /**
     * An ObjectHashSet when kind is 0 and a List otherwise; null until the first successful add,
     * and set back to null by dispose.
     */
    public Object items;
    /**
     * Volatile so the unlocked checks see the value written inside the lock; the methods here only
     * ever set it to true.
     */
    public volatile boolean disposed;

    public DisposableGroup(final int kind) {
        this.kind = kind;
    }

    /**
     * Returns true when the item was stored; on a disposed group the item is disposed right away
     * and false is returned, so the caller is not left holding it.
     */
    public final boolean add(final Disposable item) {
        switch (this.kind) {
            case 0: {
                // The unlocked check skips the lock once disposed. The second check inside the
                // lock is needed because dispose may run between the two, and storing the item
                // after that would put it in a fresh container that nothing ever disposes.
                if (!this.disposed) {
                    synchronized (this) {
                        if (!this.disposed) {
                            if (this.items == null) {
                                this.items = new ObjectHashSet();
                            }

                            ((ObjectHashSet) this.items).add(item);
                            return true;
                        }
                    }
                }

                item.dispose();
                return false;
            }
            default: {
                if (!this.disposed) {
                    synchronized (this) {
                        if (!this.disposed) {
                            if (this.items == null) {
                                // A LinkedList keeps duplicates: adding the same item twice stores
                                // it twice, so dispose calls its dispose twice and one remove
                                // drops only one copy.
                                this.items = new LinkedList();
                            }

                            ((List) this.items).add(item);
                            return true;
                        }
                    }
                }

                item.dispose();
                return false;
            }
        }
    }

    /**
     * Takes the item out without disposing it and returns true only if it was found; a null item
     * throws NullPointerException, and a disposed or still empty group returns false.
     */
    @Override // disposal.DisposableSource
    public final boolean remove(final Disposable item) {
        switch (this.kind) {
            case 0: {
                if (item == null) {
                    throw new NullPointerException("Disposable item is null");
                }

                if (!this.disposed) {
                    synchronized (this) {
                        if (!this.disposed && this.items != null) {
                            final ObjectHashSet set = (ObjectHashSet) this.items;

                            // Reads the set's slot array and mask directly and probes on its own,
                            // so it finds the item only if the set placed it with this same hash
                            // and step order.
                            final Object[] objArr = set.keys;
                            final int mask = set.mask;

                            boolean found = true;

                            // open addressing: probe the following slots until the item or an empty slot turns up
                            final int hashCode = item.hashCode() * -1640531527;
                            // The hash is multiplied by a constant and its high 16 bits are xored
                            // into the low ones before masking. With mask 15 the start is one of
                            // 16 slots, and a probe from slot 15 wraps to (15 + 1) & 15 = 0.
                            int indexMasked = (hashCode ^ (hashCode >>> 16)) & mask;
                            Object obj = objArr[indexMasked];

                            if (obj != null) {
                                if (obj.equals(item)) {
                                    set.removeEntry(indexMasked, mask, objArr);
                                } else {
                                    do {
                                        indexMasked = (indexMasked + 1) & mask;

                                        obj = objArr[indexMasked];
                                        if (obj == null) {
                                            // An empty slot ends the probe, so the item is not in
                                            // the set.
                                            found = false;
                                            break;
                                        }
                                    } while (!obj.equals(item));

                                    if (found) {
                                        set.removeEntry(indexMasked, mask, objArr);
                                    }
                                }
                            } else {
                                found = false;
                            }

                            if (found) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
            default: {
                if (item == null) {
                    throw new NullPointerException("Disposable item is null");
                }
                if (!this.disposed) {
                    synchronized (this) {
                        if (!disposed) {
                            List list = (List) this.items;
                            // List.remove drops the first element equal to the item and reports
                            // whether one was there.
                            return (list != null ? list.remove(item) : false);
                        }
                    }
                }
                return false;
            }
        }
    }

    /**
     * Disposes the item only when remove took it out, so an item that was never added, or any item
     * once the group is disposed, is left untouched.
     */
    public final boolean removeAndDispose(final Disposable item) {
        switch (this.kind) {
            case 0: {
                if (this.remove(item)) {
                    item.dispose();
                    return true;
                }
                return false;
            }
            default: {
                if (this.remove(item)) {
                    item.dispose();
                    return true;
                }
                return false;
            }
        }
    }

    /**
     * A second call returns at the first check. The first call marks the group and detaches the
     * container under the lock, then disposes the items after releasing it, so their dispose code
     * runs without this monitor held.
     */
    @Override // disposables.Disposable
    public final void dispose() {
        switch (this.kind) {
            case 0: {
                if (this.disposed) {
                    return;
                }

                final ObjectHashSet list;
                synchronized (this) {
                    if (this.disposed) {
                        return;
                    }
                    this.disposed = true;

                    list = (ObjectHashSet) this.items;
                    this.items = null;
                }

                if (list != null) {
                    ArrayList errors = null;

                    // Walks the whole slot array; empty slots hold null and fail the instanceof
                    // test.
                    for (final Object obj : list.keys) {
                        if (obj instanceof Disposable) {
                            try {
                                ((Disposable) obj).dispose();
                            } catch (final Throwable error) {
                                // Errors that CompareUtils.throwIfFatal lets through are
                                // collected, so one failing item does not stop the others from
                                // being disposed.
                                CompareUtils.throwIfFatal(error);
                                if (errors == null) {
                                    errors = new ArrayList();
                                }
                                errors.add(error);
                            }
                        }
                    }

                    // Once every item has been tried, a single error goes through
                    // ExceptionHelper.c and the result is thrown; two or more are wrapped together
                    // in a CompositeException.
                    if (errors != null) {
                        if (errors.size() == 1) {
                            throw ExceptionHelper.c((Throwable) errors.get(0));
                        } else {
                            throw new CompositeException(errors);
                        }
                    }
                }
                return;
            }
            default: {
                if (disposed) {
                    return;
                }

                final List list;
                synchronized (this) {
                    if (disposed) {
                        return;
                    }
                    disposed = true;

                    list = (List) items;
                    items = null;
                }

                if (list != null) {
                    ArrayList errors = null;
                    Disposable disposable;

                    for (final Object obj : list) {
                        disposable = (Disposable) obj;
                        try  {
                            disposable.dispose();
                        } catch (final Throwable error) {
                            CompareUtils.throwIfFatal(error);
                            if (errors == null) {
                                errors = new ArrayList();
                            }
                            errors.add(error);
                        }
                    }

                    if (errors != null) {
                        if (errors.size() == 1) {
                            throw ExceptionHelper.c((Throwable) errors.get(0));
                        } else {
                            throw new CompositeException(errors);
                        }
                    }
                }

                return;
            }
        }
    }

    /**
     * Reads only the volatile flag and never takes the lock.
     */
    @Override // disposables.Disposable
    public final boolean isDisposed() {
        switch (this.kind) {
            case 0: {
                return this.disposed;
            }
            default: {
                return disposed;
            }
        }
    }
}
