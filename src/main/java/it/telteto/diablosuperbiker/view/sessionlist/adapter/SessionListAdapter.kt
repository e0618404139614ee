/*
 * Backs a RecyclerView that shows session rows, optionally headed by a recover-sessions banner.
 * The constructor looks up the friend, bike and tyre for each listed session and fills lookups
 * with them. getItemViewType maps each entry to a layout, onCreateViewHolder inflates that layout
 * and picks the holder, and onBindViewHolder routes to a bind helper that hands the adapter's
 * callbacks to the holder.
 */
package it.telteto.diablosuperbiker.view.sessionlist.adapter

import android.content.Context
import android.os.Handler
import android.util.LongSparseArray
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.db.BikesDatabaseManager
import it.telteto.diablosuperbiker.model.Bike
import it.telteto.diablosuperbiker.model.Friend
import it.telteto.diablosuperbiker.model.Session
import it.telteto.diablosuperbiker.model.Tyre
import it.telteto.diablosuperbiker.util.Utils

class SessionListAdapter @JvmOverloads constructor(
    private val context: Context?,
    private val data: List<SessionListItem>,
    private val sessionType: Int,
    friends: List<Friend>?,
    private val onItemClick: (Session) -> Unit = {},
    private val onDeleteItemClick: (Session) -> Unit = {},
    private val onRestoreRecoverSessionsBanner: () -> Unit = {},
    private val onDismissRecoverSessionsBannerClick: () -> Unit = {}
) :RecyclerView.Adapter<RecyclerView.ViewHolder>()
{

    // Bikes found for the listed sessions, keyed by the bike's identifier; a session whose bike
    // lookup returns null adds nothing.
    private val contextualBikes: SparseArray<Bike>
    private val contextualTyres: SparseArray<Tyre>
    // Stays null when no friends list is passed, so every row then binds with a null friend;
    // otherwise keyed by session serverId.
    private var contextualFriends: LongSparseArray<Friend>? = null
    private val db: BikesDatabaseManager = BikesDatabaseManager(context)

    init {
        // Stable ids come from getItemId, which hashes each list entry.
        setHasStableIds(true)
        // Throws if context is null, so a null context fails at construction rather than at bind
        // time.
        Utils.InitializeFacebookSdk(context!!.applicationContext)
        val sessions = data.filterIsInstance<SessionListItem.SessionItem>().map { it.item }
        contextualBikes = SparseArray()
        contextualTyres = SparseArray()
        if (friends != null) {
            contextualFriends = LongSparseArray()
        }

        try {
            for (session in sessions) {
                // Friends might be null
                if (friends != null) {
                    for (friend in friends) {
                        // A friend matches when its teltetoId equals the session's idUser; it is
                        // stored under the session's serverId, so a later match for the same
                        // serverId replaces an earlier one.
                        if (friend.teltetoId.toLong() == session.idUser) {
                            contextualFriends!!.put(session.serverId, friend)
                        }
                    }
                }
                val bike = db.getBike(session.bikeId)
                if (bike != null) {
                    contextualBikes.put(bike.identifier, bike)
                }
                val tyre = db.getTyre(session.tyreId)
                if (tyre != null) {
                    contextualTyres.put(tyre.id, tyre)
                }
            }
            db.close()
        } catch (ex: Exception) {
            db.close()
        }

    }

    // Both view types are layout resource ids, so onCreateViewHolder inflates the view type
    // directly. The first-load flag lives here, so all adapter instances share it.
    companion object {

        const val RECOVER_SESSIONS_BANNER_VIEW_TYPE = R.layout.item_session_list_recover_banner
        const val SESSION_ITEM_VIEW_TYPE = R.layout.session_cell
        // Variable to animate only the first cell when the view was loaded
        private var isFirstLoading = true
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // Any view type other than the banner layout yields a session holder.
        return when (viewType) {
            RECOVER_SESSIONS_BANNER_VIEW_TYPE -> RecoverSessionItemViewHolder(view) as RecyclerView.ViewHolder
            else -> SessionItemViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SessionItemViewHolder) {
            this.bindSessionItem(holder, position)
        } else if (holder is RecoverSessionItemViewHolder) {
            this.bindRecoverSessionBanner(holder)
        }
    }

    private fun bindRecoverSessionBanner(holder: RecoverSessionItemViewHolder) {
        holder.bind(onDismissRecoverSessionsBannerClick, onRestoreRecoverSessionsBanner)
    }

    private fun bindSessionItem(holder: SessionItemViewHolder, position: Int) {
        val item: Session = (data[position] as SessionListItem.SessionItem).item
        val bike = db.getBike(item.bikeId)
        // Null when no friends list was given or no friend matched this session's serverId.
        val friend = contextualFriends?.get(item.serverId)
        holder.bind(context!!,item,sessionType,friend,bike,contextualFriends,onItemClick,onDeleteItemClick)

        // Animation of swipe to delete
        if (isFirstLoading) {
            // The flag is cleared before scheduling, so only the first session row bound gets the
            // hint, and later adapters skip it too.
            isFirstLoading = false;
            val handler = Handler()
            // After a 1000 ms delay the animation is posted to the row's own view, so it runs on
            // that view's message queue.
            handler.postDelayed({
                holder.itemView.post {
                    holder.animateSwipeToDelete()
                }
            }, 1000)
        }
    }

    override fun getItemId(position: Int): Long {
        // The entry's hash code is widened to Long; SessionItem is a data class, so its hash comes
        // from the wrapped Session, and the banner object's hash is the same for every call.
        return data[position].hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // The sealed class makes this when exhaustive, so a new SessionListItem subtype needs a
        // branch here.
        return when (data[position]) {
            is SessionListItem.SessionItem -> SESSION_ITEM_VIEW_TYPE
            is SessionListItem.RecoverSessionBanner -> RECOVER_SESSIONS_BANNER_VIEW_TYPE
        }
    }

}
